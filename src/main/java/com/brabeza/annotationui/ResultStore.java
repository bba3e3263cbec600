package com.brabeza.annotationui;

import java.util.Vector;

// Keeps the records the user ticked in the search results.
public class ResultStore {
    public static boolean updatesEnabled;
    private static final ResultStore instance = new ResultStore();
    Vector stored = new Vector();

    public static ResultStore getInstance() {
        return instance;
    }

    /**
     * Without append the old list is replaced. With append, records ticked again are stored again.
     */
    public void store(Vector entries, boolean append) {
        if (!append)
            stored = new Vector();
        stored.addAll(entries);
    }
}
