package com.huawei.operation.module.deviceservice;

import android.content.Context;

import com.huawei.operation.module.devicebean.DeviceConfigMessageBean;
import com.huawei.operation.module.devicebean.DeviceDataBean;
import com.huawei.operation.module.devicebean.DeviceDataRuBean;
import com.huawei.operation.module.devicebean.DeviceDataSecBean;
import com.huawei.operation.module.devicebean.DeviceDatafirstBean;
import com.huawei.operation.module.devicebean.DeviceDiagnoseBean;
import com.huawei.operation.module.devicebean.DeviceDisconnectBean;
import com.huawei.operation.module.devicebean.DeviceEsnBean;
import com.huawei.operation.module.devicebean.DeviceFlashBean;
import com.huawei.operation.module.devicebean.DeviceGetRuMacBean;
import com.huawei.operation.module.devicebean.DeviceLoginBean;
import com.huawei.operation.module.devicebean.DeviceModifyConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceModifyPasswordBean;
import com.huawei.operation.module.devicebean.DeviceOpenConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceQuitBean;
import com.huawei.operation.module.devicebean.DeviceRestartBean;
import com.huawei.operation.module.devicebean.DeviceRestorebean;
import com.huawei.operation.module.devicebean.DeviceSaveConfigBean;
import com.huawei.operation.module.devicebean.DeviceSystemNameAndUptimeBean;
import com.huawei.operation.module.devicebean.DeviceTracerouteBean;
import com.huawei.operation.module.devicebean.PingBean;

/**
 * 设备请求接口
 *
 */
public interface IDeviceModel {
    /**
     * 设备登录
     */
    String deviceLogin(DeviceLoginBean bean, Context context);

    /**
     * 设备修改密码
     */
    String deviceModifyPassword(DeviceModifyPasswordBean bean, String token);

    /**
     * 获取设备esn
     */
    String getDeviceEsn(DeviceEsnBean bean, String token);

    /**
     * 设备进入flash模式
     */
    String deviceFlash(DeviceFlashBean bean, String token);

    /**
     * RU获取mac判断是否是RU
     */
    String getRuMac(DeviceGetRuMacBean bean, String token);

    /**
     * RU进入flash模式
     */
    String deviceRuFlash(DeviceFlashBean bean, String token);

    /**
     * 运维连接诊断
     */
    String deviceJudge(DeviceDiagnoseBean bean, String token);

    /**
     * 获取建立运维通道数据
     */
    String getDeviceData(DeviceDatafirstBean bean, String token);

    /**
     * 获取RU数据
     */
    String getRuData(DeviceDataRuBean bean, String token);

    /**
     * 获取设备名称和在线时长
     */
    String getDeviceSystemNameAndUptime(DeviceSystemNameAndUptimeBean bean, String token);

    /**
     * 获取本地运维通道首次数据
     */
    String getDeviceDataFirst(DeviceDatafirstBean bean, String token);

    /**
     * 获本地运维通道数据
     */
    String getDeviceDataSec(DeviceDataSecBean bean, String token);

    /**
     * 获取运维通道获取AP数据
     */
    String getDeviceApData(DeviceDataBean bean, String token);

    /**
     * 配置维护管理
     */
    String deviceModifyConfigConfiguration(DeviceModifyConfigurationBean bean, String token);

    /**
     * 开始配置管理
     */
    String deviceOpenConfiguration(DeviceOpenConfigurationBean bean, String token);

    /**
     * 退出登录
     */
    String deviceQuit(DeviceQuitBean bean, String token);

    /**
     * 获取本地接入点配置管理数据
     */
    String getDeviceConfigMessage(DeviceConfigMessageBean bean, String token);

    /**
     * 二次打开配置管理
     */
    String deviceSecondOpenConfiguration(DeviceModifyConfigurationBean bean, String token);

    /**
     * Ping
     */
    String devicePing(PingBean bean, String token);

    /**
     * traceroute
     */
    String deviceTraceroute(DeviceTracerouteBean bean, String token);

    /**
     * 恢复出厂设置
     */
    String restoreSetting(DeviceRestorebean bean, String token);

    /**
     * 设备重启
     */
    String deviceRestart(DeviceRestartBean bean, String token);

    /**
     * 断开设备连接
     */
    String deviceDisconnect(DeviceDisconnectBean bean, String token);

    /**
     * 保存配置
     */
    String saveConfig(DeviceSaveConfigBean bean, String token);
}
