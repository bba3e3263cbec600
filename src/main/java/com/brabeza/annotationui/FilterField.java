package com.brabeza.annotationui;

/** The filter toolbar's fields, in the order of a {@link FilterSet}'s values. */
public enum FilterField {
    /**
     * The ordinals index FilterSet's values, so reordering these shifts which value each field
     * reads.
     */
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
