/*
 * Shows stored roam Excel history records as a selectable list and lets the user open, delete or
 * share them. Records are loaded from ShareExcelInfoDao into infoList, reversed, and copied index
 * for index into showList, whose rows carry the selection flags that the adapter draws. With
 * selectTag 0, tapping a row opens that record's file. With tags 1 (delete) or 3 (share), the
 * fragment is in edit mode: taps toggle rows, and the action button runs confirm. The views are
 * bound in onActivityCreated, so the public methods assume that has run, and setCallBack must be
 * called before confirm or the cancel button is used.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryScreenInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryScreenInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary.RoamHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary.RoamTitleAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.PDFUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * History list, click Excel to query
 *
 */
public class RoamHistoryExcelFragment extends Fragment implements View.OnClickListener, ConfirmCallBack {
    private View rootView;
    private Context mContext;
    private ListView lvSsid;
    private TextView tvDelete;
    private TextView tvCancel;
    private CheckBox cbSelectAll;
    private LinearLayout llSelectAll;
    private TextView tvNoLogcat;
    public LinearLayout llOption;
    public View viewOption;
    private RoamTitleAdapter mAdapter;
    /**
     * True while rows toggle selection instead of opening files; setOprationTag, performClick,
     * confirm and the cancel button keep it in step with the adapter and the option bar.
     */
    private boolean isEdit;
    private RoamTitleNewActivity.HistoryCallBack callback;
    /**
     * Records in display order after initList reverses them; row i of showList describes
     * infoList.get(i).
     */
    private List<ShareExcelInfo> infoList = new ArrayList<>(16);
    /**
     * Reused by getSelectList, which clears and refills it on each call, so callers share one list
     * object.
     */
    private List<RoamHistorySelected> selectList = new ArrayList<>(16);
    /**
     * Row models handed to the adapter; their selected flags are the only record of what the user
     * has picked.
     */
    public List<RoamHistorySelected> showList = new ArrayList<>(16);
    /**
     * Current operation: 0 means browse, 1 means delete and 3 means share; the same values also
     * drive the action button's label and behaviour.
     */
    private int selectTag;
    /**
     * File paths collected by shareFile; it is cleared at the start of each share.
     */
    private List<String> shareList = new ArrayList<>(16);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.activity_fragment_histitle, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView needs rootView, initList needs mContext, and init copies the
        // infoList that initList has just loaded.
        mContext = getActivity();
        initView();
        initList();
        init();
    }

    /**
     * Rebuilds showList with every row unselected and then redraws, so any earlier selection is
     * dropped.
     */
    private void init() {
        showList.clear();
        for (int i = 0; i < infoList.size(); i++) {
            RoamHistorySelected roam = new RoamHistorySelected();
            roam.setTitle(infoList.get(i).getTitle());
            roam.setDateTime(infoList.get(i).getTime());
            roam.setFilename(infoList.get(i).getFilename());
            roam.setSelected(false);
            showList.add(roam);
        }

        showAdapter();
    }

    /**
     * Returns the selected row objects themselves rather than copies, so changing their flags
     * affects the list on screen.
     */
    public List<RoamHistorySelected> getSelectList() {
        selectList.clear();
        for (int i = 0; i < showList.size(); i++) {
            if (showList.get(i).isSelected()) {
                selectList.add(showList.get(i));
            }
        }
        return selectList;
    }

    /**
     * Leaves edit mode and clears the selection
     */
    public void performClick() {
        // Only resets the flags and the checkbox; the rows are not redrawn here.
        isEdit = false;
        mAdapter.setEditMode(isEdit);
        showOption(isEdit);
        clearfileList();
    }

    /**
     * Reloads the list data
     */
    public void refreshNew() {
        // Requeries the database. The select-all box is unchecked because every rebuilt row starts
        // unselected.
        initList();
        if (isEdit) {
            cbSelectAll.setChecked(false);
        }
        showList.clear();
        for (int i = 0; i < infoList.size(); i++) {
            RoamHistorySelected roamnew = new RoamHistorySelected();
            roamnew.setTitle(infoList.get(i).getTitle());
            roamnew.setDateTime(infoList.get(i).getTime());
            roamnew.setFilename(infoList.get(i).getFilename());
            roamnew.setSelected(false);
            showList.add(roamnew);
        }
        if (null == showList || showList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            showOption(false);
            if (callback != null) {
                callback.showMore(false);
            }
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoLogcat.setVisibility(View.GONE);
            showAdapter();
        }
    }

    /**
     * Displays data and determines whether the list is empty
     */
    private void showAdapter() {
        // An empty list hides the ListView, the option bar and the activity's "more" control.
        // Otherwise a new adapter is built over showList so the current flags are drawn, and
        // setOprationTag then reapplies the edit mode and button label to that adapter.
        if (null == showList || showList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            showOption(false);
            if (callback != null) {
                callback.showMore(false);
            }
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoLogcat.setVisibility(View.GONE);
            if (callback != null) {
                callback.showMore(true);
            }
            if (mAdapter == null) {
                mAdapter = new RoamTitleAdapter(mContext, showList);
                lvSsid.setAdapter(mAdapter);
            } else {
                mAdapter = new RoamTitleAdapter(mContext, showList);
                lvSsid.setAdapter(mAdapter);
            }
            setOprationTag(selectTag);
        }
    }

    /**
     * Control display and hide option
     *
     * @param editMode edit mode
     */
    private void showOption(boolean editMode) {
        // The option bar and its divider view are always shown or hidden together.
        if (editMode) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    /**
     * init list data
     */
    private void initList() {
        // A null query result becomes an empty list, so later size checks and loops need no null
        // handling.
        ShareExcelInfoDao dao = new ShareExcelInfoDao(mContext);
        infoList = dao.queryAll();
        if (infoList == null) {
            infoList = new ArrayList<>(16);
        }
        // queryAll order is reversed so the newest stored record comes first. showList and row
        // positions follow this order, and both getSelectedList and the item click depend on
        // it.
        Collections.reverse(infoList);
    }

    private void initView() {
        mContext = getActivity();
        tvNoLogcat = (TextView) rootView.findViewById(R.id.tv_no_history);
        tvNoLogcat.setVisibility(View.GONE);
        tvNoLogcat.setText(getResources().getString(R.string.acceptance_no_history_toast));
        llOption = (LinearLayout) rootView.findViewById(R.id.ll_option);
        viewOption = rootView.findViewById(R.id.view_option);
        lvSsid = (ListView) rootView.findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the tap flips one row, and the select-all box is checked only when
                // every row is selected. For example, with 3 rows and 2 selected the box stays
                // unchecked; selecting the third makes 3 == 3 and checks it.
                if (isEdit) {
                    showList.get(position).setSelected(!showList.get(position).isSelected());
                    if (getSelectedList().size() == showList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    // In browse mode the record is found again by its title, and the file path of
                    // the first match is opened.
                    if (position < infoList.size()) {
                        ShareExcelInfoDao dao = new ShareExcelInfoDao(mContext);
                        List<ShareExcelInfo> info = dao.getListByTitle(showList.get(position).getTitle());
                        PDFUtil.openReportWordFile(mContext, info.get(0).getFilepath());
                    }
                }
            }
        });
        llSelectAll = (LinearLayout) rootView.findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) rootView.findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        tvDelete = (TextView) rootView.findViewById(R.id.tv_upload);
        tvDelete.setOnClickListener(this);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Maps selected row indexes to infoList entries at the same index. It stops at the first
     * selected index beyond infoList and returns what it has collected so far. For example, with 4
     * rows, 3 records and rows 1 and 3 selected, the result is [infoList.get(1)].
     */
    public List<ShareExcelInfo> getSelectedList() {
        List<ShareExcelInfo> tempList = new ArrayList<>(16);
        int size = showList.size();
        for (int i = 0; i < size; i++) {
            if (showList.get(i).isSelected()) {
                if (i >= infoList.size()) {
                    return tempList;
                }
                tempList.add(infoList.get(i));
            }
        }
        return tempList;
    }

    @Override
    public void confirm(int id) {
        // Id 1 deletes, reloads and rebuilds the list, and id 3 shares. Every id then leaves edit
        // mode, clears the selection and asks the callback to refresh and cancel editing.
        if (id == 1) {
            deleteFile();
            initList();
            init();
        } else if (id == 3) {
            shareFile();
        }
        isEdit = false;
        mAdapter.setEditMode(isEdit);
        showOption(isEdit);
        clearfileList();
        callback.refresh();
        callback.cancelEdit();
    }

    /**
     * Dismissing the dialog leaves the selection and edit mode unchanged.
     */
    @Override
    public void cancel(int id) {

    }

    private void shareFile() {
        // For each selected record, adds the first screenshot path and the first Excel path stored
        // under its title. Exactly one path is sent with sendEmailSingal; any other count, zero
        // included, goes to sendEmailMultiple.
        shareList.clear();
        List<ShareExcelInfo> list = getSelectedList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            HistoryScreenInfoDao infoDao = new HistoryScreenInfoDao(mContext);
            List<HistoryScreenInfo> screenList = infoDao.getListByTitle(list.get(i).getTitle());
            // add picture
            if (screenList != null && !screenList.isEmpty()) {
                shareList.add(screenList.get(0).getFilepath());
                Log.e("sym", screenList.get(0).getFilepath());
            }
            // add excel
            ShareExcelInfoDao excelDao = new ShareExcelInfoDao(mContext);
            List<ShareExcelInfo> excelList = excelDao.getListByTitle(list.get(i).getTitle());
            if (excelList != null && !excelList.isEmpty()) {
                shareList.add(excelList.get(0).getFilepath());
                Log.e("sym", excelList.get(0).getFilepath());
            }
        }
        String title = getString(R.string.acceptance_roam_report_share_title);
        String text = getString(R.string.acceptance_roam_report_share_message);
        if (shareList.size() == 1) {
            ShareManager.getInstance().sendEmailSingal(mContext, shareList.get(0), title, text);
        } else {
            ShareManager.getInstance().sendEmailMultiple(mContext, shareList, title, text);
        }
    }

    /**
     * Delete file
     */
    private void deleteFile() {
        // Deletes by title through HistoryRecordInfoTitleDao. The caller, confirm, then requeries
        // ShareExcelInfoDao to rebuild the list.
        List<ShareExcelInfo> list = getSelectedList();
        int size = list.size();
        HistoryRecordInfoTitleDao titleDao = new HistoryRecordInfoTitleDao(mContext);
        for (int i = 0; i < size; i++) {
            titleDao.deleteId(list.get(i).getTitle());
        }
    }

    @Override
    public void onClick(View view) {
        // The cancel button leaves edit mode and notifies the callback, the select-all row toggles
        // every row, and the action button acts according to selectTag.
        int viewId = view.getId();
        if (viewId == R.id.tv_cancel) {
            isEdit = false;
            mAdapter.setEditMode(isEdit);
            showOption(isEdit);
            clearfileList();
            callback.refresh();
            callback.cancelEdit();
        } else if (viewId == R.id.ll_select_all) {
            selectAll();
        } else if (viewId == R.id.tv_upload) {
            Log.e("sym", "进入点击");
            // Delete asks for confirmation in a dialog that calls confirm(1). Share calls
            // confirm(3) directly with no dialog. Both first require at least one mapped
            // selection.
            if (selectTag == 1) {
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(mContext, getString(R.string.acceptance_history_select_null_delete_toast));
                } else {
                    CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(mContext, getResources().getString(R.string.acceptance_history_delete_dialog_message), this, 1);
                    commonConfirmDialog.show();
                }
            } else if (selectTag == 3) {
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(mContext, getString(R.string.acceptance_history_select_null_share_toast));
                } else {
                    confirm(3);
                }
            }
        } else if (viewId == R.id.tv_cancel) {
            isEdit = false;
            mAdapter.setEditMode(isEdit);
            showOption(isEdit);
            clearfileList();
        }
    }

    /**
     * clear file list
     */
    private void clearfileList() {
        // Changes only the flags and the checkbox; callers redraw the list if they need to.
        if (showList != null) {
            for (int i = 0; i < showList.size(); i++) {
                showList.get(i).setSelected(false);
            }
            cbSelectAll.setChecked(false);
        }
    }

    /**
     * Sets the history callback
     *
     * @param callback data callback
     */
    public void setCallBack(RoamTitleNewActivity.HistoryCallBack callback) {
        this.callback = callback;
    }

    private void selectAll() {
        // The checkbox is flipped first, and its new state decides whether every row is selected
        // or cleared.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        int size = showList.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < size; i++) {
                showList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                showList.get(i).setSelected(false);
            }
        }
        showAdapter();
    }

    /**
     * Tag 0 means browse mode and any other tag means edit mode, but only tags 1 and 3 relabel the
     * action button. When the list is empty, only the tag is stored; showAdapter applies it once
     * there are rows and an adapter.
     */
    public void setOprationTag(int tag) {
        selectTag = tag;
        if (!showList.isEmpty()) {
            if (tag == 0) {
                isEdit = false;
            } else {
                isEdit = true;
            }
            mAdapter.setEditMode(isEdit);
            showOption(isEdit);
            if (selectTag == 1) {
                tvDelete.setText(getResources().getString(R.string.acceptance_history_delete));
            } else if (selectTag == 3) {
                tvDelete.setText(getResources().getString(R.string.acceptance_drive_shared));
            }
        }
    }

    /**
     * Sets only the flag; the adapter and the option bar are not updated.
     */
    public void setIsEdit(boolean bol) {
        isEdit = bol;
    }
}
