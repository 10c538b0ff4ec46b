package com.fenletec.model;

/**
 * A status an issue can carry, one row of MANAGE_STATUS_TABLE.
 */
public class ManageStatus {
    private int id;
    private String name;

    public ManageStatus() {
    }

    public ManageStatus(String name) {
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
