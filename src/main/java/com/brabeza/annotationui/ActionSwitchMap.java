package com.brabeza.annotationui;

import com.brabeza.ActionResolver;

// Maps each column action to its case in CellClickHandler.dispatchCellAction.
class ActionSwitchMap {
    /**
     * NONE keeps 0, which falls to the default case and does nothing.
     */
    static final int[] ordinals = new int[ActionResolver.values().length];

    static {
        ordinals[ActionResolver.SELECT.ordinal()] = 1;
        ordinals[ActionResolver.NOTES.ordinal()] = 2;
        ordinals[ActionResolver.DATE.ordinal()] = 3;
        ordinals[ActionResolver.LINK.ordinal()] = 4;
    }
}
