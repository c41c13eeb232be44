/*
 * Lists the .docx reports in a "Multi" folder under the directory from
 * FileUtils.getSDCardFilesDir, and lets the user open, delete, share or upload them. init fills
 * fileList, and the adapter draws that same list object, so selection flags changed here show up
 * once showAdapter or an adapter refresh runs. The title bar icons call operate, which enters edit
 * mode and records the pending action in tag. The bottom button then runs oprateOption, which
 * either opens a confirm dialog whose callback is this activity or calls confirm directly. confirm
 * dispatches on tag, then resets edit mode and all selections. Uploads post each file from a
 * background executor, and postFinish counts the replies and reports failures once every reply has
 * arrived.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonListTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.GsonUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.RequestManager;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.PDFUtil;
import com.huawei.campus.mobile.libwlan.util.netutil.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class WholeUploadHistoryActivity extends BaseActivity
        implements View.OnClickListener, ConfirmCallBack {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. shareFile caps the combined size of shared files at
     * this value, and uploadFile caps the upload batch at ten times it.
     */
    private static final long FILE_MAX_SIZE = 1024 * 1024 * 10;
    /**
     * Endpoint that receiveAppReport posts each report to.
     */
    private static final String UPLOAD_URL =
            "https://203.0.113.10:18008/controller/campus/v2/cloud/receiveAppReport";
    private ListView lvSsid;
    private TextView tvNoHistory;
    private TextView tvCancel;
    private Context context;
    private CommonConfirmDialog confirmDialog;

    private TitleBar titleBar;
    private LinearLayout llOption;
    private View viewOption;
    private LinearLayout llSelectAll;
    private CheckBox cbSelectAll;
    private TextView tvUpload;
    /**
     * File paths gathered by shareFile for the mail intent; cleared at the start of each share.
     */
    private List<String> shareList = new ArrayList<String>(16);

    private WholeUploadHistoryAdapter mAdapter;
    /**
     * While true, tapping a row toggles its selection instead of opening the file, and the adapter
     * shows the selection images.
     */
    private boolean isEditMode = false;
    private Context mContext;

    /**
     * Set by init; every file path in this class is built as localPath plus a separator and the
     * entry's file name.
     */
    private String localPath = "";

    /**
     * Shared by reference with the adapter, so removing an entry or flipping its selection changes
     * what the list shows.
     */
    private List<WholeHistorySelected> fileList = new ArrayList<WholeHistorySelected>(16);

    private RequestManager manager;

    /**
     * Pending bulk action: 0 none, 1 delete, 2 upload, 3 share. operate sets it, and confirm
     * consumes it and resets it to 0.
     */
    private int tag;
    /**
     * Running byte total for the current share or upload batch, reset at the start of each.
     */
    private long fileLength;

    private ProgressDialog mProgressDialog;
    /**
     * failList holds the names of failed uploads and uploadSize counts replies received. Both are
     * reset per batch in uploadThread and updated in postFinish.
     */
    private List<String> failList = new ArrayList<String>(16);
    private int uploadSize = 0;

    /**
     * Set once the user presses back; from then on postFinish ignores late upload replies, so it
     * never touches the dialogs.
     */
    private boolean isDestory = false;

    /**
     * Per-file request values: uploadThread writes them before each receiveAppReport call, and the
     * background task and its callbacks read them.
     */
    private String fileName = null;
    private Map<String, String> titleMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_update_history);
        context = this;
        initView();
        // init must run after initView because showAdapter changes the visibility of lvSsid and
        // tvNoHistory.
        init();
        manager = RequestManager.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        if (manager != null) {
            // Passes the same activity object that receiveAppReport hands to postRequest.
            manager.cancel(this);
        }
        super.onDestroy();
    }

    private void initView() {
        // Start with no pending action.
        tag = 0;
        mContext = this;
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_history_report), this);
        // onClick maps iv_first to delete mode and iv_second to share mode.
        titleBar.setFirstClickListener(R.mipmap.title_delete_icon, this);
        titleBar.setSecondClickListener(R.mipmap.more_icon, this);

        tvNoHistory = (TextView) findViewById(R.id.tv_no_history);
        lvSsid = (ListView) findViewById(R.id.lv_ssid);

        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the row index is used directly as the fileList index, which holds
                // because the adapter draws fileList in order.
                if (isEditMode) {
                    fileList.get(position).setSelected(!fileList.get(position).isSelected());
                    // getSelectedList skips files that are no longer on disk, so a deleted
                    // file leaves "select all" unchecked.
                    if (getSelectedList().size() == fileList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    // Outside edit mode a tap opens the document at localPath/name.
                    PDFUtil.openReportWordFile(WholeUploadHistoryActivity.this,
                            localPath + "/" + fileList.get(position).getFileName().toString());
                }
            }
        });

        llOption = (LinearLayout) findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        tvUpload = (TextView) findViewById(R.id.tv_upload);
        tvUpload.setTextColor(getResources().getColor(R.color.red));
        tvUpload.setOnClickListener(this);
    }

    /**
     * Shows or hides the bottom option bar (select all, cancel, action button) together with
     * viewOption.
     */
    private void showOption(boolean flag) {
        if (flag) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    private void init() {
        localPath =
                FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance"
                        + File.separator + "Multi";
        fileList.clear();
        File file = new File(localPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                // Walks the directory listing from last to first, so fileList holds entries in the
                // reverse of listFiles order.
                for (int i = files.length - 1; i >= 0; i--) {
                    String filePath = files[i].toString();
                    File fileChile = new File(filePath);
                    // Subdirectories are skipped, and only names ending in ".docx" are kept.
                    if (fileChile.exists() && fileChile.isFile()) {
                        String fileName = fileChile.getName();
                        if (fileName.endsWith(".docx")) {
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

    private void showAdapter() {
        // An empty folder hides the list and the option bar and shows the no-history text instead.
        // The adapter is not created in that case.
        if (fileList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
            showOption(false);
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            // The adapter is created on the first non-empty display. operate is reached only when
            // fileList is non-empty, so the adapter exists by the time edit mode uses it.
            if (mAdapter == null) {
                mAdapter = new WholeUploadHistoryAdapter(this, fileList);
                lvSsid.setAdapter(mAdapter);
            } else {
                // setList is handed the same list object, so this call mainly triggers
                // notifyDataSetChanged.
                mAdapter.setList(fileList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so that any upload reply arriving later is dropped by postFinish.
        isDestory = true;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {// 返回
            onBackPressed();
        } else if (viewId == R.id.ll_select_all) {// 全选
            selectAll(cbSelectAll, fileList);
            showAdapter();
        } else if (viewId == R.id.tv_cancel) {// 取消
            // Cancel leaves edit mode and unselects everything without running any action.
            tag = 0;
            isEditMode = false;
            mAdapter.setEditMode(isEditMode);
            showOption(isEditMode);
            clearfileList();
        } else if (viewId == R.id.tv_upload) {// 右边按钮操作
            oprateOption();
        } else if (viewId == R.id.iv_first) {// 编辑模式
            if (fileList.isEmpty()) {
                EasyToast.getInstence()
                        .showShort(this, getString(R.string.acceptance_history_no_history_toast));
            } else {
                operate(1);// 删除
            }
        } else if (viewId == R.id.iv_second) {
            if (fileList.isEmpty()) {
                EasyToast.getInstence()
                        .showShort(this, getString(R.string.acceptance_history_no_history_toast));
            } else {
                operate(3);// 分享
            }
        }
    }

    private void oprateOption() {
        // Delete requires at least one selected file that still exists on disk. A single confirm
        // dialog is created and reused, and it calls back into confirm.
        if (1 == tag) {
            if (getSelectedList().isEmpty()) {
                EasyToast.getInstence().showShort(this,
                        getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                if (confirmDialog == null) {
                    confirmDialog = new CommonConfirmDialog(context,
                            GetRes.getString(R.string.acceptance_history_delete_dialog_message), this,
                            R.id.tv_option);
                }
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
            }
        } else if (3 == tag) {
            List<WholeHistorySelected> tempSelectedList = getSelectedList();
            if (tempSelectedList.isEmpty()) {
                EasyToast.getInstence().showShort(this,
                        getString(R.string.acceptance_history_select_null_share_toast));
            } else if (tempSelectedList.size() > 3) {
                EasyToast.getInstence().showShort(this,
                        getString(R.string.acceptance_history_select_max_share_toast));
            } else {
                confirm(R.id.tv_upload);
            }
        }
    }

    /**
     * Only tags 1 and 3 change the button label; the parameter shadows the field and is copied
     * into it first.
     */
    private void operate(int tag) {
        this.tag = tag;
        if (tag == 1) {
            tvUpload.setText(GetRes.getString(R.string.acceptance_history_delete));
        } else if (tag == 3) {
            tvUpload.setText(GetRes.getString(R.string.acceptance_drive_shared));
        }
        isEditMode = true;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
    }

    private void deleteFile() {
        int size = fileList.size();
        // Iterates backwards so that remove(i) does not shift entries that have not been visited
        // yet. For example, with entries 0 and 2 selected out of 3, index 2 is removed first and
        // then index 0.
        for (int i = size - 1; i >= 0; i--) {
            if (fileList.get(i).isSelected()) {
                String fileName = fileList.get(i).getFileName();
                File file = new File(localPath + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                // The list entry is removed whether or not a file was found on disk.
                fileList.remove(i);
            }
        }
        showAdapter();
        EasyToast.getInstence()
                .showShort(this, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * Returns the selected entries whose files still exist, in list order, without changing
     * fileList.
     */
    private List<WholeHistorySelected> getSelectedList() {
        List<WholeHistorySelected> tempList = new ArrayList<WholeHistorySelected>(16);
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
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

    private void shareFile() {
        shareList.clear();
        List<WholeHistorySelected> tempList = getSelectedList();
        int size = tempList.size();
        fileLength = 0;
        for (int i = 0; i < size; i++) {
            String sharePath = localPath + File.separator + tempList.get(i).getFileName();
            File file = new File(sharePath);
            if (file.exists() && file.isFile()) {
                fileLength += FileUtils.getFileSize(sharePath);
            }
            // The size check runs after each file is added to the total, so the file that pushes
            // the total past the limit aborts the whole share and nothing is sent. For example, 6
            // MB plus 5 MB gives 11 MB, which exceeds 10,485,760 bytes, so the dialog appears on
            // the second file.
            if (fileLength > FILE_MAX_SIZE) {
                CommonTipsDialog tipsDialog = new CommonTipsDialog(mContext,
                        GetRes.getString(R.string.acceptance_image_share_max_toast),
                        GetRes.getString(R.string.acceptance_confirm_button));
                tipsDialog.show();
                return;
            } else {
                shareList.add(sharePath);
            }
        }
        String title = GetRes.getString(R.string.acceptance_whole_share_title);
        String text = GetRes.getString(R.string.acceptance_whole_share_message);
        // One path uses the single-attachment mail call; two or three paths use the
        // multiple-attachment one.
        if (shareList.size() == 1) {
            ShareManager.getInstance().sendEmailSingal(mContext, shareList.get(0), title, text);
        } else {
            ShareManager.getInstance().sendEmailShareMultipleAll(mContext, shareList, title, text);
        }
    }

    private void uploadFile() {
        fileLength = 0;
        List<WholeHistorySelected> uploadList = new ArrayList<WholeHistorySelected>(16);
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            if (fileList.get(i).isSelected()) {
                String fileName = fileList.get(i).getFileName();
                File file = new File(localPath + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    uploadList.add(fileList.get(i));
                    fileLength += file.length();
                    // The limit is 104,857,600 bytes. Reaching or passing it empties the batch, so
                    // the too-large toast appears, and that same toast also appears when nothing
                    // valid is selected.
                    if (fileLength >= FILE_MAX_SIZE * 10) {
                        uploadList.clear();
                        break;
                    }
                }
            }
        }
        if (uploadList.isEmpty()) {
            EasyToast.getInstence()
                    .showShort(this, getString(R.string.acceptance_history_seleted_too_large));
        } else {
            uploadThread(uploadList);
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.acceptance_history_uploading_toast));
            // The user can dismiss the progress dialog; the requests keep running, and postFinish
            // still dismisses the dialog at the end.
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    private void uploadThread(final List<WholeHistorySelected> uploadList) {
        uploadSize = 0;
        failList.clear();
        final int size = uploadList.size();
        for (int i = 0; i < size; i++) {
            // The name without its extension is sent, and postFinish later appends ".pdf" to it
            // for the failure list.
            fileName = UploadUtil.getFileNameNoEx(uploadList.get(i).getFileName());

            titleMap = new HashMap<>(10);
            // Each request carries the file content from UploadUtil.changeFileTo64, the bare name
            // and a fixed user name.
            titleMap.put("appReportContent", UploadUtil.changeFileTo64(uploadList.get(i).getFilePath()));
            titleMap.put("fileName", fileName);
            titleMap.put("userName", "testuser");

            // Every call receives the full batch size, so postFinish knows when the last reply has
            // arrived.
            receiveAppReport(size);
        }
    }

    private void receiveAppReport(final int size) {
        // Each call creates a new single-thread executor, keeping the network call off the UI
        // thread.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                manager.postRequest(titleMap, UPLOAD_URL, new ICallBack() {
                    @Override
                    public void onSuccess(String result) {
                        UploadRes uploadRes = GsonUtil.parseJsonWithGson(result, UploadRes.class);
                        // Counts as success only when the reply parses, has data, and its result
                        // equals "Success" exactly; a null parse, null data or any other value
                        // counts as a failure.
                        if (null != uploadRes && null != uploadRes.getData() &&
                                "Success".equals(uploadRes.getData().getReceiveAppReportResult())) {
                            postFinish(size, false, fileName);
                        } else {
                            postFinish(size, true, fileName);
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        postFinish(size, true, fileName);
                    }
                }, WholeUploadHistoryActivity.this);
            }
        });
    }

    /**
     * Runs once per reply. When the count reaches size, the progress dialog is dismissed and
     * either the finished tip or the list of failed names is shown. For example, with size 3 and
     * one failure, the third call shows the list dialog with one name.
     */
    private void postFinish(int size, boolean isFail, String fileName) {
        if (!isDestory) {
            uploadSize++;
            if (isFail) {
                failList.add(fileName + ".pdf");
            }
            if (uploadSize == size) {
                mProgressDialog.dismiss();
                if (failList.isEmpty()) {
                    CommonTipsDialog tipDialog = new CommonTipsDialog(this,
                            GetRes.getString(R.string.acceptance_history_upload_finish_toast),
                            GetRes.getString(R.string.acceptance_confirm_button));
                    tipDialog.show();
                } else {
                    CommonListTipsDialog tipDialog = new CommonListTipsDialog(this,
                            GetRes.getString(R.string.acceptance_history_upload_fail_title), failList,
                            GetRes.getString(R.string.acceptance_confirm_button));
                    tipDialog.show();
                }
            }
        }
    }

    @Override
    public void confirm(int id) {
        // tag decides the action; the id argument is not consulted.
        if (tag == 1) {
            deleteFile();
        } else if (tag == 2) {
            uploadFile();
        } else if (tag == 3) {
            shareFile();
        }
        // The reset runs after every action, including a share stopped by the size check, so the
        // user always leaves edit mode.
        tag = 0;
        isEditMode = false;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearfileList();
    }

    /**
     * Clears every selection flag and unchecks select all; it does not refresh the adapter itself.
     */
    private void clearfileList() {
        if (fileList != null) {
            int size = fileList.size();
            for (int i = 0; i < size; i++) {
                fileList.get(i).setSelected(false);
            }
            cbSelectAll.setChecked(false);
        }
    }

    /**
     * Dismissing the confirm dialog keeps edit mode and the current selections, because nothing is
     * reset here.
     */
    @Override
    public void cancel(int id) {

    }
}
