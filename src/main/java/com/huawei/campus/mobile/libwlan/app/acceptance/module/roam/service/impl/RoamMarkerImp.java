/*
 * Hit-tests roam marker nodes against a point, leaving the per-node test to
 * RoamMakerNode.isSelect. The index lookups scan the list in order and stop at the first hit, so
 * where markers overlap, the earliest one in the list wins.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.impl;

import android.graphics.PointF;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.Anchor;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamMakerNode;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.RoamMarkerService;

import java.util.List;

/**
 * RoamMarkerImp
 */

public class RoamMarkerImp implements RoamMarkerService {

    @Override
    public int getRoamMakerNode(List<RoamMakerNode> roamList, PointF clickPoint) {
        // Returns -1 for an empty list or when no node reports a hit; otherwise it returns the
        // position of the first hit.
        int size = roamList.size();
        int selectId = -1;
        for (int i = 0; i < size; i++) {
            RoamMakerNode roamMakerNode = roamList.get(i);
            if (roamMakerNode.isSelect(clickPoint)) {
                selectId = i;
                break;

            }
        }
        return selectId;
    }

    @Override
    public RoamMakerNode getSelectRoamMakerNode(List<RoamMakerNode> apList, PointF clickPoint) {
        return null;
    }

    @Override
    public boolean isRoamMarkerSelect(List<RoamMakerNode> roamMakerList, PointF operationPoint,
                                      RoamMakerNode selectRoamMarker) {
        // True only when the given node is itself in the list, compared by identity rather than
        // equals, and the point hits it. A null node returns false without scanning.
        if (selectRoamMarker != null) {
            int listSize = roamMakerList.size();
            for (int index = 0; index < listSize; index++) {
                RoamMakerNode roamMakerNode = roamMakerList.get(index);
                if (selectRoamMarker == roamMakerNode) {
                    if (roamMakerNode.isSelect(operationPoint)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getRoamMakerNodeId(List<RoamMakerNode> roamList, PointF clickPoint) {
        int selectId = -1;
        // The same first-hit scan as getRoamMakerNode, returning the list position rather than a
        // field of the node.
        for (int i = 0, size = roamList.size(); i < size; i++) {
            RoamMakerNode roamMakerNode = roamList.get(i);
            if (roamMakerNode.isSelect(clickPoint)) {
                selectId = i;
                break;

            }
        }
        return selectId;
    }

    @Override
    public int getAnchorId(List<Anchor> anchorList, PointF clickPoint) {
        return 0;
    }

}
