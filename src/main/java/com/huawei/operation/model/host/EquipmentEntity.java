/*
 * ORMLite maps this class to the EquipmentEntity table through the field annotations, with
 * EquipmentDaoImpl as its DAO class. Tenant heading rows and device rows share the one table and
 * are told apart by type.
 */
package com.huawei.operation.model.host;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 设备（设备组）记录；type为1时是租户标题行，为2时是设备
 */
@DatabaseTable(tableName = "EquipmentEntity", daoClass = EquipmentDaoImpl.class)
public class EquipmentEntity {
    /**
     * Row key filled in by the database on insert; it has no getter or setter here.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "equipmentId")
    private String equipmentId;

    @DatabaseField(columnName = "equipmentName")
    private String equipmentName;

    @DatabaseField(columnName = "tenantName")
    private String tenantName;

    /**
     * ORMLite needs a no-argument constructor to build objects from the rows it reads.
     */
    public EquipmentEntity() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
}
