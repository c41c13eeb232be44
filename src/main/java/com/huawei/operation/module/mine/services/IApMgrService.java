/*
 * Callers pass the selected AP to ask whether a touch lands on it again, or pass the whole list to
 * learn which AP a touch lands on; every hit test goes through the AP's own isSelect.
 */
package com.huawei.operation.module.mine.services;

import android.graphics.PointF;

import com.huawei.operation.model.mine.Ap;

import java.util.List;

/**
 * Hit-testing of the APs of a floor plan by a touch point in canvas coordinates.
 */
public interface IApMgrService {
    boolean isApSelect(List<Ap> aps, PointF downPointF, Ap selectAp);

    boolean isRealAp(Ap ap, PointF downPointF, Ap selectAp);

    /**
     * Returns the first AP hit by the point, or null when none is.
     */
    Ap getSelectAp(List<Ap> aps, PointF downPointF);
}
