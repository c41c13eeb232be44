/*
 * Lists stored route-trace titles in reverse of the order TracertTitleDao returns them, and opens
 * TracertHistoryDetailActivity for a tapped row. init replaces titleList with the DAO result,
 * counting a null result as empty. showAdapter then either creates the adapter and click listener
 * once or refreshes the existing adapter; an empty list hides the list view.
 */
package com.huawei.acceptance.module.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.history.tracert.TracertTitleDao;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.acceptance.module.history.adapter.TracertTitleHistoryAdapter;
import com.huawei.acceptance.view.sliderlistview.SlideView;
import com.huawei.acceptance.view.sliderlistview.SliderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看路由检测信息的页面
 */
public class TracertHistoryActivity extends BaseActivity implements SlideView.ViewOnclickListener {
    private TextView tvBack;//标题返回
    private TextView tvTitle;
    private SliderListView lvSsid;
    private TracertTitleHistoryAdapter mAdapter;
    /**
     * The same list instance is given to the adapter and read by the click listener, keeping row
     * positions aligned.
     */
    private List<TracertTitle> titleList = new ArrayList<TracertTitle>(16);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with SingleHistoryActivity, which is why the list is found by
        // lv_ssid.
        setContentView(R.layout.activity_single_history);
        initView();
        init();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle = (TextView)findViewById(R.id.tv_title);
        String title = getResources().getString(R.string.acceptance_history_page_title);
        tvTitle.setText(title);
        lvSsid = (SliderListView) findViewById(R.id.lv_ssid);
    }

    private void init() {
        TracertTitleDao titleDao = new TracertTitleDao(this);
        List<TracertTitle> tempList = titleDao.queryAll();
        if (tempList == null) {
            tempList = new ArrayList<TracertTitle>(16);
        }
        titleList.clear();
        titleList.addAll(tempList);
        // E.g. DAO rows T1, T2, T3 are shown as T3, T2, T1.
        Collections.reverse(titleList);
        showAdapter();
    }

    private void showAdapter() {
        if (titleList != null && titleList.size() > 0) {
            lvSsid.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new TracertTitleHistoryAdapter(TracertHistoryActivity.this, titleList);
                lvSsid.setAdapter(mAdapter);
                lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(TracertHistoryActivity.this, TracertHistoryDetailActivity.class);
                        // TracertHistoryDetailActivity reads this back with bundle.getInt under
                        // "titleID".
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
