package com.huawei.operation.module.opening.service;

import android.graphics.Point;

import com.huawei.operation.model.mine.Ap;

/**
 * Callbacks for placing an AP at a clicked point and for clearing an AP's install information.
 */
public interface WlanPointClickListener {
    /**
     * 部署AP点
     *@param point Ap
     *@param pointClick Point
     */
    void deployPont(Ap point, Point pointClick);

    /**
     * 清除AP点的安装信息
     *@param point Ap
     */
    void clearInstallInfo(Ap point);

}
