package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean;

/**
 * Callback for removing marker points; deletePoint and deleteLoaclData take the same title ID,
 * type and isOnlyDelete arguments.
 */
public interface HotMapCallBack {
    /**
     * 删除标记点
     *
     * @param titleId 测试记录标题ID
     */
    void deletePoint(String titleId, int type, boolean isOnlyDelete);

    /**
     *删除本地数据
     *
     * @param titleId 测试记录标题ID
     */
    void deleteLoaclData(String titleId, int type, boolean isOnlyDelete);
}
