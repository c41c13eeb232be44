/*
 * Carries one alarm record: the raising device's identifiers, the alarm's name, level, reason and
 * suggestion, its occurrence and clearing times, and its cleared state. It has no logic beyond
 * accessors. CleanAlarmEntity reads only the id, level, MAC and serial number from it when
 * building a clear request, so the other fields have no effect on that request.
 */
package com.huawei.operation.monitor.common.bean;

public class AlarmBean {
    /**
     * id
     */
    private int alarmID;
    /**
     * Being a primitive int, an unset id reads as 0 rather than null, and CleanAlarmEntity sends
     * that 0 as alarmID.
     */
    public int getAlarmID() {
        return alarmID;
    }
    public void setAlarmID(int alarmID) {
        this.alarmID = alarmID;
    }

    /**
     * sn of alarm
     */
    private String sn;
    /**
     * CleanAlarmEntity sends this only when it is non-null and non-empty, so an empty string is
     * treated the same as null.
     */
    public String getSn() {
        return sn;
    }
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * alarm name
     */
    private String alarmName;
    public String getAlarmName() {
        return alarmName;
    }
    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    /**
     * alarm level
     */
    private int alarmLevel;
    public int getAlarmLevel() {
        return alarmLevel;
    }
    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    /**
     * object instance
     */
    private String objectInstance;
    public String getObjectInstance() {
        return objectInstance;
    }
    public void setObjectInstance(String objectInstance) {
        this.objectInstance = objectInstance;
    }

    /**
     * additionalInformation
     */
    private String additionalInformation;
    public String getAdditionalInformation() {
        return additionalInformation;
    }
    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    /**
     * mac of alarm
     */
    private String mac;
    /**
     * As with sn, a null or empty MAC is left out of the clear request rather than sent.
     */
    public String getMac() {
        return mac;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * occtime
     */
    private long occtime;
    /**
     * Primitive long, so an unset time reads as 0; the same holds for clearDate below.
     */
    public long getOcctime() {
        return occtime;
    }
    public void setOcctime(long occtime) {
        this.occtime = occtime;
    }

    /**
     * alarmcount
     */
    private int alarmcount;
    /**
     * Also a primitive, so a bean that was never filled reports a count of 0.
     */
    public int getAlarmcount() {
        return alarmcount;
    }
    public void setAlarmcount(int alarmcount) {
        this.alarmcount = alarmcount;
    }

    /**
     * device name
     */
    private String deviceName;
    public String getDeviceName() {
        return deviceName;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * clearStatus: 0 uncleared; 1 cleared
     */
    private int clearStatus;
    /**
     * A bean that was never filled reads 0 here, which by the rule above means uncleared.
     */
    public int getClearStatus() {
        return clearStatus;
    }
    public void setClearStatus(int clearStatus) {
        this.clearStatus = clearStatus;
    }

    /**
     * clear date
     */
    private long clearDate;
    public long getClearDate() {
        return clearDate;
    }
    public void setClearDate(long clearDate) {
        this.clearDate = clearDate;
    }

    /**
     * sort
     */
    private String sort;
    public String getSort() {
        return sort;
    }
    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * alarmReason
     */
    private String alarmReason;
    public String getAlarmReason() {
        return alarmReason;
    }
    public void setAlarmReason(String alarmReason) {
        this.alarmReason = alarmReason;
    }

    /**
     * suggestion
     */
    private String suggestion;
    public String getSuggestion() {
        return suggestion;
    }
    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
