/*
 * Maps one row of the WifiInfoBean table through ORMLite and holds the connection details of a
 * Wi-Fi network: ssid, mac, model, factory, signal, channel, ip, gateway, bssid, negotiation
 * speed, band width and dns. Each row can point to a WifiMonitorTitle through the title_id column.
 * For JSON export and import, convertJSON and restoreJSON pass the same key names to the matching
 * JSONUtils helpers. fileName gives the file name this type reports.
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
 * 功能说明:    WIFI首页展示内容的实体类
 */
@DatabaseTable(tableName = "WifiInfoBean")
public class WifiInfoBean implements Serializable, IJSONConverter {

    /**
     * The database assigns this value when the row is inserted, and ORMLite writes it back into
     * the field. An object that was never saved keeps the Java default of 0.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    @DatabaseField(canBeNull = true, columnName = "ssid")
    private String ssid;

    @DatabaseField(canBeNull = true, columnName = "mac")
    private String mac;

    @DatabaseField(canBeNull = true, columnName = "model")
    private String model;

    @DatabaseField(canBeNull = true, columnName = "factory")
    private String factory;

    @DatabaseField(canBeNull = true, columnName = "signal")
    private int signal;

    @DatabaseField(canBeNull = true, columnName = "channel")
    private int channel;

    @DatabaseField(canBeNull = true, columnName = "ip")
    private String ip;

    @DatabaseField(canBeNull = true, columnName = "gateway")
    private String gateway;

    @DatabaseField(canBeNull = true, columnName = "bssid")
    private String bssid;

    @DatabaseField(canBeNull = true, columnName = "negotiationSpeed")
    private int negotiationSpeed;

    @DatabaseField(canBeNull = true, columnName = "bandWidth")
    private int bandWidth;

    @DatabaseField(canBeNull = true, columnName = "dns")
    private String dns;

    /**
     * Stored as the referenced title's id in column title_id. On a plain query, ORMLite fills in
     * only that id and not the rest of the title. Java serialization of this bean also serializes
     * the title object whenever one is set.
     */
    @DatabaseField(canBeNull = true, foreign = true, columnName = "title_id")
    private WifiMonitorTitle wifiMonitorTitle;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getNegotiationSpeed() {
        return negotiationSpeed;
    }

    public void setNegotiationSpeed(int negotiationSpeed) {
        this.negotiationSpeed = negotiationSpeed;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(int bandWidth) {
        this.bandWidth = bandWidth;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    /**
     * Passes the JSON to JSONUtils.simplifyJSON with the wifiMonitorTitle key, the same name again
     * and the id field, then returns the same instance it was given. restoreJSON below passes
     * those three names to JSONUtils.restoreJSON, so a rename must be made in both.
     */
    @Override
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        JSONUtils.simplifyJSON(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }

    /**
     * Counterpart of convertJSON, using the same three names. Returns the instance it received.
     */
    @Override
    public JSONObject restoreJSON(JSONObject jsonObject) throws JSONException {
        JSONUtils.restoreJSON(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }

    /**
     * A fixed name: the class name plus .txt, like the other beans in this package. Changing it
     * changes the name under which this type's data is reported.
     */
    @Override
    public String fileName() {
        return "WifiInfoBean.txt";
    }
}
