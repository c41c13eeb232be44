/*
 * Shows one stored game speed test. It looks up the GameSpeedTestResult and chart rows for the
 * GameSpeedTitle passed in the "GameSpeedResult" extra, fills the time, delay, upstream and
 * downstream counts and loss fields, and draws the recorded delays as a line chart.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed.GameSpeedChartInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed.GameSpeedTestResultDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedChartInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一次游戏加速测试的详情：时延、上下行丢包和时延曲线
 */
public class GameSpeedHistoryDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_speed_history_detail);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_game_speed_test), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GameSpeedTitle title = (GameSpeedTitle) getIntent().getSerializableExtra("GameSpeedResult");
        // The result query runs only when the extra holds a title. A missing title and a title
        // without a stored result are handled the same way below.
        GameSpeedTestResult result = title == null ? null : new GameSpeedTestResultDao(this).queryByTitle(title);
        // With no result the screen closes after a toast, so the fields that follow always have
        // data. The time field formats the title's milliseconds with the pattern year-month-day
        // hour:minute:second.
        if (result == null) {
            EasyToast.getInstence().showShort(this, R.string.data_does_not_exist);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_game_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(title.getTime()));
        ((TextView) findViewById(R.id.tv_game_delay)).setText(result.getDelayTime());
        ((TextView) findViewById(R.id.tv_game_up_count)).setText(String.valueOf(result.getUpstreamCount()));
        ((TextView) findViewById(R.id.tv_game_up_loss)).setText(result.getUpstreamLossRate());
        ((TextView) findViewById(R.id.tv_game_down_count)).setText(String.valueOf(result.getDownstreamSendCount()));
        ((TextView) findViewById(R.id.tv_game_down_loss)).setText(result.getDownstreamLossRate());

        // The chart rows are listed under the same title; a null list leaves the chart empty.
        List<GameSpeedChartInfo> infos = new GameSpeedChartInfoDao(this).queryByTitle(title);
        List<Entry> entries = new ArrayList<>(16);
        List<String> xVals = new ArrayList<>(16);
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                // Each entry takes its delay as the value and its list position as the x index,
                // with labels counted from 1. Delays 30, 45 and 28 give entries (30, 0), (45, 1)
                // and (28, 2), labelled "1", "2" and "3".
                entries.add(new Entry(infos.get(i).getUnitDelayTime(), i));
                xVals.add(String.valueOf(i + 1));
            }
        }
        LineChart chart = (LineChart) findViewById(R.id.game_delay_chart);
        // The single data set takes its legend from the delay unit string.
        chart.setData(new LineData(xVals, new LineDataSet(entries, getString(R.string.acceptance_game_delay_unit))));
        chart.invalidate();
    }
}
