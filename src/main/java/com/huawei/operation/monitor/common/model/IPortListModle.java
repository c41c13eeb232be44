package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.PortBean;
import com.huawei.operation.monitor.common.bean.PortRequestEntity;

/**
 * query port list I/face
 */
public interface IPortListModle {
    /**
     * query port
     * @param portRequestEntity entity
     * @return BaseResult<PortBean>
     */
    BaseResult<PortBean> queryPortList(PortRequestEntity portRequestEntity);
}
