/*
 * Edits two ping settings kept in SharedPreferences: the packet size (key
 * "ping_test_package_szie", default 32) and the test count (key "ping_test_time", default 1000,
 * where -1 means an endless test). init loads both values into the views. A text listener checks
 * the size against 20–9600 and marks a bad value with an icon. The count is picked through a
 * NumberEditDialog. save stores both values and finishes with RESULT_OK only while the size is
 * valid, and otherwise shows a SaveSettingDialog instead.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.SaveSettingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.view.NumberEditDialog;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.ConvertedUtil;

public class PingSettingActivity extends BaseActivity implements EditTextChangeCallBack {

    /**
     * ping test package size
     */
    private EditText etPingSize;

    private TextView tvPingNum;

    /**
     * The error icon most recently placed on the size field.
     */
    private Drawable drawable;

    /**
     * False when the count is endless. saveData then stores -1 instead of parsing the label, which
     * holds localized text.
     */
    private boolean pingNumFlag = true;

    /**
     * Result of the latest range check on the size field. It starts true and onTextChange updates
     * it.
     */
    private boolean pingSizeFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_setting);
        initView();
        init();
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The count is shown as plain text and changed only through the number dialog, not by
        // typing.
        tvPingNum = (TextView) findViewById(R.id.et_ping_time);
        tvPingNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NumberEditDialog(PingSettingActivity.this, GetRes.getString(R.string.plesae_enter_tests),
                        new NumberEditDialog.Onclick() {
                            @Override
                            public void sure(String content) {
                                // The dialog returns "-1" for an endless test. The label then
                                // shows a text that cannot be parsed back, so pingNumFlag records
                                // the choice.
                                if ("-1".equals(content)) {
                                    pingNumFlag = false;
                                    tvPingNum.setText(GetRes.getString(R.string.infinite_test));
                                } else {
                                    pingNumFlag = true;
                                    tvPingNum.setText(content + "");
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        }, 1).show();
            }
        });

        etPingSize = (EditText) findViewById(R.id.et_ping_size);
    }

    private void init() {
        String sizeToast = getResources().getString(R.string.acceptance_ping_size_range);
        // The listener is attached before setText below, so the loaded size passes through the
        // same listener.
        etPingSize.addTextChangedListener(new EditTextChangeListener(etPingSize, sizeToast, this));

        // ping test package size
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(this);
        int packageSize = spUtil.getInt("ping_test_package_szie", 32);
        int pingTime = spUtil.getInt("ping_test_time", 1000);
        // A stored -1 is shown as the endless-test text.
        if (pingTime == -1) {
            pingNumFlag = false;
            tvPingNum.setText(GetRes.getString(R.string.infinite_test));
        } else {
            pingNumFlag = true;
            tvPingNum.setText(String.valueOf(pingTime));
        }
        etPingSize.setText(String.valueOf(packageSize));
    }

    @Override
    public void onTextChange(EditText editText, String str, String text) {
        int id = editText.getId();
        if (id == R.id.et_ping_size) {
            pingSizeFlag = check20to9600(text, editText);
        }
    }

    /**
     * Checks the inclusive range 20–9600. For example, 19 or 9601 returns false and puts a 20 dp
     * warning icon at the field's end, while 20 or 9600 returns true and removes the icon.
     */
    private boolean check20to9600(String str, EditText editText) {
        boolean flag;
        int i = ConvertedUtil.stringToInt(str);
        if (i < 20 || i > 9600) {
            int size = DensityUtils.dp2px(this, 20);
            flag = false;
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            flag = true;
            editText.setCompoundDrawables(null, null, null, null);
        }
        return flag;
    }

    private void save() {
        // Only the size check decides whether the settings are saved. The count is not checked
        // again here.
        if (pingSizeFlag) {
            saveData();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            SaveSettingDialog dialog = new SaveSettingDialog(this);
            dialog.show();
        }
    }

    private void saveData() {
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(this);
        // The size is stored from the field's trimmed text.
        spUtil.putInt("ping_test_package_szie", ConvertedUtil.stringToInt(etPingSize.getText().toString().trim()));
        // The label is parsed as a number only when the count is finite.
        if (pingNumFlag) {
            spUtil.putInt("ping_test_time", ConvertedUtil.stringToInt(tvPingNum.getText().toString().trim()));
        } else {
            spUtil.putInt("ping_test_time", -1);
        }
    }
}
