package com.huawei.operation.monitor.wireless.bean;

/**
 * An application of the top list by traffic; nothing reads its fields.
 */
public class TopTrafficApp {
}
