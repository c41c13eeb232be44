/*
 * Builds the group score list from fixed data rather than a query. It returns three
 * DeviceGroupBean objects with hard-coded names and fault device counts of 8, 0 and 5, in that
 * order.
 */
package com.huawei.operation.monitor.wireless.presenter;

import com.huawei.operation.monitor.common.bean.DeviceGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * group optimization presenter
 */
public class GroupOptimizationPresenter {
    private static final int FIVE = 5;

    private static final int EIGHT = 8;

    private static final int ZERO = 0;

    /**
     * query group score
     *
     * @return List<DeviceGroupBean>
     */
    public List<DeviceGroupBean> queryGroupScoreInfo(){
        // A new list is built on each call, so changes a caller makes do not affect later calls.
        List<DeviceGroupBean> list = new ArrayList<>();
        DeviceGroupBean bean = new DeviceGroupBean();
        bean.setName("南京鼓楼分店AP设备组");
        bean.setFaultDeviceNum(EIGHT);
        DeviceGroupBean bean2 = new DeviceGroupBean();
        bean2.setName("南京雨花分店AP设备组");
        bean2.setFaultDeviceNum(ZERO);
        DeviceGroupBean bean3 = new DeviceGroupBean();
        bean3.setName("南京仙林分店AP设备组");
        bean3.setFaultDeviceNum(FIVE);


        list.add(bean);
        list.add(bean2);
        list.add(bean3);
        return list;
    }
}
