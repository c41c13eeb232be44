/*
 * Single-line TextView that reports itself as always focused, so text too long for the line keeps
 * scrolling as a marquee without the view taking real focus.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯文本：始终当作有焦点，使过长的文字滚动显示
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee loop without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
