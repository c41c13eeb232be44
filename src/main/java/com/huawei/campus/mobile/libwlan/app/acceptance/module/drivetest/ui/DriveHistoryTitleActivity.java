/*
 * Lists stored drive test records and lets the user open, select, delete or share them. getExtras
 * reads "ButtonStatus", initView wires the views and list clicks, and init loads every title from
 * DriveTitleDao into titleList and builds showList with one unselected row per title, labelled by
 * its time. The two lists are kept index-aligned: row i opens titleList's entry i, and deletion
 * removes the same index from both. An edit toggle switches row taps between opening a record and
 * toggling its selection, and shows the bottom bar with select-all, delete and share.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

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
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.DriveTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeUploadHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>Title：DriveHistoryTitleActivity</p>
 * <p>Description：历史列表</p>
 */
public class DriveHistoryTitleActivity extends BaseActivity implements View.OnClickListener, ConfirmCallBack {
    /**
     * context
     */
    private Context context;
    /**
     * TextView返回title
     */
    private TextView tvBack;
    /**
     * TextView标题title
     */
    private TextView tvTitle;
    /**
     * 编辑
     */
    private TextView tvEdit;
    /**
     * 没有历史
     */
    private TextView tvNoLogcat;
    /**
     * 删除
     */
    private TextView tvDelete;
    /**
     * 分享
     */
    private TextView tvShared;

    /**
     * 底部操作组
     */
    private LinearLayout llOption;
    /**
     * 全选
     */
    private LinearLayout llSelectAll;
    /**
     * 编辑状态
     */
    private boolean isEdit = false;

    /**
     * ListView
     */
    private ListView lvSsid;

    /**
     * 全选checkbox
     */
    private CheckBox cbSelectAll;

    /**
     * 底部操作view
     */
    private View viewOption;

    /**
     * adapter
     */
    private WholeUploadHistoryAdapter mAdapter;

    /**
     * list title
     */
    private List<DriveInfoTitle> titleList = new ArrayList<>(16);

    /**
     * list file
     */
    private List<WholeHistorySelected> showList = new ArrayList<>(16);

    /**
     * 为1时不显示最新的一条记录
     */
    private int buttonStatus = 0;

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_logcat_show);
        context = this;

        getExtras();
        initView();
        init();
    }

    /**
     * 接收扩展类型
     */
    private void getExtras() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is missing, so the first entry is then kept.
        buttonStatus = bundle.getInt("ButtonStatus");
    }

    /**
     * initView
     */
    private void initView() {
        tvBack = findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.acceptance_history_page_title));

        tvEdit = findViewById(R.id.tv_refresh);
        tvEdit.setOnClickListener(this);
        tvEdit.setVisibility(View.VISIBLE);

        // The screen always starts outside edit mode, with the toggle reading "more".
        isEdit = false;
        tvEdit.setText(GetRes.getString(R.string.acceptance_more));

        tvNoLogcat = findViewById(R.id.tv_no_history);
        tvNoLogcat.setVisibility(View.GONE);
        tvNoLogcat.setText(GetRes.getString(R.string.acceptance_no_history_toast));

        llOption = findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);

        lvSsid = findViewById(R.id.lv_ssid);

        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // In edit mode a tap flips that row's selection and re-syncs the select-all
                // checkbox, which ends up checked only when every row is selected.
                if (isEdit) {
                    showList.get(pos).setSelected(!showList.get(pos).isSelected());
                    if (getSelectedListSize() == showList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();

                } else {
                    // pos indexes showList, which lines up with titleList, so the same position
                    // identifies the record to open.
                    if (pos < titleList.size()) {
                        Intent intent = new Intent(DriveHistoryTitleActivity.this, DriveHistoryDetailActivity.class);
                        intent.putExtra("TitleId", titleList.get(pos).getId());
                        DriveHistoryTitleActivity.this.startActivity(intent);
                    }
                }
            }
        });

        llSelectAll = findViewById(R.id.ll_select_all);
        cbSelectAll = findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);

        tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);

        tvShared = findViewById(R.id.tv_shared);
        tvShared.setOnClickListener(this);
    }

    /**
     * initData
     */
    private void init() {
        DriveTitleDao titleDao = new DriveTitleDao(context);
        titleList = titleDao.queryAll();
        // Reversing puts the title the DAO returned last at index 0, which is the entry dropped
        // below when buttonStatus is 1.
        Collections.reverse(titleList);
        if ((titleList != null) && (!titleList.isEmpty())) {
            if (buttonStatus == 1) {
                // Example: the DAO returns A, B, C; after reversing it is C, B, A; with
                // buttonStatus 1 it becomes B, A, and showList gets two rows.
                titleList.remove(0);
            }

            showList.clear();
            int listSize = titleList.size();
            for (int i = 0; i < listSize; i++) {
                WholeHistorySelected bean = new WholeHistorySelected();
                bean.setSelected(false);
                // Each row's display name is the title's stored time formatted as year.month.day
                // hours:minutes:seconds.
                bean.setFileName(TimeUtil.long2Time(titleList.get(i).getTime(), "yyyy.MM.dd HH:mm:ss"));
                showList.add(bean);
            }
        } else {
            showList.clear();
        }
        // Called on the empty path too, so the empty-state text replaces the list.
        showAdapter();
    }

    /**
     * 获取选中的数量
     *
     * @return int
     */
    private int getSelectedListSize() {
        int selectedNumber = 0;
        int listSize = showList.size();
        for (int i = 0; i < listSize; i++) {
            if (showList.get(i).isSelected()) {
                selectedNumber++;
            }
        }
        return selectedNumber;
    }

    /**
     * showAdapter
     */
    private void showAdapter() {
        // The adapter is created once and bound to the ListView; later calls only hand it the
        // current list. On an empty list the edit toggle and the bottom bar are hidden, so edit
        // mode cannot be entered with no rows.
        if ((showList != null) && (!showList.isEmpty())) {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoLogcat.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new WholeUploadHistoryAdapter(context, showList);
                lvSsid.setAdapter(mAdapter);
            } else {
                mAdapter.setList(showList);
            }
        } else {
            lvSsid.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            showOption(false);
        }
    }

    /**
     * 设置底部操作栏
     *
     * @param showOption boolean
     */
    private void showOption(boolean showOption) {
        if (showOption) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    /**
     * 点击确定后的回调
     *
     * @param titleId
     */
    @Override
    public void confirm(int titleId) {
        // The delete dialog is created with R.id.tv_delete as its id, so only that confirmation
        // leads to deleteFile.
        if (titleId == R.id.tv_delete) {
            deleteFile();
        }
    }

    /**
     * 点击取消后的回调
     *
     * @param titleId
     */
    @Override
    public void cancel(int titleId) {
    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        int listSize = showList.size();
        DriveTitleDao titleDao = new DriveTitleDao(context);
        // Walking backwards keeps lower indices valid after each removal. Example: with rows 0 and
        // 2 of 3 selected, i=2 is removed first and i=0 still points at the right row; a forward
        // walk would shift row 2 to index 1 and skip it.
        for (int i = listSize - 1; i >= 0; i--) {
            if (showList.get(i).isSelected()) {
                titleDao.deleteId(titleList.get(i));
                // Both lists are cut at the same index so row i keeps matching title i.
                titleList.remove(i);
                showList.remove(i);
            }
        }
        // Refreshes the list; if every row was deleted, the empty state shows and the bottom bar
        // hides.
        showAdapter();
        EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * onClick
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title_bar_back) {
            onBackPressed();
        } else if (viewId == R.id.tv_refresh) {
            //改变编辑状态
            isEdit = !isEdit;
            mAdapter.setEditMode(isEdit);
            if (isEdit) {
                tvEdit.setText(GetRes.getString(R.string.acceptance_cancel));
            } else {
                tvEdit.setText(GetRes.getString(R.string.acceptance_more));
            }
            showOption(isEdit);
        } else if (viewId == R.id.ll_select_all) {
            selectAll();
        } else if (viewId == R.id.tv_delete) {
            // Deleting needs at least one selected row; otherwise only a toast is shown. The
            // dialog reports back through this activity's confirm and cancel callbacks.
            if (getSelectedListSize() <= 0) {
                EasyToast.getInstence().showShort(this,
                        getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(context,
                        GetRes.getString(R.string.acceptance_history_delete_dialog_message), this,
                        R.id.tv_delete);
                commonConfirmDialog.show();
            }
        } else if (viewId == R.id.tv_shared) {
            // Opens the share screen with no extras; selection state is not passed along.
            Intent intent = new Intent(this, DriveShareActivity.class);
            startActivity(intent);
        }
    }

    /**
     * selectAll
     */
    private void selectAll() {
        // The click lands on the surrounding layout, so the checkbox is flipped here, and its new
        // state is then applied to every row.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        int listSize = showList.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < listSize; i++) {
                showList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < listSize; i++) {
                showList.get(i).setSelected(false);
            }
        }
        showAdapter();
    }

}
