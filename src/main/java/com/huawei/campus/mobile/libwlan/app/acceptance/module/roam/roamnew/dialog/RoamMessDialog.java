/*
 * Shows the details of one roaming event taken from a RoamResultInfo. onCreate inflates the
 * layout, fills its text views through setPopupWindow, then installs the view as content. Taps
 * outside the dialog do not close it; the acknowledge text does. The roam count is shown as an
 * English ordinal when the saved language setting is 0 and as a plain number otherwise. The before
 * and after BSSID lines each get a parenthesised detail line, followed by the loss figure and the
 * switch time in milliseconds.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.entity.RoamResultInfo;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

/**
 * Dialog to show information message.
 */
public class RoamMessDialog extends Dialog {
    /**
     * Despite the name, this holds a tab character, not a newline. It separates the parts of the
     * detail lines and appears twice before the signal value.
     */
    public static final String WRAP = "\t";

    private RoamResultInfo mResultInfo;

    private Context mContext;

    public RoamMessDialog(Context context, RoamResultInfo resultInfo) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mResultInfo = resultInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View layoutDialog = mLayoutInflater.inflate(R.layout.dialog_roam_mess, null);
        // The views are filled while the inflated tree is still detached, so they are looked up on
        // that view rather than on the dialog.
        setPopupWindow(layoutDialog, mResultInfo);
        setContentView(layoutDialog);
        TextView konwView = (TextView) findViewById(R.id.konw_tv);
        setCanceledOnTouchOutside(false);
        konwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoamMessDialog.this.dismiss();
            }
        });
    }

    private void setPopupWindow(View windowView, RoamResultInfo resultInfo) {
        TextView roamNumberTextViewMess = (TextView) windowView.findViewById(R.id.roam_number_tv_mess);
        TextView beforeRoamTextViewMess = (TextView) windowView.findViewById(R.id.before_roam_tv_mess);
        TextView beforeRoamTextViewMess1 = (TextView) windowView.findViewById(R.id.before_roam_tv_mess1);
        TextView afterRoamTextViewMess = (TextView) windowView.findViewById(R.id.after_roam_tv_mess);
        TextView afterRoamTextViewMess1 = (TextView) windowView.findViewById(R.id.after_roam_tv_mess1);
        TextView roamTimeTextViewMess = (TextView) windowView.findViewById(R.id.roam_time_tv_mess);
        TextView roamTextViewLossnumMess = (TextView) windowView.findViewById(R.id.roam_tv_lossnum_mess);
        int number = resultInfo.getRoamCount();
        String numStr = String.valueOf(number);
        // Reads the saved language choice, which is -1 when nothing is stored. Only the value 0
        // selects the ordinal suffixes below.
        int selectLag = SharedPreferencesUtil.getInstance(mContext).getInt("language", -1);
        if (selectLag == 0) {
            // Numbers 4 through 19 take th, which covers 11, 12 and 13. Otherwise the last digit
            // picks the suffix, so 1 gives 1st, 22 gives 22nd, 33 gives 33rd and 20 gives 20th.
            if (number > 3 && number < 20) {
                numStr = number + "th";
            } else if (number % 10 == 1) {
                numStr = number + "st";
            } else if (number % 10 == 2) {
                numStr = number + "nd";
            } else if (number % 10 == 3) {
                numStr = number + "rd";
            } else {
                numStr = number + "th";
            }
        }
        roamNumberTextViewMess.setText(String.format(mContext.getResources().getString(R.string.acceptance_roam_order_tv),
                numStr));
        beforeRoamTextViewMess.setText(resultInfo.getBssidBefore());
        // The line reads: an opening parenthesis, the generation, a tab, the channel label with
        // the route value, two tabs, then the radio value, dBm and a closing parenthesis.
        beforeRoamTextViewMess1.setText(
                "(" + resultInfo.getNetGenerationBefore() + WRAP + mContext.getResources().getString(
                        R.string.acceptance_rf_channel) + resultInfo.getRouteBefore() + WRAP + WRAP + resultInfo
                        .getRadioBefore() + "dBm)");
        afterRoamTextViewMess.setText(resultInfo.getBssidAfter());
        afterRoamTextViewMess1.setText(
                "(" + resultInfo.getNetGenerationAfter() + WRAP + mContext.getResources().getString(
                        R.string.acceptance_rf_channel) + resultInfo.getRouteAfter() + WRAP + WRAP + resultInfo
                        .getRadioAfter() + "dBm)");
        roamTextViewLossnumMess.setText("" + resultInfo.getLossTime());
        // The switch time is printed as a whole number with an ms suffix, so 250 becomes 250ms.
        roamTimeTextViewMess.setText(Long.toString(resultInfo.getSwitchTime()) + "ms");
    }
}
