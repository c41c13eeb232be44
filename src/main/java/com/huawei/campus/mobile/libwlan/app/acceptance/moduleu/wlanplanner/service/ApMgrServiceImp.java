/*
 * Hit-tests Ap items against a touch point and merges a selected Ap into a type 2 Ap. Every lookup
 * scans the list in order and asks each Ap through isSelect or isAbsorb, so the first match wins.
 * setAbsorb changes the caller's list and selected Ap in place.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service;

import android.graphics.PointF;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view.Ap;

import java.util.List;

public class ApMgrServiceImp implements IApMgrService {
    /**
     * True only if selectAp is an element of aps by reference and the point hits it; a null
     * selectAp gives false.
     */
    @Override
    public boolean isApSelect(List<Ap> aps, PointF downPointF, Ap selectAp) {
        boolean flag = false;
        if (selectAp != null) {
            int count = aps.size();
            Ap ap;
            for (int i = 0; i < count; i++) {
                ap = aps.get(i);
                if (selectAp == ap && ap.isSelect(downPointF)) {
                    return true;
                }
            }
        }
        return flag;
    }

    /**
     * Same test as isApSelect for a single candidate, without scanning a list.
     */
    @Override
    public boolean isRealAp(Ap ap, PointF downPointF, Ap selectAp) {
        boolean flag = false;
        if (selectAp != null && selectAp == ap && ap.isSelect(downPointF)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Takes the first type 2 Ap whose isAbsorb accepts selectAp's position, moves selectAp onto
     * it, sets type 10 and the name "overlap", removes the matched Ap from aps and copies its
     * element id. The break leaves ap equal to ashAp, so the id comes from the matched Ap.
     */
    @Override
    public void setAbsorb(List<Ap> aps,  Ap selectAp) {
        int ashSize = aps.size();
        Ap ashAp = null, ap = null;
        for (int i = 0; i < ashSize; i++) {
            ap = aps.get(i);
            if (ap.getApType() == 2 && ap.isAbsorb(new PointF(selectAp.getPointX(), selectAp.getPointY()))) {
                ashAp = ap;
                break;
            }
        }
        if (ashAp != null) {
            selectAp.setPointX(ashAp.getPointX());
            selectAp.setPointY(ashAp.getPointY());
            selectAp.setApType(10);
            selectAp.setApName("overlap");
            aps.remove(ashAp);
            selectAp.setElementId(ap.getElementId());
        }
    }

    @Override
    public void setDevide(List<Ap> aps, Ap selectAp, PointF lastPoint) {
    }

    @Override
    public Ap getApAssit(List<Ap> aps, PointF downPointF) {
        int aplistLenth = aps.size();
        Ap ap = null;
        for (int i = 0; i < aplistLenth; i++) {
            ap = aps.get(i);
            if (ap.isSelect(downPointF)) {
                return ap;
            }
        }
        return null;
    }

    /**
     * Same scan as getApAssit, but null entries are skipped instead of being asked isSelect.
     */
    @Override
    public Ap getSelectAp(List<Ap> aps, PointF downPointF) {
        int aplistLenth = aps.size();
        Ap ap = null;
        for (int i = 0; i < aplistLenth; i++) {
            ap = aps.get(i);
            if (ap != null && ap.isSelect(downPointF)) {
                return ap;
            }
        }
        return null;
    }
}
