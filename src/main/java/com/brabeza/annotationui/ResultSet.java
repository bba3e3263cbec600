package com.brabeza.annotationui;

import java.util.Vector;

// The records a search found, with a tick for each.
public class ResultSet {
    final Vector records;
    final boolean[] selected;
    private Vector entries = new Vector();

    // from..to are indices into found; to < 0 takes all to the end
    public ResultSet(Vector found, int from, int to) {
        // The end index is exclusive. The slice is copied, so later changes to found do not show
        // here. An out-of-range from or to throws.
        records = new Vector(found.subList(from, to < 0 ? found.size() : to));
        // Every record starts unticked.
        selected = new boolean[records.size()];
    }

    static Vector getRecords(ResultSet set) {
        return set.records;
    }

    // the ticked records
    static Vector getEntries(ResultSet set) {
        // Ticked records come back in record order.
        Vector ticked = new Vector();
        for (int i = 0; i < set.selected.length; i++) {
            if (set.selected[i])
                ticked.add(set.records.get(i));
        }
        return ticked;
    }

    static void setEntries(ResultSet set, Vector entries) {
        set.entries = entries;
    }
}
