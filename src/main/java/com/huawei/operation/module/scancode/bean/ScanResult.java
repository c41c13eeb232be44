package com.huawei.operation.module.scancode.bean;

/**
 * TODO
 */
public class ScanResult {
}
