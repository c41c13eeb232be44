/*
 * Lets the user pick exactly one drive-test type out of five toggles and saves that choice under
 * the preference key "drive_test_set_type" as an index from 0 to 4. onCreate builds the views,
 * gets the preferences helper and then init restores the saved index into the toggles.
 * onCheckedChanged keeps the five flags mutually exclusive, and save turns the single true flag
 * back into an index. Save shows a tip dialog instead when every toggle is off, and it also writes
 * up to two selected positions from showList into two display keys.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义数据显示
 */
public class DriveTestSettings extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ToggleButton tbPing;
    private ToggleButton tbSpeed;
    private ToggleButton tbWeb;
    private ToggleButton tbUpload;
    private ToggleButton tbGateway;
    private SharedPreferencesUtil spUtil;
    /**
     * These flags mirror the toggles; save reads them rather than the views, and onCheckedChanged
     * keeps at most one of them true.
     */
    private boolean pingFlag = false;
    private boolean speedFlag = false;
    private boolean webFlag = false;
    private boolean uploadFlag = false;
    private boolean gatewayFlag = false;
    private Context context;
    private List<WholeHistorySelected> showList = new ArrayList<>(16);
    private int selectType;
    /**
     * This starts at 2 and counts down in save as the selected entries of showList are assigned to
     * display slots 1 and 2.
     */
    private int showSelectNum = 2;
    /**
     * The title bar and the confirm button share this listener: confirm saves and closes, and
     * tapping the title only goes back.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_confirm) {
                save();
            } else if (id == R.id.tv_title) {
                onBackPressed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_setting);
        context = this;
        initView();
        // initView has already run, so init can set the toggles, and spUtil is obtained just
        // before init reads the saved index.
        spUtil = SharedPreferencesUtil.getInstance(context);
        init();
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(context.getResources().getString(R.string.acceptance_setting), click);
        tbPing = findViewById(R.id.tb_ping);
        tbSpeed = findViewById(R.id.tb_speed);
        tbWeb = findViewById(R.id.tb_web);
        tbUpload = findViewById(R.id.tb_upload);
        tbGateway = findViewById(R.id.tb_gateway);
        tbPing.setOnCheckedChangeListener(this);
        tbSpeed.setOnCheckedChangeListener(this);
        tbWeb.setOnCheckedChangeListener(this);
        tbUpload.setOnCheckedChangeListener(this);
        tbGateway.setOnCheckedChangeListener(this);
        Button btnSave = findViewById(R.id.btn_confirm);
        btnSave.setOnClickListener(click);
    }

    private void init() {
        // The index maps 0 to ping, 1 to web, 2 to speed, 3 to upload and 4 to gateway; with
        // nothing saved the default 2 checks the speed toggle.
        selectType = spUtil.getInt("drive_test_set_type", 2);
        if (selectType == 0) {
            pingFlag = true;
        } else if (selectType == 1) {
            webFlag = true;
        } else if (selectType == 2) {
            speedFlag = true;
        } else if (selectType == 3) {
            uploadFlag = true;
        } else if (selectType == 4) {
            gatewayFlag = true;
        }

        // setChecked(true) fires onCheckedChanged, which sets that flag again and unchecks the
        // rest, while setChecked(false) on a toggle that is already off fires nothing.
        tbPing.setChecked(pingFlag);
        tbSpeed.setChecked(speedFlag);
        tbWeb.setChecked(webFlag);
        tbUpload.setChecked(uploadFlag);
        tbGateway.setChecked(gatewayFlag);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.tb_ping) {
            pingFlag = isChecked;
            if (pingFlag) {
                // Each setChecked(false) re-enters this method for that toggle with isChecked
                // false, which clears only its flag; the assignments below clear the flags even
                // for toggles that were already off.
                tbSpeed.setChecked(false);
                tbWeb.setChecked(false);
                tbUpload.setChecked(false);
                tbGateway.setChecked(false);
                gatewayFlag = false;
                speedFlag = false;
                webFlag = false;
                uploadFlag = false;
            }
        } else if (id == R.id.tb_speed) {
            speedFlag = isChecked;
            if (speedFlag) {
                tbPing.setChecked(false);
                tbWeb.setChecked(false);
                tbUpload.setChecked(false);
                tbGateway.setChecked(false);
                gatewayFlag = false;
                pingFlag = false;
                webFlag = false;
                uploadFlag = false;
            }
        } else if (id == R.id.tb_web) {
            webFlag = isChecked;
            if (webFlag) {
                tbPing.setChecked(false);
                tbSpeed.setChecked(false);
                tbUpload.setChecked(false);
                tbGateway.setChecked(false);
                gatewayFlag = false;
                pingFlag = false;
                speedFlag = false;
                uploadFlag = false;
            }
        } else if (id == R.id.tb_upload) {
            uploadFlag = isChecked;
            if (uploadFlag) {
                tbPing.setChecked(false);
                tbSpeed.setChecked(false);
                tbWeb.setChecked(false);
                tbGateway.setChecked(false);
                gatewayFlag = false;
                pingFlag = false;
                speedFlag = false;
                webFlag = false;
            }
        } else if (id == R.id.tb_gateway) {
            gatewayFlag = isChecked;
            if (gatewayFlag) {
                tbPing.setChecked(false);
                tbSpeed.setChecked(false);
                tbWeb.setChecked(false);
                tbUpload.setChecked(false);
                pingFlag = false;
                speedFlag = false;
                webFlag = false;
                uploadFlag = false;
            }
        }
    }

    private void save() {
        // When all five are off, nothing is written and a tip dialog is shown instead of closing
        // the screen.
        if (pingFlag || speedFlag || webFlag || uploadFlag || gatewayFlag) {
            // The order of checks matches the index mapping in init; because the flags are
            // exclusive, only one branch can apply.
            if (pingFlag) {
                selectType = 0;
            } else if (webFlag) {
                selectType = 1;
            } else if (speedFlag) {
                selectType = 2;
            } else if (uploadFlag) {
                selectType = 3;
            } else if (gatewayFlag) {
                selectType = 4;
            }
            spUtil.putInt("drive_test_set_type", selectType);

            // The first selected entry goes to slot 1 and drops showSelectNum to 1; the next
            // selected entry then goes to slot 2 and ends the loop. For example, entries 0 and 3
            // selected give show_1 = 0 and show_2 = 3.
            int size = showList.size();
            for (int i = 0; i < size; i++) {
                if (showList.get(i).isSelected()) {
                    if (showSelectNum != 2) {
                        spUtil.putInt("drive_test_show_2", i);
                        break;
                    }
                    spUtil.putInt("drive_test_show_1", i);
                    showSelectNum--;
                }
            }
            onBackPressed();
        } else {
            CommonTipsDialog dialog = new CommonTipsDialog(context,
                    getResources().getString(R.string.acceptance_close_all_tp_error),
                    getResources().getString(R.string.acceptance_confirm_button));
            dialog.show();
        }
    }
}
