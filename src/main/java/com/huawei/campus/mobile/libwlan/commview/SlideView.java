/*
 * Row of a sliding list whose layout and behaviour come from the AP calculator's SlideView; this
 * subclass shows the edit button and sends its taps to the listener's editclick with the row's
 * position.
 */
package com.huawei.campus.mobile.libwlan.commview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.huawei.campus.mobile.libwlan.R;

/**
 * The shared name of the list row with edit and delete buttons that slides open; the row itself
 * is the AP calculator's {@link com.huawei.campus.mobile.libwlan.apcal.boqcal.view.SlideView},
 * whose edit button this row shows and reports to the listener with the row's position.
 */
public class SlideView extends com.huawei.campus.mobile.libwlan.apcal.boqcal.view.SlideView {
    public SlideView(Context context, Resources resource, View v, final int position,
                     final ViewOnclickListener listener) {
        super(context, resource, v, position, listener);
        // The edit button is looked up in the row the parent class built and made visible.
        View edit = findViewById(R.id.edit);
        edit.setVisibility(VISIBLE);
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one given when the row was made, so the listener is told
                // that position.
                listener.editclick(position);
            }
        });
    }
}
