package com.brabeza;

/**
 * A date format as the settings dialog takes it up: which field comes first, the index of its
 * pattern among the patterns of that order, and its separator.
 */
public class DateFormatInfo {
    public enum Field { DAY, MONTH, YEAR }

    private final Field formatFirst;
    private final int value;
    private final String dateSeparator;

    /**
     * The value counts only among the patterns of formatFirst's order, so the same number picks
     * different patterns under different orders.
     */
    public DateFormatInfo(Field formatFirst, int value, String dateSeparator) {
        this.formatFirst = formatFirst;
        this.value = value;
        this.dateSeparator = dateSeparator;
    }

    public Field getFormatFirst() {
        return formatFirst;
    }

    public int getValue() {
        return value;
    }

    public String getDateSeparator() {
        return dateSeparator;
    }
}
