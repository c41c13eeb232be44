/*
 * A vertical strip of up to three image buttons inflated from dialog_more. Each setter shows its
 * slot and gives it an icon and click listener. A slot whose setter is never called keeps the
 * visibility the layout gives it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.campus.mobile.libwlan.R;

public class PopupWindowMore extends LinearLayout {

    private ImageView imageFirst;
    private ImageView imageSecond;
    private ImageView imageThird;

    public PopupWindowMore(Context context) {
        super(context);
        init(context);
        // Only this constructor forces vertical orientation; the XML constructors take orientation
        // from attributes.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public PopupWindowMore(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopupWindowMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's children to it, so the lookups
        // below find them; every setter depends on these fields being set here.
        LayoutInflater.from(context).inflate(R.layout.dialog_more, this);
        imageFirst = (ImageView) this.findViewById(R.id.more_first);
        imageSecond = (ImageView) this.findViewById(R.id.more_second);
        imageThird = (ImageView) this.findViewById(R.id.more_third);
    }

    public void setFirstClickListener(int resImg, View.OnClickListener listener) {
        // Visibility is forced on because the slot may start hidden in the layout.
        this.imageFirst.setVisibility(VISIBLE);
        this.imageFirst.setImageResource(resImg);
        this.imageFirst.setOnClickListener(listener);
    }

    public void setSecondClickListener(int resImg, View.OnClickListener listener) {
        this.imageSecond.setVisibility(VISIBLE);
        this.imageSecond.setImageResource(resImg);
        this.imageSecond.setOnClickListener(listener);
    }

    public void setThirdClickListener(int resImg, View.OnClickListener listener) {
        this.imageThird.setVisibility(VISIBLE);
        this.imageThird.setImageResource(resImg);
        this.imageThird.setOnClickListener(listener);
    }
}
