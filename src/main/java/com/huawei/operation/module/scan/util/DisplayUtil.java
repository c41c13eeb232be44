package com.huawei.operation.module.scan.util;

/**
 * TODO
 */
public class DisplayUtil {
}
