package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

public class FullListView  {
}
