/*
 * Stores one saved test result as an ORMLite table row and converts it to and from JSON. The row
 * carries the same measured fields as VmosBasicTestResult, plus a generated id, a time string, a
 * title, an int type and a link to a WifiMonitorTitle. Each field maps to a column of the same
 * name, except bssid, whose column is "bssis". VmosHistoryInfoTitleDao filters rows on the "id",
 * "type", "time" and "wifiMonitorTitle" columns by string literal, so those column names must stay
 * in step with the DAO. The two JSON hooks pass the foreign link and its "id" key to JSONUtils.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.IJSONConverter;
import com.huawei.campus.mobile.libwlan.util.fileutil.JSONUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * tableName fixes the SQL table name independently of the class name, so renaming the class does
 * not move stored rows.
 */
@DatabaseTable(tableName = "VmosHistoryInfoTitle")
public class VmosHistoryInfoTitle implements Serializable, IJSONConverter {
    /**
     * The column is named "bssis", not "bssid". Raw SQL against this table must use that name, and
     * changing it here would stop existing values from being read back into this field.
     */
    @DatabaseField(canBeNull = true, columnName = "bssis")
    private String bssid;
    @DatabaseField(canBeNull = true, columnName = "channel")
    private int channel;
    @DatabaseField(canBeNull = true, columnName = "channelWidth")
    private String channelWidth;
    /**
     * The field and column keep the dL spelling, while the getter and setter use DL.
     */
    @DatabaseField(canBeNull = true, columnName = "dLSpeedForTotalProcessFromCreate")
    private int dLSpeedForTotalProcessFromCreate;
    @DatabaseField(canBeNull = true, columnName = "dLSpeedForTotalProcessFromCreateUserPercept")
    private int dLSpeedForTotalProcessFromCreateUserPercept;
    @DatabaseField(canBeNull = true, columnName = "dlSpeedForPlay")
    private int dlSpeedForPlay;
    @DatabaseField(canBeNull = true, columnName = "dlSpeedForPlayUserPercept")
    private int dlSpeedForPlayUserPercept;
    @DatabaseField(canBeNull = true, columnName = "firstReachableHopAvgRtt")
    private int firstReachableHopAvgRtt;
    @DatabaseField(canBeNull = true, columnName = "iMEI")
    private String iMEI;
    /**
     * generatedId lets the database assign this key when a row is created. A fresh object holds 0
     * here until ORMLite's create writes the new key back. The DAO's queryById, deleteId and
     * deleteAll all key on this value.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(canBeNull = true, columnName = "initPeekDLSpeed")
    private double initPeekDLSpeed;
    @DatabaseField(canBeNull = true, columnName = "initialBufferingDuration")
    private int initialBufferingDuration;
    @DatabaseField(canBeNull = true, columnName = "lAC")
    private String lAC;
    @DatabaseField(canBeNull = true, columnName = "linkSpeed")
    private int linkSpeed;
    @DatabaseField(canBeNull = true, columnName = "networkOperatorName")
    private String networkOperatorName;
    @DatabaseField(canBeNull = true, columnName = "networkType")
    private String networkType;
    @DatabaseField(canBeNull = true, columnName = "pLMN")
    private String pLMN;
    @DatabaseField(canBeNull = true, columnName = "peekDlSpeed")
    private double peekDlSpeed;
    @DatabaseField(canBeNull = true, columnName = "pingNumBytesVideoServerAvgRTT")
    private int pingNumBytesVideoServerAvgRTT;
    @DatabaseField(canBeNull = true, columnName = "rssi")
    private int rssi;
    @DatabaseField(canBeNull = true, columnName = "sLoading")
    private double sLoading;
    @DatabaseField(canBeNull = true, columnName = "sQuality")
    private double sQuality;
    @DatabaseField(canBeNull = true, columnName = "sStalling")
    private double sStalling;
    @DatabaseField(canBeNull = true, columnName = "ssid")
    private String ssid;
    @DatabaseField(canBeNull = true, columnName = "stallingRatio")
    private double stallingRatio;
    /**
     * The time is a plain string. The DAO's queryByDate matches it by exact string equality, so
     * callers must pass exactly the stored text.
     */
    @DatabaseField(canBeNull = true, columnName = "time")
    private String time;
    @DatabaseField(canBeNull = true, columnName = "title")
    private String title;
    @DatabaseField(canBeNull = true, columnName = "totalPlayDuration")
    private long totalPlayDuration;
    /**
     * queryAllByType filters on this value. A row whose type was never set is stored with the int
     * default of 0.
     */
    @DatabaseField(canBeNull = true, columnName = "type")
    private int type;
    @DatabaseField(canBeNull = true, columnName = "uEModel")
    private String uEModel;
    @DatabaseField(canBeNull = true, columnName = "vMOS")
    private double vMOS;
    @DatabaseField(canBeNull = true, columnName = "videoQuality")
    private String videoQuality;
    /**
     * This is a foreign field, so the column holds the referenced WifiMonitorTitle's id.
     * foreignAutoRefresh makes ORMLite load the rest of that object whenever this row is read. The
     * DAO's queryByTitle compares this column against a title's getId().
     */
    @DatabaseField(columnName = "wifiMonitorTitle", foreign = true, foreignAutoRefresh = true)
    private WifiMonitorTitle wifiMonitorTitle;

    /**
     * Only the referenced object's id is written to this row's column, so the WifiMonitorTitle
     * should already carry its database id when this row is created.
     */
    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return this.wifiMonitorTitle;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    public String getVideoQuality() {
        return this.videoQuality;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return this.ssid;
    }

    public String getBssid() {
        return this.bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getRssi() {
        return this.rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getChannelWidth() {
        return this.channelWidth;
    }

    public void setChannelWidth(String channelWidth) {
        this.channelWidth = channelWidth;
    }

    public int getLinkSpeed() {
        return this.linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    /**
     * Returns 0 for an object that has been neither inserted nor read from the table. deleteId
     * relies on this value to find the row.
     */
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * This is the exact text that queryByDate compares against.
     */
    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getvMOS() {
        return this.vMOS;
    }

    public void setvMOS(double vMOS) {
        this.vMOS = vMOS;
    }

    public double getsLoading() {
        return this.sLoading;
    }

    public void setsLoading(double sLoading) {
        this.sLoading = sLoading;
    }

    public double getsQuality() {
        return this.sQuality;
    }

    public void setsQuality(double sQuality) {
        this.sQuality = sQuality;
    }

    public double getsStalling() {
        return this.sStalling;
    }

    public void setsStalling(double sStalling) {
        this.sStalling = sStalling;
    }

    public int getInitialBufferingDuration() {
        return this.initialBufferingDuration;
    }

    public void setInitialBufferingDuration(int initialBufferingDuration) {
        this.initialBufferingDuration = initialBufferingDuration;
    }

    public double getStallingRatio() {
        return this.stallingRatio;
    }

    public void setStallingRatio(double stallingRatio) {
        this.stallingRatio = stallingRatio;
    }

    public long getTotalPlayDuration() {
        return this.totalPlayDuration;
    }

    public void setTotalPlayDuration(long totalPlayDuration) {
        this.totalPlayDuration = totalPlayDuration;
    }

    public int getDlSpeedForPlay() {
        return this.dlSpeedForPlay;
    }

    public void setDlSpeedForPlay(int dlSpeedForPlay) {
        this.dlSpeedForPlay = dlSpeedForPlay;
    }

    public int getDlSpeedForPlayUserPercept() {
        return this.dlSpeedForPlayUserPercept;
    }

    public void setDlSpeedForPlayUserPercept(int dlSpeedForPlayUserPercept) {
        this.dlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept;
    }

    public int getDLSpeedForTotalProcessFromCreate() {
        return this.dLSpeedForTotalProcessFromCreate;
    }

    public void setDLSpeedForTotalProcessFromCreate(int dLSpeedForTotalProcessFromCreate) {
        this.dLSpeedForTotalProcessFromCreate = dLSpeedForTotalProcessFromCreate;
    }

    public int getDLSpeedForTotalProcessFromCreateUserPercept() {
        return this.dLSpeedForTotalProcessFromCreateUserPercept;
    }

    public void setDLSpeedForTotalProcessFromCreateUserPercept(int dLSpeedForTotalProcessFromCreateUserPercept) {
        this.dLSpeedForTotalProcessFromCreateUserPercept = dLSpeedForTotalProcessFromCreateUserPercept;
    }

    public double getPeekDlSpeed() {
        return this.peekDlSpeed;
    }

    public void setPeekDlSpeed(double peekDlSpeed) {
        this.peekDlSpeed = peekDlSpeed;
    }

    public double getInitPeekDLSpeed() {
        return this.initPeekDLSpeed;
    }

    public void setInitPeekDLSpeed(double initPeekDLSpeed) {
        this.initPeekDLSpeed = initPeekDLSpeed;
    }

    public int getPingNumBytesVideoServerAvgRTT() {
        return this.pingNumBytesVideoServerAvgRTT;
    }

    public void setPingNumBytesVideoServerAvgRTT(int pingNumBytesVideoServerAvgRTT) {
        this.pingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
    }

    public int getFirstReachableHopAvgRtt() {
        return this.firstReachableHopAvgRtt;
    }

    public void setFirstReachableHopAvgRtt(int firstReachableHopAvgRtt) {
        this.firstReachableHopAvgRtt = firstReachableHopAvgRtt;
    }

    public String getIMEI() {
        return this.iMEI;
    }

    public void setIMEI(String iMEI) {
        this.iMEI = iMEI;
    }

    public String getUEModel() {
        return this.uEModel;
    }

    public void setUEModel(String uEModel) {
        this.uEModel = uEModel;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPLMN() {
        return this.pLMN;
    }

    public void setPLMN(String pLMN) {
        this.pLMN = pLMN;
    }

    public String getNetworkOperatorName() {
        return this.networkOperatorName;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public String getLAC() {
        return this.lAC;
    }

    public void setLAC(String lAC) {
        this.lAC = lAC;
    }

    /**
     * This value is the filter for queryAllByType.
     */
    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Passes the wifiMonitorTitle key, the field name and "id" to JSONUtils.simplifyJSON. It then
     * returns the same JSONObject it was given, not a copy, so any change lands on the caller's
     * object.
     */
    @Override
    public JSONObject convertJSON(JSONObject topObject) throws JSONException {
        JSONUtils.simplifyJSON(topObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return topObject;
    }

    /**
     * This is the counterpart of convertJSON and passes the same three names to
     * JSONUtils.restoreJSON. Both methods must use matching names for a converted object to
     * restore.
     */
    @Override
    public JSONObject restoreJSON(JSONObject topObject) throws JSONException {
        JSONUtils.restoreJSON(topObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return topObject;
    }

    /**
     * The name is a constant, so every instance reports the same file name.
     */
    @Override
    public String fileName() {
        return "VmosHistoryInfoTitle.txt";
    }
}
