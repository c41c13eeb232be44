/*
 * Finds which roam marker a touch point hits by asking each RoamMakerNode in list order whether
 * the point selects it.
 */
package com.huawei.acceptance.module.roam.service.impl;

import android.graphics.PointF;

import com.huawei.acceptance.model.acceptance.Anchor;
import com.huawei.acceptance.model.acceptance.RoamMakerNode;
import com.huawei.acceptance.module.roam.service.RoamMarkerService;

import java.util.List;

public class RoamMarkerImp implements RoamMarkerService {
    
    @Override
    public boolean isRoamMarkerSelect(List<RoamMakerNode> roamList, PointF downPointF,
            RoamMakerNode selectNode ) {
        // A null selectNode gives false without a scan; otherwise true only when that same object
        // (identity, not equals) is in the list and the point hits it.
        if (null != selectNode) {
            int length = roamList.size();
            for (int i = 0; i < length; i++) {
                RoamMakerNode tem = roamList.get(i);
                if (selectNode == tem && tem.isSelect(downPointF)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public RoamMakerNode getSelectRoamMakerNode(List<RoamMakerNode> apList, PointF downPointF ) {
        return null;
    }

    @Override
    public int getRoamMakerNode(List<RoamMakerNode> roamList, PointF downPointF ) {
        int length = roamList.size();
        int id = -1;
        RoamMakerNode temp ;
        // Returns the list index of the first node hit, or -1 for no hit or an empty list; with
        // nodes A, B, C where B and C are both hit, the result is 1.
        for (int i = 0; i < length; i++) {
            temp = roamList.get(i);
            if (temp.isSelect(downPointF)) {
                id = i;
                break;
            }
        }

        return id;
    }

    @Override
    public int getRoamMakerNodeId(List<RoamMakerNode> roamList, PointF downPointF ) {
        int id = -1;
        int size = roamList.size();
        // Gives the same result as getRoamMakerNode: the index of the first hit node, or -1
        // otherwise.
        for (int i = 0; i < size; i++) {
            RoamMakerNode temp  = roamList.get(i);
            if (temp.isSelect(downPointF)) {
                id = i;
                return id;
            }
        }
        return id;
    }

    @Override
    public int getAnchorId(List<Anchor> anchorList, PointF downPointF ) {
        return 0;
    }

}
