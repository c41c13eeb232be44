/*
 * Gives the AP calculator's sliding list a name in the common view package; both constructors pass
 * straight to it and add no behaviour of their own.
 */
package com.huawei.campus.mobile.libwlan.commview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shared name of the list whose rows slide open; the list itself is the AP calculator's
 * {@link com.huawei.campus.mobile.libwlan.apcal.boqcal.view.SliderListView}.
 */
public class SliderListView extends com.huawei.campus.mobile.libwlan.apcal.boqcal.view.SliderListView {
    public SliderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
