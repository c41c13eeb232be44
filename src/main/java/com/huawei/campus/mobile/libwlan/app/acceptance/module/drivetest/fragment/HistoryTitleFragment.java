/*
 * Lists the stored drive-test history records from DriveTitleDao, each shown as a row holding its
 * formatted time, and lets the user open, delete or share them. titleList and showList are kept
 * parallel by index: row i of showList stands for record i of titleList, and selection, deletion
 * and sharing all depend on that alignment. setOprationTag switches edit mode, in which row taps
 * toggle selection and a bottom bar's action button deletes (tag 1, after a confirm dialog) or
 * shares (tag 3, at once) the selected records. confirm carries out the chosen action. The hosting
 * activity is told through HistoryCallBack whether to show its more button, when to refresh and
 * when editing is cancelled.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.DriveTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.history.DriveHistoryDetailTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui.DriveNewHistoryTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeUploadHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryTitleFragment extends Fragment implements View.OnClickListener, ConfirmCallBack {

    private Context context;

    private ListView lvSsid;

    private TextView tvNoLogcat;

    /**
     * Records in display order after init, index-aligned with showList.
     */
    private List<DriveInfoTitle> titleList = new ArrayList<DriveInfoTitle>(16);

    /**
     * Row models for the adapter; entry i describes titleList entry i.
     */
    private List<WholeHistorySelected> showList = new ArrayList<WholeHistorySelected>(16);

    private LinearLayout llOption;

    private View viewOption;

    private LinearLayout llSelectAll;

    private CheckBox cbSelectAll;

    /**
     * Last tag given to setOprationTag: 1 makes the action button delete, 3 makes it share, and
     * any other value gives it no action in onClick.
     */
    private int selectTagValue;

    private TextView tvDelete;

    private TextView tvCancel;

    private WholeUploadHistoryAdapter mAdapter;

    /**
     * 保存分享路径，作为集合传递到分享界面
     */
    private List<String> shareList = new ArrayList<String>(16);

    /**
     * 为1时不显示第一条记录
     */
    private int buttonStatus = 0;

    /**
     * True while row taps toggle selection instead of opening the detail screen.
     */
    private boolean editFlag = false;

    private View rootView;


    private DriveNewHistoryTitleActivity.HistoryCallBack callback;

    /**
     * A value of 1 makes the next init or refersh drop the first record after reversal; set it
     * before those calls for it to take effect.
     */
    public void setButtonStatus(int type) {
        this.buttonStatus = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_title, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initView();
        init();
    }

    /**
     * Row selections are reset as well, because init rebuilds showList with every entry
     * unselected.
     */
    public void refersh() {
        if (editFlag) {
            cbSelectAll.setChecked(false);
        }
        init();
    }

    private void initView() {
        tvNoLogcat = rootView.findViewById(R.id.tv_no_history);
        tvNoLogcat.setVisibility(View.GONE);
        tvNoLogcat.setText(getResources().getString(R.string.acceptance_no_history_toast));

        llOption = rootView.findViewById(R.id.ll_option);
        viewOption = rootView.findViewById(R.id.view_option);

        lvSsid = rootView.findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the tap flips this row's selection, and select-all is checked only
                // when the selected count equals the row count.
                if (editFlag) {
                    showList.get(position).setSelected(!showList.get(position).isSelected());
                    if (getSelectedList().size() == showList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    // Guards the read of titleList, which may be shorter than the rows the list
                    // shows.
                    if (position < titleList.size()) {
                        Intent intent = new Intent(getActivity(), DriveHistoryDetailTitleActivity.class);
                        intent.putExtra("TitleId", titleList.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });

        llSelectAll = rootView.findViewById(R.id.ll_select_all);
        cbSelectAll = rootView.findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);

        tvDelete = rootView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);

        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Collects the titleList records whose rows are selected, in row order; if a selected row has
     * no matching record it returns what it has gathered so far.
     */
    private List<DriveInfoTitle> getSelectedList() {
        List<DriveInfoTitle> tempList = new ArrayList<DriveInfoTitle>(16);
        int size = showList.size();
        for (int i = 0; i < size; i++) {
            if (showList.get(i).isSelected()) {
                if (i >= titleList.size()) {
                    return tempList;
                }
                tempList.add(titleList.get(i));
            }
        }
        return tempList;
    }

    /**
     * 这里完成初始化
     */
    public void init() {
        // A new DAO is made on each call and the whole record list is reread.
        DriveTitleDao titleDao = new DriveTitleDao(context);
        titleList = titleDao.queryAll();
        // No records: the list and bottom bar are hidden, the empty text is shown, and the host is
        // told to hide its more button.
        if (titleList == null || titleList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            showOption(false);
            if (callback != null) {
                callback.showMore(false);
            }
        } else {
            // Reverses the DAO order, so the first row is the last record the query returned.
            Collections.reverse(titleList);
            if (titleList == null || titleList.isEmpty()) {
                showList.clear();
            } else {
                // Example: DAO order A, B, C becomes C, B, A, and with status 1 becomes B, A; a
                // single record leaves an empty list, which showAdapter turns into the empty view.
                if (buttonStatus == 1) {
                    titleList.remove(0);
                }

                showList.clear();
                int size = titleList.size();
                for (int i = 0; i < size; i++) {
                    WholeHistorySelected history = new WholeHistorySelected();
                    history.setSelected(false);
                    // Each row shows only the record's time, formatted as "yyyy.MM.dd HH:mm:ss".
                    history.setFileName(TimeUtil.long2Time(titleList.get(i).getTime(), "yyyy.MM.dd HH:mm:ss"));
                    showList.add(history);
                }
            }
            showAdapter();
        }
    }

    /**
     * Creates the adapter on the first non-empty call and afterwards passes showList to setList;
     * it also switches between the list and the empty text and updates the host's more button.
     */
    private void showAdapter() {
        if (showList == null || showList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            showOption(false);
            if (callback != null) {
                callback.showMore(false);
            }
        } else {
            if (callback != null) {
                callback.showMore(true);
            }
            lvSsid.setVisibility(View.VISIBLE);
            tvNoLogcat.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new WholeUploadHistoryAdapter(context, showList);
                lvSsid.setAdapter(mAdapter);
            } else {
                mAdapter.setList(showList);
            }
        }
    }

    /**
     * Shows or hides the bottom bar and its divider view together.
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

    /**
     * 底部点击弹出显示
     * @param tag tag
     */
    public void setOprationTag(int tag) {
        // Ignored when there are no rows; a non-empty showList means init has already run
        // showAdapter, so mAdapter exists here. Tag 0 leaves edit mode and any other value enters
        // it, but only 1 and 3 relabel the action button.
        if (!showList.isEmpty()) {
            if (tag == 0) {
                editFlag = false;
            } else {
                editFlag = true;
            }
            mAdapter.setEditMode(editFlag);
            showOption(editFlag);
            selectTagValue = tag;
            if (selectTagValue == 1) {
                tvDelete.setText(getResources().getString(R.string.acceptance_history_delete));
            } else if (selectTagValue == 3) {
                tvDelete.setText(getResources().getString(R.string.acceptance_drive_shared));
            }
        }
    }

    /**
     * 二次确认结果
     * @param id 1-删除选择的历史；3-分享
     */
    @Override
    public void confirm(int id) {
        // Id 1 comes back from the delete confirm dialog, and id 3 is passed straight from
        // onClick.
        switch (id) {
            case 1:
                deleteFile();
                break;
            case 3:
                shareFile();
                break;
            default:
                break;
        }
    }

    /**
     * Walks from the last row down, so removing index i does not shift rows not yet visited.
     * Example: with rows 1 and 3 of four selected, row 3 goes first, then row 1, leaving the old
     * rows 0 and 2. Each selected record is deleted from the DAO, its spreadsheet under
     * SAVE_XLS_DIR is removed if it has a name, and both lists drop index i.
     */
    private void deleteFile() {
        int size = showList.size();
        DriveTitleDao dao = new DriveTitleDao(context);
        for (int i = size - 1; i >= 0; i--) {
            if (showList.get(i).isSelected()) {
                dao.deleteId(titleList.get(i));
                String path = titleList.get(i).getExcelTitle();
                if (!StringUtils.isEmpty(path)) {
                    path = DriveLineCharFragment.SAVE_XLS_DIR + path;
                    deleteFile(path);
                }
                titleList.remove(i);
                showList.remove(i);
            }
        }

        showAdapter();
        callback.refresh();
        EasyToast.getInstence()
                .showShort(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * delete file
     * @param sPath sPath
     * @return True if this file was deleted
     */
    public boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 文件存在则进行删除
        if (file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * Running byte total of the selected files that exist, rebuilt on each shareFile call.
     */
    private long fileLength;

    /**
     * Builds the path of each selected record; a path whose file is missing is still added but
     * adds no size. Once the total passes 10 MiB (10,485,760 bytes) a tip dialog is shown and
     * nothing is shared. Example: files of 6 MB and 5 MB pass the limit at the second file.
     */
    private void shareFile() {
        shareList.clear();
        List<DriveInfoTitle> tempuInfoList = getSelectedList();
        int size = tempuInfoList.size();
        fileLength = 0;
        for (int j = 0; j < size; j++) {
            String sharePath = DriveLineCharFragment.SAVE_XLS_DIR + tempuInfoList.get(j).getExcelTitle();
            File file = new File(sharePath);
            if (file.exists() && file.isFile()) {
                fileLength = fileLength + FileUtils.getFileSize(sharePath);
            }
            if (fileLength > 10 * 1024 * 1024) {

                // 文件超过10M给个信息提示
                CommonTipsDialog commonTipsDialog = new CommonTipsDialog(context,
                        getResources().getString(R.string.acceptance_image_share_max_toast),
                        getResources().getString(R.string.acceptance_confirm_button));
                commonTipsDialog.show();
                return;
            } else {
                shareList.add(sharePath);
            }
        }
        String text = getResources().getString(R.string.acceptance_drive_share_message);
        String title = getResources().getString(R.string.acceptance_drive_share_title);
        // Exactly one path goes through the single-attachment send; any other count goes through
        // the multiple-attachment send.
        if (shareList.size() != 1) {
            ShareManager.getInstance().sendEmailShareMultipleAll(context, shareList, title, text);
        } else {
            ShareManager.getInstance().sendEmailSingal(context, shareList.get(0), title, text);
        }
    }

    /**
     * Dismissing the confirm dialog needs no action; selections stay as they are.
     */
    @Override
    public void cancel(int id) {
    }

    public void setCallBack(DriveNewHistoryTitleActivity.HistoryCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Tells the host to leave edit mode, then clears every row selection and the
            // select-all box.
            callback.cancelEdit();
            int size = showList.size();
            for (int i = 0; i < size; i++) {
                showList.get(i).setSelected(false);
            }
            showAdapter();
            cbSelectAll.setChecked(false);
        } else if (id == R.id.ll_select_all) {
            // The select-all row flips the checkbox itself, then copies its new state to every
            // row.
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
        } else if (id == R.id.tv_delete) {
            // Sharing proceeds with no dialog; deleting opens a confirm dialog with id 1, whose
            // answer returns through confirm.
            if (selectTagValue == 3) {
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(context,
                            getString(R.string.acceptance_history_select_null_share_toast));
                } else {
                    confirm(3);
                }
            } else if (selectTagValue == 1) {
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(context,
                            getString(R.string.acceptance_history_select_null_delete_toast));
                } else {
                    CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(context,
                            getResources().getString(R.string.acceptance_history_delete_dialog_message), this, 1);
                    commonConfirmDialog.show();
                }
            }
        }
    }
}
