package com.brabeza.annotationui;

import com.brabeza.Ledger;

/** A connection's session; nothing in the project connects, so there is no current one. */
public class Session {

    /**
     * Never assigned, so getCurrent always returns null.
     */
    private static Session current = null;
    private Ledger model;

    public static Session getCurrent() {
        return current;
    }

    public Ledger getModel() {
        return model;
    }
}
