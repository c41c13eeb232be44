/*
 * Shows one saved drive test as a chart plus summary figures. setTitleId picks the stored title.
 * onActivityCreated then binds the views, loads the title and its DriveInfo rows, and builds one
 * DriveShowBean per row for the chart. In the same pass it collects totals, minimum/maximum values
 * and threshold counts in fields. If the first row's link speed is zero, a reduced layout without
 * the statistics grids is used; otherwise three grids (test item, link rate, signal) are filled
 * from those fields. Afterwards the average view, the point view driven by chart taps and the
 * trend toggle only reread the stored fields and mList.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.history;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.campus.mobile.libwlan.R;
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
 * Drive History Fragment
 *
 * <p>
 * 遍历计算各个数据
 * </p>
 */
public class DriveLineHistoryFragment extends Fragment implements View.OnClickListener, RoamPointIndexCalBack {

    /**
     * 顶部图表的容器
     */
    private LinearLayout addView;

    /**
     * 点历史界面上半部分那条横线
     */
    private View viewOne;

    /**
     * 系列图表上加入趋势图的icon
     */
    private ImageView trendIv;

    /**
     * 点历史界面textview
     */
    private TextView tvHistory;

    /**
     * 平均值界面上半部分那条横线
     */
    private View viewThree;

    /**
     * 平均值界面textview
     */
    private TextView tvAverage;

    /**
     * 总体页面的测试项目名称
     */
    private TextView driveTestItemName;

    /**
     * 点历史的测试项
     */
    private TextView tvTestItemName;

    /**
     * 点历史的测试项value
     */
    private TextView tvTestItemValue;

    /**
     * 点历史的测试项单位
     */
    private TextView tvTestItemUnit;

    /**
     * 测试项丢包率
     */
    private TextView tvTestPacketLoss;

    /**
     * 点历史的协商速率/平均速率的名字
     */
    private TextView tvLinkRateName;

    /**
     * 点历史的协商速率/平均速率的value
     */
    private TextView tvLinkRateValue;

    /**
     * 点历史的协商速率/平均速率的单位
     */
    private TextView tvLinkRateUnit;

    /**
     * 点历史的信号强度value
     */
    private TextView tvSignalValue;

    /**
     * Assigned from getActivity() in onActivityCreated; init casts it to
     * DriveHistoryDetailTitleActivity, so the fragment must be hosted by that activity.
     */
    private Context context;
    /**
     * Set in onCreateView; initView finds every view through it, so it must run after inflation.
     */
    private View rootView;

    /**
     * 标记是否展示趋势图
     */
    private boolean isShowTrend = false;

    /**
     * 记录当前展示的标题ID
     */
    private int titleId;

    /**
     * 记录当前测试的类型 0表示ping，1表示网页连接，2表示下载，3表示上传，4表示网关ping
     */
    private int testType;

    /**
     * 显示数据的自定义控件
     */
    private CombinedCharViewRoot historyCombinedCharView = null;
    /**
     * Holds one bean per DriveInfo row, in query order; the index the chart reports through
     * getPointIndex is used directly as a position in this list.
     */
    List<DriveShowBean> mList = new ArrayList<>(16);

    /**
     * 记录是否为旧历史结果，旧历史结果没有之前添加的数据
     */
    private boolean isOldHistory = false;

    /**
     * These three lists show grids fed by the adapters below; all of them sit inside
     * statisticsLayout, which is hidden for old history results.
     */
    private ScrollListView driveTestItemView;
    private ScrollListView driveTestLinkRateView;
    private ScrollListView driveTestRSSIView;
    private LinearLayout statisticsLayout;
    private DriveStatisticsGridAdapter itemAdapter;
    private DriveStatisticsGridAdapter linkRateAdapter;
    private DriveStatisticsGridAdapter rssiAdapter;


    /**
     * 数据处理相关
     */

    private List<Integer> imageIdList = new ArrayList<>();
    /**
     * Replaced in init by a resource array; the create*List methods read indices 0 to 4, so the
     * array needs at least five names.
     */
    private List<String> nameList = new ArrayList<>();
    /**
     * These lists are appended to by the create methods and never cleared, so running setAdapter a
     * second time would add a second set of grid cells.
     */
    private List<DriveStatisticsBean> itemList = new ArrayList<>();
    private List<DriveStatisticsBean> linkRateList = new ArrayList<>();
    private List<DriveStatisticsBean> rssiList = new ArrayList<>();

    /**
     * 总测量数
     */
    private int totalCount = 0;
    /**
     * 低于指标量
     */
    private int lessDataCount = 0;
    /**
     * 达到指标量
     */
    private int moreDataCount = 0;
    /**
     * ping丢包数
     */
    private int pingLossCount = 0;
    /**
     * Incremented at the same point as pingLossCount for every lost ping, so both counts are
     * equal; testType decides which label shows the rate.
     */
    private int pingGatewayLossCount = 0;
    /**
     * 测试项总和
     */
    private double totalItemValue = 0;
    /**
     * Starting values for the scan: the first item below 2000.0 replaces the minimum and the first
     * above -1.0 replaces the maximum. With no rows, these starting values are what the grid
     * shows.
     */
    private double minItemValue = 2000.0;
    private double maxItemValue = -1.0;
    /**
     * 协商速率总和
     */
    private double totalLinkRateValue = 0;
    /**
     * Same scheme as the item range, applied to getShowFirst values.
     */
    private double minLinkValue = 2000.0;
    private double maxLinkValue = -1.0;
    /**
     * 信号强度统计
     */
    private double minSignalValue = 0;
    /**
     * The minimum starts at 0, so only negative readings lower it. The maximum starts at -128. For
     * readings -70 and -55 the scan gives min -70 and max -55.
     */
    private double maxSignalValue = -128.0;
    /**
     * Signal readings are split by isCompliantData(-1, value), whose threshold is -67: a reading
     * of -70 counts as less, -60 as more.
     */
    private int lessSignalCount = 0;
    private int moreSignalCount = 0;
    private double totalSignalValue = 0;

    /**
     * 记录是否为点历史视图的显示
     */
    private boolean isPointHistoryShow = false;
    /**
     * 记录当前图表显示的点
     */
    private int listPosition = -1;
    /**
     * 网关丢包率
     */
    private TextView tvGatewayLoss;

    /**
     * Only inflates the layout; view lookup and data loading wait for onActivityCreated, when the
     * activity context is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_drive_test, container, false);
        return rootView;
    }

    /**
     * Must be called before onActivityCreated, because init reads titleId there to query the
     * stored title.
     */
    public void setTitleId(int titleId){
        this.titleId = titleId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView binds addView and the text fields, init then fills the chart
        // and the statistics fields, and only after that can setAdapter or showOldHistoryStyle
        // format them.
        context = getActivity();
        initView();
        init();
        if (!isOldHistory) {
            setAdapter();
        } else {
            showOldHistoryStyle();
        }
    }

    private void initView(){
        //点历史
        viewOne = rootView.findViewById(R.id.drive_test_view_one);
        tvHistory = rootView.findViewById(R.id.tv_drive_test_result_history);
        tvHistory.setOnClickListener(this);

        //平均值
        viewThree = rootView.findViewById(R.id.drive_test_view_three);
        tvAverage = rootView.findViewById(R.id.tv_drive_test_result_average);
        tvAverage.setOnClickListener(this);

        //测试结果显示
        tvTestItemValue = rootView.findViewById(R.id.tv_drive_test_result_item_value);
        tvTestItemUnit = rootView.findViewById(R.id.tv_drive_test_result_item_unit);
        tvTestPacketLoss = rootView.findViewById(R.id.tv_drive_webpage_packet_loss);
        tvTestItemName = rootView.findViewById(R.id.tv_drive_test_result_item);
        tvLinkRateValue = rootView.findViewById(R.id.tv_drive_test_result_link_rate);
        tvLinkRateUnit = rootView.findViewById(R.id.tv_drive_test_result_link_rate_unit);
        tvGatewayLoss = rootView.findViewById(R.id.tv_drive_test_result_packet_loss);
        tvLinkRateName = rootView.findViewById(R.id.tv_drive_test_result_first);
        tvSignalValue = rootView.findViewById(R.id.tv_drive_test_result_signal_intensity);

        trendIv = rootView.findViewById(R.id.trend_iv);
        trendIv.setOnClickListener(this);
        addView = rootView.findViewById(R.id.ll_add_view);

        //统计区域
        statisticsLayout = rootView.findViewById(R.id.drive_test_statistics_result_view);
        driveTestItemName = rootView.findViewById(R.id.drive_test_item_name);
        driveTestItemView = rootView.findViewById(R.id.drive_test_item_result_view);
        driveTestLinkRateView = rootView.findViewById(R.id.drive_test_link_rate_result_view);
        driveTestRSSIView = rootView.findViewById(R.id.drive_test_rssi_result_view);
    }

    private void init(){
        DriveTitleDao dao = new DriveTitleDao(context);
        DriveInfoTitle quaryTitle = dao.queryById(titleId);
        if (quaryTitle != null) {
            DriveInfoDao infoDao = new DriveInfoDao(context);
            List<DriveInfo> dataList = infoDao.getListByTitle(quaryTitle);
            if (dataList != null){
                // The first row's link speed decides the layout, and the host activity is told the
                // result. If the list is empty, get(0) throws and the catch marks the activity as
                // old history. isOldHistory stays false, so the full grid path runs with zero
                // totals.
                try {
                    if (dataList.get(0).getLinkSpeed() != 0) {
                        Log.e("XXXXX","XXXX : DriveLineHistoryFragment old history false");
                        ((DriveHistoryDetailTitleActivity) context)
                                .setIsOldHistoryShow(false);
                        isOldHistory = false;
                    } else {
                        ((DriveHistoryDetailTitleActivity) context)
                                .setIsOldHistoryShow(true);
                        isOldHistory = true;
                        Log.e("XXXXX","XXXX : DriveLineHistoryFragment old history true");
                    }
                } catch (Exception e) {
                    ((DriveHistoryDetailTitleActivity) context)
                            .setIsOldHistoryShow(true);
                }

                // Runs after isOldHistory is decided, because showView uses that flag to choose
                // the first limit-line label.
                showView(quaryTitle, dataList);

                // Grid icons are indexed 0 to 5, matching the value positions in the create
                // methods: min, max, below-threshold share, at-or-above share, average. The loops
                // stop at size minus one, so index 5 is never placed. If the title or data was
                // null this list stays empty and the loops run zero times.
                imageIdList.add(0,R.mipmap.drive_test_result_min);
                imageIdList.add(1,R.mipmap.drive_test_result_max);
                imageIdList.add(2,R.mipmap.drive_test_result_less_than);
                imageIdList.add(3,R.mipmap.drive_test_result_more_than);
                imageIdList.add(4,R.mipmap.drive_test_result_avg);
                imageIdList.add(5,R.mipmap.drive_test_result_jitter);
                nameList = Arrays.asList(getResources().getStringArray(R.array.drive_item_name));
            }
        }
    }

    /**
     * 先显示顶部图表，然后进行历史数据的平均值计算显示
     * @param title 查询的标题、标题也携带了测试类型
     * @param dataList 历史数据
     */
    private void showView(DriveInfoTitle title, List<DriveInfo> dataList){
        testType = title.getType();
        int showSelect1Real = title.getSelectType1();
        int showSelect2Real = title.getSelectType2();
        String showTitle1 = "";
        String showTitle2 = "";
        String[] selectShow = getResources()
                .getStringArray(R.array.drive_setting_show_select_title);
        // 获取指标名称
        for (int i = 0; i < selectShow.length; i++) {
            // One pass finds both labels. If selectType2 comes before selectType1 in the array,
            // the break fires first and showTitle1 stays empty. If both indices are equal, only
            // showTitle1 is set.
            if (i == showSelect1Real) {
                if (isOldHistory) {
                    showTitle1 = "Ping Gateway(ms)";
                } else {
                    showTitle1 = selectShow[i];
                }
            } else if (i == showSelect2Real) {
                showTitle2 = selectShow[i];
                break;
            }
        }
        // 创建图表
        historyCombinedCharView = new CombinedCharViewRoot(context,
                testType, showSelect1Real, showSelect2Real);

        // The chart reports tapped points back to getPointIndex, which switches the panel to the
        // single-point view.
        historyCombinedCharView.setRoamPointIndexCalBack(this);

        // 显示图表
        addView.removeAllViews();
        addView.addView(historyCombinedCharView.getView());

        // Label for the test-item limit line, with a unit suffix chosen by testType. For any type
        // outside 0 to 4 it stays empty, and getLimitLine then draws the line without a label.
        String title1 = "";
        if (testType == 0){
            title1 = getString(R.string.acceptance_main_ping_test_title)
                    + "(ms)";
        }else if(testType == 1){
            title1 = getResources().getString(R.string.acceptance_drive_web_connect)
                    + "(ms)";
        }else if(testType == 2){
            title1 = getResources().getString(R.string.acceptance_drive_download)
                    + "(Mbps)";
        }else if(testType == 3){
            title1 = getResources().getString(R.string.acceptance_drive_upload)
                    + "(Mbps)";
        }else if(testType == 4){
            title1 = getString(R.string.acceptance_gateway)
                    + "(ms)";
        }
        // 设置图表上标识线
        historyCombinedCharView.addLimitLine(getLimitLine(
                1200.0F, title1, Color.parseColor("#4682B4"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        // The three limit lines sit at the fixed positions 1200, -1000 and 0. Each uses its own
        // color and carries the label chosen above.
        historyCombinedCharView.addLimitLine(getLimitLine(
                -1000.0F, showTitle2, Color.parseColor("#ff6347"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        historyCombinedCharView.addLimitLine(getLimitLine(
                0.0F, showTitle1, Color.parseColor("#ff8c00"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));

        // totalCount is the divisor for every average and percentage computed later.
        totalCount = dataList.size();
        for (int i = 0; i < totalCount; i++) {
            DriveShowBean drive = new DriveShowBean();
            drive.setSelectPos1(showSelect1Real);
            drive.setSelectPos2(showSelect2Real);

            double item = dataList.get(i).getOther();

            // For ping and gateway ping, a value above 1000.0 counts as a lost packet. A 1200 ms
            // entry counts as a loss and is still added to the total, minimum and maximum below.
            if (testType == 0 || testType == 4) {
                if (item > 1000.0) {
                    pingLossCount++;
                    pingGatewayLossCount++;
                }
            }
            totalItemValue += item;
            if (minItemValue > item){
                minItemValue = item;
            }
            if (maxItemValue < item){
                maxItemValue = item;
            }

            // Sorts the sample into the at-or-above or below counter. For ping (threshold 100),
            // 120 goes to moreDataCount and 40 to lessDataCount.
            if (isCompliantData(testType, item)) {
                moreDataCount++;
            } else {
                lessDataCount++;
            }

            // getShowFirst feeds the link-rate statistics. It is also stored as firstView and as
            // the secondary bean's pingGateway.
            double Link1 = dataList.get(i).getShowFirst();

            totalLinkRateValue += Link1;

            if (minLinkValue > Link1){
                minLinkValue = Link1;
            }
            if (maxLinkValue < Link1){
                maxLinkValue = Link1;
            }

            // getShowSecond feeds the signal statistics and is stored as secondView.
            double Link2 = dataList.get(i).getShowSecond();

            totalSignalValue += Link2;

            if (isCompliantData(-1, Link2)) {
                moreSignalCount++;
            } else {
                lessSignalCount++;
            }

            if (minSignalValue > Link2){
                minSignalValue = Link2;
            }
            if (maxSignalValue < Link2){
                maxSignalValue = Link2;
            }

            drive.setFirstView(dataList.get(i).getShowFirst());
            drive.setSecondView(dataList.get(i).getShowSecond());
            drive.setOther(dataList.get(i).getOther());
            drive.setDate(dataList.get(i).getDate());
            drive.setType(testType);

            // Detail values for the tapped point. RSSI and noise pass through MathUtils.mathFloor,
            // while the other fields are copied as read.
            SecondaryTestBean sdb = new SecondaryTestBean();
            sdb.setMos(dataList.get(i).getPing());
            sdb.setRssi(MathUtils.mathFloor(dataList.get(i).getRssi()));
            sdb.setNoise(MathUtils.mathFloor(dataList.get(i).getNoise()));
            sdb.setNoiseRatio(dataList.get(i).getRssiNoise());
            sdb.setResend(dataList.get(i).getResend());
            sdb.setSendLost(dataList.get(i).getSendLost());
            sdb.setRecLost(dataList.get(i).getReceiveLost());
            sdb.setPingGateway(dataList.get(i).getShowFirst());

            drive.setSecondBean(sdb);

            mList.add(drive);
        }

        // The same list feeds both the normal and the trend series, so a point index means the
        // same row in either view.
        historyCombinedCharView.addEntryList(mList);
        historyCombinedCharView.addTrendEntryList(mList);
    }

    /**
     * Builds a limit line with a 10pt label. Color, text and label position are applied only when
     * titleName is non-empty; otherwise the line has no label.
     */
    public LimitLine getLimitLine(float position, String titleName,
                                  int color, LimitLine.LimitLabelPosition labelPosition) {
        LimitLine ll1 = new LimitLine(position);
        ll1.setLineColor(color);
        ll1.setTextSize(10.0F);
        if (!StringUtils.isEmpty(titleName)) {
            ll1.setLabel(titleName);
            ll1.setTextColor(color);
            ll1.setLabelPosition(labelPosition);
        }

        return ll1;
    }

    /**
     * Returns true when val is at or above a per-type threshold: 100 for type 0, 6 for 2, 3 for 3,
     * 50 for 4, and -67 for every other value, including 1 and the -1 used for signal. For
     * example, an upload of 2.5 against 3.0 gives false.
     */
    private boolean isCompliantData(int testType, double val) {
        boolean result = false;
        double setValue;
        if (testType == 0){
            setValue = 100.0;
        }else if (testType == 2){
            setValue = 6.0;
        }else if (testType == 3){
            setValue = 3.0;
        }else if (testType == 4){
            setValue = 50.0;
        }else {
            setValue = -67.0;
        }
        if (val >= setValue){
            result = true;
        }

        return result;
    }

    /**
     * 显示点历史数据
     * */
    private void showHistory(){
        // Sets the flag that onClick checks to avoid redrawing the point view when it is already
        // shown.
        isPointHistoryShow = true;
        tvAverage.setTextColor(getResources().getColor(R.color.can_export));
        tvHistory.setTextColor(getResources().getColor(R.color.title_text_color));
        viewOne.setVisibility(View.VISIBLE);
        viewThree.setVisibility(View.INVISIBLE);
        tvTestPacketLoss.setVisibility(View.GONE);
        if (testType == 0 || testType == 4) {
            tvTestItemName.setText(testType == 0
                    ? R.string.acceptance_ping_title : R.string.acceptance_gateway_ping);
        }
        // listPosition stays -1 until the chart reports a tap. Until then, all three fields show
        // the placeholder string.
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
     * 展示平均值信息
     * */
    private void showAverage(){
        // The ping loss shares multiply the count by 100 before dividing by totalCount. With 3
        // losses in 20 rows, 300 / 20 gives 15, shown in parentheses with a percent sign.
        tvAverage.setTextColor(getResources().getColor(R.color.title_text_color));
        tvHistory.setTextColor(getResources().getColor(R.color.can_export));
        if (testType == 0 || testType == 4) {
            tvTestItemName.setText(testType == 0
                    ? R.string.acceptance_roam_ping_packet_loss
                    : R.string.acceptance_drive_ping_gateway_rate);
            tvTestPacketLoss.setVisibility(View.VISIBLE);
            double rate = MathUtils.divide(pingLossCount * 100,
                    totalCount, 1);
            double gateWayRate = MathUtils.divide(pingGatewayLossCount
                    * 100, totalCount, 1);
            tvTestPacketLoss.setText(testType == 0 ?
                    "(" + rate + "%)" :
                    "(" + gateWayRate + "%)");
        } else {
            tvTestPacketLoss.setVisibility(View.GONE);
        }

        // Averages reuse the sums collected in showView. For items 10, 20 and 30, the sum of 60
        // over 3 rows gives 20.
        double itemValue = MathUtils.divide(totalItemValue, totalCount, 1);
        tvTestItemValue.setText(Double.toString(itemValue));
        double linkValue = MathUtils.divide(totalLinkRateValue,
                totalCount, 1);
        tvLinkRateValue.setText(Double.toString(linkValue));
        double rssiValue = MathUtils.divide(totalSignalValue, totalCount, 1);
        tvSignalValue.setText(Double.toString(rssiValue));
        showGatewayLoss();
    }

    /**
     * 显示网关丢包率
     */
    private void showGatewayLoss() {
        // Only the old layout shows a gateway loss figure. It uses the same count as the ping rate
        // above.
        if (isOldHistory) {
            double gateWayRate = MathUtils.divide(pingGatewayLossCount
                    * 100, totalCount, 1);
            tvGatewayLoss.setText("(" + gateWayRate + "%)");
        }
    }

    /**
     * 数据设置到adapter中
     */
    private void setAdapter(){
        // 测试项显示控制信息
        showItemView();
        // 平均值显示
        showAverage();
        // 数据设置
        createItemList();
        createLinkRateList();
        createRSSIList();
        // createItemList, createLinkRateList and createRSSIList must run before the adapters are
        // built, because each adapter takes the list filled by those methods.
        itemAdapter = new DriveStatisticsGridAdapter(context, itemList);
        driveTestItemView.setAdapter(itemAdapter);
        linkRateAdapter = new DriveStatisticsGridAdapter(context, linkRateList);
        driveTestLinkRateView.setAdapter(linkRateAdapter);
        rssiAdapter = new DriveStatisticsGridAdapter(context, rssiList);
        driveTestRSSIView.setAdapter(rssiAdapter);
    }

    /**
     * 旧的历史测试结果显示格式
     */
    private void showOldHistoryStyle() {
        // The old layout hides the grids and turns the link-rate row into a gateway-ping row, then
        // shows the averages the same way the full layout does.
        statisticsLayout.setVisibility(View.GONE);
        showItemView();
        tvGatewayLoss.setVisibility(View.VISIBLE);
        tvLinkRateUnit.setText(R.string.acceptance_roam_ping_unit);
        tvLinkRateName.setText(R.string.acceptance_drive_ping_gateway_rate);
        showAverage();
    }

    /**
     * 根据不同的测试类型，显示不同的测试项信息
     * */
    private void showItemView(){
        // Type 1 (web connection) has no branch here, so its labels, unit and loss-field
        // visibility keep whatever the layout sets.
        if (testType == 0){
            driveTestItemName.setText(R.string.acceptance_roam_ping);
            tvTestItemName.setText(R.string.acceptance_roam_ping_packet_loss);
            tvTestItemUnit.setText(R.string.acceptance_roam_ping_unit);
            tvTestPacketLoss.setVisibility(View.VISIBLE);
        } else if (testType == 2){
            driveTestItemName.setText(R.string.acceptance_drive_download_title);
            tvTestItemName.setText(R.string.acceptance_drive_download_title);
            tvTestItemUnit.setText(R.string.acceptance_roam_negotiation_rate_unit);
            tvTestPacketLoss.setVisibility(View.GONE);
        } else if (testType == 3){
            driveTestItemName.setText(R.string.acceptance_drive_upload_title);
            tvTestItemName.setText(R.string.acceptance_drive_upload_title);
            tvTestItemUnit.setText(R.string.acceptance_roam_negotiation_rate_unit);
            tvTestPacketLoss.setVisibility(View.GONE);
        } else if (testType == 4) {
            driveTestItemName.setText(R.string.acceptance_gateway);
            tvTestItemName.setText(R.string.acceptance_drive_ping_gateway_rate);
            tvTestItemUnit.setText(R.string.acceptance_roam_ping_unit);
            tvTestPacketLoss.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建测试项数据
     */
    private void createItemList(){
        // Ping and gateway types show milliseconds; all other types use the rate unit.
        String unit;
        if (testType == 0 || testType == 4) {
            unit = getResources().getString(R.string.acceptance_ac_ms);
        } else {
            unit = getResources().getString(R.string.acceptance_roam_negotiation_rate_unit);
        }
        int imageCount = imageIdList.size();

        List<String> valueList = new ArrayList<>(16);
        valueList.add(0, Double.toString(minItemValue));
        valueList.add(1, Double.toString(maxItemValue));
        valueList.add(2, MathUtils.divide(lessDataCount * 100,
                totalCount, 1) + "%");
        valueList.add(3, MathUtils.divide(moreDataCount * 100,
                totalCount, 1) + "%");
        valueList.add(4, Double.toString(
                MathUtils.divide(totalItemValue, totalCount, 1)));

        // Builds five cells (min, max, below share, at-or-above share, average). The two share
        // cells get an empty unit because their values already end in a percent sign.
        for (int i = 0;i < imageCount - 1;i++){
            DriveStatisticsBean bean = new DriveStatisticsBean();
            bean.setImageId(imageIdList.get(i));
            bean.setName(nameList.get(i));
            bean.setValue(valueList.get(i));
            if (i == 2 || i == 3){
                bean.setUnit("");
            }else {
                bean.setUnit(unit);
            }
            itemList.add(bean);
        }
    }

    /**
     * 创建协商速率数据
     */
    private void createLinkRateList(){
        int imageCount = imageIdList.size();
        List<String> valueList = new ArrayList<>(16);
        valueList.add(0, Double.toString(minLinkValue));
        valueList.add(1, Double.toString(maxLinkValue));
        valueList.add(2, "");
        valueList.add(3, "");
        valueList.add(4, Double.toString(
                MathUtils.divide(totalLinkRateValue, totalCount, 1)));

        // Skips positions 2 and 3, leaving three cells: min, max and average. The min and max
        // names get the negotiation-rate prefix.
        for (int i = 0;i < imageCount - 1;i++){
            DriveStatisticsBean bean = new DriveStatisticsBean();
            if (i == 2 || i == 3){
                continue;
            }else {
                bean.setImageId(imageIdList.get(i));
                if (i < 2) {
                    bean.setName(getResources().getString(R.string.acceptance_roam_negotiation_rate)
                            + nameList.get(i));
                } else {
                    bean.setName(nameList.get(i));
                }

                bean.setValue(valueList.get(i));
                bean.setUnit(getResources()
                        .getString(R.string.acceptance_roam_negotiation_rate_unit));
                linkRateList.add(bean);
            }
        }
    }

    /**
     * 创建信号强度数据
     */
    private void createRSSIList(){
        // Uses the same five positions as the item grid, with signal values and the -67 threshold
        // counts.
        int imageCount = imageIdList.size();

        List<String> valueList = new ArrayList<>(16);
        valueList.add(0, Double.toString(minSignalValue));
        valueList.add(1, Double.toString(maxSignalValue));
        valueList.add(2, MathUtils.divide(lessSignalCount * 100,
                totalCount, 1) + "%");
        valueList.add(3, MathUtils.divide(moreSignalCount * 100,
                totalCount, 1) + "%");
        valueList.add(4, Double.toString(
                MathUtils.divide(totalSignalValue, totalCount, 1)));

        // Prefixes only the min and max names. Every cell except the two percentage shares gets
        // the dBm unit.
        for (int i = 0;i < imageCount - 1;i++){
            DriveStatisticsBean bean = new DriveStatisticsBean();
            bean.setImageId(imageIdList.get(i));
            if (i < 2) {
                bean.setName(getResources().getString(R.string.acceptance_roam_signal_intensity)
                        + nameList.get(i));
            } else {
                bean.setName(nameList.get(i));
            }

            bean.setValue(valueList.get(i));
            if (i == 2 || i == 3){
                bean.setUnit("");
            }else {
                bean.setUnit(getResources().getString(R.string.acceptance_rf_dBm));
            }
            rssiList.add(bean);
        }
    }

    @Override
    public void getPointIndex(int pointIndex) {
        // The chart's point index is stored before showHistory reads it, so the panel immediately
        // shows that row of mList.
        listPosition = pointIndex;
        showHistory();
    }

    @Override
    public void onClick(View view) {
        // The trend icon toggles between two states: isShowTrend records the current one and picks
        // the matching icon image.
        int id = view.getId();
        if (id == R.id.trend_iv) {
            if (!isShowTrend){
                historyCombinedCharView.showTrendChart(true);
                trendIv.setImageResource(R.mipmap.wifi_status_trend_highlight);
                isShowTrend = true;
            }else {
                historyCombinedCharView.showTrendChart(false);
                trendIv.setImageResource(R.mipmap.wifi_status_trend_normal);
                isShowTrend = false;
            }
        } else if (id == R.id.tv_drive_test_result_history) {
            tvAverage.setTextColor(getResources().getColor(R.color.can_export));
            tvHistory.setTextColor(getResources().getColor(R.color.title_text_color));
            // In the old layout, switching to the point view hides the gateway loss figure and
            // renames the link-rate row before the point values are drawn.
            if (!isPointHistoryShow) {
                if (isOldHistory) {
                    tvGatewayLoss.setVisibility(View.GONE);
                    tvLinkRateName.setText(R.string.acceptance_gateway_ping);
                }
                showHistory();
            }
        } else if (id == R.id.tv_drive_test_result_average) {
            // Clearing the flag lets the next tap on the point tab redraw the point view. The
            // old-layout row label and loss figure are restored before the averages are shown
            // again.
            isPointHistoryShow = false;
            viewOne.setVisibility(View.INVISIBLE);
            viewThree.setVisibility(View.VISIBLE);
            if (isOldHistory) {
                tvGatewayLoss.setVisibility(View.VISIBLE);
                tvLinkRateName.setText(R.string.acceptance_drive_ping_gateway_rate);
            }
            showAverage();
        }
    }
}
