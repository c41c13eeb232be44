package com.huawei.acceptance.module.roam.service;

/**
 * Callback used while points are being clicked in the roam test.
 */
public interface ClickPointCountListener {
    /**
     * 改变刷点状态
     * @param msg 测试内容
     */
    public void changeStatus(String msg);
    /**
     * 判断是否漫游
     * @return 是否漫游
     */
    public int judgeWheatherRoam();
}
