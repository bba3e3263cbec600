package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.ConditionType;
import com.brabeza.Criterion;

/** Filters on the status box: index 0 shows all records. */
public class StatusListener implements ActionListener {

    private final FilterToolBar toolBar;

    /** allLabel is the label of index 0; the labels are blank, so the selection is read by index. */
    public StatusListener(FilterToolBar toolBar, String allLabel) {
        // The label is not kept, since the selection is read by index alone.
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isEventInProgress(toolBar) || FilterToolBar.checkRestricted(toolBar)) {
            return;
        }
        int index = toolBar.getStatusCombo().getSelectedIndex();
        // Null clears the criterion, both for index 0 and for -1 when nothing is selected.
        FilterToolBar.applyCriterion(toolBar, FilterField.STATUS, index > 0 ? byIndex(4, index) : null);
        FilterToolBar.parentOf(toolBar).update(true, toolBar);
    }

    /**
     * The status and type values of a document are free text, so box index i (from 1) stands for the
     * i-th of the document's distinct values of the field, sorted; an index past them matches nothing.
     */
    static LinkedList<Criterion> byIndex(int field, int index) {
        // Index must be 1 or more. For example, with values [Done, Open], index 2 gives Open and
        // index 3 gives a null value.
        List<String> values = SPVFrame.getFilterManager().getValues(field);
        LinkedList<Criterion> entries = new LinkedList<Criterion>();
        entries.add(new Criterion(field, ConditionType.IN_LIST,
                index <= values.size() ? values.get(index - 1) : null, null, true));
        return entries;
    }
}
