package com.huawei.operation.module.mine.services.impl;

/**
 * TODO
 */
public class ApMgrServiceImp implements IApMgrService{
}
