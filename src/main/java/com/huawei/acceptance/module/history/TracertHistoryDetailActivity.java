/*
 * Shows one stored route trace as text output. The title record chosen by the "titleID" extra
 * supplies the time, network name and target address, and its hop rows from TracertDetailDao are
 * rendered into a single text block. onCreate binds views, reads the id, and then init loads the
 * title. If no title exists the page closes; otherwise showAdapter builds the text, reading the
 * title field, so it only runs after a title has been found.
 */
package com.huawei.acceptance.module.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.history.tracert.TracertDetailDao;
import com.huawei.acceptance.database.history.tracert.TracertTitleDao;
import com.huawei.acceptance.model.history.tracert.TracertDetail;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.timeutil.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看路由检测的子类数据
 */
public class TracertHistoryDetailActivity extends BaseActivity {

    private TextView tvBack, tvTitle, tvTime, tvSSID, tvIp;
    private TextView tvTracert;
    /**
     * Remains 0 if the intent has no extras.
     */
    private int titleId;
    private TracertTitle title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracert_detail_history);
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
        tvTitle = (TextView) findViewById(R.id.tv_title);
        String title = getResources().getString(R.string.acceptance_history_page_title);
        tvTitle.setText(title);

        tvTime = (TextView) findViewById(R.id.tv_tracert_time);
        tvSSID = (TextView) findViewById(R.id.tv_tracert_ssid);
        tvTracert = (TextView) findViewById(R.id.traceroute_view_layout);
        tvIp = (TextView) findViewById(R.id.tv_tracert_ip);
    }

    private void getExtra() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            titleId = bundle.getInt("titleID");
        }
    }

    private void init() {
        TracertTitleDao titleDao = new TracertTitleDao(this);
        title = titleDao.queryById(titleId);
        if (title == null) {
            onBackPressed();
        } else {
            tvTime.setText(TimeUtil.long2Time(title.getTime(), "yyyy.MM.dd HH:mm:ss"));
            tvSSID.setText(title.getSsid());
            tvIp.setText(title.getAddress());
            TracertDetailDao detailDao = new TracertDetailDao(this);
            // Hop rows are fetched for the loaded title; a null result becomes an empty list, so
            // the output still has its header and completion lines.
            List<TracertDetail> tempList = detailDao.getListByTitle(title);
            if (tempList == null) {
                tempList = new ArrayList<TracertDetail>(16);
            }
            showAdapter(tempList);
        }


    }

    /**
     * Builds the whole trace as one string: a header naming the target address, one line per hop
     * numbered from 1, and then a completion line.
     */
    private void showAdapter(List<TracertDetail> tempList) {
        int size = tempList.size();
        // The header resource is used as a format pattern, with the address as its argument.
        String result = String.format(GetRes.getString(R.string.acceptance_trace_result_begin), title.getAddress());
        result += GetRes.getString(R.string.acceptance_newline);
        for (int i = 0; i < size; i++) {
            TracertDetail container = tempList.get(i);
            // Hops 1 to 9 get two leading spaces so their single-digit numbers line up with the
            // two-digit numbers from hop 10 on; e.g. index 0 prints "  1" and index 9 prints "10".
            if (i < 9) {
                // A first probe of "*" marks a hop with no reply: the three probe fields are
                // printed without units and with wide gaps, followed by the no-response text
                // instead of an IP.
                if (StringUtils.isEquals(container.getFirst(), "*")) {
                    result += "  " + (i + 1) + "       " + container.getFirst() + "            " + container.getSecond()
                            + "            " + container.getThird() + "          " + GetRes.getString(R.string.acceptance_ping_error_ssid)
                            + GetRes.getString(R.string.acceptance_newline);
                } else {
                    // Answering hops print each probe time with "ms" and end with the hop's IP.
                    result += "  " + (i + 1) + "  " + container.getFirst() + "ms " + container.getSecond() + "ms "
                            + container.getThird() + "ms  " + container.getIp() + GetRes.getString(R.string.acceptance_newline);
                }
            } else {
                if (StringUtils.isEquals(container.getFirst(), "*")) {
                    result += (i + 1) + "       " + container.getFirst() + "            " + container.getSecond()
                            + "            " + container.getThird() + "          " + GetRes.getString(R.string.acceptance_ping_error_ssid)
                            + GetRes.getString(R.string.acceptance_newline);
                } else {
                    result += (i + 1) + "  " + container.getFirst() + "ms " + container.getSecond() + "ms "
                            + container.getThird() + "ms  " + container.getIp() + GetRes.getString(R.string.acceptance_newline);
                }
            }
        }
        // The completion text is appended even when there were no hops.
        result += GetRes.getString(R.string.acceptance_trace_complete) + GetRes.getString(R.string.acceptance_newline);
        tvTracert.setText(result);
        //设置1.5倍行距
        tvTracert.setLineSpacing(0, 1.5f);
    }
}
