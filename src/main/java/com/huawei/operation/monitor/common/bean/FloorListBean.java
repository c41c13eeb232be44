/*
 * Holds a list of FloorBean entries and a deployWhole flag behind plain getters and setters that
 * do no checks or copying, so callers share the very list instance they set.
 */
package com.huawei.operation.monitor.common.bean;

import java.util.List;

/**
 * 楼层列表
 *
 */
public class FloorListBean
{
    /**
     * Stays null until setFloorList is called; getFloorList hands back the same reference
     * unchanged.
     */
    private List<FloorBean> floorList;

    /**
     * 是否全网布放
     */
    private boolean deployWhole;

    /**
     * 获得floorList
     *
     * @return floorList
     */
    public List<FloorBean> getFloorList()
    {
        return floorList;
    }

    /**
     * 设置floorList
     *
     * @param floorList floorList
     */
    public void setFloorList(List<FloorBean> floorList)
    {
        this.floorList = floorList;
    }

    /**
     * 获得deployWhole
     *
     * @return deployWhole
     */
    public boolean isDeployWhole()
    {
        return deployWhole;
    }

    /**
     * 设置deployWhole
     *
     * @param deployWhole deployWhole
     */
    public void setDeployWhole(boolean deployWhole)
    {
        this.deployWhole = deployWhole;
    }
}
