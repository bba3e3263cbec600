package com.brabeza.annotationui;

import java.util.HashSet;
import java.util.Set;

import com.brabeza.Ledger;

// Loads a record's children into the table; the project file holds them all, so loading marks the record.
class LedgerLoader {
    /**
     * Ids are kept rather than records, so a different Ledger object with the same id counts as
     * loaded.
     */
    private final Set<Integer> loaded = new HashSet<Integer>();

    void load(Ledger record) {
        // Loading twice changes nothing, since this is a set.
        loaded.add(record.getId());
    }

    boolean isLoaded(Ledger record) {
        return loaded.contains(record.getId());
    }
}
