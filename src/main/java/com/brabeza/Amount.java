package com.brabeza;

/** An amount of money of a transaction, in a currency, within a project. */
public class Amount {
    private final double amount;
    private final Currency currency;
    private final Project project;

    public Amount(double amount, Currency currency, Project project) {
        this.amount = amount;
        this.currency = currency;
        this.project = project;
    }

    /**
     * Shows the amount and the currency code, for example "12.5 EUR"; the project is not shown.
     */
    public String toString() {
        return amount + " " + currency;
    }
}
