/*
 * Contract for fetching the devices bound in a group: it takes a DeviceNameListEntity and returns
 * a BaseResult of BindNameBean, and SelectBindNameListImpl implements it.
 */
package com.huawei.operation.module.scan.model;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.scan.entity.BindNameBean;
import com.huawei.operation.module.scan.entity.DeviceNameListEntity;

/**
 * 
 * 设备已绑定的名字接口
 * 
 */
public interface IBindNameListModel {

    BaseResult<BindNameBean> getBindNameList(DeviceNameListEntity entity);
}
