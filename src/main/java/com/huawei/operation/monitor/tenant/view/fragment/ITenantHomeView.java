package com.huawei.operation.monitor.tenant.view.fragment;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.TenantTerminalEntity;
import com.huawei.operation.monitor.common.bean.TerminalStatBean;
import com.huawei.operation.monitor.tenant.bean.UserExpirenceEntity;

/**
 * View side of the tenant home screen: user experience and terminal trend data.
 */
public interface ITenantHomeView extends IView {

    /**
     * @Title: getExpirenceEntity
     * @Description: 获取体验数据
     * @return: com.huawei.operation.monitor.tenant.bean.UserExpirenceEntity
     * @throw
     */
    UserExpirenceEntity getExpirenceEntity();

    /**
     * @Title: initUserExpirenceView
     * @Description: 用户体验温度计
     * @param resultJson
     *            :
     * @return: void
     * @throw
     */
    void initUserExpirenceView(String resultJson);

    /**
     * @Title: finishRefresh
     * @Description: 结束刷新
     * @return: void
     * @throw
     */
    void finishRefresh();

    /**
     * @Title: initTerminalStatView
     * @Description: 终端数量趋势统计
     * @param terminalStatBean
     *            :
     * @return: void
     * @throw
     */
    void initTerminalStatView(TerminalStatBean terminalStatBean);

    /**
     * @Title: getTenantEntity
     * @Description: 获取租户信息
     * @return: com.huawei.operation.monitor.common.bean.TenantTerminalEntity
     * @throw
     */
    TenantTerminalEntity getTenantEntity();

    /**
     * Fragment the presenter works through.
     */
    BaseFragment getFragment();
}
