/*
 * Lists saved trace-route history records and lets the user open one or switch into an edit mode
 * to select and delete records. initView reads TracertTitle rows from TracertTitleDao, reverses
 * their order and wraps each in a TracertHistorySelected with its flag cleared. showAdapter then
 * shows either the list or the no-history text. The title-bar delete icon calls operate, which
 * stores the pending action in tag and puts the adapter into edit mode, so item taps toggle
 * selection instead of opening the detail screen. The option button checks the selection; a delete
 * goes through CommonConfirmDialog, whose confirm callback removes the rows and leaves edit mode.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.history;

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
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.tracert.TracertTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.history.adapter.TracertHistoryTitleAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.history.bean.TracertHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Trace route history list activity
 */

public class TracertHistoryTitleActivity extends BaseActivity implements View.OnClickListener,
        ConfirmCallBack {
    private Context context;
    private ListView lvSsid;
    private TracertHistoryTitleAdapter mAdapter;
    /**
     * The adapter receives this same list instance, so selection flags and removals made here are
     * what it draws once it is notified.
     */
    private List<TracertHistorySelected> titleList = new ArrayList<>(16);
    private TitleBar titleBar;
    private TextView tvNoHistory;
    private CheckBox cbSelectAll;
    private LinearLayout llSelectAll;
    private TextView tvOption;
    private TextView tvCancel;
    private LinearLayout llOption;
    private View viewOption;

    // Default settings are not multi-selection
    private boolean isEditMode = false;

    /**
     * tag
     * 0: default, 1: delete, 3: share
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping_history_title);
        context = this;
        findView();
        initView();
    }

    private void findView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_history_page_title),
                this);
        titleBar.setFirstClickListener(R.mipmap.title_delete_icon, this);

        tvNoHistory = (TextView) findViewById(R.id.tv_no_history);
        lvSsid = (ListView) findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap flips the item's flag and keeps the select-all box in step:
                // with 3 items of which 2 are selected, tapping the third gives 3 == 3 and the box
                // is checked.
                if (isEditMode) {
                    titleList.get(position).setSelected(!titleList.get(position).isSelected());
                    if (getSelectedList().size() == titleList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    // showAdapter hands the list back through setList, which notifies the adapter
                    // so the tick icon redraws.
                    showAdapter();
                } else {
                    Intent intent = new Intent(TracertHistoryTitleActivity.this,
                            TracertHistoryDetailActivity.class);
                    // The detail screen receives the record's database id under the "titleID"
                    // extra.
                    intent.putExtra("titleID", titleList.get(position).getTracertTitle().getId());
                    startActivity(intent);

                }
            }
        });
        llOption = (LinearLayout) findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);

        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);

        tvOption = (TextView) findViewById(R.id.tv_option);
        tvOption.setOnClickListener(this);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

    }

    private void initView() {
        // Query all data stored in the database
        TracertTitleDao titleDao = new TracertTitleDao(this);
        List<TracertTitle> tempList = titleDao.queryAll();
        // A null result from the DAO is treated as an empty history, so the no-history text is
        // shown instead of failing on size().
        if (tempList == null) {
            tempList = new ArrayList<>(16);
        }
        // Reverses the DAO's list in place, so position 0 is the last row the DAO returned.
        Collections.reverse(tempList);
        int size = tempList.size();

        // Cleared before rebuilding so entries are never duplicated.
        titleList.clear();
        for (int i = 0; i < size; i++) {
            TracertHistorySelected history = new TracertHistorySelected();
            history.setSelected(false);
            history.setTracertTitle(tempList.get(i));

            titleList.add(history);
        }
        showAdapter();
    }

    private void showAdapter() {
        // With no records, the list and the option bar are hidden and only the message is shown.
        if (titleList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
            showOption(false); // Default off state
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            // The adapter is created on the first non-empty list and reused after that. operate,
            // confirm and the cancel handler call mAdapter directly, so they depend on this having
            // happened; the delete icon guards it by refusing an empty list.
            if (mAdapter == null) {
                mAdapter = new TracertHistoryTitleAdapter(TracertHistoryTitleActivity.this,
                        titleList);
                lvSsid.setAdapter(mAdapter);
            } else {
                mAdapter.setList(titleList);
            }
        }
    }

    private void showOption(boolean editMode) {
        if (editMode) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    /**
     * Parameters
     *
     * @param tag 1:delete，3:share
     */
    private void operate(int tag) {
        // tag tells oprateOption and confirm which action is pending. Values other than 1 and 3
        // leave the button text unchanged but still enter edit mode.
        this.tag = tag;

        if (tag == 1) {
            tvOption.setText(GetRes.getString(R.string.acceptance_history_delete));
        } else if (tag == 3) {
            tvOption.setText(GetRes.getString(R.string.acceptance_drive_shared));
        }

        isEditMode = true;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
    }

    private List<TracertHistorySelected> getSelectedList() {
        // A new list is built on every call, in display order; it is empty when nothing is
        // selected.
        List<TracertHistorySelected> tempList = new ArrayList<>(16);
        int size = titleList.size();
        for (int i = 0; i < size; i++) {
            if (titleList.get(i).isSelected()) {
                tempList.add(titleList.get(i));
            }
        }
        return tempList;
    }

    /**
     * Requests no redraw itself. Its callers call mAdapter.setEditMode just before it, and that
     * call notifies the adapter.
     */
    private void clearTitleList() {
        for (int i = 0; i < titleList.size(); i++) {
            titleList.get(i).setSelected(false);
        }
        cbSelectAll.setChecked(false);
    }

    /**
     * Check whether there is a selected item
     *
     * 1.For deletion operation,
     * The selected list is empty: nothing selected toast
     * Otherwise: ask for confirmation
     *
     * 2.For sharing,
     * The selected list is empty: no selected history
     * Great than 3: more than 3
     */
    private void oprateOption() {

        // Delete needs at least one selected item. Otherwise only a toast is shown and edit mode
        // stays on.
        if (1 == tag) {
            if (getSelectedList().isEmpty()) {
                EasyToast.getInstence().showShort(TracertHistoryTitleActivity.this,
                        getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                CommonConfirmDialog confirmDialog = new CommonConfirmDialog(context,
                        GetRes.getString(R.string.acceptance_history_delete_dialog_message), this,
                        R.id.tv_option);
                confirmDialog.show();

            }
        } else if (3 == tag) {
            List<TracertHistorySelected> tempSelectedList = getSelectedList();
            if (tempSelectedList.isEmpty()) {
                EasyToast.getInstence()
                        .showShort(TracertHistoryTitleActivity.this,
                                getString(R.string.acceptance_history_select_null_share_toast));
            } else if (tempSelectedList.size() > 3) {
                EasyToast.getInstence()
                        .showShort(TracertHistoryTitleActivity.this,
                                getString(R.string.acceptance_history_select_max_share_toast));
            } else {
                // Calls confirm directly without a dialog. Since tag is 3, confirm skips deletion
                // and only leaves edit mode.
                confirm(R.id.tv_upload);
            }

        }
    }

    private void deleteFile() {
        int size = titleList.size();
        TracertTitleDao dao = new TracertTitleDao(context);
        // Walks backwards so remove(i) never shifts an index still to be visited. With items 1 and
        // 2 selected, it removes 2 and then 1; a forward loop would skip the item that slides into
        // the removed slot.
        for (int i = size - 1; i >= 0; i--) {
            if (titleList.get(i).isSelected()) {
                dao.deleteId(titleList.get(i).getTracertTitle());
                titleList.remove(i);
            }
        }
        this.showAdapter();
        EasyToast.getInstence().showShort(context,
                getString(R.string.acceptance_history_delete_finish_toast));
    }

    private void selectAll() {
        // The box is flipped first, and its new state is then applied to every item.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        int size = titleList.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < size; i++) {
                titleList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                titleList.get(i).setSelected(false);
            }
        }
        showAdapter();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            // Return
            onBackPressed();

        } else if (id == R.id.iv_first) {
            // Delete
            if (titleList.isEmpty()) {
                // With no records, the delete icon only shows a toast and never enters edit mode.
                EasyToast.getInstence().showShort(context,
                        getString(R.string.acceptance_history_no_history_toast));
            } else {
                operate(1);
            }

        } else if (id == R.id.tv_option) {
            // Option
            oprateOption();

        } else if (id == R.id.tv_cancel) {
            // Leave edit mode
            tag = 0;
            isEditMode = false;
            mAdapter.setEditMode(isEditMode);
            showOption(isEditMode);
            clearTitleList();

        } else if (id == R.id.ll_select_all) {
            // Select all
            selectAll();

        }

    }

    @Override
    public void confirm(int mType) {
        // Only a pending delete removes records. Every other tag just falls through to the reset
        // below.
        if (tag == 1) {
            deleteFile();
        }

        // After any confirmation the screen returns to its default state: no pending action, edit
        // mode off, option bar hidden and no item selected.
        tag = 0;
        isEditMode = false;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearTitleList();
    }

    /**
     * Does nothing, so a declined dialog keeps edit mode and the current selection.
     */
    @Override
    public void cancel(int mType) {

    }
}
