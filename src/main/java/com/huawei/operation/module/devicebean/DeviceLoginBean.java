package com.huawei.operation.module.devicebean;

/**
 * TODO
 */
public class DeviceLoginBean {
}
