/*
 * Lets the user edit the ping settings of a scene: the ping addresses, ping count, packet size,
 * and the four delay and four loss thresholds. onCreate reads a ScenesBean from the launch intent
 * and fills the fields before attaching the change listeners. Each edit then reaches onTextChange,
 * which updates a value and sets a validation flag. The four threshold fields are shared by a
 * delay tab and a loss tab, and isDelay decides which set of values they show, update and check.
 * On back, the values are written into the bean's WifiMonitorTimes and returned as the result, but
 * only if every flag is true.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * Ping settings page
 */
public class OfficePingActivity extends BaseActivity implements EditTextChangeCallBack, View.OnClickListener {
    /**
     * Set to the activity itself in onCreate. Used when building dialogs, converting dp for the
     * warning icon, and showing toasts.
     */
    private Context context;

    /**
     * Holds the launch intent after initData. saveData replaces it with the result intent.
     */
    private Intent intent;

    /**
     * Passed in under the key "scenesBean". Its WifiMonitorTimes is read in initData and written
     * in saveData, and its type picks the defaults in setDefault.
     */
    private ScenesBean scenesBean;

    /**
     * Accepted only from 1 to 1000, because onTextChange checks it against the exclusive bounds 0
     * and 1001.
     */
    private int pingNum;

    /**
     * Accepted only from 20 to 9600, because of the exclusive bounds 19 and 9601.
     */
    private int pingPackage;

    private String pingServer;

    /**
     * Optional address that may stay empty. A non-empty value must differ from the other two
     * addresses.
     */
    private String pingServerOther;

    private String pingServerAnother;

    /**
     * The delay thresholds are shown in etPingMin, etPingExcellent, etPingGood and etPingMax in
     * that order. checkAll requires pingFull < pingExcellent < pingGood < pingZero, all within 0
     * to 4000.
     */
    private int pingFull;

    private int pingExcellent;

    private int pingGood;

    private int pingZero;

    /**
     * The loss thresholds follow the same rule as the delay ones: lostFull < lostExcellent <
     * lostGood < lostZero, all within 0 to 100.
     */
    private int lostFull;

    private int lostExcellent;

    private int lostGood;

    private int lostZero;

    private TitleBar titleBar;

    private LastInputEditText etPingNum; //Ping对象数

    private LastInputEditText etPingSize; //Ping包大小

    private TextView tvPingWebsite;

    private TextView tvPingWebsiteOther;

    private TextView tvPingWebsiteAnother;

    /**
     * These four fields serve both tabs. Their text and hints are rewritten whenever the tab
     * changes, so they hold delay or loss values depending on isDelay.
     */
    private EditText etPingMin;

    private EditText etPingGood;

    private EditText etPingExcellent;

    private EditText etPingMax;

    /**
     * Tab rows: clicking one sets isDelay. viewDelay and viewLost show which tab is active.
     */
    private LinearLayout llDelay;

    private LinearLayout llLost;

    private View viewDelay;

    private View viewLost;

    /**
     * Each flag starts true and stores the last check of its field. The flags of the tab not shown
     * keep their last result until that tab is shown again.
     */
    private boolean pingNumFlag = true;

    private boolean pingSizeFlag = true;

    private boolean pingMinFlag = true;

    private boolean pingExcellentFlag = true;

    private boolean pingGoodFlag = true;

    private boolean pingMaxFlag = true;

    private boolean lostFullFlag = true;

    private boolean lostExcellentFlag = true;

    private boolean lostGoodFlag = true;

    private boolean lostZeroFlag = true;

    /**
     * Warning icon, built once on the first failed check and then shared by every field.
     */
    private Drawable drawable;

    /**
     * 是否是延迟属性
     */
    private boolean isDelay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_ping);

        context = this;
        // The order matters. Fields exist before initData and init fill them, and setListener runs
        // last, so the initial bean values are not validated and the flags keep their true
        // starting values.
        initView();
        initData();
        init();

        setListener();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        // The activity listens to the title bar. onClick treats tv_title as back, which saves or
        // asks before leaving, and tv_more as the restore-defaults dialog.
        titleBar.setTitleClickListener(getString(R.string.acceptance_acceptancereport_ping), this);
        titleBar.setTvMoreClickListener(getString(R.string.acceptance_defaultvalue), this);

        etPingNum = findViewById(R.id.et_ping_num);
        etPingSize = findViewById(R.id.et_ping_size);

        tvPingWebsite = findViewById(R.id.tv_ping_website);
        tvPingWebsiteOther = findViewById(R.id.tv_ping_website2);
        tvPingWebsiteAnother = findViewById(R.id.tv_ping_website3);

        etPingMin = findViewById(R.id.et_ping_min);
        etPingGood = findViewById(R.id.et_ping_good);
        etPingExcellent = findViewById(R.id.et_ping_excellent);
        etPingMax = findViewById(R.id.et_ping_max);

        llDelay = findViewById(R.id.ll_delay);
        llLost = findViewById(R.id.ll_lost);
        viewDelay = findViewById(R.id.view_delay);
        viewLost = findViewById(R.id.view_lost);

        // Both tab rows go through onClick, which flips isDelay and redraws the shared fields.
        llDelay.setOnClickListener(this);
        llLost.setOnClickListener(this);
    }

    private void setListener() {
        // Every listener passes the edited EditText to onTextChange, which uses its id to decide
        // what to update.
        etPingNum.addTextChangedListener(new EditTextChangeListener(etPingNum, "", this));
        etPingSize.addTextChangedListener(new EditTextChangeListener(etPingSize, "", this));

        tvPingWebsite.setOnClickListener(this);
        tvPingWebsiteOther.setOnClickListener(this);
        tvPingWebsiteAnother.setOnClickListener(this);

        etPingMin.addTextChangedListener(new EditTextChangeListener(etPingMin, "", this));
        etPingGood.addTextChangedListener(new EditTextChangeListener(etPingGood, "", this));
        etPingExcellent.addTextChangedListener(new EditTextChangeListener(etPingExcellent, "", this));
        etPingMax.addTextChangedListener(new EditTextChangeListener(etPingMax, "", this));
    }

    private void initData() {
        intent = getIntent();
        // The extra is required: every following line reads from it without a null check.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");
        pingServer = scenesBean.getWifiMonitorTimes().getPingAddress();
        if (StringUtils.isEmpty(pingServer)) {
            pingServer = "www.baidu.com";
        }
        pingServerOther = scenesBean.getWifiMonitorTimes().getPingAddressOther();
        pingServerAnother = scenesBean.getWifiMonitorTimes().getPingAddressAnother();
        pingNum = scenesBean.getWifiMonitorTimes().getPingTime();
        pingPackage = scenesBean.getWifiMonitorTimes().getPingSize();
        pingFull = scenesBean.getWifiMonitorTimes().getPingDelayFull();
        pingExcellent = scenesBean.getWifiMonitorTimes().getPingDelayExcellent();
        pingGood = scenesBean.getWifiMonitorTimes().getPingDelayGood();
        pingZero = scenesBean.getWifiMonitorTimes().getPingDelayZero();
        lostFull = scenesBean.getWifiMonitorTimes().getPingLostFull();
        lostExcellent = scenesBean.getWifiMonitorTimes().getPingLostExcellent();
        lostGood = scenesBean.getWifiMonitorTimes().getPingLostGood();
        lostZero = scenesBean.getWifiMonitorTimes().getPingLostZero();
    }

    private void init() {
        tvPingWebsite.setText(pingServer);
        // Empty optional addresses are shown as empty text, not as the stored value.
        tvPingWebsiteOther.setText(StringUtils.isEmpty(pingServerOther) ? "" : pingServerOther);
        tvPingWebsiteAnother.setText(StringUtils.isEmpty(pingServerAnother) ? "" : pingServerAnother);
        etPingNum.setText(String.valueOf(pingNum));
        etPingSize.setText(String.valueOf(pingPackage));
        // The page opens on the delay tab because isDelay starts true.
        showLayoutValue(isDelay);
    }

    private void showLayoutValue(boolean isDelay) {
        if (isDelay) {
            showDelay();
        } else {
            showLost();
        }
    }

    /**
     * Loads the delay values into the shared fields. The 0~4000 hint matches the bounds -1 and
     * 4001 that checkAll uses for the outer thresholds.
     */
    private void showDelay() {
        viewDelay.setVisibility(View.VISIBLE);
        viewLost.setVisibility(View.GONE);

        etPingMin.setText(String.valueOf(pingFull));
        etPingExcellent.setText(String.valueOf(pingExcellent));
        etPingGood.setText(String.valueOf(pingGood));
        etPingMax.setText(String.valueOf(pingZero));

        etPingMin.setHint("0~4000");
        etPingExcellent.setHint("0~4000");
        etPingGood.setHint("0~4000");
        etPingMax.setHint("0~4000");
    }

    /**
     * Loads the loss values into the shared fields. The 0~100 hint matches the bounds -1 and 101
     * used for loss.
     */
    private void showLost() {
        viewDelay.setVisibility(View.GONE);
        viewLost.setVisibility(View.VISIBLE);

        etPingMin.setText(String.valueOf(lostFull));
        etPingExcellent.setText(String.valueOf(lostExcellent));
        etPingGood.setText(String.valueOf(lostGood));
        etPingMax.setText(String.valueOf(lostZero));

        etPingMin.setHint("0~100");
        etPingExcellent.setHint("0~100");
        etPingGood.setHint("0~100");
        etPingMax.setHint("0~100");
    }

    @Override
    public void onTextChange(EditText currentEditText, String currentText, String afterText) {
        // Count and size are checked against fixed ranges. The four threshold fields are handed to
        // checkAll, which applies the change to whichever tab is active.
        int ediTextId = currentEditText.getId();
        if (ediTextId == R.id.et_ping_num) { //Ping对象数
            pingNum = ConvertedUtil.stringToInt(afterText);
            // Because checkPing rejects values equal to a bound, "1000" passes while "0" and
            // "1001" both fail.
            pingNumFlag = checkPing(pingNum, etPingNum, 0, 1001);
        } else if (ediTextId == R.id.et_ping_size) { //Ping包大小
            pingPackage = ConvertedUtil.stringToInt(afterText);
            pingSizeFlag = checkPing(pingPackage, etPingSize, 19, 9601);
        } else {
            if (ediTextId == R.id.et_ping_min
                || ediTextId == R.id.et_ping_excellent
                || ediTextId == R.id.et_ping_good
                || ediTextId == R.id.et_ping_max) { //优秀，良好
                // One parsed number is passed on, and checkAll decides from the id and isDelay
                // which variable receives it.
                int i = ConvertedUtil.stringToInt(afterText);
                checkAll(ediTextId, i);
            }
        }
    }

    /**
     * Stores the value in the active tab's variable, then rechecks all four thresholds as a chain.
     * This is needed because changing one value can make a neighbour invalid. Example on the delay
     * tab: 10, 50, 100, 200 all pass. Editing good to 40 fails excellent (50 is not below 40) and
     * good (40 is not above 50).
     */
    private void checkAll(int id, int i) {
        if (isDelay) {
            if (id == R.id.et_ping_min) {
                pingFull = i;
            } else if (id == R.id.et_ping_excellent) {
                pingExcellent = i;
            } else if (id == R.id.et_ping_good) {
                pingGood = i;
            } else if (id == R.id.et_ping_max) {
                pingZero = i;
            }
            // The left bound -1 lets 0 pass for the first threshold, and the right bound 4001 lets
            // 4000 pass for the last one.
            pingMinFlag = checkPing(pingFull, etPingMin, -1, pingExcellent);
            pingExcellentFlag = checkPing(pingExcellent, etPingExcellent, pingFull, pingGood);
            pingGoodFlag = checkPing(pingGood, etPingGood, pingExcellent, pingZero);
            pingMaxFlag = checkPing(pingZero, etPingMax, pingGood, 4001);
        } else {
            if (id == R.id.et_ping_min) {
                lostFull = i;
            } else if (id == R.id.et_ping_excellent) {
                lostExcellent = i;
            } else if (id == R.id.et_ping_good) {
                lostGood = i;
            } else if (id == R.id.et_ping_max) {
                lostZero = i;
            }
            // Same chain for loss, where the right bound 101 lets 100 pass.
            lostFullFlag = checkPing(lostFull, etPingMin, -1, lostExcellent);
            lostExcellentFlag = checkPing(lostExcellent, etPingExcellent, lostFull, lostGood);
            lostGoodFlag = checkPing(lostGood, etPingGood, lostExcellent, lostZero);
            lostZeroFlag = checkPing(lostZero, etPingMax, lostGood, 101);
        }
    }

    /**
     * Passes only when intCount lies strictly between left and right, so equal neighbours fail. On
     * failure it shows the warning icon at the right end of etU, and on success it clears the
     * icon. It returns the result for the caller to store in a flag.
     */
    private boolean checkPing(int intCount, EditText etU, int left, int right) {
        boolean flag;
        if (intCount < left || intCount > right || intCount == left || intCount == right) {
            // The icon is created on the first failure and sized to a 20 dp square so it fits
            // beside the text.
            if (drawable == null) {
                int drawablePadding = DensityUtils.dp2px(context, 20f);
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, drawablePadding, drawablePadding);
            }
            etU.setCompoundDrawables(null, null, drawable, null);
            flag = false;
        } else {
            etU.setCompoundDrawables(null, null, null, null);
            flag = true;
        }

        return flag;
    }

    /**
     * The defaults are applied only when the confirm button is pressed. Closing the dialog any
     * other way leaves the current values as they are.
     */
    private void showDefaultDialog() {
        final SetDefaultDialog downLoadSpeedDialog = new SetDefaultDialog(context);
        downLoadSpeedDialog.show();
        downLoadSpeedDialog.getmConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadSpeedDialog.dismiss();
                setDefault();
            }
        });
    }

    /**
     * The defaults come from the scene type and replace every value on both tabs. The validation
     * flags are reset, then init writes the values back into the fields, and the change listeners
     * recheck the fields that are shown.
     */
    private void setDefault() {
        // 获取默认数据
        WifiMonitorTimes wifiMonitorTimes = ScenesUtility.getDefaultWifiMonitorTimes(scenesBean.getType());
        pingServer = wifiMonitorTimes.getPingAddress();
        if (StringUtils.isEmpty(pingServer)) {
            pingServer = "www.baidu.com";
        }
        pingServerOther = wifiMonitorTimes.getPingAddressOther();
        pingServerAnother = wifiMonitorTimes.getPingAddressAnother();
        pingNum = wifiMonitorTimes.getPingTime();
        pingPackage = wifiMonitorTimes.getPingSize();
        pingFull = wifiMonitorTimes.getPingDelayFull();
        pingExcellent = wifiMonitorTimes.getPingDelayExcellent();
        pingGood = wifiMonitorTimes.getPingDelayGood();
        pingZero = wifiMonitorTimes.getPingDelayZero();
        lostFull = wifiMonitorTimes.getPingLostFull();
        lostExcellent = wifiMonitorTimes.getPingLostExcellent();
        lostGood = wifiMonitorTimes.getPingLostGood();
        lostZero = wifiMonitorTimes.getPingLostZero();
        pingNumFlag = pingSizeFlag = pingMinFlag = pingExcellentFlag = pingGoodFlag = pingMaxFlag = true;
        lostFullFlag = lostExcellentFlag = lostGoodFlag = lostZeroFlag = true;
        init();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the three address rows open an edit dialog, then come back,
        // defaults, and the two tabs.
        int id = v.getId();
        if (id == R.id.tv_ping_website) {
            String dialogTitle = getResources().getString(R.string.acceptance_select_web_site2);
            String dialogEidtHint = getResources().getString(R.string.acceptance_server_valid_characters2);
            EditWebSiteDialog pingDialog = new EditWebSiteDialog(
                context, dialogTitle, dialogEidtHint, R.id.tv_ping_website, new EidtDialogCallback() {
                @Override
                public void setEidtString(String value, int id) {
                    // A value is taken when it is empty or differs from both other addresses. For
                    // example, with the others set to "a.com" and "b.com", entering "a.com" shows
                    // the duplicate toast and keeps the old address.
                    if (value.isEmpty() || !(value.equals(pingServerOther) || value.equals(pingServerAnother))) {
                        pingServer = value;
                        tvPingWebsite.setText(value);
                    } else {
                        EasyToast.getInstence().showShort(OfficePingActivity.this,
                            GetRes.getString(R.string.wifimonitor_setting_duplicate_url));
                    }
                }
            });
            pingDialog.show();
        } else if (id == R.id.tv_ping_website2) {
            String dialogTitle = getResources().getString(R.string.acceptance_select_web_site2);
            String dialogEidtHint = getResources().getString(R.string.acceptance_server_valid_characters2);
            EditWebSiteDialog pingDialog = new EditWebSiteDialog(
                context, dialogTitle, dialogEidtHint, R.id.tv_ping_website2, new EidtDialogCallback() {
                @Override
                public void setEidtString(String value, int id) {
                    if (value.isEmpty() || !(value.equals(pingServer) || value.equals(pingServerAnother))) {
                        pingServerOther = value;
                        tvPingWebsiteOther.setText(value);
                    } else {
                        EasyToast.getInstence().showShort(OfficePingActivity.this,
                            GetRes.getString(R.string.wifimonitor_setting_duplicate_url));
                    }
                }
            });
            // Unlike the first address dialog, this one calls setNeedCheckEmpty(false).
            pingDialog.setNeedCheckEmpty(false);
            pingDialog.show();
        } else if (id == R.id.tv_ping_website3) {
            String dialogTitle = getResources().getString(R.string.acceptance_select_web_site2);
            String dialogEidtHint = getResources().getString(R.string.acceptance_server_valid_characters2);
            EditWebSiteDialog pingDialog = new EditWebSiteDialog(
                context, dialogTitle, dialogEidtHint, R.id.tv_ping_website3, new EidtDialogCallback() {
                @Override
                public void setEidtString(String value, int id) {
                    if (value.isEmpty() || !(value.equals(pingServer) || value.equals(pingServerOther))) {
                        pingServerAnother = value;
                        tvPingWebsiteAnother.setText(value);
                    } else {
                        EasyToast.getInstence().showShort(OfficePingActivity.this,
                            GetRes.getString(R.string.wifimonitor_setting_duplicate_url));
                    }
                }
            });
            // Same setup as the second address dialog, with the duplicate check run against the
            // first and second addresses.
            pingDialog.setNeedCheckEmpty(false);
            pingDialog.show();
        } else if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_more) {
            showDefaultDialog();
        } else if (id == R.id.ll_delay) {
            // Switching tabs rewrites the shared fields with the selected tab's stored values.
            // Nothing typed is lost, because every edit was already saved into the tab's
            // variables.
            isDelay = true;
            showLayoutValue(isDelay);
        } else if (id == R.id.ll_lost) {
            isDelay = false;
            showLayoutValue(isDelay);
        }
    }

    @Override
    public void onBackPressed() {
        // All ten flags must be true, including those of the tab not shown, before the values are
        // saved.
        if (pingNumFlag
            && pingSizeFlag
            && pingMinFlag
            && pingGoodFlag
            && pingExcellentFlag
            && pingMaxFlag
            && lostFullFlag
            && lostExcellentFlag
            && lostGoodFlag
            && lostZeroFlag) {
            saveData();
        } else {
            // If any check failed, a confirm dialog is shown. Confirming finishes without saving,
            // which drops the edits. Cancelling keeps the user on the page.
            CommonConfirmDialog cd = new CommonConfirmDialog(
                context, getString(R.string.acceptance_save_dialog_content), new ConfirmCallBack() {
                @Override
                public void confirm(int id) {
                    finish();
                }

                @Override
                public void cancel(int id) {
                }
            }, 252);
            cd.show();
        }
    }

    /**
     * Copies every value into the bean's WifiMonitorTimes and returns the bean with RESULT_OK
     * under the same "scenesBean" key that initData reads.
     */
    private void saveData() {
        intent = new Intent(); // 返回数据给caller
        scenesBean.getWifiMonitorTimes().setPingAddress(pingServer);
        scenesBean.getWifiMonitorTimes().setPingAddressOther(pingServerOther);
        scenesBean.getWifiMonitorTimes().setPingAddressAnother(pingServerAnother);
        scenesBean.getWifiMonitorTimes().setPingTime(pingNum);
        scenesBean.getWifiMonitorTimes().setPingSize(pingPackage);
        scenesBean.getWifiMonitorTimes().setPingDelayFull(pingFull);
        scenesBean.getWifiMonitorTimes().setPingDelayExcellent(pingExcellent);
        scenesBean.getWifiMonitorTimes().setPingDelayGood(pingGood);
        scenesBean.getWifiMonitorTimes().setPingDelayZero(pingZero);
        scenesBean.getWifiMonitorTimes().setPingLostFull(lostFull);
        scenesBean.getWifiMonitorTimes().setPingLostExcellent(lostExcellent);
        scenesBean.getWifiMonitorTimes().setPingLostGood(lostGood);
        scenesBean.getWifiMonitorTimes().setPingLostZero(lostZero);
        intent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
