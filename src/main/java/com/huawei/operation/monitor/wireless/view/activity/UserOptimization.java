/*
 * Drives a screen whose only job, as shown, is a timed optimize animation plus two collapsible
 * sections. doOnCreate styles the title bar, wires the expandable sections and hides the loading
 * icon. The optimize button's text is the screen's state: doOnClick compares it against the idle
 * string, then switches it to an in-progress string, and a delayed runnable later switches it to a
 * completion string. onOpen and onClose keep each section's arrow icon in step with its expanded
 * state.
 */
package com.huawei.operation.monitor.wireless.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.widget.expand.ExpandableLayout;
import com.huawei.campus.mobile.widget.expand.OnExpandListener;
import com.huawei.campus.mobile.widget.refreshlistview.IXListViewListener;
import com.huawei.campus.mobile.widget.refreshlistview.PullToRefreshMListViewMyList;
import com.huawei.operation.R;

/**
 * 用户优化
 * 
 */
public class UserOptimization extends BaseActivity implements IXListViewListener,
        PullToRefreshMListViewMyList.OnListItemClickListener, OnExpandListener {

    /**
     * Delay in milliseconds given to postDelayed; it is how long the spinning icon stays visible
     * before the completion text appears.
     */
    private static final int DELAY_TIME = 3000;

    private TextView mainTitle;

    private View titleView;// 标题

    private TextView backView;

    /**
     * Its text moves from the optimize string to the optimizing string to the optimize-complete
     * string, and doOnClick reads it to decide whether a tap may start the sequence.
     */
    private TextView optimizeView;// 优化按钮

    private ImageView loadingView;// 优化进度条按钮

    private ExpandableLayout rateUserExpandLay;// 接入用户数

    private ExpandableLayout dropRateExpandLay;// 接入掉线率

    /**
     * Each fold icon belongs to the expandable layout above it and is swapped by onOpen and
     * onClose.
     */
    private ImageView rateUserfoldView;// 展开按钮

    private ImageView dropRatefoldView;// 展开按钮


    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        insert(true);

        this.setContentView(R.layout.user_optimization_activity);// 为Activity指定xml布局

        // 获取控件并重新设置背景色等
        mainTitle = (TextView) getViewById(R.id.monitor_layout_textTitle);
        mainTitle.setVisibility(View.VISIBLE);
        mainTitle.setText(GetResourcesUtil.getString(R.string.terminalexperience));
        mainTitle.setTextColor(GetResourcesUtil.getColor(R.color.white));

        // 导航栏
        titleView = getViewById(R.id.titlemenu);
        titleView.setBackgroundColor(GetResourcesUtil.getColor(android.R.color.transparent));

        // 返回按钮
        backView = (TextView) getViewById(R.id.monitor_layout_imageViewBack);
        backView.setTextColor(GetResourcesUtil.getColor(R.color.white));

        // 返回按钮背景图
        Drawable drawable = GetResourcesUtil.getDrawable(R.drawable.back_white);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with unset bounds the back icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backView.setCompoundDrawables(drawable, null, null, null);

        // 优化按钮
        optimizeView = (TextView) getViewById(R.id.user_optimize);
        loadingView = (ImageView) getViewById(R.id.optimizae_loading);

        // 展开按钮
        rateUserExpandLay = (ExpandableLayout) getViewById(R.id.user_optimization_rate_expand);
        // Both layouts report to this activity, so the expand callbacks tell them apart by view
        // id.
        rateUserExpandLay.setOnExpandListener(this);
        dropRateExpandLay = (ExpandableLayout) getViewById(R.id.user_optimization_drop_expand);
        dropRateExpandLay.setOnExpandListener(this);

        // 展开或折叠
        rateUserfoldView = (ImageView) getViewById(R.id.optimizae_rate_fold);
        dropRatefoldView = (ImageView) getViewById(R.id.optimizae_drop_fold);

        // 隐藏控件
        dismissView(R.id.monitor_layout_textView_down);
        dismissView(R.id.monitor_layout_imageViewSwitch);
        dismissView(R.id.monitor_layout_imageViewSearch);
        // The loading icon stays hidden until a tap on the optimize button shows it.
        dismissView(R.id.optimizae_loading);

        // 设置点击监听
        setOnClickListener(R.id.monitor_layout_imageViewBack, R.id.user_optimize);
    }

    @Override
    public void doOnClick(View view) {
        switch (view.getId()) {
        case R.id.monitor_layout_imageViewBack:// 返回按钮-----直接返回
            finish();
            break;
        case R.id.user_optimize:// 优化按钮-----加载资源文件
            // 分别获取当前文本内容与“优化”资源文件中的字符串文本是否一致，如果一致则表示当前为空闲状态，可以进行优化操作
            String currentOptimize = optimizeView.getText().toString();
            String optimize = GetResourcesUtil.getString(R.string.optimize);
            // Only the idle text lets the sequence start; the shown code never sets the text back
            // to the optimize string, so the sequence runs at most once per activity instance and
            // later taps do nothing.
            if (currentOptimize.equals(optimize)) {
                // 加载动画资源文件
                Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.gyrate);
                // 创建一个LinearInterpolator对象并对动画进行设置。
                LinearInterpolator interpolator = new LinearInterpolator();
                // The icon is shown and spun only when an animation was obtained, but the text
                // change and the timer below still happen either way.
                if (operatingAnim != null) {
                    operatingAnim.setInterpolator(interpolator);
                    showView(R.id.optimizae_loading);
                    // 进行连续播放
                    loadingView.startAnimation(operatingAnim);
                }
                optimizeView.setText(GetResourcesUtil.getString(R.string.optimizing));
                // A Handler built with no Looper binds to the calling thread's Looper; onClick
                // runs on the main thread, so the runnable may touch views.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    // After DELAY_TIME (3000 ms) this undoes the start: it stops the animation,
                    // hides the icon and shows the completion text, which also keeps the idle
                    // check false.
                    @Override
                    public void run() {
                        // 设置动画清除
                        loadingView.clearAnimation();
                        dismissView(R.id.optimizae_loading);
                        optimizeView.setText(GetResourcesUtil.getString(R.string.optimize_complete));
                    }
                };
                // 3秒后结束加载动画并显示优化完成
                handler.postDelayed(runnable, DELAY_TIME);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any item tap closes the screen; position and id are ignored.
        finish();
    }

    /**
     * Pull-to-refresh and load-more have no effect on this screen.
     */
    @Override
    public void onRefresh() {
        // NO_OP
    }

    @Override
    public void onLoadMore() {
        // NO_OP
    }

    @Override
    public void onOpen(ExpandableLayout expandableLayout, View headerView, View contentView) {
        // The two checks are independent, so a layout with any other id changes no icon; onClose
        // mirrors this with the fold image.
        if (expandableLayout.getId() == R.id.user_optimization_rate_expand) {
            rateUserfoldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.unfold));
        }
        if (expandableLayout.getId() == R.id.user_optimization_drop_expand) {
            dropRatefoldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.unfold));
        }
    }

    @Override
    public void onClose(ExpandableLayout expandableLayout, View headerView, View contentView) {
        if (expandableLayout.getId() == R.id.user_optimization_rate_expand) {
            rateUserfoldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.fold));
        }
        if (expandableLayout.getId() == R.id.user_optimization_drop_expand) {
            dropRatefoldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.fold));
        }
    }
}
