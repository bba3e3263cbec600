package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.ConditionType;
import com.brabeza.Criterion;

/**
 * Filters on the level box, read by index: 0 all levels, 1 no level limit (also all), then level n
 * (n = index - 1) shows the records of outline levels 1..n (depth below n).
 */
public class LevelListener extends AbstractAction {

    private final FilterToolBar toolBar;

    public LevelListener(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isEventInProgress(toolBar) || FilterToolBar.checkRestricted(toolBar)) {
            return;
        }
        int index = toolBar.getLevelCombo().getSelectedIndex();
        LinkedList<Criterion> entries = null;
        // Indexes 0 and 1 pass null, which clears the level criterion.
        if (index > 1) {
            entries = new LinkedList<Criterion>();
            // For example, index 4 is level 3 and gives WITHIN 0..2 on field 8, so depths 0 to 2
            // pass.
            entries.add(new Criterion(8, ConditionType.WITHIN, 0, index - 2, true));
        }
        FilterToolBar.applyCriterion(toolBar, FilterField.LEVEL, entries);
        // The redraw comes only after the criterion is applied.
        FilterToolBar.parentOf(toolBar).update(true, toolBar);
    }
}
