package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * 高铁测试一次采样的环境数据：时间、经纬度、所连BSSID与扫描结果
 */
public class EnvBean {
    private String strTime;

    private String localStr;

    private double longitude;

    private double latitude;

    private String linkBSSID;

    private List<ScanResult> scanResult;

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public String getLocalStr() {
        return localStr;
    }

    public void setLocalStr(String localStr) {
        this.localStr = localStr;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLinkBSSID() {
        return linkBSSID;
    }

    public void setLinkBSSID(String linkBSSID) {
        this.linkBSSID = linkBSSID;
    }

    public List<ScanResult> getScanResult() {
        return scanResult;
    }

    public void setScanResult(List<ScanResult> scanResult) {
        this.scanResult = scanResult;
    }

    @Override
    public String toString() {
        return strTime + "," + localStr + "," + linkBSSID;
    }
}
