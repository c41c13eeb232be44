/*
 * Displays one stored speed-test record. getExtra reads the id passed under "titleID", and init
 * fetches the matching TesttingHistory through SpeedDao and fills the bound text views. The steps
 * run in onCreate order because init writes into views found by initView and uses the id set by
 * getExtra. A missing record closes the page; a negative upload, download or delay value is shown
 * as failure text instead of a number.
 */
package com.huawei.acceptance.module.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.model.history.TesttingHistory;
import com.huawei.acceptance.util.timeutil.TimeUtil;

/**
 * 查看测速历史详情的页面
 */
public class SpeedTestDetail extends BaseActivity {
    private TextView tvBack;    //标题返回
    private TextView tvTitle;   //标题名
    private TextView tvTime;
    private TextView tvSsid;
    private TextView tvAddress;
    private TextView tvAddressName;
    private TextView tvUploadtime;
    private TextView tvDownloadtime;
    private TextView tvJitter;
    private TextView tvJitterName;
    private TextView tvBssid;
    /**
     * Stays 0 when the intent carries no extras, so the lookup is then made with id 0.
     */
    private int titleId;
    private TesttingHistory title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_history_detail);
        initView();
        getExtra();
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
        tvTime = (TextView)findViewById(R.id.tv_testing_time);
        tvSsid = (TextView)findViewById(R.id.tv_testing_ssid);
        tvAddress = (TextView)findViewById(R.id.tv_testing_ip);
        tvAddressName = (TextView)findViewById(R.id.tv_change_ip);
        tvUploadtime = (TextView)findViewById(R.id.tv_testing_upload_time);
        tvDownloadtime = (TextView)findViewById(R.id.tv_testing_dowmload_time);
        tvJitter = (TextView)findViewById(R.id.tv_testing_time_delay);
        tvJitterName = (TextView)findViewById(R.id.tv_change_name);
        tvBssid = (TextView)findViewById(R.id.tv_testing_bssid);
    }

    private void getExtra() {   //获取列表传过来的值
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            titleId = bundle.getInt("titleID");
        }

    }

    private void init() {    //获取具体的实体类信息(根据id获取)
        SpeedDao speedDao = new SpeedDao(this);
        title = speedDao.queryListById(titleId);
        if (title == null) {
            onBackPressed();
        } else {
            // The stored time is formatted as year.month.day hour:minute:second.
            tvTime.setText(TimeUtil.long2Time(title.getTime(), "yyyy.MM.dd HH:mm:ss"));
            tvSsid.setText(title.getSsid());
            tvAddress.setText(title.getSeverUrl());
            tvBssid.setText(title.getBssid());
            // A negative rate marks a failed measurement; e.g. -1 shows the failure text, while
            // 12.5 shows "12.5Mbps".
            if (title.getUpdateload() < 0){
                tvUploadtime.setText(R.string.acceptance_acceptancereport_result_fail);
            } else {
                tvUploadtime.setText(title.getUpdateload() + "Mbps");
            }

            if (title.getDownload() < 0) {
                tvDownloadtime.setText(R.string.acceptance_acceptancereport_result_fail);
            } else {
                tvDownloadtime.setText(title.getDownload() + "Mbps");
            }
            // Delay follows the same negative-means-failed rule, with a millisecond suffix.
            if (title.getDelay() < 0) {
                tvJitter.setText(R.string.acceptance_acceptancereport_result_fail);
            } else {
                tvJitter.setText(title.getDelay() + "ms");
            }
            // Type 1 records relabel the delay and address rows; other types keep the layout's
            // default labels.
            if (title.getType() == 1) {
                tvJitterName.setText(R.string.acceptance_history_jitter);
                tvAddressName.setText(R.string.acceptance_testing_address_ip);
            }
        }
    }
}
