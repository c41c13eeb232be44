package com.huawei.operation.monitor.tenant.view.fragment;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.operation.monitor.tenant.bean.DeleteSSIDEntity;
import com.huawei.operation.monitor.tenant.bean.DeleteSSIDResultBean;
import com.huawei.operation.monitor.tenant.bean.SSIDBean;
import com.huawei.operation.monitor.tenant.bean.SSIDEntity;

import java.util.List;

/**
 * View side of the SSID screen; the presenter reads the entities below and reports results back.
 */
public interface INetworkView {

    /**
     * @Title: finishRefresh
     * @Description: 结束刷新
     * @return: void
     * @throw
     */
    void finishRefresh();

    /**
     * 获取当前场地id
     *
     * @return
     */
    String getCurrentSiteId();

    // 获取添加SSID实体
    SSIDEntity getAddSSIDEntity();

    // 获取修改SSID实体
    SSIDEntity getModifySSIDEntity();

    // 获取删除SSID列表实体
    DeleteSSIDEntity getDeleteSSIDListEntity();

    /**
     * @Title: getFragment
     * @Description: 获取Fragment
     * @return: BaseFragment
     * @throw
     */
    BaseFragment getFragment();

    /**
     * 处理获取当前场地SSID列表的返回结果
     *
     * @param listSSIDBean
     */
    void dealWithGetCurrentSiteSSIDListResult(List<SSIDBean> listSSIDBean);

    /**
     * 处理添加SSID到当前场地的返回结果
     *
     * @param ssidBean
     *            ，创建success的SSID
     */
    void dealWithAddSSIDToCurrentSiteResult(SSIDBean ssidBean);

    /**
     * 修改SSID到当前场地的返回结果
     *
     * @param ssidBean
     *            ，创建success的SSID
     */
    void dealWithModifySSIDInCurrentSite(SSIDBean ssidBean);

    // 处理返回结果
    void dealWithDeleteSSIDResult(DeleteSSIDResultBean deleteSSIDResultBean);
}
