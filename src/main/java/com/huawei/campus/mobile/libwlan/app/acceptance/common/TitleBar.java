/*
 * A custom title bar inflated from common_title_bar_layout, with a back icon, a title text, a text
 * action and three icon actions. Each action setter makes its view visible and attaches the
 * listener; only the first icon has a method to hide it again. Getters hand out the views
 * themselves for changes the setters don't cover. Background color calls go to the inner root
 * layout rather than to this view.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

public class TitleBar extends RelativeLayout {

    private ImageView tvBack;
    private TextView tvTitle;
    private TextView tvMore;
    private ImageView ivMoreFirst;
    private ImageView ivMoreSecond;
    private ImageView ivMoreThird;
    private RelativeLayout rlRoot;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_title_bar_layout, this);
        rlRoot = (RelativeLayout) this.findViewById(R.id.rl_root);
        // The id tv_title is the back ImageView; the title text is tv_title_message.
        tvBack = (ImageView) this.findViewById(R.id.tv_title);
        tvTitle = (TextView) this.findViewById(R.id.tv_title_message);
        tvMore = (TextView) this.findViewById(R.id.tv_more);
        ivMoreFirst = (ImageView) this.findViewById(R.id.iv_first);
        ivMoreSecond = (ImageView) this.findViewById(R.id.iv_second);
        ivMoreThird = (ImageView) this.findViewById(R.id.iv_third);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the previous text unchanged instead of clearing it.
        if (!TextUtils.isEmpty(title)) {
            this.tvTitle.setText(title);
        }
    }

    public void setTitleClickListener(String title, OnClickListener listener) {
        if (!TextUtils.isEmpty(title)) {
            this.tvTitle.setText(title);
        }
        // The listener goes on the back icon, not the title text, and is set even when the title
        // is empty.
        this.tvBack.setOnClickListener(listener);
    }

    public void setTvMoreClickListener(String text, OnClickListener listener) {
        this.tvMore.setVisibility(VISIBLE);
        // Unlike setTitle, the text is applied as given, even when empty.
        this.tvMore.setText(text);
        this.tvMore.setOnClickListener(listener);
    }

    public void setFirstClickListener(int resImg, OnClickListener listener) {
        this.ivMoreFirst.setVisibility(VISIBLE);
        this.ivMoreFirst.setImageResource(resImg);
        this.ivMoreFirst.setOnClickListener(listener);
    }

    public void setFirstGone() {
        // GONE frees the icon's space in the layout, unlike INVISIBLE.
        this.ivMoreFirst.setVisibility(GONE);
    }

    /**
     * Returns the view itself, so callers can change state that the setters don't cover.
     */
    public ImageView getFirst() {
        return this.ivMoreFirst;
    }

    public ImageView getSecond() {
        return this.ivMoreSecond;
    }

    public TextView getTvMore() {
        return this.tvMore;
    }

    public TextView getTvTitle() {
        return this.tvTitle;
    }

    public void setSecondClickListener(int resImg, OnClickListener listener) {
        this.ivMoreSecond.setVisibility(VISIBLE);
        this.ivMoreSecond.setImageResource(resImg);
        this.ivMoreSecond.setOnClickListener(listener);
    }

    public void setThirdClickListener(int resImg, OnClickListener listener) {
        this.ivMoreThird.setVisibility(VISIBLE);
        this.ivMoreThird.setImageResource(resImg);
        this.ivMoreThird.setOnClickListener(listener);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Paints rl_root instead of this TitleBar, so the bar's own background is left untouched.
        this.rlRoot.setBackgroundColor(color);
    }
}
