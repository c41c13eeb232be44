/*
 * Declares what a group statistics screen must provide. Getter methods return entity objects, and
 * the init and update methods take beans or lists to show: terminal stats, traffic stats, top
 * terminals and devices, top interfaces by flow, and SSIDs. The contract also covers the hosting
 * fragment, an SSID adapter, an integer status and finishRefresh to end a refresh.
 */
package com.huawei.operation.monitor.wireless.view.fragment;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.DeviceGroupNumEntity;
import com.huawei.operation.monitor.common.bean.SSIDBean;
import com.huawei.operation.monitor.common.bean.SSIDRequestEntity;
import com.huawei.operation.monitor.common.bean.TrafficStatBean;
import com.huawei.operation.monitor.common.view.adapter.SSIDAdapter;
import com.huawei.operation.monitor.wired.bean.TopNFlowInterfaceBean;
import com.huawei.operation.monitor.wireless.bean.DevicesTeminalBean;
import com.huawei.operation.monitor.wireless.bean.GroupTrendEntity;
import com.huawei.operation.monitor.wireless.bean.TopTerminalEntity;
import com.huawei.operation.monitor.wireless.bean.TopTrafficDevice;
import com.huawei.operation.monitor.wireless.bean.TopTrafficTerminal;

import java.util.List;

public interface IGroupStatView extends IView {
    DeviceGroupNumEntity getGroupNumEntity();

    GroupTrendEntity getTrendEntity();

    TopTerminalEntity getTopTerminalEntity();

    void initTerminalStatView(DevicesTeminalBean bean);

    void initTrafficStatView(TrafficStatBean bean);

    void initTopTrafficTerminal(List<TopTrafficTerminal> list);

    void initTopTrafficDevice(List<TopTrafficDevice> list);

    void updateTopNFlowInterfaces(List<TopNFlowInterfaceBean> datas);

    BaseFragment getFragment();

    void finishRefresh();

    /**
     * Returns an int whose values are not defined by this interface.
     */
    int getStatus();

    SSIDAdapter getAdapter();

    SSIDRequestEntity getSSIDEntity();

    void initSSIDList(List<SSIDBean> beans);
}
