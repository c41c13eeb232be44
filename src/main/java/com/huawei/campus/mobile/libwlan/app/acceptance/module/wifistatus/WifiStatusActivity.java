/*
 * Screen showing the current Wi-Fi connection: it builds the view and hands itself to a
 * WifiStatusPresenter as the WifiStatusView. The presenter then pushes results back through the
 * update callbacks: connection details, signal, channel, speed, chart points and log lines. Signal
 * samples go to a WifiStatusChartView placed in chartRssidLl, which can switch between a scrolling
 * live chart and a full trend chart. A lock toggle stops the log list from auto-scrolling, and the
 * title bar's extra button shows the trend chart and passes the chart view to the presenter for
 * sharing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.TrendData;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.WifiScanResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.adapter.WifiStatusPrintMsgAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.chart.WifiStatusChartView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.presenter.WifiStatusPresenter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.view.WifiStatusView;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * WiFi状态界面
 *
 */
public class WifiStatusActivity extends BaseActivity implements WifiStatusView, View.OnClickListener {
    private ImageView logoIv;

    private TextView ssidTv;

    private TextView bssidTv;

    private TextView frequenceTv;

    private TextView brandTv;

    private TextView signalNumTv;

    private TextView channeNumTv;

    private TextView speedNumTv;

    private ImageView trendIv;

    private ImageView lockIv;

    private LinearLayout chartRssidLl;

    private ListView textLineLv;

    private WifiStatusChartView wifiStatusChartView;

    private WifiStatusPrintMsgAdapter msgAdapter;

    /**
     * True while the trend chart is shown; both the trend toggle and the share button keep it in
     * step with the trend icon.
     */
    private boolean isShowTrend = false;

    /**
     * True while log auto-scroll is paused by the lock toggle.
     */
    private boolean isLocked = false;

    /**
     * Backing list handed to msgAdapter; updatePrintMsg appends to it and then notifies the
     * adapter.
     */
    private List<String> msgList = new ArrayList<>();

    private WifiStatusPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_status);
        // The presenter must exist before initView, which ends by asking it for Wi-Fi info.
        // initChart comes after initView because it adds the chart into chartRssidLl, which
        // initView looks up.
        presenter = new WifiStatusPresenter(this, this);
        initView();
        initChart();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(GetRes.getString(R.string.wifi_status_title), this);
        titleBar.setFirstClickListener(R.mipmap.more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces the trend chart into view and syncs the trend icon and flag, so a later
                // tap on the trend icon hides it again.
                wifiStatusChartView.showTrendChart(true);
                trendIv.setImageResource(R.mipmap.wifi_status_trend_highlight);
                isShowTrend = true;
                // The presenter gets the chart view 500 ms later, after the switch to the trend
                // chart has had time to be laid out and drawn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.shareEmail(wifiStatusChartView);
                    }
                }, 500);
            }
        });

        logoIv = (ImageView) findViewById(R.id.logo_iv);
        ssidTv = (TextView) findViewById(R.id.tv_ssid);
        bssidTv = (TextView) findViewById(R.id.tv_bssid);
        frequenceTv = (TextView) findViewById(R.id.tv_frequence);
        brandTv = (TextView) findViewById(R.id.tv_fre_brand);
        signalNumTv = (TextView) findViewById(R.id.tv_signal_num);
        channeNumTv = (TextView) findViewById(R.id.tv_channel_num);
        speedNumTv = (TextView) findViewById(R.id.tv_speed_num);
        trendIv = (ImageView) findViewById(R.id.trend_iv);
        lockIv = (ImageView) findViewById(R.id.lock_iv);
        chartRssidLl = (LinearLayout) findViewById(R.id.chart_rssi_ll);
        textLineLv = (ListView) findViewById(R.id.text_line_lv);

        msgAdapter = new WifiStatusPrintMsgAdapter(this, msgList);
        textLineLv.setAdapter(msgAdapter);
        // Auto-scrolls to the newest log line by default; the lock toggle turns this off and back
        // on.
        textLineLv.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        trendIv.setOnClickListener(this);
        lockIv.setOnClickListener(this);
        presenter.getWifiInfo();
    }

    private void initChart() {
        wifiStatusChartView = new WifiStatusChartView(this);
        // Adds two dashed reference lines on the live chart's signal axis: -67 dBm in green with
        // the label above the line, and -80 dBm labelled with the acceptance_difference string
        // below the line.
        wifiStatusChartView.addLimitLine(
                getLimitLine(-67, getResources().getString(R.string.acceptance_searchap_chart_good) + "(-67dBm)",
                        Color.rgb(51, 204, 51), LimitLine.LimitLabelPosition.RIGHT_TOP));
        wifiStatusChartView.addLimitLine(
                getLimitLine(-80, getResources().getString(R.string.acceptance_difference) + "(-80dBm)",
                        -65536, LimitLine.LimitLabelPosition.RIGHT_BOTTOM));
        chartRssidLl.addView(wifiStatusChartView.getView());
    }

    private void initData(WifiScanResult wifiScanResult) {
        // Picks the logo: with factory info, a fixed logo resource when its text contains the
        // marker string, otherwise the mipmap named by getLogo(); without factory info,
        // logo_other. Names are resolved at run time with getIdentifier.
        if (wifiScanResult.getFactoryInfo() != null) {
            if (wifiScanResult.getFactoryInfo().getFactoryInfo().contains("Cambridge")) {
                logoIv.setImageResource(getResources().getIdentifier("logo_huawei", "mipmap", getPackageName()));
            } else {
                logoIv.setImageResource(getResources()
                        .getIdentifier(wifiScanResult.getFactoryInfo().getLogo(), "mipmap", getPackageName()));
            }
        } else {
            logoIv.setImageResource(getResources().getIdentifier("logo_other", "mipmap", getPackageName()));
        }

        ssidTv.setText(wifiScanResult.getSsid());
        bssidTv.setText(wifiScanResult.getBssid());
        frequenceTv.setText(wifiScanResult.getFrequency());
        // The frequency band gets an MHz suffix and the channel a CH prefix; for example, channel
        // 6 shows as CH6.
        brandTv.setText(wifiScanResult.getFreBand() + "MHz");
        channeNumTv.setText("CH" + wifiScanResult.getChannel());
        // Re-shows the three views that updateInfoWhenException hides.
        frequenceTv.setVisibility(View.VISIBLE);
        brandTv.setVisibility(View.VISIBLE);
        bssidTv.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a dashed limit line (10 on, 25 off) at the given value. The label, its color and its
     * position are set only when text is non-empty, so empty text gives an unlabelled line.
     */
    public static LimitLine getLimitLine(float limit, String text, int color, LimitLine.LimitLabelPosition position) {
        LimitLine ll1 = new LimitLine(limit);
        ll1.enableDashedLine(10f, 25f, 0f);
        ll1.setLineColor(color);
        ll1.setTextSize(10f);
        if (!StringUtils.isEmpty(text)) {
            ll1.setLabel(text);
            ll1.setTextColor(color);
            ll1.setLabelPosition(position);
        }
        return ll1;
    }

    @Override
    public void onClick(View view) {
        // A title tap closes the screen; the trend and lock icons each flip their flag, their icon
        // and the matching view state.
        int id = view.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.trend_iv) {
            if (!isShowTrend) {
                wifiStatusChartView.showTrendChart(true);
                trendIv.setImageResource(R.mipmap.wifi_status_trend_highlight);
                isShowTrend = true;
            } else {
                wifiStatusChartView.showTrendChart(false);
                trendIv.setImageResource(R.mipmap.wifi_status_trend_normal);
                isShowTrend = false;
            }
        } else if (id == R.id.lock_iv) {
            if (!isLocked) {
                // While locked, new log lines no longer pull the list to the bottom, so earlier
                // lines stay readable.
                textLineLv.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                lockIv.setImageResource(R.mipmap.wifi_status_lock_highlight);
                isLocked = true;
            } else {
                textLineLv.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                lockIv.setImageResource(R.mipmap.wifi_status_lock_normal);
                isLocked = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
    }

    @Override
    public void setCommonConnectInfo(WifiScanResult wifiScanResult) {
        initData(wifiScanResult);
    }

    @Override
    public void updateSignalNum(String signalNum) {
        signalNumTv.setText(signalNum);
    }

    @Override
    public void updateChannel(String channel) {
        // The literal Fail is shown as is, and any other value gets the CH prefix; a null channel
        // would throw here.
        if (channel.equals("Fail")) {
            channeNumTv.setText(channel);
        } else {
            channeNumTv.setText("CH" + channel);
        }
    }

    @Override
    public void updateLinkSpeed(String linkSpeed) {
        speedNumTv.setText(linkSpeed);
    }

    @Override
    public void updateChart(TrendData trendData) {
        // Each point goes to both the live chart and the trend chart.
        wifiStatusChartView.addEntry(trendData);
    }

    @Override
    public void updatePrintMsg(String msg) {
        msgList.add(msg);
        // Notifies after the add so the list view picks up the new line and, unless locked,
        // scrolls to it.
        msgAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateInfoWhenException() {
        ssidTv.setText("");
        logoIv.setImageResource(getResources().getIdentifier("logo_other", "mipmap", getPackageName()));
        frequenceTv.setVisibility(View.GONE);
        brandTv.setVisibility(View.GONE);
        bssidTv.setVisibility(View.GONE);
    }
}
