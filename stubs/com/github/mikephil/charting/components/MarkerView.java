/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view from a layout that the chart shows over the selected value.
 */
public abstract class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public abstract void refreshContent(Entry e, Highlight highlight);

    public abstract int getXOffset(float xpos);

    public abstract int getYOffset(float ypos);

    /**
     * Draws the marker at the given position, moved by its offsets.
     */
    public void draw(Canvas canvas, float posx, float posy) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        float x = posx + getXOffset(posx);
        float y = posy + getYOffset(posy);
        canvas.translate(x, y);
        draw(canvas);
        canvas.translate(-x, -y);
    }
}
