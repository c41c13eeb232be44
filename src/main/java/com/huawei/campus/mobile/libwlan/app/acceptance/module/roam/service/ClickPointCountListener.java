package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service;

/**
 * ClickPointCountListener
 */

public interface ClickPointCountListener {

    /**
     * 通过此方法传出点的状态
     *
     * @param str str
     */
    public void changeStatus(String str);

    /**
     * 此方法返回点击点的总数
     *
     * @return  int 点击点的总数
     */
    public int judgeWheatherRoam();

}
