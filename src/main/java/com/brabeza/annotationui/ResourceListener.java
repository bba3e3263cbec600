package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

/**
 * Filters on the resource box: index 0 shows all records; an entry is a resource name, or a group
 * with the toolbar's group prefix, and the toolbar's parseCriterion turns it into criteria.
 */
public class ResourceListener extends AbstractAction {

    private final FilterToolBar toolBar;

    public ResourceListener(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Nothing is done while the toolbar is itself changing its boxes, or when filtering is
        // restricted.
        if (FilterToolBar.isEventInProgress(toolBar) || FilterToolBar.checkRestricted(toolBar)) {
            return;
        }
        int index = toolBar.getResourceCombo().getSelectedIndex();
        // Null clears the resource criterion. Index 0 ("all") and -1 (nothing selected) both leave
        // it null.
        LinkedList entries = null;
        if (index > 0) {
            entries = FilterToolBar.parseCriterionOf(toolBar, (String) toolBar.getResourceCombo().getSelectedItem());
        }
        FilterToolBar.applyCriterion(toolBar, FilterField.RESOURCE, entries);
        FilterToolBar.parentOf(toolBar).update(true, toolBar);
    }
}
