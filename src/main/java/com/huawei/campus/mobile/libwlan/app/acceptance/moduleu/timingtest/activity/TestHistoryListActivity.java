/*
 * Shows the saved timing-test history records in a list and lets the user open one, or pick
 * several to delete or export. initView loads every TestHistoryBean from TestHistoryDao and wraps
 * each in a TestHistorySelectBean, whose selected flag holds the selection that the adapter and
 * the select-all checkbox both read. The delete and more icons in the title call operate, which
 * stores the action in tag and turns on edit mode. tvOption then runs oprateOption, which checks
 * the selection and reaches confirm either through a confirmation dialog for delete or directly
 * for export. confirm carries out the stored action and then resets tag, edit mode and all
 * selection flags.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TestHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TestInfoHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestHistoryBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.adapter.TestHistoryListAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.bean.TestHistorySelectBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorTitleHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.presenter.WiFiMonitorHistoryListPresenter;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 定时测试历史列表展示
 */
public class TestHistoryListActivity extends BaseActivity implements View.OnClickListener, ConfirmCallBack {
    /**
     * When true, tapping a row toggles its selection instead of opening the record; operate sets
     * it, and the cancel button and confirm clear it.
     */
    private boolean isEditMode = false;

    private Context context;

    private LinearLayout llOption;

    private LinearLayout llSelectAll;

    private CheckBox cbSelectAll;

    private TextView tvCancel;

    private TextView tvOption;

    private ListView lvSsid;

    private TitleBar titleBar;

    private TextView tvNoHistory;

    private TestHistoryListAdapter adapter;

    /**
     * Rows shown by the adapter, one per history record in the order queryForAll returned them;
     * selection flags live here and deleteFile removes rows from it in place.
     */
    private List<TestHistorySelectBean> list;

    /**
     * Filled once in initView and not touched when rows are deleted; only list follows deletions.
     */
    private List<TestHistoryBean> testHistoryBeanList;

    /**
     * Used only by exportExcel, which hands it the gathered titles through createExcel.
     */
    private WiFiMonitorHistoryListPresenter presenter;

    private TestHistoryDao testHistoryDao;

    // 操作类型，1为删除，3为分享
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_monitor_history_list);
        context = this;
        presenter = new WiFiMonitorHistoryListPresenter(this, 2);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvNoHistory = findViewById(R.id.tv_no_history);
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstClickListener(R.mipmap.title_delete_icon, this);
        titleBar.setSecondClickListener(R.mipmap.more_icon, this);
        lvSsid = findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap flips the row's flag and then syncs the select-all box, which
                // is checked only when every row is selected, e.g. 3 of 3 checks it and 2 of 3
                // clears it.
                if (isEditMode) {
                    list.get(position).setSelected(!list.get(position).isSelected());

                    if (getSelectedList().size() != list.size()) {
                        cbSelectAll.setChecked(false);
                    } else {
                        cbSelectAll.setChecked(true);
                    }

                    showAdapter();
                } else {
                    // Outside edit mode the tap opens the detail screen for that record, passing
                    // its database id under the key TestHistoryBeanId.
                    Intent intent = new Intent(context, TimingTestHistoryListActivity.class);
                    intent.putExtra("TestHistoryBeanId", list.get(position).getTestHistoryBean().getId());
                    startActivity(intent);
                }
            }
        });
        llOption = findViewById(R.id.ll_option);
        llSelectAll = findViewById(R.id.ll_select_all);
        cbSelectAll = findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        tvOption = findViewById(R.id.tv_option);
        tvOption.setOnClickListener(this);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        testHistoryDao = new TestHistoryDao(context);
        list = new ArrayList<>();
        testHistoryBeanList = new ArrayList<>();

        testHistoryBeanList.addAll(testHistoryDao.queryForAll());

        // Every record starts unselected, and position i in list matches row i of the adapter,
        // which the click handler relies on.
        for (TestHistoryBean testHistoryBean : testHistoryBeanList) {
            TestHistorySelectBean testHistorySelectBean = new TestHistorySelectBean();
            testHistorySelectBean.setSelected(false);
            testHistorySelectBean.setTestHistoryBean(testHistoryBean);
            list.add(testHistorySelectBean);
        }

        // The adapter is given the same list instance, so later changes to list appear once
        // showAdapter notifies it.
        adapter = new TestHistoryListAdapter(context, list);
        lvSsid.setAdapter(adapter);
        showAdapter();
    }

    /**
     * Swaps between the list and the no-history text; the adapter is only notified while rows
     * remain, because the list view is hidden otherwise.
     */
    private void showAdapter() {
        if (list.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取勾选的list值
     *
     * @return List 勾选的条目
     */
    private List<TestHistorySelectBean> getSelectedList() {
        // Builds a new list on each call by scanning all rows, so callers always see the current
        // selection; an empty result means nothing is ticked.
        List<TestHistorySelectBean> tempList = new ArrayList<>(16);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).isSelected()) {
                tempList.add(list.get(i));
            }
        }
        return tempList;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            // 返回
            onBackPressed();
        } else if (viewId == R.id.iv_first) {
            // 删除
            operate(1);
        } else if (viewId == R.id.iv_second) {
            // 更多
            operate(3);
        } else if (viewId == R.id.tv_option) {
            // 删除或是分享
            oprateOption();
        } else if (viewId == R.id.tv_cancel) {
            // 取消
            tag = 0;
            // Cancel leaves edit mode without acting: tag goes back to 0 and every row flag is
            // cleared.
            isEditMode = false;
            adapter.setEditMode(isEditMode);
            showOption(isEditMode);
            clearTitleList();
        } else if (viewId == R.id.ll_select_all) {
            // 全选
            selectAll();
        }
    }

    /**
     * 删除或者更多 点击事件
     *
     * @param tag 1 为删除 3为分享
     */
    private void operate(int tag) {
        // The tag stored here decides both the option button's label and which branch oprateOption
        // and confirm take later; any other value leaves the label unchanged but still enters edit
        // mode.
        this.tag = tag;

        if (tag == 1) {
            // 删除
            tvOption.setText(GetRes.getString(R.string.acceptance_history_delete));
        } else if (tag == 3) {
            // 更多
            tvOption.setText(GetRes.getString(R.string.acceptance_export_report));
        }

        isEditMode = true;
        adapter.setEditMode(isEditMode);
        showOption(isEditMode);
    }

    /**
     * 删除或分享条目操作
     */
    private void oprateOption() {
        // Delete asks first through CommonConfirmDialog, which receives this activity as callback
        // so that confirm or cancel runs on the user's answer; an empty selection only shows a
        // toast and stays in edit mode.
        if (1 == tag) {
            if (getSelectedList().isEmpty()) {
                EasyToast.getInstence()
                        .showShort(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                CommonConfirmDialog confirmDialog =
                        new CommonConfirmDialog(
                                context,
                                GetRes.getString(
                                        R.string.acceptance_history_delete_dialog_message),
                                this,
                                R.id.tv_option);
                confirmDialog.show();
            }
        } else if (3 == tag) {
            List<TestHistorySelectBean> tempSelectedList = getSelectedList();
            if (tempSelectedList.isEmpty()) {
                EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_select_null_share_toast));
            } else {
                // Export skips the dialog and calls confirm directly; confirm does not read the id
                // argument and dispatches on tag instead.
                this.confirm(R.id.tv_upload);
            }
        }
    }

    /**
     * 是否显示操作区域
     *
     * @param editMode 是否显示
     */
    private void showOption(boolean editMode) {
        if (editMode) {
            llOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
        }
    }

    /**
     * 清空选择标志位
     */
    private void clearTitleList() {
        // Resets every row flag and the select-all box; it does not call showAdapter itself.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        cbSelectAll.setChecked(false);
    }

    /**
     * 点击全选
     */
    private void selectAll() {
        // The click lands on the surrounding layout, so the box is toggled by hand first and its
        // new state is then copied to every row.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        int size = list.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < size; i++) {
                list.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                list.get(i).setSelected(false);
            }
        }

        showAdapter();
    }

    @Override
    public void confirm(int id) {
        // Runs the stored action, then leaves edit mode and clears the selection so the next
        // operate starts fresh.
        if (tag == 3) {
            exportExcel();
        } else if (tag == 1) {
            deleteFile();
        }

        isEditMode = false;
        tag = 0;
        adapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearTitleList();
    }

    /**
     * Gathers the TestInfoBean entries of every selected record, reverses their combined order,
     * and turns each into a WifiMonitorTitleHistory for the presenter; e.g. records A then B with
     * entries a1, a2, b1 end up as b1, a2, a1.
     */
    private void exportExcel() {
        List<TestInfoBean> tempList = new ArrayList<>();
        TestInfoHistoryDao testInfoHistoryDao = new TestInfoHistoryDao(context);
        List<WifiMonitorTitleHistory> titleList = new ArrayList<>();
        for (TestHistorySelectBean testHistorySelectBean : list) {
            if (testHistorySelectBean.isSelected()) {
                tempList.addAll(testInfoHistoryDao.querytAllById(testHistorySelectBean.getTestHistoryBean().getId()));
            }
        }
        if (tempList == null) {
            tempList = new ArrayList<>(16);
        }

        Collections.reverse(tempList);

        // 将tempList 转换为titleList
        WifiMonitorTitleDao wifiMonitorTitleDao = new WifiMonitorTitleDao(context);
        VmosHistoryInfoTitleDao vmosHistoryInfoTitleDao = new VmosHistoryInfoTitleDao(context);
        // Each entry's linked parents are reloaded by id from their own DAOs; an entry without a
        // given parent leaves that field of its title unset.
        for (TestInfoBean temp : tempList) {
            WifiMonitorTitleHistory wifiMonitorTitleHistory = new WifiMonitorTitleHistory();
            wifiMonitorTitleHistory.setSelected(false);
            // 设置WifiMonitorTitle父登记报告
            if (temp.getWifiMonitorTitle() != null) {
                wifiMonitorTitleHistory.setTitle(wifiMonitorTitleDao.queryById(temp.getWifiMonitorTitle().getId()));
            }

            // 设置VmosTitle父登记报告
            if (temp.getVmosHistoryInfoTitle() != null) {
                wifiMonitorTitleHistory
                        .setVmosHistoryInfoTitle(vmosHistoryInfoTitleDao
                                .queryById(temp.getVmosHistoryInfoTitle().getId()));
            }

            titleList.add(wifiMonitorTitleHistory);
        }

        presenter.createExcel(titleList);

        // The success toast is shown once createExcel has returned.
        EasyToast.getInstence().showShort(context, getString(R.string.acceptance_export_success_toast));
    }

    /**
     * Nothing is reset here, so edit mode and the current selection stay as they were.
     */
    @Override
    public void cancel(int id) {
    }

    /**
     * 删除历史文件
     */
    private void deleteFile() {
        // Walks from the end so that list.remove(i) does not shift indexes still to be visited;
        // e.g. with rows 0 to 3 and rows 1 and 2 selected, row 2 goes first and index 1 still
        // points at the right row. Each selected record is deleted from the database before its
        // row is dropped.
        int size = list.size();
        for (int i = size - 1; i >= 0; i--) {
            if (list.get(i).isSelected()) {
                testHistoryDao.delete(list.get(i).getTestHistoryBean());
                list.remove(i);
            }
        }

        showAdapter();
        EasyToast.getInstence().showShort(context, getString(R.string.acceptance_history_delete_finish_toast));
    }
}
