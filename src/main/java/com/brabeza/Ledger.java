package com.brabeza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One record of a project. Fields by index: 1 name, 2 start, 3 finish, 4 status, 6 notes,
 * 7 kind, 8 depth, 9 resource names (comma separated), 181 outline number, 186 link, 187 link folder.
 */
public class Ledger {
    private final int id;
    private final Map<Integer, Object> fields = new HashMap<Integer, Object>();
    private final List<Ledger> children = new ArrayList<Ledger>();
    private final List<Object> entries = new ArrayList<Object>();

    /**
     * Every record starts with empty notes, kind "task" and depth 0, so these fields are set
     * before anything is read into it.
     */
    public Ledger(int id) {
        this.id = id;
        fields.put(6, "");
        fields.put(7, "task");
        fields.put(8, 0);
    }

    public int getId() {
        return id;
    }

    public Object get(int field) {
        return fields.get(field);
    }

    public void set(int field, Object value) {
        fields.put(field, value);
    }

    public boolean isExpandable() {
        return !children.isEmpty();
    }

    public List<Ledger> getChildren() {
        return children;
    }

    public void add(Ledger child) {
        // The child's depth comes from this record's depth at the moment of adding; a later change
        // of the parent's depth does not carry down.
        child.set(8, (Integer) get(8) + 1);
        children.add(child);
    }

    // what transactions and annotations add to the record
    public List<Object> getEntries() {
        return entries;
    }
}
