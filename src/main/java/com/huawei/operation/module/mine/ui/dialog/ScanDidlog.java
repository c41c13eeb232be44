package com.huawei.operation.module.mine.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.module.scan.util.ValidateUtil;
import com.huawei.operation.util.commonutil.EasyToast;

/**
 * Enter dialog interface for scanned access device information.
 *
 */
public class ScanDidlog extends BaseDialog {
    /**
     * Scan to the access point MAC/SN information.
     */
    private EditText mInput;

    /**
     * Confirm button.
     */
    private Button mButtonConnect;

    /**
     * Cancel button.
     */
    private Button mButtonCancel;

    /**
     * Context information.
     */
    private Context mContext;

    /**
     * Snmac interface.
     */
    private OnSnMacInterFace mSnMacInterFace;

    /**
     * Judgment is SN or MAC string, false: mac, true: sn.
     */
    private boolean booleanFlag;

    /**
     * Judgment is valid.
     */
    private boolean isSuccess;

    /**
     * Title reflects SN or MAC mode; set by setInputMessage.
     */
    private TextView textTitle;

    /**
     * Determine the construction method, accessible from outside the module.
     *
     * @param context context information.
     * @param themeResId constructed parameters.
     */
    public ScanDidlog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public void setInterface(ScanDidlog.OnSnMacInterFace interfacemac) {
        this.mSnMacInterFace = interfacemac;
    }

    /**
     * true selects SN mode, false MAC mode; call before setInputMessage so the title matches.
     */
    public void setInput(boolean flag) {
        this.booleanFlag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_didlog);
        findView();
    }

    private void findView() {
        mInput = findViewById(R.id.input);
        mButtonConnect = findViewById(R.id.btn_connect);
        mButtonCancel = findViewById(R.id.btn_cancel);
        textTitle = findViewById(R.id.title);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mButtonConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String snMac = mInput.getText().toString();
                // In sn mode a valid sn is accepted; a valid mac is accepted in either mode.
                if (booleanFlag && ValidateUtil.checkEsn(snMac)) {
                    isSuccess = true;
                } else if (ValidateUtil.checkMacNum(snMac)) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }

                if (isSuccess) {
                    // setInterface must be called first; with no listener a valid entry throws
                    // NullPointerException here.
                    mSnMacInterFace.doConfirm(snMac);
                    dismiss();
                } else {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_device_replace_length_error);
                }
            }
        });
    }

    /**
     * Views exist only after onCreate, so call this after show().
     */
    public void setInputMessage(String result) {
        if (booleanFlag) {
            textTitle.setText(R.string.wlan_scan_input_sn_dialog);
        } else {
            textTitle.setText(R.string.wlan_scan_input_mac_dialog);
        }
        mInput.setText(result);
    }

    public interface OnSnMacInterFace {
        /**
         * Callback method is used to pass the value of the SN or MAC.
         *
         * @param input input string.
         */
        void doConfirm(String input);
    }
}
