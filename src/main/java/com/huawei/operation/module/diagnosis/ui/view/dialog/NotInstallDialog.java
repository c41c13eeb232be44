/*
 * Shows a dialog of five tappable rows, each giving a reason an AP cannot be installed, and
 * reports the chosen row's label text through a listener before closing. onCreate inflates the
 * layout and then binds the rows. A click then reads the matching label and passes it to the
 * listener held in mListenter.
 */
package com.huawei.operation.module.diagnosis.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.diagnosis.service.impl.NotInstallDialogListener;

/**
 * 不可安装AP原因选择弹框
 */
public class NotInstallDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Receives the selected reason text. onClick calls it without a null check, so it has to be
     * set through setmListenter before any row is tapped.
     */
    private NotInstallDialogListener mListenter;

    private LinearLayout notPermitInstallLinear;

    private TextView noInstallTv;

    private LinearLayout havaObacleLinear;

    private TextView obstacleTv;

    private LinearLayout noPowerLinear;

    private TextView noPowerTv;

    private LinearLayout rePlannLinear;

    private TextView rePlanlingTv;

    private LinearLayout othreLinear;

    private TextView otherTv;

    public NotInstallDialog(Context context) {
        // Builds the dialog with the app's dialog theme. No views are looked up until onCreate
        // runs.
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_notinal_reason);
        // Must follow setContentView, because the lookups in findView only find views once the
        // layout has been inflated.
        findView();
    }

    /**
     * 获取监听器
     *
     * @return NotInstallDialogListener 监听器
     */
    public NotInstallDialogListener getmListenter() {
        return mListenter;
    }

    /**
     * 设置监听器
     *
     * @param mListenter 监听器
     */
    public void setmListenter(NotInstallDialogListener mListenter) {
        this.mListenter = mListenter;
    }

    private void findView() {
        notPermitInstallLinear = (LinearLayout) findViewById(R.id.not_install);
        havaObacleLinear = (LinearLayout) findViewById(R.id.hava_obstacle);
        noPowerLinear = (LinearLayout) findViewById(R.id.no_power);
        rePlannLinear = (LinearLayout) findViewById(R.id.re_planning);
        othreLinear = (LinearLayout) findViewById(R.id.other_layout);

        noInstallTv = (TextView) findViewById(R.id.no_install_tv);
        obstacleTv = (TextView) findViewById(R.id.obstacle_tv);
        noPowerTv = (TextView) findViewById(R.id.no_power_tv);
        rePlanlingTv = (TextView) findViewById(R.id.re_planling_tv);
        otherTv = (TextView) findViewById(R.id.other_tv);

        // All five rows share this class as their click handler, so onClick tells them apart by
        // view id.
        notPermitInstallLinear.setOnClickListener(this);
        havaObacleLinear.setOnClickListener(this);
        noPowerLinear.setOnClickListener(this);
        rePlannLinear.setOnClickListener(this);
        othreLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch pairs a row id with its own label: not_install reads noInstallTv,
        // hava_obstacle reads obstacleTv, and so on. An id outside these five does nothing and
        // leaves the dialog open.
        int viewID = v.getId();
        if (viewID == R.id.not_install) {
            // The listener gets the label's displayed text, trimmed of surrounding spaces, so
            // changing the layout strings changes the reported reason. The dialog is dismissed
            // only after the listener returns.
            String notInstallString = noInstallTv.getText().toString().trim();
            mListenter.onDialogDismiss(notInstallString);
            dismiss();

        } else if (viewID == R.id.hava_obstacle) {
            String obstacleString = obstacleTv.getText().toString().trim();
            mListenter.onDialogDismiss(obstacleString);
            dismiss();

        } else if (viewID == R.id.no_power) {
            String noPowerString = noPowerTv.getText().toString().trim();
            mListenter.onDialogDismiss(noPowerString);
            dismiss();

        } else if (viewID == R.id.re_planning) {
            String rePlanlingString = rePlanlingTv.getText().toString().trim();
            mListenter.onDialogDismiss(rePlanlingString);
            dismiss();

        } else if (viewID == R.id.other_layout) {
            String otherTvString = otherTv.getText().toString().trim();
            mListenter.onDialogDismiss(otherTvString);
            dismiss();
        }
    }
}
