/*
 * Lays a dark click-catching FrameLayout over the whole window, marks chosen views on it and
 * places a centred hint. Build it with the screen and a type that picks the hint text. Call
 * addView for each view after layout, so their on-screen rectangles are known. Then call show once
 * to attach it to the window's decor view. A tap anywhere removes the overlay and, on
 * DeviceDeployActivity, calls setKnow.
 */
package com.huawei.operation.module.opening.ui.view.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;

/**
 * First-use guide over a screen: dims the screen, frames the views added and shows a hint; a tap
 * anywhere closes it, and device deployment then starts (setKnow).
 */
public class NewbieGuideManager {
    private final Activity activity;

    /**
     * Only type 1 changes anything: it picks the choose-floor hint in show; any other value gives
     * the tap-to-close hint.
     */
    private final int type;

    private final FrameLayout guideLayout;

    public NewbieGuideManager(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        guideLayout = new FrameLayout(activity);
        guideLayout.setBackgroundColor(0xB0000000);
        // The whole overlay is one click target, so the framed views underneath receive no taps
        // while the guide shows.
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (NewbieGuideManager.this.activity instanceof DeviceDeployActivity) {
                    ((DeviceDeployActivity) NewbieGuideManager.this.activity).setKnow();
                }
            }
        });
    }

    /**
     * Frames the given view on the guide; shape is how it is framed (1 a rectangle).
     */
    public NewbieGuideManager addView(View view, int shape) {
        // getGlobalVisibleRect gives window coordinates; used as margins in a layout attached to
        // the decor view, they place the frame over the same spot.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        View frame = new View(activity);
        // Shape 1 draws a faint light fill; any other shape adds an invisible frame.
        frame.setBackgroundColor(shape == 1 ? 0x40FFFFFF : Color.TRANSPARENT);
        // Math.max keeps a frame at least 1 px wide and high. A view with no visible area, for
        // example one not yet laid out, still gets a frame, a 1 by 1 block at its rect's corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(rect.width(), 1),
            Math.max(rect.height(), 1));
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        guideLayout.addView(frame, params);
        // Returns this so several views can be chained before show.
        return this;
    }

    public void show() {
        TextView hint = new TextView(activity);
        hint.setTextColor(Color.WHITE);
        // The hint is added after the frames, so it draws on top of them.
        hint.setText(type == 1 ? R.string.wlan_guide_choose_floor : R.string.wlan_guide_tap_to_close);
        guideLayout.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(guideLayout);
    }

    /**
     * Safe to call when the guide was never shown or is already gone, because a null parent skips
     * removal.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) guideLayout.getParent();
        if (parent != null) {
            parent.removeView(guideLayout);
        }
    }
}
