package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter;

public class WifiMonitorCompareItemAdapter  {
}
