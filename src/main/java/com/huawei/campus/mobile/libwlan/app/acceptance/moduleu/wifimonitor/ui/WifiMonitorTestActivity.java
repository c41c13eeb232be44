package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

public class WifiMonitorTestActivity  {
}
