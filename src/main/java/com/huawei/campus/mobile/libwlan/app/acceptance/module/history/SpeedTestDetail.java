/*
 * Shows a single saved speed test record whose id arrives in the launching intent under "titleID".
 * onCreate first binds the views, then reads the id, then loads the record through SpeedDao and
 * fills the views. init needs both earlier steps, because it writes into the bound TextViews and
 * looks up by titleId. If no record is found the screen closes. Records of type 1 get different
 * row labels, and those with both delay and upload equal to -1 are shown with only a bandwidth
 * row.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SpeedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

public class SpeedTestDetail extends BaseActivity {

    /**
     * Record loaded in init; stays null when the id has no match.
     */
    private TesttingHistory title;

    private TextView tvTime;

    private TextView tvSsid;

    private TextView tvAddress;

    private TextView tvUploadtime;

    private TextView tvDownloadtime;

    private TextView tvJitter;

    private TextView tvBssid;

    private TextView tvAddressName;

    private TextView tvJitterName;
    /**
     * Record id read from the intent extras; used as the lookup key in init.
     */
    private int titleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_history_detail);

        initView();
        getExtra();
        init();
    }

    private void initView() {
        ( (TitleBar) findViewById(R.id.title_bar)).setTitleClickListener(getString(R.string.acceptance_history_page_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTime = (TextView) findViewById(R.id.tv_testing_time);
        tvSsid = (TextView) findViewById(R.id.tv_testing_ssid);
        tvAddress = (TextView) findViewById(R.id.tv_testing_ip);
        tvAddressName = (TextView) findViewById(R.id.tv_change_ip);
        tvUploadtime = (TextView) findViewById(R.id.tv_testing_upload_time);
        tvDownloadtime = (TextView) findViewById(R.id.tv_testing_dowmload_time);
        tvJitter = (TextView) findViewById(R.id.tv_testing_time_delay);
        tvJitterName = (TextView) findViewById(R.id.tv_change_name);
        tvBssid = (TextView) findViewById(R.id.tv_testing_bssid);
    }

    private void getExtra() {
        // Expects the intent to carry an extras bundle holding the int "titleID"; getInt returns 0
        // when the key is absent.
        titleId = getIntent().getExtras().getInt("titleID");
    }


    private void init() {
        SpeedDao dao = new SpeedDao(this);
        title = dao.queryListById(titleId);
        // With no matching record the activity goes back and returns before touching any view, so
        // the getters below never run on null.
        if (title == null) {
            onBackPressed();
            return;
        }
        tvTime.setText(TimeUtil.long2Time(title.getTime(), "yyyy.MM.dd HH:mm:ss"));
        tvSsid.setText(title.getSsid());
        tvAddress.setText(title.getSeverUrl());
        tvBssid.setText(title.getBssid());
        // A value of zero or below counts as a failed measurement and shows the fail string;
        // otherwise the number is shown with its unit, e.g. 42.5 becomes "42.5Mbps".
        if (title.getUpdateload() <= 0) {
            tvUploadtime.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            tvUploadtime.setText(title.getUpdateload() + "Mbps");
        }
        if (title.getDownload() <= 0) {
            tvDownloadtime.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            tvDownloadtime.setText(title.getDownload() + "Mbps");
        }
        if (title.getDelay() <= 0) {
            tvJitter.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            tvJitter.setText(title.getDelay() + "ms");
        }
        // Type 1 records relabel the delay row as jitter and the address row as an IP address.
        if (title.getType() == 1) {
            tvJitterName.setText(R.string.acceptance_history_jitter);
            tvAddressName.setText(R.string.acceptance_testing_address_ip);
            // Both values equal to -1 mark a record that holds only a bandwidth figure: the upload
            // and delay rows are hidden and the download row is relabelled as bandwidth.
            if ((title.getDelay() == -1 && title.getUpdateload() == -1)) {
                TextView txtDownRate = (TextView) findViewById(R.id.txt_down_rate);
                View layoutUpRate = findViewById(R.id.layout_up_rate);
                View layoutDelay = findViewById(R.id.layout_delay);
                layoutUpRate.setVisibility(View.GONE);
                layoutDelay.setVisibility(View.GONE);
                txtDownRate.setText(this.getString(R.string.acceptance_brandwidth));
            }
        }
    }


}
