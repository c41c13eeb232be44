/*
 * Shows a list of diagnosis results for a local device, counts failures and lets the user send the
 * results by email. addViewLayout replaces the rows, updates the error count and caches a text
 * summary. The email link later joins the activity's device info with that cached summary. The
 * view has to exist before addViewLayout runs, since it writes into the views bound in
 * onCreateView.
 */
package com.huawei.operation.module.localap.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.devicebean.DeviceDiagnoseBean;
import com.huawei.operation.util.stringutil.GetRes;

import java.util.List;

@SuppressLint("ValidFragment")
public class LocalDiagnosisFragment extends Fragment {
    private LinearLayout diagnoseLayout;

    private TextView textErrorNum;
    private TextView sendDiagnoseResultByEmail;

    /**
     * Count of rows whose state is not exactly "successful", including a null state.
     */
    private int errorNumber;

    private LocalAPActivity mContext;

    /**
     * Summary text built by getAllDiagnoseResultForEmail on the last addViewLayout call; the email
     * link appends it to the device info.
     */
    private String allDiagnoseResult;

    /**
     * The only constructor takes the activity, used for inflation, device info and starting the
     * mail activity.
     */
    public LocalDiagnosisFragment(LocalAPActivity localAPActivity) {
        mContext = localAPActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ap_diagnose, container, false);
        // Reset per view creation; addViewLayout also resets it for each new set of results.
        errorNumber = 0;
        initView(rootView);
        return rootView;
    }

    private void initView(View v) {
        diagnoseLayout = (LinearLayout)v.findViewById(R.id.ll_drgnose_error);
        textErrorNum = (TextView)v.findViewById(R.id.textview_diagnose_errornum);
        sendDiagnoseResultByEmail = (TextView)v.findViewById(R.id.fragment_ap_diagnose_mail_text);
        // The mail body is the activity's device info, a newline, then the cached summary, sent as
        // plain text through ACTION_SEND with a subject from resources.
        sendDiagnoseResultByEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sendContent = mContext.getDeviceBaseInfoForEmail();
                sendContent += "\n";
                sendContent += allDiagnoseResult;
                Intent mail = new Intent(Intent.ACTION_SEND);
                mail.setType("text/plain");
                mail.putExtra(Intent.EXTRA_TEXT, sendContent);
                mail.putExtra(Intent.EXTRA_SUBJECT, GetRes.getString(R.string.wlan_diagnose_email_title));
                Intent.createChooser(mail, GetRes.getString(R.string.wlan_diagnose_choose_email));
                mContext.startActivity(mail);
            }
        });
    }

    private void addItem(DeviceDiagnoseBean result) {
        // Each row is inflated without a parent and then appended to diagnoseLayout; a
        // non-successful state both bumps errorNumber and gets the urgent icon.
        LinearLayout itemLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.item_ap_diagnose, null);
        ImageView imgState = (ImageView)itemLayout.findViewById(R.id.image_apitem_state);
        TextView textMain = (TextView)itemLayout.findViewById(R.id.textview_apitem_main);
        TextView textSecondary = (TextView)itemLayout.findViewById(R.id.textview_apitem_secondary);
        if ("successful".equals(result.getState())) {
            imgState.setBackgroundResource(R.drawable.acceptance_success_icon);
        } else {
            errorNumber++;
            imgState.setBackgroundResource(R.drawable.icon_diagonse_urgent);
        }

        textMain.setText(result.getStep());
        // Rows that do not ask for detail hide the secondary line rather than leaving it blank.
        if (result.isShowDetailInfo()) {
            textSecondary.setText(result.getContent());
        } else {
            textSecondary.setVisibility(View.GONE);
        }
        diagnoseLayout.addView(itemLayout);
    }

    public void addViewLayout(List<DeviceDiagnoseBean> result) {
        // Old rows and the error count are cleared before the new results are added.
        diagnoseLayout.removeAllViews();
        errorNumber = 0;
        // Example: three results with one failure show "1"; an empty list shows "0" and a summary
        // holding only the header line.
        if (!result.isEmpty()) {
            int size = result.size();
            for (int i = 0; i < size; i++) {
                addItem(result.get(i));
            }
        }
        textErrorNum.setText("" + errorNumber);
        allDiagnoseResult = getAllDiagnoseResultForEmail(result);
    }

    /**
     * Uses getResources, so the fragment must be attached. Steps containing the online-failed or
     * offline record text are written as the step and, if requested, its detail on separate lines.
     * Every other step becomes "step:" followed by the normal or exception label, e.g. a failed
     * step gives one line ending in the exception text.
     */
    public String getAllDiagnoseResultForEmail(List<DeviceDiagnoseBean> diagnoseModule) {
        String diagnoseResult = "device diagnose result\n";
        int size = diagnoseModule.size();
        for (int i = 0; i < size; i++) {
            if (diagnoseModule.get(i).getStep().contains(getResources().getString(R.string.wlan_device_online_failed_record)) || diagnoseModule.get(i)
                    .getStep().contains(getResources().getString(R.string.wlan_device_offline_record))) {
                diagnoseResult += diagnoseModule.get(i).getStep() + "\n";
                if (diagnoseModule.get(i).isShowDetailInfo()) {
                    diagnoseResult += diagnoseModule.get(i).getContent() + "\n";
                }
            } else {
                diagnoseResult += diagnoseModule.get(i).getStep() + ":";
                if ("successful".equals(diagnoseModule.get(i).getState())) {
                    diagnoseResult += getResources().getString(R.string.wlan_diagnose_normal) + "\n";
                } else {
                    diagnoseResult += getResources().getString(R.string.wlan_diagnose_exception) + "\n";
                }
            }
        }

        return diagnoseResult;
    }

}
