package com.huawei.operation.module.mine.services;

/**
 * Coordinates, zoom and drawing of a floor plan canvas: the same service the WLAN tools' plans
 * use, under the name the deployment canvas uses.
 */
public interface IDrawViewService
    extends com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.IDrawViewService {
}
