/*
 * Shows a three-option dialog for picking a device kind and reports the choice to a listener set
 * through setListener. The constructor stores a mode flag; onCreate inflates the layout, looks up
 * the three text views and attaches the click handlers, in that order. Each handler passes its
 * kind code ("ap", "ad" or "ru") and whether the flag equals 1 to the listener, then closes the
 * dialog.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.module.opening.service.ISelectDeviceType;

/**
 * 机型选择
 */
public class ChooseApTypeDialog extends BaseDialog {
    private TextView mAP;

    private TextView mCenterAP;

    private TextView mRU;

    /**
     * Mode given by the caller; only the value 1 makes the handlers report true, and any other
     * value, such as 13, makes them report false.
     */
    private int flag;

    /**
     * Receives the chosen kind; it must be set before the user taps an option, because each
     * handler calls it directly.
     */
    private ISelectDeviceType selectDeviceType;

    /**
     * <默認構造函數>
     * 
     * @param context
     *            context
     * @param chooseModeFlag
     *            chooseModeFlag
     */
    public ChooseApTypeDialog(final Context context, final int chooseModeFlag) {
        super(context, R.style.dialog);
        flag = chooseModeFlag;
    }

    /**
     * 设置interface
     * 
     * @param listener
     *            listener
     */
    public void setListener(ISelectDeviceType listener) {
        selectDeviceType = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_aptype);
        // Tapping outside the dialog closes it without calling the listener.
        this.setCanceledOnTouchOutside(true);
        initView();
        // Views are looked up first because the handlers are attached to those fields, which are
        // still null until initView runs.
        initListener();
    }

    private void initListener() {
        mAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same value is reported for all three options, so the flag only changes the
                // boolean, never the kind code.
                if (1 == flag) {
                    selectDeviceType.selectDevceType("ap", true);
                } else {
                    selectDeviceType.selectDevceType("ap", false);
                }
                dismiss();
            }
        });
        mCenterAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == flag) {
                    selectDeviceType.selectDevceType("ad", true);
                } else {
                    selectDeviceType.selectDevceType("ad", false);
                }
                dismiss();
            }
        });
        mRU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == flag) {
                    selectDeviceType.selectDevceType("ru", true);
                } else {
                    selectDeviceType.selectDevceType("ru", false);
                }
                dismiss();
            }
        });
    }

    private void initView() {
        mAP = (TextView) findViewById(R.id.text_ap);
        mCenterAP = (TextView) findViewById(R.id.text_center_ap);
        mRU = (TextView) findViewById(R.id.text_ru);
    }
}
