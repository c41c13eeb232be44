/*
 * Builds the scene-settings panel, in which exactly one of three tests is selected: environment,
 * signal scan or traffic. The selection is persisted as index 0, 1 or 2 under
 * "high_road_test_title" in shared preferences. A location type is picked from a two-entry list
 * through a single-choice dialog and persisted as an index under "location_type". Clicking the
 * path text hands off to the host through ISelectExcelPath, and refreshApInfo displays the path
 * afterwards. A test row opens its activity only while its toggle is on.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorSignalActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorSurroundActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorTrafficActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonSingleChooseDialog;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景设置视图：环境、信号扫描、流量测试三选一及位置类型选择
 */
public class WifiMonitorScenesView implements View.OnClickListener {
    private View view;
    private TextView tvScenes;
    private TextView tvLoactionType;
    private SettingToggleButton rlEnvironmental;
    private SettingToggleButton rlSignal;
    private SettingToggleButton rlTraffic;
    private RelativeLayout rlLocation;
    private Context context;

    private List<String> chooseList;
    private ISelectExcelPath selectExcelPath;
    private SharedPreferencesUtil spUtil;

    /**
     * Index into chooseList of the current location type, kept in step with "location_type".
     */
    private int selectPos;

    public WifiMonitorScenesView(Context context, ISelectExcelPath selectExcelPathT) {
        this.context = context;
        spUtil = SharedPreferencesUtil.getInstance(context);
        view = LayoutInflater.from(context)
                .inflate(R.layout.module_wifimonitor_wifi_monitor_settings_high_speed_layout, null);
        tvScenes = view.findViewById(R.id.tv_scenes);
        tvScenes.setOnClickListener(this);

        selectExcelPath = selectExcelPathT;
        rlEnvironmental = view.findViewById(R.id.rl_environmental);
        rlEnvironmental.setTitle(context.getString(R.string.acceptance_home_tab_surroundings_title));

        rlSignal = view.findViewById(R.id.rl_signal);
        rlSignal.setTitle(context.getString(R.string.acceptance_wifi_monitor_signal_scan_title));

        rlTraffic = view.findViewById(R.id.rl_traffic);
        rlTraffic.setTitle(context.getString(R.string.acceptance_wifi_monitor_traffic_test_title));

        rlLocation = view.findViewById(R.id.rl_locatuion);
        // Must be assigned before initChooseList, which writes the stored location label into it.
        tvLoactionType = view.findViewById(R.id.tv_scenes1);
        rlLocation.setOnClickListener(this);

        rlEnvironmental.setOnClickListener(this);
        rlSignal.setOnClickListener(this);
        rlTraffic.setOnClickListener(this);
        
        initChooseList();
        // Restores the persisted choice; any stored value other than 0 or 1 selects traffic.
        int pos = spUtil.getInt("high_road_test_title", 0);
        if (pos == 0) {
            rlEnvironmental.setTbTrue();
        } else if (pos == 1) {
            rlSignal.setTbTrue();
        } else {
            rlTraffic.setTbTrue();
        }

        rlEnvironmental.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean status = rlEnvironmental.isTbSelect();
                Log.e("lq", "status --- " + String.valueOf(status));
                // Switching a toggle off never leaves none selected: environment off falls back to
                // signal (index 1), while signal off or traffic off falls back to environment
                // (index 0).
                if (status) {
                    rlEnvironmental.showNext(true);
                    rlSignal.setTbFalse();
                    rlTraffic.setTbFalse();
                    spUtil.putInt("high_road_test_title", 0);
                } else {
                    rlEnvironmental.showNext(false);
                    rlSignal.setTbTrue();
                    rlTraffic.setTbFalse();
                    spUtil.putInt("high_road_test_title", 1);
                }
            }
        });
        rlSignal.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean status = rlSignal.isTbSelect();
                Log.e("lq", "status --- " + String.valueOf(status));
                if (status) {
                    rlSignal.showNext(true);
                    rlEnvironmental.setTbFalse();
                    rlTraffic.setTbFalse();
                    spUtil.putInt("high_road_test_title", 1);
                } else {
                    rlSignal.showNext(false);
                    rlEnvironmental.setTbTrue();
                    rlTraffic.setTbFalse();
                    spUtil.putInt("high_road_test_title", 0);
                }
            }
        });
        rlTraffic.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean status = rlTraffic.isTbSelect();
                Log.e("lq", "status --- " + String.valueOf(status));
                if (status) {
                    rlTraffic.showNext(true);
                    rlSignal.setTbFalse();
                    rlEnvironmental.setTbFalse();
                    spUtil.putInt("high_road_test_title", 2);
                } else {
                    rlTraffic.showNext(false);
                    rlSignal.setTbFalse();
                    rlEnvironmental.setTbTrue();
                    spUtil.putInt("high_road_test_title", 0);
                }
            }
        });
    }

    /**
     * 恢复默认
     */
    public void setRestoreDefaults() {
        // Clears the displayed path and resets the location type to index 0 and the test choice to
        // environment, in both the UI and the preferences.
        tvScenes.setText("");
        spUtil.putInt("location_type", 0);
        tvLoactionType.setText(chooseList.get(0));
        rlEnvironmental.showNext(true);
        rlEnvironmental.setTbTrue();
        rlSignal.setTbFalse();
        rlTraffic.setTbFalse();
        spUtil.putInt("high_road_test_title", 0);
    }

    /**
     * 初始化选择列表数据
     */
    private void initChooseList() {
        chooseList = new ArrayList<>(10);
        chooseList.add(context.getString(R.string.acceptance_wifi_monitor_scenes_mars));
        chooseList.add(context.getString(R.string.acceptance_wifi_monitor_scenes_earth));

        // The stored index is used directly, so it must be 0 or 1, or get throws
        // IndexOutOfBoundsException.
        selectPos = spUtil.getInt("location_type", 0);
        tvLoactionType.setText(chooseList.get(selectPos));
    }

    private void showSelectLocationType() {
        // Opens with the current selectPos preselected; the callback stores the new index before
        // saving, and saveSceneConfig depends on that order.
        CommonSingleChooseDialog dialog = new CommonSingleChooseDialog(context,
                context.getString(R.string.acceptance_wifi_monitor_scenes_location),
                chooseList, selectPos, new CommonSingleChooseDialog.SingleChooseCallBack() {
            @Override
            public void setSelectePos(int pos) {
                selectPos = pos;
                saveSceneConfig(pos);
            }
        });
        dialog.show();
    }

    /**
     * 保存选中的位置类型并刷新显示
     * @param pos 选中位置
     */
    private void saveSceneConfig(int pos) {
        spUtil.putInt("location_type", pos);
        // Reads selectPos, not pos; the two are equal only because the dialog callback assigns
        // selectPos first.
        tvLoactionType.setText(chooseList.get(selectPos));
    }

    public View getView() {
        return view;
    }

    /**
     * 跳转到环境测试
     */
    private void gotoEnvironmental() {
        Log.e("lq", "gotoEnvironmental --- -- ");
        Intent intent = new Intent(context, WifiMonitorSurroundActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到信号扫描
     */
    private void gotoSignal() {
        Log.e("lq", "gotoSignal --- -- ");
        Intent intent = new Intent(context, WifiMonitorSignalActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到流量测试
     */
    private void gotoTraffic() {
        Log.e("lq", "gotoTraffic --- -- ");
        Intent intent = new Intent(context, WifiMonitorTrafficActivity.class);
        context.startActivity(intent);
    }

    /**
     * 通过回调选择Excel文件
     */
    private void gotoApInfoList() {
        // The host picks the file; the chosen path is shown only when refreshApInfo is called.
        selectExcelPath.selectExcelPath();
    }

    /**
     * 显示选中的Excel路径
     * @param excelPath excelPath
     */
    public void refreshApInfo(String excelPath) {
        tvScenes.setText(excelPath);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Test rows navigate only while their toggle is on; the path text and the location row
        // always respond.
        if (id == R.id.rl_environmental && rlEnvironmental.isTbSelect()) {
            gotoEnvironmental();
        } else if (id == R.id.rl_signal && rlSignal.isTbSelect()) {
            gotoSignal();
        } else if (id == R.id.rl_traffic && rlTraffic.isTbSelect()) {
            gotoTraffic();
        } else if (id == R.id.tv_scenes) {
            gotoApInfoList();
        } else if (id == R.id.rl_locatuion) {
            showSelectLocationType();
        }
    }

    /**
     * 选择Excel路径的回调
     */
    public interface ISelectExcelPath {
        /**
         * Implemented by the host to start choosing an Excel file when the path text is clicked.
         */
        void selectExcelPath();
    }
}
