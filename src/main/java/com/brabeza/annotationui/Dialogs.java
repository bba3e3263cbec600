/*
 * Static messaging helpers with no state. The log methods print to standard error, putting a
 * prefix on error and warning lines. The show methods open JOptionPane dialogs over
 * SPVFrame.mainWindow, and each blocks until the user dismisses it. showStatus only sets
 * SPVFrame.statusLine's text.
 */
package com.brabeza.annotationui;

import javax.swing.JOptionPane;

// Messages of the program: log lines on stderr, dialogs on the main window, the status line.
// The int argument is a severity/timeout hint.
public class Dialogs {
    public static void log(String s) {
        System.err.println(s);
    }

    public static void logError(String s) {
        System.err.println("error: " + s);
    }

    public static void logWarning(String s) {
        System.err.println("warning: " + s);
    }

    public static void showMessage(String s) {
        JOptionPane.showMessageDialog(SPVFrame.mainWindow, s);
    }

    /**
     * The hint does not change the dialog; the text goes straight to showMessage(String).
     */
    public static void showMessage(int hint, String s) {
        showMessage(s);
    }

    public static void showError(String s) {
        JOptionPane.showMessageDialog(SPVFrame.mainWindow, s, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The dialog is titled Warning; the hint is not read.
     */
    public static void showWarning(int hint, String s) {
        JOptionPane.showMessageDialog(SPVFrame.mainWindow, s, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    public static void showNotice(int hint, String s) {
        JOptionPane.showMessageDialog(SPVFrame.mainWindow, s, "Notice", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showStatus(String s) {
        SPVFrame.statusLine.setText(s);
    }

    /**
     * Same as showStatus(String); the hint is dropped.
     */
    public static void showStatus(int hint, String s) {
        showStatus(s);
    }
}
