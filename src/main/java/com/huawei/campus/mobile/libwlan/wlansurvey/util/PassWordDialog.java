/*
 * Asks the user to confirm a connection to one network and, on confirm, passes the stored
 * management key as bytes to the hosting HomeActivity's connectNet. setParams must be called
 * before the dialog is first shown, because onCreate builds the prompt from the SSID. The context
 * must be a HomeActivity, since both buttons cast it. Cancel dismisses the dialog and also calls
 * setUnalign when isAligin was passed as true.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.wlansurvey.activity.HomeActivity;

/**
 * 连接确认对话框
 *
 */
public class PassWordDialog extends Dialog
{
    /**
     * mContext
     */
    private Context mContext;

    /**
     * 无线网网络名称
     */
    private String mSSid;
    /**
     * 配置连接wlan方式
     */
    private int state;

    /**
     * AP MAC
     */
    private String mBssid;

    /**
     * 是否再确认帮助中
     */
    private boolean isAligin = false;

    /**
     * Kept as a field so hiddenKeyboard can take its window token; it stays null until onCreate
     * has run, so hiddenKeyboard needs the dialog to have been shown first.
     */
    private Button confirmBtn;
    /**
     * 新建PassWordDialog对象*
     * @param context  context
     */
    public PassWordDialog(Context context)
    {
        super(context, R.style.dialog);
        mContext = context;
    }

    /**
     * setParams*
     * @param ssid    ssid
     * @param state   state
     * @param bssid   bssid
     * @param isAligin    isAligin 
     */
    public void setParams(String ssid, int state, String bssid,boolean isAligin)
    {
        // onCreate runs once, on the first show, so calling setParams afterwards changes the
        // network that confirm connects to but not the prompt text.
        this.mSSid = ssid;
        this.state = state;
        this.mBssid = bssid;
        this.isAligin = isAligin;
    }

    /**
     * onCreate*
     * @param savedInstanceState  savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_dialog);
        findViewById();
    }

    /***
     * 初始化界面元素
     */
    private void findViewById()
    {
        TextView ssidEdit = (TextView) findViewById(R.id.ssid_text);
        
        confirmBtn = (Button) findViewById(R.id.connect_btn);
        Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
        // For example, the ssid Lab gives the confirm text followed by " Lab?"; the mSSid set
        // through setParams is used, so a null ssid shows as "null".
        ssidEdit.setText(mContext.getString(R.string.make_sure_connect)+" "+this.mSSid+"?");
        confirmBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getProperties returns null when no management key is stored; connectNet then
                // reports the connection as failed.
                String password = ProperUtil.getProperties(mContext, "manage");
                // getBytes uses the platform default charset.
                byte[] pas = password == null ? null : password.getBytes();
                ((HomeActivity)mContext).setmChangeipCount(1);
                ((HomeActivity) mContext).connectNet(mSSid, state, pas, mBssid);
                // The dialog is dismissed only after connectNet returns, so connectNet runs on the
                // UI thread while the dialog is still showing.
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                // The HomeActivity is told to undo its state only when the dialog was opened with
                // isAligin true; a plain cancel just closes the dialog.
                if (isAligin == true)
                {
                    ((HomeActivity)mContext).setUnalign();
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public void hiddenKeyboard()
    {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 关闭软键盘
        imm.hideSoftInputFromWindow(confirmBtn.getWindowToken(), 2);
    }

    /**
     * 判断password是否合法*
     * @param passwordedit  passwordedit
     * @return  boolean
     */
    private boolean checkpassword(final EditText passwordedit)
    {
        if (passwordedit.length() == 0)
        {
            CommonUtils.showToast(mContext, mContext.getString(R.string.please_input_password));
            return false;
        }

        return true;
    }
}
