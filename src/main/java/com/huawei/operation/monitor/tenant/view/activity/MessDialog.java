/*
 * Shows a prompt passed by the caller with an input field, and returns a checked ESN or MAC as an
 * activity result. A contentFlag of 1 checks the text as an ESN; any other value, including the
 * default 0 when the extra is absent, checks it as a MAC. A valid entry sets RESULT_OK with the
 * text under "messages" and inputFlag true, then finishes, while an empty or invalid entry keeps
 * the dialog open and shows a toast. Cancel finishes without setting a result.
 */
package com.huawei.operation.monitor.tenant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.common.util.ValidateUtil;
import com.huawei.campus.mobile.widget.ClearEditText;
import com.huawei.operation.R;

/**
 * Design for the message dialog.
 */
public class MessDialog extends BaseActivity {
    /**
     * Extra keys must match the strings CodeScanESN uses to send the prompt and read the reply.
     */
    private static final String MESSAGESTRING = "messageString";

    private static final String CONTENTFLAG = "contentFlag";

    private static final String INPUTFLAG = "inputFlag";

    private static final String MESSAGES = "messages";

    private ClearEditText clearEditText;

    private TextView windowTips;

    private Button cancel;

    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_login_messdialog_activity);
        initView();
    }

    // Initialization of view.
    private void initView() {
        clearEditText = (ClearEditText) findViewById(R.id.messages);
        windowTips = (TextView) findViewById(R.id.window_tips);
        cancel = (Button) findViewById(R.id.btn_cancel);
        confirm = (Button) findViewById(R.id.btn_ok);
        Intent intentMessage = getIntent();
        String messageString = intentMessage.getStringExtra(MESSAGESTRING);
        // Read once and captured by the confirm listener; a missing extra gives 0, which the MAC
        // check handles.
        final int contentFlag = intentMessage.getIntExtra(CONTENTFLAG, 0);
        windowTips.setText(messageString);

        // Events for canceling.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller receives null data.
                finish();
            }
        });

        // Event for confirm.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messages = clearEditText.getText().toString();
                // The text is not trimmed, so surrounding spaces reach the ESN or MAC check as
                // typed.
                if (StringUtil.isNotEmpty(messages)) {
                    if (contentFlag == 1) {
                        jusgeEsn(true, messages);
                    } else if (contentFlag != 1) {
                        judgeMac(true, messages);
                    }
                } else {
                    warnMessageEmpty(contentFlag);
                }
            }
        });
    }

    // Judge the ESN.
    private void jusgeEsn(boolean inputFlag, String messages) {
        // Only a valid ESN closes the dialog; otherwise the toast shows and the field keeps its
        // text for editing.
        if (ValidateUtil.checkEsn(messages)) {
            Intent intent = new Intent();
            intent.putExtra(MESSAGES, messages);
            intent.putExtra(INPUTFLAG, inputFlag);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(MessDialog.this,
                    GetResourcesUtil.getString(R.string.scan_device_replace_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // Judge the MAC.
    private void judgeMac(boolean inputFlag, String messages) {
        // A MAC that passes checkMac is returned unchanged; otherwise one passing checkMacNum is
        // rebuilt from its first twelve characters, so 001122AABBCC is returned as
        // 00:11:22:AA:BB:CC.
        if (ValidateUtil.checkMac(messages)) {
            Intent intent = new Intent();
            intent.putExtra(MESSAGES, messages);
            intent.putExtra(INPUTFLAG, inputFlag);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (ValidateUtil.checkMacNum(messages)) {
                String needString = messages.substring(0,2) + ":" + messages.substring(2,4)
                        + ":" + messages.substring(4,6) + ":" + messages.substring(6,8)
                        + ":" + messages.substring(8,10) + ":" + messages.substring(10,12);
                Intent intent = new Intent();
                intent.putExtra(MESSAGES, needString);
                intent.putExtra(INPUTFLAG, inputFlag);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Text holding a full-width colon gets its own message; the dialog stays open in
                // both cases.
                if (messages.contains("：")) {
                    Toast.makeText(MessDialog.this,
                            GetResourcesUtil.getString(R.string.scan_device_mac_chinese), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MessDialog.this,
                            GetResourcesUtil.getString(R.string.scan_device_mac_wrong),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * User tips when the input is empty.
     * @param contentFlags text type
     */
    public void warnMessageEmpty(int contentFlags) {
        // The empty-input message matches the step: ESN for flag 1, MAC for any other flag.
        if (contentFlags == 1) {
            Toast.makeText(this, GetResourcesUtil.getString(R.string.reinput_sn),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, GetResourcesUtil.getString(R.string.reinput_mac),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
