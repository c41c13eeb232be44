package com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance;

/**
 * A roam marker placed on the whole-network acceptance map, listed in the exported report.
 */
public class RoamMarker {
}
