package com.huawei.operation.module.mine.services;

/**
 * TODO
 */
public interface IFloorSelectListener {
}
