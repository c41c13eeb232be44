/*
 * Declares what the wireless home screen must provide. It receives terminal and network-health
 * beans to show, and it returns a health bean, a trend entity and a group-id entity. It also gives
 * the hosting fragment and finishRefresh to end a refresh.
 */
package com.huawei.operation.monitor.wireless.view.fragment;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.DeviceGroupIdEntity;
import com.huawei.operation.monitor.wireless.bean.DevicesTeminalBean;
import com.huawei.operation.monitor.wireless.bean.GroupTrendEntity;
import com.huawei.operation.monitor.wireless.bean.NetWorkHealthBean;

public interface IWirelessHomeView extends IView {
    void initTerminalView(DevicesTeminalBean bean);

    void initNetWorkHealthView(NetWorkHealthBean bean);

    NetWorkHealthBean getBean();

    GroupTrendEntity getGroupTrendEntity();

    BaseFragment getFragment();

    DeviceGroupIdEntity getGroupIdEntity();

    void finishRefresh();
}
