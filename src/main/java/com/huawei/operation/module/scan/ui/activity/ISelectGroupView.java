/*
 * View contract for choosing a device group, covering list setup, warning dialogs, refresh
 * completion, and the adapter and request entity.
 */
package com.huawei.operation.module.scan.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.huawei.operation.module.scan.entity.DeviceGroupBean;
import com.huawei.operation.module.scan.entity.DeviceGroupEntity;
import com.huawei.operation.module.scan.ui.adapter.SelectGroupAdapter;

import java.util.List;

/**
 * Exposes the adapter so callers can read or change the list shown.
 */
public interface ISelectGroupView {
    // 获取Activity
    FragmentActivity getActivity();

    // 初始化View
    void initView(List<DeviceGroupBean> result);

    // 弹出警告框
    void showMessageDialog(String message, String sn, int replaceFlag);

    // 完成加载
    void finishRefresh();

    /**
     * Returns the adapter that backs the group list.
     */
    SelectGroupAdapter getAdapter();

    /**
     * Supplies the request body used to load the groups.
     */
    DeviceGroupEntity getRequestEntity();
}
