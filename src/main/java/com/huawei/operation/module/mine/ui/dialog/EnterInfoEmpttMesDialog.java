/*
 * Callers set flags or a message before showing. The text is chosen once in onCreate, which runs
 * on first show, so later setter calls change nothing already shown.
 */
package com.huawei.operation.module.mine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Tells why entering the device information stopped: the controller has no data for the device
 * (setNull), the device could not be reached (setError), or the controller's own message.
 */
public class EnterInfoEmpttMesDialog extends Dialog {
    private boolean isError;

    private boolean isNull;

    private String mErrorInfo;

    public EnterInfoEmpttMesDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enter_info_empty);
        TextView show = (TextView) findViewById(R.id.tv_show);
        // Priority runs message, then empty, then error. For example, setNull(true) together with
        // setError(true) shows the empty-data text. With none set, the layout's own text stays.
        if (mErrorInfo != null) {
            show.setText(mErrorInfo);
        } else if (isNull) {
            show.setText(R.string.wlan_data_is_empty);
        } else if (isError) {
            show.setText(R.string.wlan_connect_device_error);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only takes effect when neither a message nor the empty flag is set.
     */
    public void setError(boolean error) {
        isError = error;
    }

    public void setNull(boolean empty) {
        isNull = empty;
    }

    /**
     * A non-null message wins over both flags, even an empty string.
     */
    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }
}
