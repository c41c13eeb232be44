/*
 * Stores one network reading from an interference check as a WifiMonitorFrequencySignal row:
 * bssid, ssid, rssi, spectrum, color, channel and freBand. Each row points to its parent
 * WifiMonitorFrequency rather than to a title. Its JSON methods therefore hand the
 * wifiMonitorFrequency key and its id to JSONUtils.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db;

import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.IJSONConverter;
import com.huawei.campus.mobile.libwlan.util.fileutil.JSONUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明:    WIFI首页干扰检测的信号的实体类
 */
@DatabaseTable(tableName = "WifiMonitorFrequencySignal")
public class WifiMonitorFrequencySignal implements Serializable, IJSONConverter {

    /**
     * The database generates this value on insert and ORMLite writes it back into the field. It
     * stays 0 until then.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * Every data column here is declared NOT NULL, so bssid and ssid must be set before the row is
     * inserted. The int columns always carry a value, which is 0 when unset.
     */
    @DatabaseField(canBeNull = false, columnName = "bssid")
    private String bssid;

    @DatabaseField(canBeNull = false, columnName = "rssi")
    private int rssi;

    @DatabaseField(canBeNull = false, columnName = "spectrum")
    private int spectrum;

    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;

    @DatabaseField(canBeNull = false, columnName = "color")
    private int color;

    @DatabaseField(canBeNull = false, columnName = "channel")
    private int channel;

    @DatabaseField(canBeNull = false, columnName = "freBand")
    private int freBand;

    /**
     * Although the column is named title_id, it holds the id of the parent WifiMonitorFrequency
     * row, so joins on title_id must match WifiMonitorFrequency ids. A plain query fills in only
     * that id.
     */
    @DatabaseField(canBeNull = true, foreign = true, columnName = "title_id")
    private WifiMonitorFrequency wifiMonitorFrequency;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getSpectrum() {
        return spectrum;
    }

    public void setSpectrum(int spectrum) {
        this.spectrum = spectrum;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFreBand() {
        return freBand;
    }

    public void setFreBand(int freBand) {
        this.freBand = freBand;
    }

    public WifiMonitorFrequency getWifiMonitorFrequency() {
        return wifiMonitorFrequency;
    }

    public void setWifiMonitorFrequency(WifiMonitorFrequency wifiMonitorFrequency) {
        this.wifiMonitorFrequency = wifiMonitorFrequency;
    }

    /**
     * Uses the wifiMonitorFrequency key with its id field, where the other beans use
     * wifiMonitorTitle. restoreJSON below must use the same names.
     */
    @Override
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        JSONUtils.simplifyJSON(jsonObject, "wifiMonitorFrequency", "wifiMonitorFrequency", "id");
        return jsonObject;
    }

    @Override
    public JSONObject restoreJSON(JSONObject jsonObject) throws JSONException {
        JSONUtils.restoreJSON(jsonObject, "wifiMonitorFrequency", "wifiMonitorFrequency", "id");
        return jsonObject;
    }

    /**
     * The per-class file name: the class name plus .txt.
     */
    @Override
    public String fileName() {
        return "WifiMonitorFrequencySignal.txt";
    }
}
