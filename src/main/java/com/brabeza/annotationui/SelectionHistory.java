/*
 * Keeps one shared list of the records the user opened, in the order add was called, duplicates
 * included.
 */
package com.brabeza.annotationui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Ledger;

// The records the user has opened, oldest first.
public class SelectionHistory {
    private static final SelectionHistory instance = new SelectionHistory();
    final List<Ledger> records = new ArrayList<Ledger>();

    public static SelectionHistory getInstance() {
        return instance;
    }

    public void add(Ledger record) {
        records.add(record);
    }
}
