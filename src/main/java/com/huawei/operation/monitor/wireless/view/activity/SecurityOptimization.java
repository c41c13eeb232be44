/*
 * Runs the wireless security screen. doOnCreate styles a transparent title bar, hides the unused
 * title controls and the loading spinner, and registers this activity as listener on three
 * expandable sections: attack, feign and illegal. Tapping optimize shows a rotating spinner and
 * changes the button text to optimizing, and a delayed task sets optimize complete after 3000 ms.
 * Opening or closing a section swaps that section's fold icon, and the back button or a list item
 * click finishes the activity.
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
 * Wireless security optimization interface
 *
 */
public class SecurityOptimization extends BaseActivity implements
        IXListViewListener,
        PullToRefreshMListViewMyList.OnListItemClickListener, OnExpandListener {
    private TextView mainTitle;
    private View titleView;
    private TextView backView;
    private ImageView loadingView;
    private TextView optimizeView;
    private ExpandableLayout attackExpandLay;
    private ExpandableLayout feignExpandLay;
    private ExpandableLayout illegalExpandLay;
    private ImageView attackFoldView;
    private ImageView feignFoldView;
    private ImageView illegalFoldView;
    /**
     * Delay in milliseconds before a run is shown as complete; 3000 is three seconds.
     */
    private static final int DELAY_TIME = 3000;

    /**
     * onCreate
     *
     */
    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        insert(true);
        setContentView(R.layout.security_optimization_activity);
        mainTitle = (TextView) getViewById(R.id.monitor_layout_textTitle);
        mainTitle.setText(GetResourcesUtil.getString(R.string.wirelesssecurity));
        mainTitle.setTextColor(GetResourcesUtil.getColor(R.color.white));
        mainTitle.setVisibility(View.VISIBLE);
        titleView = (View) getViewById(R.id.security_titlemenu);
        titleView.setBackgroundColor(GetResourcesUtil.getColor(android.R.color.transparent));
        backView = (TextView) getViewById(R.id.monitor_layout_imageViewBack);
        backView.setTextColor(GetResourcesUtil.getColor(R.color.white));
        Drawable drawable = GetResourcesUtil.getDrawable(R.drawable.back_white);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without them the back arrow would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backView.setCompoundDrawables(drawable, null, null, null);

        optimizeView = (TextView) getViewById(R.id.security_optimize);
        loadingView = (ImageView) getViewById(R.id.security_optimizae_loading);
        attackExpandLay =
                (ExpandableLayout) getViewById(R.id.security_attack_optimization_expand);
        // All three sections report to onOpen and onClose, which tell them apart by view id.
        attackExpandLay.setOnExpandListener(this);
        feignExpandLay =
                (ExpandableLayout) getViewById(R.id.security_feign_optimization_expand);
        feignExpandLay.setOnExpandListener(this);
        illegalExpandLay =
                (ExpandableLayout) getViewById(R.id.security_illegal_optimization_expand);
        illegalExpandLay.setOnExpandListener(this);
        attackFoldView = (ImageView) getViewById(R.id.optimizae_attack_fold);
        feignFoldView = (ImageView) getViewById(R.id.optimizae_feign_fold);
        illegalFoldView = (ImageView) getViewById(R.id.optimizae_illegal_fold);
        dismissView(R.id.monitor_layout_textView_down);
        dismissView(R.id.monitor_layout_imageViewSwitch);
        dismissView(R.id.monitor_layout_imageViewSearch);
        // The spinner stays hidden until a run starts.
        dismissView(R.id.security_optimizae_loading);
        // These are the two ids that doOnClick checks: back finishes, optimize starts a run.
        setOnClickListener(R.id.monitor_layout_imageViewBack,R.id.security_optimize);
    }

    @Override
    public void doOnClick(View view) {
        int id = view.getId();
        if (id == R.id.monitor_layout_imageViewBack) {
            finish();
        }
        if (id == R.id.security_optimize) {
            String currentOptimize = optimizeView.getText().toString();
            String optimizeString = GetResourcesUtil.getString(R.string.optimize);
            // The button text serves as the state. A run starts only when it reads exactly
            // optimize, so taps while optimizing or after completion are ignored.
            if (currentOptimize.equals(optimizeString)) {
                Animation operatingAnim =
                        AnimationUtils.loadAnimation(this, R.anim.gyrate);
                LinearInterpolator lin = new LinearInterpolator();
                // Without a loaded animation the spinner stays hidden, but the text still moves to
                // optimizing and the delayed task still runs.
                if (null != operatingAnim) {
                    operatingAnim.setInterpolator(lin);
                    showView(R.id.security_optimizae_loading);
                    loadingView.startAnimation(operatingAnim);
                }
                optimizeView.setText(GetResourcesUtil.getString(R.string.optimizing));
                // The no-argument Handler posts to the calling thread's looper, so the task later
                // runs on the thread that handled the click and may touch views.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override public void run() {
                        // Stops the rotation, hides the spinner and sets the complete text, which
                        // blocks any new run.
                        loadingView.clearAnimation();
                        dismissView(R.id.security_optimizae_loading);
                        optimizeView
                                .setText(
                                        GetResourcesUtil.getString(R.string.optimize_complete));
                    }
                };
                handler.postDelayed(runnable, DELAY_TIME);
            }
        }
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any item click leaves the screen.
        finish();
    }

    /**
     * Refresh and load-more callbacks do nothing here.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onOpen(ExpandableLayout expandLayout, View headerView, View contentView) {
        // Each section id maps to its own fold icon, and opening a section shows the unfold icon.
        // Ids of other layouts fall to the default case and change nothing.
        switch (expandLayout.getId()) {
            case R.id.security_attack_optimization_expand:
                attackFoldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.unfold));
                break;
            case R.id.security_feign_optimization_expand:
                feignFoldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.unfold));
                break;
            case R.id.security_illegal_optimization_expand:
                illegalFoldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.unfold));
                break;
            default: break;
        }
    }

    @Override
    public void onClose(ExpandableLayout expandLayout, View headerView, View contentView) {
        // Mirror of onOpen: closing a section puts its fold icon back.
        switch (expandLayout.getId()) {
            case R.id.security_attack_optimization_expand:
                attackFoldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.fold));
                break;
            case R.id.security_feign_optimization_expand:
                feignFoldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.fold));
                break;
            case R.id.security_illegal_optimization_expand:
                illegalFoldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.fold));
                break;
            default : break;
        }
    }

}
