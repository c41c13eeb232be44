/*
 * Data holder for one device on a floor: its identity fields as strings and its position as two
 * floats, each with a plain getter and setter and no validation.
 */
package com.huawei.operation.module.controllerbean;

/**
 * A device deployed on a floor.
 */
public class EquipmentDetailsBean {
    private String esn;
    private String name;
    private String mac;
    private String type;
    /**
     * Both coordinates default to 0 until set, so an unset device reads as lying at the origin.
     */
    private float pointX;
    private float pointY;

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }
}
