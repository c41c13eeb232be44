package com.huawei.acceptance.module.roam.service;

import android.graphics.PointF;

import com.huawei.acceptance.model.acceptance.Anchor;
import com.huawei.acceptance.model.acceptance.RoamMakerNode;

import java.util.List;

/**
 *漫游测试管理 
 */
public interface RoamMarkerService {
    /**
     * 漫游节点选中判断
     * @param roamList 漫游节点列表
     * @param downPointF 操作坐标点
     * @param selectNode 已选中漫游点
     * @return 是否选中
     */
    boolean isRoamMarkerSelect(List<RoamMakerNode> roamList, PointF downPointF , RoamMakerNode selectNode);

    /**
     * @param apList 新增的ap集合
     * @param downPointF 操作坐标点
     */
    RoamMakerNode getSelectRoamMakerNode(List<RoamMakerNode> apList, PointF downPointF);

    /**
     * 获取选中的漫游测试点 
     * @param roamList 漫游节点列表
     * @param downPointF 操作坐标点
     * @return 已选中漫游点ID
     */
    int getRoamMakerNode(List<RoamMakerNode> roamList, PointF downPointF);

    /**
     * 获取选中的漫游测试点ID 
     * @param roamList 漫游节点列表
     * @param downPointF 操作坐标点
     * @return 已选中漫游点序号
     */
    int getRoamMakerNodeId(List<RoamMakerNode> roamList, PointF downPointF);
    /**
     * 获取Anchor测试ID 
     * @param anchorList 漫游节点列表
     * @param downPointF 操作坐标点
     * @return 已选中锚点ID
     */
    int getAnchorId(List<Anchor> anchorList, PointF downPointF);

}
