/*
 * The parent row of one test run in the ORMLite table SingleHistoryTitle. It records the network
 * tested (ssid, bssid, encryption), the run time, one int result code per test category, the ping
 * loss and a total score. PingHistory, InterNetHistory and SettingsHistory rows each point here
 * through their title_id column. This row must therefore be created first so that its generated id
 * exists before any child row is saved.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SingleHistoryTitle")
public class SingleHistoryTitle {
    /**
     * The id is generated on insert, and child rows store this value as their title_id. If a title
     * is saved as a child's parent while still unsaved, its id is 0 and the child points at 0.
     */
    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true)
    private int id;
    /**
     * Both columns are NOT NULL, so creating a row while ssid or bssid is still null fails at the
     * database.
     */
    @DatabaseField(columnName = "ssid", canBeNull = false)
    private String ssid;
    @DatabaseField(columnName = "bssid", canBeNull = false)
    private String bssid;
    /**
     * Encryption is the only nullable descriptive field, which lets the network's security type be
     * left unknown.
     */
    @DatabaseField(columnName = "encryption", canBeNull = true)
    private String encryption;

    @DatabaseField(columnName = "time", canBeNull = false)
    private long time;

    /**
     * Each *Tpye field is an int code for one test category and is stored NOT NULL. This class
     * defines no values for the codes, so an unset field is saved as 0.
     */
    @DatabaseField(columnName = "pingTpye", canBeNull = false)
    private int pingTpye;
    /**
     * Unlike the code fields, pingLost and totalScore explicitly start at 0 and may be null in the
     * schema. A primitive int still always saves a number.
     */
    @DatabaseField(columnName = "pingLost", canBeNull = true)
    private int pingLost = 0;
    @DatabaseField(columnName = "strengthTpye", canBeNull = false)
    private int strengthTpye;
    @DatabaseField(columnName = "sameTpye", canBeNull = false)
    private int sameTpye;
    @DatabaseField(columnName = "adjacentTpye", canBeNull = false)
    private int adjacentTpye;
    @DatabaseField(columnName = "interTpye", canBeNull = false)
    private int interTpye;
    @DatabaseField(columnName = "innerTpye", canBeNull = false)
    private int innerTpye;
    @DatabaseField(columnName = "webConnectTpye", canBeNull = false)
    private int webConnectTpye;
    @DatabaseField(columnName = "apRelateTpye", canBeNull = false)
    private int apRelateTpye;
    @DatabaseField(columnName = "encryptionTpye", canBeNull = false)
    private int encryptionTpye;

    @DatabaseField(columnName = "totalScore", canBeNull = true)
    private int totalScore = 0;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getPingTpye() {
        return pingTpye;
    }

    public void setPingTpye(int pingTpye) {
        this.pingTpye = pingTpye;
    }

    public int getStrengthTpye() {
        return strengthTpye;
    }

    public void setStrengthTpye(int strengthTpye) {
        this.strengthTpye = strengthTpye;
    }

    public int getSameTpye() {
        return sameTpye;
    }

    public void setSameTpye(int sameTpye) {
        this.sameTpye = sameTpye;
    }

    public int getAdjacentTpye() {
        return adjacentTpye;
    }

    public void setAdjacentTpye(int adjacentTpye) {
        this.adjacentTpye = adjacentTpye;
    }

    public int getInterTpye() {
        return interTpye;
    }

    public void setInterTpye(int interTpye) {
        this.interTpye = interTpye;
    }

    public int getInnerTpye() {
        return innerTpye;
    }

    public void setInnerTpye(int innerTpye) {
        this.innerTpye = innerTpye;
    }

    public int getWebConnectTpye() {
        return webConnectTpye;
    }

    public void setWebConnectTpye(int webConnectTpye) {
        this.webConnectTpye = webConnectTpye;
    }

    public int getApRelateTpye() {
        return apRelateTpye;
    }

    public void setApRelateTpye(int apRelateTpye) {
        this.apRelateTpye = apRelateTpye;
    }

    public int getEncryptionTpye() {
        return encryptionTpye;
    }

    public void setEncryptionTpye(int encryptionTpye) {
        this.encryptionTpye = encryptionTpye;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public int getPingLost() {
        return pingLost;
    }

    public void setPingLost(int pingLost) {
        this.pingLost = pingLost;
    }
}
