package com.huawei.operation.module.deviceservice;

import com.huawei.operation.module.devicebean.DeviceDataSecBean;
import com.huawei.operation.module.devicebean.DeviceDatafirstBean;
import com.huawei.operation.module.devicebean.DeviceDiagnoseBean;
import com.huawei.operation.module.devicebean.DeviceModifyConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceOpenConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceRestorebean;
import com.huawei.operation.module.devicebean.DeviceSystemNameAndUptimeBean;
import com.huawei.operation.module.localap.ui.activity.LocalAPActivity;

/**
 * 本地接入点模型
 *
 */
public interface ILocalApView {
    /**
     * 返回当前的LocalAPActivity
     */
    LocalAPActivity getCurrentActivity();

    /**
     * 本地接入点运维通道数据
     */
    void dealDeviceFirstDataResult(String result);

    /**
     * 本地接入点运维通道数据
     */
    void dealDeviceSecDataResult(String result);

    /**
     * 设备名称和已用时长结果处理
     */
    void dealDeviceSystemNameAndUptimeResult(String result);

    /**
     * 诊断结果处理
     */
    void dealDiagnoseResult(String result);

    /**
     * 二次诊断结果处理
     */
    void dealDiagnoseSecResult(String result);

    /**
     * 配置管理结果处理
     */
    void dealOpenConfigurationResult(String result);

    /**
     * 首次配置管理结果处理
     */
    void dealOpenFirstConfiguration(String result);

    /**
     * 退出
     */
    void dealQuitResult(String result);

    /**
     * 传送数据结果处理
     */
    void dealConfigMessage(String result);

    /**
     * 恢复出厂设置
     */
    DeviceRestorebean restoreSetting();

    /**
     * 诊断的地址的请求体
     */
    DeviceDiagnoseBean getDeviceDiagnoseBean();

    /**
     * 获取运维通道传送数据请求体
     */
    DeviceDatafirstBean getDeviceFirstDataBean();

    /**
     * 获本地运维通道数据请求体
     */
    DeviceDataSecBean getDeviceSecDataBean();

    /**
     * 获取AP设备名称和已用时长
     */
    DeviceSystemNameAndUptimeBean getDeviceSystemNameAndUptimeBean();

    /**
     * 配置维护管理请求体
     */
    DeviceModifyConfigurationBean openConfiguration();

    /**
     * 开始配置管理请求体
     */
    DeviceOpenConfigurationBean openFirstConfiguration();
}
