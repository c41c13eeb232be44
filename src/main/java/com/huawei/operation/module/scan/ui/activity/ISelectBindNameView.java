/*
 * View contract for naming bound devices: it lays out the list of names and supplies the entity
 * that is submitted.
 */
package com.huawei.operation.module.scan.ui.activity;

import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scan.entity.BindNameBean;
import com.huawei.operation.module.scan.entity.DeviceNameListEntity;

import java.util.List;

/**
 * 进行绑定命名
 */
public interface ISelectBindNameView {
    /**
     * Returns the activity that backs this view.
     */
    BaseActivity getCurrenActivity();

    // 初始化布局
    void initView(List<BindNameBean> result);

    //向服务器提交的JSON数据
    DeviceNameListEntity getBindNameEntity();
}
