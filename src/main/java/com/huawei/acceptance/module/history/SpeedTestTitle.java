/*
 * Lists stored speed-test records of one type and opens SpeedTestDetail for a tapped row. The type
 * comes from the "markValue" string extra: "0" selects type 0, and any other value, including a
 * missing extra, selects type 1. init copies the SpeedDao result into titleList and reverses it
 * before showAdapter binds it. The list, its header row and the picture view are shown or hidden
 * together, depending on whether any records exist.
 */
package com.huawei.acceptance.module.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.model.history.TesttingHistory;
import com.huawei.acceptance.module.history.adapter.SpeedTitleHistoryAdapter;
import com.huawei.acceptance.view.sliderlistview.SlideView;
import com.huawei.acceptance.view.sliderlistview.SliderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看测速历史记录列表的页面
 */
public class SpeedTestTitle extends BaseActivity implements SlideView.ViewOnclickListener {
    private TextView tvBack = null;
    private TextView tvTitle;
    private LinearLayout llName;
    private View llView;
    private SliderListView lvSsid;
    private SpeedTitleHistoryAdapter mAdapter;
    /**
     * Shared with the adapter and the item click listener, so positions index directly into it.
     */
    private List<TesttingHistory> titleList = new ArrayList<TesttingHistory>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_history);
        tvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        String title = getResources().getString(R.string.acceptance_history_page_title);
        tvTitle.setText(title);
        lvSsid = (SliderListView) findViewById(R.id.lv_history_time);
        llName = (LinearLayout) findViewById(R.id.lv_history_name);
        llView = findViewById(R.id.lv_history_pic);
        init();
    }

    private void init() {
        SpeedDao speedDao = new SpeedDao(this);
        List<TesttingHistory> tempList;
        // getStringExtra may leave this null when the extra is absent; the constant-first equals
        // below still works in that case.
        String tetType = "";
        Intent intent = getIntent();
        if (intent != null) {
            tetType = intent.getStringExtra("markValue");
        }

        // Only the exact string "0" picks type 0; e.g. "1", "" or null all load type 1.
        if("0".equals(tetType)){
            tempList = speedDao.queryByType(0);
        } else {
            tempList = speedDao.queryByType(1);
        }
        if (tempList == null) {
            tempList = new ArrayList<TesttingHistory>(16);
        }
        titleList.clear();
        titleList.addAll(tempList);
        // Reverses the DAO order, so the last row returned is listed first.
        Collections.reverse(titleList);
        showAdapter();
    }

    private void showAdapter() {
        // All three views share one visibility, so the header and picture never show over an empty
        // list.
        if (titleList != null && !titleList.isEmpty()) {
            lvSsid.setVisibility(View.VISIBLE);
            llName.setVisibility(View.VISIBLE);
            llView.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new SpeedTitleHistoryAdapter(SpeedTestTitle.this, titleList);
                lvSsid.setAdapter(mAdapter);
                lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SpeedTestTitle.this, SpeedTestDetail.class);
                        // SpeedTestDetail.getExtra reads this id back under the same key.
                        intent.putExtra("titleID", titleList.get(position).getId());
                        startActivity(intent);
                    }
                });
            } else {
                mAdapter.setList(titleList);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            lvSsid.setVisibility(View.GONE);
            llName.setVisibility(View.GONE);
            llView.setVisibility(View.GONE);
        }
    }

    @Override
    public void editclick(int position) {    //编辑

    }

    @Override
    public void deletelick(int position) {  //这里只进行移除，并没有删除数据库里存的值
        // Redraws the list from the current titleList contents.
        showAdapter();
    }

}
