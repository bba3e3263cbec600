/*
 * Shows a date spinner in an OK/Cancel box and keeps the outcome in static fields; callers call
 * show, then getResult and getSelectedDate, and each show overwrites both.
 */
package com.brabeza.annotationui;

import java.awt.Component;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** A small modal picker of one date; result 1 when confirmed. */
public class DateDialog {

    private static int result = 0;
    private static Date selectedDate = null;

    public static void show(Component owner, DialogKind kind) {
        JSpinner date = new JSpinner(new SpinnerDateModel());
        result = JOptionPane.showConfirmDialog(owner, date, "Date", JOptionPane.OK_CANCEL_OPTION)
                == JOptionPane.OK_OPTION ? 1 : 0;
        // Stored even after Cancel, so check getResult first.
        selectedDate = (Date) date.getValue();
    }

    public static int getResult() {
        return result;
    }

    public static Date getSelectedDate() {
        return selectedDate;
    }
}
