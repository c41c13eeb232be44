package com.huawei.operation.module.controllerbean;

/**
 * TODO
 */
public class DeviceDataByEsnBean {
}
