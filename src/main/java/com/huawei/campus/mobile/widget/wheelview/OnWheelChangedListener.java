package com.huawei.campus.mobile.widget.wheelview;

import android.widget.LinearLayout;

/**
 * Wheel changed listener interface.
 * <p>
 * The onLayChanged() method is called whenever current wheel positions is changed.
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed.
     * 
     * @param wheel the wheel view whose state has changed.
     * @param oldValue the old value of current item.
     * @param newValue the new value of current item.
     * @param linearLayout the linerlayout of current item.
     */
    void onLayChanged(WheelView wheel, int oldValue, int newValue, LinearLayout linearLayout);
}
