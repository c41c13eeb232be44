package com.huawei.operation.monitor.wireless.view.activity;

/**
 * IGroupOptimizationView
 *
 */
public interface IGroupOptimizationView {
}
