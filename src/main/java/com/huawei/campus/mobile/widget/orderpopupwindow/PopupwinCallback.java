package com.huawei.campus.mobile.widget.orderpopupwindow;

import java.util.Map;

/**
 * Description: 下拉框回调接口. <br>
 *
 */
public interface PopupwinCallback {

    /**
     * 查询条件回调.
     *
     * @param orderCondition 排序条件
     */
    void queryCondition(Map<String, String> orderCondition);
}
