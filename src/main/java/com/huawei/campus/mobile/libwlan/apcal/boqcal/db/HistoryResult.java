/*
 * Holds one saved calculation record in memory: the autoincrement id plus 27 String fields, one
 * per text column of the HistoryResult table. DatabaseManager.insert reads these getters in table
 * column order to build its row. DatabaseManager.query fills the setters by column name. A new
 * field therefore needs the column in both create statements, a value in the insert array and a
 * line in the query mapping.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.db;

public class HistoryResult {

    /**
     * Set only when the record is read back by DatabaseManager.query; insert ignores it and lets
     * SQLite assign the key, so a newly built record keeps 0.
     */
    private int id;
    private String scene;// scene
    private String opratetime;// operate time
    private String area;// area
    private String roomnumber;// room number
    private String terminalcount;// Terminal number
    private String bandwidth;// Bandwidth Requirements
    private String protoltype;// protol type
    private String portaltype;//// Portal page
    /**
     * Stored as text in the floornb column, like every field here except id.
     */
    private String floornb;
    /**
     * Stored as text in the floorroomnb column.
     */
    private String floorroomnb;
    private String adtype;// AD
    private String adcount;// AD number
    private String antenna24type;// 2.4G
    private String antenna24count;// 2.4G number
    private String antenna5type;// 5G
    private String antenna5count;// 5G number
    /**
     * Counts such as this are held as text because every column apart from id is declared text.
     */
    private String concurrency;// Concurrency number
    private String envmessage;// Environment
    /**
     * Stored as text in the locaccuracy column.
     */
    private String locaccuracy;
    private String aptype;// AP
    private String apcount;// AP number
    private String switchtype; // Switch
    private String switchcount;// Switch number
    private String actype;// AC
    private String account;// account
    private String cable;// Cable
    private String load;// load

    /**
     * DatabaseManager.delete turns this value into the where argument, so it must hold the key
     * read from the database for the delete to match a row.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getOpratetime() {
        return opratetime;
    }

    public void setOpratetime(String opratetime) {
        this.opratetime = opratetime;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getTerminalcount() {
        return terminalcount;
    }

    public void setTerminalcount(String terminalcount) {
        this.terminalcount = terminalcount;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getProtoltype() {
        return protoltype;
    }

    public void setProtoltype(String protoltype) {
        this.protoltype = protoltype;
    }

    public String getPortaltype() {
        return portaltype;
    }

    public void setPortaltype(String portaltype) {
        this.portaltype = portaltype;
    }

    public String getFloornb() {
        return floornb;
    }

    public void setFloornb(String floornb) {
        this.floornb = floornb;
    }

    public String getFloorroomnb() {
        return floorroomnb;
    }

    public void setFloorroomnb(String floorroomnb) {
        this.floorroomnb = floorroomnb;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getAdcount() {
        return adcount;
    }

    public void setAdcount(String adcount) {
        this.adcount = adcount;
    }

    public String getAntenna24type() {
        return antenna24type;
    }

    public void setAntenna24type(String antenna24type) {
        this.antenna24type = antenna24type;
    }

    public String getAntenna24count() {
        return antenna24count;
    }

    public void setAntenna24count(String antenna24count) {
        this.antenna24count = antenna24count;
    }

    public String getAntenna5type() {
        return antenna5type;
    }

    public void setAntenna5type(String antenna5type) {
        this.antenna5type = antenna5type;
    }

    public String getAntenna5count() {
        return antenna5count;
    }

    public void setAntenna5count(String antenna5count) {
        this.antenna5count = antenna5count;
    }

    public String getEnvmessage() {
        return envmessage;
    }

    public void setEnvmessage(String envmessage) {
        this.envmessage = envmessage;
    }

    public String getLocaccuracy() {
        return locaccuracy;
    }

    public void setLocaccuracy(String locaccuracy) {
        this.locaccuracy = locaccuracy;
    }

    public String getAptype() {
        return aptype;
    }

    public void setAptype(String aptype) {
        this.aptype = aptype;
    }

    public String getApcount() {
        return apcount;
    }

    public void setApcount(String apcount) {
        this.apcount = apcount;
    }

    public String getSwitchtype() {
        return switchtype;
    }

    public void setSwitchtype(String switchtype) {
        this.switchtype = switchtype;
    }

    public String getSwitchcount() {
        return switchcount;
    }

    public void setSwitchcount(String switchcount) {
        this.switchcount = switchcount;
    }

    public String getActype() {
        return actype;
    }

    public void setActype(String actype) {
        this.actype = actype;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCable() {
        return cable;
    }

    public void setCable(String cable) {
        this.cable = cable;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    /**
     * @return the concurrency
     */
    public String getConcurrency() {
        // Read from the concurrency column, which sits between antenna5count and envmessage in the
        // table.
        return concurrency;
    }

    /**
     * @param concurrency the concurrency to set
     */
    public void setConcurrency(String concurrency) {
        this.concurrency = concurrency;
    }

}
