package com.huawei.operation.monitor.wireless.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.huawei.campus.mobile.common.adapter.ViewPagerAdapter;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.widget.chart.GradientFillLine;
import com.huawei.campus.mobile.widget.chart.HorizontalBar;
import com.huawei.campus.mobile.widget.combination.TableCellView;
import com.huawei.campus.mobile.widget.listviewforscrollview.ListViewForScrollView;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceGroupNumEntity;
import com.huawei.operation.monitor.common.bean.SSIDBean;
import com.huawei.operation.monitor.common.bean.SSIDRequestEntity;
import com.huawei.operation.monitor.common.bean.TimeStampValue;
import com.huawei.operation.monitor.common.bean.TimeValue;
import com.huawei.operation.monitor.common.bean.TrafficStatBean;
import com.huawei.operation.monitor.common.view.adapter.SSIDAdapter;
import com.huawei.operation.monitor.wired.bean.TopNFlowInterfaceBean;
import com.huawei.operation.monitor.wired.bean.TopNFlowRequestEntity;
import com.huawei.operation.monitor.wireless.bean.DevicesTeminalBean;
import com.huawei.operation.monitor.wireless.bean.GroupTrendEntity;
import com.huawei.operation.monitor.wireless.bean.TopTerminalEntity;
import com.huawei.operation.monitor.wireless.bean.TopTrafficDevice;
import com.huawei.operation.monitor.wireless.bean.TopTrafficTerminal;
import com.huawei.operation.monitor.wireless.presenter.GroupStatPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备组状态统计
 */
public class GroupStatFragment extends BaseFragment implements IGroupStatView, ViewPager.OnPageChangeListener, OnAsyncTaskFinishListener {

    /**
     * AP设备
     */
    public static final int AP_DEVICE = 1;

    /**
     * AR设备
     */
    public static final int AR_DEVICE = 2;

    /**
     * 防火墙设备
     */
    public static final int FW_DEVICE = 3;

    /**
     * 交换机设备
     */
    public static final int LSE_DEVICE = 4;

    /**
     * Period string written into the request entities for the one-day window; WEEK_TAG is its
     * seven-day counterpart.
     */
    private static final String DAY = "day";

    private static final String WEEK_TAG = "week";

    /**
     * One day in milliseconds (24 * 3600 * 1000), subtracted from the end time to get the start of
     * the day window.
     */
    private static final long TIME_LONG_DAY = 86400000;

    /**
     * Seven days in milliseconds (7 * 86400000), used as the week window length.
     */
    private static final long TIME_LONG_WEEK = 604800000;

    /**
     * Names longer than this many characters are shortened to their first and last THREE
     * characters joined by SUSPENSION_POINTS before being used as chart labels.
     */
    private static final int NAMELENGTH = 8;

    private static final String SUSPENSION_POINTS = "...";

    private static final String NUM_FIVER = "5";

    private static final int THREE = 3;

    private static final int TWO = 2;

    private static final int SIX = 6;

    /**
     * 查询topN的条数
     */
    private static final int TOP_NUM = 5;

    /**
     * 一周的天数
     */
    private static final int WEEK = 7;

    /**
     * 默认值
     */
    private static final int DEFAULTVALUE = 0;

    /**
     * x轴按天显示时跳过的标签数
     */
    private static final int DAYSKIP = 56;

    /**
     * x轴按周显示时跳过的标签数
     */
    private static final int WEEKSKIP = 75;

    /**
     * Read from the "groupstatus" intent extra (0 when absent); the value SIX adds the interface
     * top-N page to the pager and keeps the page indicator visible.
     */
    private int status;

    private SSIDAdapter ssidAdapter;

    private ScrollView scroll;

    private ListViewForScrollView scrollView;

    private GradientFillLine accessTrafficChart;

    //无线上下行流量图
    private GradientFillLine wirelessTrafficChart;

    private HorizontalBar topTrafficDeviceChart;

    private HorizontalBar topTrafficTerminalChart;

    private RadioButton oneweek;

    private RadioButton oneDay;

    private TopTerminalEntity topTerminalEntity;

    private SSIDRequestEntity ssidEntity;

    private DeviceGroupNumEntity numEntity;

    private GroupTrendEntity trendEntity;

    private GroupStatPresenter presenter;

    private List<String> deviceNameList;

    private List<String> teminalNameList;

    private TopNFlowRequestEntity topNFlowRequestEntity;

    private HorizontalBar topNInterfaceChart;

    private List<String> interfaceNameList;

    private LinearLayout stateCirclelayout;

    //viewPager控件
    private ViewPager viewPager;

    //页面指示点
    private ImageView imageViewLeft;

    private ImageView imageViewMiddle;

    private ImageView imageViewRight;

    private View topNInterface;

    /**
     * Selects the trend granularity in setChatData: AP_DEVICE (1) for the day view and WEEK (7)
     * for the week view; any other value leaves the trend chart unchanged.
     */
    private int timeTag = 0;

    /**
     * Pages handed to the ViewPager adapter; it holds one page, or two when status is SIX.
     */
    private final List<View> vpList = new ArrayList<>();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Buttons start disabled so no period switch can be made before the first load reports
        // completion through onFinish.
        setContentView(R.layout.monitor_wireless_state_fragment);
        oneDay = (RadioButton) getViewById(R.id.state_radio_day);
        oneweek = (RadioButton) getViewById(R.id.state_radio_week);
        oneDay.setOnClickListener(this);
        oneweek.setOnClickListener(this);
        oneDay.setEnabled(false);
        oneweek.setEnabled(false);
        // status must be read before initViewPager, because that method decides from it which
        // pages and indicators to show.
        status = getActivity().getIntent().getIntExtra("groupstatus", DEFAULTVALUE);
		//初始化viewpager
        initViewPager();
        //结束时间
        long endTime = getEndTime();
        //间隔一天时间
        long startTime = endTime - TIME_LONG_DAY;
        scroll = (ScrollView) getViewById(R.id.state_scroll);
        ssidAdapter = new SSIDAdapter(getActivity());
        scrollView = (ListViewForScrollView) getViewById(R.id.SSID_state_listView);
        scrollView.setAdapter(ssidAdapter);
        String groupId = BaseApplication.getInstance().getDeviceGroupId();
        // Marks the initial view as the day period; setChatData reads this to pick the day label
        // spacing.
        timeTag = AP_DEVICE;
        numEntity = new DeviceGroupNumEntity();
        numEntity.setDeviceType(AP_DEVICE);
        numEntity.setDeviceGroupId(groupId);
        numEntity.setNum(NUM_FIVER);
        numEntity.setPeriod(DAY);
        // numEntity, ssidEntity and topTerminalEntity carry times in milliseconds, while
        // trendEntity below is given the same instants divided by 1000, i.e. in seconds.
        numEntity.setEndTime(endTime + "");
        numEntity.setStartTime(startTime + "");
        ssidEntity = new SSIDRequestEntity();
        ssidEntity.setGroupId(groupId);
        ssidEntity.setType(AP_DEVICE);
        ssidEntity.setPageIndex(1);
        ssidEntity.setPageSize(0);
        ssidEntity.setType(AP_DEVICE);
        ssidEntity.setNum(NUM_FIVER);
        ssidEntity.setPeriod(DAY);
        ssidEntity.setEndTime(endTime + "");
        ssidEntity.setStartTime(startTime + "");
        trendEntity = new GroupTrendEntity();
        trendEntity.setDeviceGroupId(groupId);
        trendEntity.setEndTime((endTime / 1000) + "");
        trendEntity.setStartTime((startTime / 1000) + "");
        trendEntity.setPeriod(DAY);
        accessTrafficChart = (GradientFillLine) getViewById(R.id.monitor_home_fragment_access_traffic_chart);
        accessTrafficChart.setNoDataText(getActivity().getResources().getString(R.string.nodata));
        topTerminalEntity = new TopTerminalEntity();
        topTerminalEntity.setQueryType(AP_DEVICE);
        topTerminalEntity.setQueryId(groupId);
        topTerminalEntity.setTimeType(DEFAULTVALUE);
        topTerminalEntity.setTop(TOP_NUM);
        topTerminalEntity.setEndTime(endTime + "");
        topTerminalEntity.setStartTime(startTime + "");
        topNFlowRequestEntity = new TopNFlowRequestEntity();
        topNFlowRequestEntity.setDeviceGroupId(groupId);
        topNFlowRequestEntity.setPeriod(DAY);
        // Every entity must be filled before this request is started, since the presenter receives
        // the fragment and the getters below return these same objects.
        presenter = new GroupStatPresenter(this);
        presenter.getContentData();
        presenter.setOnFinishListener(this);
    }

    @Override
    protected void doOnClick(View view) {
        // ssidEntity is not part of this guard, yet both branches write to it.
        if (numEntity == null || topTerminalEntity == null || presenter == null || trendEntity == null) {
            return;
        }
        // The day branch rebuilds a fresh 24-hour window from getEndTime() and rewrites all four
        // entities in place, resetting the device type to AP_DEVICE and the terminal time type to
        // 0.
        if (view.getId() == R.id.state_radio_day) {
            timeTag = AP_DEVICE;
            long endTime = getEndTime();
            long startTime = endTime - TIME_LONG_DAY;
            trendEntity.setPeriod(DAY);
            trendEntity.setEndTime((endTime / 1000) + "");
            trendEntity.setStartTime((startTime / 1000) + "");
            numEntity.setPeriod(DAY);
            numEntity.setDeviceType(AP_DEVICE);
            numEntity.setStartTime(startTime + "");
            numEntity.setEndTime(endTime + "");
            topTerminalEntity.setTimeType(DEFAULTVALUE);
            topTerminalEntity.setEndTime(endTime + "");
            topTerminalEntity.setStartTime(startTime + "");
            ssidEntity.setPeriod(DAY);
            ssidEntity.setEndTime(endTime + "");
            ssidEntity.setStartTime(startTime + "");
            presenter.getContentData();
            // Disables both buttons until onFinish(true), so a second period change cannot be
            // requested while this one is loading.
            oneDay.setEnabled(false);
            oneweek.setEnabled(false);
        } else if (view.getId() == R.id.state_radio_week) {
            // Week view sets the period to WEEK_TAG, the window to seven days and the terminal
            // time type to 1; timeTag becomes WEEK so the trend chart uses the week label spacing.
            timeTag = WEEK;
            long endTime = getEndTime();
            long startTime = endTime - TIME_LONG_WEEK;
            trendEntity.setPeriod(WEEK_TAG);
            trendEntity.setEndTime((endTime / 1000) + "");
            trendEntity.setStartTime((startTime / 1000) + "");
            numEntity.setPeriod(WEEK_TAG);
            numEntity.setDeviceType(AP_DEVICE);
            numEntity.setStartTime(startTime + "");
            numEntity.setEndTime(endTime + "");
            topTerminalEntity.setTimeType(1);
            topTerminalEntity.setEndTime(endTime + "");
            topTerminalEntity.setStartTime(startTime + "");
            ssidEntity.setPeriod(WEEK_TAG);
            ssidEntity.setEndTime(endTime + "");
            ssidEntity.setStartTime(startTime + "");
            presenter.getContentData();
            oneDay.setEnabled(false);
            oneweek.setEnabled(false);
        }
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = (View) getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    @Override
    protected boolean doOnTouch(View v, MotionEvent event) {
        // During a drag, asks the outer ScrollView not to intercept, so the touched child keeps
        // receiving the move events.
        if (event.getAction() == MotionEvent.ACTION_MOVE && scroll != null) {
            scroll.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }

    private void initViewPager() {
        viewPager = (ViewPager) getViewById(R.id.state_viewpager);
        // 页面指示点
        imageViewLeft = (ImageView) getViewById(R.id.state_circleimage1);
        imageViewMiddle = (ImageView) getViewById(R.id.state_circleimage2);
        imageViewRight = (ImageView) getViewById(R.id.state_circleimage3);
        stateCirclelayout = (LinearLayout) getViewById(R.id.state_circlelayout);
        // The inflated pages are not attached to a parent here; ViewPagerAdapter receives them
        // through vpList.
        topNInterface = LayoutInflater.from(getActivity()).inflate(R.layout.monitor_home_topn_traffic_interface, null);
        topNInterfaceChart = (HorizontalBar) topNInterface.findViewById(R.id.monitor_home_TOPNInterface_chart);
        topNInterfaceChart.setNoDataText(getActivity().getResources().getString(R.string.nodata));
        View topTrafficDevice = LayoutInflater.from(getActivity()).inflate(R.layout.state_topn_traffic_ap, null);
        topTrafficDeviceChart = (HorizontalBar) topTrafficDevice.findViewById(R.id.state_top_five_ap_chart);
        topTrafficDeviceChart.setNoDataText(getActivity().getResources().getString(R.string.nodata));
        // The terminal chart is inflated and given its empty-data text, but its page is not added
        // to vpList.
        View topTrafficTerminal = LayoutInflater.from(getActivity()).inflate(R.layout.state_topn_traffic_terminal, null);
        topTrafficTerminalChart = (HorizontalBar) topTrafficTerminal.findViewById(R.id.state_top_five_terminal_chart);
        topTrafficTerminalChart.setNoDataText(getActivity().getResources().getString(R.string.nodata));
        vpList.add(topTrafficDevice);
        // With status SIX the pager gets the interface page as a second page; otherwise it has one
        // page and the dot indicator layout is hidden.
        if (status == SIX) {
            vpList.add(topNInterface);
        } else {
            stateCirclelayout.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new ViewPagerAdapter(vpList));
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Looks up the cell on each call and skips the update if the id is not found in the current
     * layout.
     */
    private void setCellViewText(int cellViewId, String valueText) {
        TableCellView cellView = (TableCellView) getViewById(cellViewId);
        if (cellView != null) {
            cellView.setValueText(valueText);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // Highlights the dot matching the selected page and dims the others; for any status other
        // than SIX the indicator row is kept hidden.
        switch (index) {
            case 0:
                imageViewLeft.setImageResource(R.drawable.circle_shape_blue);// 蓝色的点
                imageViewMiddle.setImageResource(R.drawable.circle_shape);// 白色的点
                imageViewRight.setImageResource(R.drawable.circle_shape);// 白色的点
                if (status != SIX) {
                    stateCirclelayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                imageViewLeft.setImageResource(R.drawable.circle_shape);// 白色的点
                imageViewMiddle.setImageResource(R.drawable.circle_shape_blue);// 蓝色的点
                imageViewRight.setImageResource(R.drawable.circle_shape);// 白色的点
                if (status != SIX) {
                    stateCirclelayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                imageViewLeft.setImageResource(R.drawable.circle_shape);// 白色的点
                imageViewMiddle.setImageResource(R.drawable.circle_shape);// 白色的点
                imageViewRight.setImageResource(R.drawable.circle_shape_blue);// 蓝色的点
                if (status != SIX) {
                    stateCirclelayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void initTerminalStatView(DevicesTeminalBean dtBean) {
        // Math.round on a float returns an int, so the division by 100 is integer division and
        // drops the fraction; for example 12.345 becomes round(1234.5) = 1235, then 1235 / 100 =
        // 12.
        long average = Math.round(dtBean.getTerminalNumAverage() * 100.0F) / 100;
        int maxnum = Math.round(dtBean.getTerminalNumMax() * 100.0F) / 100;
        // Only the maximum is clamped at zero; a negative average is shown as it is.
        long max = maxnum < 0 ? 0 : maxnum;

        setCellViewText(R.id.tableCellView_access_traffic_average, String.valueOf(average));
        setCellViewText(R.id.tableCellView_access_traffic_max, String.valueOf(max));
        setChatData(dtBean);
    }

    private void setChatData(DevicesTeminalBean dtBean) {
        //随时数据变化而变化---根据差值获得y轴左侧的显示条数
        Map<String, Float> dataMap = null;
        // The presenter turns the distribution into label/value pairs for the chosen granularity;
        // day and week differ only in that argument and in how many x-axis labels are skipped
        // (DAYSKIP versus WEEKSKIP).
        if (timeTag == AP_DEVICE) {
            dataMap = presenter.getTimeMap(dtBean.getTerminalNumDistribution(), AP_DEVICE);
            accessTrafficChart.getXAxis().setLabelsToSkip(DAYSKIP);
        } else if (timeTag == WEEK) {
            dataMap = presenter.getTimeMap(dtBean.getTerminalNumDistribution(), WEEK);
            accessTrafficChart.getXAxis().setLabelsToSkip(WEEKSKIP);
        }
        // An empty or null map leaves the chart showing its previous data or its no-data text.
        if (!CollectionUtil.isEmpty(dataMap) && accessTrafficChart != null) {
            accessTrafficChart.setDataAndDisplay(dataMap);
        }
        // Runs even when no map was produced, so the left-axis label count is updated from the raw
        // distribution on every call.
        setLeftData(dtBean.getTerminalNumDistribution());
    }

    @Override
    public void initTrafficStatView(TrafficStatBean fsBean) {
        // The real-time value text of the up and down cells is hidden; only the peak cells get
        // values.
        TableCellView upRealView = (TableCellView) getViewById(R.id.monitor_tableCellView_traffic_up);
        upRealView.setValueTextVisi(View.GONE);
        setCellViewText(R.id.monitor_tableCellView_traffic_up_peak, fsBean.getWirelessUpMax());
        TableCellView downRealView = (TableCellView) getViewById(R.id.monitor_tableCellView_traffic_down);
        downRealView.setValueTextVisi(View.GONE);
        setCellViewText(R.id.monitor_tableCellView_traffic_down_peak, fsBean.getWirelessDownMax());
        // Up and down distributions are converted separately and passed together, as the first and
        // second series of one chart.
        Map<String, Float> dataMap = formatData(fsBean.getWirelessUpDistribution());
        wirelessTrafficChart = (GradientFillLine) getViewById(R.id.monitor_home_traffic_chart);
        Map<String, Float> dataMap1 = formatData(fsBean.getWirelessDownDistribution());
        wirelessTrafficChart.setDataAndDisplay(dataMap, dataMap1);
    }

    @Override
    public void initTopTrafficDevice(List<TopTrafficDevice> topFlowDeviceList) {
        Map<String, Float> dataMap = new LinkedHashMap<String, Float>();
        if (!CollectionUtil.isEmpty(topFlowDeviceList)) {
            deviceNameList = new ArrayList<String>();
            // Iterates from the last element to the first, so the LinkedHashMap, and thus the bar
            // order, is the reverse of the list order; deviceNameList keeps the full names in that
            // same reversed order.
            for (int i = topFlowDeviceList.size() - 1; i >= 0; i--) {
                String deviceName = topFlowDeviceList.get(i).getDeviceName();
                // Each name must be non-null. For example "AP-Floor2-01" (12 characters) becomes
                // "AP-...-01". If two names shorten to the same label, the later value replaces
                // the earlier one at the earlier position.
                if (deviceName.length() > NAMELENGTH) {
                    String toName =
                            deviceName.substring(0, THREE) + SUSPENSION_POINTS + deviceName
                                    .substring(deviceName.length() - THREE,
                                            deviceName.length());
                    dataMap.put(toName, (float) topFlowDeviceList.get(i).getTraffic());
                } else {
                    dataMap.put(deviceName, (float) topFlowDeviceList.get(i).getTraffic());
                }
                deviceNameList.add(deviceName);
            }
        }
        // A null or empty list clears the chart instead of leaving stale bars from the previous
        // period.
        if (!CollectionUtil.isEmpty(topFlowDeviceList)) {
            topTrafficDeviceChart.setDataAndDisplay(dataMap);
        } else {
            if (topTrafficDeviceChart != null) {
                topTrafficDeviceChart.clear();
            }
        }
    }

    @Override
    public void initTopTrafficTerminal(List<TopTrafficTerminal> topFlowTerminalList) {
        Map<String, Float> dataMap = new LinkedHashMap<String, Float>();
        if (!CollectionUtil.isEmpty(topFlowTerminalList)) {
            teminalNameList = new ArrayList<String>();
            // Same reversed ordering and name shortening as initTopTrafficDevice, using host names
            // as labels; teminalNameList keeps the unshortened names.
            for (int i = topFlowTerminalList.size() - 1; i >= 0; i--) {
                String deviceName = topFlowTerminalList.get(i).getHostName();
                if (deviceName.length() > NAMELENGTH) {
                    String toName = deviceName.substring(0, THREE) + SUSPENSION_POINTS
                            + deviceName.substring(deviceName.length() - THREE, deviceName.length());
                    dataMap.put(toName, Float.valueOf(topFlowTerminalList.get(i).getTraffic()));
                } else {
                    dataMap.put(deviceName, Float.valueOf(topFlowTerminalList.get(i).getTraffic()));
                }
                teminalNameList.add(deviceName);
            }
        }
        // Clears the terminal chart when no data arrives, so an earlier period's bars are not
        // kept.
        if (!CollectionUtil.isEmpty(topFlowTerminalList)) {
            topTrafficTerminalChart.setDataAndDisplay(dataMap);
        } else {
            if (topTrafficTerminalChart != null) {
                topTrafficTerminalChart.clear();
            }
        }
    }

    @Override
    public void initSSIDList(List<SSIDBean> ssidList) {
        // The adapter replaces its whole SSID list with the received one; nothing is appended.
        if (ssidAdapter != null) {
            ssidAdapter.resetAllSSIDInfos(ssidList);
        }
    }

    @Override
    public GroupTrendEntity getTrendEntity() {
        // Returns the live entity that the click handler mutates, not a copy, so readers see the
        // current period and window.
        return trendEntity;
    }

    @Override
    public SSIDRequestEntity getSSIDEntity() {
        return ssidEntity;
    }

    @Override
    public DeviceGroupNumEntity getGroupNumEntity() {
        return numEntity;
    }

    //将获得的集合先转换为Map<String,Float>
    private Map<String, Float> formatData(List<TimeValue> sourceData) {
        // Insertion order follows the source list; entries with the same time keep the first
        // position and the last value, and a null list yields an empty map.
        Map<String, Float> dataMap = new LinkedHashMap<String, Float>();
        if (sourceData != null) {
            for (TimeValue timeValue : sourceData) {
                dataMap.put(timeValue.getTime(), Float.valueOf(timeValue.getValue()));
            }
        }
        return dataMap;
    }

    @Override
    public TopTerminalEntity getTopTerminalEntity() {
        return topTerminalEntity;
    }

    private void setLeftData(List<TimeStampValue> timeStampList) {
        // The presenter derives a count from the distribution; the left axis shows that many
        // labels, capped at TOP_NUM (5). A count of 3 gives 3 labels, and 8 gives 5.
        long left = presenter.compareLeftNum(timeStampList);
        if (left < TOP_NUM) {
            accessTrafficChart.getAxisLeft().setLabelCount((int) left, false);
        } else {
            accessTrafficChart.getAxisLeft().setLabelCount(5, false);
        }
    }

    @Override
    public SSIDAdapter getAdapter() {
        return ssidAdapter;
    }

    /**
     * 请求数据加载结束后，根据结果设置日/周按钮是否可用
     *
     * @param isFinish 是否加载完成
     */
    @Override
    public void onFinish(boolean isFinish) {
        // Only this callback sets the day/week buttons enabled; a false result keeps them
        // disabled.
        if (isFinish) {
            oneDay.setEnabled(true);
            oneweek.setEnabled(true);
        } else {
            oneDay.setEnabled(false);
            oneweek.setEnabled(false);
        }
    }

    @Override
    public void updateTopNFlowInterfaces(List<TopNFlowInterfaceBean> datas) {
        // Reversed order and name shortening match the other top-N charts, but here an empty
        // result leaves the chart as it was instead of clearing it.
        Map<String, Float> dataMap = new LinkedHashMap<String, Float>();
        if (!CollectionUtil.isEmpty(datas)) {
            interfaceNameList = new ArrayList<String>();
            for (int i = datas.size() - 1; i >= 0; i--) {
                String deviceName = datas.get(i).getDeviceName();
                if (deviceName.length() > NAMELENGTH) {
                    String toName =
                            deviceName.substring(0, THREE) + SUSPENSION_POINTS + deviceName
                                    .substring(deviceName.length() - THREE, deviceName.length());
                    dataMap.put(toName, Float.valueOf(datas.get(i).getFlowValue()));
                } else {
                    dataMap.put(deviceName, Float.valueOf(datas.get(i).getFlowValue()));
                }
                interfaceNameList.add(deviceName);
            }
        }
        if (!CollectionUtil.isEmpty(dataMap)) {
            topNInterfaceChart.setDataAndDisplay(dataMap);
        }
    }

    /**
     * Returns the top of the current hour in epoch milliseconds, or the previous hour's top when
     * fewer than TOP_NUM minutes have passed. For example, 10:03:20 gives 09:00:00 and 10:07:00
     * gives 10:00:00.
     */
    private final long getEndTime() {
        Date date = new Date();
        long endTime = date.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(endTime);
        //截取分钟并转为long型
        String lastTime = time.substring(0, time.length() - 5);
        long timeToLong = Long.parseLong(time.substring(time.length() - 5, time.length() - 3));
        lastTime = lastTime + "00:00";
        // If parsing fails, date still holds the current moment, so the result is the unrounded
        // time, or one hour earlier when the minutes are below 5.
        try {
            date = sdf.parse(lastTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (timeToLong < TOP_NUM) {
            // 前5分钟内取上一个整点
            endTime = date.getTime() - 3600000L;
        } else {
            endTime = date.getTime();
        }
        return endTime;
    }

    @Override
    public int getStatus() {
        return status;
    }
}
