/*
 * Every hit test uses Ap.isSelect with the touch point, and selection is matched by object
 * identity. An AP object that is equal to a listed one, but is not the same object, therefore
 * never counts as selected.
 */
package com.huawei.operation.module.mine.services.impl;

import android.content.Context;
import android.graphics.PointF;

import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.module.mine.services.IApMgrService;

import java.util.List;

/**
 * Hit-testing of the APs on the deployment canvas; every method expects a non-null list.
 */
public class ApMgrServiceImp implements IApMgrService {
    public ApMgrServiceImp(Context context) {
    }

    @Override
    public boolean isApSelect(List<Ap> aps, PointF downPointF, Ap selectAp) {
        // With no current selection, no touch can select again, so false comes back without
        // walking the list.
        if (selectAp != null) {
            for (Ap ap : aps) {
                // Identity plus a hit: true only if the selected object is in the list and the
                // point falls on it.
                if (selectAp == ap && ap.isSelect(downPointF)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isRealAp(Ap ap, PointF downPointF, Ap selectAp) {
        // Same test as isApSelect, but without checking that the AP is in any list.
        return selectAp != null && selectAp == ap && ap.isSelect(downPointF);
    }

    @Override
    public Ap getSelectAp(List<Ap> aps, PointF downPointF) {
        // List order settles overlaps: when two APs both contain the point, the earlier one is
        // returned. Null entries are skipped.
        for (Ap ap : aps) {
            if (ap != null && ap.isSelect(downPointF)) {
                return ap;
            }
        }
        return null;
    }
}
