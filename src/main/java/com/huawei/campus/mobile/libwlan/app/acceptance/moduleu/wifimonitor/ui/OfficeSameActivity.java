/*
 * Edits one set of interference thresholds held in a ScenesBean passed in the launching intent.
 * The "IsSame" extra chooses between the same-frequency and the adjacent-frequency getters and
 * setters, and it also picks the title and the count label. onCreate fills five inputs from the
 * bean and then attaches text watchers. Each later edit is parsed, stored in a field and checked,
 * which sets a per-field flag and shows or clears an error icon. Back or a tap on the title saves
 * into the bean and returns it with RESULT_OK only when all five flags hold; otherwise a confirm
 * dialog lets the user leave without saving or stay. The default button reloads the defaults for
 * the scene type.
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
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.SetDefaultDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.commview.LastInputEditText;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.mathutil.ConvertedUtil;

/**
 * 同频/邻频干扰配置页面
 */
public class OfficeSameActivity extends BaseActivity implements EditTextChangeCallBack, View.OnClickListener {
    private static final int ZERO = 0;

    /**
     * Inclusive upper bound for the count field; together with ZERO, checkInt accepts 0 through
     * 10.
     */
    private static final int TEN = 10;

    /**
     * Exclusive upper bound for the last threshold, zero, so -19 or anything above it fails.
     */
    private static final int FULL = -19;

    /**
     * Exclusive lower bound for the first threshold, full, so -91 or anything below it fails.
     */
    private static final int MIN = -91;

    private Context context;

    private TitleBar titleBar;

    private LastInputEditText etNum;

    private EditText etMin;

    private EditText etExcellent;

    private EditText etGood;

    private EditText etMax;

    private ScenesBean scenesBean;

    private Intent intent;

    private int num;

    /**
     * The four thresholds must stay strictly ascending: MIN < full < excellent < good < zero <
     * FULL. For example, -80, -70, -60 and -50 all pass.
     */
    private int full;

    private int excellent;

    private int good;

    private int zero;

    /**
     * One validity flag per input, read together in onBackPressed. They start true because the
     * values loaded at startup are never checked; only later edits are.
     */
    private boolean numFlag = true;

    private boolean fullFlag = true;

    private boolean goodFlag = true;

    private boolean zeroFlag = true;

    private boolean excellentFlag = true;

    /**
     * Error icon, built on the first failed check and then shared by both check methods and every
     * field.
     */
    private Drawable drawable;

    /**
     * Read from the "IsSame" extra, default true. It picks same-frequency or adjacent-frequency
     * data for the title, the label, loading, defaults and saving.
     */
    private boolean isSame = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_same_adjance);
        context = this;
        // Must run before initView and initData, because both branch on isSame.
        getExtra();
        initView();
        initData();
        // init fills the inputs before setListener attaches the watchers, so the loaded values are
        // not validated and the flags keep their true start.
        init();
        setListener();
    }

    private void getExtra() {
        isSame = getIntent().getBooleanExtra("IsSame", true);
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        if (isSame) {
            titleBar.setTitleClickListener(getString(R.string.acceptance_acceptancereport_samefrequency), this);
        } else {
            titleBar.setTitleClickListener(getString(R.string.acceptance_adjacent_fre), this);
        }
        titleBar.setTvMoreClickListener(getString(R.string.acceptance_defaultvalue), this);
        if (!isSame) {
            TextView tvSignalNum = findViewById(R.id.tv_signal_num);
            tvSignalNum.setText(getString(R.string.acceptance_adjacent_ap_num));
        }
        etNum = findViewById(R.id.et_signal_num);
        etMin = findViewById(R.id.et_ping_min);
        etExcellent = findViewById(R.id.et_ping_excellent);
        etGood = findViewById(R.id.et_ping_good);
        etMax = findViewById(R.id.et_ping_max);
    }

    private void setListener() {
        etNum.addTextChangedListener(new EditTextChangeListener(etNum, "", this));
        etMin.addTextChangedListener(new EditTextChangeListener(etMin, "", this));
        etGood.addTextChangedListener(new EditTextChangeListener(etGood, "", this));
        etExcellent.addTextChangedListener(new EditTextChangeListener(etExcellent, "", this));
        etMax.addTextChangedListener(new EditTextChangeListener(etMax, "", this));
    }

    private void initData() {
        intent = getIntent();
        // Assumes the intent carries a ScenesBean under "scenesBean"; if it is absent, the getter
        // chains below throw NullPointerException.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");
        if (isSame) {
            num = scenesBean.getWifiMonitorTimes().getSameFrequencyCount();
            full = scenesBean.getWifiMonitorTimes().getSameFrequencyFull();
            excellent = scenesBean.getWifiMonitorTimes().getSameFrequencyExcellent();
            good = scenesBean.getWifiMonitorTimes().getSameFrequencyGood();
            zero = scenesBean.getWifiMonitorTimes().getSameFrequencyZero();
        } else {
            num = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyCount();
            full = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyFull();
            excellent = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyExcellent();
            good = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyGood();
            zero = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyZero();
        }
    }

    private void init() {
        etNum.setText(String.valueOf(num));
        etMin.setText(String.valueOf(full));
        etExcellent.setText(String.valueOf(excellent));
        etGood.setText(String.valueOf(good));
        etMax.setText(String.valueOf(zero));
        // The hint shows the range. Because MIN and FULL are exclusive, -90 and -20 are accepted
        // at the outer ends while -91 and -19 are not.
        etMin.setHint("-90~-20");
        etExcellent.setHint("-90~-20");
        etGood.setHint("-90~-20");
        etMax.setHint("-90~-20");
    }

    @Override
    public void onTextChange(EditText editText, String errorToast, String s) {
        // Routes each watcher callback by view id: the count gets its inclusive check, and any
        // threshold edit goes to checkAll.
        int id = editText.getId();
        if (id == R.id.et_signal_num) {
            num = ConvertedUtil.stringToInt(s);
            // Inclusive bounds: 0 and 10 pass, while -1 and 11 fail.
            numFlag = checkInt(num, etNum, ZERO, TEN);
        } else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good
                || id == R.id.et_ping_max) {
            int target = ConvertedUtil.stringToInt(s);
            checkAll(id, target);
        }
    }

    /**
     * Stores the edited value, then rechecks all four thresholds, because each one is bounded by
     * its neighbours. With -80, -70, -60, -50, changing good to -75 fails excellent (-70 is not
     * below -75) and also fails good (-75 is not above -70).
     */
    private void checkAll(int id, int target) {
        if (id == R.id.et_ping_min) {
            full = target;
        } else if (id == R.id.et_ping_excellent) {
            excellent = target;
        } else if (id == R.id.et_ping_good) {
            good = target;
        } else if (id == R.id.et_ping_max) {
            zero = target;
        }
        // Each call passes the neighbour below as start and the neighbour above as end; the two
        // outer fields use MIN and FULL instead.
        fullFlag = checkNegative(full, etMin, MIN, excellent);
        excellentFlag = checkNegative(excellent, etExcellent, full, good);
        goodFlag = checkNegative(good, etGood, excellent, zero);
        zeroFlag = checkNegative(zero, etMax, good, FULL);
    }

    /**
     * Checks that result lies strictly between start and end; equal values are rejected. A
     * positive entry is rewritten as its negative (25 becomes -25), and this call returns the
     * check of the negated value.
     */
    private boolean checkNegative(int result, EditText editText, int start, int end) {
        boolean valid = false;
        if (result > 0) {
            editText.setText(Integer.toString(result * -1));
            // Puts the cursor after the rewritten text so that typing continues at the end.
            editText.setSelection(editText.getText().toString().trim().length());
            valid = checkNegative(result * -1, editText, start, end);
        } else if (result < start || result > end || result == start || result == end) {
            if (drawable == null) {
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // here; 20dp is converted to pixels for the screen density.
                int size = DensityUtils.dp2px(context, 20f);
                drawable.setBounds(0, 0, size, size);
            }
            // The icon goes in the right-hand slot, and the valid branch clears it.
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            valid = true;
        }
        return valid;
    }

    /**
     * Same icon handling as checkNegative, but with inclusive bounds and no negation; only the
     * count field uses it.
     */
    private boolean checkInt(int resultValue, EditText et, int startValue, int endValue) {
        boolean valid = false;
        if (resultValue < startValue || resultValue > endValue) {
            if (drawable == null) {
                int drawableSize = DensityUtils.dp2px(context, 20f);
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, drawableSize, drawableSize);
            }
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            et.setCompoundDrawables(null, null, null, null);
            valid = true;
        }
        return valid;
    }

    private void showDefaultDialog() {
        SetDefaultDialog setDefaultDialog = new SetDefaultDialog(context);
        setDefaultDialog.show();
        // Only the confirm button is rewired here: it closes the dialog and then resets the
        // values.
        setDefaultDialog.getmConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDefaultDialog.dismiss();
                setDefault();
            }
        });
    }

    private void setDefault() {
        // Defaults are chosen by the bean's scene type. Only the fields change here; the bean
        // itself is written only on save.
        WifiMonitorTimes wifiMonitorTimes = ScenesUtility.getDefaultWifiMonitorTimes(scenesBean.getType());
        if (isSame) {
            num = wifiMonitorTimes.getSameFrequencyCount();
            full = wifiMonitorTimes.getSameFrequencyFull();
            excellent = wifiMonitorTimes.getSameFrequencyExcellent();
            good = wifiMonitorTimes.getSameFrequencyGood();
            zero = wifiMonitorTimes.getSameFrequencyZero();
        } else {
            num = wifiMonitorTimes.getAdjacentFrequencyCount();
            full = wifiMonitorTimes.getAdjacentFrequencyFull();
            excellent = wifiMonitorTimes.getAdjacentFrequencyExcellent();
            good = wifiMonitorTimes.getAdjacentFrequencyGood();
            zero = wifiMonitorTimes.getAdjacentFrequencyZero();
        }
        // init pushes the default values back into the inputs.
        init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the title behaves like back, so it passes through the same validity gate.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_more) {
            showDefaultDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Saves only when every flag holds.
        if (numFlag && fullFlag && excellentFlag && goodFlag && zeroFlag) {
            saveSPData();
        } else {
            CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(context, getString(R
                    .string.acceptance_save_dialog_content), new ConfirmCallBack() {
                @Override
                public void confirm(int id) {
                    // Finishing without setResult leaves the default RESULT_CANCELED, so the edits
                    // are dropped. Cancel keeps the page open so the user can correct the input.
                    finish();
                }

                @Override
                public void cancel(int id) {
                }
            }, 252);
            commonConfirmDialog.show();
        }
    }

    private void saveSPData() {
        // Writes into the bean received from the intent, then returns it under the same key with
        // RESULT_OK to the activity that started this one.
        intent = new Intent();
        if (isSame) {
            scenesBean.getWifiMonitorTimes().setSameFrequencyCount(num);
            scenesBean.getWifiMonitorTimes().setSameFrequencyFull(full);
            scenesBean.getWifiMonitorTimes().setSameFrequencyExcellent(excellent);
            scenesBean.getWifiMonitorTimes().setSameFrequencyGood(good);
            scenesBean.getWifiMonitorTimes().setSameFrequencyZero(zero);
        } else {
            scenesBean.getWifiMonitorTimes().setAdjacentFrequencyCount(num);
            scenesBean.getWifiMonitorTimes().setAdjacentFrequencyFull(full);
            scenesBean.getWifiMonitorTimes().setAdjacentFrequencyExcellent(excellent);
            scenesBean.getWifiMonitorTimes().setAdjacentFrequencyGood(good);
            scenesBean.getWifiMonitorTimes().setAdjacentFrequencyZero(zero);
        }
        intent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
