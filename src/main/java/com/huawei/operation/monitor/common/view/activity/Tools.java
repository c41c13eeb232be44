/*
 * Offers device tools: a code scan, a device restart behind a confirm dialog, and a flash action.
 * doOnCreate reads the DeviceDetailBean stored under "preDeviceDetail", copies its ESN and device
 * id into entity and builds the ToolsPresenter with this activity as its view; the getters expose
 * entity, the top line and the two action buttons. Restart and flash requests go to the presenter,
 * and a pressed button stays greyed out and unclickable for WAIT_TIME. A scan that returns result
 * code 100 passes its new ESN back to the caller and closes this screen.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.operation.R;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.presenter.ToolsPresenter;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * [工具页面]<br/>
 */
@SuppressLint("NewApi")
public class Tools extends BaseActivity implements IToolsView, TipDialog.OnTipDialogInterface {
    /**
     * 100 * 100 = 10000 ms, so a pressed button stays disabled for ten seconds.
     */
    private static final int WAIT_TIME = 100 * 100;

    /**
     * Holds the device ESN and id, set once in doOnCreate and handed out by getDeviceDetailEntity.
     */
    private final DeviceDetailEntity entity = new DeviceDetailEntity();

    private ToolsPresenter presenter;

    private TipDialog tipDialog;

    private View topLineView;

    private TextView deviceRestar;

    private TextView deviceFlash;

    private DeviceDetailBean deviceDetailBean;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // 沉浸状态栏
        insert(true);
        setContentView(R.layout.monitor_common_tools);
        dismissView(new int[] { R.id.monitor_layout_imageViewSearch, R.id.monitor_layout_imageViewSwitch,
                R.id.monitor_layout_textView_down });

        TextView tv = (TextView) getViewById(R.id.monitor_layout_textTitle);
        tv.setVisibility(View.VISIBLE);
        tv.setText(R.string.tools_title);
        deviceRestar = (TextView) getViewById(R.id.device_restar);
        deviceFlash = (TextView) getViewById(R.id.device_flash);
        topLineView = (View) getViewById(R.id.device_detail_topline);

        tipDialog = new TipDialog(this, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setTipInterface(this);

        deviceDetailBean = (DeviceDetailBean) getIntent().getSerializableExtra("preDeviceDetail");
        // A null group type keeps the flash row visible; only a non-null type other than "AP"
        // hides it.
        if (deviceDetailBean.getDeviceGroupType() != null && !deviceDetailBean.getDeviceGroupType().equals("AP")) {
            ((LinearLayout) getViewById(R.id.device_flash_layout)).setVisibility(View.GONE);
        }

        presenter = new ToolsPresenter(this);
        entity.setDeviceEsn(deviceDetailBean.getEsn());
        entity.setDeviceId(deviceDetailBean.getDeviceId());
        setOnClickListener(new int[] { R.id.tools_scancode, R.id.monitor_layout_imageViewBack, R.id.device_restar,
                R.id.device_flash });

        setTargetClass(LoginActivity.class);
    }

    @Override
    protected void doInitScreen() {
        super.doInitScreen();
        View netErrorLnly = findViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    @Override
    protected void doOnClick(View view) {
        switch (view.getId()) {
            case R.id.tools_scancode:
                Intent intent = new Intent(Tools.this, CodeScan.class);
                // Passes the same device details on under the same key that this screen reads.
                intent.putExtra("preDeviceDetail", deviceDetailBean);
                // 请求码须非负，否则不会回调 onActivityResult
                startActivityForResult(intent, 0);
                break;
            case R.id.monitor_layout_imageViewBack:
                finish();
                break;
            case R.id.device_restar:
                // The restart itself waits for doTipConfirm, but the button is disabled as soon as
                // the dialog opens, whatever the user chooses next.
                tipDialog.show();
                tipDialog.setShowMessage(R.string.device_restart_alarm);
                changeButtonState(deviceRestar);
                break;
            case R.id.device_flash:
                if (presenter != null) {
                    // Unlike restart, flashing starts at once without a dialog.
                    presenter.flashDevice();
                }
                changeButtonState(deviceFlash);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent intent) {
        // Only result code 100 is handled: the new ESN extra is copied into a fresh intent and
        // returned with the same code before this screen closes.
        if (resultCode == 100) {
            Intent reIntent = new Intent();
            reIntent.putExtra("newDeviceESNStr", intent.getSerializableExtra("newDeviceESNStr"));
            setResult(100, reIntent);
            finish();
        }
    }

    public void changeButtonState(final TextView textView) {
        // Greys the button and blocks clicks; a Handler bound to the current (UI) thread's looper
        // restores the colour, background and clickability after WAIT_TIME.
        textView.setTextColor(getResources().getColor(R.color.button_unormal));
        textView.setBackground(getResources().getDrawable(R.drawable.circle_button_tools_unormal));
        textView.setClickable(false);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setTextColor(getResources().getColor(R.color.button_normal));
                textView.setBackground(getResources().getDrawable(R.drawable.circle_button_tools));
                textView.setClickable(true);
            }
        }, WAIT_TIME);
    }

    @Override
    public View getTopLineView() {
        return topLineView;
    }

    @Override
    public BaseActivity getCurrenActivity() {
        return Tools.this;
    }

    @SuppressLint("NewApi")
    @Override
    public DeviceDetailEntity getDeviceDetailEntity() {
        return entity;
    }

    @Override
    public TextView getDeviceRestar() {
        return deviceRestar;
    }

    @Override
    public TextView getDeviceFlash() {
        return deviceFlash;
    }

    /**
     * Cancelling sends nothing, and the restart button stays disabled until its timer ends.
     */
    @Override
    public void doTipCancel() {

    }

    @Override
    public void doTipConfirm() {
        // Confirming the dialog is the only path in this class that restarts the device.
        if (presenter != null) {
            presenter.restarDevice();
        }
    }
}
