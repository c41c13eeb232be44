/*
 * Lets the user type an SN or a MAC address by hand when scanning. setMessage sets the tip and a
 * flag before the dialog is shown; the flag 1 selects SN checks and any other value selects MAC
 * checks. Valid input is passed to the hosting MipcaCaptureActivity through inputMessage and the
 * dialog closes; invalid or empty input only shows a toast and keeps the dialog open. The context
 * must be that activity, because it is cast to it on every accepted entry.
 */
package com.huawei.operation.module.scan.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.campus.mobile.widget.ClearEditText;
import com.huawei.operation.R;
import com.huawei.operation.module.opening.ui.dialog.TipsDialog;
import com.huawei.operation.module.scan.util.ClickUtil;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.module.scan.util.ValidateUtil;

/**
 *  输入信息dialog
 */
public class MessDialog extends BaseDialog {
    /**
     * Used both for toasts and as the MipcaCaptureActivity that receives accepted input.
     */
    private Context mContext;

    private TextView windowTips;

    private ClearEditText clearEditText;

    /**
     * Tip text, applied only once when initView runs.
     */
    private String messageString;

    private Button cancel;

    private Button confirm;

    private TipsDialog tipsdialog;

    /**
     * A value of 1 means SN entry; every other value, including the default 0, means MAC entry.
     */
    private int contentFlag;

    public MessDialog(Context context,int theme){
        // The theme is passed straight to the base dialog.
        super(context,theme);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_login_messdialog_activity);
        initView();
    }

    /**
     *需要输入的数据，sn/mac
     * @param message 需要输入的数据
     * @param contentflag sn/mac
     */
    public void setMessage(String message,int contentflag){
        // Must be called before the first show, because initView reads both values only once.
        this.messageString=message;
        this.contentFlag=contentflag;
    }

    /**
     *弹框的布局
     */
    private void initView(){
        clearEditText = (ClearEditText) findViewById(R.id.messages);
        windowTips=findViewById(R.id.window_tips);
        cancel=findViewById(R.id.btn_cancel);
        confirm=findViewById(R.id.btn_ok);
        // A null message leaves the tip text empty.
        windowTips.setText(messageString);
        // 取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速双击
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                } else {
                    dismiss();
                }
            }
        });

        // Confirm dismisses only after validation succeeds.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速双击
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                } else {
                    // 获取EditText中的文本
                    String messages=clearEditText.getText().toString();
                    // The text is not trimmed, so input made only of spaces counts as non-empty
                    // and then fails validation instead of triggering the empty warning.
                    if (StringUtil.isNotEmpty(messages)) {
                        // Only flag 1 takes the SN path; the else branch takes every other value.
                        if (contentFlag == 1) {
                            // esn输入
                            jusgeEsn(true, messages, contentFlag);
                        } else if (contentFlag != 1) {
                            // mac输入
                            judgeMac(true, messages, contentFlag);
                        }
                    } else {
                        // The empty warning uses the same flag to pick an SN or MAC message.
                        warnMessageEmpty(contentFlag);
                    }
                }
            }
        });
    }

    /**
     * ESN输入正确性判断
     * @param inputFlag 输入了有效的SN?
     * @param messages String型的SN
     * @param scanType SN输入
     */
    private void jusgeEsn(boolean inputFlag, String messages, int scanType) {
        // Either ESN format or PN item format is accepted, and the raw text is forwarded unchanged
        // with inputFlag true.
        if (ValidateUtil.checkEsn(messages)){
            ((MipcaCaptureActivity) mContext).inputMessage(messages, inputFlag, scanType);
            dismiss();
        }else if(ValidateUtil.checkPNITEM(messages)) {
            ((MipcaCaptureActivity) mContext).inputMessage(messages, inputFlag, scanType);
            dismiss();
        } else {
            // 提示SN错误
            Toast.makeText(mContext, mContext.getResources().getString(R.string.wlan_scan_device_replace_fail),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * MAC输入正确性判断
     * @param inputFlag 是否输入了有效数据
     * @param messages String型的MAC id
     * @param scanType MAC输入
     */
    private void judgeMac(boolean inputFlag, String messages, int scanType) {
        // Text that already passes the MAC check is forwarded as typed.
        if (ValidateUtil.checkMac(messages)) {
            ((MipcaCaptureActivity) mContext).inputMessage(messages, inputFlag, scanType);
            dismiss();
        } else {
            // Bare digits are regrouped in pairs, e.g. "001122AABBCC" becomes "00:11:22:AA:BB:CC";
            // only the first twelve characters are read, so this relies on checkMacNum accepting
            // nothing shorter.
            if (ValidateUtil.checkMacNum(messages)) {
                // 按两位一组插入冒号
                String needString = messages.substring(0, 2) + ":" + messages.substring(2, 4) + ":" + messages.substring(4, 6) + ":"
                        + messages.substring(6, 8) + ":" + messages.substring(8, 10) + ":" + messages.substring(10, 12);
                ((MipcaCaptureActivity) mContext).inputMessage(needString, inputFlag, scanType);
                dismiss();
            } else {
                // A full-width colon gets its own hint so the user knows to switch to the ASCII
                // colon.
                if (messages.contains("：")) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.wlan_scan_device_mac_chinese), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.wlan_scan_device_mac_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 输入错误后的弹框
     * @param contentFlags mac or sn
     */
    public void warnMessageEmpty(int contentFlags) {
        // Flag 1 selects the SN re-entry message; every other flag selects the MAC message.
        if (contentFlags == 1) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.wlan_reinput_sn), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.wlan_reinput_mac), Toast.LENGTH_SHORT).show();
        }

    }

}
