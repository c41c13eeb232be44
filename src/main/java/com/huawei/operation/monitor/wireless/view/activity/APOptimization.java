/*
 * Runs the AP status screen. On creation it styles a transparent title bar, hides the unused title
 * controls and the loading spinner, and asks an APOptimizationPresenter, built with this activity
 * as its view, to query device info; the result comes back through initDeviceInfoView and fills
 * the fault and offline counts. Tapping optimize shows a rotating spinner and changes the button
 * text to optimizing, and 3000 ms later to optimize complete. Opening or closing the expandable
 * section swaps its fold icon, and the back button or any list item click finishes the activity.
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
import com.huawei.operation.monitor.wireless.bean.APOptimizationBean;
import com.huawei.operation.monitor.wireless.bean.TenantIdEntity;
import com.huawei.operation.monitor.wireless.presenter.APOptimizationPresenter;

/**
 * AP optimization interface
 *
 */
public class APOptimization extends BaseActivity implements
        IXListViewListener,
        PullToRefreshMListViewMyList.OnListItemClickListener, OnExpandListener ,IAPOptimizationView {
    private TextView mainTitle;
    private View titleView;
    private TextView backView;
    private ImageView loadingView;
    private TextView optimizeView;
    private ExpandableLayout expandLay;
    private ImageView foldView;
    /**
     * Milliseconds before the optimize run is shown as finished; 3000 means three seconds.
     */
    private static final int DELAY_TIME = 3000;
    /**
     * Returned by getTenantIdEntity; it holds tenant id "1" once doOnCreate has run.
     */
    private TenantIdEntity entity;
    private APOptimizationPresenter presenter;

    /**
     * onCreate
     *
     */
    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        insert(true);
        setContentView(R.layout.ap_optimization_activity);
        mainTitle = (TextView) getViewById(R.id.monitor_layout_textTitle);
        mainTitle.setVisibility(View.VISIBLE);
        mainTitle.setText(GetResourcesUtil.getString(R.string.apstatus));
        mainTitle.setTextColor(GetResourcesUtil.getColor(R.color.white));
        titleView = (View) getViewById(R.id.ap_titlemenu);
        titleView.setBackgroundColor(GetResourcesUtil.getColor(android.R.color.transparent));
        backView = (TextView) getViewById(R.id.monitor_layout_imageViewBack);
        backView.setTextColor(GetResourcesUtil.getColor(R.color.white));
        Drawable drawable = GetResourcesUtil.getDrawable(R.drawable.back_white);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
        // minimum width and height first; with empty bounds the back arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backView.setCompoundDrawables(drawable, null, null, null);

        optimizeView = (TextView) getViewById(R.id.ap_optimize);
        loadingView = (ImageView) getViewById(R.id.ap_optimizae_loading);
        expandLay = (ExpandableLayout) getViewById(R.id.ap_optimization_expand);
        expandLay.setOnExpandListener(this);
        foldView = (ImageView) getViewById(R.id.ap_optimizae_fold);
        dismissView(R.id.monitor_layout_textView_down);
        dismissView(R.id.monitor_layout_imageViewSwitch);
        dismissView(R.id.monitor_layout_imageViewSearch);
        // The spinner starts hidden and is shown only while an optimization runs.
        dismissView(R.id.ap_optimizae_loading);
        setOnClickListener(R.id.monitor_layout_imageViewBack,R.id.ap_optimize);
        // The presenter gets this activity as its IAPOptimizationView, which lets it read the
        // tenant entity and hand results to initDeviceInfoView.
        presenter = new APOptimizationPresenter(this);
        presenter.queryDeviceInfo();
        entity = new TenantIdEntity();
        entity.setTenantId("1");
    }

    @Override
    public void doOnClick(View view) {
        int id = view.getId();
        if (id == R.id.monitor_layout_imageViewBack) {
            finish();
        }
        if (id == R.id.ap_optimize && optimizeView != null && loadingView != null) {
            String currentOptimize = optimizeView.getText().toString();
            String optimizeString =GetResourcesUtil.getString(R.string.optimize);
            // The button text doubles as the state. A run starts only when the text is exactly the
            // optimize string, so taps while optimizing or after completion do nothing.
            if (currentOptimize.equals(optimizeString)) {
                Animation operatingAnim =AnimationUtils.loadAnimation(this, R.anim.gyrate);
                LinearInterpolator lin = new LinearInterpolator();
                // The spinner is shown and rotated only when an animation was loaded, but the text
                // still changes either way. The linear interpolator keeps the rotation speed
                // constant.
                if (null != operatingAnim) {
                    operatingAnim.setInterpolator(lin);
                    showView(R.id.ap_optimizae_loading);
                    loadingView.startAnimation(operatingAnim);
                }
                optimizeView.setText(GetResourcesUtil.getString(R.string.optimizing));
                // A Handler built with no arguments posts to the looper of the calling thread,
                // here the one handling the click, so the delayed task may update views.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override public void run() {
                        // After DELAY_TIME the task stops the rotation, hides the spinner and sets
                        // the final text. That text no longer matches optimize, so no further run
                        // can start.
                        loadingView.clearAnimation();
                        dismissView(R.id.ap_optimizae_loading);
                        optimizeView.setText(GetResourcesUtil.getString(R.string.optimize_complete));
                    }
                };
                handler.postDelayed(runnable, DELAY_TIME);
            }
        }
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any item click closes the screen, whatever its position or id.
        finish();
    }

    /**
     * Refresh and load-more requests from the list have no effect here.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onOpen(ExpandableLayout expandLayout, View headerView, View contentView) {
        // Only the AP optimization section is handled; opening it shows the unfold icon.
        if (expandLayout.getId() == R.id.ap_optimization_expand && foldView != null) {
            foldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.unfold));
        }
    }

    @Override
    public void onClose(ExpandableLayout expandLayout, View headerView, View contentView) {
        if (expandLayout.getId() == R.id.ap_optimization_expand && foldView != null) {
            foldView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.fold));
        }
    }

    @Override
    public BaseActivity getCurrentActivity() {
        return this;
    }

    @Override
    public TenantIdEntity getTenantIdEntity() {
        return entity;
    }

    @Override
    public void initDeviceInfoView(APOptimizationBean apBean) {
        // Looks up both count views on every call, then writes the bean's fault and offline
        // numbers into them.
        TextView faultDeviceNum = (TextView) getViewById(R.id.fault_device_num);
        // The counts are ints, shown as text (an int alone would be taken as a resource id).
        faultDeviceNum.setText(String.valueOf(apBean.getFaultDeviceNum()));
        TextView offlineDeviceNum = (TextView) getViewById(R.id.offline_device_num);
        offlineDeviceNum.setText(String.valueOf(apBean.getOfflineDeviceNum()));
    }
}
