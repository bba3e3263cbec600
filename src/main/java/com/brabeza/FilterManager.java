package com.brabeza;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Builds the filter toolbar's criteria strings and lists what the open document offers to filter on. */
public class FilterManager {

    private final Project project;

    public FilterManager(Project project) {
        this.project = project;
    }

    /** The criteria joined by ";", read back by {@link Criterion#parseCriteria}. */
    public String buildCriteriaString(LinkedList<Criterion> entries) {
        StringBuilder text = new StringBuilder();
        for (Criterion criterion : entries) {
            // Criteria are written in their toString form; an empty list gives an empty string,
            // which parseCriteria reads back as no criteria.
            text.append(text.length() > 0 ? ";" : "").append(criterion);
        }
        return text.toString();
    }

    public LinkedList<Resource> getResources() {
        // A new list on each call, so callers may change it; without a project it is empty.
        LinkedList<Resource> resources = new LinkedList<Resource>();
        if (project != null) {
            resources.addAll(project.getResources());
        }
        return resources;
    }

    /** The document's resource groups, sorted. */
    public Set<String> getGroupNames() {
        Set<String> groups = new TreeSet<String>();
        for (Resource resource : getResources()) {
            // Resources with no group or an empty one add no group name.
            if (resource.getGroup() != null && resource.getGroup().length() > 0) {
                groups.add(resource.getGroup());
            }
        }
        return groups;
    }

    /** The first day of the week of the default locale. */
    public int getWeekStart() {
        // A new Calendar on each call, so a change of the default locale shows on the next call.
        return Calendar.getInstance().getFirstDayOfWeek();
    }

    /** The distinct values of a record field in the document, sorted (the status and type boxes index them). */
    public List<String> getValues(int field) {
        Set<String> values = new TreeSet<String>();
        if (project != null) {
            for (Ledger record : project.getAllRecords()) {
                // Records without the field add nothing; values are compared as text, so numbers
                // sort as strings, with 10 before 9.
                if (record.get(field) != null) {
                    values.add(record.get(field).toString());
                }
            }
        }
        return new ArrayList<String>(values);
    }
}
