package com.brabeza.annotationui;

import javax.swing.JLabel;

// The status line at the foot of the main window.
public class Status {
    private static final JLabel line = new JLabel(" ");

    public static JLabel getLine() {
        return line;
    }

    public static void setText(String s) {
        line.setText(s);
    }

    public static String getText() {
        return line.getText();
    }
}
