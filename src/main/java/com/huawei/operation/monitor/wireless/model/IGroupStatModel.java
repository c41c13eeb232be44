/*
 * Declares the statistics queries for a device group. Terminal count trend and traffic statistics
 * take a GroupTrendEntity. Busiest app, device and interface rankings take a DeviceGroupNumEntity,
 * and busiest terminals take a TopTerminalEntity. Each result comes wrapped in a BaseResult.
 */
package com.huawei.operation.monitor.wireless.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.DeviceGroupNumEntity;
import com.huawei.operation.monitor.common.bean.TrafficStatBean;
import com.huawei.operation.monitor.wired.bean.TopNFlowInterfaceBean;
import com.huawei.operation.monitor.wireless.bean.DevicesTeminalBean;
import com.huawei.operation.monitor.wireless.bean.GroupTrendEntity;
import com.huawei.operation.monitor.wireless.bean.TopTerminalEntity;
import com.huawei.operation.monitor.wireless.bean.TopTrafficApp;
import com.huawei.operation.monitor.wireless.bean.TopTrafficDevice;
import com.huawei.operation.monitor.wireless.bean.TopTrafficTerminal;

/**
 * In GroupStatModelImpl, getTsData returns null for an empty or unparsable reply, and getTcData
 * does not use its argument.
 */
public interface IGroupStatModel {

    /**
     * @param entity
     * @return 终端数量趋势数据
     */
    public BaseResult<DevicesTeminalBean> getTsData(GroupTrendEntity entity);

    /**
     * @param entity
     * @return 流量统计信息
     */
    public BaseResult<TrafficStatBean> getTcData(GroupTrendEntity entity);

    /**
     * @param entity
     * @return 首页获取最忙应用接口
     */
    public BaseResult<TopTrafficApp> getTopTrafficApp(DeviceGroupNumEntity entity);

    /**
     * @param entity
     * @return 首页获取最忙设备接口
     */
    public BaseResult<TopTrafficDevice> getTopTrafficDevice(DeviceGroupNumEntity entity);

    /**
     * @param entity
     * @return 首页获取最忙终端接口
     */
    public BaseResult<TopTrafficTerminal> getTopTrafficTerminal(TopTerminalEntity entity);

    /**
     * 最忙接口采用有线模块接口
     * 
     * @param entity
     * @return
     */
    public BaseResult<TopNFlowInterfaceBean> getTopNFlow(DeviceGroupNumEntity entity);
}
