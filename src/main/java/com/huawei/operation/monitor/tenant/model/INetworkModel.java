package com.huawei.operation.monitor.tenant.model;

import com.huawei.operation.monitor.tenant.bean.DeleteSSIDEntity;
import com.huawei.operation.monitor.tenant.bean.SSIDEntity;

/**
 * 网络浏览页面Model.
 *
 */
public interface INetworkModel {
    /**
     * 获取当前站点下的AP与SSID的关联列表.
     *
     * @param localSiteId 本地站点ID
     * @return Controller返回信息
     */
    String getCurrentSiteAPSSIDList(String localSiteId);

    /**
     * 为当前站点添加SSID.
     *
     * @param ssidEntity SSID参数实体类
     * @return Controller返回信息
     */
    String addSSIDToCurrentSite(SSIDEntity ssidEntity);

    /**
     * 修改当前站点的SSID.
     *
     * @param ssidEntity SSID参数实体类
     * @return Controller返回信息
     */
    String modifySSIDInCurrentSite(SSIDEntity ssidEntity);

    /**
     * 为当前站点删除SSID.
     *
     * @param deleteSSIDEntity SSID参数实体类
     * @return Controller返回信息
     */
    String deleteSSIDInCurrentSite(DeleteSSIDEntity deleteSSIDEntity);
}
