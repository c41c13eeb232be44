/*
 * Maps one row of an ORMLite table to a plain object. Each annotated field is a column of the same
 * name, read and written through getter and setter pairs that hold no other logic. The table
 * annotation ties the class to SearchRealAPDaoImp as its DAO. ORMLite builds instances through the
 * implicit no-argument constructor before it fills the fields.
 */
package com.huawei.operation.model.host;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 查询现网AP表
 */
@DatabaseTable(daoClass = SearchRealAPDaoImp.class, tableName = "SearchRealAPEntity")
public class SearchRealAPEntity {
    /**
     * Stored as a plain int, so a newly built object holds 0 until it is set.
     */
    @DatabaseField(columnName = "apDeployStatus")
    private int apDeployStatus;
    /**
     * ORMLite assigns this key when the row is created. The value on a new object is ignored on
     * insert and is filled in afterwards.
     */
    @DatabaseField(generatedId = true)
    private long id;//数据库中的id
    @DatabaseField(columnName = "floorId")
    private String floorId;//所属楼层ID
    @DatabaseField(columnName = "apStyle")
    private String apStyle;//AP型号
    @DatabaseField(columnName = "apName")
    private String apName;//AP名称
    @DatabaseField(columnName = "apEsn")
    private String apEsn;//AP ESN，唯一标识
    @DatabaseField(columnName = "apStatus")
    private int apStatus;//AP的在线状态
    /**
     * The CAD position here and the plan-drawing position further down are separate columns, and
     * setting one pair never updates the other.
     */
    @DatabaseField(columnName = "apRealX")
    private double apRealX;//AP在CAD上X轴
    @DatabaseField(columnName = "apRealY")
    private double apRealY;//AP在CAD上Y轴
    @DatabaseField(columnName = "planPointId")
    private String planPointId;//所属的方案点ID
    @DatabaseField(columnName = "reason")
    private int reason;//告警类型
    @DatabaseField(columnName = "trunk")
    private boolean trunk;//AP是否是trunk模式,true:是trunk模式;false:不是trunk模式
    /**
     * Stored as given; nothing here checks the format.
     */
    @DatabaseField(columnName = "mac")
    private String mac;
    /**
     * Backs two pairs of accessors, getApType/setApType and getApTpye/setApTpye, so a write
     * through either pair lands in the same column.
     */
    @DatabaseField(columnName = "apType")
    private int apType;
    @DatabaseField(columnName = "planPositionX")
    private double planPositionX;//现网AP在方案图上的坐标X
    @DatabaseField(columnName = "planPositionY")
    private double planPositionY;//现网AP在方案图上的坐标Y

    public int getApType() {
        return apType;
    }

    public void setApType(int apType) {
        this.apType = apType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getApStyle() {
        return apStyle;
    }

    public void setApStyle(String apStyle) {
        this.apStyle = apStyle;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApEsn() {
        return apEsn;
    }

    public void setApEsn(String apEsn) {
        this.apEsn = apEsn;
    }

    public int getApStatus() {
        return apStatus;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public double getApRealX() {
        return apRealX;
    }

    public void setApRealX(double apRealX) {
        this.apRealX = apRealX;
    }

    public double getApRealY() {
        return apRealY;
    }

    public void setApRealY(double apRealY) {
        this.apRealY = apRealY;
    }

    public String getPlanPointId() {
        return planPointId;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public boolean isTrunk() {
        return trunk;
    }

    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Reads the same field as getApType, so both names return one column's value.
     */
    public int getApTpye() {
        return apType;
    }

    public void setApTpye(int apTpye) {
        this.apType = apTpye;
    }

    public int getApDeployStatus() {
        return apDeployStatus;
    }

    public void setApDeployStatus(int apDeployStatus) {
        this.apDeployStatus = apDeployStatus;
    }

    public double getPlanPositionX() {
        return planPositionX;
    }

    public void setPlanPositionX(double planPositionX) {
        this.planPositionX = planPositionX;
    }

    public double getPlanPositionY() {
        return planPositionY;
    }

    public void setPlanPositionY(double planPositionY) {
        this.planPositionY = planPositionY;
    }
}
