package com.huawei.operation.module.scan.widget;

/**
 * 模式, 单选，多选
 * 
 */
public enum Mode {
    // 单选
    Single,
    // 多选
    Multiple;
}
