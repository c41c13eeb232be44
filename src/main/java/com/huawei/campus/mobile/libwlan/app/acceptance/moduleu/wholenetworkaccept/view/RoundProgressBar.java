package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view;

public class RoundProgressBar  {
}
