/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.huawei.operation.monitor.wireless.bean;

public class GroupScoreInfoBean {
}
