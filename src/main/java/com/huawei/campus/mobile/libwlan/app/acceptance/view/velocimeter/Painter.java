/*
 * A drawable layer of a dial: it keeps its own colour, takes the new size when the dial's size
 * changes, and draws onto the given canvas.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.velocimeter;

import android.graphics.Canvas;

/**
 * One layer of the speed dial (scale, needle, end marks): drawn in the dial's size, in its colour.
 */
public interface Painter {
    void draw(Canvas canvas);

    void setColor(int color);

    int getColor();

    /**
     * Height comes before width here, the reverse of the order in View.onSizeChanged.
     */
    void onSizeChanged(int height, int width);
}
