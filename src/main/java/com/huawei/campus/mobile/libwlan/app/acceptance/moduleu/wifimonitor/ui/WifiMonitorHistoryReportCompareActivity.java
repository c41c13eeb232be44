/*
 * Compares the Wi-Fi monitor results of several saved records chosen on the history screen. The
 * record titles arrive as a serialized list extra, and each is resolved to a full result before
 * the views are set up. A dropdown of compare categories switches the comparison view between its
 * states. Tapping an item in the comparison opens a detail overlay, which the back action closes
 * before the activity is left.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter.WifiMonitorCompareItemAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter.WifiMonitorCompareItemAttributes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorGetResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view.WifiMonitorCompareView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view.WifiMonitorDetailShareView;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorHistoryReportCompareActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar title;
    private LinearLayout itemLayout;
    private TextView tvItem;
    private ImageView tvRow;
    private ListView spinnerView;
    private WifiMonitorCompareView compareView;
    private LinearLayout detailLayout;

    private List<WifiMonitorTitle> titleList = new ArrayList<>();
    private List<WifiMonitorResult> resultList = new ArrayList<>();
    /**
     * Tracks whether the category dropdown is open; the header tap and a category pick both flip
     * it, so it stays matched to the dropdown's visibility.
     */
    private boolean itemClicked = false;
    List<WifiMonitorCompareItemAttributes> listAttr = new ArrayList<>(16);
    private WifiMonitorCompareItemAttributes attrCurrent;
    private WifiMonitorCompareItemAdapter adapter;
    /**
     * While true, back and title taps close the detail overlay instead of finishing the activity.
     */
    private boolean isDetailShow = false;

    /**
     * Category codes are TYPE_ALL plus the index in the compareItem array, so the array order
     * decides which entry maps to signal, test and security.
     */
    private static final int TYPE_ALL = 1000;
    private static final int TYPE_SIGNAL = 1001;
    private static final int TYPE_TEST = 1002;
    private static final int TYPE_SECURITY = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_monitor_history_report_compare);
        // Order matters: views must exist and resultList must be filled by getExtra before
        // initView hands the results to the comparison view.
        initWidget();
        getExtra();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        title = findViewById(R.id.ll_compare_title);
        itemLayout = findViewById(R.id.ll_compare_item);
        itemLayout.setOnClickListener(this);
        tvItem = findViewById(R.id.tv_compare_item);
        tvRow = findViewById(R.id.tv_compare_row);
        spinnerView = findViewById(R.id.compare_spinner);
        compareView = findViewById(R.id.compare_view);
        detailLayout = findViewById(R.id.ll_compare_detail);
    }

    private void initView() {
        title.setTitleClickListener(getResources().getString(R.string.wifimonitor_compare_title), this);

        // With no resolvable results, the comparison view gets no data and no click listener, and
        // only the category dropdown is set up.
        if (!resultList.isEmpty()) {
            compareView.setData(resultList);
            compareView.setOnItemClickListener(new WifiMonitorCompareView.WifiMonitorCompareViewListener() {
                @Override
                public void onItemClick(int position, int testItemId) {
                    // The position indexes resultList; records whose result failed to load were
                    // skipped, so these positions can differ from those in titleList.
                    showResult(resultList.get(position), testItemId);
                }
            });
        }
        attrCurrent = new WifiMonitorCompareItemAttributes();
        attrCurrent.setType(TYPE_ALL);
        // The first array entry is shown and preselected as the default, so the array must hold at
        // least one item.
        String[] arry = getResources().getStringArray(R.array.compareItem);
        int size = arry.length;
        attrCurrent.setName(arry[0]);
        tvItem.setText(arry[0]);
        for (int i = 0; i < size; i++) {
            WifiMonitorCompareItemAttributes attr = new WifiMonitorCompareItemAttributes();
            attr.setName(arry[i]);
            // Example: index 2 gets type 1002, which changeView maps to status 2.
            attr.setType(TYPE_ALL + i);
            if (i == 0) {
                attr.setSelected(true);
            } else {
                attr.setSelected(false);
            }
            listAttr.add(attr);
        }
        adapter = new WifiMonitorCompareItemAdapter(this, listAttr);
        spinnerView.setAdapter(adapter);
        spinnerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
               showAdapter(position);
            }
        });
    }

    /**
     * Applies the picked category: it marks only that entry selected, hides the dropdown, resets
     * the arrow and switches the comparison view.
     */
    private void showAdapter(int position) {
        String name = listAttr.get(position).getName();
        int type = listAttr.get(position).getType();
        attrCurrent.setName(name);
        attrCurrent.setType(type);
        tvItem.setText(name);
        int size = listAttr.size();
        for (int i = 0; i < size; i++) {
            if (position == i) {
                listAttr.get(position).setSelected(true);
            } else {
                listAttr.get(i).setSelected(false);
            }
        }
        spinnerView.setVisibility(View.GONE);
        tvRow.setBackground(getResources().getDrawable(R.mipmap.row_up, null));
        changeView(type);
        if (adapter == null) {
            adapter = new WifiMonitorCompareItemAdapter(this, listAttr);
        } else {
            adapter.setList(listAttr);
        }
        // Flipped back so that the next header tap opens the dropdown again, matching the hidden
        // state just set.
        itemClicked = !itemClicked;
    }

    @SuppressWarnings("unchecked")
    private void getExtra() {
        // Reads the titles sent by the history list and resolves each one to its full result.
        titleList = (List<WifiMonitorTitle>) getIntent().getSerializableExtra("WifiMonitorCompareResult");
        int size = titleList.size();
        WifiMonitorGetResult wifiMonitorGetResult = new WifiMonitorGetResult();
        for (int i = 0; i < size; i++) {
            WifiMonitorResult result = wifiMonitorGetResult.getWifiMonitorResult(this, titleList.get(i));
            // Titles with no stored result are dropped rather than added as null, so the
            // comparison view sees only real results.
            if (result != null) {
                resultList.add(result);
            }
        }
    }

    /**
     * Types with no branch leave the comparison view unchanged; e.g. a fifth array entry (1004)
     * would have no effect.
     */
    private void changeView(int type) {
        if (type == TYPE_ALL) {
            compareView.changeStatus(0);
        } else if (type == TYPE_SIGNAL) {
            compareView.changeStatus(1);
        } else if (type == TYPE_TEST) {
            compareView.changeStatus(2);
        } else if (type == TYPE_SECURITY) {
            compareView.changeStatus(3);
        }
    }

    /**
     * Reuses the detail layout for each tap; setting isDetailShow lets the back action close this
     * overlay first.
     */
    private void showResult(WifiMonitorResult wifiMonitorResult, int testItemId) {
        isDetailShow = true;
        detailLayout.setVisibility(View.VISIBLE);
        TitleBar titleBar = findViewById(R.id.compare_detail_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.wifimonitor_compare_detail_result), this);

        LinearLayout llResultDetail = findViewById(R.id.ll_result_detail);
        WifiMonitorDetailShareView detailShareView = new WifiMonitorDetailShareView(this, wifiMonitorResult, testItemId, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Old content is removed before the new detail view is added, so only the latest result is
        // shown.
        llResultDetail.removeAllViews();
        llResultDetail.addView(detailShareView.getView());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_title) {
            onBackPressed();

        } else if (i == R.id.ll_compare_item) {
            // The header toggles the dropdown open or closed and swaps the arrow icon to match.
            itemClicked = !itemClicked;
            if (itemClicked) {
                spinnerView.setVisibility(View.VISIBLE);
                tvRow.setBackground(getResources().getDrawable(R.mipmap.row_down, null));
            } else {
                spinnerView.setVisibility(View.GONE);
                tvRow.setBackground(getResources().getDrawable(R.mipmap.row_up, null));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isDetailShow) {
            isDetailShow = false;
            detailLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
