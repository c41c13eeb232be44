/*
 * Lets the user edit one scan-time value, stored under the preference key high_road_scan_time, in
 * a single EditText that defaults to 2. onCreate gets the preferences helper before initView reads
 * the stored value, so that order is required. Each text change runs check0to1000, which sets the
 * shared canSave flag and shows or clears an error icon. The title click and onBackPressed both
 * read canSave to decide whether the value is written before the screen closes. The title bar's
 * more action puts 2 back into the field after a confirmation.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.ConvertedUtil;

public class WifiMonitorSurroundActivity extends BaseActivity {
    private EditText etScanTime;

    private SharedPreferencesUtil spUtil;

    private Context context;

    /**
     * Starts true so an untouched screen can save and close, since no check has run yet.
     */
    private boolean canSave = true;

    /**
     * Error icon, loaded on the first invalid input and reused after that.
     */
    private Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_surround_activity);
        context = this;
        // Must run before initView, which reads the stored scan time through spUtil.
        this.spUtil = SharedPreferencesUtil.getInstance(WifiMonitorSurroundActivity.this);
        initView();
    }

    /**
     * 初始化界面.
     */
    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_home_tab_surroundings_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // onBackPressed does not store an out-of-range value, so this check asks
                        // before leaving without saving.
                        if (canSave) {
                            onBackPressed();
                        } else {
                            CommonConfirmDialog dialog = new CommonConfirmDialog(context,
                                    "有错误数据，无法保存，是否直接退出！", new ConfirmCallBack() {
                                @Override
                                public void confirm(int eventId) {
                                    onBackPressed();
                                }
                                @Override
                                public void cancel(int eventId) {
                                }
                            }, 252);
                            dialog.show();
                        }
                    }
                });

        titleBar.setTvMoreClickListener(getString(R.string.acceptance_defaultvalue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonConfirmDialog dialog = new CommonConfirmDialog(context,
                        "是否恢复默认值！", new ConfirmCallBack() {
                    @Override
                    public void confirm(int eventId) {
                        // Only the field changes here; the value is stored later by onBackPressed,
                        // and only if canSave is true then.
                        etScanTime.setText(String.valueOf(2));
                    }

                    @Override
                    public void cancel(int eventId) {

                    }
                }, 252);

                dialog.show();
            }
        });

        etScanTime = findViewById(R.id.et_scan_time);
        // Falls back to 2 when the key has never been written.
        int scan = spUtil.getInt("high_road_scan_time", 2);
        etScanTime.setText(String.valueOf(scan));
        // Puts the cursor after the loaded text, e.g. after the "2" of a fresh install.
        etScanTime.setSelection(etScanTime.getText().toString().length());
        // Added after the initial setText, so the loaded value is not checked at start and canSave
        // stays true until the user types.
        etScanTime.addTextChangedListener(new EditTextChangeListener(etScanTime, "1-1000",
                new EditTextChangeCallBack() {
            @Override
            public void onTextChange(EditText editText, String toast, String text) {
                canSave = check0to1000(editText, text);
            }
        }));
    }

    /**
     * Parses the text with ConvertedUtil.stringToInt and accepts only 2 through 30 inclusive. For
     * example "31" or "1" returns false and puts a 20 dp icon at the field's right end; "15"
     * returns true and removes the icon.
     */
    private boolean check0to1000(EditText et, String text) {
        boolean flag;
        int value = ConvertedUtil.stringToInt(text);
        if (value < 2
                || value > 30) {
            flag = false;
            // Converts 20 dp to pixels for this screen's density, so the icon has the same
            // physical size on every device.
            int iconSize = DensityUtils.dp2px(context, 20);
            if (null == this.drawable) {
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
            }
            drawable.setBounds(0, 0, iconSize, iconSize);
            et.setCompoundDrawables(null, null, drawable, null);
        } else {
            flag = true;
            et.setCompoundDrawables(null, null, null, null);
        }

        return flag;
    }

    @Override
    public void onBackPressed() {
        // This saves only when canSave is true, so choosing "exit anyway" keeps the stored value.
        if (canSave) {
            // Stores the trimmed field text as an int under the same key that initView reads.
            spUtil.putInt("high_road_scan_time",
                    ConvertedUtil.stringToInt(etScanTime.getText().toString().trim()));
        }
        finish();
    }
}
