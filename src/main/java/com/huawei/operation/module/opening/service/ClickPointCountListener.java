package com.huawei.operation.module.opening.service;

/**
 * Callback for map point clicks, covering the roaming check and status changes.
 */
public interface ClickPointCountListener {

    /**
     * 判断是否漫游
     * @return int
     */
    int judgeWheatherRoam();

    /**
     * 改变状态
     * @param clickType String
     */
    void changeStatus(String clickType);
}
