/*
 * Draws a translucent mask around a centred square and a bar that sweeps down it. On each frame
 * onDraw takes the square from getFramingRect, paints four mask strips and the bar, and moves the
 * bar down. It then schedules the next frame for the square's area only, so the animation keeps
 * itself going while the view is drawn.
 */
package com.huawei.campus.mobile.widget.scancode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.campus.mobile.widget.R;

/**
 * The scanning frame over the camera picture: the outside is darkened and a line moves down the
 * frame while scanning.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 40L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Rect frame = new Rect();

    private int lineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The square in the middle where codes are read, in view coordinates.
     */
    public Rect getFramingRect() {
        // The side is three fifths of the shorter edge: a 1080 by 1920 view gives 648, left 216
        // and top 636. Before layout the size is 0, the rect is empty, and onDraw draws nothing
        // and schedules nothing.
        int size = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getFramingRect();
        if (rect.isEmpty()) {
            return;
        }
        paint.setColor(getResources().getColor(R.color.viewfinder_mask));
        paint.setAlpha(0x60);
        canvas.drawRect(0, 0, getWidth(), rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom + 1, paint);
        canvas.drawRect(rect.right + 1, rect.top, getWidth(), rect.bottom + 1, paint);
        canvas.drawRect(0, rect.bottom + 1, getWidth(), getHeight(), paint);
        paint.setAlpha(0xff);
        paint.setColor(getResources().getColor(R.color.result_view));
        if (lineTop < rect.top || lineTop > rect.bottom) {
            lineTop = rect.top;
        }
        canvas.drawRect(rect.left, lineTop, rect.right, lineTop + 3, paint);
        // At 5 px per 40 ms frame, a 648 px square is crossed in about 130 frames, or 5.2 s,
        // before the bar jumps back to the top.
        lineTop += 5;
        postInvalidateDelayed(ANIMATION_DELAY, rect.left, rect.top, rect.right, rect.bottom);
    }
}
