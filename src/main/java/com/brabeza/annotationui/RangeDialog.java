/*
 * Shows a modal dialog with two date spinners and keeps the outcome in static fields, so a caller
 * calls show, then reads getResult, getStart and getEnd. Each call to show overwrites all three
 * values.
 */
package com.brabeza.annotationui;

import java.awt.Component;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** A small modal picker of a date range; result 1 when confirmed. */
public class RangeDialog {

    /**
     * Holds 1 after OK and 0 after Cancel or closing; it is also 0 before the first show.
     */
    private static int result = 0;
    private static Date start = null;
    private static Date end = null;

    public static void show(Component owner) {
        JSpinner from = new JSpinner(new SpinnerDateModel());
        JSpinner to = new JSpinner(new SpinnerDateModel());
        JPanel panel = new JPanel();
        panel.add(new JLabel("From"));
        panel.add(from);
        panel.add(new JLabel("To"));
        panel.add(to);
        // The spinner values are read after the dialog closes whether or not OK was pressed, so
        // start and end hold dates even when result is 0.
        result = JOptionPane.showConfirmDialog(owner, panel, "Date range", JOptionPane.OK_CANCEL_OPTION)
                == JOptionPane.OK_OPTION ? 1 : 0;
        start = (Date) from.getValue();
        end = (Date) to.getValue();
    }

    public static int getResult() {
        return result;
    }

    public static Date getStart() {
        return start;
    }

    public static Date getEnd() {
        return end;
    }
}
