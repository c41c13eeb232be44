/*
 * Supplies two delete-request beans, DeleteDevicesBean and DeleteOldVerDevicesBean, and receives
 * either an error code or a raw result string; its host can be any FragmentActivity.
 */
package com.huawei.operation.module.controllerservice.view;

import android.support.v4.app.FragmentActivity;

import com.huawei.operation.module.controllerbean.DeleteDevicesBean;
import com.huawei.operation.module.controllerbean.DeleteOldVerDevicesBean;

/**
 * Description: IDeleteDevicesView
 */
public interface IDeleteDevicesView {
    void dealErrorResult(String errcode);

    void dealDeleteDevicesResult(String result);

    DeleteDevicesBean getDeleteDevicesBean();

    DeleteOldVerDevicesBean getOldVerDeleteDevicesBean();

    FragmentActivity getActivity();
}
