package com.huawei.operation.module.deviceservice;

import com.huawei.operation.module.devicebean.DeviceEsnBean;
import com.huawei.operation.module.devicebean.DeviceFlashBean;
import com.huawei.operation.module.devicebean.DeviceGetRuMacBean;
import com.huawei.operation.module.devicebean.DeviceLoginBean;
import com.huawei.operation.module.devicebean.DeviceModifyPasswordBean;

/**
 * 登录验证
 *
 */
public interface IDeviceLoginView {
    /**
     * 登录请求结果
     */
    void dealDeviceLoginResult(String result);

    /**
     * 进入flash模式请求结果
     */
    void dealDeviceFlashResult(String result);

    /**
     * 修改密码请求结果
     */
    void dealDeviceModifyPasswordResult(String result);

    /**
     * 获取设备esn请求结果
     */
    void dealDeviceEsnResult(String result);

    /**
     * RU通过mac判断设备请求结果
     */
    void dealDeviceGetRuMacResult(String result);

    /**
     * 登录请求参数获取
     */
    DeviceLoginBean getDeviceLoginBean();

    /**
     * 进入flash模式请求参数获取
     */
    DeviceFlashBean getDeviceFlashBean();

    /**
     * 获取设备esn请求参数获取
     */
    DeviceEsnBean getDeviceEsnBean();

    /**
     * 修改密码请求参数获取
     */
    DeviceModifyPasswordBean getDeviceModifyPasswordBean();

    /**
     * RU通过mac判断设备请求参数获取
     */
    DeviceGetRuMacBean getDeviceRuMac();

    /**
     * RU提权请求参数获取
     */
    DeviceFlashBean getDeviceRuFlashBean();
}
