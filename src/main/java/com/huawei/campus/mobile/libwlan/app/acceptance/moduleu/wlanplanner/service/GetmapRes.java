package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service;

/**
 * A floor map entry as the server returns it: its image id and metres per pixel.
 */
public class GetmapRes {
    private String id;

    private Double scale;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getScale() {
        return scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }
}
