/*
 * Collects a new site's name and device-type checkboxes and hands the creation request to a
 * CreateSiteDialogPresenter built in onCreate. initView wires the views and buttons; confirm
 * checks the trimmed name and calls the presenter's addSite or addOldVersionSite, depending on the
 * controller version held by DataManager. The two bean getters build request bodies from the
 * current widget state, and the deal* callbacks react to outcomes: success dismisses the dialog,
 * and every other outcome shows a toast. setMessage must run before the dialog is first shown,
 * because initView reads the tip text only once.
 */
package com.huawei.operation.module.scan.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.campus.mobile.widget.ClearEditText;
import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.module.controllerbean.CreateSiteDialogDtoBean;
import com.huawei.operation.module.controllerbean.CreateSiteOldDialogDtoBean;
import com.huawei.operation.module.controllerservice.view.ICreateSiteDialogView;
import com.huawei.operation.module.scan.util.ClickUtil;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.monitor.tenant.presenter.CreateSiteDialogPresenter;
import com.huawei.operation.util.commonutil.EasyToast;

import java.util.ArrayList;
import java.util.List;

public class CreateDialog extends BaseDialog implements ICreateSiteDialogView {
    /**
     * Filled in initView in the fixed order AP, AR, FW, LSW; both bean builders walk it, so the
     * type list keeps that order and holds the checkboxes' label text, not their ids.
     */
    private List<CheckBox> chooseList = new ArrayList<CheckBox>();

    private Context mContext;

    private CreateSiteDialogPresenter presenter;

    private ClearEditText clearEditText;

    /**
     * String resource id for the tip line; it is applied only once, during initView.
     */
    private int messageString;

    private CheckBox mAP;

    private CheckBox mAR;

    private CheckBox mFW;

    private CheckBox mLSW;

    /**
     * The context is kept only to show toasts.
     */
    public CreateDialog(Context context,int theme){
        super(context,theme);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this must
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Created before initView so the confirm handler always has a presenter to call.
        presenter=new CreateSiteDialogPresenter(this);
        setContentView(R.layout.base_login_messdialog_activity);
        initView();

    }

    /**
     * Takes effect only if called before the first show, because onCreate reads the value once.
     */
    public void setMessage(int messageString){
        this.messageString=messageString;
    }

    private void initView(){
        clearEditText = (ClearEditText) findViewById(R.id.messages);
        clearEditText.setHint(R.string.wlan_site_input);
        mAP=(CheckBox)findViewById(R.id.AP);
        mAR=(CheckBox)findViewById(R.id.AR);
        mFW=(CheckBox)findViewById(R.id.FW);
        mLSW=(CheckBox)findViewById(R.id.LSW);
        TextView windowTips=findViewById(R.id.window_tips);
        Button cancel=findViewById(R.id.btn_cancel);
        Button confirm=findViewById(R.id.btn_ok);
        windowTips.setText(messageString);
        // The order of these adds fixes the order of the type list sent to the controller.
        chooseList.add(mAP);
        chooseList.add(mAR);
        chooseList.add(mFW);
        chooseList.add(mLSW);
        // 取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速双击
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                } else {
                    dismiss();
                }
            }
        });

        // Confirm keeps the dialog open; only a success callback closes it.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速双击
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                } else {
                    // 获取EditText中的文本
                    String name = clearEditText.getText().toString().trim();
                    // Because the text is trimmed first, input made only of spaces counts as empty
                    // and produces the toast instead of a request.
                    if (!StringUtil.isEmpty(name)){
                        // This is a substring match on the controller version string: a version
                        // that contains the token takes addSite, and every other version,
                        // including a different patch level, takes addOldVersionSite.
                        if(DataManager.getInstance().getVersion().contains("V300R003C10SPC300B018")){
                            presenter.addSite();
                        }else{
                            presenter.addOldVersionSite();
                        }
                    }else {
                        EasyToast.getInstence().showShort(mContext, R.string.empty_site_name_message);
                    }
                }
            }
        });
    }

    @Override
    public CreateDialog getDialog() {
        // Returns this instance to satisfy the view contract.
        return this;
    }

    @Override
    public CreateSiteDialogDtoBean getSiteBean() {
        // Reads the edit text again at call time, so edits made after confirm are included. With
        // AP and FW checked, the type list is their two labels in that order; with nothing checked
        // it is an empty list, never null.
        CreateSiteDialogDtoBean bean = new CreateSiteDialogDtoBean();
        bean.setName(clearEditText.getText().toString().trim());
        bean.setDescription("");
        List<String> checkList = new ArrayList<String>();
        for (CheckBox checkbox : chooseList) {
            if (checkbox.isChecked()) {
                checkList.add(String.valueOf(checkbox.getText()));
            }
        }
        bean.setType(checkList);
        return bean;
    }

    @Override
    public CreateSiteOldDialogDtoBean getOldSiteBean() {
        // Carries the same name and checked labels, under deviceGroupType, plus fixed defaults:
        // origin type "Default", an empty device list, null coordinates and registration disabled.
        CreateSiteOldDialogDtoBean bean=new CreateSiteOldDialogDtoBean();
        bean.setName(clearEditText.getText().toString().trim());
        bean.setDescription("");
        List<String> checkList = new ArrayList<String>();
        for (CheckBox checkbox : chooseList) {
            if (checkbox.isChecked()) {
                checkList.add(String.valueOf(checkbox.getText()));
            }
        }
        bean.setDeviceGroupType(checkList);
        bean.setCfgOriginId("");
        bean.setCfgOriginType("Default");
        bean.setDeviceDtos(new ArrayList<>());
        bean.setLatitude(null);
        bean.setLongtitude(null);
        bean.setOrganizationName("");
        bean.setRegisterEnable(false);
        return bean;
    }

    @Override
    public void dealSuccessResult(CreateSiteDialogDtoBean result) {
        // The returned bean is not used; success only closes the dialog.
        dismiss();
    }

    @Override
    public void dealFailResult(String result) {
        // Shows the failure text exactly as it was received.
        EasyToast.getInstence().showShort(mContext, result);
    }

    @Override
    public void dealErrorResult(String result) {
        EasyToast.getInstence().showShort(mContext, result);
    }

    @Override
    public void dealResult() {
        // Shows the reload notice and leaves the dialog open.
        EasyToast.getInstence().showShort(mContext, R.string.site_reload);
    }

}
