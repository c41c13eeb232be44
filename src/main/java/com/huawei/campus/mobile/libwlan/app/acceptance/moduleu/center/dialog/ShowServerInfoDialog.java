/*
 * Lets the user edit the data-upload server address and interface URL, which are kept in
 * SharedPreferences under fixed keys. onCreate fetches the preferences helper before initView
 * because initView fills the two fields from stored values and falls back to built-in defaults
 * when nothing is stored. Save writes both values and closes the dialog only when checkUrl passes.
 * Otherwise a toast appears and the dialog stays open with the edits kept.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

/**
 * 数据上传服务器信息设置
 */
public class ShowServerInfoDialog extends Dialog implements  View.OnClickListener{

    private EditText address;
    private EditText dataInterface;
    private String mTitle;
    private TextView mSave;
    private TextView mDialogTitle;
    private Context mContext;
    private SharedPreferencesUtil spUtil;

    public ShowServerInfoDialog(Context context,String title) {
        super(context, R.style.dialog);
        this.mTitle = title;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_accep_set_server_info);
        spUtil = SharedPreferencesUtil.getInstance(mContext);
        initView();
    }

    private void initView() {
        mDialogTitle = (TextView) findViewById(R.id.tv_title);
        mDialogTitle.setText(mTitle);
        address = (EditText) findViewById(R.id.ll_et_address);
        // This key must match the one written in onClick, or a saved value would not appear the
        // next time the dialog opens.
        address.setText(spUtil.getString("data_upload_server_address","http://203.0.113.10:33333/"));
        dataInterface = (EditText) findViewById(R.id.ll_et_interface);
        dataInterface.setText(spUtil.getString("data_upload_server_url","http://203.0.113.10:33333/api/testData"));
        mSave = (TextView)findViewById(R.id.bt_save);
        mSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the save view is registered with this listener, so any other id falls through with
        // no effect.
        if (view.getId() == R.id.bt_save) {
               if (checkUrl()){
                   // Both the server address and the interface URL are written back.
                   spUtil.putString("data_upload_server_address", address.getText().toString(), true);
                   spUtil.putString("data_upload_server_url", dataInterface.getText().toString(), true);
                   dismiss();
               }else {
                   EasyToast.getInstence().showShort(mContext, R.string.acceptance_server_empty_content);
               }
        }
    }


    //检验设置服务器地址和参数设置
    private boolean checkUrl() {
        // Only emptiness is checked: a field holding a single space has length one and passes, and
        // the URL format is not verified.
        if (address.getText() != null && dataInterface.getText() != null && address.getText().length() != 0 && dataInterface.getText().length() !=0) {
            return true;
        }
        return false;
    }

}
