/*
 * Asks the user whether to connect to a Wi-Fi network and reports the answer through
 * OnSettingDialogInterFace. onCreate looks up the cancel, confirm and message views and then wires
 * the buttons; the two setConnect methods only change the message after that, since the message
 * view is null before it. Cancel and back both report a cancel, and confirm reports a connect.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;

/**
 * 自定义dialog界面
 *
 */

public class ConnectWifiDialog extends BaseDialog {
    private Context mContext;

    /**
     * Set through setInterface; the cancel and back paths call it directly, so it must be set
     * before the dialog is shown.
     */
    private OnSettingDialogInterFace mInterFace;

    private TextView mTextCancle;

    private TextView mTextConfire;

    private TextView mTextContent;

    public ConnectWifiDialog(final Context context, final int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modeswitch_dialog);
        findView();
        addListenr();
    }

    private void findView() {
        mTextCancle = (TextView) findViewById(R.id.btn_switch_cancel);
        mTextConfire = (TextView) findViewById(R.id.btn_switch_connect);
        mTextContent = (TextView) findViewById(R.id.text);
    }

    /**
     * True selects the management-network text and false the service-network text, and the text is
     * then centred horizontally.
     */
    public void setConnect(boolean manage) {
        if (null != mTextContent) {
            if (manage) {
                mTextContent.setText(R.string.wlan_error_connect_manage_wifi);
            } else {
                mTextContent.setText(R.string.wlan_error_connect_service_wifi);
            }
            mTextContent.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Chooses between two alternative management prompts; unlike setConnect, it leaves the gravity
     * unchanged.
     */
    public void setConnectManage(final boolean server) {
        if (null != mTextContent) {
            if (server) {
                mTextContent
                        .setText(R.string.wlan_error_connect_manage_wifi_choose1);
            } else {
                mTextContent
                        .setText(R.string.wlan_error_connect_manage_wifi_choose2);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dialog is dismissed and the host is told the
        // connection was cancelled, the same as with the cancel button.
        super.onBackPressed();
        dismiss();
        mInterFace.doSettingCancleConnectWifi();
    }

    private void addListenr() {
        mTextCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mInterFace.doSettingCancleConnectWifi();
            }
        });
        mTextConfire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A connect is reported only when a handler has been set.
                if (null != mInterFace) {
                    mInterFace.doSettingConnectWifi();
                }
            }
        });
    }

    /**
     * 设置自定义Dialog的接口
     * 
     * @param confirminterface
     *            confirminterface
     */
    public void setInterface(final OnSettingDialogInterFace confirminterface) {
        this.mInterFace = confirminterface;
    }

    /**
     * 自定义Dialog的接口
     */
    public interface OnSettingDialogInterFace {
        /**
         * 连接wifi
         */
        void doSettingConnectWifi();

        /**
         * 取消连接wifi
         */
        void doSettingCancleConnectWifi();
    }

}
