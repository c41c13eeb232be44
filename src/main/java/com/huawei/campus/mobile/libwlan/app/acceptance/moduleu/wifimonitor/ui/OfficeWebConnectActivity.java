/*
 * Edits the web-connect test settings of one scene: how many connections to make, up to three
 * target web addresses and four ascending delay thresholds. initData reads the starting values
 * from the ScenesBean passed in the intent, and init copies them into the widgets. Text-change
 * callbacks then write each edit back into the fields and recheck its range, marking any bad field
 * with an icon. Pressing back saves only when every validity flag is true: the fields are written
 * into the bean, which is returned as the RESULT_OK extra; otherwise a confirm dialog lets the
 * user leave without saving. The title-bar "more" action reloads the defaults for the scene type.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.interf.EidtDialogCallback;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.EditWebSiteDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.SetDefaultDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.commview.LastInputEditText;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.mathutil.ConvertedUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

/**
 * Office scenario, access ordinary network Settings page.
 *
 */
public class OfficeWebConnectActivity extends BaseActivity implements EditTextChangeCallBack,
        View.OnClickListener {
    private TextView tvPingWebsite;
    private String webServer;
    private Context context;
    private LastInputEditText etNum;
    private EditText etMin;
    private EditText etExcellent;
    private EditText etGood;
    private EditText etMax;
    /**
     * Connection count entered in etNum; checkInt with bounds 0 and 1001 accepts only 1 to 1000.
     */
    private int num;
    /**
     * The four delay thresholds full, excellent, good and zero are shown in etMin, etExcellent,
     * etGood and etMax; valid values satisfy -1 < full < excellent < good < zero < 15001.
     */
    private int full;
    private int excellent;
    private int good;
    private int zero;
    /**
     * Per-field validity. These start true so that values loaded unchanged from the bean can be
     * saved; each flag is recomputed only when its field's text changes.
     */
    private boolean numFlag = true;
    private boolean fullFlag = true;
    private boolean excellentFlag = true;
    private boolean goodFlag = true;
    private boolean zeroFlag = true;
    private TitleBar titleBar;
    /**
     * Error icon built on the first failed check and reused for every invalid field.
     */
    private Drawable drawable;
    private ScenesBean scenesBean;
    private Intent intent;
    private TextView tvPingWebsiteOther;
    private TextView tvPingWebsiteAnother;
    private String webServerOther;
    private String webServerAnother;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading the layout Content
        setContentView(R.layout.module_wifimonitor_activity_office_web_connect);
        // initView must run before init, which writes into the widgets. setListener runs after
        // init, so the initial setText calls happen before any text watcher is attached and leave
        // the flags true.
        context = this;
        // Control initialization
        initView();
        // Value of control Data
        initData();
        // Text assignment
        init();
        // Various events set
        setListener();
    }

    /**
     * Initialize widgets.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_web_connect), this);
        titleBar.setTvMoreClickListener(getString(R.string.acceptance_defaultvalue), this);
        tvPingWebsite = findViewById(R.id.tv_ping_website);
        etNum = findViewById(R.id.et_signal_num);
        etMin = findViewById(R.id.et_ping_min);
        etExcellent = findViewById(R.id.et_ping_excellent);
        etGood =  findViewById(R.id.et_ping_good);
        etMax =  findViewById(R.id.et_ping_max);
        tvPingWebsiteOther = findViewById(R.id.tv_ping_website1);
        tvPingWebsiteAnother = findViewById(R.id.tv_ping_website2);
    }

    /**
     * Add listening for a click event.
     */
    private void setListener() {
        etNum.addTextChangedListener(new EditTextChangeListener(etNum, "", this));
        tvPingWebsite.setOnClickListener(this);
        tvPingWebsiteOther.setOnClickListener(this);
        tvPingWebsiteAnother.setOnClickListener(this);
        etMin.addTextChangedListener(new EditTextChangeListener(etMin, "", this));
        etGood.addTextChangedListener(new EditTextChangeListener(etGood, "", this));
        etExcellent.addTextChangedListener(new EditTextChangeListener(etExcellent, "", this));
        etMax.addTextChangedListener(new EditTextChangeListener(etMax, "", this));
    }

    /**
     * Initialize Data.
     */
    private void initData() {
        intent = getIntent();
        // Expects a ScenesBean under the "scenesBean" extra; every later read and the final save
        // go through this object.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");
        num = scenesBean.getWifiMonitorTimes().getWebConnectTime();
        webServer = scenesBean.getWifiMonitorTimes().getWebAddress();
        // An empty primary address falls back to a fixed host. The two extra addresses are instead
        // kept as non-null empty strings, so the duplicate checks in onClick can call equals on
        // them.
        if (StringUtils.isEmpty(webServer)) {
            webServer = "www.baidu.com";
        }
        webServerOther = scenesBean.getWifiMonitorTimes().getWebAddressOther();
        if (StringUtils.isEmpty(webServerOther)) {
            webServerOther = "";
        }
        webServerAnother = scenesBean.getWifiMonitorTimes().getWebAddressAnother();
        if (StringUtils.isEmpty(webServerAnother)) {
            webServerAnother = "";
        }
        full = scenesBean.getWifiMonitorTimes().getWebConnectFull();
        excellent = scenesBean.getWifiMonitorTimes().getWebConnectExcellent();
        good = scenesBean.getWifiMonitorTimes().getWebConnectGood();
        zero = scenesBean.getWifiMonitorTimes().getWebConnectZero();
    }

    /**
     * Assignment.
     */
    private void init() {
        tvPingWebsite.setText(webServer);
        tvPingWebsiteOther.setText(webServerOther);
        tvPingWebsiteAnother.setText(webServerAnother);
        // The mapping is not by name: etMin shows full and etMax shows zero. saveData writes them
        // back the same way.
        etMin.setText(String.valueOf(full));
        etNum.setText(String.valueOf(num));
        etGood.setText(String.valueOf(good));
        etExcellent.setText(String.valueOf(excellent));
        etMax.setText(String.valueOf(zero));
        // The hint range 0~15000 matches the exclusive bounds -1 and 15001 used for the outer
        // thresholds in checkAll.
        etExcellent.setHint("0~15000");
        etMin.setHint("0~15000");
        etMax.setHint("0~15000");
        etGood.setHint("0~15000");
    }

    /**
     * After the input is modified, the value is stored and its range is checked.
     * @param editText EditText
     * @param errorToast maybe is a null
     * @param editString editText string
     */
    @Override
    public void onTextChange(EditText editText, String errorToast, String editString) {
        // Dispatches on the id of the edited view. The connection count is checked on its own; any
        // of the four thresholds triggers the combined check.
        int id = editText.getId();
        if (id == R.id.et_signal_num) {
            num = ConvertedUtil.stringToInt(editString);
            // The bounds are exclusive. For example, "0" and "1001" fail, while "1" and "1000"
            // pass.
            numFlag = checkInt(num, etNum, 0, 1001);
        } else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good
                || id == R.id.et_ping_max) {
            int editInt = ConvertedUtil.stringToInt(editString);
            checkAll(id, editInt);
        }
    }

    /**
     * All the ranges are checked.
     * @param id of EditText
     * @param editInt value of EditText
     */
    private void checkAll(int id, int editInt) {
        // The new value is stored first so that the four checks below see it.
        if (id == R.id.et_ping_min) {
            full = editInt;
        } else if (id == R.id.et_ping_excellent) {
            excellent = editInt;
        } else if (id == R.id.et_ping_good) {
            good = editInt;
        } else if (id == R.id.et_ping_max) {
            zero = editInt;
        }
        // All four thresholds are rechecked after any one changes, because each one's bounds are
        // its neighbours. With full=10, excellent=100, good=300 and zero=1000, raising good to
        // 1200 fails good (not below zero) and also zero (not above good), so both get the icon.
        fullFlag = checkInt(full, etMin, -1, excellent);
        excellentFlag = checkInt(excellent, etExcellent, full, good);
        goodFlag = checkInt(good, etGood, excellent, zero);
        zeroFlag = checkInt(zero, etMax, good, 15001);
    }

    /**
     * Is the check range within?.
     * @param input number
     * @param editText EditText
     * @param min start
     * @param max end
     * @return true is ok
     */
    private boolean checkInt(int input, EditText editText, int min, int max) {
        boolean flag = false;
        // The conditions together mean min < input < max; a value equal to either bound fails.
        if (input >= min && input <= max && (input != min) && (input != max)) {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        } else {
            // The icon is 20dp square, converted to pixels once, and its bounds must be set for
            // setCompoundDrawables to draw it.
            if (drawable == null) {
                int w = DensityUtils.dp2px(context, 20f);
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, w, w);
            }
            editText.setCompoundDrawables(null, null, drawable, null);
        }
        return flag;
    }

    /**
     * Set default.
     */
    private void showDefaultDialog() {
        SetDefaultDialog setdefault = new SetDefaultDialog(context);
        setdefault.show();
        // Only the confirm button is wired here: it closes the dialog and then applies the
        // defaults.
        setdefault.getmConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setdefault.dismiss();
                setDefault();
            }
        });

    }

    /**
     * Default implementation.
     */
    private void setDefault() {
        // Defaults depend on the scene's type; the same address fallbacks as initData are applied
        // to them.
        WifiMonitorTimes wifiMonitorTimes = ScenesUtility
                .getDefaultWifiMonitorTimes(scenesBean.getType());
        num = wifiMonitorTimes.getWebConnectTime();
        webServer = wifiMonitorTimes.getWebAddress();
        if (StringUtils.isEmpty(webServer)) {
            webServer = "www.baidu.com";
        }
        webServerOther = wifiMonitorTimes.getWebAddressOther();
        if (StringUtils.isEmpty(webServerOther)) {
            webServerOther = "";
        }
        webServerAnother = wifiMonitorTimes.getWebAddressAnother();
        if (StringUtils.isEmpty(webServerAnother)) {
            webServerAnother = "";
        }
        full = wifiMonitorTimes.getWebConnectFull();
        excellent = wifiMonitorTimes.getWebConnectExcellent();
        good = wifiMonitorTimes.getWebConnectGood();
        zero = wifiMonitorTimes.getWebConnectZero();
        // Refreshes every widget from the new values. Text watchers are attached by now, so these
        // setText calls pass through them.
        init();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The title text acts as back and the "more" text opens the defaults dialog; the three
        // address views each open an edit dialog for their own address.
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.tv_more) {
            showDefaultDialog();
        } else if (viewId == R.id.tv_ping_website) {
            String title = getString(R.string.acceptance_select_web_site2);
            String hint = getString(R.string.acceptance_server_valid_characters2);
            EditWebSiteDialog webDialog = new EditWebSiteDialog(context,
                    title,
                    hint,
                    R.id.tv_ping_website, new EidtDialogCallback() {
                @Override
                public void setEidtString(String str, int id) {
                    // A non-empty address equal to either of the other two is rejected with a
                    // toast and the old value is kept. Anything else, including an empty string,
                    // replaces the primary address.
                    if (!str.isEmpty() && (str.equals(webServerOther)
                            || str.equals(webServerAnother))) {
                        EasyToast.getInstence().showShort(OfficeWebConnectActivity.this,
                                GetRes.getString(R.string.wifimonitor_setting_duplicate_url));
                    } else {
                        webServer = str;
                        tvPingWebsite.setText(webServer);
                    }
                }
            });
            webDialog.show();
        } else if (viewId == R.id.tv_ping_website1) {
            String title_Other =
                    getResources().getString(R.string.acceptance_select_web_site2);
            String hint_Other =
                    getResources().getString(R.string.acceptance_server_valid_characters2);
            EditWebSiteDialog pingDialog =
                    new EditWebSiteDialog(context,
                            title_Other,
                            hint_Other,
                            R.id.tv_ping_website1, new EidtDialogCallback() {
                        @Override
                        public void setEidtString(String str, int id) {
                            // Same duplicate rule for the second address, compared against the
                            // primary and third addresses.
                            if (!str.isEmpty() && (str.equals(webServer)
                                    || str.equals(webServerAnother))) {
                                EasyToast.getInstence().showShort(OfficeWebConnectActivity.this,
                                        GetRes.getString(
                                                R.string.wifimonitor_setting_duplicate_url));
                            } else {
                                webServerOther = str;
                                tvPingWebsiteOther.setText(str);
                            }
                        }
                    });
            // The dialog's empty check is switched off here; since the callback accepts an empty
            // string, this address can be cleared.
            pingDialog.setNeedCheckEmpty(false);
            pingDialog.show();
        } else if (viewId == R.id.tv_ping_website2) {
            String title_Other_another =
                    getResources().getString(R.string.acceptance_select_web_site2);
            String hint_Other_another =
                    getResources().getString(R.string.acceptance_server_valid_characters2);
            EditWebSiteDialog pingDialog_another =
                    new EditWebSiteDialog(context,
                            title_Other_another, hint_Other_another,
                            R.id.tv_ping_website2, new EidtDialogCallback() {
                        @Override
                        public void setEidtString(String str, int id) {
                            // Same duplicate rule for the third address, compared against the
                            // primary and second addresses.
                            if (!str.isEmpty() && (str.equals(webServer)
                                    || str.equals(webServerOther))) {
                                EasyToast.getInstence().showShort(OfficeWebConnectActivity.this,
                                        GetRes.getString(
                                                R.string.wifimonitor_setting_duplicate_url));
                            } else {
                                webServerAnother = str;
                                tvPingWebsiteAnother.setText(str);
                            }
                        }
                    });
            pingDialog_another.setNeedCheckEmpty(false);
            pingDialog_another.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Saves only when all five fields last passed their range checks.
        if (numFlag && fullFlag && excellentFlag && goodFlag && zeroFlag) {
            // Successful data storage
            saveData();
        } else {
            // Is it save dialog
            CommonConfirmDialog dialog = new CommonConfirmDialog(context,
                    getString(R.string.acceptance_save_dialog_content), new ConfirmCallBack() {
                @Override
                public void confirm(int id) {
                    // Confirming leaves without saving and without setting a result; cancel keeps
                    // the user on the page to correct the marked fields.
                    finish();
                }

                @Override
                public void cancel(int id) {
                }
            }, 252);
            dialog.show();
        }
    }

    /**
     * Save data.
     */
    private void saveData() {
        intent = new Intent();
        // Copies every edited field, including all three addresses, into the same bean that was
        // received, then returns it to the caller.
        scenesBean.getWifiMonitorTimes().setWebConnectTime(num);
        scenesBean.getWifiMonitorTimes().setWebAddress(webServer);
        scenesBean.getWifiMonitorTimes().setWebAddressOther(webServerOther);
        scenesBean.getWifiMonitorTimes().setWebAddressAnother(webServerAnother);
        scenesBean.getWifiMonitorTimes().setWebConnectFull(full);
        scenesBean.getWifiMonitorTimes().setWebConnectExcellent(excellent);
        scenesBean.getWifiMonitorTimes().setWebConnectGood(good);
        scenesBean.getWifiMonitorTimes().setWebConnectZero(zero);
        intent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
