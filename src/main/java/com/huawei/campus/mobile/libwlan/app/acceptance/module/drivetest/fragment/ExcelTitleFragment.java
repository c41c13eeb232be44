/*
 * Lists the .xls drive-test reports found in DriveLineCharFragment.SAVE_XLS_DIR, opens one when a
 * row is tapped, and in edit mode lets the user select rows to delete or share. The host activity
 * sets buttonStatus, currentPath and the callback, then onActivityCreated binds the views and
 * calls init, which rebuilds titleList from disk and hands it to the adapter through showAdapter.
 * setOprationTag switches edit mode and decides whether the action button deletes (tag 1) or
 * shares (tag 3). The action button leads to confirm, directly for sharing and through a
 * confirmation dialog for deletion, and confirm dispatches to deleteFile or shareFile.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.DriveTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui.DriveNewHistoryTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeUploadHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.PDFUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 路测历史数据title fragment
 */
public class ExcelTitleFragment extends Fragment implements OnClickListener, ConfirmCallBack {
    private ListView lvSsid;
    private LinearLayout llOption;
    private LinearLayout llSelectAll;
    private CheckBox cbSelectAll;
    private TextView tvDelete;
    private TextView tvCancel;
    private TextView tvNoLogcat;
    private View viewOption;
    private View rootView;
    private WholeUploadHistoryAdapter mAdapter;
    /**
     * Rows shown by the list view. The adapter is built on this same list instance, and init
     * clears and refills it in place.
     */
    private List<WholeHistorySelected> titleList = new ArrayList<>(16);
    private Context context;
    /**
     * Last tag passed to setOprationTag. With 1 the action button deletes and with 3 it shares;
     * any other value makes the button do nothing.
     */
    private int selectTag;
    private DriveNewHistoryTitleActivity.HistoryCallBack callback;
    /**
     * Paths collected by shareFile: each selected .xls file, plus its WiFi status .txt file when
     * one exists.
     */
    private List<String> shareList = new ArrayList<>(16);
    /**
     * Running byte total of the selected .xls files, reset at the start of every shareFile call.
     */
    private long fileLength;
    /**
     * When this is 1, init leaves out the file whose name equals currentPath; any other value
     * lists every .xls file.
     */
    private int buttonStatus = 0;
    private String currentPath;
    private boolean isEdit = false;

    public ExcelTitleFragment() {
        // Required empty public constructor
    }

    /**
     * Read only by init, so it must be set before onActivityCreated or before refersh to take
     * effect.
     */
    public void setButtonStatus(int buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_title, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for the adapter, dialogs, toasts and file opening that later run outside the
        // lifecycle callbacks.
        context = getActivity();
        // initView must run first because init immediately touches lvSsid, tvNoLogcat and the
        // option views.
        initView();
        init();
    }

    private void initView() {
        tvNoLogcat = (TextView) rootView.findViewById(R.id.tv_no_history);
        tvNoLogcat.setVisibility(View.GONE);
        tvNoLogcat.setText(getResources().getString(R.string.acceptance_no_history_toast));
        llOption = (LinearLayout) rootView.findViewById(R.id.ll_option);
        viewOption = rootView.findViewById(R.id.view_option);
        lvSsid = (ListView) rootView.findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap toggles that row and keeps the select-all box in step; e.g.
                // with 3 rows and 2 selected, selecting the third gives 3 == 3, so the box becomes
                // checked.
                if (isEdit) {
                    titleList.get(position).setSelected(!titleList.get(position).isSelected());
                    if (getSelectedList().size() == titleList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    if (position < titleList.size()) {
                        // The path is built by plain concatenation, so it is only valid if
                        // SAVE_XLS_DIR ends with a separator.
                        PDFUtil.openReportWordFile(context,
                                DriveLineCharFragment.SAVE_XLS_DIR
                                        + titleList.get(position).getFileName().toString());
                    }
                }

            }
        });
        llSelectAll = (LinearLayout) rootView.findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) rootView.findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        tvDelete = (TextView) rootView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Builds a fresh list on every call, scanning all rows, so callers only use its size or
     * contents and never change selection through it.
     */
    private List<WholeHistorySelected> getSelectedList() {
        List<WholeHistorySelected> tempList = new ArrayList<>(16);
        int size = titleList.size();
        for (int i = 0; i < size; i++) {
            if (titleList.get(i).isSelected()) {
                tempList.add(titleList.get(i));
            }
        }
        return tempList;
    }

    /**
     * 更新数据显示界面
     */
    public void refersh() {
        // The select-all box is reset because init creates new row objects, so every previous
        // selection is lost.
        if (isEdit) {
            cbSelectAll.setChecked(false);
        }
        init();
    }

    /**
     * 初始化界面，加载目录中的xls文件
     */
    public void init() {
        // Every call rebuilds the rows from the directory as new WholeHistorySelected objects, all
        // unselected.
        titleList.clear();
        File file = new File(DriveLineCharFragment.SAVE_XLS_DIR);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                // Walks the array from its end, so rows appear in the reverse of the listFiles
                // order, which the platform does not guarantee to be sorted.
                for (int i = files.length - 1; i >= 0; i--) {
                    String filePath = files[i].toString();
                    File fileChile = new File(filePath);
                    // Only regular files whose names end exactly in ".xls" (case-sensitive) are
                    // kept; subdirectories and other files are skipped.
                    if (fileChile.exists() && fileChile.isFile()) {
                        String fileName = fileChile.getName();
                        if (fileName.endsWith(".xls")) {
                            // With buttonStatus 1, a file is skipped when currentPath (the running
                            // test's file name) equals its name; currentPath must be
                            // non-null in this mode.
                            if (buttonStatus == 1 && currentPath.equals(fileName)) {
                                continue;
                            } else {
                                WholeHistorySelected history = new WholeHistorySelected();
                                history.setFilePath(filePath);
                                history.setFileName(fileName);
                                titleList.add(history);
                            }
                        }
                    }
                }
            }
        }
        // With no rows the list is hidden, the empty message shown, the option bar hidden and the
        // host told to hide its extra actions.
        if (titleList == null || titleList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            showOption(false);
            if (callback != null) {
                callback.showMore(false);
            }
        } else {
            showAdapter();
        }
    }

    /**
     * Also called after every selection change so the adapter redraws checkmarks. The empty branch
     * repeats init's handling because deleteFile can empty the list.
     */
    private void showAdapter() {
        if (titleList == null || titleList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            showOption(false);
            if (callback != null) {
                callback.showMore(false);
            }
            return;
        }
        if (callback != null) {
            callback.showMore(true);
        }
        lvSsid.setVisibility(View.VISIBLE);
        tvNoLogcat.setVisibility(View.GONE);
        // The adapter is created once, on the first non-empty call; later calls pass the same
        // titleList instance through setList.
        if (mAdapter == null) {
            mAdapter = new WholeUploadHistoryAdapter(context, titleList);
            lvSsid.setAdapter(mAdapter);
        } else {
            mAdapter.setList(titleList);
        }
    }

    /**
     * The option bar and its divider view are always shown or hidden together.
     */
    private void showOption(boolean status) {
        if (status) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标志位的值
     */
    public void setOprationTag(int tag) {
        // Ignored while the list is empty. A non-empty list means showAdapter has already run with
        // rows, so mAdapter exists here.
        if (!titleList.isEmpty()) {
            // Tag 0 leaves edit mode and any other tag enters it, but the button text changes only
            // for 1 or 3; e.g. tag 2 enters edit mode and keeps the previous label.
            if (tag == 0) {
                isEdit = false;
            } else {
                isEdit = true;
            }
            mAdapter.setEditMode(isEdit);
            showOption(isEdit);
            selectTag = tag;
            if (selectTag == 1) {
                tvDelete.setText(getResources().getString(R.string.acceptance_history_delete));
            } else if (selectTag == 3) {
                tvDelete.setText(getResources().getString(R.string.acceptance_drive_shared));
            }
        }
    }

    @Override
    public void confirm(int id) {
        // Id 1 comes from the delete confirmation dialog; id 3 is passed directly from onClick for
        // sharing.
        if (id == 1) {
            deleteFile();
        } else if (id == 3) {
            shareFile();
        }
    }

    /**
     * Walks backwards so remove(i) never shifts an index not yet visited; e.g. with 3 rows and
     * rows 0 and 2 selected, row 2 goes first, then row 0.
     */
    private void deleteFile() {
        int size = titleList.size();
        DriveTitleDao dao = new DriveTitleDao(context);
        for (int i = size - 1; i >= 0; i--) {
            if (titleList.get(i).isSelected()) {
                String path = titleList.get(i).getFileName();
                // A row with an empty name is still removed from the list, but no database entry
                // or file is touched for it.
                if (!StringUtils.isEmpty(path)) {
                    dao.deleteExcel(path);
                    FileUtils.deleteFile(DriveLineCharFragment.SAVE_XLS_DIR + path);
                }
                titleList.remove(i);
            }
        }
        showAdapter();
        // Lets the host activity refresh after the rows and files are gone; a toast then reports
        // completion.
        callback.refresh();
        EasyToast.getInstence().showShort(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    private void shareFile() {
        shareList.clear();
        List<WholeHistorySelected> tempList = getSelectedList();
        int size = tempList.size();
        fileLength = 0;
        // The size limit is checked cumulatively after each file is counted; only .xls sizes
        // count, status files do not.
        for (int i = 0; i < size; i++) {
            String sharePath = DriveLineCharFragment.SAVE_XLS_DIR + tempList.get(i).getFileName();
            // 对应的WiFi状态txt文件一并分享
            String statusPath = DriveLineCharFragment.SAVE_STATUS_DIR + tempList.get(i)
                    .getFileName().replace(getResources().getString(R.string.acceptance_drive_test_new),
                            "WiFiStatus_").replace(".xls", ".txt");

            File file = new File(sharePath);
            if (file.exists() && file.isFile()) {
                fileLength += FileUtils.getFileSize(sharePath);
            }
            // The limit is 10 * 1024 * 1024 = 10485760 bytes. With three 4 MiB files the total
            // reaches 12 MiB at the third, so a tips dialog appears and nothing is shared.
            if (fileLength > 10 * 1024 * 1024) {
                CommonTipsDialog tipsDialog = new CommonTipsDialog(context,
                        getResources().getString(R.string.acceptance_image_share_max_toast),
                        getResources().getString(R.string.acceptance_confirm_button));
                tipsDialog.show();
                return;
            }
            shareList.add(sharePath);
            File statusFile = new File(statusPath);
            if (statusFile.exists()) {
                shareList.add(statusPath);
            }
        }
        String title = getResources().getString(R.string.acceptance_drive_share_title);
        String text = getResources().getString(R.string.acceptance_drive_share_message);
        // A single path goes to ShareManager's single-file method and several paths to the
        // multiple-file method. onClick only reaches here with a selection, so the list is not
        // empty.
        if (shareList.size() == 1) {
            ShareManager.getInstance().sendEmailSingal(context, shareList.get(0), title, text);
        } else {
            ShareManager.getInstance().sendEmailShareMultipleAll(context, shareList, title, text);
        }
    }

    /**
     * Dismissing the delete dialog does nothing, so the current selection and edit mode stay as
     * they were.
     */
    @Override
    public void cancel(int id) {
    }

    /**
     * 回调
     */
    public void setCallBack(DriveNewHistoryTitleActivity.HistoryCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Cancel clears every selection and tells the host through cancelEdit; isEdit itself is
        // not changed here.
        if (viewId == R.id.tv_cancel) {
            callback.cancelEdit();
            int size = titleList.size();
            for (int i = 0; i < size; i++) {
                titleList.get(i).setSelected(false);
            }
            showAdapter();
            cbSelectAll.setChecked(false);
        } else if (viewId == R.id.ll_select_all) {
            // The whole row acts as the checkbox. It flips the box first, then applies the new
            // state to every row.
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
        } else if (viewId == R.id.tv_delete) {
            // Deletion asks for confirmation through a dialog that calls back with id 1; sharing
            // has no dialog and calls confirm(3) directly.
            if (selectTag == 1) {
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(context,
                            getString(R.string.acceptance_history_select_null_delete_toast));
                } else {
                    CommonConfirmDialog confirmDialog =
                            new CommonConfirmDialog(context,
                                    getResources().getString(R.string.acceptance_history_delete_dialog_message),
                                    ExcelTitleFragment.this, 1);
                    confirmDialog.show();
                }
            } else if (selectTag == 3) {
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(context,
                            getString(R.string.acceptance_history_select_null_share_toast));
                } else {
                    confirm(3);
                }
            }
        }
    }
}
