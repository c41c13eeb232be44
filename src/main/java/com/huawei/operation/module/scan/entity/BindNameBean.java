/*
 * Holds one bindable device's id, name and ESN as plain fields, filled through setters and read
 * through getters, with no checks.
 */
package com.huawei.operation.module.scan.entity;

/**
 * A device offered for binding by name.
 */
public class BindNameBean {
    /**
     * All three fields stay null until set.
     */
    private String id;
    private String name;
    private String esn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }
}
