/*
 * Modal tip dialog whose text is built from bit flags in type: the first bit adds the location
 * tip, the second adds the Android P throttling tip, and with both set they are separated by a
 * blank line. The one button only dismisses the dialog; touches outside it do not.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

/**
 * tip dialog
 */
public class TipDialog extends Dialog {
    /**
     * Flags combine by OR, e.g. LOCATION_NOT_OPEN | ANDROID_P_THROTTLING is 3 and shows both tips.
     */
    public static final int LOCATION_NOT_OPEN = 0x00000001;
    public static final int ANDROID_P_THROTTLING = 0x00000002;
    private Context mContext;
    /**
     * The one-argument constructor keeps this default and shows only the location tip.
     */
    private int type = LOCATION_NOT_OPEN;

    public TipDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    public TipDialog(Context context, int type) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_tip);
        TextView txtTip = (TextView) this.findViewById(R.id.txtTip);
        StringBuffer tipStr = new StringBuffer("");
        // A type with neither bit set, such as 0, leaves the tip text empty.
        if ((type & LOCATION_NOT_OPEN) > 0) {
            tipStr.append(mContext.getResources().getString(R.string.acceptance_wifi_open_tip));
        }
        if ((type & ANDROID_P_THROTTLING) > 0) {
            // The blank-line separator is added only when the first tip is already present.
            if (!tipStr.toString().isEmpty()) {
                tipStr.append("\n");
                tipStr.append("\n");
            }
            tipStr.append(mContext.getResources().getString(R.string.acceptance_wifi_android_p_tip));
        }
        txtTip.setText(tipStr);
        TextView konwView = (TextView) this.findViewById(R.id.konw_tv);
        setCanceledOnTouchOutside(false);
        konwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog.this.dismiss();
            }
        });
    }

}
