/*
 * Lets the user edit the internet-quality test settings for one scene: the number of test runs, a
 * test duration picked from a two-item list, and four-level thresholds for delay, upload and
 * download. onCreate reads the scene's settings from the "scenesBean" intent extra and the delay
 * thresholds from shared preferences, then fills the views before it attaches listeners. The three
 * metric tabs share one set of four EditTexts, and selectType decides which metric's fields the
 * text callbacks write into and which bounds they check. Every edit re-validates the ordering of
 * the four values and sets a per-field flag. Leaving returns the bean as the result and stores the
 * delay values in preferences only when every flag is true.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.SetDefaultDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonSingleChooseDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.commview.LastInputEditText;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.ConvertedUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This file includes the office internet setting activity.
 */
public class OfficeInternetActivity extends BaseActivity
    implements EditTextChangeCallBack, View.OnClickListener {
    
    /**
     * Points at this activity; used to build the dialogs and to convert the error icon's size from
     * dp to px.
     */
    private Context context;
    
    /**
     * Holds the four delay thresholds under the internet_performance_delay_* keys; upload and
     * download thresholds are kept in the scene bean instead.
     */
    private SharedPreferencesUtil spUtil;
    
    private TitleBar titleBar;
    
    private LastInputEditText etInternetNum;
    
    private TextView tvTestTime;
    
    private LinearLayout llDelay;
    
    private LinearLayout llUpload;
    
    private LinearLayout llDownload;
    
    private View viewDelay;
    
    private View viewUpload;
    
    private View viewDownload;
    
    /**
     * Column headings that swap between min and max with the tab, because delay ranks low values
     * best and throughput ranks high values best.
     */
    private TextView tvFirstTitle;
    
    private TextView tvFourthTitle;
    
    /**
     * The four threshold fields are shared by all tabs: etPingMin holds the full value,
     * etPingExcellent the excellent, etPingGood the good and etPingMax the zero value of whichever
     * metric selectType names.
     */
    private EditText etPingMin;
    
    private EditText etPingGood;
    
    private EditText etPingExcellent;
    
    private EditText etPingMax;
    
    /**
     * Error icon, null until the first failed check builds it, then reused for every field.
     */
    private Drawable drawable;
    
    /**
     * First the launching intent; saveData replaces it with a new result intent.
     */
    private Intent intent;
    
    private ScenesBean scenesBean;
    
    /**
     * Number of test runs, valid from 1 to 5 inclusive.
     */
    private int intetnetNum;
    
    /**
     * Delay thresholds as whole numbers, expected to rise from full through excellent and good to
     * zero, within 0 to 4000.
     */
    private int delayFull;
    
    private int delayExcellent;
    
    private int delayGood;
    
    private int delayZero;
    
    /**
     * Upload thresholds, expected to fall from full through excellent and good to zero, within 0
     * to 50; the download fields below follow the same rule.
     */
    private float upFull;
    
    private float upExcellent;
    
    private float upGood;
    
    private float upZero;
    
    private float downFull;
    
    private float downExcellent;
    
    private float downGood;
    
    private float downZero;
    
    /**
     * One validity flag per edited value, true when its last check passed; all start true because
     * loaded values are only checked once their field's text changes.
     */
    private boolean internetNumFlag = true;
    
    private boolean delayFullFlag = true;
    
    private boolean delayExcellentFlag = true;
    
    private boolean delayGoodFlag = true;
    
    private boolean delayZeroFlag = true;
    
    private boolean upFullFlag = true;
    
    private boolean upExcellentFlag = true;
    
    private boolean upGoodFlag = true;
    
    private boolean upZeroFlag = true;
    
    private boolean downFullFlag = true;
    
    private boolean downExcellentFlag = true;
    
    private boolean downGoodFlag = true;
    
    private boolean downZeroFlag = true;
    
    /**
     * Tab shown: 0 delay, 1 upload, any other value download; starts on upload.
     */
    private int selectType = 1;
    
    /**
     * Labels of the test-duration choices; selectPos indexes this list, and the index, not the
     * label, is what gets saved.
     */
    private List<String> interNetList = new ArrayList<>(2);
    
    private int selectPos = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_internet);
        context = this;
        spUtil = SharedPreferencesUtil.getInstance(this);
        initView();
        initData();
        init();
        // Listeners attach last, so the setText calls made by init do not reach onTextChange.
        setListener();
        
    }
    
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_internet_quality), this);
        titleBar.setTvMoreClickListener(getString(R.string.acceptance_defaultvalue), this);
        etInternetNum = (LastInputEditText) findViewById(R.id.et_internet_num);
        tvTestTime = (TextView) findViewById(R.id.tv_test_time);
        tvFirstTitle = (TextView) findViewById(R.id.tv_first_title);
        tvFourthTitle = (TextView) findViewById(R.id.tv_fourth_title);
        etPingMin = (EditText) findViewById(R.id.et_ping_min);
        etPingGood = (EditText) findViewById(R.id.et_ping_good);
        etPingExcellent = (EditText) findViewById(R.id.et_ping_excellent);
        etPingMax = (EditText) findViewById(R.id.et_ping_max);
        llDelay = (LinearLayout) findViewById(R.id.ll_delay);
        // Hidden from the start and never made visible in this class, so a tap cannot reach its
        // click handler; the delay values are still loaded and saved.
        llDelay.setVisibility(View.GONE);
        llUpload = (LinearLayout) findViewById(R.id.ll_upload);
        llDownload = (LinearLayout) findViewById(R.id.ll_download);
        viewDelay = findViewById(R.id.view_delay);
        viewUpload = findViewById(R.id.view_upload);
        viewDownload = findViewById(R.id.view_download);
    }
    
    private void setListener() {
        // Each field reports its edits to onTextChange, which routes them by the field's id.
        etInternetNum.addTextChangedListener(new EditTextChangeListener(etInternetNum, "", this));
        tvTestTime.setOnClickListener(this);
        etPingMin.addTextChangedListener(new EditTextChangeListener(etPingMin, "", this));
        etPingGood.addTextChangedListener(new EditTextChangeListener(etPingGood, "", this));
        etPingExcellent.addTextChangedListener(new EditTextChangeListener(etPingExcellent, "", this));
        etPingMax.addTextChangedListener(new EditTextChangeListener(etPingMax, "", this));
        llDelay.setOnClickListener(this);
        llUpload.setOnClickListener(this);
        llDownload.setOnClickListener(this);
    }
    
    private void initData() {
        intent = getIntent();
        // Requires the scenesBean extra; without it scenesBean is null and the next line throws.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");
        selectPos = scenesBean.getWifiMonitorTimes().getInternetTestTime();
        intetnetNum = scenesBean.getWifiMonitorTimes().getInternetTime();
        upFull = scenesBean.getWifiMonitorTimes().getInternetUploadFull();
        upExcellent = scenesBean.getWifiMonitorTimes().getInternetUploadExcellent();
        upGood = scenesBean.getWifiMonitorTimes().getInternetUploadGood();
        upZero = scenesBean.getWifiMonitorTimes().getInternetUploadZero();
        downFull = scenesBean.getWifiMonitorTimes().getInternetDownloadFull();
        downExcellent = scenesBean.getWifiMonitorTimes().getInternetDownloadExcellent();
        downGood = scenesBean.getWifiMonitorTimes().getInternetDownloadGood();
        downZero = scenesBean.getWifiMonitorTimes().getInternetDownloadZero();
        // Delay thresholds come from preferences, not from the bean, defaulting to 100, 200, 500
        // and 2000, which satisfy checkDelay's ordering.
        delayFull = spUtil.getInt("internet_performance_delay_full", 100);
        delayExcellent = spUtil.getInt("internet_performance_delay_excellent", 200);
        delayGood = spUtil.getInt("internet_performance_delay_good", 500);
        delayZero = spUtil.getInt("internet_performance_delay_zero", 2000);
    }
    
    private void init() {
        // Clearing first keeps the list at two items when setDefault runs init again.
        interNetList.clear();
        interNetList.add("5s");
        interNetList.add("10s");
        // A stored index past the end, for example 2 with two choices, falls back to the first
        // choice, 5s.
        if (selectPos >= interNetList.size()) {
            selectPos = 0;
        }
        tvTestTime.setText(interNetList.get(selectPos));
        etInternetNum.setText(String.valueOf(intetnetNum));
        // Shows whichever tab is current, which is upload on the first call.
        showLayoutValue(selectType);
    }
    
    private void showLayoutValue(int type) {
        if (type == 0) {
            showDelay();
        }
        else if (type == 1) {
            showUp();
        }
        else {
            showDown();
        }
    }
    
    /**
     * The first column is titled min, and the fields take whole numbers only. Once listeners are
     * attached, each setText below raises onTextChange with selectType already 0, so all four
     * delay values are checked again.
     */
    private void showDelay() {
        tvFirstTitle.setText(getString(R.string.acceptance_chart_min));
        tvFourthTitle.setText(getString(R.string.acceptance_chart_max));
        etPingMin.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPingExcellent.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPingGood.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPingMax.setInputType(InputType.TYPE_CLASS_NUMBER);
        viewDelay.setVisibility(View.VISIBLE);
        viewUpload.setVisibility(View.GONE);
        viewDownload.setVisibility(View.GONE);
        etPingMin.setText(String.valueOf(delayFull));
        etPingExcellent.setText(String.valueOf(delayExcellent));
        etPingGood.setText(String.valueOf(delayGood));
        etPingMax.setText(String.valueOf(delayZero));
        etPingMin.setHint("0~4000");
        etPingExcellent.setHint("0~4000");
        etPingGood.setHint("0~4000");
        etPingMax.setHint("0~4000");
    }
    
    /**
     * The headings swap and the fields accept decimals. A float such as 12.5f is shown as "12.5"
     * and passes back through onTextChange, where text longer than five characters is cut.
     */
    private void showUp() {
        tvFirstTitle.setText(getString(R.string.acceptance_chart_max));
        tvFourthTitle.setText(getString(R.string.acceptance_chart_min));
        etPingMin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPingExcellent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPingGood.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPingMax.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewDelay.setVisibility(View.GONE);
        viewUpload.setVisibility(View.VISIBLE);
        viewDownload.setVisibility(View.GONE);
        etPingMin.setText(String.valueOf(upFull));
        etPingExcellent.setText(String.valueOf(upExcellent));
        etPingGood.setText(String.valueOf(upGood));
        etPingMax.setText(String.valueOf(upZero));
        etPingMin.setHint("0~50");
        etPingExcellent.setHint("0~50");
        etPingGood.setHint("0~50");
        etPingMax.setHint("0~50");
    }
    
    /**
     * Same as showUp, but it shows and fills the download values.
     */
    private void showDown() {
        tvFirstTitle.setText(getString(R.string.acceptance_chart_max));
        tvFourthTitle.setText(getString(R.string.acceptance_chart_min));
        etPingMin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPingExcellent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPingGood.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPingMax.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewDelay.setVisibility(View.GONE);
        viewUpload.setVisibility(View.GONE);
        viewDownload.setVisibility(View.VISIBLE);
        etPingMin.setText(String.valueOf(downFull));
        etPingExcellent.setText(String.valueOf(downExcellent));
        etPingGood.setText(String.valueOf(downGood));
        etPingMax.setText(String.valueOf(downZero));
        etPingMin.setHint("0~50");
        etPingExcellent.setHint("0~50");
        etPingGood.setHint("0~50");
        etPingMax.setHint("0~50");
    }
    
    @Override
    public void onTextChange(EditText editText, String errorToast, String s) {
        int id = editText.getId();
        if (id == R.id.et_internet_num) {
            intetnetNum = ConvertedUtil.stringToInt(s);
            Log.e("OfficeInternetActivity", "intetnetNum  onTextChange----" + intetnetNum);
            // Accepts 1 to 5 runs inclusive; 0 or 6 puts the error icon on the field.
            internetNumFlag = checkInt(intetnetNum, etInternetNum, 1, 5);
        }
        else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good
            || id == R.id.et_ping_max) {
            // Delay text is read as an int; upload and download text is read as a float.
            if (selectType == 0) {
                int target = ConvertedUtil.stringToInt(s);
                checkDelay(id, target);
            }
            else {
                // Text longer than five characters, for example "12.345", is cut to "12.34" and
                // written back with the cursor at its end. No value is stored on this pass, and
                // the rewrite is a new text change of its own.
                if (s.length() > 5) {
                    String shortened = s.substring(0, 5);
                    editText.setText(shortened);
                    editText.setSelection(shortened.length());
                }
                else {
                    float target = ConvertedUtil.stringToFloat(s);
                    checkAll(id, target);
                }
            }
        }
    }
    
    /**
     * Stores the edited delay value, then checks all four, because changing one value moves the
     * bounds of its neighbours. Each value must lie between its neighbours, ends included: 0 ≤
     * full ≤ excellent ≤ good ≤ zero ≤ 4000.
     */
    private void checkDelay(int id, int target) {
        if (id == R.id.et_ping_min) {
            delayFull = target;
        }
        else if (id == R.id.et_ping_excellent) {
            delayExcellent = target;
        }
        else if (id == R.id.et_ping_good) {
            delayGood = target;
        }
        else if (id == R.id.et_ping_max) {
            delayZero = target;
        }
        // Example: with 100, 200, 500, 2000 and good changed to 50, excellent fails (200 is above
        // its upper bound 50) and good fails (50 is below its lower bound 200), so both fields
        // show the icon.
        delayFullFlag = checkInt(delayFull, etPingMin, 0, delayExcellent);
        delayExcellentFlag = checkInt(delayExcellent, etPingExcellent, delayFull, delayGood);
        delayGoodFlag = checkInt(delayGood, etPingGood, delayExcellent, delayZero);
        delayZeroFlag = checkInt(delayZero, etPingMax, delayGood, 4000);
    }
    
    /**
     * Same scheme as checkDelay for the float fields, with selectType choosing upload or download;
     * all four values are checked again because each one bounds its neighbours.
     */
    private void checkAll(int id, float target) {
        if (selectType == 1) {
            if (id == R.id.et_ping_min) {
                upFull = target;
            }
            else if (id == R.id.et_ping_excellent) {
                upExcellent = target;
            }
            else if (id == R.id.et_ping_good) {
                upGood = target;
            }
            else if (id == R.id.et_ping_max) {
                upZero = target;
            }
            
            // The order here is descending: each value must lie above the next lower level and
            // below the level before it, with 50.0001 and -0.0001 as the outer limits. With 40,
            // 30, 20, 5 all pass; typing 35 as good fails excellent (30 is below its lower bound
            // 35) and good (35 is above its upper bound 30).
            upFullFlag = checkFloat(upFull, etPingMin, upExcellent, 50.0001f);
            upExcellentFlag = checkFloat(upExcellent, etPingExcellent, upGood, upFull);
            upGoodFlag = checkFloat(upGood, etPingGood, upZero, upExcellent);
            upZeroFlag = checkFloat(upZero, etPingMax, (float) -0.0001, upGood);
        }
        else {
            if (id == R.id.et_ping_min) {
                downFull = target;
            }
            else if (id == R.id.et_ping_excellent) {
                downExcellent = target;
            }
            else if (id == R.id.et_ping_good) {
                downGood = target;
            }
            else if (id == R.id.et_ping_max) {
                downZero = target;
            }
            downFullFlag = checkFloat(downFull, etPingMin, downExcellent, 50.0001f);
            downExcellentFlag = checkFloat(downExcellent, etPingExcellent, downGood, downFull);
            downGoodFlag = checkFloat(downGood, etPingGood, downZero, downExcellent);
            downZeroFlag = checkFloat(downZero, etPingMax, (float) -0.0001, downGood);
        }
    }
    
    /**
     * Range test with both ends included. A pass clears all compound drawables of the field; a
     * fail puts the shared error icon on its right side.
     */
    private boolean checkInt(int result, EditText editText, int start, int end) {
        boolean flag = false;
        if ((result >= start) && (result <= end)) {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        else {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is
            // sized once to 20 dp square.
            if (drawable == null) {
                int size = DensityUtils.dp2px(context, 20);
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, size, size);
            }
            editText.setCompoundDrawables(null, null, drawable, null);
        }
        return flag;
    }
    
    /**
     * Fails when the value is below start or above end. It also fails when the value equals start,
     * unless start is 0, or equals end, unless end is 50, so neighbouring levels must differ:
     * excellent 30 and good 30 both fail. How close two floats must be to count as equal is up to
     * MathUtils.compareFloat.
     */
    private boolean checkFloat(float result, EditText et, float start, float end) {
        boolean flag;
        if ((MathUtils.compareFloat(result, start) == -1) || (MathUtils.compareFloat(result, end) == 1)
            || ((MathUtils.compareFloat(result, start) == 0) && (MathUtils.compareFloat(0, start) != 0))
            || ((MathUtils.compareFloat(result, end) == 0) && (MathUtils.compareFloat(50, end) != 0))) {
            if (drawable == null) {
                int size = DensityUtils.dp2px(context, 20);
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, size, size);
            }
            et.setCompoundDrawables(null, null, drawable, null);
            flag = false;
        }
        else {
            flag = true;
            et.setCompoundDrawables(null, null, null, null);
        }
        return flag;
    }
    
    /**
     * Defaults are applied only after the confirm button is pressed, and the dialog is dismissed
     * before they are applied.
     */
    private void showDefaultDialog() {
        final SetDefaultDialog setdefaultDlg = new SetDefaultDialog(context);
        setdefaultDlg.show();
        setdefaultDlg.getmConfirmBtn().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setdefaultDlg.dismiss();
                setDefault();
            }
        });
    }
    
    private void setDefault() {
        // Default upload, download and run settings depend on the scene type stored in the bean.
        WifiMonitorTimes wifiMonitorTimes = ScenesUtility.getDefaultWifiMonitorTimes(scenesBean.getType());
        selectPos = wifiMonitorTimes.getInternetTestTime();
        intetnetNum = wifiMonitorTimes.getInternetTime();
        upFull = wifiMonitorTimes.getInternetUploadFull();
        upExcellent = wifiMonitorTimes.getInternetUploadExcellent();
        upGood = wifiMonitorTimes.getInternetUploadGood();
        upZero = wifiMonitorTimes.getInternetUploadZero();
        downFull = wifiMonitorTimes.getInternetDownloadFull();
        downExcellent = wifiMonitorTimes.getInternetDownloadExcellent();
        downGood = wifiMonitorTimes.getInternetDownloadGood();
        downZero = wifiMonitorTimes.getInternetDownloadZero();
        // The default delay thresholds are written to preferences at once, before the user leaves
        // the screen.
        spUtil.putInt("internet_performance_delay_full", 100);
        spUtil.putInt("internet_performance_delay_excellent", 200);
        spUtil.putInt("internet_performance_delay_good", 500);
        spUtil.putInt("internet_performance_delay_zero", 2000);
        // init redraws only the shown tab's fields, so the upload and download flags are reset
        // first; the resulting text changes pass through onTextChange and recheck the shown fields.
        upFullFlag = upExcellentFlag = upGoodFlag = upZeroFlag = true;
        downFullFlag = downExcellentFlag = downGoodFlag = downZeroFlag = true;
        init();
    }
    
    /**
     * Opens with the current choice marked; the callback stores the chosen index and updates the
     * label at once.
     */
    private void showTimeSelectDialog() {
        CommonSingleChooseDialog dialog = new CommonSingleChooseDialog(context,
            GetRes.getString(R.string.acceptance_setting_internet_test_time), interNetList, selectPos,
            new CommonSingleChooseDialog.SingleChooseCallBack() {
                
                @Override
                public void setSelectePos(int pos) {
                    selectPos = pos;
                    tvTestTime.setText(interNetList.get(selectPos));
                }
            });
        dialog.show();
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // tv_title and tv_more belong to the title bar and are wired by the two title-bar calls in
        // initView. Leaving through the title goes through onBackPressed, so the same validity
        // gate applies.
        if (id == R.id.tv_title) {
            onBackPressed();
        }
        else if (id == R.id.tv_more) {
            showDefaultDialog();
        }
        else if (id == R.id.ll_delay) {
            // Each tab click sets selectType before redrawing, so the text changes the redraw
            // raises are checked against the new tab's values.
            selectType = 0;
            showLayoutValue(selectType);
        }
        else if (id == R.id.ll_upload) {
            selectType = 1;
            showLayoutValue(selectType);
        }
        else if (id == R.id.ll_download) {
            selectType = 2;
            showLayoutValue(selectType);
        }
        else if (id == R.id.tv_test_time) {
            showTimeSelectDialog();
        }
    }
    
    @Override
    public void onBackPressed() {
        // Saves only when all thirteen flags pass; the flag of a field that was never edited stays
        // true.
        if (internetNumFlag && delayFullFlag && delayExcellentFlag && delayGoodFlag && delayZeroFlag && upFullFlag
            && upExcellentFlag && upGoodFlag && upZeroFlag && downFullFlag && downExcellentFlag && downGoodFlag
            && downZeroFlag) {
            Log.e("OfficeInternetActivity", "intetnetNum----saveData");
            saveData();
        }
        else {
            // Otherwise the user may still leave: confirming finishes without setting a result, so
            // the caller gets RESULT_CANCELED, and cancelling stays on the screen.
            CommonConfirmDialog dialog = new CommonConfirmDialog(context,
                getString(R.string.acceptance_save_dialog_content), new ConfirmCallBack() {
                    
                    @Override
                    public void confirm(int id) {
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
     * Writes the edited values into the bean's WifiMonitorTimes and returns the bean under the
     * same "scenesBean" key it was read from. Delay thresholds go to preferences instead of the
     * bean.
     */
    private void saveData() {
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setInternetTestTime(selectPos);
        scenesBean.getWifiMonitorTimes().setInternetTime(intetnetNum);
        scenesBean.getWifiMonitorTimes().setInternetUploadFull(upFull);
        scenesBean.getWifiMonitorTimes().setInternetUploadExcellent(upExcellent);
        scenesBean.getWifiMonitorTimes().setInternetUploadGood(upGood);
        scenesBean.getWifiMonitorTimes().setInternetUploadZero(upZero);
        scenesBean.getWifiMonitorTimes().setInternetDownloadFull(downFull);
        scenesBean.getWifiMonitorTimes().setInternetDownloadExcellent(downExcellent);
        scenesBean.getWifiMonitorTimes().setInternetDownloadGood(downGood);
        scenesBean.getWifiMonitorTimes().setInternetDownloadZero(downZero);
        intent.putExtra("scenesBean", scenesBean);
        spUtil.putInt("internet_performance_delay_full", delayFull);
        spUtil.putInt("internet_performance_delay_excellent", delayExcellent);
        spUtil.putInt("internet_performance_delay_good", delayGood);
        spUtil.putInt("internet_performance_delay_zero", delayZero);
        // setResult must come before finish for the caller to receive RESULT_OK and the bean.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
