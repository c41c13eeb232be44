package com.huawei.operation.module.scan.entity;

/**
 * TODO
 */
public class DeviceDetailBean {
}
