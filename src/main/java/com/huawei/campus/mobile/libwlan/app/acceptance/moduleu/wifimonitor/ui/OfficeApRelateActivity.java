/*
 * Lets the user edit the AP-relate thresholds of a scene passed in by the caller, checking each
 * field as it changes and handing the edited scene back on leaving. onCreate reads the five int
 * values from the bean, shows them, and only then attaches text watchers. Each change updates the
 * matching int and a per-field validity flag. Back or a tap on the title either saves and returns
 * the bean, or, when any flag is false, asks before leaving without saving. The more button resets
 * all values to the defaults for the scene's type.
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

public class OfficeApRelateActivity extends BaseActivity implements EditTextChangeCallBack, View.OnClickListener {

    private TitleBar titleBar;

    private LastInputEditText etNum;
    private EditText etMin;
    private EditText etExcellent;
    private EditText etGood;
    private EditText etMax;

    private Context context;

    private Intent intent;

    /**
     * Scene received from the caller; saveData writes the edited values into its WifiMonitorTimes
     * and returns it.
     */
    private ScenesBean scenesBean;

    /**
     * Warning icon created on the first invalid input and then shared by every field, so all
     * fields show the same 20dp marker.
     */
    private Drawable drawable;

    /**
     * Working copies of the five values; etMin edits full and etMax edits zero, so the view names
     * and value names differ.
     */
    private int num;
    private int full;
    private int excellent;
    private int good;
    private int zero;

    /**
     * Validity of each field. They start true, so leaving without any edits saves directly.
     */
    private boolean numFlag = true;
    private boolean fullFlag = true;
    private boolean excellentFlag = true;
    private boolean goodFlag = true;
    private boolean zeroFlag = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_same_adjance);
        context = this;

        initView();

        initData();

        init();

        // Attached last, so the setText calls in init run before any watcher exists and the
        // starting values are not re-validated.
        setListener();
    }

    /**
     * onCreate-start
     **/
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_ap_relate), this);
        titleBar.setTvMoreClickListener(getString(R.string.acceptance_defaultvalue), this);

        TextView tvSignalNum = (TextView) findViewById(R.id.tv_signal_num);
        tvSignalNum.setText(getString(R.string.acceptance_setting_num));
        etNum = (LastInputEditText) findViewById(R.id.et_signal_num);
        etNum.setHint(getString(R.string.acceptance_customize_time_range));

        etMin = (EditText) findViewById(R.id.et_ping_min);
        etExcellent = (EditText) findViewById(R.id.et_ping_excellent);
        etGood = (EditText) findViewById(R.id.et_ping_good);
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
        // The caller must supply this extra with non-null times; otherwise the getters below throw
        // a NullPointerException.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");
        num = scenesBean.getWifiMonitorTimes().getApRelateTime();
        full = scenesBean.getWifiMonitorTimes().getApRelateFull();
        excellent = scenesBean.getWifiMonitorTimes().getApRelateExcellent();
        good = scenesBean.getWifiMonitorTimes().getApRelateGood();
        zero = scenesBean.getWifiMonitorTimes().getApRelateZero();
    }

    private void init() {
        etNum.setText(String.valueOf(num));
        etMin.setText(String.valueOf(full));
        etExcellent.setText(String.valueOf(excellent));
        etGood.setText(String.valueOf(good));
        etMax.setText(String.valueOf(zero));
        // The hinted range 0~15000 matches the exclusive bounds -1 and 15001 used in checkAll.
        etMin.setHint("0~15000");
        etExcellent.setHint("0~15000");
        etGood.setHint("0~15000");
        etMax.setHint("0~15000");
    }

    /**
     * onCreate-end
     **/

    @Override
    public void onTextChange(EditText editText, String errorToast, String s) {
        int id = editText.getId();
        if (id == R.id.et_signal_num) {
            num = ConvertedUtil.stringToInt(s);
            // The signal count must lie in 1..1000 inclusive, unlike the four threshold fields,
            // whose bounds are exclusive.
            numFlag = checkInt(num, etNum, 1, 1000);
        } else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good
                || id == R.id.et_ping_max) {
            checkAll(id, ConvertedUtil.stringToInt(s));
        }
    }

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
        // All four fields are re-checked on every change because each field's bounds are its
        // neighbours, so the values must strictly increase from full up to zero. Example: full 10,
        // excellent 20, good 30, zero 40 all pass. Changing excellent to 10 fails both full and
        // excellent, because equal values are rejected.
        fullFlag = checkNegative(full, etMin, -1, excellent);
        excellentFlag = checkNegative(excellent, etExcellent, full, good);
        goodFlag = checkNegative(good, etGood, excellent, zero);
        zeroFlag = checkNegative(zero, etMax, good, 15001);
    }

    /**
     * 数值须严格位于 start 与 end 之间（不含边界）
     */
    private boolean checkNegative(int result, EditText editText, int start, int end) {
        boolean flag = false;
        // Equality with either bound counts as invalid, so with start -1 and end 15001 the
        // accepted range is 0..15000.
        if (result < start || result > end || result == start || result == end) {
            if (drawable == null) {
                // setCompoundDrawables needs bounds set in advance, so the icon is sized here,
                // once, to a 20dp square.
                int wh = DensityUtils.dp2px(context, 20.0f);
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, wh, wh);
            }
            editText.setCompoundDrawables(null, null, drawable, null);
            flag = false;
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Same icon handling as checkNegative, but both bounds are inclusive.
     */
    private boolean checkInt(int result, EditText editText, int start, int end) {
        boolean flag = false;
        if (result < start || result > end) {
            if (drawable == null) {
                int wh = DensityUtils.dp2px(context, 20.0f);
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, wh, wh);
            }
            editText.setCompoundDrawables(null, null, drawable, null);
            flag = false;
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    private void showDefaultDialog() {
        SetDefaultDialog setDefaultDialog = new SetDefaultDialog(context);
        setDefaultDialog.show();
        setDefaultDialog.getmConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultDialog.dismiss();
                setDefault();
            }
        });
    }

    /**
     * Overwrites all five values with the defaults for this scene's type and refreshes the fields;
     * the validity flags are not assigned here.
     */
    private void setDefault() {
        WifiMonitorTimes wifiMonitorTimes =
                ScenesUtility.getDefaultWifiMonitorTimes(scenesBean.getType());
        num = wifiMonitorTimes.getApRelateTime();
        full = wifiMonitorTimes.getApRelateFull();
        excellent = wifiMonitorTimes.getApRelateExcellent();
        good = wifiMonitorTimes.getApRelateGood();
        zero = wifiMonitorTimes.getApRelateZero();
        init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            // Tapping the title goes through the same validation and save path as the back button.
            onBackPressed();
        } else if (id == R.id.tv_more) {
            showDefaultDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Any invalid field blocks saving. Confirming the dialog finishes without calling
        // setResult, so the caller gets no edited values. Cancelling keeps the user on this
        // screen.
        if (!numFlag || !fullFlag || !excellentFlag || !goodFlag || !zeroFlag) {
            CommonConfirmDialog dialog = new CommonConfirmDialog(context, getString(R.string.acceptance_save_dialog_content), new ConfirmCallBack() {
                @Override
                public void confirm(int id) {
                    finish();
                }

                @Override
                public void cancel(int id) {

                }
            }, 252);
            dialog.show();

        } else {
            saveData();
        }
    }

    private void saveData() {
        // A new Intent carries the result instead of the one that launched this activity.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setApRelateTime(num);
        scenesBean.getWifiMonitorTimes().setApRelateFull(full);
        scenesBean.getWifiMonitorTimes().setApRelateExcellent(excellent);
        scenesBean.getWifiMonitorTimes().setApRelateGood(good);
        scenesBean.getWifiMonitorTimes().setApRelateZero(zero);
        intent.putExtra("scenesBean", scenesBean);
        // -1 is Activity.RESULT_OK; the updated bean goes back under the same scenesBean key it
        // arrived with.
        setResult(-1, intent);
        finish();
    }
}
