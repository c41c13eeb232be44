package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity;

public class TimingTestResultActivity  {
}
