/*
 * A plain pair of an id and a name for one environment option. All fields are filled through
 * setters, and none is checked.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.entity;

/**
 * @see Environment Type.
 */
public class EnvironmentType {
    /**
     * @see Environment Type ID.
     */
    private int environmentId;
    /**
     * @see Environment Type Name.
     */
    private String environmentName;

    public int getEnvironmentId() {
        return environmentId;
    }

    public void setEnvironmentId(int environmentId) {
        this.environmentId = environmentId;
    }

    public String getEnvironmentName() {
        return environmentName;
    }

    public void setEnvironmentName(String environmentName) {
        this.environmentName = environmentName;
    }

    @Override
    public String toString() {
        // Returning the name lets list and spinner adapters that render items by toString show it
        // directly. The result is null while no name is set.
        return environmentName;
    }
}
