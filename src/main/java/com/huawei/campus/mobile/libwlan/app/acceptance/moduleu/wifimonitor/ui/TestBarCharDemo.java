/*
 * Builds a bar chart of total Wi-Fi signal power per channel from a live scan. findView runs from
 * onCreate once the layout is set. It filters the scan through WifiAutoConnect and turns each
 * network's level into linear power with getWifiMw. It then adds those powers per channel, maps
 * each nonzero sum through getDbmFromMw, and hands the per-channel MwSum list to drawHistogram.
 * When the filtered scan list is null or empty, no chart data is set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;

import java.util.ArrayList;
import java.util.List;

public class TestBarCharDemo extends BaseActivity {
    private BarChart barChart;
    private Context mContext;
    private WifiAutoConnect wifiConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_barchar_demo);
        // The activity is kept as the context because findView builds WifiAutoConnect from it, so
        // this assignment must come before findView.
        mContext = this;
        findView();
    }

    private void findView() {
        barChart = (BarChart) findViewById(R.id.bar_char);

        // Get the current frequency band information
        wifiConnect = new WifiAutoConnect(mContext);
        int chanel = wifiConnect.getChannel(wifiConnect, true);
        List<ScanResult> wifiScanList = wifiConnect.getSameSpectrumWifiList(
                chanel, wifiConnect.getWifiList());

        // An empty or null list leaves the chart without data, so the chart shows its no-data text
        // instead of bars.
        if (wifiScanList != null && !wifiScanList.isEmpty()) {
            // The x-axis channels come from the band of the first scan result's frequency. Every
            // bar follows this list, including channels that no scanned network uses.
            List<Integer> xValuesList = wifiConnect.getSpectrumChannelList(wifiConnect.getChannelFromFrequency(wifiScanList.get(0).frequency));
            int size = wifiScanList.size();

            // Converts dBm units to mW
            List<InterferenceChannel> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                InterferenceChannel interferenceChannel = getWifiMw(wifiScanList.get(i));
                list.add(interferenceChannel);
            }

            List<MwSum> mwSumList = new ArrayList<>();
            int channelSize = xValuesList.size();
            // Each channel's total adds the linear power of every network on it; adding in mW
            // rather than dBm keeps the sum meaningful. For example, two networks at -70 dBm give
            // 1e-7 + 1e-7 = 2e-7.
            for (int i = 0; i < channelSize; i++) {
                MwSum mwSum = new MwSum();
                double sum = 0.0;
                for (int m = 0; m < size; m++) {
                    if (xValuesList.get(i) == list.get(m).getChannel()) {
                        sum = sum + list.get(m).getMw();
                    }
                }
                Log.e("lq", "i==" + i + "    sum---" + sum);
                double interSum = 0.0;
                // Channels with no network keep a sum of 0. Skipping the conversion avoids
                // log10(0), which is negative infinity, so their bar stays at 0.
                if (sum != 0) {
                    interSum = getDbmFromMw(sum);
                }

                Log.e("lq", "interSum==" + interSum);
                mwSum.setChannel(xValuesList.get(i));
                mwSum.setMwSum(sum);
                mwSum.setInterferenceSum(interSum);
                mwSumList.add(mwSum);
            }
            drawHistogram(mwSumList);
        }
    }

    /**
     * Takes 10*log10 of the summed power, adds 85, divides by 10 and raises 10 to that, giving a
     * linear value. Example: a sum of 1e-7 gives -70, then 1.5, then about 31.6.
     */
    private double getDbmFromMw(double sum) {
        Log.e("lq", "11 sum --- " + sum);
        double first = 10 * Math.log10(sum);
        Log.e("lq", "11 first --- " + first);
        double second = MathUtils.div(first + 85, 10.0);
        Log.e("lq", "11 second --- " + second);
        double thrid = Math.pow(10, second);
        Log.e("lq", "11 thrid --- " + thrid);
        return thrid;
    }

    /**
     * Maps the frequency to a channel and turns the level into power as 10 raised to
     * MathUtils.div(level, 10.0). Taking div as plain division, a level of -70 gives -7.0 and then
     * 1e-7. The scan result is stored with the channel and power.
     */
    private InterferenceChannel getWifiMw(ScanResult scanResult) {
        InterferenceChannel interferenceChannel = new InterferenceChannel();
        int channel = wifiConnect.getChannelFromFrequency(scanResult.frequency);
        Log.e("lq", "channel -- " + channel);
        int rssi = scanResult.level;
        Log.e("lq", "rssi -- " + rssi);
        double mw = MathUtils.div(rssi, 10.0);
        Log.e("lq", "mw -- " + mw);
        double first = Math.pow(10, mw);
        Log.e("lq", "first -- " + first);
        interferenceChannel.setResult(scanResult);
        interferenceChannel.setChannel(channel);
        interferenceChannel.setMw(first);
        return interferenceChannel;
    }

    /**
     * draw histogram
     *
     * @param entityList
     *         Interference
     */
    public void drawHistogram(List<MwSum> entityList) {
        // Bar i is placed at x index i, so label i and entry i must both come from the same MwSum.
        ArrayList<String> xValuesList = new ArrayList<>();
        ArrayList<BarEntry> yValuesList = new ArrayList<>();
        int size = entityList.size();
        for (int i = 0; i < size; i++) {
            xValuesList.add(String.valueOf(entityList.get(i).getChannel()));
            // The chart entries take floats, so the double total is narrowed for display only.
            yValuesList.add(new BarEntry(MathUtils.double2Float(entityList.get(i).getInterferenceSum()), i));
        }

        BarDataSet barDataSet = new BarDataSet(yValuesList, "");
        barDataSet.setValueTextSize(10.0f);
        barDataSet.setDrawValues(false);

        // draw color
        ArrayList<Integer> colors = new ArrayList<>();
        // There is one color per bar, all the same, so every channel is drawn alike.
        for (int i = 0; i < size; i++) {
            colors.add(GetRes.getColor(R.color.check_fail_text_color));
        }
        barDataSet.setColors(colors);

        // Combined axis and data group
        BarData barData = new BarData(xValuesList, barDataSet);

        // chart settings
        barChart.setDescription("");
        barChart.setDescriptionTextSize(12.0f);
        barChart.setNoDataTextDescription("No data for the chart");
        // No pinch zoom
        barChart.setPinchZoom(false);
        // No scaling
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        // No grid background
        barChart.setDrawGridBackground(false);
        // No shadow
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        // Data is attached after the chart styling and before the axis setup; animateXY then plays
        // both axes over 1000 ms.
        barChart.setData(barData);
        barChart.animateXY(1000, 1000);
        // Hide the legend
        barChart.getLegend().setEnabled(false);
        barDataSet.setHighLightColor(GetRes.getColor(R.color.success_color));

        XAxis xAxis = barChart.getXAxis();
        // display x acis at bottom
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        // do not display right y acis
        YAxis yAxisR = barChart.getAxisRight();
        yAxisR.setEnabled(false);
        yAxisR.setDrawGridLines(true);

        YAxis yAxisL = barChart.getAxisLeft();
        // display y acis at left
        yAxisL.setEnabled(true);
        yAxisL.setDrawGridLines(true);
    }
}
