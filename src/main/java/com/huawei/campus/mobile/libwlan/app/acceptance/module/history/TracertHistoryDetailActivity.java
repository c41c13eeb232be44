/*
 * Shows a saved traceroute whose title id arrives in the launching intent under "titleID".
 * onCreate binds the views, reads the id, then loads the title record through TracertTitleDao and
 * its hop rows through TracertDetailDao. showAdapter turns the hops into a single multi-line
 * string, with a header naming the target address and a closing line, and puts it in one TextView.
 * If no title record is found the screen closes before any view is filled.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.tracert.TracertDetailDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.tracert.TracertTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertDetail;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertTitle;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TracertHistoryDetailActivity extends BaseActivity {
    /**
     * Loaded in init and read again by showAdapter for the target address in the header.
     */
    private TracertTitle title;

    private TextView tvTime;

    private TextView tvSSID;

    private TextView tvTracert;

    private TextView tvIp;

    /**
     * Record id read from the intent extras; getInt returns 0 when "titleID" is absent.
     */
    private int titleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracert_detail_history);
        initView();
        getExtra();
        init();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_history_page_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        tvTime = (TextView) findViewById(R.id.tv_tracert_time);
        tvSSID = (TextView) findViewById(R.id.tv_tracert_ssid);
        tvTracert = (TextView) findViewById(R.id.traceroute_view_layout);
        tvIp = (TextView) findViewById(R.id.tv_tracert_ip);
    }

    private void getExtra() {
        titleId = getIntent().getExtras().getInt("titleID");
    }

    private void init() {
        TracertTitleDao dao = new TracertTitleDao(this);
        title = dao.queryById(titleId);

        // A missing record makes the activity go back and return, so nothing below runs with a
        // null title.
        if (title == null) {
            onBackPressed();
            return;
        }

        tvTime.setText(TimeUtil.long2Time(title.getTime(), "yyyy.MM.dd HH:mm:ss"));
        tvSSID.setText(title.getSsid());
        tvIp.setText(title.getAddress());
        TracertDetailDao tracertDetailDao = new TracertDetailDao(this);
        List<TracertDetail> tempList = tracertDetailDao.getListByTitle(title);
        // A null hop list becomes an empty one, so the output then holds just the header and
        // completion lines.
        if (tempList == null) {
            tempList = new ArrayList<TracertDetail>(16);
        }
        showAdapter(tempList);
    }

    private void showAdapter(List<TracertDetail> tempList) {
        int size = tempList.size();
        // The header is a format string filled with the target address, followed by the newline
        // resource.
        String result =
                String.format(GetRes.getString(R.string.acceptance_trace_result_begin), title.getAddress())
                        + GetRes.getString(R.string.acceptance_newline);
        for (int i = 0; i < size; i++) {
            TracertDetail container = tempList.get(i);
            // Hops 1 to 9 get two leading spaces and hops from 10 on get none, so one-digit and
            // two-digit hop numbers line up more closely.
            if (i < 9) {
                // A "*" first probe marks a timed-out hop: the three probe fields print as stored
                // and the error text takes the place of the IP. Otherwise each probe gets an "ms"
                // suffix and the IP follows, e.g. "  3  12ms 10ms 11ms  " then the address.
                if (StringUtils.isEquals(container.getFirst(), "*")) {
                    result +=
                            "  " + (i + 1) +
                                    "       " + container.getFirst() + "            " +
                                    container.getSecond() + "            " +
                                    container.getThird() + "          " +
                                    GetRes.getString(R.string.acceptance_ping_error_ssid) +
                                    GetRes.getString(R.string.acceptance_newline);

                } else {
                    result += "  " + (i + 1) + "  " + container.getFirst() + "ms " +
                            container.getSecond() + "ms " +
                            container.getThird() + "ms  " +
                            container.getIp() + GetRes.getString(R.string.acceptance_newline);
                }
            } else {
                if (StringUtils.isEquals(container.getFirst(), "*")) {
                    result +=
                            (i + 1) +
                                    "       " + container.getFirst() + "            " +
                                    container.getSecond() + "            " +
                                    container.getThird() + "          " +
                                    GetRes.getString(R.string.acceptance_ping_error_ssid) +
                                    GetRes.getString(R.string.acceptance_newline);
                } else {
                    result += (i + 1) + "  " + container.getFirst() + "ms " +
                            container.getSecond() + "ms " +
                            container.getThird() + "ms  " +
                            container.getIp() + GetRes.getString(R.string.acceptance_newline);

                }
            }
            // A non-empty node name adds an indented second line under the hop; getNode is
            // expected to be non-null because isEmpty is called on it.
            if (!container.getNode().isEmpty()) {
                result += "      " + container.getNode() + GetRes.getString(R.string.acceptance_newline);
            }

        }

        // The completion line is appended even when there are no hops.
        result += GetRes.getString(R.string.acceptance_trace_complete)
                + GetRes.getString(R.string.acceptance_newline);
        tvTracert.setText(result);
        // A 1.5 line-spacing multiplier spreads out the rows of the traceroute text.
        tvTracert.setLineSpacing(0, 1.5f);
    }
}
