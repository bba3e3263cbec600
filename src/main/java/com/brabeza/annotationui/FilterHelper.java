package com.brabeza.annotationui;

import com.brabeza.Criterion;
import com.brabeza.Ledger;

/** Applies a toolbar's current filter to records. */
public class FilterHelper {

    private final FilterToolBar toolBar;

    public FilterHelper(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /** True when the record matches every criterion of the toolbar's current filter. */
    public boolean accepts(Ledger record) {
        // Every criterion of every value must match, and the first one that fails rejects the
        // record. With no values, every record passes.
        for (String text : toolBar.getCurrentFilter().getValues()) {
            for (Object criterion : FilterToolBar.parseCriterionOf(toolBar, text)) {
                if (!((Criterion) criterion).matches(record)) {
                    return false;
                }
            }
        }
        return true;
    }
}
