/*
 * Immutable pair of device id and display name for one device under an MSP tenant; both are fixed
 * at construction and have no setters.
 */
package com.huawei.operation.model.host;

/**
 * MSP下某租户的一个设备（设备组）：ID与名称
 */
public class MspEquipment {
    private String equipmentId;

    private String equipmentName;

    public MspEquipment(String equipmentId, String equipmentName) {
        this.equipmentId = equipmentId;
        this.equipmentName = equipmentName;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }
}
