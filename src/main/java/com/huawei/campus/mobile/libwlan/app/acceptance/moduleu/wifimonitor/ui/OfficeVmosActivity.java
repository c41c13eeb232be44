/*
 * Lets the user edit the vMOS test settings of a ScenesBean received under the "scenesBean" extra,
 * and returns the edited bean as the activity result. onCreate loads the stored values into fields
 * and shows them. It attaches the text watchers only after that, so the loaded values count as
 * valid through the flags that start out true. Each later edit comes back through onTextChange,
 * which parses the text, re-runs the range checks, marks failing inputs with an icon and records
 * one flag per input. Leaving runs onBackPressed, which saves only when every flag is set. The
 * video source comes from a popup of fixed URLs or from a custom address dialog.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.SetDefaultDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamAddressCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.dialog.RoamAddressDialog;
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
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

/**
 * Besides being the screen, it acts as the click listener for the title bar and source label, the
 * text callback for all six inputs, and the callback of the custom address dialog.
 */
public class OfficeVmosActivity extends BaseActivity implements View.OnClickListener, EditTextChangeCallBack,RoamAddressCallBack{
    /**
     * The activity itself, used for dialogs, toasts and dp conversion.
     */
    private Context context;
    /**
     * For a preset it is set together with chooseVideo; for position 5 it holds whatever the
     * address dialog returned, which may be empty.
     */
    private String videoUrl = "";
    /**
     * Source index: 0 4K, 1 2K, 2 1080p, 3 720p, 4 480p, 5 custom. Both init() and the popup
     * handlers rely on this same mapping.
     */
    private int chooseVideo;
    /**
     * Validity of count and duration. They start true because loaded values are only checked once
     * edited.
     */
    private boolean countFlag = true;
    private boolean timeFlag = true;
    /**
     * Rebuilt each time the source label is tapped; confirm() also dismisses it after a custom
     * address is picked.
     */
    private PopupWindow mPopupWindow = null;
    /**
     * Warning icon shared by both checks, created on the first failure and reused after that.
     */
    private Drawable drawable;
    private TextView tv_video_source;
    private Intent intent;
    private TitleBar titleBar;
    private LastInputEditText tv_vmos_test_count;
    private LastInputEditText tv_vmos_test_time;
    private EditText etMin;
    private EditText etGood;
    private EditText etExcellent;
    private EditText etMax;
    /**
     * Anchor below which the source popup drops down.
     */
    private View view_pop;
    // 测试次数
    private int testCount;
    // 单次测试时长
    private int testTime;
    // 满分
    private float full;
    // 优
    private float excellent;
    // 良
    private float good;
    // 零分
    private float zero;
    /**
     * Validity of each score input; checkAll sets all four together.
     */
    private boolean excellentFlag = true;
    private boolean fullFlag = true;
    private boolean zeroFlag = true;
    private boolean goodFlag = true;

    /**
     * Bean received from the caller; saveData writes the edits into its WifiMonitorTimes and sends
     * it back.
     */
    private ScenesBean scenesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_vmos);
        context = this;
        initView();
        initData();
        init();
        // The order matters: init needs the fields from initData, and setListener comes last so
        // init's setText calls reach no watcher yet.
        setListener();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        // Tapping the title goes through onBackPressed, so it saves or warns just like the back
        // key; the more button offers to restore defaults.
        titleBar.setTitleClickListener("vMOS",this);
        titleBar.setTvMoreClickListener(getString(R.string.acceptance_defaultvalue), this);
        TextView tvFirstTitle = findViewById(R.id.tv_first_title);
        TextView tvFourthTitle = findViewById(R.id.tv_fourth_title);
        // 第一行标题改为
        tvFirstTitle.setText(getString(R.string.acceptance_chart_max));
        // The input under the first title (etMin) edits full and the one under the fourth (etMax)
        // edits zero, so values run from highest to lowest down the rows.
        tvFourthTitle.setText(getString(R.string.acceptance_chart_min));
        tv_video_source = findViewById(R.id.tv_video_source);
        tv_video_source.setOnClickListener(this);
        tv_vmos_test_count = findViewById(R.id.tv_vmos_test_count);
        tv_vmos_test_time = findViewById(R.id.tv_vmos_test_time);
        view_pop = findViewById(R.id.view_pop);
        etMin = findViewById(R.id.et_ping_min);
        etGood = findViewById(R.id.et_ping_good);
        etExcellent = findViewById(R.id.et_ping_excellent);
        etMax = findViewById(R.id.et_ping_max);

    }

    private void initData(){
        intent = getIntent();
        // The caller must supply this extra with a WifiMonitorTimes, since both are dereferenced
        // below without checks.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");
        testCount = scenesBean.getWifiMonitorTimes().getVmosTestTimes();
        testTime = scenesBean.getWifiMonitorTimes().getVmosTestDuration();
        chooseVideo = scenesBean.getWifiMonitorTimes().getVmosTestUrlPosition();
        videoUrl = scenesBean.getWifiMonitorTimes().getVmosTestUrl();
        // An empty stored URL falls back to the same address the 1080p popup entry sets;
        // chooseVideo is left as stored.
        if (videoUrl.isEmpty()) {
            videoUrl = "http://203.0.113.10:33333/apk/worldcup1080.flv";
        }
        full = scenesBean.getWifiMonitorTimes().getVmosTestFull();
        excellent = scenesBean.getWifiMonitorTimes().getVmosTestExcellent();
        good = scenesBean.getWifiMonitorTimes().getVmosTestGood();
        zero = scenesBean.getWifiMonitorTimes().getVmosTestZero();
    }

    private void setListener() {
        tv_vmos_test_count.addTextChangedListener(new EditTextChangeListener(tv_vmos_test_count, "", this));
        tv_vmos_test_time.addTextChangedListener(new EditTextChangeListener(tv_vmos_test_time, "", this));
        etMin.addTextChangedListener(new EditTextChangeListener(etMin, "", this));
        etGood.addTextChangedListener(new EditTextChangeListener(etGood, "", this));
        etExcellent.addTextChangedListener(new EditTextChangeListener(etExcellent, "", this));
        etMax.addTextChangedListener(new EditTextChangeListener(etMax, "", this));
        // The hints show the 0~5 range that checkAll enforces on the scores.
        etMin.setHint("0~5");
        etExcellent.setHint("0~5");
        etGood.setHint("0~5");
        etMax.setHint("0~5");
    }

    private void init() {
        // Also called by setDefault. A position outside 0..5 leaves the source label as it was.
        tv_vmos_test_count.setText(String.valueOf(testCount));
        tv_vmos_test_time.setText(String.valueOf(testTime));
        switch (chooseVideo){
            case 0:
                tv_video_source.setText(GetRes.getString(R.string.vmos_default_video_source_4k));
                break;
            case 1:
                tv_video_source.setText(GetRes.getString(R.string.vmos_default_video_source_2k));
                break;
            case 2:
                tv_video_source.setText(GetRes.getString(R.string.vmos_default_video_source_1080p));
                break;
            case 3:
                tv_video_source.setText(GetRes.getString(R.string.vmos_default_video_source_720p));
                break;
            case 4:
                tv_video_source.setText(GetRes.getString(R.string.vmos_default_video_source_480p));
                break;
            case 5:
                // The custom position shows the URL itself instead of a preset label.
                tv_video_source.setText(videoUrl);
                break;
            default:break;
        }
        // String.valueOf on a float gives text such as 5.0 or 4.5.
        etMin.setText(String.valueOf(full));
        etExcellent.setText(String.valueOf(excellent));
        etGood.setText(String.valueOf(good));
        etMax.setText(String.valueOf(zero));
        // Without the signed flag the numeric keyboard offers no minus sign, so typed scores are
        // non-negative decimals.
        etMin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etGood.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etExcellent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etMax.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public void onTextChange(EditText mEditText, String exceptionMessage, String content) {
        int viewId = mEditText.getId();
        if (viewId == R.id.tv_vmos_test_count) {
            testCount = ConvertedUtil.stringToInt(content);
            // The count only has a lower bound of 0; any larger value passes.
            countFlag = checkInt(testCount, tv_vmos_test_count, 0, null);
        } else if (viewId == R.id.tv_vmos_test_time) {
            testTime = ConvertedUtil.stringToInt(content);
            // Duration must lie within 10..90 inclusive, so 90 passes and 91 is flagged.
            timeFlag = checkInt(testTime, tv_vmos_test_time, 10, 90);
        } else if (viewId == R.id.et_ping_min || viewId == R.id.et_ping_excellent
                || viewId == R.id.et_ping_good || viewId == R.id.et_ping_max) {
            // Score text longer than five characters is cut to its first five, so 4.12345 becomes
            // 4.123 with the cursor at the end. Nothing is stored or checked on this pass; a score
            // changes only when text of at most five characters is handled.
            if (content.length() > 5) {
                String contentStr = content.substring(0, 5);
                mEditText.setText(contentStr);
                mEditText.setSelection(contentStr.length());
            } else {
                float target = ConvertedUtil.stringToFloat(content);
                checkAll(viewId, target);
            }
        }
    }

    /**
     * Stores the value in the score the view edits, then re-checks all four, because each score's
     * bounds are its neighbours: full sits between excellent and about 5, excellent between good
     * and full, good between zero and excellent, and zero between about 0 and good. One edit can
     * therefore set or clear icons on other inputs.
     */
    private void checkAll(int viewId, float target) {
        if (viewId == R.id.et_ping_min) {
            full = target;
        } else if (viewId == R.id.et_ping_excellent) {
            excellent = target;
        } else if (viewId == R.id.et_ping_good) {
            good = target;
        } else if (viewId == R.id.et_ping_max) {
            zero = target;
        }
        // 5.0001 and -0.0001 serve as the outer bounds for full and zero, just past the 0~5 range
        // in the hints.
        fullFlag = checkFloat(full, etMin, excellent, 5.0001F);
        excellentFlag = checkFloat(excellent, etExcellent, good, full);
        goodFlag = checkFloat(good, etGood, zero, excellent);
        zeroFlag = checkFloat(zero, etMax, -0.0001F, good);
    }

    /**
     * Fails when result is below constantMin or above constantMax, or equals either bound, as
     * judged by MathUtils.compareFloat. Equality with a lower bound of 0 or an upper bound of 5 is
     * accepted. Example: good 4 with excellent 4 fails, since 4 equals an upper bound that is not
     * 5; excellent 5 with full 5 passes.
     */
    private boolean checkFloat(float result, EditText et, float constantMin, float constantMax) {
        boolean flag = true;
        if (MathUtils.compareFloat(result, constantMin) == -1 || MathUtils.compareFloat(result, constantMax) == 1
                || (MathUtils.compareFloat(result, constantMin) == 0 && MathUtils.compareFloat(0, constantMin) != 0)
                || (MathUtils.compareFloat(result, constantMax) == 0 && MathUtils.compareFloat(5, constantMax) != 0)) {
            if (drawable == null) {
                int dpSize = DensityUtils.dp2px(context, 20);
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // before it is used.
                drawable.setBounds(0, 0, dpSize, dpSize);
            }
            // Shows the icon at the right end of the input.
            et.setCompoundDrawables(null, null, drawable, null);
            flag = false;
        } else {
            et.setCompoundDrawables(null, null, null, null);
        }
        return flag;
    }

    /**
     * A null bound means no limit on that side, and both bounds are inclusive. The method returns
     * true when the value lies within them.
     */
    private boolean checkInt(int result, EditText et, Integer constantMin, Integer constantMax) {
        boolean flag = false;
        if ((constantMin != null && result < constantMin)
                || (constantMax != null && result > constantMax)) {
            if (drawable == null) {
                int dpSize = DensityUtils.dp2px(context, 20);
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, dpSize, dpSize);
            }
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            et.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    private void showDefaultDialog() {
        SetDefaultDialog dialog = new SetDefaultDialog(context);
        dialog.show();
        // Only the confirm button is wired here; the defaults are applied after the dialog closes.
        dialog.getmConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setDefault();
            }
        });
    }

    private void setDefault() {
        // Defaults depend on the scene type, and the same empty-URL fallback as initData applies.
        WifiMonitorTimes wifiMonitorTimes = ScenesUtility.getDefaultWifiMonitorTimes(scenesBean.getType());
        testCount = wifiMonitorTimes.getVmosTestTimes();
        testTime = wifiMonitorTimes.getVmosTestDuration();
        chooseVideo = wifiMonitorTimes.getVmosTestUrlPosition();
        videoUrl = wifiMonitorTimes.getVmosTestUrl();
        if (videoUrl.isEmpty()) {
            videoUrl = "http://203.0.113.10:33333/apk/worldcup1080.flv";
        }
        full = wifiMonitorTimes.getVmosTestFull();
        excellent = wifiMonitorTimes.getVmosTestExcellent();
        good = wifiMonitorTimes.getVmosTestGood();
        zero = wifiMonitorTimes.getVmosTestZero();
        // The watchers from setListener are attached by now, so unlike the first init call these
        // setText calls pass through them; the flags are not reset here directly.
        init();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.tv_more) {
            showDefaultDialog();
        } else if (viewId == R.id.tv_video_source) {
            configEditePing();
        }
    }

    private void configEditePing(){
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // 绘制popupwindow布局
        View layoutDialog = mLayoutInflater.inflate(R.layout.dialog_vmos_video_choose, null);
        TextView txtPing480p = layoutDialog.findViewById(R.id.txtPing_480p);
        TextView txtPing720p = layoutDialog.findViewById(R.id.txtPing_720p);
        TextView txtPing1080p = layoutDialog.findViewById(R.id.txtPing_1080p);
        TextView txtPing2k = layoutDialog.findViewById(R.id.txtPing_2k);
        TextView txtPing4k = layoutDialog.findViewById(R.id.txtPing_4k);
        TextView txtPingCustomized = layoutDialog.findViewById(R.id.txtPing_customized);

        // A new popup replaces the field each time, and the handlers below close whichever one the
        // field holds.
        mPopupWindow = new PopupWindow(layoutDialog, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Together with outside touchability, the background lets a tap outside the popup dismiss
        // it on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(view_pop);

        txtPing480p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_video_source.setText(GetRes.getString(R.string.vmos_default_video_source_480p));
                // URL and index are set as a pair so that init and saveData see matching values.
                videoUrl = "http://203.0.113.10:33333/apk/480P.flv";
                chooseVideo = 4;
                mPopupWindow.dismiss();
            }
        });
        txtPing720p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_video_source.setText(GetRes.getString(R.string.vmos_default_video_source_720p));
                videoUrl = "http://203.0.113.10:33333/apk/720P.flv";
                chooseVideo = 3;
                mPopupWindow.dismiss();
            }
        });
        txtPing1080p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_video_source.setText(GetRes.getString(R.string.vmos_default_video_source_1080p));
                videoUrl = "http://203.0.113.10:33333/apk/worldcup1080.flv";
                chooseVideo = 2;
                mPopupWindow.dismiss();
            }
        });
        txtPing2k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_video_source.setText(GetRes.getString(R.string.vmos_default_video_source_2k));
                videoUrl = "http://203.0.113.10:33333/apk/food2K.flv";
                chooseVideo = 1;
                mPopupWindow.dismiss();
            }
        });
        txtPing4k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_video_source.setText(GetRes.getString(R.string.vmos_default_video_source_4k));
                videoUrl = "http://203.0.113.10:33333/apk/fengjing4K.webm";
                chooseVideo = 0;
                mPopupWindow.dismiss();
            }
        });
        // With the 4K entry hidden, index 0 can only come from stored or default settings.
        txtPing4k.setVisibility(View.GONE);
        txtPingCustomized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address arrives in this activity's confirm(), which also closes the
                // popup.
                RoamAddressDialog radialog =new RoamAddressDialog(context,OfficeVmosActivity.this);
                radialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A custom source with no URL blocks leaving altogether; only a toast is shown.
        if (chooseVideo == 5 && StringUtils.isEmpty(videoUrl)) {
            EasyToast.getInstence().showShort(context, R.string.input_video_source);
        } else {
            // Saving requires all six flags. Otherwise, confirming the dialog leaves without
            // saving, and cancelling keeps the user on the screen.
            if (countFlag && timeFlag && excellentFlag && goodFlag && zeroFlag && fullFlag) {
                saveData();
            } else {
                CommonConfirmDialog confirmDialog = new CommonConfirmDialog(context, getString(R.string.acceptance_save_dialog_content), new ConfirmCallBack() {
                    @Override
                    public void confirm(int flag) {
                        // finish() without setResult gives the caller RESULT_CANCELED.
                        finish();
                    }

                    @Override
                    public void cancel(int flag) {

                    }
                }, 252);
                confirmDialog.show();
            }
        }
    }

    private void saveData() {
        // A fresh intent replaces the launch intent held in the field, and it carries only the
        // bean.
        intent = new Intent();

        scenesBean.getWifiMonitorTimes().setVmosTestTimes(testCount);
        scenesBean.getWifiMonitorTimes().setVmosTestDuration(testTime);
        scenesBean.getWifiMonitorTimes().setVmosTestUrlPosition(chooseVideo);
        scenesBean.getWifiMonitorTimes().setVmosTestUrl(videoUrl);
        scenesBean.getWifiMonitorTimes().setVmosTestFull(full);
        scenesBean.getWifiMonitorTimes().setVmosTestExcellent(excellent);
        scenesBean.getWifiMonitorTimes().setVmosTestGood(good);
        scenesBean.getWifiMonitorTimes().setVmosTestZero(zero);

        intent.putExtra("scenesBean", scenesBean);
        // RESULT_OK tells the caller to read the updated bean from the "scenesBean" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void confirm(String address) {
        tv_video_source.setText(address);
        videoUrl = address;
        chooseVideo = 5;
        mPopupWindow.dismiss();
    }

    @Override
    public void cancel() {
    }
}
