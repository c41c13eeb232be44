/*
 * Lets the user create a wireless network (SSID) from a name and a pre-shared key, or skip that
 * step when the screen is opened for a device group. Text watchers keep the shared fields name,
 * secretKey, containsSpecialCharacter and inconsistent up to date on every keystroke, and they
 * show or hide the prompt rows. The save handler reads those flags with the bean from getSsidBean
 * and only then calls presenter.addSSID. The presenter reports back through dealSuccessResult,
 * dealErrorResult or dealResult. Touches outside the focused input hide the keyboard and the
 * prompts.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.operation.R;
import com.huawei.operation.module.controllerservice.view.ISSIDConfigureView;
import com.huawei.operation.module.devicebean.DeviceSsidConfigDtoBean;
import com.huawei.operation.module.devicebean.PortalBean;
import com.huawei.operation.module.devicebean.SecurityPolicyBean;
import com.huawei.operation.module.devicebean.SsidAuthBean;
import com.huawei.operation.module.devicebean.SsidPolicybean;
import com.huawei.operation.module.devicebean.SsidRateLimitBean;
import com.huawei.operation.module.devicebean.TerminalRateLimitBean;
import com.huawei.operation.module.devicebean.UrlFilterBean;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.monitor.common.presenter.SSIDConfigurePresenter;
import com.huawei.operation.util.commonutil.EasyToast;

import java.util.ArrayList;
import java.util.List;

public class SSIDConfigureActivity extends BaseActivity implements ISSIDConfigureView {

    private LinearLayout mSSIDFocus;

    private TextView mBack;

    private TextView mSkip;

    private LinearLayout mSkipView;

    private EditText mSSIDName;

    private EditText mSecretKey;

    private EditText mConfirmationKey;

    private Button mSave;

    private LinearLayout ssidMsg;

    private LinearLayout ssidNameMsg;

    private LinearLayout ssidNameMsgNormal;

    private TextView keyPrompt;

    private SSIDConfigurePresenter presenter;

    /**
     * Updated by the name watcher and never cleared; the save handler reads the name from the bean
     * instead.
     */
    private String name = "";

    private String secretKey = "";

    private String confirmationKey = "";

    /**
     * Despite the name, true means the confirmation key equals the key. It is rechecked whenever
     * either key field changes.
     */
    private boolean inconsistent = false;

    /**
     * Despite the name, true means the current name contains none of the characters in
     * getSpecialCharacterList. The name watcher sets it and the save handler reads it.
     */
    private boolean containsSpecialCharacter = false;

    /**
     * Read from the "siteId" intent extra. It only decides whether the skip option is shown.
     */
    private String siteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_ssid);
        // The presenter is created before the listeners are attached, so the save button can
        // always reach it.
        presenter = new SSIDConfigurePresenter(this);
        initView();
        addListener();
    }

    private void initView() {
        mSSIDFocus = (LinearLayout) findViewById(R.id.ssid_focus);
        mBack = (TextView) findViewById(R.id.id_back).findViewById(R.id.title_bar_back);
        mSkip = (TextView) findViewById(R.id.ssid_skip);
        mSkipView = (LinearLayout) findViewById(R.id.ssid_skip_view);
        mSSIDName = (EditText) findViewById(R.id.input_ssid_name);
        mSecretKey = (EditText) findViewById(R.id.input_secret_key);
        mConfirmationKey = (EditText) findViewById(R.id.input_confirmation_secret_key);
        mSave = (Button) findViewById(R.id.btnsubmit);
        ssidMsg = (LinearLayout) findViewById(R.id.ssid_msg);
        ssidNameMsg = (LinearLayout) findViewById(R.id.ssid_name_msg);
        ssidNameMsgNormal = (LinearLayout) findViewById(R.id.ssid_name_msg_normal);
        keyPrompt = (TextView) findViewById(R.id.ssid_msg_key);
        ((TextView) findViewById(R.id.titlebar_txt_title)).setText(R.string.wlan_configure_ssid);

        siteId = getIntent().getStringExtra("siteId");
        // The skip row is shown only for this exact literal. Any other value, including a missing
        // extra (null), hides it.
        if ("device_group_id".equals(siteId)) {
            mSkipView.setVisibility(View.VISIBLE);
        } else {
            mSkipView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returning false lets the touch carry on to the container's children after focus has
        // moved onto the container.
        mSSIDFocus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mSSIDFocus.setFocusable(true);
                mSSIDFocus.setFocusableInTouchMode(true);
                mSSIDFocus.requestFocus();
                return false;
            }
        });

        mSSIDName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check restarts from the first listed character on every edit. It stops at
                // the first match, which leaves the flag false and shows the warning row. If
                // nothing matches, the last pass leaves the flag true with the normal hint shown.
                // For example, "Office#2" stops at "#", while "Office" runs through the whole
                // list.
                name = mSSIDName.getText().toString();
                for (String specialCharacter : getSpecialCharacterList()) {
                    if (name.contains(specialCharacter)) {
                        containsSpecialCharacter = false;
                        ssidNameMsg.setVisibility(View.VISIBLE);
                        ssidNameMsgNormal.setVisibility(View.GONE);
                        break;
                    } else {
                        containsSpecialCharacter = true;
                        ssidNameMsg.setVisibility(View.GONE);
                        ssidNameMsgNormal.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSecretKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the key reopens the prompt with the key hint. The match state is
                // rechecked against the confirmation field.
                secretKey = mSecretKey.getText().toString().trim();
                // The match flag is recomputed here as well, so editing the key after the
                // confirmation was typed marks them as different again. The prompt then shows the
                // key hint and not the mismatch text.
                inconsistent = mConfirmationKey.getText().toString().trim().equals(secretKey);
                ssidMsg.setVisibility(View.VISIBLE);
                keyPrompt.setText(R.string.wlan_ssid_insert_key_msg);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mConfirmationKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                secretKey = mSecretKey.getText().toString().trim();
                confirmationKey = mConfirmationKey.getText().toString().trim();
                // Both values are trimmed before comparing, so "abc " and "abc" count as equal.
                // Two empty fields also count as a match, but the save handler still rejects them
                // through the length check.
                if (confirmationKey.equals(secretKey)) {
                    inconsistent = true;
                    ssidMsg.setVisibility(View.GONE);
                } else {
                    inconsistent = false;
                    ssidMsg.setVisibility(View.VISIBLE);
                    keyPrompt.setText(R.string.wlan_ssid_inconsistent_msg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and only the first failure is toasted: empty
                // name, a listed special character, a key length outside 8..63, then a key
                // mismatch. For example, a 7-character key is rejected even when both fields
                // match. A 64-character key is also rejected.
                DeviceSsidConfigDtoBean bean = getSsidBean();
                int length = bean.getSsidAuth().getSecurityKey().length();
                if (bean.getName().equals("") || bean.getName().length() == 0) {
                    EasyToast.getInstence().showShort(SSIDConfigureActivity.this, R.string.wlan_ssid_insert_name_msg);
                } else if (!containsSpecialCharacter) {
                    EasyToast.getInstence().showShort(SSIDConfigureActivity.this, R.string.wlan_ssid_contain_special_character_msg);
                } else if (length < 8 || length > 63) {
                    EasyToast.getInstence().showShort(SSIDConfigureActivity.this, R.string.wlan_ssid_insert_password_msg);
                } else {
                    if (!inconsistent) {
                        EasyToast.getInstence().showShort(SSIDConfigureActivity.this, R.string.wlan_ssid_inconsistent_msg);
                    } else {
                        Intent intent = new Intent();
                        String deviceGroupId = intent.getStringExtra("deviceGroupId");
                        if (deviceGroupId == null || deviceGroupId.equals("")){
                            deviceGroupId = BaseApplication.getInstance().getDeviceGroupId();
                        }
                        // An empty group id is replaced by the application-wide device group id
                        // before the request is sent.
                        presenter.addSSID(deviceGroupId);
                    }
                }
            }
        });

        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with result code -1, the value of Activity.RESULT_OK, and an intent
                // without extras.
                setIntentData();
            }
        });
    }

    /**
     * A new list is built on each call, so callers may modify it. Some entries appear twice. That
     * does not change the outcome of the contains checks; it only adds extra passes to the loop.
     */
    public static List<String> getSpecialCharacterList() {
        List<String> specialCharacterList = new ArrayList<>(16);
        specialCharacterList.add("=");
        specialCharacterList.add("+");
        specialCharacterList.add("#");
        specialCharacterList.add("%");
        specialCharacterList.add("&");
        specialCharacterList.add("?");
        specialCharacterList.add("\uff1f");
        specialCharacterList.add("=");
        specialCharacterList.add("+");
        specialCharacterList.add("#");
        specialCharacterList.add("%");
        specialCharacterList.add("&");
        return specialCharacterList;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked. Moves and releases are passed straight through
        // without hiding anything.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // When the touch falls outside the focused text field, the keyboard is closed, focus
            // is dropped and all three prompt rows are hidden. The event is still dispatched
            // normally afterwards.
            if (isHideInput(view, ev)) {
                HideSoftInput(view.getWindowToken());
                view.clearFocus();
                ssidMsg.setVisibility(View.GONE);
                ssidNameMsg.setVisibility(View.GONE);
                ssidNameMsgNormal.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch point lies outside its bounds in
     * window coordinates. The bounds are strict, so a touch exactly on an edge counts as outside.
     * For example, with left=100 and width=200, a touch at x=300 fails x < 300 and returns true.
     */
    private boolean isHideInput(View focusView, MotionEvent ev) {
        boolean isHide = false;
        if ((focusView != null) && (focusView instanceof EditText)) {
            int[] location = {0, 0};
            focusView.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + focusView.getHeight();
            int right = left + focusView.getWidth();

            isHide = !((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom));
        }
        return isHide;
    }

    /**
     * A null token skips both closing the keyboard and the focus setup of the container. When the
     * token is present, the container is made focusable the same way the touch listener does it.
     */
    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            mSSIDFocus.setFocusable(true);
            mSSIDFocus.setFocusableInTouchMode(true);

        }

    }

    @Override
    public SSIDConfigureActivity getActivity() {
        return this;
    }

    @Override
    public DeviceSsidConfigDtoBean getSsidBean() {
        DeviceSsidConfigDtoBean bean = new DeviceSsidConfigDtoBean();
        bean.setName(mSSIDName.getText().toString().trim());
        bean.setConnectionMode("nat");
        bean.setEnable(true);
        bean.setHidedEnable(false);
        bean.setRelativeRadios(3);
        bean.setFrequencyNavigation(true);
        bean.setMaxUserNumber(64);
        bean.setUserSeparation(true);

        SsidAuthBean ssidAuthBean = new SsidAuthBean();
        ssidAuthBean.setSecurityKey(mSecretKey.getText().toString().trim());
        ssidAuthBean.setMode("psk");
        ssidAuthBean.setPskEncryptType("wpa2");

        PortalBean portalBean = new PortalBean();
        portalBean.setMode("portalDisable");
        portalBean.setFreeAuthEnable(true);
        portalBean.setAuthExpireUnit("day");
        portalBean.setAuthExpire(10);
        portalBean.setEscapeStrategy(2);
        portalBean.setFreeAclTmplId(null);
        portalBean.setFreeAclTmplName(null);

        ssidAuthBean.setPortal(portalBean);
        bean.setSsidAuth(ssidAuthBean);

        SsidPolicybean ssidPolicybean = new SsidPolicybean();
        SecurityPolicyBean securityPolicyBean = new SecurityPolicyBean();
        securityPolicyBean.setSecurityAclTmplId(null);
        securityPolicyBean.setIpsecAclTmplName(null);
        securityPolicyBean.setIpsecAclTmplId(null);
        securityPolicyBean.setIpsecAclTmplName(null);
        UrlFilterBean urlFilterBean = new UrlFilterBean();
        urlFilterBean.setEnable(false);
        urlFilterBean.setMode(null);
        urlFilterBean.setUrls(null);
        securityPolicyBean.setUrlFilterBean(urlFilterBean);
        ssidPolicybean.setSecurityPolicy(securityPolicyBean);

        SsidRateLimitBean ssidRateLimitBean = new SsidRateLimitBean();
        ssidRateLimitBean.setUpEnable(false);
        ssidRateLimitBean.setUpLimit("");
        ssidRateLimitBean.setDownEnable(false);
        ssidRateLimitBean.setDownLimit("");
        ssidPolicybean.setSsidRateLimit(ssidRateLimitBean);

        TerminalRateLimitBean terminalRateLimitBean = new TerminalRateLimitBean();
        terminalRateLimitBean.setUpEnable(false);
        terminalRateLimitBean.setUpLimit("");
        terminalRateLimitBean.setDownEnable(false);
        terminalRateLimitBean.setDownLimit("");
        ssidPolicybean.setTerminalRateLimit(terminalRateLimitBean);
        bean.setSsidPolicy(ssidPolicybean);
        return bean;
    }

    @Override
    public void dealSuccessResult(String result) {
        Intent intent = new Intent();
        setResult(201,intent);
        finish();
    }


    private void setIntentData() {
        Intent newintent = new Intent();
        setResult(-1, newintent);
        finish();
    }

    @Override
    public void dealErrorResult(String result) {
        // The error text is compared with a localized string resource, so it matches only when the
        // presenter passes that exact text. Every other error shows the generic failure toast.
        if (GetResourcesUtil.getString(R.string.wlan_ssid_error).equals(result)) {
            EasyToast.getInstence().showShort(this, R.string.wlan_ssid_error_toast);
        } else {
            EasyToast.getInstence().showShort(this, R.string.create_fail);
        }
    }

    @Override
    public void dealResult() {
        // Called by the presenter without a payload. It only shows the site reload toast.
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
