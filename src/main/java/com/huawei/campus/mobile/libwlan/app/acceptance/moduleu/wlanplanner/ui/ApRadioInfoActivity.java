/*
 * Shows details of one AP in two tabs, basic info and radio frequency, loaded from the server when
 * the screen opens. onCreate reads the "isv2" preference to pick the request style, then reads the
 * intent extras, builds the network objects and views, and starts the load behind a loading
 * dialog. Request callbacks report through handleGetApInfoSuccess and handleGetApInfoError, which
 * close the dialog. A successful result builds both tab views once, and tab clicks only switch
 * which prebuilt view is shown, through selectType. onDestroy asks both request managers to cancel
 * work tied to this activity.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.ApInfoDetail;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.ApInfoRadio;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view.ApInfoView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view.ApRadioFreView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.GsonUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.HttpRequestManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.HttpResultCallback;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.RequestManager;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public class ApRadioInfoActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    private Context context;

    private LinearLayout llApInfo;
    private LinearLayout llRadioFrequency;

    private LoadingDialog loadingDialog;

    private LinearLayout llAddView;

    /**
     * Selected tab: 0 shows the AP info view and any other value the radio frequency view; onClick
     * sets only 0 or 1.
     */
    private int selectType = 0;
    private TextView txtApInfo,txtRdInfo;

    private View viewApInfoTitle,viewRadioFrequencyTitle;

    private String userName, elementId,apName;

    /**
     * Built from the first successful response and reused on every tab switch; while still null,
     * showView leaves the container empty.
     */
    private View apInfoView,apRadioFreView;

    private RequestManager manager;

    /**
     * Read from the "isv2" preference in onCreate; true sends a GET to the device-laying service,
     * false a POST through postRequestWithToken to the campus controller.
     */
    private boolean isV2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whole_net_work_accept_activity_ap_info);
        context = this;
        SharedPreferencesUtil mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
        isV2 = mSharedPreferencesUtil.getBoolean("isv2", false);
        // getExtra must run before findView and getApInfo, because the title uses apName and the
        // request uses elementId and userName. initNet must precede getApInfo, which shows
        // loadingDialog and uses manager.
        getExtra();
        initNet();
        findView();
        getApInfo();
    }


    @Override
    protected void onDestroy() {
        // Both managers get this activity, the same object passed as the last argument of each
        // request in getApInfo.
        HttpRequestManager.getInstance(this).cancel(this);
        if(manager != null) {
            manager.cancel(this);
        }
        super.onDestroy();
    }

    /**
     * getExtras is not null-checked, so the starting intent must carry extras with these three
     * keys.
     */
    private void getExtra(){
        userName = getIntent().getExtras().getString("UserName");
        elementId = getIntent().getExtras().getString("ElementId");
        apName=getIntent().getExtras().getString("ApName");
    }

    private void initNet(){
        manager = RequestManager.getInstance(this);
        // A cancelable dialog lets the user dismiss it with back while the request is still
        // running.
        loadingDialog = new LoadingDialog(this, "", R.style.dialog);
        loadingDialog.setCancelable(true);
    }

    private void findView(){
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(apName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        llApInfo=(LinearLayout)findViewById(R.id.ll_ap_info);
        llRadioFrequency=(LinearLayout)findViewById(R.id.ll_radio_frequency);
        llAddView=(LinearLayout)findViewById(R.id.ll_add_view);
        llApInfo.setOnClickListener(this);
        llRadioFrequency.setOnClickListener(this);
        txtRdInfo=(TextView)findViewById(R.id.txt_rdInfo);
        txtApInfo=(TextView)findViewById(R.id.txt_apInfo);
        viewApInfoTitle=findViewById(R.id.view_ap_info_title);
        viewRadioFrequencyTitle=findViewById(R.id.view_radio_frequency_title);
    }

    /**
     * Views are created only when still null, so a later successful result does not replace what
     * is already built; both tabs are built from the same ApInfoRadio.
     */
    private void initView(ApInfoRadio apInfoDetail){
        if (apInfoView == null){
            ApInfoView apInfo = new ApInfoView(context, apInfoDetail);
            apInfoView = apInfo.getView();
        }

        if (apRadioFreView == null) {
            ApRadioFreView apRadioFre = new ApRadioFreView(context, apInfoDetail);
            apRadioFreView = apRadioFre.getView();
        }
        showView();
    }

    private void showView(){
        // Clearing first keeps at most one tab view in the container; a View can have only one
        // parent, so adding a prebuilt view again without removing it would throw.
        llAddView.removeAllViews();
        // Tab 0 colours the AP info label blue and shows its underline, and the else branch
        // mirrors this for radio frequency.
        if (selectType == 0){
            viewApInfoTitle.setVisibility(View.VISIBLE);
            viewRadioFrequencyTitle.setVisibility(View.GONE);
            txtApInfo.setTextColor(getResources().getColor(R.color.blue));
            txtRdInfo.setTextColor(getResources().getColor(R.color.black));
            if (null != apInfoView) {
                llAddView.addView(apInfoView);
            }

        }else{
            viewApInfoTitle.setVisibility(View.GONE);
            viewRadioFrequencyTitle.setVisibility(View.VISIBLE);
            txtRdInfo.setTextColor(getResources().getColor(R.color.blue));
            txtApInfo.setTextColor(getResources().getColor(R.color.black));
            if (null != apRadioFreView) {
                llAddView.addView(apRadioFreView);
            }
        }
    }

    private void getApInfo() {
        loadingDialog.show();
        if (isV2) {
            // V2 path: GET with the element id as the apId query parameter. The response is a JSON
            // array of which only the first element is used, and an empty array is handled as an
            // error.
            HttpRequestManager.getInstance(context).get(LoginWlanActivity.getServerUrl(getApplicationContext()) + "/api/eservicegateway/devicelayingservice/aps?apId="
                    + elementId, new HttpResultCallback<ApInfoRadio>() {
                        @Override
                        public void onResponseArray(int statusCode, String response, List<ApInfoRadio> objs) {
                            super.onResponseArray(statusCode, response, objs);
                            if (!objs.isEmpty() && objs.size() > 0) {
                                handleGetApInfoSuccess(objs.get(0));
                            } else {
                                handleGetApInfoError();
                            }
                        }

                        @Override
                        public void onError(int statusCode, String message, Exception exception) {
                            super.onError(statusCode, message, exception);
                            handleGetApInfoError();
                        }
                    }, this);

        } else {
            // Legacy path: the body carries userName and apId, and the call is submitted to a new
            // single-thread executor, so postRequestWithToken is invoked off the main thread.
            final HashMap<String, String> titleMap = new HashMap<>(10);
            titleMap.put("userName", userName);
            titleMap.put("apId", elementId);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleMap,
                            LoginWlanActivity.getServerUrl(getApplicationContext()) + "/controller/campus/v2/cloud/queryApByApId", new ICallBack() {
                        @Override
                        public void onSuccess(String result) {
                            // The AP data sits in the data field of the ApInfoDetail wrapper;
                            // handleGetApInfoSuccess ignores a null getData result but still
                            // closes the dialog.
                            ApInfoDetail apInfoDetail = GsonUtil.parseJsonWithGson(result, ApInfoDetail.class);
                            if (apInfoDetail != null) {
                                handleGetApInfoSuccess(apInfoDetail.getData());
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            Log.e("lq", "onFail....." + result);
                            handleGetApInfoError();
                        }
                    }, ApRadioInfoActivity.this);
                }
            });
        }
    }

    /**
     * isFinishing guards against touching the dialog once the activity is closing.
     */
    private void handleGetApInfoError() {
        if (!isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the tab views only for a non-null result, but closes the dialog in both cases unless
     * the activity is finishing.
     */
    private void handleGetApInfoSuccess(ApInfoRadio apInfoDetail) {
        if (!isFinishing()) {
            if (null != apInfoDetail) {
                initView(apInfoDetail);
            }
            loadingDialog.dismiss();
        }
    }

    /**
     * Returning false marks every message as not handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Tapping either tab header sets selectType and redraws the container; clicks from other ids
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ll_ap_info){
            selectType = 0;
            showView();
        }else if(id == R.id.ll_radio_frequency){
            selectType = 1;
            showView();
        }
    }
}
