/*
 * Holds one detected wireless attack record: the source MAC, the reporting device name, a numeric
 * attack type and a status string, all read and written through matching accessors with no
 * validation.
 */
package com.huawei.operation.monitor.wireless.bean;

/**
 * A wireless attack found by a device: the attacker MAC, the device and the attack type.
 */
public class WirelessSecBean {
    private String mac;

    private String deviceName;

    /**
     * A numeric code with no mapping in this class; an instance that was never set reads 0.
     */
    private int attackType;

    private String status;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getAttackType() {
        return attackType;
    }

    public void setAttackType(int attackType) {
        this.attackType = attackType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
