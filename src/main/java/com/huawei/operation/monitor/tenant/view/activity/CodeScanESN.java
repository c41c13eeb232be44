/*
 * Runs a two-step camera scan. First an ESN is decoded and checked, then the device is looked up
 * through a DeviceDetailPresenter built on this activity, which supplies the query in
 * getDeviceDetailSearchBean and takes the answer in setDetailData. A device record opens a
 * wireless or wired detail page. A null answer switches the screen to a MAC step, and the checked,
 * colon-formatted MAC then goes with the ESN in deviceDetailBean to DeviceMaintenance. Either
 * value can instead be typed in MessDialog, whose reply arrives in onActivityResult. The fields
 * isScaning, isEsnFinish, inputFlag and contentFlag are shared by these callbacks and decide which
 * step a decode or a typed value belongs to.
 */
package com.huawei.operation.monitor.tenant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;
import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.listener.NetStateListener;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.ValidateUtil;
import com.huawei.campus.mobile.widget.LoadingDialog;
import com.huawei.campus.mobile.widget.scancode.view.MipcaActivityCapture;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.AlarmRequestEntity;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.presenter.DeviceDetailPresenter;
import com.huawei.operation.monitor.common.view.activity.DeviceDetail;
import com.huawei.operation.monitor.common.view.activity.DeviceMaintenance;
import com.huawei.operation.monitor.common.view.activity.IDeviceDetailView;
import com.huawei.operation.monitor.common.view.adapter.DetailAlarmAdapter;
import com.huawei.operation.monitor.wired.view.activity.WiredDeviceDetail;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * Scan processing class.
 */
public class CodeScanESN extends MipcaActivityCapture implements IDeviceDetailView, NetStateListener {
    /**
     * Extra keys for the exchange with MessDialog, which declares the same strings, so both
     * classes must change together.
     */
    private static final String MESSAGESTRING = "messageString";

    private static final String CONTENTFLAG = "contentFlag";

    private static final String INPUTFLAG = "inputFlag";

    private static final String MESSAGES = "messages";

    /**
     * Scan types passed to setCurrentScanType: the camera starts with the ESN type and switches to
     * the MAC type once an ESN passes its check.
     */
    private static final int SCAN_TYPE_ESN = 1;

    private static final int SCAN_TYPE_MAC = 2;

    /**
     * Query the presenter gets from getDeviceDetailSearchBean; it carries the ESN being looked up
     * and, later, the MAC.
     */
    private final DeviceDetailEntity entity = new DeviceDetailEntity();

    /**
     * Collects the ESN and MAC of a device with no record, and is handed to DeviceMaintenance as
     * "newDeviceDetail".
     */
    private final DeviceDetailBean deviceDetailBean = new DeviceDetailBean();

    private String messageString;

    private LoadingDialog loadingDialog;

    private DeviceDetailPresenter presenter;

    /**
     * True when the current value came from MessDialog rather than the camera; goToMac and
     * finishScanMAC use it to pick inputString over scanString.
     */
    private boolean inputFlag = false;

    private String scanString;

    private String inputString;

    /**
     * Stays false during the ESN step; goToMac sets it, so later decodes go to judgeRightMac
     * instead of judgeRightEsn.
     */
    private boolean isEsnFinish = false;

    /**
     * Lets one decode through at a time: each handled decode clears it, and it is set again only
     * when a check fails or goToMac opens the MAC step.
     */
    private boolean isScaning = true;

    /**
     * Step marker: 1 for the ESN step, 2 briefly inside goToMac, 3 once scanMAC shows the MAC
     * prompt, and 4 after a MAC is accepted; showMessageWindow also uses it as the request code.
     */
    private int contentFlag = 1;

    @Override
    protected void setLoginout() {
        setTargetClass(LoginActivity.class);
    }

    @Override
    protected void initScanView() {
        setCurrentScanType(SCAN_TYPE_ESN);
        scanBrief.setVisibility(View.VISIBLE);
        scanBrief.setText(GetResourcesUtil.getString(R.string.scan_brief));
    }

    // Judge the ESN/MAC.
    @Override
    public void childhandleDecode(final Result result) {
        if (result != null) {
            // Transmitted scan content DIN code.
            scanString = result.getText();
        }
        // Decodes that arrive while a lookup or a step change is pending are dropped here.
        if (isScaning) {
            isScaning = false;
            if (!isEsnFinish) {
                judgeRightEsn(result);
            } else {
                judgeRightMac(result.getText());
            }
        }
    }

    private void judgeRightEsn(Result result) {
        // The scan type switches to MAC only once the ESN passes the check; an ESN that fails
        // it restarts the camera and re-arms decoding.
        loadingDialog = new LoadingDialog(this);
        // On a valid ESN the camera switches to MAC scanning before the lookup answers; isScaning
        // stays false, so no further decode is handled until goToMac re-arms it.
        if (ValidateUtil.checkEsn(result.getText())) {
            setCurrentScanType(SCAN_TYPE_MAC);
            inputFlag = false;
            // The lookup runs only while the screen is still on the ESN step; the loading dialog
            // shown here is closed in goToMac or dismissLoading.
            if (contentFlag == 1 || contentFlag == 2) {
                loadingDialog.show();
                entity.setDeviceEsn(scanString);
                presenter = new DeviceDetailPresenter(this);
                presenter.queryDetailData();
            }
        } else {
            restartCamera();
            isScaning = true;
        }
    }

    // Judge the MAC.
    private void judgeRightMac(String result) {
        if (ValidateUtil.checkMacNum(result)) {
            // The substrings read the first twelve characters and insert colons in pairs, so
            // 001122AABBCC becomes 00:11:22:AA:BB:CC, and that form is stored in both the query
            // and the new-device bean.
            String needString = result.substring(0,2) + ":" + result.substring(2,4)
                    + ":" + result.substring(4,6) + ":" + result.substring(6,8)
                    + ":" + result.substring(8,10) + ":" + result.substring(10,12);
            entity.setDeviceMac(needString);
            deviceDetailBean.setMac(needString);
            finishScanMAC();
        } else if (ValidateUtil.checkMac(result)) {
            entity.setDeviceMac(result);
            deviceDetailBean.setMac(result);
            finishScanMAC();
        } else {
            // Text holding a full-width colon gets its own message; in both failing branches the
            // camera restarts and isScaning is set again so the next decode is handled.
            if (result.contains("：")) {
                Toast.makeText(this,
                        GetResourcesUtil.getString(R.string.scan_device_mac_chinese), Toast.LENGTH_SHORT).show();
                restartCamera();
                isScaning = true;
            } else {
                Toast.makeText(this,
                        GetResourcesUtil.getString(R.string.scan_device_mac_wrong),
                        Toast.LENGTH_SHORT).show();
                restartCamera();
                isScaning = true;
            }
        }
    }

    // Timeout process.
    @Override
    public void childTimeOutOpera() {
        // A scan timeout shows the failure tip and closes the screen.
        showMessageDialog(GetResourcesUtil.getString(R.string.tips),
                GetResourcesUtil.getString(R.string.code_scan_fail), 1);
        finish();
    }

    @Override
    public BaseActivity getCurrenActivity() {
        return this;
    }

    /**
     * This screen has no alarm list, adapter or top line, so these view hooks return null.
     */
    @Override
    public AlarmRequestEntity getAlarmSearchBean() {
        return null;
    }

    @Override
    public DetailAlarmAdapter getAdapter() {
        return null;
    }

    @Override
    public DeviceDetailEntity getDeviceDetailSearchBean() {
        return entity;
    }

    @Override
    public View getTopLineView() {
        return null;
    }

    @Override
    public void setDetailData(DeviceDetailBean data) {
        // A null answer moves on to the MAC step for a new device; a device record opens its
        // detail page.
        if (data == null) {
            goToMac();
        } else {
            switchDeviceDetail(data);
        }
    }

    // Switch to MAC.
    private void goToMac() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Setting isEsnFinish first sends every later decode to judgeRightMac.
        isEsnFinish = true;
        isScaning = true;
        tips.setText(R.string.finish_SN);
        tipsContent.setVisibility(View.VISIBLE);
        // The ESN shown and stored is the typed one if it came from MessDialog, otherwise the
        // scanned one.
        if (inputFlag) {
            tipsContent.setText(inputString);
            deviceDetailBean.setEsn(inputString);
        } else {
            tipsContent.setText(scanString);
            deviceDetailBean.setEsn(scanString);
        }
        scanButton.setVisibility(View.GONE);
        // contentFlag holds 2 only until scanMAC sets it to 3, which later makes MessDialog ask
        // for a MAC.
        contentFlag = 2;
        showMessageDialog(GetResourcesUtil.getString(R.string.tips),
                GetResourcesUtil.getString(R.string.scan_mac), 1);
        if (contentFlag == 2) {
            // resetHandler runs after the MAC prompt is in place, so decoding resumes in the MAC
            // step.
            scanMAC();
            resetHandler();
        }
    }

    @Override
    public void stopSwipeRefresh() {
    }

    // Switch the page to DeviceDetail.
    private void switchDeviceDetail(DeviceDetailBean data) {
        String deviceGroupType = data.getDeviceGroupType();
        Intent intent;
        // Only the "AP" and "AR with WLAN" group types open DeviceDetail; every other type,
        // including null, opens WiredDeviceDetail.
        if ("AP".equals(deviceGroupType) || "AR with WLAN".equals(deviceGroupType)) {
            intent = new Intent(this, DeviceDetail.class);
        } else {
            intent = new Intent(this, WiredDeviceDetail.class);
        }
        Bundle bundleDeviceDetail = new Bundle();
        // The group id is stored application-wide before the detail page starts; the record itself
        // travels as "preDeviceDetail".
        BaseApplication.getInstance().setDeviceGroupId(data.getDeviceGroupId());
        bundleDeviceDetail.putSerializable("preDeviceDetail", data);
        intent.putExtras(bundleDeviceDetail);
        startActivity(intent);
        finish();
    }

    @Override
    protected void scanMAC() {
        tips.setText(R.string.scan_tips_MAC);
        tipsContent.setVisibility(View.GONE);
        scanButton.setText(R.string.input_MAC);
        scanButton.setVisibility(View.VISIBLE);
        contentFlag = 3;
    }

    @Override
    protected void finishScanMAC() {
        // Shows the accepted MAC, typed or scanned, then moves straight on to DeviceMaintenance.
        tips.setText(R.string.finish_MAC);
        tipsContent.setVisibility(View.VISIBLE);
        if (inputFlag) {
            tipsContent.setText(inputString);
        } else {
            tipsContent.setText(scanString);
        }
        scanButton.setVisibility(View.GONE);
        contentFlag = 4;
        toDeviceMaintenance();
    }

    // Switch to device maintenance.
    @Override
    protected void toDeviceMaintenance() {
        Intent intent = new Intent(this, DeviceMaintenance.class);
        // The bean is sent with status 4 and this screen closes.
        deviceDetailBean.setStatus(4);
        intent.putExtra("newDeviceDetail", deviceDetailBean);
        startActivity(intent);
        finish();
    }

    // Input window.
    @Override
    protected void showMessageWindow() {
        Intent intent = new Intent(this, MessDialog.class);
        // Flag 1 asks for an ESN and any other step for a MAC; because contentFlag is also the
        // request code, onActivityResult can tell the ESN reply (1) from a MAC reply.
        if (contentFlag == 1) {
            messageString = getResources().getString(R.string.message_SN);
        } else {
            messageString = getResources().getString(R.string.message_MAC);
        }
        intent.putExtra(MESSAGESTRING, messageString);
        intent.putExtra(CONTENTFLAG, contentFlag);
        startActivityForResult(intent, contentFlag);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MessDialog sets a result only on confirm, so a cancel arrives with null data and leaves
        // every field unchanged.
        if (data != null) {
            inputString = data.getStringExtra(MESSAGES);
            inputFlag = data.getBooleanExtra(INPUTFLAG, false);
            // Request code 1 with RESULT_OK repeats the ESN lookup with the typed value; any other
            // reply is taken as a MAC.
            if (requestCode == 1 && resultCode == RESULT_OK) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                entity.setDeviceEsn(inputString);
                presenter = new DeviceDetailPresenter(this);
                presenter.queryDetailData();
            } else {
                // The typed MAC goes only into deviceDetailBean, the bean sent to
                // DeviceMaintenance.
                deviceDetailBean.setMac(inputString);
                finishScanMAC();
            }
        }
    }

    @Override
    public void onNetState(Boolean netState, int serverState, int loginoutType) {
        // A pending logout type is acted on only while the network is up and serverState is 0; it
        // is reset to 0 first, so the login screen starts once per reported type.
        if (netState && serverState == 0 && (loginoutType > 0)) {
            BaseApplication.getInstance().setLoginoutType(0);
            startLoginActivity(loginoutType);
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void exitScan() {
        showMessageDialog(GetResourcesUtil.getString(R.string.tips),
                GetResourcesUtil.getString(R.string.scan_notbelong_error), 1);
        finish();
    }
}
