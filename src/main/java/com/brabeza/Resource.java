/*
 * A resource's name and group; load gives an empty group when the file has none.
 */
package com.brabeza;

public class Resource {
    private final String name;
    private final String group;

    public Resource(String name, String group) {
        this.name = name;
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }
}
