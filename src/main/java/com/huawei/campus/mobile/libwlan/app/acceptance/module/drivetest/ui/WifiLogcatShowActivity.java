/*
 * Lists saved log text files in FileUtils.SAVE_LOG_DIR and lets the user open, delete or share
 * them. init scans that directory for .txt files named with either of two resource prefixes into
 * fileList, and showAdapter switches between the list and an empty-state text. The title's right
 * button toggles edit mode, in which taps flip selection and the select-all, delete and share
 * controls appear; outside edit mode a tap opens the file in a text viewer. Delete goes through a
 * confirmation dialog that calls back confirm, while share calls confirm directly, which stops
 * with a tip dialog once the selected files exceed 10 MB in total.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeUploadHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WifiLogcatShowActivity extends BaseActivity implements View.OnClickListener,
        ConfirmCallBack {

    /**
     * Limit on the combined size of all files shared at once: 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long FILE_MAX_SIZE = 10 * 1024 * 1024;

    private TextView tvBack;

    private TextView tvTitle;

    private TextView tvEdit;

    private TextView tvNoLogcat;

    private LinearLayout llOption;

    private View viewOption;

    private ListView lvSsid;

    /**
     * Decides whether a row tap toggles selection or opens the file; onClick mirrors it into the
     * adapter.
     */
    private boolean isEdit = false;

    private WholeUploadHistoryAdapter mAdapter;

    /**
     * One entry per listed log file; the selection flag lives on each entry.
     */
    private List<WholeHistorySelected> fileList = new ArrayList<>(16);

    private LinearLayout llSelectAll;

    private CheckBox cbSelectAll;

    private TextView tvDelete;

    private TextView tvShared;

    /**
     * File paths gathered by confirm for one share; cleared at the start of each share.
     */
    private List<String> shareList = new ArrayList<>(16);

    private Context context;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_logcat_show);
        context = this;
        initView();
        init();
    }


    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.acceptance_wifi_log_title));
        tvEdit = (TextView) findViewById(R.id.tv_refresh);
        tvEdit.setOnClickListener(this);
        tvEdit.setVisibility(View.VISIBLE);
        isEdit = false;
        tvEdit.setText(getResources().getString(R.string.acceptance_more));
        tvNoLogcat = (TextView) findViewById(R.id.tv_no_history);
        tvNoLogcat.setVisibility(View.GONE);
        tvNoLogcat.setText(getResources().getString(R.string.acceptance_wifi_not_log));
        llOption = (LinearLayout) findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);
        lvSsid = (ListView) findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEdit) {
                    // Select-all is checked only when every entry counts as selected;
                    // getSelectedList skips entries whose file no longer exists, so a vanished
                    // file keeps it unchecked.
                    fileList.get(position).setSelected(!fileList.get(position).isSelected());
                    if (getSelectedList().size() == fileList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    //进行查看
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The path is rebuilt from the directory and the stored name, and the file is
                    // handed to a viewer as plain text.
                    Uri uri = Uri.fromFile(new File(FileUtils.SAVE_LOG_DIR + "/" +
                            fileList.get(position).getFileName()));
                    intent.setDataAndType(uri, "text/plain");
                    context.startActivity(intent);
                }
            }
        });
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        tvShared = (TextView) findViewById(R.id.tv_shared);
        tvShared.setOnClickListener(this);
    }

    private void init() {
        fileList.clear();
        File file = new File(FileUtils.SAVE_LOG_DIR);
        if (file.exists()) {
            if (file.isDirectory()) {
                // listFiles returns null when the directory cannot be read; size then becomes 0
                // and nothing is listed.
                File[] files = file.listFiles();
                int size = files == null ? 0 : files.length;
                if (size > 0) {
                    // Walking the listing backwards fills fileList in reverse of the order
                    // listFiles returned.
                    for (int i = files.length - 1; i >= 0; i--) {
                        String filePath = files[i].toString();
                        File fileChile = new File(filePath);
                        if (fileChile.exists() && fileChile.isFile()) {
                            String fileName = fileChile.getName();
                            // Only names starting with one of the two string-resource prefixes and
                            // ending in .txt are listed.
                            if ((fileName.startsWith(getResources().getString(R.string.acceptance_phone_logcat_start)) ||
                                    fileName.startsWith(getResources().getString(R.string.acceptance_wifi_logcat_start)))
                                    && fileName.endsWith(".txt")) {
                                WholeHistorySelected history = new WholeHistorySelected();
                                history.setFilePath(filePath);
                                history.setFileName(fileName);
                                fileList.add(history);
                            }
                        }
                    }
                }
            }
        }
        showAdapter();
    }

    private void deleteFile() {
        int size = fileList.size();
        // Walking backwards lets remove(i) run without shifting entries still to be checked; a
        // selected entry leaves the list even if its file was already gone.
        for (int i = size - 1; i >= 0; i--) {
            if (fileList.get(i).isSelected()) {
                String fileName = fileList.get(i).getFileName();
                File file = new File(FileUtils.SAVE_LOG_DIR + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                fileList.remove(i);
            }
        }
        showAdapter();
        EasyToast.getInstence().showShort(this,
                getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * Returns selected entries whose file still exists, in list order; used for the select-all
     * check, the empty checks before delete and share, and the share list.
     */
    private List<WholeHistorySelected> getSelectedList() {
        List<WholeHistorySelected> tempList = new ArrayList<>(16);
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            if (fileList.get(i).isSelected()) {
                String fileName = fileList.get(i).getFileName();
                File file = new File(FileUtils.SAVE_LOG_DIR + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    tempList.add(fileList.get(i));
                }
            }
        }
        return tempList;
    }

    private void showAdapter() {
        // With nothing to show, the list and edit button are hidden and the option bar is closed.
        if (null == fileList || fileList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            showOption(false);
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoLogcat.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new WholeUploadHistoryAdapter(this, fileList);
                lvSsid.setAdapter(mAdapter);
            } else {
                // The adapter is handed the same fileList again, so changes to its entries are
                // picked up.
                mAdapter.setList(fileList);
            }
        }
    }

    private void showOption(boolean isShow) {
        if (isShow) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_title_bar_back) {
            onBackPressed();
        } else if (i == R.id.tv_refresh) {
            isEdit = !isEdit;
            // tv_refresh is visible only while the list is non-empty, which is also when mAdapter
            // has been created.
            mAdapter.setEditMode(isEdit);
            if (isEdit) {
                tvEdit.setText(getResources().getString(R.string.acceptance_cancel));
            } else {
                tvEdit.setText(getResources().getString(R.string.acceptance_more));
            }
            showOption(isEdit);
        } else if (i == R.id.ll_select_all) {
            selectAll(cbSelectAll, fileList);
            showAdapter();
        } else if (i == R.id.tv_delete) {
            List<WholeHistorySelected> tempList = getSelectedList();
            if (tempList.isEmpty()) {
                EasyToast.getInstence().showShort(this,
                        getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                // This activity is passed as the callback together with R.id.tv_delete, so confirm
                // receives that id when the user agrees.
                CommonConfirmDialog confirmDialog = new CommonConfirmDialog(this,
                        getResources().getString(R.string.acceptance_history_delete_dialog_message),
                        this, R.id.tv_delete);
                confirmDialog.show();
            }
        } else if (i == R.id.tv_shared) {
            List<WholeHistorySelected> tempList = getSelectedList();
            if (tempList.isEmpty()) {
                EasyToast.getInstence().showShort(this,
                        getResources().getString(R.string.acceptance_history_select_null_share_toast));
            } else {
                //进行分享
                confirm(R.id.tv_shared);
            }
        }
    }

    @Override
    public void confirm(int id) {
        if (id == R.id.tv_delete) {
            deleteFile();
        } else if (id == R.id.tv_shared) {
            //分享操作
            shareList.clear();
            // Running total in bytes; e.g. three selected files of 4 MB each reach 12 MB on the
            // third, so the tip is shown and nothing is shared, even though the first two would
            // fit.
            long fileSize = 0;
            List<WholeHistorySelected> tempList = getSelectedList();
            int size = tempList.size();
            for (int i = 0; i < size; i++) {
                String filePath = FileUtils.SAVE_LOG_DIR + "/" + tempList.get(i).getFileName();
                fileSize += FileUtils.getFileSize(filePath);
                // The check runs after adding each size, so the file that crosses the limit is
                // counted.
                if (fileSize > FILE_MAX_SIZE) {
                    CommonTipsDialog tipsDialog = new CommonTipsDialog(context,
                            getResources().getString(R.string.acceptance_image_share_max_toast),
                            getResources().getString(R.string.acceptance_confirm_button));
                    tipsDialog.show();
                    return;
                }
                shareList.add(filePath);
            }
            // Reached only when all selected files together stay within FILE_MAX_SIZE.
            ShareManager.getInstance().sendEmailFilterMultiple(context, shareList);
        }
    }

    @Override
    public void cancel(int id) {

    }
}
