package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Filters on the date box through the toolbar's applyDateFilter. */
public class DateListener implements ActionListener {

    private final FilterToolBar toolBar;

    /** allLabel is the label of index 0; applyDateFilter compares the labels itself. */
    public DateListener(FilterToolBar toolBar, String allLabel) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // This skips events fired during the toolbar's own updates, and events that
        // checkRestricted turns away.
        if (FilterToolBar.isEventInProgress(toolBar) || FilterToolBar.checkRestricted(toolBar)) {
            return;
        }
        toolBar.applyDateFilter("", null);
        // The redraw comes only after the filter is set, so the update sees the new filter.
        FilterToolBar.parentOf(toolBar).update(true, toolBar);
    }
}
