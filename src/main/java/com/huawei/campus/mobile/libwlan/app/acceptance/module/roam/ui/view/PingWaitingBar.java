/*
 * The animation runs entirely on UpdateHandler messages whose what field is a step counter: each
 * step lights child (what % NUM), unlights the previously lit dot held in mOldDot and queues step
 * what+1 after 200 ms. A message with what -1 unlights the current dot and drops every queued
 * step. init lays out the dots and queues step 0; onAttachedToWindow restarts from the lit dot
 * while waiting is true, and onDetachedFromWindow clears the queue. stopWaiting clears waiting and
 * posts a Remove, which sends the -1 message.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.campus.mobile.libwlan.R;

/**
 * Row of NUM dots in which the highlight moves one dot to the right every 200 ms, wrapping at the
 * end, until stopWaiting is called; it pauses while the bar is off the screen.
 */
@SuppressLint("NewApi")
public class PingWaitingBar extends LinearLayout {
    private static final int NUM = 3; // 小圆点的数量

    private Context context;
    private int margin = 10; // 圆点的边距
    private ImageView mOldDot; // 表示上一个高亮的点
    /**
     * Created at field initialisation, so it exists before init runs from the constructor; the
     * no-argument Handler binds to the constructing thread's Looper, so the view must be built on
     * a thread that has one, such as the main thread.
     */
    private Handler handler = new UpdateHandler();
    /**
     * Read only by onAttachedToWindow to decide whether to restart the animation.
     */
    private boolean waiting = true; // false once stopWaiting is called

    public PingWaitingBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PingWaitingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PingWaitingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER); // 居中显示
        // The unselected indicator bitmap is decoded only to take its size; every dot gets that
        // width and height.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.office_waitingbar_indicator);
        // 指定图片的宽高
        LayoutParams tLayoutParams = new LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        tLayoutParams.leftMargin = margin;
        tLayoutParams.rightMargin = margin;
        // All NUM dots share the one LayoutParams instance built above, with the margin value
        // current at construction.
        for (int i = 0; i < NUM; i++) {
            ImageView vDot = new ImageView(context);
            vDot.setLayoutParams(tLayoutParams);
            if (i == 0) { // 初始显示第一个
                vDot.setBackgroundResource(R.mipmap.office_waitingbar_indicator_sel);
            }
            else {
                vDot.setBackgroundResource(R.mipmap.office_waitingbar_indicator);
            }
            addView(vDot);
        }

        // The first dot is already lit, so the first step (what 0) unlights and relights dot 0,
        // and the visible motion starts with step 1.
        mOldDot = (ImageView) getChildAt(0);

        Message message = new Message();
        message.obj = 0;
        // Queues step 0; it is handled once the looper reaches it, after the constructor returns.
        handler.sendEmptyMessage(0);
    }

    /**
     * 停止动画
     *
     */
    public void stopWaiting() {
        // After this, re-attaching the view no longer restarts the cycle.
        waiting = false;
        Handler handler = new Handler();
        // The -1 message is queued behind anything already due, so a step that is already due may
        // still run before the highlight is cleared.
        handler.post(new Remove());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shown again while still waiting: the highlight moves on from the dot it stopped at.
        if (waiting) {
            // Clearing first keeps two step chains from running at once, for instance the step 0
            // queued by init and this restart.
            handler.removeCallbacksAndMessages(null);
            // Restarts at the lit dot's index: if dot 1 was lit, step 1 relights it and dot 2
            // follows 200 ms later; the counter restarts small instead of continuing from its old
            // value.
            handler.sendEmptyMessage(indexOfChild(mOldDot));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen closed: no step stays queued to keep the view and its activity alive.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 设置小圆点之间的间距
     *
     */
    public void setMargin(int value) {
        this.margin = value;
        invalidate();
    }

    @SuppressLint("HandlerLeak")
    private class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example with NUM 3: what 3 lights child 0, what 4 lights child 1, so the highlight
            // wraps without resetting the counter.
            int tPosition = msg.what;
            if (mOldDot != null) {
                // -1 is the stop signal sent by Remove; every other value is a step.
                if (-1 != tPosition) {
                    mOldDot.setBackgroundResource(R.mipmap.office_waitingbar_indicator);
                    ImageView currentDot = (ImageView) getChildAt(tPosition % NUM);
                    currentDot.setBackgroundResource(R.mipmap.office_waitingbar_indicator_sel);
                    mOldDot = currentDot;
                    tPosition++;
                    sendEmptyMessageDelayed(tPosition, 200); // 延迟200ms发消息
                }
                else {
                    // After a stop no dot is lit, and removing every queued message ends the chain
                    // so no delayed step relights one.
                    mOldDot.setBackgroundResource(R.mipmap.office_waitingbar_indicator);
                    removeCallbacksAndMessages(null);
                }
            }
        }
    }

    /**
     * Posted by stopWaiting so the stop goes through the same handler queue as the steps.
     */
    private class Remove implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessage(-1);
        }
    }
}
