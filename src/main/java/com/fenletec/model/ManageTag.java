package com.fenletec.model;

/**
 * A tag an issue can carry, one row of MANAGE_TAG_TABLE.
 */
public class ManageTag {
    private int id;
    private String name;

    public ManageTag() {
    }

    public ManageTag(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
