/*
 * Shows the stored result of one drive test: it loads a title record and its sample rows, plots
 * them on a combined chart and shows summary statistics in three grids. onCreate runs a fixed
 * chain in which views are found first, the title id is read from the intent, and initData and
 * showChartView make one pass over the samples to fill mList and the running totals, counts and
 * extremes. setAdapter then turns those shared fields into grid rows and the average panel.
 * Afterwards the chart's point callback and the tab clicks switch the top panel between one
 * selected point and the averages.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.DriveInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.DriveTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.adapter.DriveStatisticsGridAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.DriveShowBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.DriveStatisticsBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.SecondaryTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view.CombinedCharViewRoot;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamPointIndexCalBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.ScrollListView;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens to its own views' clicks and receives the index of the chart point the user picks,
 * through RoamPointIndexCalBack.
 */
public class DriveTestResultActivity extends BaseActivity implements View.OnClickListener, RoamPointIndexCalBack {
    private ImageView trendImage;
    /**
     * Tracks whether the trend overlay is on, so each tap on trendImage flips it.
     */
    private boolean isShowTrend = false;

    private LinearLayout chartLayout;
    private CombinedCharViewRoot combinedCharView = null;

    /**
     * One bean per sample row, in the order the DAO returned them; a chart point index from
     * getPointIndex is used directly as an index into this list.
     */
    List<DriveShowBean> mList = new ArrayList<>(16);

    private TitleBar titleBar;
    private int titleId;

    private TextView tvHistory, tvAverage;
    private TextView driveTestItemName;
    private TextView tvTestItemValue, tvTestItemName, tvTestItemUnit, tvTestPacketLoss;
    private TextView tvLinkRateValue, tvSignalValue;
    private View viewOne, viewThree;

    private ScrollListView driveTestItemView;
    private ScrollListView driveTestLinkRateView;
    private ScrollListView driveTestRSSIView;

    private int itemType;
    private List<Integer> imageIdList = new ArrayList<>();
    private List<String> nameShowList = new ArrayList<>();
    private List<DriveStatisticsBean> itemList = new ArrayList<>();
    private List<DriveStatisticsBean> linkRateList = new ArrayList<>();
    private List<DriveStatisticsBean> signalList = new ArrayList<>();

    private DriveStatisticsGridAdapter itemAdapter;
    private DriveStatisticsGridAdapter linkRateAdapter;
    private DriveStatisticsGridAdapter signalAdapter;

    /**
     * Running tallies filled during the single pass in showChartView and read later by
     * showPointAverage and the create*List methods; they are never reset, so that pass must run
     * only once per activity.
     */
    private int totalDataCount = 0;
    private int lessDataCount = 0;
    private int moreDataCount = 0;
    private int pingLossCount = 0;
    private int pingGatewayLossCount = 0;
    private double totalItemValue = 0;
    /**
     * Sentinel start values: min only moves when a sample is below 2000 and max only when a sample
     * is above -1, so a series whose every value exceeds 2000 still reports a minimum of 2000.
     */
    private double minItemValue = 2000, maxItemValue = -1;
    private double totalLinkRateValue = 0;
    private double minLinkRateValue = 2000, maxLinkRateValue = -1;

    private int lessSignalCount = 0;
    private int moreSignalCount = 0;
    private double totalSignalValue = 0;
    /**
     * Signal extremes start at 0 and -128, so the minimum only moves for negative readings (for
     * example -70) and the maximum for readings above -128.
     */
    private double minSignalValue = 0, maxSignalValue = -128;

    /**
     * True while the top panel shows a single point; the history tab click is ignored while it is
     * set, and the average tab clears it.
     */
    private boolean isHistoryShow = false;
    /**
     * Stays -1 until the chart reports a point, which makes showPointHistory show placeholder
     * text.
     */
    private int listPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initView must run before initData because showChartView adds to
        // chartLayout, and getExtra must set titleId before initData queries with it; setAdapter
        // reads what initData produced.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_detail_result);

        initView();
        getExtra();
        initData();
        setAdapter();
    }

    /**
     * 初始化
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.drive_test_result_title);
        // The title bar reports its clicks to this activity, and onClick treats R.id.tv_title as
        // going back.
        titleBar.setTitleClickListener(this.getResources().getString(R.string.acceptance_drive_title), this);

        viewOne = findViewById(R.id.drive_test_view_one);
        tvHistory = (TextView) findViewById(R.id.tv_drive_test_result_history);
        tvHistory.setOnClickListener(this);

        viewThree = findViewById(R.id.drive_test_view_three);
        tvAverage = (TextView) findViewById(R.id.tv_drive_test_result_average);
        tvAverage.setOnClickListener(this);

        tvTestItemValue = (TextView) findViewById(R.id.tv_drive_test_result_item_value);
        tvTestItemUnit = (TextView) findViewById(R.id.tv_drive_test_result_item_unit);
        tvTestPacketLoss = (TextView) findViewById(R.id.tv_drive_webpage_packet_loss);
        tvTestItemName = (TextView) findViewById(R.id.tv_drive_test_result_item);
        tvLinkRateValue = (TextView) findViewById(R.id.tv_drive_test_result_link_rate);
        tvSignalValue = (TextView) findViewById(R.id.tv_drive_test_result_signal_intensity);

        chartLayout = (LinearLayout) findViewById(R.id.drive_result_add_view);
        trendImage = (ImageView) findViewById(R.id.drive_result_trend_iv);
        trendImage.setOnClickListener(this);

        driveTestItemName = (TextView) findViewById(R.id.drive_test_item_name);
        driveTestItemView = (ScrollListView) findViewById(R.id.drive_test_item_result_view);
        driveTestLinkRateView = (ScrollListView) findViewById(R.id.drive_test_link_rate_result_view);
        driveTestRSSIView = (ScrollListView) findViewById(R.id.drive_test_rssi_result_view);
    }

    /**
     * 获取上个界面传递的参数
     */
    private void getExtra() {
        // Defaults to -1 when the extra is absent; initData then relies on queryById returning
        // null to skip loading.
        titleId = getIntent().getIntExtra("drive_test_result_title_id", -1);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        DriveTitleDao titleDao = new DriveTitleDao(this);
        DriveInfoTitle title = titleDao.queryById(titleId);
        // When the title or its rows are missing, imageIdList and nameShowList stay empty and
        // every tally stays at its start value, so the later grid loops add no rows.
        if (title != null) {
            DriveInfoDao infoDao = new DriveInfoDao(this);
            List<DriveInfo> infoList = infoDao.getListByTitle(title);
            if (infoList != null) {
                showChartView(title, infoList);
                // Slot positions here are the keys the create*List methods use: 0 min, 1 max, 2
                // below threshold, 3 at or above threshold, 4 average; nameShowList is expected to
                // follow the same order.
                imageIdList.add(0, R.mipmap.drive_test_result_min);
                imageIdList.add(1, R.mipmap.drive_test_result_max);
                imageIdList.add(2, R.mipmap.drive_test_result_less_than);
                imageIdList.add(3, R.mipmap.drive_test_result_more_than);
                imageIdList.add(4, R.mipmap.drive_test_result_avg);
                imageIdList.add(5, R.mipmap.drive_test_result_jitter);

                nameShowList = Arrays.asList(getResources().getStringArray(R.array.drive_item_name));
            }
        }
    }

    /**
     * 显示集合图
     *
     * @param infoTitle : one test item
     * @param infoList  : the value of chart
     */
    private void showChartView(DriveInfoTitle infoTitle, List<DriveInfo> infoList) {
        itemType = infoTitle.getType();
        int showSelected1 = infoTitle.getSelectType1();
        int showSelected2 = infoTitle.getSelectType2();
        String showSelectedTitle1 = "";
        String showSelectedTitle2 = "";

        String[] titles = getResources().getStringArray(R.array.drive_setting_show_select_title);
        // Picks the label for each selected series by index; equal indexes fill only the first
        // title, because the else-if is not reached on the matching iteration.
        for (int i = 0; i < titles.length; i++) {
            if (i == showSelected1) {
                showSelectedTitle1 = titles[i];
            } else if (i == showSelected2) {
                showSelectedTitle2 = titles[i];
                break;
            }
        }

        // create the class for add the view to chart
        combinedCharView = new CombinedCharViewRoot(this, itemType, showSelected1, showSelected2);
        combinedCharView.setRoamPointIndexCalBack(this);

        chartLayout.removeAllViews();
        chartLayout.addView(combinedCharView.getView());

        String title = "";
        // Unit suffix follows the item type: ms for the ping-like and web types, Mbps for
        // transfer; any other type leaves the title empty, and getChartLimitLine then draws the
        // line without a label.
        if (itemType == 0) {//ping
            title = getString(R.string.acceptance_main_ping_test_title) + "(ms)";
        } else if (itemType == 1) {//web time
            title = this.getResources().getString(R.string.acceptance_drive_web_connect) + "(ms)";
        } else if (itemType == 2) {//download
            title = this.getResources().getString(R.string.acceptance_drive_download) + "(Mbps)";
        } else if (itemType == 3) {//upload
            title = this.getResources().getString(R.string.acceptance_drive_upload) + "(Mbps)";
        } else if (itemType == 4) {//Gateway
            title = getString(R.string.acceptance_gateway) + "(ms)";
        }

        // crate threshold for title
        combinedCharView.addLimitLine(this.getChartLimitLine(1200, title, Color.parseColor("#4682B4"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        combinedCharView.addLimitLine(this.getChartLimitLine(-1000, showSelectedTitle2, Color.parseColor("#ff6347"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        combinedCharView.addLimitLine(this.getChartLimitLine(0, showSelectedTitle1, Color.parseColor("#ff8c00"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));

        // totalDataCount is the denominator for every percentage and average later, so an empty
        // list leaves it 0.
        totalDataCount = infoList.size();
        for (int i = 0; i < totalDataCount; i++) {
            DriveShowBean result = new DriveShowBean();
            result.setSelectPos1(showSelected1);
            result.setSelectPos2(showSelected2);

            // this value is param by the item
            double other = infoList.get(i).getOther();
            // For ping types a value above 1000 counts as a lost sample; both loss counters rise
            // together and showPointAverage picks the one matching itemType. Example: values 150,
            // 250 and 1200 give one loss.
            if (itemType == 0 || itemType == 4) {
                if (other > 1000) {
                    pingLossCount++;
                    pingGatewayLossCount++;
                }
            }
            totalItemValue = totalItemValue + other;
            if (minItemValue > other) {
                minItemValue = other;
            }
            if (maxItemValue < other) {
                maxItemValue = other;
            }
            // Splits samples around the type's threshold; with ping values 150, 250 and 1200
            // against 200, moreDataCount becomes 2 and lessDataCount 1.
            if (isGreaterThanThresholdData(itemType, other)) {
                moreDataCount++;
            } else {
                lessDataCount++;
            }

            // this value is show in the first item view, such as link rate
            double showFirst = infoList.get(i).getShowFirst();
            totalLinkRateValue = totalLinkRateValue + showFirst;
            if (minLinkRateValue > showFirst) {
                minLinkRateValue = showFirst;
            }
            if (maxLinkRateValue < showFirst) {
                maxLinkRateValue = showFirst;
            }

            // this value is show in the second item view, such as Signal
            double showSecond = infoList.get(i).getShowSecond();
            totalSignalValue = totalSignalValue + showSecond;
            // Passing -1 selects the -67 signal threshold, so -70 counts as less and -60 as more.
            if (isGreaterThanThresholdData(-1, showSecond)) {
                moreSignalCount++;
            } else {
                lessSignalCount++;
            }
            if (minSignalValue > showSecond) {
                minSignalValue = showSecond;
            }
            if (maxSignalValue < showSecond) {
                maxSignalValue = showSecond;
            }

            result.setFirstView(showFirst);
            result.setSecondView(showSecond);
            result.setOther(other);
            result.setDate(infoList.get(i).getDate());
            result.setType(itemType);

            SecondaryTestBean dataBean = new SecondaryTestBean();
            // Each field is copied from the matching DriveInfo getter as named; pingGateway
            // receives the showFirst value, the same number plotted as the first series.
            dataBean.setMos(infoList.get(i).getPing());
            dataBean.setRssi(MathUtils.mathFloor(infoList.get(i).getRssi()));
            dataBean.setNoise(MathUtils.mathFloor(infoList.get(i).getNoise()));
            dataBean.setNoiseRatio(infoList.get(i).getRssiNoise());
            dataBean.setResend(infoList.get(i).getResend());
            dataBean.setSendLost(infoList.get(i).getSendLost());
            dataBean.setRecLost(infoList.get(i).getReceiveLost());
            dataBean.setPingGateway(infoList.get(i).getShowFirst());

            result.setSecondBean(dataBean);
            mList.add(result);
        }

        // Both chart series are fed from the same finished list, so this must come after the loop.
        combinedCharView.addEntryList(mList);
        combinedCharView.addTrendEntryList(mList);
    }

    /**
     * 创建标准线
     *
     * @param label    : 标准线的名称
     * @param color    : 标准线的颜色
     * @param position : 标准线的位置
     * @return 标准线
     */
    public LimitLine getChartLimitLine(float limit, String label, int color, LimitLine.LimitLabelPosition position) {
        // Text size and colour are always applied; label text, its colour and its position only
        // when a non-empty label is given.
        LimitLine line = new LimitLine(limit);
        line.setLineColor(color);
        line.setTextSize(10);

        if (!StringUtils.isEmpty(label)) {
            line.setLabel(label);
            line.setTextColor(color);
            line.setLabelPosition(position);
        }
        return line;
    }

    /**
     * 是否大于门限值
     *
     * @param type : 测试项的类型
     * @return true or false
     */
    private boolean isGreaterThanThresholdData(int type, double data) {
        boolean result;
        double standard;

        //[0-ping][ 1-web]
        if (type == 0) {//ping
            standard = 200;
        } else if (type == 2) {//download
            standard = 6;
        } else if (type == 3) {//upload
            standard = 3;
        } else if (type == 4) {//Gateway
            standard = 50;
        } else {
            // signal
            standard = -67;
        }

        // Comparison is inclusive, so a ping of exactly 200 counts as greater.
        result = data >= standard;

        return result;
    }

    /**
     * 显示各测试项的参数
     */
    private void showPointHistory() {
        // Switches the top panel to single-point mode and swaps the tab colours; the packet-loss
        // suffix is hidden because it only applies to averages.
        isHistoryShow = true;
        tvAverage.setTextColor(this.getResources().getColor(R.color.can_export));
        tvHistory.setTextColor(this.getResources().getColor(R.color.title_text_color));

        viewOne.setVisibility(View.VISIBLE);
        viewThree.setVisibility(View.INVISIBLE);
        tvTestPacketLoss.setVisibility(View.GONE);

        // Only the ping-like types rename the item label here; other types keep the label set by
        // setAdapter.
        if (itemType == 0 || itemType == 4) {//ping
            tvTestItemName.setText(itemType == 0 ? R.string.acceptance_ping_title : R.string.acceptance_gateway_ping);
        }

        // listPosition comes from getPointIndex and is read from mList without a range check, so
        // the chart's index must lie inside mList.
        if (listPosition != -1) {
            tvTestItemValue.setText(Double.toString(mList.get(listPosition).getOther()));
            tvLinkRateValue.setText(Double.toString(mList.get(listPosition).getFirstView()));
            tvSignalValue.setText(Double.toString(mList.get(listPosition).getSecondView()));
        } else {
            tvTestItemValue.setText(R.string.acceptance_non);
            tvLinkRateValue.setText(R.string.acceptance_non);
            tvSignalValue.setText(R.string.acceptance_non);
        }
    }

    /**
     * 显示各测试项的平均值
     */
    private void showPointAverage() {
        // With no samples the panel keeps whatever setAdapter or showPointHistory last set,
        // avoiding divisions by zero.
        if (totalDataCount == 0) {
            return;
        }
        tvAverage.setTextColor(this.getResources().getColor(R.color.title_text_color));
        tvHistory.setTextColor(this.getResources().getColor(R.color.can_export));

        if (itemType == 0 || itemType == 4) {//ping
            tvTestItemName.setText(itemType == 0 ? R.string.acceptance_roam_ping_packet_loss : R.string.acceptance_drive_ping_gateway_rate);
            tvTestPacketLoss.setVisibility(View.VISIBLE);

            // Loss rate is losses times 100 over the sample count with a scale argument of 1; for
            // example 3 losses in 40 samples give 300 / 40 = 7.5, shown as "(7.5%)".
            double percentPing = MathUtils.divide(pingLossCount * 100, totalDataCount, 1);
            double percentPingGateway = MathUtils.divide(pingGatewayLossCount * 100, totalDataCount, 1);
            tvTestPacketLoss.setText(itemType == 0 ? ("(" + percentPing + "%)") : ("(" + percentPingGateway + "%)"));
        } else {
            tvTestPacketLoss.setVisibility(View.GONE);
        }

        // Averages divide the running totals by the sample count; totals of 400, 300 and -2100
        // over 10 samples give 40, 30 and -210.
        double avgValue = MathUtils.divide(totalItemValue, totalDataCount, 1);
        tvTestItemValue.setText(Double.toString(avgValue));

        double avgLinkValue = MathUtils.divide(totalLinkRateValue, totalDataCount, 1);
        tvLinkRateValue.setText(Double.toString(avgLinkValue));

        double avgSignalValue = MathUtils.divide(totalSignalValue, totalDataCount, 1);
        tvSignalValue.setText(Double.toString(avgSignalValue));
    }

    /**
     * 初始化Adapter
     */
    private void setAdapter() {
        // Labels and units per type; type 1 has no branch here, so its labels stay as the layout
        // defines them.
        if (itemType == 0) {//ping
            driveTestItemName.setText(R.string.acceptance_roam_ping);
            tvTestItemName.setText(R.string.acceptance_roam_ping_packet_loss);
            tvTestItemUnit.setText(R.string.acceptance_roam_ping_unit);
            tvTestPacketLoss.setVisibility(View.VISIBLE);
        } else if (itemType == 2) {//download
            driveTestItemName.setText(R.string.acceptance_drive_download_title);
            tvTestItemName.setText(R.string.acceptance_drive_download_title);
            tvTestItemUnit.setText(R.string.acceptance_roam_negotiation_rate_unit);
            tvTestPacketLoss.setVisibility(View.GONE);
        } else if (itemType == 3) {//upload
            driveTestItemName.setText(R.string.acceptance_drive_upload_title);
            tvTestItemName.setText(R.string.acceptance_drive_upload_title);
            tvTestItemUnit.setText(R.string.acceptance_roam_negotiation_rate_unit);
            tvTestPacketLoss.setVisibility(View.GONE);
        } else if (itemType == 4) {//Gateway
            driveTestItemName.setText(R.string.acceptance_gateway);
            tvTestItemName.setText(R.string.acceptance_drive_ping_gateway_rate);
            tvTestItemUnit.setText(R.string.acceptance_roam_ping_unit);
            tvTestPacketLoss.setVisibility(View.VISIBLE);
        }

        // Fills the top panel with averages before the grids are built, so the screen opens in
        // average mode.
        showPointAverage();

        createItemList();
        createLinkRateList();
        createRSSIList();

        // Each grid gets its own adapter over the list just built; the lists are not rebuilt
        // later, so these rows reflect only the initial pass.
        itemAdapter = new DriveStatisticsGridAdapter(this, itemList);
        driveTestItemView.setAdapter(itemAdapter);
        linkRateAdapter = new DriveStatisticsGridAdapter(this, linkRateList);
        driveTestLinkRateView.setAdapter(linkRateAdapter);
        signalAdapter = new DriveStatisticsGridAdapter(this, signalList);
        driveTestRSSIView.setAdapter(signalAdapter);
    }

    /**
     * 创建测试项的List
     */
    private void createItemList() {
        String unit;
        // Ping-like types show ms; every other type uses the rate unit.
        if (itemType == 0 || itemType == 4) {//ping
            unit = this.getResources().getString(R.string.acceptance_ac_ms);
        } else {
            unit = this.getResources().getString(R.string.acceptance_roam_negotiation_rate_unit);
        }

        int size = imageIdList.size();
        List<String> list = new ArrayList<>(16);
        list.add(0, Double.toString(minItemValue));
        list.add(1, Double.toString(maxItemValue));
        // Shares of samples on each side of the threshold as percentages; 1 of 3 below gives 100 /
        // 3 at scale 1.
        list.add(2, MathUtils.divide(lessDataCount * 100, totalDataCount, 1) + "%");
        list.add(3, MathUtils.divide(moreDataCount * 100, totalDataCount, 1) + "%");
        list.add(4, Double.toString(MathUtils.divide(totalItemValue, totalDataCount, 1)));

        // The loop stops at size - 1, covering slots 0 to 4 to match the five values built above;
        // with six images that is five rows, and with an empty imageIdList no rows.
        for (int i = 0; i < size - 1; i++) {
            DriveStatisticsBean item = new DriveStatisticsBean();
            item.setImageId(imageIdList.get(i));
            item.setName(nameShowList.get(i));
            item.setValue(list.get(i));
            // Percent rows carry their sign in the value text, so their unit stays empty.
            if (i == 2 || i == 3) {
                item.setUnit("");
            } else {
                item.setUnit(unit);
            }
            itemList.add(item);
        }
    }

    /**
     * 创建链接速率的List
     */
    private void createLinkRateList() {
        int size = imageIdList.size();
        List<String> list = new ArrayList<>(16);
        list.add(0, Double.toString(minLinkRateValue));
        list.add(1, Double.toString(maxLinkRateValue));
        // Placeholders keep slot 4 at index 4; slots 2 and 3 are skipped below, leaving three
        // rows: min, max, average.
        list.add(2, "");
        list.add(3, "");
        list.add(4, Double.toString(MathUtils.divide(totalLinkRateValue, totalDataCount, 1)));

        for (int i = 0; i < size - 1; i++) {

            DriveStatisticsBean item = new DriveStatisticsBean();

            if (i == 2 || i == 3) {
                continue;
            } else {
                item.setImageId(imageIdList.get(i));
                // Min and max names get the rate prefix so they read as rate extremes; the average
                // row uses the shared name alone.
                if (i < 2) {
                    item.setName(this.getResources().getString(R.string.acceptance_roam_negotiation_rate) + nameShowList.get(i));
                } else {
                    item.setName(nameShowList.get(i));
                }

                item.setValue(list.get(i));
                item.setUnit(this.getResources().getString(R.string.acceptance_roam_negotiation_rate_unit));
                linkRateList.add(item);
            }
        }
    }

    /**
     * 信号强度
     */
    private void createRSSIList() {
        int size = imageIdList.size();
        List<String> list = new ArrayList<>(16);
        list.add(0, Double.toString(minSignalValue));
        list.add(1, Double.toString(maxSignalValue));
        // Signal split uses the -67 threshold counts from showChartView; with readings -70, -60,
        // -50, less is 1 and more is 2, about 33.3% and 66.7%.
        list.add(2, MathUtils.divide(lessSignalCount * 100, totalDataCount, 1) + "%");
        list.add(3, MathUtils.divide(moreSignalCount * 100, totalDataCount, 1) + "%");
        list.add(4, Double.toString(MathUtils.divide(totalSignalValue, totalDataCount, 1)));

        for (int i = 0; i < size - 1; i++) {
            DriveStatisticsBean item = new DriveStatisticsBean();
            item.setImageId(imageIdList.get(i));
            // Like the link-rate grid, only min and max get the signal prefix.
            if (i < 2) {
                item.setName(this.getResources().getString(R.string.acceptance_roam_signal_intensity) + nameShowList.get(i));
            } else {
                item.setName(nameShowList.get(i));
            }
            item.setValue(list.get(i));
            // Percent rows have no unit; the other signal rows use dBm.
            if (i == 2 || i == 3) {
                item.setUnit("");
            } else {
                item.setUnit(this.getResources().getString(R.string.acceptance_rf_dBm));
            }
            signalList.add(item);
        }
    }

    @Override
    public void getPointIndex(int pointIndex) {
        // Called by the chart when a point is picked; stores the index first because
        // showPointHistory reads listPosition, and it refreshes even while history mode is already
        // on.
        listPosition = pointIndex;
        showPointHistory();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.drive_result_trend_iv) {
            if (!isShowTrend) {
                // Toggles the chart's trend series and the icon together, keeping isShowTrend in
                // step with what is drawn.
                combinedCharView.showTrendChart(true);
                trendImage.setImageResource(R.mipmap.wifi_status_trend_highlight);
                isShowTrend = true;
            } else {
                combinedCharView.showTrendChart(false);
                trendImage.setImageResource(R.mipmap.wifi_status_trend_normal);
                isShowTrend = false;
            }
        } else if (id == R.id.tv_title) {
            this.onBackPressed();
        } else if (id == R.id.tv_drive_test_result_history) {
            // Skipped while already in history mode; picking a point through getPointIndex is what
            // refreshes the shown values.
            if (!isHistoryShow) {
                Log.e("XXXX", "XXXXX : history");
                showPointHistory();
            }
        } else if (id == R.id.tv_drive_test_result_average) {
            // Clears history mode before redrawing so a later history tap is accepted again; the
            // divider visibility is swapped here rather than in showPointAverage, which setAdapter
            // also calls.
            isHistoryShow = false;
            viewOne.setVisibility(View.INVISIBLE);
            viewThree.setVisibility(View.VISIBLE);
            showPointAverage();
        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass; nothing held here is released.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reached from the system back key and from the title click in onClick; adds nothing to
        // the superclass behaviour.
        super.onBackPressed();
    }
}
