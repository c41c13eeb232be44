package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service;

import android.graphics.PointF;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.Anchor;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamMakerNode;

import java.util.List;

/**
 * RoamMarkerService
 */

public interface RoamMarkerService {

    /**
     * 得到当前点在丢失点之中
     *
     * @param roamMarkerList 丢失点列表
     * @param clickPoint 点击的坐标位置
     * @return int int
     */
    public int getRoamMakerNode(List<RoamMakerNode> roamMarkerList, PointF clickPoint);

    /**
     * 得到当前点在AP点之中
     *
     * @param apList ap点列表
     * @param clickPoint 点击的坐标位置
     * @return RoamMakerNode roamMakerNode 丢失点节点
     */
    public RoamMakerNode getSelectRoamMakerNode(List<RoamMakerNode> apList, PointF clickPoint);

    /**
     * 是否是丢失点
     *
     * @param roamMakerList 丢失点节点
     * @param operationPoint 点击点坐标
     * @param selectAnchor 已经选中的点
     * @return boolean true：false：
     */
    public boolean isRoamMarkerSelect(List<RoamMakerNode> roamMakerList, PointF operationPoint,
                                        RoamMakerNode selectAnchor);

    /**
     * 得到当前点在丢失点之中 返回值
     *
     * @param roamList 丢失点列表
     * @param clickPoint 点击的坐标位置
     * @return int 当前选取点对应ID 没有返回-1
     */
    int getRoamMakerNodeId(List<RoamMakerNode> roamList, PointF clickPoint);

    /**
     * 得到当前点的AP点的ID
     *
     * @param anchorList 列表
     * @param clickPoint 当前选取点
     * @return ap点的ID
     */
    int getAnchorId(List<Anchor> anchorList, PointF clickPoint);

}
