package com.brabeza.annotationui;

/** A stored filter; the toolbar only keeps a reference to the current one. */
public class SavedFilter {
}
