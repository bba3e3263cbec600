package com.brabeza.annotationui;

import java.util.List;

import com.brabeza.Ledger;
import com.brabeza.Resource;

/** Told when an opened document brings its records and resources (see {@link ListenerRegistry}). */
public interface FilterChangeListener {
    /**
     * The registry calls each listener in the order it registered.
     */
    void onFilterChanged(Ledger filter, List<Ledger> filterList);

    void onResourcesChanged(List<Resource> resources);
}
