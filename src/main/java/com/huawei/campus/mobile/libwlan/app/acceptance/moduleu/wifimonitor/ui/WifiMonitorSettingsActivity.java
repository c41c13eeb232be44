/*
 * Edits the WifiMonitor test settings of one scene, either a new scene (isAdd) or the current one,
 * based on the isQuick and isAdd intent extras. init loads or builds the ScenesBean, fills the
 * name field and shows one of two detail views, chosen by a tab index kept in shared preferences.
 * saveData checks the name and the enabled test items taken from the office view, then writes the
 * checked items, the timing and the scene through three DAOs. It adds new rows in add mode and
 * updates existing ones otherwise. Back, save and the scene list button all go through saveData,
 * and results from the scene list (101) or from the item settings or the file picker (102) reload
 * the bean.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.SetDefaultDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view.WifiMonitorOfficeView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view.WifiMonitorScenesView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.commview.LastInputEditText;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorSettingsActivity extends BaseActivity implements View.OnClickListener, WifiMonitorScenesView.ISelectExcelPath {
    private Context context;
    private TitleBar titleBar;
    private LastInputEditText et_scenes;
    private LinearLayout llWifiMonitorSetting;
    private LinearLayout ll_more;
    private RelativeLayout rl_more;
    private TextView tv_save;
    private ScenesBeanDao scenesBeanDao;
    private WifiMonitorCheckedDao wifiMonitorCheckedDao;
    private WifiMonitorTimesDao wifiMonitorTimesDao;
    private ScenesBean scenesBean;
    private SharedPreferencesUtil spUtil;
    private WifiMonitorOfficeView officeView;
    private WifiMonitorScenesView scenesView;
    private Intent intent;
    /**
     * 0 shows the office view and 1 shows the scenes view; it is read from "scenes_select_title"
     * in init and written back in onBackPressed.
     */
    private int selectPos;
    private List<String> chooseList = new ArrayList<>(2);
    private boolean isQuick = false;
    private boolean isAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_settings_activity);
        context = this;
        spUtil = SharedPreferencesUtil.getInstance(context);
        initView();
        init();
    }

    private void initView() {
        intent=getIntent();
        isQuick=getIntent().getBooleanExtra("isQuick",false);
        isAdd=getIntent().getBooleanExtra("isAdd",false);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_setting), this);
        titleBar.setTvMoreClickListener(getString(R.string.acceptance_defaultvalue), this);
        et_scenes = (LastInputEditText) findViewById(R.id.et_scenes);
        llWifiMonitorSetting = (LinearLayout) findViewById(R.id.ll_wifi_monitor_setting);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);
        rl_more.setOnClickListener(this);
    }

    private void init() {
        chooseList.clear();
        chooseList.add(getString(R.string.acceptance_wifi_monitor_office_scenes_title));
        chooseList.add(getString(R.string.acceptance_wifi_monitor_high_speed_scenes_title));
        scenesBeanDao = new ScenesBeanDao(context);
        wifiMonitorCheckedDao = new WifiMonitorCheckedDao(context);
        wifiMonitorTimesDao = new WifiMonitorTimesDao(context);
        // In add mode the scene-list row is hidden and an explicit save button is shown. The bean
        // starts from the defaults for type 102 when quick and 101 otherwise, with the
        // new-environment name.
        if (isAdd) {
            ll_more.setVisibility(View.GONE);
            tv_save.setVisibility(View.VISIBLE);
            scenesBean = ScenesUtility.getDefaultScenesBean(isQuick ? 102 : 101);
            if (isQuick) {
                scenesBean.setType(102);
            } else {
                scenesBean.setType(101);
            }
            scenesBean.setName(GetRes.getString(R.string.new_environment));
        } else {
            ll_more.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.GONE);
            // In edit mode the current scene is loaded, and initSp is called with it.
            scenesBean = ScenesUtility.initScenesBean(context, isQuick);
            ScenesUtility.initSp(context, scenesBean);
        }
        et_scenes.setText(ScenesUtility.getScenesName(scenesBean));
        // The name can only be edited for scene types of 100 or more; lower types keep their name
        // fixed.
        if (scenesBean.getType() < 100) {
            et_scenes.setEnabled(false);
        } else {
            et_scenes.setEnabled(true);
        }
        // Defaults to 0, so the office view is shown when no tab has been stored.
        selectPos = spUtil.getInt("scenes_select_title", 0);
        showDetailView(true);
    }

    /**
     * When it is not the first call, the last child is removed, which is the detail view added
     * before. Both views are created lazily and then reused, so their state is kept when switching
     * back.
     */
    private void showDetailView(boolean isFirst) {
        if (!isFirst) {
            llWifiMonitorSetting.removeView(llWifiMonitorSetting.getChildAt(llWifiMonitorSetting.getChildCount() - 1));
        }
        if (selectPos == 1) {
            if (scenesView == null) {
                scenesView = new WifiMonitorScenesView(context, this);
            }
            llWifiMonitorSetting.addView(scenesView.getView());
        } else {
            if (officeView == null) {
                officeView = new WifiMonitorOfficeView(this, isQuick, scenesBean);
            }
            llWifiMonitorSetting.addView(officeView.getView());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            if (isAdd){
                finish();
            }else {
                onBackPressed();
            }
        } else if (id == R.id.tv_more) {
            showDefaultDialog();
        } else if (id == R.id.rl_more) {
            // Only available in edit mode: the current edits must save before the scene list
            // opens, and a failed check keeps the user on this page.
            if (!isAdd) {
                if (saveData()) {
                    intent = new Intent(context, ScenesListActivity.class);
                    intent.putExtra("isQuick", isQuick);
                    startActivityForResult(intent, 101);
                }
            }
        } else if (id == R.id.tv_save) {
            // On a successful save, RESULT_OK is returned with an empty intent, letting the caller
            // reload.
            if(saveData()){
                intent=new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    /**
     * Returns true only when something was persisted. An empty name is rejected first. Example:
     * quick mode with only roam checked shows the roam tip, while the same set in normal mode
     * falls to the last branch and shows the all-closed error; both return false. At least one of
     * the nine non-roam items must be enabled.
     */
    private boolean saveData() {
        if (StringUtils.isEmpty(et_scenes.getText().toString())) {
            EasyToast.getInstence().showShort(context, context.getString(R.string.acceptance_scenes_empty_name_tip));
            return false;
        }
        WifiMonitorChecked wifiMonitorChecked = officeView.getWifiMonitorChecked();
        if (isQuick && !wifiMonitorChecked.isVmos() && !wifiMonitorChecked.isPing()
                && !wifiMonitorChecked.isSignal() && !wifiMonitorChecked.isSameFre()
                && !wifiMonitorChecked.isAdjustFre() && !wifiMonitorChecked.isInternet()
                && !wifiMonitorChecked.isWebConnect() && !wifiMonitorChecked.isApRelate()
                && !wifiMonitorChecked.isSafety() && wifiMonitorChecked.isRoam()) {
            EasyToast.getInstence().showShort(context, context.getString(R.string.acceptance_roam_tip));
        } else if (wifiMonitorChecked.isVmos() || wifiMonitorChecked.isPing()
                || wifiMonitorChecked.isSignal() || wifiMonitorChecked.isSameFre()
                || wifiMonitorChecked.isAdjustFre() || wifiMonitorChecked.isInternet()
                || wifiMonitorChecked.isWebConnect() || wifiMonitorChecked.isApRelate()
                || wifiMonitorChecked.isSafety()) {
            // In normal mode, enabling AP association turns roaming off before saving.
            if (!isQuick) {
                if (wifiMonitorChecked.isApRelate()) {
                    wifiMonitorChecked.setRoam(false);
                }
            }
            // Add mode inserts new rows and sets the type again from isQuick. Edit mode updates
            // the rows the bean already points to, so their ids must still be the stored ones.
            if (isAdd) {
                wifiMonitorCheckedDao.add(wifiMonitorChecked);
                wifiMonitorTimesDao.add(scenesBean.getWifiMonitorTimes());
                scenesBean.setWifiMonitorChecked(wifiMonitorChecked);
                scenesBean.setName(et_scenes.getText().toString());
                if (isQuick) {
                    scenesBean.setType(102);
                } else {
                    scenesBean.setType(101);
                }
                scenesBeanDao.add(scenesBean);
            } else {
                wifiMonitorCheckedDao.update(wifiMonitorChecked);
                scenesBean.setWifiMonitorChecked(wifiMonitorChecked);
                wifiMonitorTimesDao.update(scenesBean.getWifiMonitorTimes());
                scenesBean.setName(et_scenes.getText().toString());
                scenesBeanDao.update(scenesBean);
            }
            return true;
        } else {
            EasyToast.getInstence().showShort(context, context.getString(R.string.acceptance_close_all_tp_error));
        }
        return false;
    }

    /**
     * Resets the visible view to defaults only after the dialog is confirmed. In the scenes tab
     * this is delegated to scenesView; otherwise new default checked items and timing are built
     * for the bean's type.
     */
    private void showDefaultDialog() {
        final SetDefaultDialog setdefault = new SetDefaultDialog(context);
        setdefault.show();
        setdefault.getmConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPos == 1) {
                    scenesView.setRestoreDefaults();
                } else {
                    if (officeView != null) {
                        WifiMonitorChecked wifiMonitorChecked = new WifiMonitorChecked();
                        WifiMonitorTimes wifiMonitorTimes = new WifiMonitorTimes();
                        if (isAdd) {
                            scenesBean.setName(GetRes.getString(R.string.new_environment));
                            wifiMonitorChecked = ScenesUtility.getDefaultWifiMonitorChecked(isQuick ? 102 : 101);
                            wifiMonitorTimes = ScenesUtility.getDefaultWifiMonitorTimes(isQuick ? 102 : 101);
                            if (isQuick) {
                                scenesBean.setType(102);
                            } else {
                                scenesBean.setType(101);
                            }
                        } else {
                            // The default objects get the stored row ids, so a later saveData
                            // update overwrites the existing rows instead of targeting new ones.
                            wifiMonitorChecked = ScenesUtility.getDefaultWifiMonitorChecked(scenesBean.getType());
                            wifiMonitorTimes = ScenesUtility.getDefaultWifiMonitorTimes(scenesBean.getType());
                            wifiMonitorChecked.setId(scenesBean.getWifiMonitorChecked().getId());
                            wifiMonitorTimes.setId(scenesBean.getWifiMonitorTimes().getId());
                        }
                        scenesBean.setWifiMonitorTimes(wifiMonitorTimes);
                        scenesBean.setWifiMonitorChecked(wifiMonitorChecked);
                        // Only the view and the in-memory bean change here; nothing reaches the
                        // database until saveData runs.
                        officeView.init(scenesBean);
                    }
                }
                setdefault.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 returns from the scene list, and the current scene is reloaded. Request 102
        // returns from an item's settings page with a ScenesBean whose timing is taken over, or
        // from the file picker, which sends none.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                scenesBean = ScenesUtility.initScenesBean(context, isQuick);
                et_scenes.setText(ScenesUtility.getScenesName(scenesBean));
                if (scenesBean.getType() < 100) {
                    et_scenes.setEnabled(false);
                } else {
                    et_scenes.setEnabled(true);
                }
                officeView.init(scenesBean);
            } else if (requestCode == 102) {
                // This expects the extra "scenesBean"; a result without it is ignored.
                ScenesBean scenesIn= (ScenesBean) data.getSerializableExtra("scenesBean");
                if (scenesIn != null) {
                    scenesBean.setWifiMonitorTimes(scenesIn.getWifiMonitorTimes());
                    updataOfficeView();
                }
            }
        }
    }

    /**
     * Keeps the checked items currently shown in the view while applying the newly received
     * timing. In edit mode it copies over the stored row id so the next update still targets the
     * same row.
     */
    private void updataOfficeView(){
        WifiMonitorChecked wifiMonitorChecked = officeView.getWifiMonitorChecked();
        if (isAdd) {
            scenesBean.setName(GetRes.getString(R.string.new_environment));
            if (isQuick) {
                scenesBean.setType(102);
            } else {
                scenesBean.setType(101);
            }
        } else {
            wifiMonitorChecked.setId(scenesBean.getWifiMonitorChecked().getId());
        }
        scenesBean.setWifiMonitorChecked(wifiMonitorChecked);
        officeView.init(scenesBean);
    }

    @Override
    public void selectExcelPath() {
        // Opens the system picker for openable text content under request 102, the same code used
        // for the item settings result.
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("text/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 102);
    }

    /**
     * The tab choice is stored first, so it is remembered even if the page stays open. In edit
     * mode with the office tab, leaving requires a successful save, while the title button in add
     * mode closes without saving.
     */
    @Override
    public void onBackPressed() {
        spUtil.putInt("scenes_select_title", selectPos);
        if (selectPos == 0 && officeView != null && !isAdd) {
            if (saveData()) {
                finish();
            }
        } else {
            finish();
        }
    }
}
