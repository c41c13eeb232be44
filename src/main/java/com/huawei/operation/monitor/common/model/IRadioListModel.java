package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.RadioBean;
import com.huawei.operation.monitor.common.bean.RadioRequestEntity;

/**
 * query Radio List model interface
 */
public interface IRadioListModel {

    /**
     * Query Group radio list
     * @param entity entity
     * @return  BaseResult<RadioBean>
     */
    BaseResult<RadioBean> queryGroupRadioList(RadioRequestEntity entity);

    /**
     * Query Device Radio List
     * @param entity entity
     * @return BaseResult<RadioBean>
     */
    BaseResult<RadioBean> queryDeviceRadioList(RadioRequestEntity entity);
}
