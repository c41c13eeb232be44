/*
 * Edits the signal-strength thresholds and the signal time held in a ScenesBean passed in the
 * launching intent. onCreate loads five values into the inputs, relabels the first and fourth
 * titles, and then attaches text watchers. Each edit is parsed, stored and checked, which sets a
 * per-field flag and shows or clears an error icon. Back or a tap on the title saves into the bean
 * and returns it with RESULT_OK when all flags hold; otherwise a confirm dialog offers to leave
 * without saving. The default button reloads the defaults for the scene type.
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
 * 信号强度配置页面
 */
public class OfficeSignalActivity extends BaseActivity implements EditTextChangeCallBack, View.OnClickListener {
    private static final int ZERO = 0;

    /**
     * Exclusive upper bound for the top threshold, full, so -19 or anything above it fails.
     */
    private static final int FULL = -19;

    /**
     * Exclusive upper bound for the signal time; together with -1 as the lower bound, 0 through
     * 1000 pass.
     */
    private static final int FULLZERO = 1001;

    /**
     * Exclusive lower bound for the bottom threshold, zero, so -91 or anything below it fails.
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
     * The thresholds run strictly descending, the reverse of the interference page: FULL > full >
     * excellent > good > zero > MIN. For example, -30, -50, -65 and -80 all pass.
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

    private boolean excellentFlag = true;

    private boolean fullFlag = true;

    private boolean zeroFlag = true;

    private boolean goodFlag = true;

    /**
     * Error icon, built on the first failed check and then reused for every field.
     */
    private Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_signal);
        context = this;
        initView();
        initData();
        // init fills the inputs before setListener runs, so the loaded values are not validated.
        init();
        setListener();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_signal_strength), this);
        titleBar.setTvMoreClickListener(getString(R.string.acceptance_defaultvalue), this);
        etNum = (LastInputEditText) findViewById(R.id.et_signal_num);
        TextView tvFirstTitle = (TextView) findViewById(R.id.tv_first_title);
        TextView tvFourthTitle = (TextView) findViewById(R.id.tv_fourth_title);
        // The first row is relabelled as the maximum and the fourth as the minimum, to match the
        // descending order.
        tvFirstTitle.setText(getString(R.string.acceptance_chart_max));
        tvFourthTitle.setText(getString(R.string.acceptance_chart_min));
        etMin = (EditText) findViewById(R.id.et_ping_min);
        etGood = (EditText) findViewById(R.id.et_ping_good);
        etExcellent = (EditText) findViewById(R.id.et_ping_excellent);
        etMax = (EditText) findViewById(R.id.et_ping_max);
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
        num = scenesBean.getWifiMonitorTimes().getSignalTime();
        full = scenesBean.getWifiMonitorTimes().getSignalStrengthFull();
        excellent = scenesBean.getWifiMonitorTimes().getSignalStrengthExcellent();
        good = scenesBean.getWifiMonitorTimes().getSignalStrengthGood();
        zero = scenesBean.getWifiMonitorTimes().getSignalStrengthZero();
    }

    private void init() {
        etNum.setText(String.valueOf(num));
        etMin.setText(String.valueOf(full));
        etExcellent.setText(String.valueOf(excellent));
        etGood.setText(String.valueOf(good));
        etMax.setText(String.valueOf(zero));
        etMin.setHint("-90~-20");
        etExcellent.setHint("-90~-20");
        etGood.setHint("-90~-20");
        etMax.setHint("-90~-20");
    }

    @Override
    public void onTextChange(EditText editText, String errorToast, String s) {
        int id = editText.getId();
        if (id == R.id.et_signal_num) {
            num = ConvertedUtil.stringToInt(s);
            // checkInt is exclusive, so -1 and FULLZERO enclose 0 through 1000. For example, 1000
            // passes and 1001 fails.
            numFlag = checkInt(num, etNum, -1, FULLZERO);
        } else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good
                || id == R.id.et_ping_max) {
            int target = ConvertedUtil.stringToInt(s);
            checkAll(id, target);
        }
    }

    /**
     * Stores the edited value, then rechecks all four thresholds, because each one depends on its
     * neighbours. With -30, -50, -65, -80, changing excellent to -70 fails excellent (-70 is not
     * above -65) and also fails good (-65 is not below -70).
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
        // outer fields use FULL and MIN instead.
        fullFlag = checkNegative(full, etMin, excellent, FULL);
        excellentFlag = checkNegative(excellent, etExcellent, good, full);
        goodFlag = checkNegative(good, etGood, zero, excellent);
        zeroFlag = checkNegative(zero, etMax, MIN, good);
    }

    /**
     * A positive entry is negated in place (30 becomes -30), and the negated value is range checked.
     * Zero and negatives go to the strict range check.
     */
    private boolean checkNegative(int result, EditText editText, int start, int end) {
        boolean valid = false;
        if (result > ZERO) {
            editText.setText(Integer.toString(result * -1));
            // Puts the cursor after the rewritten text so that typing continues at the end.
            editText.setSelection(editText.getText().toString().trim().length());
            valid = checkInt(result * -1, editText, start, end);
        } else {
            valid = checkInt(result, editText, start, end);
        }

        return valid;
    }

    /**
     * Both ends are exclusive. A value outside the range shows the error icon on the right, and a
     * value inside clears it. The threshold fields and the count field both use this method.
     */
    private boolean checkInt(int result, EditText editText, int start, int end) {
        boolean valid = false;
        if (result < start || result > end || result == start || result == end) {
            if (drawable == null) {
                // setCompoundDrawables draws with the drawable's own bounds, so a 20dp square is
                // converted to pixels and set once.
                int size = DensityUtils.dp2px(context, 20f);
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, size, size);
            }
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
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
        // Defaults are chosen by the bean's scene type. Only the fields change, and init writes
        // them back into the inputs; the bean changes only on save.
        WifiMonitorTimes wifiMonitorTimes = ScenesUtility.getDefaultWifiMonitorTimes(scenesBean.getType());
        num = wifiMonitorTimes.getSignalTime();
        full = wifiMonitorTimes.getSignalStrengthFull();
        excellent = wifiMonitorTimes.getSignalStrengthExcellent();
        good = wifiMonitorTimes.getSignalStrengthGood();
        zero = wifiMonitorTimes.getSignalStrengthZero();
        init();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the title behaves like back, so it passes through the same validity gate.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_more) {
            showDefaultDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Saves only when all five flags hold.
        if (numFlag && fullFlag && excellentFlag && goodFlag && zeroFlag) {
            saveData();
        } else {
            CommonConfirmDialog confirmDialog = new CommonConfirmDialog(context, getString(R
                    .string.acceptance_save_dialog_content), new ConfirmCallBack() {
                @Override
                public void confirm(int id) {
                    // Finishing without setResult leaves the default RESULT_CANCELED, so the edits
                    // are dropped. Cancel keeps the page open for correction.
                    finish();
                }

                @Override
                public void cancel(int id) {
                }
            }, 252);
            confirmDialog.show();
        }
    }

    private void saveData() {
        // Writes into the bean received from the intent, then returns it under the same key with
        // RESULT_OK.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setSignalTime(num);
        scenesBean.getWifiMonitorTimes().setSignalStrengthFull(full);
        scenesBean.getWifiMonitorTimes().setSignalStrengthExcellent(excellent);
        scenesBean.getWifiMonitorTimes().setSignalStrengthGood(good);
        scenesBean.getWifiMonitorTimes().setSignalStrengthZero(zero);
        intent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
