/*
 * Shows the stored roaming history records as a list and lets the user pick records to delete or
 * share. initList loads the titles from HistoryRecordInfoTitleDao and reverses their order. init
 * and refreshNew wrap each title in a RoamHistorySelected, so showList index i always matches
 * titleList index i. showAdapter rebuilds the list adapter, swaps in the empty view, and tells the
 * host through callback.showMore whether it has records. selectTag, set by the host through
 * setOprationTag, decides whether the action button deletes (1) or shares (3). Delete goes through
 * a confirm dialog that calls back confirm(1), while share calls confirm(3) directly, and both end
 * by leaving edit mode and notifying the host.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryScreenInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryScreenInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary.RoamHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary.RoamHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fragment is its own click listener for the select-all row, the action button and the cancel
 * button, and it is the confirm dialog's callback, which returns dialog id 1 for delete.
 */
public class RoamHistoryListFragment extends Fragment implements View.OnClickListener, ConfirmCallBack {
    private ListView ssidLv;
    private TextView tvNoLogcat;
    private View viewOption;
    private LinearLayout llSelectAll;
    private CheckBox cbSelectAll;
    private TextView tvDelete;
    private TextView tvCancel;
    private LinearLayout optionLL;
    private Context mContext;
    private View rootView;
    /**
     * True while the page is in delete or share selection mode; item taps then toggle selection
     * instead of opening the record.
     */
    private boolean isEdit;
    /**
     * Holds 0, 1 or 3 as passed to setOprationTag; it is kept so showAdapter can apply it again
     * after rebuilding the adapter.
     */
    private int selectTag; // 记录被菜单选中的选项

    /**
     * In reversed DAO order; its positions line up with showList, and getSelectedList and item
     * clicks depend on that.
     */
    private List<HistoryRecordInfoTitle> titleList = new ArrayList<>(16); //标题列表
    /**
     * One wrapper per title in the same order; the selection flags live here, not on the titles.
     */
    private List<RoamHistorySelected> showList = new ArrayList<>(16);
    /**
     * Reused by getSelectList: its contents are replaced on each call, so a caller holding the
     * returned list sees it change later.
     */
    private List<RoamHistorySelected> selectList = new ArrayList<>(16);
    private RoamHistoryAdapter roamHistoryAdapter;
    private RoamTitleNewActivity.HistoryCallBack callback;
    /**
     * File paths collected for sharing; cleared at the start of each share.
     */
    private List<String> shareList = new ArrayList<>(16);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up every child view from it in onActivityCreated.
        rootView = inflater.inflate(R.layout.activity_fragment_histitle, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Order matters: initView binds the views that showAdapter touches, and initList must fill
        // titleList before init wraps it.
        initView();
        initList();
        init();
    }

    private void init() {
        // Cleared first so repeated calls do not duplicate rows; rebuilding also resets every
        // selection to false.
        showList.clear();
        for (int i = 0; i < titleList.size(); i++) {
            RoamHistorySelected roam = new RoamHistorySelected();
            roam.setTitle(titleList.get(i));
            roam.setDateTime(titleList.get(i).getTime());
            roam.setFilename(titleList.get(i).getTitle());
            roam.setSelected(false);

            showList.add(roam);
        }
        showAdapter();
    }

    /**
     * 取消按钮点击回调函数
     */
    public void performClick() {
        // Leaves edit mode and clears selection without calling the host callback, unlike the
        // cancel button path; it assumes the adapter already exists, which showAdapter creates
        // only for a non-empty list.
        isEdit = false;
        roamHistoryAdapter.setEditMode(isEdit);
        showOption(isEdit);
        clearfileList();
    }

    /**
     * 返回选择列表
     *
     * @return List<RoamHistorySelected>
     */
    public List<RoamHistorySelected> getSelectList() {
        // Rebuilt from the current flags on every call, and the same list instance is returned
        // each time.
        selectList.clear();
        for (int i = 0; i < showList.size(); i++) {
            if (showList.get(i).isSelected()) {
                selectList.add(showList.get(i));
            }
        }
        return selectList;
    }

    public void refreshNew() {
        // Reloads from the database so records deleted or added elsewhere show up.
        initList();

        if (isEdit) {
            // Reset because every rebuilt wrapper below starts unselected.
            cbSelectAll.setChecked(false);
        }

        showList.clear();
        for (int i = 0; i < titleList.size(); i++) {
            RoamHistorySelected roamnew = new RoamHistorySelected();
            roamnew.setTitle(titleList.get(i));
            roamnew.setDateTime(titleList.get(i).getTime());
            roamnew.setFilename(titleList.get(i).getTitle());
            roamnew.setSelected(false);

            showList.add(roamnew);
        }

        // In the empty case the option bar is always hidden here, whereas showAdapter hides or
        // shows it according to isEdit.
        if (showList.isEmpty()) {
            ssidLv.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            showOption(false);
            if (callback != null) {
                callback.showMore(false);
            }
        } else { // 有历史记录的话
            ssidLv.setVisibility(View.VISIBLE);
            tvNoLogcat.setVisibility(View.GONE);
            showAdapter();
        }
    }

    /**
     * 显示适配器
     */
    private void showAdapter() {
        if (showList.isEmpty()) {
            ssidLv.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            showOption(isEdit);
            if (callback != null) {
                callback.showMore(false);
            }
        } else {
            ssidLv.setVisibility(View.VISIBLE);
            tvNoLogcat.setVisibility(View.GONE);
            // Lets the host show the title-bar action icons only when there are records.
            if (callback != null) {
                callback.showMore(true);
            }

            // A new adapter is built over the same showList each time; setting it again redraws
            // every row with the current selection flags.
            if (roamHistoryAdapter == null) {
                roamHistoryAdapter = new RoamHistoryAdapter(mContext, showList);
                ssidLv.setAdapter(roamHistoryAdapter);
            } else {
                roamHistoryAdapter = new RoamHistoryAdapter(mContext, showList);
                ssidLv.setAdapter(roamHistoryAdapter);
            }
            // Applies the stored tag again so the new adapter gets the right edit mode and the
            // action button the right label.
            setOprationTag(selectTag);
        }
    }

    /**
     * 显示操作栏
     *
     * @param isEdit true为是编辑状态
     */
    private void showOption(boolean isEdit) {
        if (isEdit) {
            optionLL.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            optionLL.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    // 获取数据库的数据
    private void initList() {
        HistoryRecordInfoTitleDao dao = new HistoryRecordInfoTitleDao(mContext);
        titleList = dao.queryAll();
        // A null result is treated as no records.
        if (titleList == null) {
            titleList = new ArrayList<>(16);
        }
        // Reversed in place, so the rows appear in the opposite order to the one queryAll returns.
        Collections.reverse(titleList);
    }

    private void initView() {
        mContext = getActivity();
        tvNoLogcat = (TextView) rootView.findViewById(R.id.tv_no_history);
        // Hidden until showAdapter or refreshNew decides whether the list is empty.
        tvNoLogcat.setVisibility(View.GONE);
        tvNoLogcat.setText(getResources().getString(R.string.acceptance_no_history_toast));
        optionLL = (LinearLayout) rootView.findViewById(R.id.ll_option);
        viewOption = rootView.findViewById(R.id.view_option);
        ssidLv = (ListView) rootView.findViewById(R.id.lv_ssid);
        ssidLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEdit) {
                    // In edit mode a tap flips that row; the select-all box is then checked only
                    // when every row is selected, for example 3 of 3 but not 2 of 3.
                    showList.get(position).setSelected(!showList.get(position).isSelected());
                    if (getSelectedList().size() == showList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else if (position < titleList.size()) {
                    Intent intent = new Intent(getActivity(), RoamHistoryNewActivity.class);
                    intent.putExtra("TitleId", titleList.get(position).getId());
                    intent.putExtra("hasHistory", "yes");
                    startActivity(intent);
                }
            }
        });
        llSelectAll = (LinearLayout) rootView.findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) rootView.findViewById(R.id.cb_select_all);
        // The listener is on the row, not the checkbox, because selectAll flips the checkbox
        // itself.
        llSelectAll.setOnClickListener(this);
        // This view is the shared delete/share action button; setOprationTag sets its label.
        tvDelete = (TextView) rootView.findViewById(R.id.tv_upload);
        tvDelete.setOnClickListener(this);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    /**
     * 获取选中项对应的标题列表
     *
     * @return 选中的标题列表
     */
    private List<HistoryRecordInfoTitle> getSelectedList() {
        // Maps the selected showList positions to the titles at the same positions; at the first
        // selected position beyond titleList it stops and returns what it has so far.
        List<HistoryRecordInfoTitle> tempList = new ArrayList<>(16);
        for (int i = 0, size = showList.size(); i < size; i++) {
            if (showList.get(i).isSelected()) {
                if (i >= titleList.size()) {
                    return tempList;
                } else {
                    tempList.add(titleList.get(i));
                }
            }
        }
        return tempList;
    }

    @Override
    public void confirm(int id) {
        // Id 1 comes from the delete dialog and id 3 from the share button in onClick.
        if (id == 1) {
            deleteFile();

            // Reloaded and rebuilt after deleting so the removed rows disappear.
            initList();
            init();
        } else if (id == 3){
            shareFile();
        }

        // After either action the page leaves edit mode and clears its selection; the host then
        // refreshes the other page, and its cancelEdit resets both pages through
        // setOprationTag(0).
        isEdit = false;
        roamHistoryAdapter.setEditMode(isEdit);
        showOption(isEdit);
        clearfileList();
        callback.refresh();
        callback.cancelEdit();
    }

    /**
     * 分享文件
     */
    private void shareFile() {
        shareList.clear();
        List<HistoryRecordInfoTitle> list = getSelectedList();
        for (int i = 0, size = list.size(); i < size; i++) {
            // For each selected title it adds the path of the first HistoryScreenInfo and the
            // first ShareExcelInfo, if present, so one title adds 0, 1 or 2 paths; two titles with
            // both give 4 paths.
            HistoryScreenInfoDao infoDao = new HistoryScreenInfoDao(mContext);
            List<HistoryScreenInfo> screenList = infoDao.getListByTitle(list.get(i));
            if (!screenList.isEmpty()) {
                shareList.add(screenList.get(0).getFilepath());
                Log.e("sym", screenList.get(0).getFilepath());
            }

            ShareExcelInfoDao excelDao = new ShareExcelInfoDao(mContext);
            List<ShareExcelInfo> excelList = excelDao.getListByTitle(list.get(i));
            if (!excelList.isEmpty()) {
                shareList.add(excelList.get(0).getFilepath());
                Log.e("sym", excelList.get(0).getFilepath());
            }
        }

        String title = getString(R.string.acceptance_roam_report_share_title);
        String text = getString(R.string.acceptance_roam_report_share_message);

        // Exactly one path uses the single-attachment send; any other count, zero included, goes
        // to the multiple send.
        if (shareList.size() == 1) {
            ShareManager.getInstance().sendEmailSingal(mContext, shareList.get(0), title, text);
        } else {
            ShareManager.getInstance().sendEmailMultiple(mContext, shareList, title, text);
        }
    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        // Only the title records are deleted here, through deleteId, one call per selected title.
        List<HistoryRecordInfoTitle> list = getSelectedList();
        int size = list.size();
        HistoryRecordInfoTitleDao titleDao = new HistoryRecordInfoTitleDao(mContext);
        for (int i = 0; i < size; i++) {
            titleDao.deleteId(list.get(i));
        }
    }

    /**
     * Dismissing the dialog keeps the current selection and edit mode.
     */
    @Override
    public void cancel(int id) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Performs the same reset as the end of confirm, without running any action.
        if (id == R.id.tv_cancel) {
            isEdit = false;
            roamHistoryAdapter.setEditMode(isEdit);
            showOption(isEdit);
            clearfileList();
            callback.refresh();
            callback.cancelEdit();
        } else if (id == R.id.ll_select_all) {
            selectAll();
        } else if (id == R.id.tv_upload) {
            // An empty selection only shows a toast; otherwise the dialog with id 1 reports back
            // through confirm(1).
            if (selectTag == 1) { //删除
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(mContext,
                            getString(R.string.acceptance_history_select_null_delete_toast));
                } else {
                    CommonConfirmDialog confirmDialog = new CommonConfirmDialog(mContext,
                            getResources().getString(R.string.acceptance_history_delete_dialog_message),
                            this, 1);
                    confirmDialog.show();
                }
            } else if (selectTag == 3){//分享
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(mContext,
                            getString(R.string.acceptance_history_select_null_share_toast));
                } else {
                    confirm(3);
                }
            }
        }
    }

    /**
     * confirm and onClick call this callback without a null check, so it has to be set before the
     * user can act.
     */
    public void setCallBack(RoamTitleNewActivity.HistoryCallBack callback) {
        this.callback = callback;
    }

    /**
     * 清空fileList
     */
    private void clearfileList() {
        // Clears every row flag and unchecks select-all, but does not redraw the list itself.
        if (showList != null) {
            for (int i = 0; i < showList.size(); i++) {
                showList.get(i).setSelected(false);
            }
            cbSelectAll.setChecked(false);
        }
    }

    /**
     * 设置当前操作数
     *
     * @param tag 0为非编辑状态，1删除，3分享
     */
    public void setOprationTag(int tag) {
        // The tag is stored even when the list is empty, so showAdapter applies it once records
        // appear.
        selectTag = tag;

        // Returning here also avoids touching the adapter, which is not created while the list is
        // empty.
        if (showList.isEmpty()) {
            return;
        }
        // Any nonzero tag enters edit mode.
        if (tag == 0) {
            isEdit = false;
        } else {
            isEdit = true;
        }
        roamHistoryAdapter.setEditMode(isEdit);
        showOption(isEdit);
        // Other tags leave the button label unchanged.
        if (selectTag == 1) { //删除
            tvDelete.setText(getResources().getString(R.string.acceptance_history_delete));
        } else if (selectTag == 3){ //分享
            tvDelete.setText(getResources().getString(R.string.acceptance_drive_shared));
        }
    }

    /**
     * 全选或取消全选
     */
    private void selectAll() {
        // The checkbox is flipped first, and then every row is set to match its new state.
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
}
