/*
 * Collects a site name and a set of device types from four checkboxes and sends them through a
 * CreateSitePresenter built on this activity as its ICreateSiteView. The form is exposed through
 * getSiteBean and getOldSiteBean, and outcomes come back through the deal* callbacks. Which
 * request is sent depends on stored tokens: a non-empty unissoToken selects addSite, otherwise a
 * non-empty csrftoken selects addOldVersionSite, and with neither a click on save does nothing. A
 * touch outside the focused text field hides the keyboard and moves focus to a container layout.
 */
package com.huawei.operation.monitor.tenant.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.CreateSiteDialogDtoBean;
import com.huawei.operation.module.controllerbean.CreateSiteOldDialogDtoBean;
import com.huawei.operation.module.controllerservice.view.ICreateSiteView;
import com.huawei.campus.mobile.widget.ClearEditText;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.monitor.tenant.presenter.CreateSitePresenter;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Create-site Activity which implementation for ICreateSiteView.
 */
public class CreateSiteActivity extends BaseActivity implements ICreateSiteView, View.OnClickListener,
        View.OnTouchListener {

    private TextView mBack;

    private EditText mSiteName;

    private CheckBox mAP;

    private CheckBox mAR;

    private CheckBox mFW;

    private CheckBox mLSW;

    private Button mSave;

    /**
     * Holds the checkboxes in the fixed order AP, AR, FW, LSW from initData, so the type list
     * keeps that order.
     */
    private List<CheckBox> chooseList;

    /**
     * Container that takes focus from the name field when the keyboard is hidden or the blank area
     * is touched.
     */
    private LinearLayout mSiteFocus;

    private CreateSitePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_site);
        presenter = new CreateSitePresenter(this);
        // initView must run before initData, because initData fills chooseList with the checkboxes
        // that initView finds; in the reverse order the list would hold nulls.
        initView();
        initData();
    }

    /**
     * Initialize view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mSiteFocus = (LinearLayout) findViewById(R.id.site_focus);
        // The back text view is looked up inside the included id_back title bar.
        mBack = (TextView) findViewById(R.id.id_back).findViewById(R.id.title_bar_back);
        mBack.setBackgroundColor(GetResourcesUtil.getColor(R.color.new_tools_bg));
        mSiteName = (ClearEditText) findViewById(R.id.input_site_name);
        mSave = (Button) findViewById(R.id.btnSubmit);
        mAP = (CheckBox) findViewById(R.id.AP);
        mAR = (CheckBox) findViewById(R.id.AR);
        mFW = (CheckBox) findViewById(R.id.FW);
        mLSW = (CheckBox) findViewById(R.id.LSW);
        TextView mTitle = (TextView) findViewById(R.id.titlebar_txt_title);
        mTitle.setText(R.string.monitor_site_create_title);
        mSiteFocus.setOnTouchListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    /**
     * Initialize data.
     */
    private void initData() {
        chooseList = new ArrayList<>();
        chooseList.add(mAP);
        chooseList.add(mAR);
        chooseList.add(mFW);
        chooseList.add(mLSW);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.btnSubmit:
                // Both tokens are read from the "share_data" preferences and default to an empty
                // string when absent.
                String headerToken = SharedPreferencesUtil.getInstance(getActivity(),
                        "share_data").getString("csrftoken", "");
                String unissoToken = SharedPreferencesUtil.getInstance(
                        getActivity(), "share_data").getString("unissoToken", "");
                // A name check on the bean comes first, then the type check; each failure shows a
                // toast and sends nothing.
                if (!StringUtils.isEmpty(unissoToken)) {
                    CreateSiteDialogDtoBean bean = getSiteBean();
                    // The name is trimmed when the bean is built, so a name of only spaces is
                    // rejected as empty.
                    if (bean.getName().equals("") || bean.getName().length() == 0) {
                        EasyToast.getInstence().showShort(this, R.string.empty_site_name_message);
                    } else if (bean.getType().size() == 0) {
                        EasyToast.getInstence().showShort(this, R.string.site_type_message);
                    } else {
                        presenter.addSite();
                    }
                } else {
                    // Reached only with an empty unissoToken; the old-style request needs a
                    // csrftoken, and with both empty nothing happens.
                    if (!StringUtils.isEmpty(headerToken)) {
                        CreateSiteOldDialogDtoBean bean = getOldSiteBean();
                        if (bean.getName().equals("") || bean.getName().length() == 0) {
                            EasyToast.getInstence().showShort(this, R.string.empty_site_name_message);
                        } else if (bean.getDeviceGroupType().size() == 0) {
                            EasyToast.getInstence().showShort(this, R.string.site_type_message);
                        } else {
                            presenter.addOldVersionSite();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatch touch event.
     * @param event event
     * @return boolean value
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event always goes on to super, so the touched view
        // still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Get the current focus.
            View view = getCurrentFocus();
            if (isHideInput(view, event)) {
                HideSoftInput(view.getWindowToken());
                view.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Judge whether to hide the soft keyboard.
     * @param view the current focus
     * @param event event
     * @return boolean value
     */
    private boolean isHideInput(View view, MotionEvent event) {
        // Only a focused EditText counts. For a field at (100, 200) that is 300 by 80, a touch at
        // (150, 250) lies inside and keeps the keyboard, while (50, 250) lies outside and hides
        // it.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            // Get the numerical value of the coordinates when the current focus is on the input box.
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Judge whether the coordinates are clicked or not.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Hide the soft keyboard.
     * @param token the current focus
     */
    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Making the container focusable gives the focus somewhere to go after the caller
            // clears it from the field.
            mSiteFocus.setFocusable(true);
            mSiteFocus.setFocusableInTouchMode(true);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touching the container pulls focus from the name field; returning false lets the touch
        // carry on to other handlers.
        mSiteFocus.setFocusable(true);
        mSiteFocus.setFocusableInTouchMode(true);
        mSiteFocus.requestFocus();
        return false;
    }

    @Override
    public CreateSiteActivity getActivity() {
        return this;
    }

    @Override
    public CreateSiteDialogDtoBean getSiteBean() {
        List<String> checkList = new ArrayList<String>();
        // Each checked box adds its label text, so the site types are the labels as shown on
        // screen.
        for (CheckBox checkbox : chooseList) {
            if (checkbox.isChecked()) {
                checkList.add(String.valueOf(checkbox.getText()));
            }
        }
        CreateSiteDialogDtoBean bean = new CreateSiteDialogDtoBean();
        // Description is always empty; only the trimmed name and the checked labels come from the
        // form.
        bean.setName(mSiteName.getText().toString().trim());
        bean.setDescription("");
        bean.setType(checkList);
        return bean;
    }

    @Override
    public CreateSiteOldDialogDtoBean getOldSiteBean() {
        List<String> checkList = new ArrayList<String>();
        for (CheckBox checkbox : chooseList) {
            if (checkbox.isChecked()) {
                checkList.add(String.valueOf(checkbox.getText()));
            }
        }
        CreateSiteOldDialogDtoBean bean = new CreateSiteOldDialogDtoBean();
        bean.setName(mSiteName.getText().toString().trim());
        bean.setDescription("");
        bean.setDeviceGroupType(checkList);
        // The older request is filled with fixed defaults: no devices, no coordinates, empty
        // origin id and organization name, origin type "Default" and registration off.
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
        EasyToast.getInstence().showShort(this, R.string.create_success);
        // On success the tenant home page opens and this screen closes.
        startActivity(new Intent(this, TenantHome.class));
        finish();
    }

    @Override
    public void dealFailResult(String result) {
        EasyToast.getInstence().showShort(this, result);
    }

    @Override
    public void dealErrorResult(String result) {
        EasyToast.getInstence().showShort(this, result);
    }

    @Override
    public void dealResult() {
        EasyToast.getInstence().showShort(this, R.string.site_reload);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
