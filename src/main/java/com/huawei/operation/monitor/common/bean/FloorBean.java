/*
 * Plain holder of a floor's id, name and plan image. The image stays encoded text here, so
 * decoding it into a picture is left to whoever reads floorImg.
 */
package com.huawei.operation.monitor.common.bean;

/**
 * A floor of a building; floorImg is the floor plan image as Base64 text.
 */
public class FloorBean {
    private String floorId;

    private String floorName;

    private String floorImg;

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloorImg() {
        return floorImg;
    }

    public void setFloorImg(String floorImg) {
        this.floorImg = floorImg;
    }

}
