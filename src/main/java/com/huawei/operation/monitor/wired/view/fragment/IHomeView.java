/*
 * Defines the view contract that HomeFragment implements and hands to its presenter: the view
 * supplies two request entities and its fragment, and receives top-N interface and device lists
 * plus a signal that a refresh has finished.
 */
package com.huawei.operation.monitor.wired.view.fragment;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.operation.monitor.common.bean.DeviceGroupNumEntity;
import com.huawei.operation.monitor.wired.bean.TopNFlowInterfaceBean;
import com.huawei.operation.monitor.wired.bean.TopNFlowRequestEntity;
import com.huawei.operation.monitor.wireless.bean.TopTrafficDevice;

import java.util.List;

public interface IHomeView {

    void finishRefresh();

    /**
     * HomeFragment's implementation accepts a null or empty list and then leaves its chart
     * unchanged.
     */
    void updateTopNFlowInterfaces(List<TopNFlowInterfaceBean> result);

    void updateTopNFlowDevices(List<TopTrafficDevice> result);

    TopNFlowRequestEntity getTopNFlowRequestEntity();

    DeviceGroupNumEntity getDeviceGroupNumEntity();

    BaseFragment getFragment();

}
