/*
 * Asks the user to confirm leaving a screen. Confirming closes the dialog and finishes the owning
 * activity, while cancelling only closes the dialog. All texts come from string resources through
 * GetRes once onCreate has inflated the layout.
 */
package com.huawei.acceptance.module.host.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.util.commonutil.GetRes;

/**
 * 保存弹窗
 */
public class BackSaveDialog extends Dialog
{
    private Button mConfirmBtn;
    
    private Button mCancelBtn;
    
    /**
     * The activity that a confirm finishes; it is also the context the dialog is built on.
     */
    private Activity activity;
    
    private TextView tvTitle;
    
    private TextView devicenameEdt;
    
    public BackSaveDialog(Activity activity)
    {
        super(activity, R.style.dialog);
        this.activity = activity;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_settings);
        // initView must run first, because initListener attaches to the buttons it looks up.
        initView();
        initListener();
    }
    
    private void initListener()
    {
        mConfirmBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed before the activity finishes, so it is not still showing
                // when its owning window goes away.
                BackSaveDialog.this.dismiss();
                activity.finish();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                BackSaveDialog.this.dismiss();
            }
        });
        
    }
    
    private void initView()
    {
        mConfirmBtn = (Button)findViewById(R.id.btn_save);
        mCancelBtn = (Button)findViewById(R.id.btn_not_save);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        devicenameEdt = (TextView)findViewById(R.id.devicename_edt);
        // btn_save gets the confirm text and btn_not_save gets the cancel text, matching the
        // confirm and cancel listeners.
        tvTitle.setText(GetRes.getString(R.string.acceptance_setting_back_dialog_title));
        devicenameEdt.setText(GetRes.getString(R.string.acceptance_setting_back_dialog_message));
        mConfirmBtn.setText(GetRes.getString(R.string.acceptance_confirm_button));
        mCancelBtn.setText(GetRes.getString(R.string.acceptance_speed_cancel));
    }
}
