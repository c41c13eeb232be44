package com.huawei.operation.module.deviceservice;

import com.huawei.operation.module.devicebean.DeviceFlashBean;
import com.huawei.operation.module.devicebean.DeviceRestartBean;
import com.huawei.operation.module.devicebean.DeviceRestorebean;
import com.huawei.operation.module.devicebean.DeviceTracerouteBean;
import com.huawei.operation.module.devicebean.PingBean;

/**
 * AP维护工具
 *
 */
public interface IApToolView {
    /**
     * 返回当前的ApToolActivity
     */
    ApToolActivity getCurrentActivity();

    /**
     * Ping诊断
     */
    void dealPingResult(String result);

    /**
     * tracert诊断
     */
    void dealTracerouteResult(String result);

    /**
     * 恢复出厂设置
     */
    void dealResotreSettingResult(String result);

    /**
     * 重启设备
     */
    void dealRestartResult(String result);

    /**
     * 进入flash模式
     */
    void dealFlashResult(String result);

    /**
     * Ping诊断参数获取
     */
    PingBean getPingBean();

    /**
     * tracert诊断参数获取
     */
    DeviceTracerouteBean getDeviceTracerouteBean();

    /**
     * 恢复出厂设置参数获取
     */
    DeviceRestorebean restoreSetting();

    /**
     * 重启设备参数获取
     */
    DeviceRestartBean getDeviceRestartBean();

    /**
     * 进入flash模式参数获取
     */
    DeviceFlashBean getDeviceFlashBean();
}
