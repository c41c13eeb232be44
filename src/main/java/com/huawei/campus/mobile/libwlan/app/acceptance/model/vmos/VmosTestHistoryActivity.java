/*
 * Shows stored vMOS video test records as a list in the reverse of the order the DAO returns them.
 * Tapping a row opens that record's result screen. The title bar icons switch to a selection mode
 * for deleting or exporting records. onCreate loads VmosHistoryInfoTitle records into infoList and
 * builds a parallel showList of selectable rows, so row i of showList always stands for infoList
 * entry i; the item click and getSelectedList rely on that index match. selectTag (1 for delete, 3
 * for export, 0 for none) decides what the bottom button does, and confirm carries out that action
 * and then leaves selection mode.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos;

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
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VmosTestHistoryActivity extends BaseActivity implements View.OnClickListener, ConfirmCallBack {
    /**
     * Records loaded from the DAO, reversed, indexed the same way as showList; replaced wholesale
     * by initList after a delete.
     */
    private List<VmosHistoryInfoTitle> infoList = new ArrayList<>(16);
    /**
     * One selectable row per infoList entry, holding only title, time and the selected flag;
     * shared by reference with the adapter.
     */
    public List<VmosHistorySelected> showList = new ArrayList<>(16);
    private TitleBar titleBar;
    private ListView lvSsid;
    private VmosHistoryAdapter vmosHistoryAdapter;
    private TextView tvUpload;
    private TextView tvCancel;
    private Context mContext;

    private LinearLayout llOption;
    private View viewOption;
    private LinearLayout llSelectAll;
    private CheckBox cbSelectAll;
    private TextView tvNoHistory;
    /**
     * True while rows toggle selection on tap instead of opening a result.
     */
    private boolean isEdit = false;
    /**
     * Current bottom-button action: 1 deletes, 3 exports; any other value leaves the button label
     * unchanged and the upload click does nothing.
     */
    private int selectTag;
    private VmosHistoryListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmos_test_history);
        mContext = this;
        // The presenter is created before the views because exportExcel depends on it later.
        presenter = new VmosHistoryListPresenter(mContext);
        // Order matters: initView must bind lvSsid, tvNoHistory and the option views before init
        // calls showAdapter, and initList must fill infoList before init copies it into rows.
        initView();
        initList();
        init();
    }

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstClickListener(R.mipmap.title_delete_icon, this);
        titleBar.setSecondClickListener(R.mipmap.more_icon, this);

        tvNoHistory = findViewById(R.id.tv_no_history);
        tvNoHistory.setVisibility(View.GONE);
        tvNoHistory.setText(getResources().getString(R.string.acceptance_no_history_toast));

        llOption = findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);

        lvSsid = findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap flips the row's flag and keeps the select-all box in
                // sync. For example, with 3 rows, selecting the third of three checks the box, and
                // unselecting any row clears it.
                if (isEdit) {
                    showList.get(position).setSelected(!showList.get(position).isSelected());
                    if (getSelectedList().size() == showList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    // Guards against a row with no matching record, so the result screen is never
                    // opened for an index past infoList.
                    if (position < infoList.size()) {
                        // The result screen receives the record id under "TitleId" and a
                        // VmosBasicTestResult filled field by field from the record under
                        // "video_test_result".
                        Intent intent = new Intent(VmosTestHistoryActivity.this, VmosResultActivity.class);
                        intent.putExtra("TitleId", infoList.get(position).getId());
                        VmosBasicTestResult vmosBasicTestResult = new VmosBasicTestResult();
                        vmosBasicTestResult.setvMOS(infoList.get(position).getvMOS());
                        vmosBasicTestResult.setsLoading(infoList.get(position).getsLoading());
                        vmosBasicTestResult.setsQuality(infoList.get(position).getsQuality());
                        vmosBasicTestResult.setsStalling(infoList.get(position).getsStalling());
                        vmosBasicTestResult.setInitialBufferingDuration(infoList.get(position).getInitialBufferingDuration());
                        vmosBasicTestResult.setStallingRatio(infoList.get(position).getStallingRatio());
                        vmosBasicTestResult.setTotalPlayDuration(infoList.get(position).getTotalPlayDuration());
                        vmosBasicTestResult.setDlSpeedForPlay(infoList.get(position).getDlSpeedForPlay());
                        vmosBasicTestResult.setDlSpeedForPlayUserPercept(infoList.get(position).getDlSpeedForPlayUserPercept());
                        vmosBasicTestResult.setDLSpeedForTotalProcessFromCreate(infoList.get(position).getDLSpeedForTotalProcessFromCreate());
                        vmosBasicTestResult.setDLSpeedForTotalProcessFromCreateUserPercept(infoList.get(position).getDLSpeedForTotalProcessFromCreateUserPercept());
                        vmosBasicTestResult.setPeekDlSpeed(infoList.get(position).getPeekDlSpeed());
                        vmosBasicTestResult.setInitPeekDLSpeed(infoList.get(position).getInitPeekDLSpeed());
                        vmosBasicTestResult.setPingNumBytesVideoServerAvgRTT(infoList.get(position).getPingNumBytesVideoServerAvgRTT());
                        vmosBasicTestResult.setFirstReachableHopAvgRtt(infoList.get(position).getFirstReachableHopAvgRtt());

                        vmosBasicTestResult.setIMEI(infoList.get(position).getIMEI());
                        vmosBasicTestResult.setUEModel(infoList.get(position).getUEModel());
                        vmosBasicTestResult.setNetworkType(infoList.get(position).getNetworkType());
                        vmosBasicTestResult.setPLMN(infoList.get(position).getPLMN());
                        vmosBasicTestResult.setNetworkOperatorName(infoList.get(position).getNetworkOperatorName());
                        vmosBasicTestResult.setLAC(infoList.get(position).getLAC());
                        vmosBasicTestResult.setSsid(infoList.get(position).getSsid());
                        vmosBasicTestResult.setBssid(infoList.get(position).getBssid());
                        vmosBasicTestResult.setLinkSpeed(infoList.get(position).getLinkSpeed());
                        vmosBasicTestResult.setChannel(infoList.get(position).getChannel());
                        vmosBasicTestResult.setChannelWidth(infoList.get(position).getChannelWidth());
                        vmosBasicTestResult.setRssi(infoList.get(position).getRssi());
                        vmosBasicTestResult.setVideoQuality(infoList.get(position).getVideoQuality());

                        intent.putExtra("video_test_result",vmosBasicTestResult);
                        startActivity(intent);
                    }
                }

            }
        });

        llSelectAll = findViewById(R.id.ll_select_all);
        cbSelectAll = findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);

        tvUpload = findViewById(R.id.tv_upload);
        tvUpload.setOnClickListener(this);

        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    private void initList() {
        VmosHistoryInfoTitleDao infoDao = new VmosHistoryInfoTitleDao(mContext);
        // Only records of type 0 are listed; a null result becomes an empty list so later size
        // checks and the reverse are safe.
        infoList = infoDao.queryAllByType(0);
        if (infoList == null) {
            infoList = new ArrayList<>(16);
        }
        Collections.reverse(infoList);
    }

    private void init() {
        // Cleared first so rebuilding after a delete does not append to stale rows.
        showList.clear();
        for (int i = 0; i < infoList.size(); i++) {
            VmosHistorySelected info = new VmosHistorySelected();
            info.setTestTitle(infoList.get(i).getTitle());
            info.setDateTime(infoList.get(i).getTime());
            info.setSelected(false);
            showList.add(info);
        }
        showAdapter();
    }

    private void showAdapter() {
        // With no rows, the list is hidden, the empty-history text is shown, and the option bar is
        // hidden.
        if (showList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
            showOption(false);
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            // The adapter is created once and bound to lvSsid; later refreshes hand it the same
            // showList.
            if (vmosHistoryAdapter == null) {
                vmosHistoryAdapter = new VmosHistoryAdapter(this, showList);
                lvSsid.setAdapter(vmosHistoryAdapter);
            } else {
                vmosHistoryAdapter.setList(showList);
            }
            // Reapplying the current tag keeps the selection mode and button label consistent
            // after every refresh.
            setOprationTag(selectTag);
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

    /**
     * Maps selected row indices to their records. For example, if rows 0 and 2 are selected, the
     * result is infoList entries 0 and 2. The scan stops at the first selected index that has no
     * record.
     */
    private List<VmosHistoryInfoTitle> getSelectedList() {
        List<VmosHistoryInfoTitle> selectedList = new ArrayList<>(16);
        int size = showList.size();
        for (int i = 0; i < size; i++) {
            if (showList.get(i).isSelected()) {
                if (i >= infoList.size()) {
                    return selectedList;
                }
                selectedList.add(infoList.get(i));
            }
        }
        return selectedList;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel leaves selection mode and clears every selection but keeps selectTag, so the next
        // refresh or entry reuses it.
        if (id == R.id.tv_cancel) {
            isEdit = false;
            vmosHistoryAdapter.setEditMode(isEdit);
            showOption(isEdit);
            clearfileList();
        } else if (id == R.id.ll_select_all) {
            selectAll();
        } else if (id == R.id.tv_upload) {
            // Delete asks for confirmation first: the dialog gets this activity as its callback
            // with id 1, matching the delete branch in confirm. Export (tag 3) calls confirm(3)
            // directly, with no dialog.
            if (selectTag == 1) {
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(mContext, getString(R.string.acceptance_history_select_null_delete_toast));
                } else {
                    CommonConfirmDialog confirmDialog = new CommonConfirmDialog(mContext, getResources()
                            .getString(R.string.acceptance_history_delete_dialog_message), this, 1);
                    confirmDialog.show();
                }
            } else if (selectTag == 3) {
                if (getSelectedList().isEmpty()) {
                    EasyToast.getInstence().showShort(mContext, getString(R.string.acceptance_history_select_null_share_toast));
                } else {
                    confirm(3);
                }
            }
        } else if (id == R.id.iv_first) {
            // The first title icon enters delete mode only when there is at least one record;
            // otherwise it shows a toast.
            if (showList.isEmpty()) {
                EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_no_history_toast));
            } else {
                setOprationTag(1);
            }


        } else if (id == R.id.iv_second) {
            if (showList.isEmpty()) {
                EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_no_history_toast));
            } else {
                setOprationTag(3);
            }
        } else if (id == R.id.tv_title) {
            // Tapping the title closes the screen.
            super.onBackPressed();
            finish();
        }
    }

    /**
     * When showList is empty, only the tag is stored. Otherwise tag 0 leaves selection mode and
     * any other value enters it, showing the option bar. The button label changes only for 1
     * (delete) and 3 (export).
     */
    public void setOprationTag(int oprationTag) {
        selectTag = oprationTag;
        if (!showList.isEmpty()) {
            if (oprationTag == 0) {
                isEdit = false;
            } else {
                isEdit = true;
            }
            vmosHistoryAdapter.setEditMode(isEdit);
            showOption(isEdit);
            if (selectTag == 1) {
                tvUpload.setText(getResources().getString(R.string.acceptance_history_delete));
            } else if (selectTag == 3) {
                tvUpload.setText(getResources().getString(R.string.acceptance_export_report));
            }
        }
    }

    private void selectAll() {
        // The checkbox is toggled first, and its new state is then written to every row, so one
        // tap selects all rows or clears them all.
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
     * Resets every row's flag and the select-all box without refreshing the adapter.
     */
    private void clearfileList() {
        if (showList != null) {
            for (int i = 0; i < showList.size(); i++) {
                showList.get(i).setSelected(false);
            }
            cbSelectAll.setChecked(false);
        }
    }

    @Override
    public void confirm(int id) {
        // After deleting, the records are reloaded from the DAO and the rows rebuilt, because the
        // remaining records shift indices and showList must match infoList again.
        if (id == 1) {
            deleteFile();
            initList();
            init();
        } else if (id == 3) {
            exportExcel();
        }
        // Both actions end in normal mode with no rows selected.
        isEdit = false;
        vmosHistoryAdapter.setEditMode(isEdit);
        showOption(isEdit);
        clearfileList();
    }

    /**
     * Dismissing the confirmation dialog changes nothing, so the selection and selection mode stay
     * as they were.
     */
    @Override
    public void cancel(int id) {

    }

    /**
     * Each selected record is removed through a new DAO instance, one deleteId call per record.
     * The in-memory lists are not touched here; confirm reloads them afterwards.
     */
    private void deleteFile() {
        List<VmosHistoryInfoTitle> delList = getSelectedList();
        int size = delList.size();
        VmosHistoryInfoTitleDao infoDao = new VmosHistoryInfoTitleDao(mContext);
        for (int i = 0; i < size; i++) {
            infoDao.deleteId(delList.get(i));
        }
    }

    /**
     * The selected records are passed to the presenter's createExcel, and then the export success
     * toast is shown.
     */
    private void exportExcel() {

        List<VmosHistoryInfoTitle> delList = getSelectedList();
        presenter.createExcel(delList);
        EasyToast.getInstence().showShort(mContext, getString(R.string.acceptance_export_success_toast));
    }
}
