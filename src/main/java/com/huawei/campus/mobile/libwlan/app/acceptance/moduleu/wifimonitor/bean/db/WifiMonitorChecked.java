/*
 * Stores one set of check flags for the Wi-Fi home page as a row of the WifiMonitorChecked table.
 * The flags are signal, sameFre, adjustFre, ping, internet, webConnect, apRelate, safety, vmos and
 * roam. Unlike the other beans here, this class has no foreign field. Its JSON conversion methods
 * therefore return their input untouched, with no JSONUtils call.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db;

import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.IJSONConverter;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明:    WIFI首页的检测项的实体类
 */
@DatabaseTable(tableName = "WifiMonitorChecked")
public class WifiMonitorChecked implements Serializable, IJSONConverter {

    /**
     * The database generates this value on insert and ORMLite writes it back into the field. It is
     * 0 on an object that was never saved.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * The first eight flags are NOT NULL columns, while vmos and roam are declared nullable. All
     * of them are primitive booleans, so each always holds a value in Java, and an unset flag is
     * saved as false.
     */
    @DatabaseField(canBeNull = false, columnName = "signal")
    private boolean signal;

    @DatabaseField(canBeNull = false, columnName = "sameFre")
    private boolean sameFre;

    @DatabaseField(canBeNull = false, columnName = "adjustFre")
    private boolean adjustFre;

    @DatabaseField(canBeNull = false, columnName = "ping")
    private boolean ping;

    @DatabaseField(canBeNull = false, columnName = "internet")
    private boolean internet;

    @DatabaseField(canBeNull = false, columnName = "webConnect")
    private boolean webConnect;

    @DatabaseField(canBeNull = false, columnName = "apRelate")
    private boolean apRelate;

    @DatabaseField(canBeNull = false, columnName = "safety")
    private boolean safety;

    @DatabaseField(canBeNull = true, columnName = "vmos")
    private boolean vmos;

    @DatabaseField(canBeNull = true, columnName = "roam")
    private boolean roam;

    public boolean isRoam() {
        return roam;
    }

    public void setRoam(boolean roam) {
        this.roam = roam;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSignal() {
        return signal;
    }

    public void setSignal(boolean signal) {
        this.signal = signal;
    }

    public boolean isSameFre() {
        return sameFre;
    }

    public void setSameFre(boolean sameFre) {
        this.sameFre = sameFre;
    }

    public boolean isAdjustFre() {
        return adjustFre;
    }

    public void setAdjustFre(boolean adjustFre) {
        this.adjustFre = adjustFre;
    }

    public boolean isPing() {
        return ping;
    }

    public void setPing(boolean ping) {
        this.ping = ping;
    }

    public boolean isInternet() {
        return internet;
    }

    public void setInternet(boolean internet) {
        this.internet = internet;
    }

    public boolean isWebConnect() {
        return webConnect;
    }

    public void setWebConnect(boolean webConnect) {
        this.webConnect = webConnect;
    }

    public boolean isApRelate() {
        return apRelate;
    }

    public void setApRelate(boolean apRelate) {
        this.apRelate = apRelate;
    }

    public boolean isSafety() {
        return safety;
    }

    public void setSafety(boolean safety) {
        this.safety = safety;
    }

    public boolean isVmos() {
        return vmos;
    }

    public void setVmos(boolean vmos) {
        this.vmos = vmos;
    }

    /**
     * Returns the given object unchanged, because this class has no foreign reference to pass to
     * JSONUtils.
     */
    @Override
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        return jsonObject;
    }

    /**
     * Likewise returns its input as it is, matching convertJSON so that export and import stay
     * symmetric.
     */
    @Override
    public JSONObject restoreJSON(JSONObject jsonObject) throws JSONException {
        return jsonObject;
    }

    /**
     * The per-class file name: the class name plus .txt.
     */
    @Override
    public String fileName() {
        return "WifiMonitorChecked.txt";
    }
}
