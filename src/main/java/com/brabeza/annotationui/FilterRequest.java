package com.brabeza.annotationui;

/** A filter change to send over a connection (holder only; nothing connects). */
public class FilterRequest {

    final int modelId;
    /**
     * This holds the FilterSet it was given, not a copy of it.
     */
    final FilterSet filter;

    public FilterRequest(int modelId, FilterSet filter) {
        this.modelId = modelId;
        this.filter = filter;
    }
}
