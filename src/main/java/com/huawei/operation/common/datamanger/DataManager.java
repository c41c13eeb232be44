/*
 * Holds values that different screens write and read during a run: the controller version, the
 * last error code and message, the original Wi-Fi, the current device and group, a position, two
 * flags and a tag list. Every caller reaches the same object through getInstance. A value set on
 * one screen is what the next reader gets until someone sets it again. Nothing here is saved or
 * reset, so fields keep their values for the life of the process.
 */
package com.huawei.operation.common.datamanger;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行期共享数据：控制器版本、最近的错误码与信息、当前设备与位置、原Wi-Fi、标签列表
 */
public final class DataManager {
    private static final Object LOCK = new Object();

    private static DataManager sInstance;

    /**
     * Starts as an empty string rather than null, so getVersion returns "" until setVersion is
     * called.
     */
    private String version = "";

    private String message;

    private String erroCode;

    private String originalWifi;

    private String groupType;

    private String deviceId;

    private String deviceGroupId;

    private String banName;

    private String floorName;

    /**
     * Both coordinates default to 0.0, which a reader cannot tell apart from a position actually
     * set to 0.
     */
    private double gisLat;

    private double gisLon;

    private boolean notHaveEsn;

    private boolean useSavedPosition;

    /** 标签列表：setTagList写入，getResultList读出 */
    private List<String> tagList = new ArrayList<String>(16);

    /**
     * Private so the only instance is the one getInstance creates.
     */
    private DataManager() {
    }

    public static DataManager getInstance() {
        // Taking the lock on every call, not only the first, makes the null check and the creation
        // one step, so two threads calling at once still get the same object.
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new DataManager();
            }
            return sInstance;
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErroCode() {
        return erroCode;
    }

    public void setErroCode(String erroCode) {
        this.erroCode = erroCode;
    }

    public String getOriginalWifi() {
        return originalWifi;
    }

    public void setOriginalWifi(String originalWifi) {
        this.originalWifi = originalWifi;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getBanName() {
        return banName;
    }

    public void setBanName(String banName) {
        this.banName = banName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public double getGisLat() {
        return gisLat;
    }

    public void setGisLat(double gisLat) {
        this.gisLat = gisLat;
    }

    public double getGisLon() {
        return gisLon;
    }

    public void setGisLon(double gisLon) {
        this.gisLon = gisLon;
    }

    public boolean isNotHaveEsn() {
        return notHaveEsn;
    }

    public void setNotHaveEsn(boolean notHaveEsn) {
        this.notHaveEsn = notHaveEsn;
    }

    public boolean isUseSavedPosition() {
        return useSavedPosition;
    }

    public void setUseSavedPosition(boolean useSavedPosition) {
        this.useSavedPosition = useSavedPosition;
    }

    public List<String> getResultList() {
        return tagList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up through
     * getResultList; passing null makes getResultList return null.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
