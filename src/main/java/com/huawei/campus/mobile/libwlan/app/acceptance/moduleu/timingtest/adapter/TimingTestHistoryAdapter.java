package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.adapter;

public class TimingTestHistoryAdapter  {
}
