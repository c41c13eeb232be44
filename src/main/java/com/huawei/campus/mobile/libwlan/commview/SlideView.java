package com.huawei.campus.mobile.libwlan.commview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * The shared name of the list row with edit and delete buttons that slides open; the row itself
 * is the AP calculator's {@link com.huawei.campus.mobile.libwlan.apcal.boqcal.view.SlideView}.
 */
public class SlideView extends com.huawei.campus.mobile.libwlan.apcal.boqcal.view.SlideView {
    public SlideView(Context context, Resources resource, View v, int position, ViewOnclickListener listener) {
        super(context, resource, v, position, listener);
    }
}
