package com.brabeza;

/** The currency of a transaction amount, chosen by its index in the transaction panel's list. */
public class Currency {
    private static final String[] CODES = {"EUR", "USD", "GBP", "CHF", "JPY"};
    private final String code;

    private Currency(String code) {
        this.code = code;
    }

    public static Currency getInstance(int index) {
        // The index must be 0 to 4, the length of CODES; any other index throws
        // ArrayIndexOutOfBoundsException.
        return new Currency(CODES[index]);
    }

    public String toString() {
        return code;
    }
}
