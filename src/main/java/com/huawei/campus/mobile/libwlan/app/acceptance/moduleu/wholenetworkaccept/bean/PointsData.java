/*
 * Serializable holder with no logic that groups a list of PathData with the map's width, height
 * and scale under a nodeId; pathDatas stays null until it is set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The hot map paths of one floor with the size and scale of its map.
 */
public class PointsData implements Serializable {
    /**
     * Fixed version id for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    private String nodeId;

    /**
     * Serialized along with this object, so PathData must also be Serializable for serialization
     * to succeed.
     */
    private List<PathData> pathDatas;

    private int width;

    private int height;

    private double scale;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public List<PathData> getPathDatas() {
        return pathDatas;
    }

    public void setPathDatas(List<PathData> pathDatas) {
        this.pathDatas = pathDatas;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
}
