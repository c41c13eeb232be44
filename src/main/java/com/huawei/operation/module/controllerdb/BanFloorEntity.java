package com.huawei.operation.module.controllerdb;

/**
 * TODO
 */
public class BanFloorEntity {
}
