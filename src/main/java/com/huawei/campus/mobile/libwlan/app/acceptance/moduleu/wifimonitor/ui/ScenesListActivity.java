/*
 * Lists the scenes a user can pick from, in two grids: preset scenes and custom scenes, each read
 * from ScenesBeanDao by type. The isQuick extra chooses which set of types is loaded and which
 * preference key receives the chosen scene id. Tapping a scene stores its id and finishes with
 * RESULT_OK. Tapping the trailing Add item opens WifiMonitorSettingsActivity for a result, and the
 * custom list is reloaded when it returns OK. In edit mode, removed custom scenes are moved into
 * deleteList and deleted from the database only on confirm; cancel reloads the list from the
 * database instead.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter.ScenesListAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view.MyGridView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene list page.
 *
 */
public class ScenesListActivity extends BaseActivity implements View.OnClickListener, ScenesListAdapter.Callback {
    /**
     * Default list adapter
     */
    private ScenesListAdapter adapterDefault;
    /**
     * Custom list adapter
     */
    private ScenesListAdapter adapterCustom;
    /**
     * Default list of data
     */
    private List<ScenesBean> listDefault;
    /**
     * Custom list of data
     */
    private List<ScenesBean> listCustom;

    private MyGridView listViewDefault;
    private MyGridView listViewCustom;
    private SharedPreferencesUtil spUtil;
    private Intent intent;
    private Context context;
    private ImageView imgEdit;
    private TextView txt_cancel;
    private TextView txt_confirm;
    private TitleBar titleBar;
    /**
     * Custom scenes removed on screen during edit mode but not yet deleted from the database.
     */
    private List<ScenesBean> deleteList;
    private LinearLayout layout_edit;
    /**
     * While true, taps on grid items are ignored, and leaving the page asks whether to commit the
     * pending deletions.
     */
    private boolean isEditMode = false;
    private LinearLayout ll_custom_scenes;
    /**
     * scene dao.
     */
    private ScenesBeanDao scenesBeanDao;
    /**
     * Indicates whether the scene setting is quick.
     */
    private boolean isQuick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set view.
        setContentView(R.layout.activity_scenes_list);
        context = this;
        // Initialize view.
        initView();
    }

    /**
     * Initialize the view.
     */
    private void initView() {
        intent = getIntent();
        // Chooses between the even-typed (quick) and odd-typed scene sets below, and the
        // preference key used in goActivity.
        isQuick = getIntent().getBooleanExtra("isQuick", false);
        spUtil = SharedPreferencesUtil.getInstance(context);
        scenesBeanDao = new ScenesBeanDao(context);
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.setting), this);
        layout_edit = findViewById(R.id.layout_edit);
        txt_cancel = findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(this);
        txt_confirm = findViewById(R.id.txt_confirm);
        txt_confirm.setOnClickListener(this);
        imgEdit = findViewById(R.id.imgEdit);
        imgEdit.setOnClickListener(this);
        ll_custom_scenes = findViewById(R.id.ll_custom_scenes);
        listViewDefault = findViewById(R.id.list_default_scenes);
        listViewCustom = findViewById(R.id.list_custom_scenes);
        listDefault = new ArrayList<>();
        listCustom = new ArrayList<>();
        deleteList = new ArrayList<>();

        // Both lists are filled before the adapters are built. The Add bean is appended after the
        // presets so it appears as the last tile of the default grid.
        getDefaultScenesList();
        getCustomScenesList();
        listDefault.add(getAddScenesBean());
        adapterDefault = new ScenesListAdapter(context, listDefault, isEditMode, this);
        adapterCustom = new ScenesListAdapter(context, listCustom, isEditMode, this);
        listViewDefault.setAdapter(adapterDefault);
        listViewCustom.setAdapter(adapterCustom);
        listViewDefault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goActivity(listDefault, position);
            }
        });
        listViewCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goActivity(listCustom, position);
            }
        });
    }

    private void getDefaultScenesList() {
        listDefault.clear();
        // i runs from 1 to 10, so quick mode loads types 2, 4, ..., 20 and normal mode loads types
        // 1, 3, ..., 19. For example, i=3 gives type 6 or 5. A null query result is skipped.
        for (int i = 1; i < 11; i++) {
            if (isQuick) {
                if (scenesBeanDao.queryByType(i * 2) != null) {
                    listDefault.addAll(scenesBeanDao.queryByType(i * 2));
                }
            } else {
                if (scenesBeanDao.queryByType(i * 2 - 1) != null) {
                    listDefault.addAll(scenesBeanDao.queryByType(i * 2 - 1));
                }
            }

        }
    }

    private void getCustomScenesList() {
        listCustom.clear();
        // Custom scenes use type 102 in quick mode and 101 otherwise.
        if (isQuick) {
            listCustom.addAll(scenesBeanDao.queryByType(102));
        } else {
            listCustom.addAll(scenesBeanDao.queryByType(101));
        }
        // The custom section is hidden whenever no custom scenes exist, including after the last
        // one is deleted.
        if (!listCustom.isEmpty()) {
            ll_custom_scenes.setVisibility(View.VISIBLE);
        } else {
            ll_custom_scenes.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_title) {
            toBack();
        } else if (viewId == R.id.imgEdit) {
            // Entering edit mode starts with no pending deletions. Only the custom adapter
            // switches mode, because preset scenes cannot be removed.
            deleteList.clear();
            isEditMode = true;
            adapterCustom.setIsEditMode(isEditMode);
            adapterCustom.notifyDataSetChanged();
            layout_edit.setVisibility(View.VISIBLE);
            imgEdit.setVisibility(View.GONE);
        } else if (viewId == R.id.txt_cancel) {
            // Cancel discards on-screen removals by reloading the custom list from the database;
            // deleteList is cleared the next time edit mode opens.
            isEditMode = false;
            adapterCustom.setIsEditMode(isEditMode);
            getCustomScenesList();
            adapterCustom.notifyDataSetChanged();
            layout_edit.setVisibility(View.GONE);
            imgEdit.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.txt_confirm) {
            // Confirm deletes the queued scenes first, so the reload that follows no longer
            // contains them.
            isEditMode = false;
            adapterCustom.setIsEditMode(isEditMode);
            deleteScenesList();
            getCustomScenesList();
            deleteList.clear();
            adapterCustom.notifyDataSetChanged();
            layout_edit.setVisibility(View.GONE);
            imgEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 comes from the Add tile in goActivity; only a RESULT_OK return triggers
        // a reload of the custom scenes.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                getCustomScenesList();
                adapterCustom.notifyDataSetChanged();
            }
        }
    }

    /**
     * Add the Scene Bean "Add".
     */
    private ScenesBean getAddScenesBean() {
        ScenesBean scenesBean = new ScenesBean();
        // Type 0 marks this bean as the Add tile, which goActivity checks for instead of treating
        // it as a real scene.
        scenesBean.setType(0);
        return scenesBean;
    }

    @Override
    public void click(View v, int position) {
        // Called by the adapter for a custom item. The position indexes listCustom, and the
        // removed bean is only queued, not deleted yet.
        ScenesBean deleteBean = listCustom.get(position);
        listCustom.remove(position);
        deleteList.add(deleteBean);
        adapterCustom.notifyDataSetChanged();
    }

    private void deleteScenesList() {
        for (ScenesBean scenesBean : deleteList) {
            deleteScenes(scenesBean);
        }
        deleteList.clear();
    }

    private void deleteScenes(ScenesBean scenesBean) {
        // Deletes the scene's checked settings and its times settings, then the scene row itself
        // by id.
        WifiMonitorCheckedDao checkedDao = new WifiMonitorCheckedDao(context);
        checkedDao.delete(scenesBean.getWifiMonitorChecked());
        WifiMonitorTimesDao wifiMonitorTimesDao = new WifiMonitorTimesDao(context);
        wifiMonitorTimesDao.delete(scenesBean.getWifiMonitorTimes());
        ScenesBeanDao scenesBeanDao = new ScenesBeanDao(context);
        scenesBeanDao.deleteById(scenesBean.getId());
    }

    /**
     * Key-down event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to toBack(), which may finish the activity, and the event is consumed here
        // rather than passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toBack() {
        // In edit mode, confirming the dialog commits the pending deletions before finishing with
        // RESULT_OK; cancel stays on the page still in edit mode.
        if (isEditMode) {
            CommonConfirmDialog dialog = new CommonConfirmDialog(this,
                    getString(R.string.acceptance_tool_save_tip), new ConfirmCallBack() {
                @Override
                public void confirm(int confirmId) {
                    deleteScenesList();
                    intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void cancel(int cancelId) {
                }
            }, 0);
            dialog.show();
        } else {
            // Outside edit mode the page always finishes with RESULT_OK and an empty intent.
            intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void goActivity(List<ScenesBean> list, int position) {
        if (!isEditMode) {
            // The Add tile starts creation of a new scene, passing isQuick so the new scene is
            // made for the same mode.
            if (list.get(position).getType() == 0) {
                intent = new Intent(context, WifiMonitorSettingsActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("isQuick", isQuick);
                startActivityForResult(intent, 101);
            } else {
                intent = new Intent();
                if (isQuick) {
                    // The chosen scene's id is stored under a separate key for quick and normal
                    // mode; the result intent itself carries no data.
                    spUtil.putInt("scenes_select_title_id_more", list.get(position).getId());
                } else {
                    spUtil.putInt("scenes_select_title_id", list.get(position).getId());
                }

                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
