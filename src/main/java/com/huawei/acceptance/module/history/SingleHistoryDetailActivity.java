/*
 * Shows one saved single-acceptance result. The id passed under "titleID" is looked up through
 * TitleDao, and the record is handed to SingleHistorytView, whose view is added to the report
 * container. onCreate must bind views before getExtra loads the record, because init uses both the
 * container from initView and the historyTitle that getExtra sets.
 */
package com.huawei.acceptance.module.history;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.history.TitleDao;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.util.commonutil.GetRes;

/**
 * 查看单体验收报告的详情数据
 */
public class SingleHistoryDetailActivity extends BaseActivity {
    private TextView mBack;//返回按钮
    private SingleHistorytView mAcceptView;//检测结果的布局
    /**
     * Holds -1 until getExtra runs; the intent default used there is 0.
     */
    private int titleID = -1;//标题id
    private SingleHistoryTitle historyTitle;
    private LinearLayout mAcceptLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_history_detail);
        initView();
        getExtra();
        init();
    }


    private void initView() {
        mBack = (TextView)findViewById(R.id.title_bar_back);
        TextView title = (TextView)findViewById(R.id.titlebar_txt_title);
        title.setText(GetRes.getString(R.string.acceptance_history_detail_title));
        mAcceptLayout= (LinearLayout)findViewById(R.id.acceptancereport_view);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    private void getExtra() {    //获取数据
        if (getIntent() == null) {
            onBackPressed();
        }
        // The key matches the one put by SingleHistoryActivity's item click listener.
        titleID = getIntent().getIntExtra("titleID",0);
        TitleDao titleDao = new TitleDao(this);
        historyTitle = titleDao.queryById(titleID);
        if (historyTitle == null) {//如果记录被清除了
            onBackPressed();
        }
    }

    private void init() {    //根据数加载view布局
        // Builds the result layout from the loaded record and appends it to the container found in
        // initView.
        mAcceptView = new SingleHistorytView(this,historyTitle);
        mAcceptLayout.addView(mAcceptView.getAcceptView());
    }
}
