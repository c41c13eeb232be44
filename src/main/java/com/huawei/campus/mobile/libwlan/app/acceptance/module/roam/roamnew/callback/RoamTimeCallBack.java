/*
 * Callback through which the roam time title bar reports which position was picked.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback;

/**
 * 漫游时间标题栏点选某一项时回调其位置
 */
public interface RoamTimeCallBack {
    void setCurrentPosition(int position);
}
