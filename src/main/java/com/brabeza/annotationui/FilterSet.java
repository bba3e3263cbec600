package com.brabeza.annotationui;

import java.util.ArrayList;
import java.util.List;

/** A named filter: one criteria string per {@link FilterField}, "" where none is set. */
public class FilterSet {

    private String name;
    private ArrayList<String> values;

    public FilterSet(String name, List<String> values) {
        this.name = name;
        setValues(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getValues() {
        // This returns the set's own list, so changes to it show in the set. Only setValues
        // copies.
        return values;
    }

    /** Keeps a copy: the toolbar reuses its own list. */
    public void setValues(List<String> values) {
        // A null list throws NullPointerException.
        this.values = new ArrayList<String>(values);
    }

    public boolean isEmpty() {
        // True when no field has a non-empty value, and also for an empty list.
        return getCriteriaNames().isEmpty();
    }

    /** The names of the fields that have criteria. */
    public List<String> getCriteriaNames() {
        List<String> names = new ArrayList<String>();
        for (FilterField field : FilterField.values()) {
            // A shorter list just lacks the later fields. Only non-empty strings count, so ""
            // means unset.
            if (field.ordinal() < values.size() && values.get(field.ordinal()).length() > 0) {
                names.add(field.name());
            }
        }
        return names;
    }
}
