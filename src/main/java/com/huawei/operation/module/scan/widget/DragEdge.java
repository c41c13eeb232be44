package com.huawei.operation.module.scan.widget;

/**
 * 拖拽在item上的边：有两个边，左或右
 * 
 */
public enum DragEdge {
    // 拖拽的左边
    Left,
    // 拖拽右边
    Right;
}
