/*
 * Replaces one device with another, showing the old and new devices side by side. doOnCreate binds
 * six text views, then hands the launching intent to a ReplaceDevicePresenter. The presenter fills
 * them through setOldDetailData and setNewDetailData. The replace button asks the presenter to
 * replace only when the new device's id differs from the preDeviceDetail extra. The outcome
 * arrives in doOnReplaceResult, which shows a dialog and, on success, opens a detail screen chosen
 * by group type.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.presenter.ReplaceDevicePresenter;
import com.huawei.operation.monitor.wired.view.activity.WiredDeviceDetail;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * 设备更换物理拓扑
 *
 */
public class ReplaceDevice extends BaseActivity implements IReplaceDeviceView {
    private ReplaceDevicePresenter presenter;

    /**
     * Created once and handed to the presenter through getDeviceDetailSearchBean; this activity
     * never fills it in itself.
     */
    private final DeviceDetailEntity deviceDetailSearchBean = new DeviceDetailEntity();

    private TextView oldDeviceName;

    private TextView oldDeviceType;

    private TextView oldDeviceESN;

    private TextView newDeviceName;

    private TextView newDeviceType;

    private TextView newDeviceESN;

    /**
     * Anchor view for the top toast shown by toToast.
     */
    private View header;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        this.insert(true);
        this.setContentView(R.layout.monitor_base_replace_device_activity);
        this.dismissView(new int[] {R.id.monitor_layout_imageViewSearch, R.id.monitor_layout_imageViewSwitch,
            R.id.monitor_layout_textView_down});
        TextView title = (TextView) getViewById(R.id.monitor_layout_textTitle);
        title.setText(R.string.replace_device_title);
        title.setVisibility(View.VISIBLE);
        oldDeviceName = (TextView) getViewById(R.id.replace_device_name);
        oldDeviceType = (TextView) getViewById(R.id.replace_device_type);
        oldDeviceESN = (TextView) getViewById(R.id.replace_device_esn);
        newDeviceName = (TextView) getViewById(R.id.replace_device_new_name);
        newDeviceType = (TextView) getViewById(R.id.replace_device_new_type);
        newDeviceESN = (TextView) getViewById(R.id.replace_device_new_esn);
        header = (View) getViewById(R.id.global_header);
        this.setOnClickListener(new int[] {R.id.replace_device_replace, R.id.monitor_layout_imageViewBack});
        presenter = new ReplaceDevicePresenter(this);
        // The presenter gets the launching intent so it can load both devices; the views above
        // must be bound first because its callbacks write to them.
        presenter.initView(getIntent());
        this.setTargetClass(LoginActivity.class);
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = findViewById(R.id.net_error_trip);
        this.initNetErrorLayout(netErrorLnly);
    }

    @Override
    protected void doOnClick(View view) {
        switch (view.getId()) {
            case R.id.replace_device_replace:
                Intent intent = getIntent();
                // The old device comes from the intent extra and the new one from the presenter;
                // equal ids mean the same device was picked, which is shown as a failure and
                // closes the screen.
                DeviceDetailBean preDeviceDetail = (DeviceDetailBean)intent.getSerializableExtra("preDeviceDetail");
                DeviceDetailBean newDeviceDetail = presenter.getNewDeviceDetail();
                if (newDeviceDetail.getDeviceId().equals(preDeviceDetail.getDeviceId())) {
                    replaceDeviceFailed();
                } else {
                    presenter.replaceDeviceRequest();
                }
                break;
            case R.id.monitor_layout_imageViewBack:
                doOnFinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void doOnBackPressed() {
        doOnFinish();
    }

    private void doOnFinish() {
        Intent intent = new Intent();
        // Result code 300 is set with an empty intent on every exit through here, including the
        // back button, back press and both failure methods, so the caller gets no data back.
        setResult(300, intent);
        this.finish();
    }

    @Override
    public void setNewDetailData(DeviceDetailBean deviceDetailBean) {
        // ESN, name and type must all be non-empty; if any is missing, the new-device fields keep
        // their previous text rather than showing a partial device.
        if (deviceDetailBean != null && StringUtil.isNotEmpty(deviceDetailBean.getEsn()) && StringUtil.isNotEmpty(
            deviceDetailBean.getDeviceName()) && StringUtil.isNotEmpty(deviceDetailBean.getType())) {
            newDeviceESN.setText(deviceDetailBean.getEsn());
            newDeviceName.setText(deviceDetailBean.getDeviceName());
            newDeviceType.setText(deviceDetailBean.getType());
        }
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void showNoDataView() {
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public DeviceDetailEntity getDeviceDetailSearchBean() {
        return deviceDetailSearchBean;
    }

    @Override
    public BaseActivity getCurrenActivity() {
        return this;
    }

    @Override
    public void doOnReplaceResult(String code, String errormsg) {
        // Code "0" means success: a dialog is shown and the matching detail screen opens, with the
        // new device bean passed under "newDeviceESNStr".
        if ("0".equals(code)) {
            showMessageDialog(this.getString(R.string.monitor_suggestionap),
                GetResourcesUtil.getString(R.string.replace_device_replace_success),
                1);
            String groupType = presenter.getNewDeviceDetail().getDeviceGroupType();
            //打开设备详情
            if (groupType.equals("AP") || groupType.equals("AR with WLAN")) {
                Intent intentWirless = new Intent(this, DeviceDetail.class);
                intentWirless.putExtra("newDeviceESNStr", presenter.getNewDeviceDetail());
                startActivity(intentWirless);
            } else {
                Intent intentWired = new Intent(this, WiredDeviceDetail.class);
                intentWired.putExtra("newDeviceESNStr", presenter.getNewDeviceDetail());
                startActivity(intentWired);
            }
        } else if ("0303010022".equals(code)) {
            showMessageDialog(this.getString(R.string.monitor_suggestionap),
                GetResourcesUtil.getString(R.string.replace_newdevice_have_map), 1);
        } else {
            showMessageDialog(this.getString(R.string.monitor_suggestionap), errormsg, 1);
        }
    }

    @Override
    public void setOldDetailData(DeviceDetailBean deviceDetailBean) {
        // The old device is written without the empty checks used for the new one.
        oldDeviceName.setText(deviceDetailBean.getDeviceName());
        oldDeviceType.setText(deviceDetailBean.getType());
        oldDeviceESN.setText(deviceDetailBean.getEsn());
    }

    @Override
    public void getDeviceDetailFailed() {
        showMessageDialog(GetResourcesUtil.getString(R.string.alarm_warning),
            GetResourcesUtil.getString(R.string.get_device_detail_failed),
            1);
        // A failed load closes the screen straight after the dialog, with result 300 set.
        this.doOnFinish();
    }

    public void replaceDeviceFailed() {
        // Also closes the screen, so picking the same device ends the flow.
        showMessageDialog(GetResourcesUtil.getString(R.string.alarm_warning),
            GetResourcesUtil.getString(R.string.replace_device_replace_fail),
            1);
        this.doOnFinish();
    }

    @Override
    public void toToast() {
        // Shown as a toast anchored to the header view instead of a dialog.
        PopuToastUtil.topToast(this,
            GetResourcesUtil.getString(R.string.device_detail_isloading),
            header);
    }

    @Override
    public void showMess() {
        // A network error gets a dialog, but the screen stays open, unlike the two failure
        // methods.
        showMessageDialog(GetResourcesUtil.getString(R.string.monitor_suggestionap),
            GetResourcesUtil.getString(R.string.replace_device_network_error),
            1);
    }
}
