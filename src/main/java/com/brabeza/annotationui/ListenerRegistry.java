/*
 * One instance for the whole process, built eagerly. It keeps listeners in registration order and
 * calls each one on every fire. No listener can be removed, and a listener registered twice hears
 * each event twice.
 */
package com.brabeza.annotationui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Ledger;
import com.brabeza.Resource;

/** Hands the document's events to the registered listeners. */
public class ListenerRegistry {

    private static final ListenerRegistry instance = new ListenerRegistry();
    private final List<FilterChangeListener> listeners = new ArrayList<FilterChangeListener>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void register(FilterChangeListener listener) {
        listeners.add(listener);
    }

    public void fireResourcesChanged(List<Resource> resources) {
        // Iterates over a copy, so a listener may register another during the call; the newcomer
        // hears only later events.
        for (FilterChangeListener listener : new ArrayList<FilterChangeListener>(listeners)) {
            listener.onResourcesChanged(resources);
        }
    }

    public void fireFilterChanged(Ledger filter, List<Ledger> filterList) {
        for (FilterChangeListener listener : new ArrayList<FilterChangeListener>(listeners)) {
            listener.onFilterChanged(filter, filterList);
        }
    }
}
