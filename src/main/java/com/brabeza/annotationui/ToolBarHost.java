package com.brabeza.annotationui;

/** The window of a {@link FilterToolBar}: it re-applies the toolbar's current filter on update. */
public interface ToolBarHost {
    /**
     * SPVFrame re-applies the filter and redraws. With no document open, it only redraws.
     */
    void update(boolean b, FilterToolBar toolBar);
}
