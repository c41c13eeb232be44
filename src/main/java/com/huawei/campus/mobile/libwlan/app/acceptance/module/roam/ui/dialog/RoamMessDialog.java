/*
 * Shows a dialog with the details of one roam result: which roam it was in order, the BSSID,
 * generation, channel and signal before and after the roam, the loss value and the roam time. The
 * constructor only stores the context and the ResultInfo. onCreate inflates the layout, fills it
 * through setPopupWindow, installs it as the content and wires the konw_tv button to dismiss.
 * Touching outside the dialog does not close it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.ResultInfo;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

public class RoamMessDialog extends Dialog {

    private Context mContext;

    private ResultInfo mResultInfo;

    public RoamMessDialog(Context context, ResultInfo resultInfo) {
        super(context, R.style.dialog);
        mContext = context;
        mResultInfo = resultInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // 获取自定义布局的视图
        View popupWindow = inflater.inflate(R.layout.dialog_roam_mess, null);

        // setPopupWindow looks its views up on the inflated view itself, so it can run before
        // setContentView; the later findViewById for konw_tv goes through the dialog window and
        // needs setContentView to have run first.
        setPopupWindow(popupWindow, mResultInfo);
        setContentView(popupWindow);

        // 防止误点，可以从外部dismiss
        TextView konwView = (TextView) findViewById(R.id.konw_tv);
        setCanceledOnTouchOutside(false);
        // 确定
        konwView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only closes the dialog; nothing is reported back to the code that showed it.
                dismiss();
            }
        });

    }

    /**
     * 设置弹出框中的内容
     */
    private void setPopupWindow(View popupWindow, ResultInfo resultInfo) {
        // Fills the seven text views from resultInfo; only the roam count is reshaped, into an
        // ordinal string, while the other fields are shown as returned with fixed separators and
        // units.
        TextView roamNumberTvMess = (TextView) popupWindow.findViewById(R.id.roam_number_tv_mess);
        TextView beforeRoamTvMess = (TextView) popupWindow.findViewById(R.id.before_roam_tv_mess);
        TextView beforeRoamTvMess1 = (TextView) popupWindow.findViewById(R.id.before_roam_tv_mess1);
        TextView afterRoamTvMess = (TextView) popupWindow.findViewById(R.id.after_roam_tv_mess);
        TextView afterRoamTvMess1 = (TextView) popupWindow.findViewById(R.id.after_roam_tv_mess1);
        TextView roamTimeTvMess = (TextView) popupWindow.findViewById(R.id.roam_time_tv_mess);
        TextView roamTvLossnumMess = (TextView) popupWindow.findViewById(R.id.roam_tv_lossnum_mess);
        int num = resultInfo.getRoamCount();
        String numStr = String.valueOf(num);
        // The "language" preference is read with a default of -1, so when it is unset or holds any
        // value but 0 the count stays a plain number such as "3".
        int selectLag = SharedPreferencesUtil.getInstance(mContext).getInt("language", -1);
        if(selectLag == 0) {
            // Worked cases: 4 to 19 always take "th", so 11, 12 and 13 become 11th, 12th and 13th;
            // any other value goes by its last digit: 1 gives 1st, 3 gives 3rd, 22 gives 22nd, 20
            // gives 20th and 0 gives 0th.
            if (num > 3 && num < 20) {
                numStr = num + "th";
            } else {
                if (num % 10 == 1) {
                    numStr = num + "st";
                } else if (num % 10 == 2) {
                    numStr = num + "nd";
                } else if (num % 10 == 3) {
                    numStr = num + "rd";
                } else {
                    numStr = num + "th";
                }
            }
        }
        // numStr is the single argument substituted into the acceptance_roam_order_tv format
        // string.
        roamNumberTvMess.setText(String.format(mContext.getResources().getString(R.string.acceptance_roam_order_tv),
                numStr));
        beforeRoamTvMess.setText(resultInfo.getBssidBefore());
        // Builds "(generation<tab>channel label + route<tab><tab>radio dBm)"; the radio value is
        // printed as stored, with "dBm" appended.
        beforeRoamTvMess1.setText("(" + resultInfo.getNetGenerationBefore() + "\t"
                + mContext.getResources().getString(R.string.acceptance_rf_channel) + resultInfo.getRouteBefore()
                + "\t\t" + resultInfo.getRadioBefore() + "dBm)");
        afterRoamTvMess.setText(resultInfo.getBssidAfter());
        afterRoamTvMess1.setText("(" + resultInfo.getNetGenerationAfter() + "\t" + mContext.getResources().getString(
            R.string.acceptance_rf_channel) + resultInfo.getRouteAfter() + "\t\t" + resultInfo.getRadioAfter()
            + "dBm)");
        // Concatenating with "" hands setText a String; an int passed directly would pick the
        // setText overload that treats it as a string resource ID.
        roamTvLossnumMess.setText("" + resultInfo.getLossTime());
        // getRoamTime is turned into text and suffixed with "ms".
        roamTimeTvMess.setText(Long.toString(resultInfo.getRoamTime()) + "ms");
    }

}
