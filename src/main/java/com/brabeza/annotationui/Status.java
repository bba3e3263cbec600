package com.brabeza.annotationui;

// The transaction panel's own status text: the panel clears it as a form resets, and a transaction
// keeps it as its note. The window's status line is SPVFrame.statusLine (Dialogs.showStatus).
public class Status {
    /**
     * One text for the whole program. It starts empty, not null.
     */
    private static String text = "";

    public static void setText(String s) {
        text = s;
    }

    public static String getText() {
        return text;
    }
}
