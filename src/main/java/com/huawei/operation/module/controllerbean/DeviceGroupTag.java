/*
 * Tag entry with an id, a name and a selected flag that starts false; all three have plain setters
 * with no checks.
 */
package com.huawei.operation.module.controllerbean;

/**
 * One tag of a device group, shown in the tag picker.
 */
public class DeviceGroupTag {
    private String id;
    private String name;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
