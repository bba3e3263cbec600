package com.brabeza.annotationui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Dates as the user set them up in the settings dialog.
public class DateFormatter {
    private final SimpleDateFormat format;

    private DateFormatter(SimpleDateFormat format) {
        this.format = format;
    }

    /**
     * This uses the saved pattern with the locale's month names; "en_US" becomes the tag "en-US".
     */
    public static DateFormatter forLocale(String locale) {
        return new DateFormatter(new SimpleDateFormat(getFormat().toPattern(), Locale.forLanguageTag(locale.replace('_', '-'))));
    }

    // null when the text is not a date in this format
    public Date parse(String text) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A new instance on each call, because SimpleDateFormat is not thread-safe and the saved
     * pattern can change between calls.
     */
    public static SimpleDateFormat getFormat() {
        return new SimpleDateFormat(Config.dateFormatSetting().getValue());
    }

    public static String format(Date date) {
        // A null date gives an empty string, so blank dates print as nothing.
        return date == null ? "" : getFormat().format(date);
    }

    // the settings dialog's date patterns, one list per order (day, month or year first); "/" stands for the separator
    private static final String[] ORDERS = {"DMY", "MDY", "YMD"};
    private static final String[][] PATTERNS = {
        {"dd/MM/yy", "dd/MM/yyyy", "dd/MMM/yyyy"},
        {"MM/dd/yy", "MM/dd/yyyy", "MMM/dd/yyyy"},
        {"yy/MM/dd", "yyyy/MM/dd", "yyyy/MMM/dd"}};

    // an order that is none of ORDERS takes the first list
    private static String[] patterns(String order) {
        return PATTERNS[Math.max(0, StringDecoder.indexOf(ORDERS, order))];
    }

    // the separator chosen in the settings dialog, else the saved one
    private static String separator() {
        javax.swing.JComboBox box = PrintSettingsDialog.getSeparatorCombo();
        return box != null ? (String) box.getSelectedItem() : Config.dateSeparatorSetting().getValue();
    }

    static String getPattern(int index, String order) {
        // For example, index 1, order "MDY" and separator "-" give "MM-dd-yyyy". An index above 2
        // throws.
        return patterns(order)[index].replace("/", separator());
    }

    // today's date (or the given one) in each pattern of the order
    static java.util.Vector<String> getSamples(Date date, String order) {
        java.util.Vector<String> samples = new java.util.Vector<String>();
        for (int i = 0; i < patterns(order).length; i++)
            samples.add(new SimpleDateFormat(getPattern(i, order)).format(date));
        return samples;
    }

    static String getDefaultSample(String order) {
        // This is the first pattern of the order, the one with a two-digit year.
        return getSamples(new Date(), order).get(0);
    }

    // the index of the saved format among the patterns of the saved order, -1 when it is none of them
    static int getPatternIndex() {
        String[] list = patterns(Config.dateOrderSetting().getValue());
        for (int i = 0; i < list.length; i++) {
            // The separator goes in before comparing, because the saved format holds the real
            // separator and not "/".
            if (list[i].replace("/", Config.dateSeparatorSetting().getValue()).equals(Config.dateFormatSetting().getValue()))
                return i;
        }
        return -1;
    }

    // the short date format of the default locale
    static com.brabeza.DateFormatInfo getSystemFormat() {
        String pattern = ((SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)).toPattern();
        // A letter the pattern lacks has index -1 and so counts as coming first.
        int d = pattern.indexOf('d'), m = pattern.indexOf('M'), y = pattern.indexOf('y');
        com.brabeza.DateFormatInfo.Field first = d < m && d < y ? com.brabeza.DateFormatInfo.Field.DAY
                : m < y ? com.brabeza.DateFormatInfo.Field.MONTH : com.brabeza.DateFormatInfo.Field.YEAR;
        // This drops all letters and keeps the first character left as the separator. For example,
        // "d.M.yy" leaves "..", which gives ".".
        String separator = pattern.replaceAll("[a-zA-Z]", "");
        separator = separator.isEmpty() ? "/" : separator.substring(0, 1);
        String[] list = PATTERNS[first.ordinal()]; // Field DAY, MONTH, YEAR: ORDERS' order
        // The index stays 0 when the pattern matches none of the list, as with "d.M.yy" against
        // "dd.MM.yy"; if several match, the last one wins.
        int index = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i].replace("/", separator).equals(pattern))
                index = i;
        }
        return new com.brabeza.DateFormatInfo(first, index, separator);
    }
}
