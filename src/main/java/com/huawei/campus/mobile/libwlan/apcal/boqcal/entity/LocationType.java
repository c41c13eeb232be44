/*
 * A mutable pair of an id and a name for one location option, with no validation or logic of its
 * own.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.entity;

/**
 * @see Location Type.
 */
public class LocationType {
    /**
     * @see Location Type ID.
     */
    private int locationId;
    /**
     * @see Location Type Name.
     */
    private String locationName;

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public String toString() {
        // toString gives only the name, so the id is not visible wherever the object is rendered
        // as text.
        return locationName;
    }
}
