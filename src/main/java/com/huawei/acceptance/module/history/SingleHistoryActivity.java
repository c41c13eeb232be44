/*
 * Shows the saved single-acceptance history titles as a list and opens the detail screen for a
 * tapped entry. onCreate binds the title bar and list, then init loads every title through
 * TitleDao, copies them into titleList and reverses their order before showAdapter binds them.
 * showAdapter builds the adapter and click listener on the first non-empty call and afterwards
 * only refreshes the adapter with the same list; an empty list hides the list view. The activity
 * also acts as the row edit/delete callback handed to the adapter.
 */
package com.huawei.acceptance.module.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.history.TitleDao;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.module.history.adapter.SingleHistoryAdapter;
import com.huawei.acceptance.view.sliderlistview.SlideView;
import com.huawei.acceptance.view.sliderlistview.SliderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看单体验收历史记录的页面
 */
public class SingleHistoryActivity extends BaseActivity implements SlideView.ViewOnclickListener {
    private TextView tvBack;    //标题返回
    private TextView tvTitle;   //标题名
    private SliderListView lvSsid;      //列表
    private SingleHistoryAdapter mAdapter;
    /**
     * Backing list shared with the adapter and the item click listener, so a tapped position
     * indexes straight into it.
     */
    private List<SingleHistoryTitle> titleList = new ArrayList<SingleHistoryTitle>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        tvTitle = (TextView) findViewById(R.id.tv_title);
        String title = getResources().getString(R.string.acceptance_history_page_title);
        tvTitle.setText(title);
        lvSsid = (SliderListView) findViewById(R.id.lv_ssid);
    }

    private void init() {    //先获取所有
        TitleDao titleDao = new TitleDao(this);
        List<SingleHistoryTitle> tempList = titleDao.queryAll();
        // A null result from the DAO is treated as an empty history, which leaves the list hidden.
        if (tempList == null) {
            tempList = new ArrayList<SingleHistoryTitle>(16);
        }
        titleList.clear();
        titleList.addAll(tempList);
        // Reverses the DAO's order so the last row returned shows first; e.g. rows A, B, C are
        // listed as C, B, A.
        Collections.reverse(titleList);
        showAdapter();
    }

    private void showAdapter() {
        if (titleList != null && titleList.size() > 0) {
            lvSsid.setVisibility(View.VISIBLE);
            // The adapter and the click listener are created once; later calls reuse the adapter
            // and just notify it of changes.
            if (mAdapter == null) {
                mAdapter = new SingleHistoryAdapter(SingleHistoryActivity.this, titleList, this);
                lvSsid.setAdapter(mAdapter);
                lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SingleHistoryActivity.this, SingleHistoryDetailActivity.class);
                        // Passes the row's id, which SingleHistoryDetailActivity reads back under
                        // the same "titleID" key.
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
