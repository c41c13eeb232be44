/*
 * Lists saved Wi-Fi monitor history records and lets the user open one, or pick several to export,
 * delete or compare. Records are loaded once into titleList, and each wrapper there carries its
 * own selection flag. An operation code in tag decides which list is shown and acted on. In
 * compare mode the list is filtered to comparable records, but those are the same objects as in
 * titleList. A More popup enters edit mode, the option bar runs the chosen action through
 * oprateOption, and confirm performs the export or delete and then leaves edit mode.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.PopupWindowMore;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter.WifiMonitorTitleHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorTitleHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorGetResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.presenter.WiFiMonitorHistoryListPresenter;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.view.window.OperatePopupWindow;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ConfirmCallBack so that the delete confirmation dialog, and the export path directly,
 * can call back into confirm.
 */
public class WifiMonitorHistoryListActivity extends BaseActivity implements View.OnClickListener, ConfirmCallBack {
    private static final int OPERATE_TAG_COMPARE = 4;

    private WiFiMonitorHistoryListPresenter presenter;

    private ListView lvSsid;

    private CheckBox cbSelectAll;

    /**
     * Master list of all records for this screen, and the owner of each record's selection flag;
     * getCompareList and getSelectedList return new lists that hold these same objects.
     */
    private List<WifiMonitorTitleHistory> titleList = new ArrayList<>(16);

    private WifiMonitorTitleHistoryAdapter mAdapter;

    private Context context;

    private TextView tvNoHistory;

    // 对勾二级菜单
    private OperatePopupWindow popupWindow;

    private LinearLayout llOption; // 操作栏

    private TitleBar titleBar;

    private View viewOption; // 操作栏分隔线

    private TextView tvOption;

    private TextView tvCancel;

    /**
     * True between choosing an operation from the More popup and confirming or cancelling it;
     * while true, a list tap toggles selection instead of opening a record.
     */
    private boolean isEditMode = false;

    private LinearLayout llSelectAll;

    private int tag; // 操作类型 0：初始值 1：删除 3：分享 4：报表对比

    /**
     * 开始多选模式时，用来控制显示popupWindow
     */
    private PopupWindow mPopupWindow = null;

    private PopupWindowMore popupWindowMore = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping_history_title);
        context = this;
        presenter = new WiFiMonitorHistoryListPresenter(this, 1);
        // Views must be looked up before initView, because showAdapter there touches lvSsid,
        // tvNoHistory and titleBar.
        findView();
        initView();
    }

    private void findView() {
        tvNoHistory = findViewById(R.id.tv_no_history);

        titleBar = findViewById(R.id.ll_title);

        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_history_page_title), this);
        lvSsid = findViewById(R.id.lv_ssid);

        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The index from the click is resolved against the list the adapter is showing,
                // which is the filtered compare list in compare mode; otherwise the position would
                // point at the wrong record.
                List<WifiMonitorTitleHistory> tempList;

                if (tag == OPERATE_TAG_COMPARE) {
                    tempList = getCompareList();
                } else {
                    tempList = titleList;
                }

                if (isEditMode) {
                    tempList.get(position).setSelected(!tempList.get(position).isSelected());
                    // Keeps the select-all box in step with the selection: it is checked only when
                    // the selected count equals the shown count, e.g. 3 of 3 checks it and 2 of 3
                    // clears it.
                    if (getSelectedList().size() != tempList.size()) {
                        cbSelectAll.setChecked(false);
                    } else {
                        cbSelectAll.setChecked(true);
                    }
                    showAdapter();
                } else {
                    Intent intent = new Intent(
                            WifiMonitorHistoryListActivity.this,
                            WifiMonitorNewDetailResultActivity.class);
                    // Outside edit mode a tap loads the full result for that record's title; if
                    // the load returns null, a toast is shown and no activity starts.
                    WifiMonitorGetResult wifiMonitorGetResult = new WifiMonitorGetResult();
                    WifiMonitorResult result = wifiMonitorGetResult.getWifiMonitorResult(context,
                            tempList.get(position).getTitle());
                    if (null == result) {
                        EasyToast.getInstence().showShort(context, "数据不存在！");
                    } else {
                        intent.putExtra("WifiMonitorResult", result);
                        startActivity(intent);
                    }
                }
            }
        });
        llOption = findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);
        llSelectAll = findViewById(R.id.ll_select_all);
        cbSelectAll = findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        tvOption = findViewById(R.id.tv_option);
        tvOption.setOnClickListener(this);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    private void initView() {
        // A null result from the DAO is treated as an empty list, so the screen falls through to
        // the empty state and does not fail.
        List<WifiMonitorTitle> tempList = new WifiMonitorTitleDao(this)
                .querytTitleByType(1);
        if (null == tempList) {
            tempList = new ArrayList<>(16);
        }
        // The DAO order is reversed before wrapping, so the list shows records in the opposite
        // order to the query result.
        Collections.reverse(tempList);

        int size = tempList.size();
        // Cleared before refilling so that calling initView again does not duplicate entries.
        titleList.clear();
        for (int i = 0; i < size; i++) {
            WifiMonitorTitleHistory history = new WifiMonitorTitleHistory();
            history.setSelected(false);
            history.setTitle(tempList.get(i));
            titleList.add(history);
        }
        showAdapter();
    }

    /**
     * Chooses between the empty state and the list; in compare mode an empty filtered list also
     * counts as empty, even when titleList itself has records.
     */
    private void showAdapter() {
        List<WifiMonitorTitleHistory> tempList = new ArrayList<>(16);
        if (titleList.isEmpty()) {
            showEmpty();
        } else {
            if (tag == OPERATE_TAG_COMPARE) {
                tempList = getCompareList();
                if (tempList.isEmpty()) {
                    showEmpty();
                    return;
                }
            } else {
                tempList = titleList;
            }
            // The More button in the title bar is shown only when there is something to list;
            // showEmpty hides it again.
            titleBar.setFirstClickListener(R.mipmap.more_white, this);
            lvSsid.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);

            // The adapter is created on first use and afterwards only receives a new list, so the
            // ListView keeps a single adapter.
            if (null == mAdapter) {
                mAdapter = new WifiMonitorTitleHistoryAdapter(this, tempList);
                lvSsid.setAdapter(mAdapter);
            } else {
                mAdapter.setList(tempList);
            }
        }
    }

    private void showEmpty() {
        lvSsid.setVisibility(View.GONE);
        tvNoHistory.setVisibility(View.VISIBLE);
        showOption(false);
        titleBar.getFirst().setVisibility(View.GONE);
    }

    private void showOption(boolean isEdit) {
        if (isEdit) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    /**
     * 操作文件
     *
     */
    private void operate(int operateTag) {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        // Set first, because showAdapter, getSelectedList, selectAll and confirm all read tag to
        // decide which list and action apply.
        tag = operateTag;
        if (operateTag == 1) { // 删除
            tvOption.setText(GetRes.getString(R.string.acceptance_history_delete));
            mAdapter.setList(titleList);
        } else if (operateTag == 3) { // 导出
            tvOption.setText(GetRes.getString(R.string.acceptance_export_report));
            mAdapter.setList(titleList);
        } else if (operateTag == OPERATE_TAG_COMPARE) { // 对比
            tvOption.setText(GetRes.getString(R.string.acceptance_export_compare));
            // Only comparable records are offered in compare mode, so the adapter's positions
            // follow the filtered list.
            mAdapter.setList(getCompareList());
        }
        isEditMode = true;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Returns the selected records from the current list; in compare mode a selected record that
     * is not comparable is left out.
     */
    private List<WifiMonitorTitleHistory> getSelectedList() {
        List<WifiMonitorTitleHistory> tempList = new ArrayList<>(16);
        List<WifiMonitorTitleHistory> curList = new ArrayList<>(16);
        if (tag == OPERATE_TAG_COMPARE) {
            curList = getCompareList();
        } else {
            curList = titleList;
        }
        int size = curList.size();
        for (int i = 0; i < size; i++) {
            if (curList.get(i).isSelected()) {
                tempList.add(curList.get(i));
            }
        }
        return tempList;
    }

    // 只有类型在1到20之间的记录可参与对比
    private List<WifiMonitorTitleHistory> getCompareList() {
        List<WifiMonitorTitleHistory> tempList = new ArrayList<>(16);

        int size = titleList.size();
        for (int i = 0; i < size; i++) {
            int type = titleList.get(i).getTitle().getWifiMonitorTimes().getType();
            if (type > 0 && type < 21) {
                tempList.add(titleList.get(i));
            }
        }
        return tempList;
    }

    /**
     * Clears the flag on every record in titleList, not only on the shown ones, so no earlier
     * selection carries over into the next operation.
     */
    private void clearTitleList() {
        for (int i = 0; i < titleList.size(); i++) {
            titleList.get(i).setSelected(false);
        }
        cbSelectAll.setChecked(false);
    }

    /**
     * 操作
     *
     */
    private void oprateOption() {
        if (1 == tag) {
            if (getSelectedList().isEmpty()) {
                EasyToast.getInstence()
                        .showShort(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                // Passing this as callback means confirm runs when the user accepts; cancel does
                // nothing and leaves edit mode on.
                CommonConfirmDialog confirmDialog = new CommonConfirmDialog(context,
                        GetRes.getString(R.string.acceptance_history_delete_dialog_message),
                        this, R.id.tv_option);
                confirmDialog.show();
            }
        } else if (3 == tag) {
            List<WifiMonitorTitleHistory> tempSelectedList = getSelectedList();
            if (tempSelectedList.isEmpty()) {
                EasyToast.getInstence()
                        .showShort(this, getString(R.string.acceptance_history_select_null_share_toast));
            } else {
                // Export skips the dialog; the view id passed is not used, because confirm
                // branches on tag.
                confirm(R.id.tv_upload);
            }
        } else if (OPERATE_TAG_COMPARE == tag) {
            List<WifiMonitorTitleHistory> tempSelectedList = getSelectedList();
            // A comparison needs at least two records, so one selected record gives the same toast
            // as none.
            if (tempSelectedList.isEmpty() || tempSelectedList.size() <= 1) {
                EasyToast.getInstence()
                        .showShort(this, getString(R.string.acceptance_history_select_null_compare_toast));
            } else {
                if (!isSameScenes(tempSelectedList)) {
                    EasyToast.getInstence()
                            .showShort(this, getString(R.string.acceptance_history_select_null_compare_same_scenes_toast));
                } else {
                    compareReport(tempSelectedList);
                }
            }
        }
    }

    /**
     * delete
     */
    private void deleteFile() {
        // Walks from the end so that removing index i does not shift the indices still to be
        // visited.
        int size = titleList.size();
        WifiMonitorTitleDao dao = new WifiMonitorTitleDao(context);
        for (int i = size - 1; i >= 0; i--) {
            if (titleList.get(i).isSelected()) {
                // Each selected record is deleted from storage first and then from the in-memory
                // list, which keeps the two in step.
                dao.deleteTitleById(titleList.get(i).getTitle());
                titleList.remove(i);
            }
        }
        showAdapter();
        EasyToast.getInstence()
                .showShort(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * share
     */
    private void exportExcel() {
        // Works on a copy, so removing the unselected entries leaves titleList untouched.
        List<WifiMonitorTitleHistory> list = new ArrayList<>();
        list.addAll(titleList);
        int size = list.size();
        for (int i = size - 1; i >= 0; i--) {
            if (!list.get(i).isSelected()) {
                list.remove(i);
            }
        }

        presenter.createExcel(list);
        EasyToast.getInstence().showShort(context, getString(R.string.acceptance_export_success_toast));
    }

    /**
     * Allows mixed types only when both types are below 3. Example: types 1 and 2 pass, 1 and 3
     * fail, 3 and 3 pass because equal types are never compared further. The first record is the
     * reference, so the caller must pass a non-empty list.
     */
    private boolean isSameScenes(List<WifiMonitorTitleHistory> tempSelectedList) {
        boolean result = true;

        int type = tempSelectedList.get(0).getTitle().getWifiMonitorTimes().getType();

        int size = tempSelectedList.size();
        for (int i = 0; i < size; i++) {
            if (type != tempSelectedList.get(i).getTitle().getWifiMonitorTimes().getType()) {//数据类型不一致
                if (type >= 3 //类型大于等于3时不支持混合对比
                        || tempSelectedList.get(i).getTitle().getWifiMonitorTimes().getType() >= 3) {
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * Sends only the title entities; ArrayList is serializable, which makes the cast valid for
     * putExtra.
     */
    private void compareReport(List<WifiMonitorTitleHistory> tempSelectedList) {
        Intent intent = new Intent(this,
                WifiMonitorHistoryReportCompareActivity.class);
        List<WifiMonitorTitle> allTitle = new ArrayList<WifiMonitorTitle>();
        int size = tempSelectedList.size();
        for (int i = 0; i < size; i++) {
            allTitle.add(tempSelectedList.get(i).getTitle());
        }
        intent.putExtra("WifiMonitorCompareResult", (Serializable) allTitle);
        startActivity(intent);
    }


    /**
     * The box is flipped first and the new state is then copied to every shown record, so in
     * compare mode only comparable records change.
     */
    private void selectAll() {
        List<WifiMonitorTitleHistory> tempList;
        if (tag == OPERATE_TAG_COMPARE) {
            tempList = getCompareList();
        } else {
            tempList = titleList;
        }
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        int size = tempList.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < size; i++) {
                tempList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                tempList.get(i).setSelected(false);
            }
        }
        showAdapter();
    }

    @Override
    public void onClick(View view) {
        // The three More popup entries map to export (first), compare (second) and delete (third).
        int i = view.getId();
        if (i == R.id.tv_title) {
            onBackPressed();

        } else if (i == R.id.iv_first) {
            doClickMore();

        } else if (i == R.id.more_first) {
            operate(3);

        } else if (i == R.id.more_second) {
            operate(OPERATE_TAG_COMPARE);

        } else if (i == R.id.more_third) {
            operate(1);

        } else if (i == R.id.tv_option) {
            oprateOption();

        } else if (i == R.id.tv_cancel) {
            // Cancel resets tag before showing titleList again, so later list taps and selections
            // use the full list.
            tag = 0;
            isEditMode = false;
            mAdapter.setList(titleList);
            mAdapter.setEditMode(isEditMode);
            showOption(isEditMode);
            clearTitleList();

        } else if (i == R.id.ll_select_all) {
            selectAll();
        }
    }

    /**
     * The popup content and window are built once and reused, so the listeners are set only once.
     */
    private void doClickMore() {
        if (popupWindowMore == null) {
            popupWindowMore = new PopupWindowMore(this);
            popupWindowMore.setFirstClickListener(R.mipmap.more_icon, this);
            popupWindowMore.setSecondClickListener(R.mipmap.compare, this);
            popupWindowMore.setThirdClickListener(R.mipmap.title_delete_icon, this);
        }
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(popupWindowMore, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so that taps outside
            // the popup can dismiss it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Guards against showing the same window twice when More is tapped while the popup is
        // open.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(titleBar.getFirst());
        }
    }

    @Override
    public void confirm(int viewId) {
        if (tag == 3) {
            exportExcel();

        } else if (tag == 1) {
            deleteFile();

        }
        // Whatever the action, edit mode ends and every selection is cleared, so the next
        // operation starts from nothing selected.
        isEditMode = false;
        tag = 0;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearTitleList();
    }

    @Override
    public void cancel(int viewId) {
    }
}
