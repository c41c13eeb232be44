package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.TeminalListBean;
import com.huawei.operation.monitor.common.bean.TeminalListEntity;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.bean.TerminalRequestEntity;

/**
 * Query terminals model interface
 */
public interface ITeminalListModel {

    /**
     * Query Teminal List
     * @param entity entity
     * @return BaseResult<TeminalListBean>
     */
    BaseResult<TeminalListBean> queryTeminalList(TeminalListEntity entity);

    /**
     * Query Terminal devices
     * @param entity TerminalRequestEntity
     * @return BaseResult<TerminalBean>
     */
    BaseResult<TerminalBean> queryTerminals(TerminalRequestEntity entity);
}
