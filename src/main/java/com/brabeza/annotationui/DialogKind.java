package com.brabeza.annotationui;

/** What a {@link DateDialog} asks for. */
public enum DialogKind {
    /**
     * This is the only kind; show draws a date spinner for it.
     */
    DATE
}
