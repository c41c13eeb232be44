package com.huawei.operation.monitor.common.bean;

/**
 * An item of the terminal list reply (ITeminalListModel); nothing reads its fields.
 */
public class TeminalListBean {
}
