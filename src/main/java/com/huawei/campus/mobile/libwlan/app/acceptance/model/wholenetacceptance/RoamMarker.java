package com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance;

public class RoamMarker {
}
