package com.huawei.operation.monitor.common.bean;

/**
 * An item of the fail or success list in the reply to adding a device; nothing reads its fields.
 */
public class AddDeviceMsgBean {
}
