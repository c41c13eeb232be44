/*
 * Shows the stored results of one timed test as a list, and opens the detail screen for the entry
 * the user taps. onCreate binds the views first. initView then reads the "TestHistoryBeanId" extra
 * and loads that id's TestInfoBean records through TestInfoHistoryDao. It reverses their order and
 * turns each record into a WifiMonitorTitleHistory by looking up its Wi-Fi monitor title and its
 * VMOS title by id. showAdapter then shows either the list or the no-history text. The item click
 * handler reads titleList by position, so the handler and the adapter depend on the same list in
 * the same order.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TestInfoHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.adapter.TimingTestHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorTitleHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorGetResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorNewDetailResultActivity;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimingTestHistoryListActivity extends BaseActivity implements
        View.OnClickListener {
    private Context context;
    /**
     * Backing list handed to the adapter. Click positions index straight into it, so reordering it
     * without rebuilding the adapter would open the wrong entry.
     */
    private List<WifiMonitorTitleHistory> titleList = new ArrayList<>(16);
    private ListView lvSsid;
    private TimingTestHistoryAdapter mAdapter = null;
    private TitleBar titleBar;
    /**
     * Read from the intent with a default of 0. A value of 0 means no id was passed, and nothing
     * is loaded.
     */
    private int testHistoryBeanId;
    private Intent intent;
    private TextView tvNoHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_monitor_history_list);
        context = this;
        findView();
        initView();
    }

    private void findView() {
        tvNoHistory = (TextView) findViewById(R.id.tv_no_history);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(
                GetRes.getString(R.string.acceptance_history_page_title), this);
        lvSsid = (ListView) findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Builds the detail result from both titles of the tapped row. Either title can be
                // null when the stored record had no such title.
                Intent intent = new Intent(TimingTestHistoryListActivity.this,
                        WifiMonitorNewDetailResultActivity.class);
                WifiMonitorGetResult wifiMonitorGetResult = new WifiMonitorGetResult();
                WifiMonitorResult result = wifiMonitorGetResult
                        .getWifiMonitorResult(context,
                                titleList.get(position).getTitle(),
                                titleList.get(position).getVmosHistoryInfoTitle());
                // A null result means the stored data could not be assembled. A short toast is
                // shown instead of starting the detail screen.
                if (result == null) {
                    EasyToast.getInstence().showShort(context,
                            GetRes.getString(R.string.data_does_not_exist));
                    return;
                }

                intent.putExtra("WifiMonitorResult", result);
                // The fixed index -2 is passed unchanged to the detail screen, which decides how
                // it is used.
                intent.putExtra("pointIndex", -2);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        intent = getIntent();
        testHistoryBeanId = intent.getIntExtra("TestHistoryBeanId", 0);
        // Cleared so the list holds only the records of this load.
        titleList.clear();
        if (testHistoryBeanId != 0) {
            TestInfoHistoryDao testInfoHistoryDao = new TestInfoHistoryDao(context);
            List<TestInfoBean> tempList = testInfoHistoryDao.querytAllById(testHistoryBeanId);
            // A null from the DAO is treated as empty. The loop is then skipped and the no-history
            // text is shown.
            if (tempList == null) {
                tempList = new ArrayList<>(16);
            }
            // Reverses the query order, so the last record returned is listed first. For example,
            // records A, B, C are shown as C, B, A.
            Collections.reverse(tempList);
            int size = tempList.size();

            WifiMonitorTitleDao wifiMonitorTitleDao = new WifiMonitorTitleDao(context);
            VmosHistoryInfoTitleDao vmosHistoryInfoTitleDao =
                    new VmosHistoryInfoTitleDao(context);
            for (int i = 0; i < size; i++) {
                WifiMonitorTitleHistory history = new WifiMonitorTitleHistory();
                history.setSelected(false);
                // Each title lookup is guarded separately. A record that lacks a title leaves that
                // field unset on the history row, and the row is still added.
                if (tempList.get(i).getWifiMonitorTitle() != null) {
                    history.setTitle(wifiMonitorTitleDao.queryById(tempList.get(i)
                            .getWifiMonitorTitle().getId()));
                }
                if (tempList.get(i).getVmosHistoryInfoTitle() != null) {
                    history.setVmosHistoryInfoTitle(vmosHistoryInfoTitleDao.queryById(tempList.
                            get(i).getVmosHistoryInfoTitle().getId()));
                }
                titleList.add(history);
            }
        }
        // Runs even when the id is 0, so the empty state is shown instead of a blank list.
        showAdapter();
    }

    private void showAdapter() {
        // An empty list hides the ListView and shows the no-history text. Otherwise a new adapter
        // over titleList is attached.
        if (titleList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            mAdapter = new TimingTestHistoryAdapter(this, titleList);
            lvSsid.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only a tap on the title text goes back. Any other view using this listener does nothing.
        if (id == R.id.tv_title) {
            onBackPressed();
        }
    }
}
