/*
 * Shows the details of one radio inside a swipe-refresh layout. doOnCreate sets the title, reuses
 * the title bar's search slot for an edit icon, binds seventeen text views and wires the back and
 * device-location buttons. setDetailData copies a DeviceDetailBean into those views, so it must
 * run after doOnCreate has bound them. A swipe refresh only stops the spinner and reloads nothing.
 */
package com.huawei.operation.monitor.wireless.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.view.activity.DeviceLocation;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

public class RadioDetail extends BaseActivity implements OnRefreshListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView nameText;
    private TextView neTypeText;
    private TextView descriptionText;
    private TextView esnText;
    private TextView macText;
    private TextView publicipText;
    private TextView lanipText;
    private TextView versionText;
    private TextView groupText;
    private TextView starttimeText;
    private TextView runtimeText;
    private TextView totalFlowText;
    private TextView terminalcountText;
    private TextView assSuccessRatioText;
    private TextView offlineRadioText;
    private TextView cpuuseText;
    private TextView memoryText;
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        insert(true);
        setContentView(R.layout.activity_radiodetail);
        // The switch and down-arrow controls of the shared title bar are hidden on this screen.
        dismissView(R.id.monitor_layout_imageViewSwitch,R.id.monitor_layout_textView_down);
        TextView title=(TextView)getViewById(R.id.monitor_layout_textTitle);
        title.setVisibility(View.VISIBLE);
        // setText with an int takes a string resource id, so the title is read straight from
        // resources.
        title.setText(R.string.radio_details_title);
        ImageView deviceDetailEdit=(ImageView)getViewById(R.id.monitor_layout_imageViewSearch);
        // The search slot now shows an edit icon; this class registers no click handler for it.
        deviceDetailEdit.setImageResource(R.drawable.device_detail_edit_ic);
        initTextView();
        swipeRefreshLayout=(SwipeRefreshLayout)getViewById(R.id.swipeLayout_devicedetail);
        swipeRefreshLayout.setOnRefreshListener(this);
        setOnClickListener(R.id.monitor_layout_imageViewBack,R.id.monitor_device_location);
        initView();
        setTargetClass(LoginActivity.class);
    }

    /**
     * Binds each field to its view in the detail layout. Every setter in setDetailData depends on
     * these fields being non-null.
     */
    private void initTextView(){
         nameText=(TextView) getViewById(R.id.device_detail_name);
         neTypeText=(TextView)getViewById(R.id.device_detail_netype);
         descriptionText=(TextView)getViewById(R.id.device_detail_description);
         esnText=(TextView)getViewById(R.id.device_detail_esn);
         macText=(TextView)getViewById(R.id.device_detail_mac);
         publicipText=(TextView) getViewById(R.id.device_detail_publicip);
         lanipText=(TextView) getViewById(R.id.device_detail_lanip);
         versionText=(TextView) getViewById(R.id.device_detail_version);
         groupText=(TextView)getViewById(R.id.device_detail_group);
         starttimeText=(TextView)getViewById(R.id.device_detail_starttime);
         runtimeText=(TextView)getViewById(R.id.device_detail_runtime);
         totalFlowText=(TextView) getViewById(R.id.device_detail_totalflow);
         terminalcountText=(TextView)getViewById(R.id.device_detail_terminalcount);
         assSuccessRatioText=(TextView)getViewById(R.id.device_detail_incidentsuccess);
         offlineRadioText=(TextView)getViewById(R.id.device_detail_lossrate);
         cpuuseText=(TextView)getViewById(R.id.device_detail_cpuuse);
         memoryText=(TextView) getViewById(R.id.device_detail_ramuse);
    }

    /**
     * Empty; doOnCreate calls it after the listeners are set.
     */
    private void initView() {
    }

    @Override protected void doOnClick(View view) {
        switch (view.getId()){
            case R.id.monitor_layout_imageViewBack:
               finish();
                break;
            case R.id.monitor_device_location:
                // Opens DeviceLocation with no extras, so nothing about this radio is passed on.
                startActivity(new Intent(RadioDetail.this,DeviceLocation.class));
                break;
            default:
                break;
        }
    }

    /**
     * Each getter's value is shown as returned. The terminal count is converted with
     * String.valueOf, because an int passed to setText would be read as a resource id.
     */
    public void setDetailData(DeviceDetailBean data) {
        nameText.setText(data.getDeviceName());
        neTypeText.setText(data.getType());
        descriptionText.setText(data.getDescription());
        esnText.setText(data.getEsn());
        macText.setText(data.getMac());
        publicipText.setText(data.getIp());
        lanipText.setText(data.getLanIp());
        versionText.setText(data.getVersion());
        groupText.setText(data.getDeviceGroupName());
        starttimeText.setText(data.getStartupTime());
        runtimeText.setText(data.getRunTime());
        totalFlowText.setText(data.getTotalFlow());
        terminalcountText.setText(String.valueOf(data.getTerminalNumbers()));
        assSuccessRatioText.setText(data.getAssSuccessRatio());
        offlineRadioText.setText(data.getOfflineRatio());
        cpuuseText.setText(data.getCpuRatio());
        memoryText.setText(data.getMemoryRatio());
    }

    /**
     * Ends the refresh at once, so a pull shows the spinner only briefly and no data is reloaded.
     */
    @Override public void onSwipeRefresh() {
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Load-more gestures are ignored.
     */
    @Override public void onSwipeLoad() {

    }
}
