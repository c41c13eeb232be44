package com.huawei.operation.monitor.common.view.fragment;

import com.huawei.operation.monitor.common.bean.AlarmBean;

/**
 * 在查看AP或者有线设备详情时一键清除本设备的告警后的监听接口
 */
public interface OnAlarmCleanListener {

    /**
     * 告警清除后的回调
     * @param bean
     *            清除告警后返回的数据
     */
    void onAlarmClean(AlarmBean bean);

}
