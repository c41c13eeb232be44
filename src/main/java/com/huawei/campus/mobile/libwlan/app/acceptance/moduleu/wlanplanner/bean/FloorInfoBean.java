package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

/**
 * A floor node of a building as the server returns it.
 */
public class FloorInfoBean {
    private String id;

    private String nodeName;

    private String floorNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }
}
