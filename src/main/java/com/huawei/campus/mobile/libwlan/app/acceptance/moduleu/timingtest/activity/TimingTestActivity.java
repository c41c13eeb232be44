/*
 * Lists every stored timing test and lets the user add, edit, or switch each one on and off.
 * Adding and tapping a row both start TimeChooseActivity with request code 101, and a row tap also
 * passes the test's id. When that screen returns RESULT_OK, the list is reloaded from
 * TimingTestDao and the adapter refreshed. The adapter reports clicks inside a row through the
 * click callback, where the open switch flips the flag, saves it and schedules or cancels the
 * alarm to match.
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
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TimingTestDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TimingTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.adapter.TimingTestAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时测试主页
 */
public class TimingTestActivity extends BaseActivity implements View.OnClickListener, TimingTestAdapter.Callback {
    private Context mContext;

    private TitleBar titleBar;

    private TextView tv_finish;

    private ListView listView;

    private TimingTestAdapter adapter;

    /**
     * Shared with the adapter; it is cleared and refilled in place rather than replaced, so the
     * adapter keeps pointing at the same list.
     */
    private List<TimingTestBean> list;

    private Intent intent;

    private TimingTestDao timingTestDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_test);
        mContext = this;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_timing_test_by_time), this);
        titleBar.setTvMoreClickListener(getString(R.string.timing_test_add), this);
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        list = new ArrayList<>();
        timingTestDao = new TimingTestDao(mContext);
        list.addAll(timingTestDao.queryForAll());
        listView = findViewById(R.id.list_timing_test);
        adapter = new TimingTestAdapter(mContext, list, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, TimeChooseActivity.class);
                // The row's database id tells TimeChooseActivity to load and edit that entry
                // instead of creating one.
                intent.putExtra("timingTestId", list.get(position).getId());
                TimingTestActivity.this.startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title) {
            // 标题返回
            finish();
        } else if (view.getId() == R.id.tv_more) {
            // 添加
            intent = new Intent(mContext, TimeChooseActivity.class);
            // No id extra is sent, so TimeChooseActivity reads the default 0 and creates a new
            // entry.
            TimingTestActivity.this.startActivityForResult(intent, 101);
        } else if (view.getId() == R.id.tv_finish) {
            // 完成
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit share request code 101, so one reload covers both; any result other than
        // RESULT_OK leaves the list as it is.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // 刷新列表
            list.clear();
            list.addAll(timingTestDao.queryForAll());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void click(View v, int position) {
        if (v.getId() == R.id.iv_open) {
            // 开关
            TimingTestBean timingTestBean = list.get(position);
            // Only an open value of 1 counts as on; any other stored value counts as off, so
            // toggling it turns the test on.
            int openValue = 1;
            if (timingTestBean.getOpen() == 1) {
                openValue = 0;
            }
            list.get(position).setOpen(openValue);
            // timingTestBean is the same object that was just changed in list, so the update
            // stores the new flag before the alarm is changed to match.
            timingTestDao.update(timingTestBean);
            if (openValue == 1) {
                Utility.openAlarm(timingTestBean, mContext);
            } else {
                Utility.closeAlarm(timingTestBean, mContext);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
