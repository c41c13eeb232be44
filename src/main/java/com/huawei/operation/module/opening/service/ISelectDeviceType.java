/*
 * Reports a device type, by purview code, being selected or cleared.
 */
package com.huawei.operation.module.opening.service;

public interface ISelectDeviceType {
    void selectDevceType(String purviewCode, boolean isSelcet);
}
