/*
 * Lists saved acceptance history titles, lets the user open one as a report, delete several in an
 * edit mode, or export reports. onActivityCreated binds the views, then init reads all titles from
 * MarkerTitleDao, wraps them in reverse order as selectable WholeHistorySelected rows in fileList,
 * and showAdapter binds that list. Outside edit mode a row tap runs restoreData to rebuild that
 * title's markers and opens AcceptanceReportActivity; in edit mode it toggles the row's selection.
 * deleteOprate, called from outside, enters edit mode, and deletion runs only through the confirm
 * callback of a CommonConfirmDialog, which then leaves edit mode.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.Marker;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLastDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.AcceptanceReportActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.QuickExportReportActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.adapter.WholeAcceptanceHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorGetResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 快捷测试Fragment
 */

public class QuickHistoryFragment extends BaseFragment implements View.OnClickListener, ConfirmCallBack {
    private View rootView;
    private TextView noHistory;
    private LinearLayout llOption;
    private View viewOption;
    private ListView lvHistory;
    private LinearLayout llSelectAll;
    private CheckBox cbSelectAll;
    private TextView tvDelete;
    private TextView tvCancel;
    private TextView tvExport;

    private WholeAcceptanceHistoryAdapter mAdapter;
    private CommonConfirmDialog confirmDialog;
    /**
     * Decides what a row tap does; set by deleteOprate and cleared by the cancel button and by
     * confirm.
     */
    private boolean isEditMode = false;

    /**
     * titleList is the raw DAO result, used for the empty check in deleteOprate and handed whole
     * to the export screen; fileList holds the same titles reversed, with selection flags, and its
     * indexes match the ListView rows.
     */
    private List<MarkerTitle> titleList = new ArrayList<>(16);
    private List<WholeHistorySelected> fileList = new ArrayList<>(16);
    private List<Marker> markerList = new ArrayList<>(16);
    private Context mContext;
    /**
     * These fields are filled by restoreData for the tapped row and read right after to build the
     * report intent.
     */
    private String picName;
    private String picUrl;
    private String picUrl2;
    private String acceptanceTime;
    private MarkerTitle title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quick_history, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context must be set before initView and init, since the DAOs, the adapter and the
        // toasts all take it.
        mContext = getActivity();
        initView();
        // Runs after initView because showAdapter needs noHistory and lvHistory to be bound.
        init();
    }

    private void initView() {
        noHistory = rootView.findViewById(R.id.tv_no_history);
        noHistory.setVisibility(View.GONE);
        noHistory.setText(getResources().getString(R.string.acceptance_no_history_toast));

        llOption = rootView.findViewById(R.id.ll_option);
        viewOption = rootView.findViewById(R.id.view_option);
        lvHistory = rootView.findViewById(R.id.lv_history);
        llSelectAll = rootView.findViewById(R.id.ll_select_all);
        cbSelectAll = rootView.findViewById(R.id.cb_select_all);

        llSelectAll.setOnClickListener(this);

        tvDelete = rootView.findViewById(R.id.tv_upload);
        tvDelete.setOnClickListener(this);

        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        tvExport = rootView.findViewById(R.id.tv_export_report);
        tvExport.setOnClickListener(this);

        lvHistory.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fileList directly because the adapter is built over that
                // same list.
                if (isEditMode) {
                    fileList.get(position).setSelected(!fileList.get(position).isSelected());
                    // The select-all box mirrors whether every row is selected: with 3 rows and 3
                    // selected it is checked, and deselecting one gives 2 != 3, so it is
                    // unchecked.
                    if (getSelectedList().size() == fileList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    restoreData(position);
                    Intent intent = new Intent(mContext, AcceptanceReportActivity.class);
                    intent.putExtra("picUrl", picUrl);
                    intent.putExtra("picUrl2", picUrl2);
                    intent.putExtra("picName", picName);
                    intent.putExtra("acceptance_time", acceptanceTime);
                    intent.putExtra("markerTitle", title);
                    // The marker list is handed over through the WlanDataManager singleton rather
                    // than the intent, so it must be set before startActivity.
                    WlanDataManager.getInstance().setMarkers(markerList);
                    startActivity(intent);
                }
            }
        });
    }

    private void restoreData(int position) {
        // Cleared first so markers from an earlier tap do not pile up in the shared list.
        markerList.clear();
        title = fileList.get(position).getMarkerTitle();
        picName = title.getPicName();
        picUrl = title.getPicSrc();
        picUrl2 = title.getPicSrc2();
        acceptanceTime = title.getTestTime();
        MarkerLastDao markerLastDao = new MarkerLastDao(mContext);
        new WifiMonitorTitleDao(mContext);
        List<MarkerLast> markerLastList = markerLastDao.queryListByTitle(title);
        WifiMonitorGetResult wifiMonitorGetResult = new WifiMonitorGetResult();
        // A marker is built for every stored point but kept only when it has a WifiMonitorTitle;
        // with 5 stored points, 2 of them lacking one, the report gets 3 markers.
        if (markerLastList != null && !markerLastList.isEmpty()) {
            int size = markerLastList.size();
            for (int j = 0; j < size; j++) {
                Marker marker = new Marker(markerLastList.get(j).getPointX(),
                        markerLastList.get(j).getPointY(),
                        markerLastList.get(j).getStatus(),
                        markerLastList.get(j).getIndex());
                WifiMonitorTitle wifiMonitorTitle = markerLastList.get(j).getWifiMonitorTitle();
                if (wifiMonitorTitle != null) {
                    WifiMonitorResult result = wifiMonitorGetResult.getWifiMonitorResult(mContext, wifiMonitorTitle);
                    marker.setWifiMonitorResult(result);
                    markerList.add(marker);
                }
            }
        }
    }

    /**
     * Loads every saved title. fileList is rebuilt here and the adapter is recreated, so a
     * recreated view gets a fresh list bound to its own ListView.
     */
    private void init() {
        // Nulling the adapter makes showAdapter build a new one and set it on the current ListView
        // instead of calling setList on an old one.
        fileList.clear();
        mAdapter = null;
        MarkerTitleDao markerTitleDao = new MarkerTitleDao(mContext);
        titleList = markerTitleDao.querytAllTitle();
        if (!titleList.isEmpty()) {
            int size = titleList.size();
            // Walks the DAO result backwards, so titles returned as [A, B, C] show as [C, B, A].
            for (int i = size - 1; i >= 0; i--) {
                WholeHistorySelected history = new WholeHistorySelected();
                history.setMarkerTitle(titleList.get(i));
                fileList.add(history);
            }
        }
        showAdapter();
    }

    private void showAdapter() {
        // With no rows the placeholder text is shown and the option bar is forced hidden.
        if (fileList.isEmpty()) {
            noHistory.setVisibility(View.VISIBLE);
            showOption(false);
        } else {
            noHistory.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new WholeAcceptanceHistoryAdapter(mContext, fileList);
                lvHistory.setAdapter(mAdapter);
            } else {
                mAdapter.setList(fileList);
            }
        }
    }

    /**
     * Edit mode shows the delete/cancel bar and its divider and hides the export button; leaving
     * edit mode does the reverse.
     */
    private void showOption(boolean editMode) {
        if (editMode) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
            tvExport.setVisibility(View.GONE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
            tvExport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks titleList rather than fileList; when titleList is not empty init has filled fileList
     * and created mAdapter, so the adapter call below has an object to use.
     */
    public void deleteOprate() {
        if (titleList.isEmpty()) {
            EasyToast.getInstence().showShort(mContext, "当前没有历史记录");
        } else {
            isEditMode = true;
            mAdapter.setEditMode(isEditMode);
            showOption(isEditMode);
            tvDelete.setText(getResources().getString(R.string.acceptance_history_delete));
        }

    }

    /**
     * Resets every row's flag and the select-all box but does not redraw the list itself.
     */
    private void clearfileList() {
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                fileList.get(i).setSelected(false);
            }
            cbSelectAll.setChecked(false);
        }
    }

    /**
     * Builds a new list in fileList order each call, so callers can count or test it without
     * touching the rows.
     */
    private List<WholeHistorySelected> getSelectedList() {
        List<WholeHistorySelected> tempList = new ArrayList<>(16);
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            if (fileList.get(i).isSelected()) {
                tempList.add(fileList.get(i));
            }
        }
        return tempList;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_select_all) {
            // selectAll comes from BaseFragment and is given the checkbox and fileList;
            // showAdapter then pushes the list back to the adapter.
            selectAll(cbSelectAll, fileList);
            showAdapter();
        } else if (viewId == R.id.tv_cancel) {
            isEditMode = false;
            mAdapter.setEditMode(isEditMode);
            showOption(isEditMode);
            clearfileList();
        } else if (viewId == R.id.tv_upload) {
            // With nothing selected only a toast appears; otherwise the dialog is created with
            // this fragment as callback and the button id, which comes back in confirm.
            if (getSelectedList().isEmpty()) {
                EasyToast.getInstence().showShort(mContext,
                        getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                confirmDialog = new CommonConfirmDialog(mContext, getResources().getString(R.string
                        .acceptance_history_delete_dialog_message), this, R.id.tv_upload);
                confirmDialog.show();
            }

        } else if (viewId == R.id.tv_export_report) {
            // Export hands over the whole titleList, not the edit-mode selection.
            if (fileList.isEmpty()) {
                EasyToast.getInstence().showShort(mContext, "当前没有历史记录");
            } else {
                Intent intent = new Intent(mContext, QuickExportReportActivity.class);
                intent.putExtra("titleList", (Serializable) titleList);
                startActivity(intent);
            }
        }
    }

    private void deleteFile() {
        MarkerTitleDao markerTitleDao = new MarkerTitleDao(mContext);
        int size = fileList.size();
        // Walking backwards lets remove(i) run without shifting rows not yet visited: with rows 1
        // and 2 of 4 selected, i=3 is kept, i=2 removed, then i=1 removed.
        for (int i = size - 1; i >= 0; i--) {
            if (fileList.get(i).isSelected()) {
                markerTitleDao.deleteTitleById(fileList.get(i).getMarkerTitle());
                fileList.remove(i);
            }
        }
        // Re-querying keeps titleList in step with the database, so deleteOprate and export see
        // only the titles that remain.
        titleList = markerTitleDao.querytAllTitle();
        showAdapter();
        EasyToast.getInstence().showShort(mContext,
                getString(R.string.acceptance_history_delete_finish_toast));
    }

    @Override
    public void confirm(int id) {
        // The id is not checked because the delete dialog is the only one created with this
        // callback; rows are removed first, then edit mode ends and the flags and select-all box
        // are reset.
        deleteFile();
        isEditMode = false;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearfileList();
    }

    /**
     * Dismissing the dialog this way leaves edit mode and the current selection unchanged.
     */
    @Override
    public void cancel(int id) {

    }
}
