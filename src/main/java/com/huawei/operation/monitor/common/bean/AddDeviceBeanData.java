package com.huawei.operation.monitor.common.bean;

/**
 * An item of the data list in the reply to adding a device; nothing reads its fields.
 */
public class AddDeviceBeanData {
}
