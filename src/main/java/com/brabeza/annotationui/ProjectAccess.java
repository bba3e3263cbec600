package com.brabeza.annotationui;

/** Access to a connected document; nothing connects, and an opened file is editable. */
public class ProjectAccess {
    /**
     * Always true, since no connection exists that could lock a document.
     */
    public static boolean isEditable() {
        return true;
    }
}
