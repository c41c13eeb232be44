/*
 * Contract for hit-testing Ap items against a touch point and merging a selected Ap into another;
 * ApMgrServiceImp implements it by scanning the list in order.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service;

import android.graphics.PointF;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view.Ap;

import java.util.List;

public interface IApMgrService {
    boolean isApSelect(List<Ap> aps, PointF downPointF, Ap selectAp);

    boolean isRealAp(Ap ap, PointF downPointF, Ap selectAp);

    void setAbsorb(List<Ap> aps, Ap selectAp);

    void setDevide(List<Ap> aps, Ap selectAp, PointF lastPoint);

    Ap getApAssit(List<Ap> aps, PointF downPointF);

    Ap getSelectAp(List<Ap> aps, PointF downPointF);
}
