/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.huawei.operation.monitor.common.bean;

public class ToolsBean {
}
