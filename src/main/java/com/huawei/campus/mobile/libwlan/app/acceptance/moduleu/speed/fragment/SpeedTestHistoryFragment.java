/*
 * Lists stored speed-test records of one type and lets the user open a record's detail screen or
 * multi-select records for deletion. onCreateView inflates the layout and calls init. init loads
 * the records from SpeedDao by type, reverses them into titleList and binds them through a
 * CommonAdapter. showSelectView turns on selection mode and wires the select-all, cancel and
 * delete controls. titleList is the adapter's backing list, so every mode change or delete changes
 * it in place and then calls notifyDataSetChanged.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SpeedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.history.SpeedTestDetail;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonAdapter;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.ViewHolder;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SpeedTestHistoryFragment extends Fragment {

    private Context mContext;
    private ListView listView;
    /**
     * Rows shown by the adapter, in the reverse of the order queryByType returned. The list is
     * shared with mAdapter, so it is cleared and refilled rather than reassigned.
     */
    private List<TesttingHistory> titleList = new ArrayList<>(16);
    private SpeedDao speedDao;
    private CommonAdapter<TesttingHistory> mAdapter;
    /**
     * Chooses which record type init loads: 0 when true, 1 when false.
     */
    private boolean isInternetMode = false;
    private List<TesttingHistory> tempList = new ArrayList<>(16);
    /**
     * Select-all state, toggled by the select-all row and recomputed after each item tap in
     * selection mode.
     */
    private boolean selectAll = false;
    /**
     * Assigned in showSelectView, the same call that sets showSelect on every record. Item taps
     * read it only for records in that mode.
     */
    private CheckBox cbSelectAll;
    private View rootView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_testing_history,container,false);

        listView = (ListView) rootView.findViewById(R.id.lv_history_time);
        mContext = getActivity();
        init();

        return rootView;

    }

    /**
     * Must be called before the view is created, because init reads the flag once inside
     * onCreateView. A later call does not change the loaded list.
     */
    public void setInternetMode(boolean isInternet) {
        isInternetMode = isInternet;
    }


    private void init() {
        speedDao = new SpeedDao(getActivity());
        if (isInternetMode) {
            tempList = speedDao.queryByType(0);
        } else {
            tempList = speedDao.queryByType(1);
        }
        // Clearing and refilling keeps the list object the adapter will hold. The reverse then
        // shows the last record the DAO returned first.
        titleList.clear();
        titleList.addAll(tempList);
        Collections.reverse(titleList);

        final TextView txtEmptyTip = (TextView) rootView.findViewById(R.id.txtEmptyTip);
        // Visible only when no records were loaded, and decided once here.
        txtEmptyTip.setVisibility(titleList.isEmpty() ? View.VISIBLE : View.GONE);

        mAdapter = new CommonAdapter<TesttingHistory>(getActivity(),
                titleList, R.layout.activity_testing_newhistory) {

            @Override
            public void onItemShow(ViewHolder convertView,
                                   final TesttingHistory item) {
                ImageView imgSelect = (ImageView) convertView.getView(R.id.imgSelect);
                // The selection icon appears only in selection mode, and it shows the checked or
                // unchecked image according to the record's select flag.
                if (item.isShowSelect()) {
                    imgSelect.setVisibility(View.VISIBLE);
                    imgSelect.setImageResource(item.isSelect() ? R.mipmap.rember_select : R.mipmap.forget_select);
                } else {
                    imgSelect.setVisibility(View.GONE);
                }
                TextView ssid = (TextView) convertView.getView(R.id.lv_history_lasta);
                TextView timef = (TextView) convertView.getView(R.id.lv_history_lastb);
                TextView speedu = (TextView) convertView.getView(R.id.lv_history_lastc);
                TextView bssid = (TextView) convertView.getView(R.id.lv_history_lastd);
                TextView times = (TextView) convertView.getView(R.id.lv_history_laste);
                TextView speedd = (TextView) convertView.getView(R.id.lv_history_lastf);

                TextView lvHistoryRate = (TextView) convertView.getView(R.id.lv_history_rate);

                LinearLayout layoutRate = (LinearLayout) convertView.getView(R.id.layout_rate);
                LinearLayout layoutUpDownRate = (LinearLayout) convertView.getView(R.id.layout_up_down_rate);
                // When both delay and upload are negative, the single failure label replaces the
                // up/down rate block. Otherwise the rate block shows, and each rate of 0 or below
                // prints the failure string instead of a value: for example a download of 0 shows
                // the failure text, while an upload of 3.2 shows 3.2Mbps.
                if(item.getDelay() < 0 && item.getUpdateload()< 0 ){
                    layoutRate.setVisibility(View.VISIBLE);
                    layoutUpDownRate.setVisibility(View.GONE);
                    lvHistoryRate.setText(getResources()
                            .getString(R.string.acceptance_acceptancereport_result_fail));
                } else{
                    layoutUpDownRate.setVisibility(View.VISIBLE);
                    layoutRate.setVisibility(View.GONE);
                }

                if(item.getUpdateload() <= 0){
                    speedu.setText(R.string.acceptance_acceptancereport_result_fail);
                }else{
                    speedu.setText(item.getUpdateload()+"Mbps");
                }

                if(item.getDownload() <= 0){
                    speedd.setText(R.string.acceptance_acceptancereport_result_fail);
                }else {
                    speedd.setText(item.getDownload()+"Mbps");
                }

                ssid.setText(item.getSsid());
                // The formatted time is split on a space into the date and time fields. The fields
                // are filled only when the split gives exactly two parts, and a null time clears
                // both.
                String time = TimeUtil.long2Time(item.getTime(), null);
                if (time != null) {
                    String[] timeParts = time.split(" ");
                    if (timeParts != null && timeParts.length == 2) {
                        timef.setText(String.valueOf(timeParts[0]));
                        times.setText(String.valueOf(timeParts[1]));
                    }
                } else {
                    timef.setText("");
                    times.setText("");
                }
                bssid.setText(item.getBssid());
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside selection mode, a tap opens SpeedTestDetail with the record id as
                // titleID. Inside it, the tap toggles the record and recounts all selections, so
                // the select-all checkbox is ticked exactly when every row is selected.
                TesttingHistory item = titleList.get(position);
                if (!item.isShowSelect()) {
                    Intent intent = new Intent(getActivity(), SpeedTestDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("titleID", titleList.get(position).getId());
                    startActivity(intent);
                } else {
                    item.setSelect(!item.isSelect());
                    int selectSize = 0;
                    int size = titleList.size();
                    for (int i = 0; i < size; i++) {
                        if (titleList.get(i).isSelect()) {
                            selectSize++;
                        }
                    }

                    if (selectSize == size) {
                        selectAll = true;
                        cbSelectAll.setChecked(true);
                    } else {
                        selectAll = false;
                        cbSelectAll.setChecked(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Enters selection mode: clears every record's select flag and shows the icons on all rows,
     * then shows the option bar only when visibility is true. Each call re-binds the cancel,
     * select-all and delete listeners, replacing the earlier ones. With no records it returns at
     * once, so neither selection mode nor cbSelectAll is set up.
     */
    public void showSelectView(boolean visibility) {
        // 如果没有数据不显示
        if (titleList.isEmpty()) {
            return;
        }
        int size = titleList.size();
        for (int i = 0; i < size; i++) {
            titleList.get(i).setSelect(false);
            titleList.get(i).setShowSelect(true);
        }
        mAdapter.notifyDataSetChanged();
        final View llOption = rootView.findViewById(R.id.ll_option);
        llOption.setVisibility(View.GONE);
        if (visibility) {
            llOption.setVisibility(View.VISIBLE);
        }

        View tvDelete = rootView.findViewById(R.id.tv_delete);
        cbSelectAll = (CheckBox) rootView.findViewById(R.id.cb_select_all);
        cbSelectAll.setChecked(false);
        LinearLayout llSelectAll = (LinearLayout) rootView.findViewById(R.id.ll_select_all);
        View tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selection mode: hides the option bar and clears both the select and
                // show-select flags, so row taps open the detail screen again.
                llOption.setVisibility(View.GONE);
                int size = titleList.size();
                for (int i = 0; i < size; i++) {
                    titleList.get(i).setSelect(false);
                    titleList.get(i).setShowSelect(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        llSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and applies it to every row, so a tap after all rows were picked
                // one by one clears them all.
                selectAll = !selectAll;
                cbSelectAll.setChecked(selectAll);
                int size = titleList.size();
                for (int i = 0; i < size; i++) {
                    titleList.get(i).setSelect(selectAll);
                    titleList.get(i).setShowSelect(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting with nothing selected only shows a toast. Otherwise a confirmation
                // dialog with request code 0 decides, and cancelling it leaves everything
                // unchanged.
                int size = titleList.size();
                // 是否需要删除
                boolean selectFlag = false;
                // 有勾选择需删除
                for (int i = 0; i < size; i++) {
                    if (titleList.get(i).isSelect()) {
                        selectFlag = true;
                    }
                }

                if (!selectFlag) {
                    EasyToast.getInstence().showShort(getActivity(),
                            getString(R.string.wlan_history_select_null_delete_toast));
                    return;
                }

                CommonConfirmDialog confirmDialog = new CommonConfirmDialog(getActivity(),
                        getResources().getString(R.string.acceptance_history_delete_dialog_message),
                        new ConfirmCallBack() {
                            @Override
                            public void cancel(int requestCode) {
                            }

                            @Override
                            public void confirm(int requestCode) {
                                // Removing through the iterator lets records leave titleList
                                // during the loop without a ConcurrentModificationException. Each
                                // removed record is also deleted from the database through
                                // speedDao.
                                Iterator<TesttingHistory> iterator = titleList.iterator();
                                while (iterator.hasNext()) {
                                    TesttingHistory item = iterator.next();
                                    if (item.isSelect()) {
                                        // 从列表中移除
                                        iterator.remove();
                                        // 从数据库中移除
                                        speedDao.deleteApFromTitle(item);
                                    }
                                }

                                if (!iterator.hasNext()) {
                                    EasyToast.getInstence().showShort(mContext,
                                            mContext.getResources().getString(R.string.acceptance_history_delete_finish_toast));
                                }

                                // Once the last record is gone the option bar is hidden; the
                                // adapter is refreshed either way.
                                if (titleList.isEmpty()) {
                                    llOption.setVisibility(View.GONE);
                                }

                                mAdapter.notifyDataSetChanged();
                            }
                        }, 0);
                confirmDialog.show();
            }
        });
    }
}
