/*
 * Shows a centred, untitled dialog naming the SSID that could not be connected, with a confirm
 * button that dismisses it. Each showDialog call inflates the layout and builds a new Dialog that
 * replaces mDialog, so dialogIsshow and the button act on the most recent one.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

/**
 * Dialog shown when connecting to a wifi network failed
 * 
 */
public class WifiConnectFailDialog {

    private Context mContext;

    private Dialog mDialog;

    public WifiConnectFailDialog(Context context) {
        mContext = context;
    }

    /**
     * Show the dialog with the SSID that could not be connected
     * 
     */
    public void showDialog(String ssid) {
        // The layout is inflated with no parent, so it gets no layout parameters from a root view
        // before becoming the dialog content.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.wifi_connect_fail_dialog, null);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        Button confirmBtn = (Button) mDialog
                .findViewById(R.id.confirm_btn);
        TextView ssidText = (TextView) mDialog.findViewById(R.id.ssid_text);
        ssidText.setText(ssid);
        confirmBtn.setOnClickListener(new ClickL());

        mDialog.show();
    }

    public boolean dialogIsshow() {
        // Returns false before the first showDialog call, since mDialog is still null then.
        return mDialog != null && mDialog.isShowing();
    }

    private final class ClickL implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Dismisses whichever dialog mDialog currently refers to.
            mDialog.dismiss();
        }
    }

}
