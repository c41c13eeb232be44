/*
 * Builds a line chart for a PDF export report from one measurement taken at each marker of an
 * exported project. The constructor inflates a layout, then initMarker reads the metric chosen by
 * the type code (2 to 10) from every marker into shared lists, and init turns those lists into a
 * LinechartView placed in the layout's container. Single-series charts treat a value of exactly 0
 * as missing and break the line there. Types 2 and 5 build several series, each labelled by a URL.
 * If the first marker lacks the chosen metric, mView is set to null so getView returns null.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.data.Entry;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.LinechartData;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProject;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.app.acceptance.view.accept.LinechartView;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PolylineView
 */
public class PolylineView {
    /**
     * Container inside the inflated layout that receives the chart; init empties it before adding,
     * so it holds at most one chart.
     */
    private LinearLayout mMapLinear;
    /**
     * Root of the inflated layout returned by getView; initMarker replaces it with null when the
     * first marker has no data for the requested type.
     */
    private View mView;
    private Context context;
    /**
     * One value per marker, index i standing for marker i; it is the only series for most types
     * and the first series for types 2 and 5.
     */
    private List<Float> markerList = new ArrayList<>(16);
    /**
     * Forwarded into every LinechartData; each type branch of initMarker decides its value before
     * init builds the chart.
     */
    private boolean isShowFloat = false;
    /**
     * Used only by type 8, parallel to markerList: true where at least one frequency test
     * succeeded, so getChart can tell a real zero score from missing data.
     */
    private List<Boolean> list = new ArrayList<>(16);
    /**
     * Series for the multi-line charts of types 2 and 5; entry k is labelled by urlList entry k,
     * so both lists must be appended together.
     */
    private List<List<Float>> webConnectList = new ArrayList<>(16);
    /**
     * Only markers that carry the second address add a value, so this list can be shorter than
     * markerList and its indexes need not match marker positions.
     */
    private List<Float> webConnectOtherUrlList = new ArrayList<>(16);
    private List<Float> webConnectAnotherUrlList = new ArrayList<>(16);
    /**
     * Series labels handed to LinechartView.setLabelView, kept in the same order as
     * webConnectList.
     */
    private List<String> urlList = new ArrayList<>(16);
    private ExportProject exportProject;

    /**
     * PolylineView 构造函数
     *
     * @param context 上下文对象
     * @param exportProject 项目信息
     * @param type 类型
     */
    public PolylineView(Context context, ExportProject exportProject, int type) {
        this.context = context;
        this.exportProject = exportProject;
        // Order matters: init writes into mMapLinear, which findView creates, and reads the lists
        // that initMarker fills.
        findView();
        initMarker(type);
        init(type);
    }

    private void findView() {
        // Inflated without a parent, so the view is detached and only reaches the screen or report
        // through getView.
        mView = LayoutInflater.from(context).inflate(R.layout.module_export_report_background_image_view, null);
        mMapLinear = (LinearLayout) mView.findViewById(R.id.device_map);
    }

    private void initMarker(int type) {
        // All shared lists are cleared first so each call rebuilds the series from the project
        // alone.
        markerList.clear();
        list.clear();
        webConnectList.clear();
        webConnectOtherUrlList.clear();
        webConnectAnotherUrlList.clear();
        urlList.clear();
        // A null or empty marker list leaves every list empty; init then returns at once and
        // getView returns the layout with no chart in it.
        if (exportProject.getMarkerList() == null || exportProject.getMarkerList().isEmpty()) {
            return;
        }
        // 用ping平均时延绘制折线图
        if (type == 2) {
            // Only the first marker decides whether ping data is shown. A later marker without ping
            // data is recorded as 0, which is a gap in the chart.
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getPing() != null) {
                int size = exportProject.getMarkerList().size();
                for (int i = 0; i < size; i++) {
                    WifiMonitorPing ping = exportProject.getMarkerList().get(i).getMarkerInfo().getPing();
                    if (ping == null) {
                        markerList.add(0f);
                        continue;
                    }
                    // The value stays 0 when the ping failed or its average is null, and also when
                    // parsing throws, because the catch only logs.
                    float pingAvg = 0f;
                    try {
                        if (ping.isPingSuccessResult() && ping.getPingAvg() != null) {
                            pingAvg = Float.valueOf(ping.getPingAvg());
                        } else {
                            pingAvg = 0;
                        }
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("debug", "PolylineView", "NumberFormatException");
                    }
                    markerList.add(pingAvg);

                    // Second and third addresses are collected per marker, and parsePingValue
                    // turns a failed, null or unparsable result into 0.
                    if (ping.getPingAddOther() != null && !ping.getPingAddOther().isEmpty()) {
                        webConnectOtherUrlList.add(parsePingValue(ping.isPingSuccessOther(), ping.getPingAvgOther()));
                    }
                    if (ping.getPingAddAnother() != null && !ping.getPingAddAnother().isEmpty()) {
                        webConnectAnotherUrlList.add(parsePingValue(ping.isPingSuccessAnother(),
                            ping.getPingAvgAnother()));
                    }
                }
                // The main address series goes first with its label, keeping index 0 of
                // webConnectList and urlList paired.
                webConnectList.add(markerList);
                urlList.add(exportProject.getMarkerList().get(0).getMarkerInfo().getPing().getPingAdd());

                // Only the first marker decides whether the second series is charted; if marker 0
                // has no second address, values gathered from later markers for it are not added.
                if (exportProject.getMarkerList().get(0).getMarkerInfo().getPing().getPingAddOther() != null
                        && !exportProject.getMarkerList().get(0).getMarkerInfo().getPing().getPingAddOther()
                        .isEmpty()) {
                    webConnectList.add(webConnectOtherUrlList);
                    urlList.add(exportProject.getMarkerList().get(0).getMarkerInfo().getPing().getPingAddOther());
                }

                if (exportProject.getMarkerList().get(0).getMarkerInfo().getPing().getPingAddAnother() != null
                        && !exportProject.getMarkerList().get(0).getMarkerInfo().getPing().getPingAddAnother()
                        .isEmpty()) {
                    webConnectList.add(webConnectAnotherUrlList);
                    urlList.add(exportProject.getMarkerList().get(0).getMarkerInfo().getPing().getPingAddAnother());
                }
                isShowFloat = true;
            } else {
                // With mView null and markerList empty, init returns before touching the container
                // and the caller receives null from getView.
                mView = null;
            }
        } else if (type == 3) { // 用带宽网络下载带宽绘制折线图
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getInternet() != null) {
                int size = exportProject.getMarkerList().size();
                for (int i = 0; i < size; i++) {
                    WifiMonitorInternet internet = exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
                    // Download average of each marker, converted from double to float by
                    // MathUtils.
                    markerList.add(MathUtils.double2Float(internet.getDownAvg()));
                }
                isShowFloat = true;
            } else {
                mView = null;
            }
        } else if (type == 4) { // 用上传带宽绘制折线图
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getInternet() != null) {
                int size = exportProject.getMarkerList().size();
                for (int i = 0; i < size; i++) {
                    WifiMonitorInternet internet = exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
                    // Same as type 3 but reads the upload average.
                    markerList.add(MathUtils.double2Float(internet.getUpAvg()));
                }
                isShowFloat = true;
            } else {
                mView = null;
            }
        } else if (type == 5) { // 用web Response — Time绘制图片
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getWebConnect() != null) {
                // These locals are overwritten on every pass, so after the loop they hold the last
                // marker's URLs and flags.
                String urlOther = "";
                String urlAnother = "";
                boolean isUrlOtherEmpty = false;
                boolean isUrlAnotherEmpty = false;
                WifiMonitorWeb webConnect = null;
                int size = exportProject.getMarkerList().size();
                for (int i = 0; i < size; i++) {
                    webConnect = exportProject.getMarkerList().get(i).getMarkerInfo().getWebConnect();
                    markerList.add(MathUtils.int2Float(webConnect.getTime()));

                    urlOther = webConnect.getUrlOther();
                    urlAnother = webConnect.getUrlAnother();

                    // A URL of "——" counts as absent, the same as an empty string.
                    isUrlOtherEmpty = StringUtils.isEmpty(urlOther) || "——".equals(urlOther);
                    isUrlAnotherEmpty = StringUtils.isEmpty(urlAnother) || "——".equals(urlAnother);
                    if (!isUrlOtherEmpty) {
                        webConnectOtherUrlList.add(MathUtils.int2Float(webConnect.getTimeOther()));
                    }
                    if (!isUrlAnotherEmpty) {
                        webConnectAnotherUrlList.add(MathUtils.int2Float(webConnect.getTimeAnother()));
                    }
                    // Each marker's three times are logged at error level under the PolylineView
                    // tag.
                    Log.e("PolylineView", "getTime----" + MathUtils.int2Float(webConnect.getTime()));
                    Log.e("PolylineView", "getTimeOther----" + MathUtils.int2Float(webConnect.getTimeOther()));
                    Log.e("PolylineView", "getTimeAnother----" + MathUtils.int2Float(webConnect.getTimeAnother()));
                }
                // webConnect is the last marker's record here, so the main series label is the
                // last marker's URL; the extra series are likewise shown or hidden by the last
                // marker's flags.
                urlList.add(webConnect.getUrl());
                webConnectList.add(markerList);
                if (!isUrlOtherEmpty) {
                    urlList.add(urlOther);
                    webConnectList.add(webConnectOtherUrlList);
                }
                if (!isUrlAnotherEmpty) {
                    urlList.add(urlAnother);
                    webConnectList.add(webConnectAnotherUrlList);
                }
                isShowFloat = false;
            } else {
                mView = null;
                Log.e("PolylineView", "getWebConnect----null");
            }
        } else if (type == 6) { // 用AP关联绘制图片
            // Chart appears only if the first marker has AP association data; a later marker
            // without it is recorded as 0, which getViewChart treats as a gap.
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getApRelate() != null) {
                int size = exportProject.getMarkerList().size();
                for (int i = 0; i < size; i++) {
                    WifiMonitorApRelate apRelate = exportProject.getMarkerList().get(i).getMarkerInfo().getApRelate();
                    if (apRelate == null) {
                        markerList.add(MathUtils.int2Float(0));
                    } else {
                        markerList.add(MathUtils.int2Float(apRelate.getTime()));
                    }
                }
                isShowFloat = false;
            } else {
                mView = null;
            }
        } else if (type == 7) { // 用信号强度绘制图片
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getSignal() != null) {
                int size = exportProject.getMarkerList().size();
                for (int i = 0; i < size; i++) {
                    WifiMonitorSignal signal = exportProject.getMarkerList().get(i).getMarkerInfo().getSignal();
                    // RSSI of each marker as a float.
                    markerList.add(MathUtils.int2Float(signal.getRssi()));
                }
                isShowFloat = false;
            } else {
                mView = null;
            }
        } else if (type == 8) { // 用频段绘制图片
            // Either frequency result on the first marker is enough to build the channel score
            // chart.
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getAdjustanceFrequency() != null
                    || exportProject.getMarkerList().get(0).getMarkerInfo().getSameFrequency() != null) {
                int testNum;
                // 统计没有频率数据的标签个数
                int num = 0;
                int size = exportProject.getMarkerList().size();
                for (int i = 0; i < size; i++) {
                    // testNum counts the successful frequency tests of this marker (0, 1 or 2) and
                    // becomes the divisor of the average.
                    testNum = 0;
                    WifiMonitorFrequency adjustanceFrequency = exportProject.getMarkerList().get(i)
                        .getMarkerInfo().getAdjustanceFrequency();
                    WifiMonitorFrequency sameFrequency = exportProject.getMarkerList().get(i).getMarkerInfo()
                        .getSameFrequency();
                    if (adjustanceFrequency != null && adjustanceFrequency.isSuccess()) {
                        testNum++;
                    }
                    if (sameFrequency != null && sameFrequency.isSuccess()) {
                        testNum++;
                    }
                    if (testNum != 0) {
                        // A null result contributes 0 to the sum. Example: adjacent score 81 and
                        // same score 60, both successful, give (81 + 60) / 2 = 70 by integer
                        // division.
                        int i1 = adjustanceFrequency == null
                                ? 0 : adjustanceFrequency.getRecommendChScore();
                        int score = (i1
                                + (sameFrequency == null
                                ? 0 : sameFrequency.getRecommendChScore())) / testNum;
                        // A computed score of 0 is counted with the markers lacking data, yet it
                        // is still marked true so getChart draws it as a point.
                        if (score == 0) {
                            // 统计没有频率数据的标签个数
                            num++;
                        }
                        markerList.add(MathUtils.int2Float(MathUtils.double2Int(score)));
                        list.add(true);
                    } else {
                        // 统计没有频率数据的标签个数
                        num++;
                        markerList.add(0f);
                        list.add(false);
                    }
                }

                // 如果没有频率数据的标签个数与标签总数相等,则显示浮点数
                if (num == size) {
                    isShowFloat = true;
                } else {
                    isShowFloat = false;
                }
            } else {
                mView = null;
            }
        } else if (type == 9) {// 用网关ping平均值绘制折线图
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getPing() != null) {
                int size = exportProject.getMarkerList().size();
                for (int i = 0; i < size; i++) {
                    WifiMonitorPing ping = exportProject.getMarkerList().get(i).getMarkerInfo().getPing();
                    if (ping == null) {
                        markerList.add(0f);
                        continue;
                    }
                    // Gateway average from each marker, parsed from its string form.
                    float pingAvg = 0f;
                    try {
                        // An unparsable gateway average leaves the value at 0 and is drawn as a
                        // gap, as is a later marker without ping data. A null gateway average is
                        // not caught here.
                        pingAvg = Float.valueOf(ping.getGatewayAvg());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("debug", "PolylineView", "NumberFormatException");
                    }
                    markerList.add(pingAvg);
                }
                isShowFloat = true;
            } else {
                mView = null;
            }
        } else if (type == 10) {// vmos
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getVmosHistoryInfoTitle() != null) {
                int size = exportProject.getMarkerList().size();
                for (int i = 0; i < size; i++) {
                    // Each marker's vMOS; when MathUtils.compareDouble against -1 returns 0 the
                    // value is stored as 0, which the chart shows as a gap.
                    double vmos = exportProject.getMarkerList().get(i).getMarkerInfo().getVmosHistoryInfoTitle()
                        .getvMOS();
                    markerList.add(MathUtils.double2Float(MathUtils.compareDouble(vmos, -1) == 0 ? 0f
                            : vmos));
                }
                isShowFloat = true;
            } else {
                mView = null;
            }
        }
    }

    /**
     * init
     *
     * @param type 类型
     */
    private void init(int type) {
        // Empty whenever initMarker returned early, found no data on the first marker, or got a
        // type outside 2 to 10, since only those branches add values.
        if (markerList == null || markerList.isEmpty()) {
            return;
        }
        LinechartView ap;
        // Types 2 and 5 use the multi-series builder, type 8 the builder that consults the success
        // flags, and the rest the gap-splitting builder.
        if (type == 2) {
            ap = getWebConnectViewChart(webConnectList, context.getString(R.string.acceptance_export_project_pingavg));
        } else if (type == 3) {
            ap = getViewChart(markerList, context.getString(R.string.acceptance_export_project_internet_test_downavg));
        } else if (type == 4) {
            ap = getViewChart(markerList, context.getString(R.string.acceptance_export_project_internet_test_upavg));
        } else if (type == 5) {
            ap = getWebConnectViewChart(webConnectList, context.getString(R.string.acceptance_export_project_web_avgdelay));
        } else if (type == 6) {
            ap = getViewChart(markerList, context.getString(R.string.acceptance_export_project_apconnect_avg));
        } else if (type == 7) {
            ap = getViewChart(markerList, context.getString(R.string.acceptance_export_project_signalavg));
        } else if (type == 8) {
            ap = getChart(markerList, list, context.getString(R.string.recommend_channel_score));
        } else if (type == 9) {
            ap = getViewChart(markerList, context.getString(R.string.acceptance_export_project_pinggatewayavg));
        } else if (type == 10) {
            // vMOS title is read through GetRes rather than from the context.
            ap = getViewChart(markerList, GetRes.getString(R.string.vmos_vmos));
        } else {
            ap = getViewChart(markerList, context.getString(R.string.acceptance_export_project_apconnect_avg));
        }
        // Clearing first keeps a single chart in the container.
        mMapLinear.removeAllViews();
        mMapLinear.addView(ap.getView());
    }

    /**
     * 获得折线图
     *
     * @param yList 纵坐标列表
     * @param yTitle 纵坐标
     * @return LinechartView
     */
    private LinechartView getViewChart(List<Float> yList, String yTitle) {
        // Returned null if LinechartView creation throws IllegalArgumentException, which is only
        // logged.
        LinechartView mChart = null;
        try {
            List<String> xValues = new ArrayList<>(16);
            List<Entry> yValues = new ArrayList<>(16);
            List<List<String>> xValue = new ArrayList<>(16);
            List<List<Entry>> yValue = new ArrayList<>(16);
            int size = yList.size();
            try {
                for (int i = 0; i < size; i++) {
                    // A zero keeps its x label in the current segment but adds no entry, so the
                    // line skips that marker.
                    if (Float.compare(yList.get(i), 0) == 0) {
                        xValues.add("" + (i + 1));
                        continue;
                    }
                    // A nonzero value right after a zero closes the current segment and starts a
                    // new one. Example: [5, 0, 7] gives segment one with x "1","2" and a point 5
                    // at 0, then segment two with x "3" and a point 7 at 2. Leading zeros produce
                    // a first segment with labels but no points.
                    if (i > 0 && Float.compare(yList.get(i - 1), 0) == 0) {
                        xValue.add(xValues);
                        yValue.add(yValues);
                        xValues = new ArrayList<>(16);
                        yValues = new ArrayList<>(16);
                    }
                    // The entry's x index is the marker position i, so points in later segments
                    // keep their place on the axis.
                    Entry entry = new Entry(Float.valueOf("" + String.valueOf(yList.get(i))), i, "");
                    xValues.add("" + (i + 1));
                    yValues.add(entry);
                }
                // 将数据添加到折线图
                xValue.add(xValues);
                yValue.add(yValues);
            } catch (NumberFormatException e) {
                AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
            }
            // Point count comes from the full yList size, zeros included; the third LinechartData
            // argument is false here and true in getWebConnectViewChart.
            mChart = new LinechartView(context, xValue, yValue,
                new LinechartData(isShowFloat, yList.size(), false));
            mChart.setYTitle(yTitle);
        } catch (IllegalArgumentException e) {
            AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
        }
        return mChart;
    }

    /**
     * 获得Web Connect折线图
     *
     * @param yList yList
     * @param yTitle yTitle
     * @return LinechartView
     */
    private LinechartView getWebConnectViewChart(List<List<Float>> yList, String yTitle) {
        LinechartView mChart = null;
        try {
            List<String> xValues = new ArrayList<>(16);
            List<Entry> yValues = new ArrayList<>(16);
            List<List<String>> xValue = new ArrayList<>(16);
            List<List<Entry>> yValue = new ArrayList<>(16);
            Entry entry;
            int size = yList.size();
            try {
                // One series per inner list, with x labels restarting at "1" and the entry x index
                // at 0 for each series.
                for (int j = 0; j < size; j++) {
                    List<Float> timeList = yList.get(j);
                    int listSize = timeList.size();
                    for (int i = 0; i < listSize; i++) {
                        float num = timeList.get(i);
                        // Unlike getViewChart, a zero still becomes a point at height 0 and does
                        // not split the line.
                        if (Float.compare(num, 0) == 0) {
                            entry = new Entry(0, i, "");
                        } else {
                            entry = new Entry(Float.valueOf("" + String.valueOf(timeList.get(i))), i, "");
                        }
                        xValues.add("" + (i + 1));
                        yValues.add(entry);
                        Log.e("PolylineView", "tempEntry----" + entry.toString());
                    }
                    Log.e("PolylineView", "xValues size----" + xValues.size());
                    Log.e("PolylineView", "yValues size----" + yValues.size());
                    Log.e("PolylineView", "xValues toString----" + xValues.toString());
                    Log.e("PolylineView", "yValues toString----" + yValues.toString());
                    // 将数据添加到折线图
                    xValue.add(xValues);
                    yValue.add(yValues);
                    // Fresh lists per series so each series owns its own points.
                    xValues = new ArrayList<>(16);
                    yValues = new ArrayList<>(16);
                }
                Log.e("PolylineView", "xValueList size----" + xValue.size());
                Log.e("PolylineView", "yValueList size----" + yValue.size());
                Log.e("PolylineView", "xValueList toString----" + xValue.toString());
                Log.e("PolylineView", "yValueList toString----" + yValue.toString());
            } catch (NumberFormatException e) {
                AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
            }
            mChart = new LinechartView(context, yValue,
                new LinechartData(isShowFloat, exportProject.getMarkerList().size(), true));
            mChart.setYTitle(yTitle);
            // Labels are passed in urlList order, matching the series order in yValue.
            mChart.setLabelView(urlList);
        } catch (IllegalArgumentException e) {
            AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
        }
        return mChart;
    }

    /**
     * getChart
     *
     * @param yList yList
     * @param boolList boolList
     * @param yTitle yTitle
     * @return chart
     */
    private LinechartView getChart(List<Float> yList, List<Boolean> boolList, String yTitle) {
        LinechartView mChart = null;
        try {
            List<String> xValues = new ArrayList<>(16);
            List<Entry> yValues = new ArrayList<>(16);
            List<List<String>> xValue = new ArrayList<>(16);
            List<List<Entry>> yValue = new ArrayList<>(16);
            int size = yList.size();
            try {
                for (int i = 0; i < size; i++) {
                    float num = yList.get(i);
                    boolean isSucess = boolList.get(i);
                    Entry entry;
                    // Zero with a false flag means no frequency data and is skipped like a gap;
                    // zero with a true flag is a real score and drawn at 0.
                    if (Float.compare(num, 0) == 0) {
                        if (!isSucess) {
                            xValues.add("" + (i + 1));
                            continue;
                        }
                        entry = new Entry(Float.valueOf("" + String.valueOf(yList.get(i))), i, "");
                    } else {
                        // A split happens only after a skipped marker. Example: [50, 0, 60] with
                        // flags true, false, true gives two segments; with all flags true it gives
                        // one segment of three points.
                        if (i > 0 && Float.compare(yList.get(i - 1), 0) == 0 && !boolList.get(i - 1)) {
                            xValue.add(xValues);
                            yValue.add(yValues);
                            xValues = new ArrayList<>(16);
                            yValues = new ArrayList<>(16);
                        }
                        entry = new Entry(Float.valueOf("" + String.valueOf(yList.get(i))), i, "");
                    }

                    xValues.add("" + (i + 1));
                    yValues.add(entry);
                }
                // 将数据添加到折线图
                xValue.add(xValues);
                yValue.add(yValues);
            } catch (NumberFormatException e) {
                AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
            }
            mChart = new LinechartView(context, xValue, yValue,
                new LinechartData(isShowFloat, yList.size(), false));
            mChart.setYTitle(yTitle);
        } catch (IllegalArgumentException e) {
            AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
        }
        return mChart;
    }

    /**
     * Returns 0 for a failed ping, a null average or unparsable text; in the type 2 chart that 0
     * is drawn as a point at height 0.
     */
    private float parsePingValue(boolean isSuccess, String avg) {
        if (!isSuccess || avg == null) {
            return 0f;
        }
        try {
            return Float.valueOf(avg);
        } catch (NumberFormatException e) {
            AcceptanceLogger.getInstence().log("debug", "PolylineView", "NumberFormatException");
            return 0f;
        }
    }

    /**
     * getView
     *
     * @return View mView
     */
    public View getView() {
        // Null when the first marker lacked the metric for the chosen type; otherwise the inflated
        // layout, holding a chart only if init found values.
        return mView;
    }
}
