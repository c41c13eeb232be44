/*
 * Adds no behaviour of its own: every coordinate, zoom and drawing method is inherited, and the
 * constructor only passes the context upward.
 */
package com.huawei.operation.module.mine.services.impl;

import android.content.Context;

import com.huawei.operation.module.mine.services.IDrawViewService;

/**
 * The WLAN tools' floor plan canvas service, for the deployment canvas.
 */
public class DrawViewServiceImpl
    extends com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.impl.DrawViewServiceImpl
    implements IDrawViewService {
    public DrawViewServiceImpl(Context context) {
        super(context);
    }
}
