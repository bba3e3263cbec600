package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Filters on the type box (record field 7): index 0 shows all records. */
public class TypeListener implements ActionListener {

    private final FilterToolBar toolBar;

    /** allLabel is the label of index 0; the labels are blank, so the selection is read by index. */
    public TypeListener(FilterToolBar toolBar, String allLabel) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // While another event is being handled, or when the restricted check answers yes, the
        // choice changes no filter.
        if (FilterToolBar.isEventInProgress(toolBar) || FilterToolBar.checkRestricted(toolBar)) {
            return;
        }
        int index = toolBar.getTypeCombo().getSelectedIndex();
        // Index 0 passes null, which lifts the type criterion; any other index becomes a criterion
        // on field 7.
        FilterToolBar.applyCriterion(toolBar, FilterField.TYPE, index > 0 ? StatusListener.byIndex(7, index) : null);
        FilterToolBar.parentOf(toolBar).update(true, toolBar);
    }
}
