/*
 * Lists the drive-test .xls reports found in one save directory and lets the user open, delete or
 * share them. Tapping the "more" title icon opens a popup whose choice sets an operation tag and
 * switches the list into edit mode. In edit mode, taps toggle selection, and the bottom action
 * button checks the selection. Delete and upload show a confirm dialog, while share calls confirm
 * directly. confirm then acts on the tag and always returns to normal mode with the selection
 * cleared. fileList is the single list that the adapter, the selection helpers and the file
 * operations all work on.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment.DriveLineCharFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeUploadHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.view.window.OperatePopupWindow;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.PDFUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享界面
 *
 */
public class DriveShareActivity extends BaseActivity implements View.OnClickListener, ConfirmCallBack {
    private TextView tvNoHistory;
    private ListView lvSsid;
    private TextView tvCancel;
    private TextView tvUpload;
    private OperatePopupWindow popupWindow;
    private LinearLayout llSelectAll;
    private CheckBox cbSelectAll;
    private LinearLayout llOption;
    private View viewOption;
    /**
     * Backs the list adapter, and each entry carries the selected flag that edit mode toggles.
     */
    private List<WholeHistorySelected> fileList = new ArrayList<>(16);
    private Context context;
    private WholeUploadHistoryAdapter mAdapter;
    private ImageView moreView;
    private boolean isEditMode = false;
    /**
     * Holds the chosen operation, where 0 means none, 1 delete, 2 upload and 3 share. operate sets
     * it, onClick and confirm read it, and both cancel and confirm reset it to 0.
     */
    private int tag;
    private String localPath = "";
    /**
     * A running byte total rebuilt on each share and compared against FILE_MAX_SIZE.
     */
    private long fileLength;
    /**
     * Cleared and refilled with absolute paths on every share.
     */
    private List<String> shareList = new ArrayList<>(16);
    /**
     * 定义最大的文件大小，10M
     */
    private static final long FILE_MAX_SIZE = 1024 * 1024 * 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_update_history);
        context = this;
        initView();
        init();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(context.getResources()
                .getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstClickListener(R.mipmap.more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is created on the first tap and reused on later taps.
                if (popupWindow == null) {
                    popupWindow = new OperatePopupWindow(DriveShareActivity.this,
                            new OperatePopupWindow.PopupWindowCallBack() {
                                @Override
                                public void shareOprate() {
                                    // Any selection left from earlier is counted, and more than
                                    // three selected files shows a toast instead of entering share
                                    // mode.
                                    if (getSelectedList().size() > 3) {
                                        EasyToast.getInstence().showShort(context,
                                            getString(R.string.acceptance_history_select_max_share_toast));
                                    } else {
                                        operate(3);
                                    }
                                }

                                @Override
                                public void deleteOprate() {
                                    operate(1);
                                }

                                @Override
                                public void uploadOprate() {
                                    operate(2);
                                }

                            });
                        popupWindow.dismissUpload();
                    }
                    popupWindow.showPopupWindow(moreView);
                }
            });
        moreView = titleBar.getFirst();
        tvNoHistory = (TextView) findViewById(R.id.tv_no_history);
        lvSsid = (ListView) findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap flips the entry's selection and syncs the select-all box; for
                // example, 3 of 3 selected checks the box. getSelectedList only counts files that
                // still exist on disk, so the box stays unchecked if a selected file has vanished.
                if (isEditMode) {
                    fileList.get(position).setSelected(!fileList.get(position).isSelected());
                    if (getSelectedList().size() == fileList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    // Outside edit mode, the file at localPath/fileName is opened.
                    PDFUtil.openReportWordFile(context,localPath + "/" + fileList.get(position).getFileName().toString());
                }

            }
        });
        llOption = (LinearLayout) findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);

        tvUpload = (TextView) findViewById(R.id.tv_upload);
        tvUpload.setOnClickListener(this);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    private void init() {
        localPath = DriveLineCharFragment.SAVE_XLS_DIR;
        fileList.clear();
        File file = new File(localPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files && files.length > 0) {
                // Entries are walked in reverse of the order listFiles returns them. Only regular
                // files whose names start with the localized report prefix and end in ".xls" are
                // kept.
                for (int i = files.length - 1 ; i >= 0; i--) {
                    String filePath = files[i].toString();
                    File fileChile = new File(filePath);
                    if (fileChile.exists() && fileChile.isFile()) {
                        String fileName = fileChile.getName();
                        if (fileName.startsWith(getResources().getString(R.string.acceptance_drive_data_first_page_name))
                                && fileName.endsWith(".xls")) {
                            WholeHistorySelected history = new WholeHistorySelected();
                            history.setFilePath(filePath);
                            history.setFileName(fileName);
                            fileList.add(history);
                        }
                    }
                }
            }
        }
        showAdapter();
    }

    private void clearfileList() {
        // Every entry is deselected and the select-all box is unchecked. This does not redraw the
        // list on its own.
        for (int i = 0, fileLisetSize = fileList.size(); i < fileLisetSize; i++) {
            fileList.get(i).setSelected(false);
        }
        cbSelectAll.setChecked(false);
    }

    private void showAdapter() {
        // An empty list hides the list, the option bar and the "more" icon and shows the
        // empty-history text, so no popup operation can be started with nothing to act on.
        if (fileList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
            showOption(false);
            moreView.setVisibility(View.GONE);
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            // The adapter is built once, and later calls only hand it the same list.
            if (mAdapter == null) {
                mAdapter = new WholeUploadHistoryAdapter(this, fileList);
                lvSsid.setAdapter(mAdapter);
            } else {
                mAdapter.setList(fileList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.ll_select_all) {
            selectAll(cbSelectAll, fileList);
            showAdapter();
        } else if (viewId == R.id.tv_cancel) {
            // Cancel leaves edit mode and drops the selection without touching any file.
            tag = 0;
            isEditMode = false;
            mAdapter.setEditMode(isEditMode);
            showOption(isEditMode);
            clearfileList();
        } else if (viewId == R.id.tv_upload) {
            // The action button's behaviour depends on the tag chosen in operate, and an empty
            // selection only produces a toast.
            if (1 == tag) { // 1 删除 2 上传 3 分享
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_select_null_delete_toast));
                    return;
                }
                // This activity is passed as the ConfirmCallBack together with the view id, so the
                // dialog's confirm and cancel come back to the methods below.
                CommonConfirmDialog confirmDialog = new CommonConfirmDialog(context, getResources()
                .getString(R.string.acceptance_history_delete_dialog_message),
               this, v.getId());
                confirmDialog.show();
            } else if (2 == tag) {
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_select_null_upload_toast));
                    return;
                }

                CommonConfirmDialog confirmDialog = new CommonConfirmDialog(context, getResources()
                        .getString(R.string.acceptance_history_upload_dialog_message),
                        this, v.getId());
                confirmDialog.show();
            } else if (3 == tag) {
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_select_null_share_toast));
                    return;
                }

                // The three-file share limit is checked again here because the selection can grow
                // after share mode is entered.
                if (getSelectedList().size() > 3) {
                    EasyToast.getInstence().showShort(this,
                            getString(R.string.acceptance_history_select_max_share_toast));
                    return;
                }
                // Share needs no dialog and goes straight to confirm.
                this.confirm(v.getId());
            }
        }
    }

    private void showOption(boolean isEditMode) {
        if (isEditMode) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list of the selected entries whose file still exists as a regular file. Each
     * call checks the file system again.
     */
    private List<WholeHistorySelected> getSelectedList() {
        List<WholeHistorySelected> tempList = new ArrayList<>(16);
        for (int i = 0, size = fileList.size(); i < size; i++) {
            if (fileList.get(i).isSelected()) {
                String fileName = fileList.get(i).getFileName();
                File file = new File(localPath + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    tempList.add(fileList.get(i));
                }
            }
        }
        return tempList;
    }

    @Override
    public void confirm(int viewId) {
        // Only tags 1 and 3 act on files here, and every tag leaves edit mode afterwards.
        if (tag == 1) {
            deleteFile();
        } else if (tag == 3) {
            shareFile();
        }
        tag = 0;
        isEditMode = false;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearfileList();
    }

    @Override
    public void cancel(int viewId) {

    }

    /**
     * Sets the tag, relabels the action button, enters edit mode and closes the popup. mAdapter
     * exists here because the "more" icon stays hidden until the list has been non-empty, which is
     * when the adapter is created.
     */
    private void operate(int operateTag) {
        tag = operateTag;
        if (operateTag == 1) {
            tvUpload.setText(getResources().getString(R.string.acceptance_history_delete));
        } else if (operateTag == 2) {
            tvUpload.setText(getResources().getString(R.string.acceptance_history_upload));
        } else if (operateTag == 3) {
            tvUpload.setText(getResources().getString(R.string.acceptance_drive_shared));
        }
        isEditMode = true;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        popupWindow.dismiss();
    }

    private void deleteFile() {
        // Walking backwards keeps remove(i) from shifting entries not yet visited. For example,
        // with entries 1 and 3 selected out of 4, entry 3 is removed first and then entry 1. A
        // selected entry leaves the list even if its file was already gone.
        for (int i = fileList.size() - 1; i >= 0 ; i--) {
            if (fileList.get(i).isSelected()) {
                String fileName = fileList.get(i).getFileName();
                File file = new File(localPath + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                fileList.remove(i);
            }
        }
        showAdapter();
        EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_delete_finish_toast));
    }

    private void shareFile() {
        shareList.clear();
        List<WholeHistorySelected> tempList = getSelectedList();
        int size = tempList.size();
        fileLength = 0;
        // The size is added up file by file. For example, 4 MB plus 7 MB goes past 10 MB at the
        // second file, so the tip dialog appears and nothing is shared.
        for (int i = 0; i < size; i++) {
            String sharePath = localPath + File.separator + tempList.get(i).getFileName();
            File file = new File(sharePath);
            if (file.exists() && file.isFile()) {
                fileLength += FileUtils.getFileSize(sharePath);
            }
            if (fileLength > FILE_MAX_SIZE) {
                CommonTipsDialog tipsDialog = new CommonTipsDialog(context, getResources()
                        .getString(R.string.acceptance_image_share_max_toast), getResources()
                        .getString(R.string.acceptance_confirm_button));
                tipsDialog.show();
                return;
            } else {
                shareList.add(sharePath);
            }
        }
        final String title = getResources().getString(R.string.acceptance_drive_share_title);
        final String text = getResources().getString(R.string.acceptance_drive_share_message);
        // The collected paths are passed to ShareManager together with the localized title and
        // message text.
        ShareManager.getInstance().sendEmailShareMultiple(context, shareList, title, text);
    }
}
