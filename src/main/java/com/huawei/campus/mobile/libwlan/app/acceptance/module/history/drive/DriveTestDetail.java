/*
 * Shows one stored speed-test history record on a detail screen. onCreate inflates the layout,
 * binds every view in initView, reads the record id from the "titleID" extra, and then has init
 * load that record from SpeedDao and fill the views. initView must run before init because init
 * writes into the fields that initView assigns. If no record matches the id, the screen goes back
 * without filling anything.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.history.drive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SpeedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

public class DriveTestDetail extends BaseActivity {

    private TextView tvSsid;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvUploadtime;
    private TextView tvDownloadtime;
    private TextView tvJitter;
    private TextView tvAddressName;
    private TextView tvAddress;
    private TextView tvJitterName;
    private TextView tvBssid;
    private int titleId;
    private TesttingHistory title;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_testing_history_detail);

        initView();

        // The key matches the one DriveTestTitle puts when a row is tapped; Bundle.getInt yields 0
        // when the key is absent.
        titleId = getIntent().getExtras().getInt("titleID");
        init();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DriveTestDetail.this.onBackPressed();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        String title = getResources().getString(R.string.acceptance_history_page_title);
        tvTitle.setText(title);
        tvSsid = (TextView) findViewById(R.id.tv_testing_ssid);
        tvTime = (TextView) findViewById(R.id.tv_testing_time);
        tvAddressName = (TextView) findViewById(R.id.tv_change_ip);
        tvAddress = (TextView) findViewById(R.id.tv_testing_ip);
        tvDownloadtime = (TextView) findViewById(R.id.tv_testing_dowmload_time);
        tvUploadtime = (TextView) findViewById(R.id.tv_testing_upload_time);
        tvJitterName = (TextView) findViewById(R.id.tv_change_name);
        tvBssid = (TextView) findViewById(R.id.tv_testing_bssid);
        tvJitter = (TextView) findViewById(R.id.tv_testing_time_delay);
    }

    private void init() {
        SpeedDao speedDao = new SpeedDao(this);
        title = speedDao.queryListById(titleId);
        if (title == null) {
            onBackPressed();
            return;
        }
        tvSsid.setText(title.getSsid());
        tvAddress.setText(title.getSeverUrl());
        tvBssid.setText(title.getBssid());
        // The stored time is a long and is shown in the fixed pattern, e.g. 2-digit month and day
        // with seconds, such as "yyyy.MM.dd HH:mm:ss".
        tvTime.setText(TimeUtil.long2Time(title.getTime(),"yyyy.MM.dd HH:mm:ss"));
        // A negative value marks a failed measurement and shows the fail text; otherwise the
        // number gets a unit suffix, e.g. -1 shows the fail string while 12.5 shows "12.5Mbps".
        if (title.getDownload() < 0) {
            tvDownloadtime.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            tvDownloadtime.setText(title.getDownload() + "Mbps");
        }
        if (title.getUpdateload() < 0) {
            tvUploadtime.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            tvUploadtime.setText(title.getUpdateload() + "Mbps");
        }
        // Only type 1 relabels the delay and address rows as jitter and IP address; any other type
        // keeps the labels from the layout.
        if (title.getType() == 1) {
            tvJitterName.setText(R.string.acceptance_history_jitter);
            tvAddressName.setText(R.string.acceptance_testing_address_ip);
        }
        // The same negative-means-failed rule applies to delay, e.g. 35 shows "35ms".
        if (title.getDelay() < 0) {
            tvJitter.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            tvJitter.setText(title.getDelay() + "ms");
        }
    }
}
