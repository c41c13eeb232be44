/*
 * Builds a Wi-Fi spectrum view for one band. It has a line chart where each scanned access point
 * is a curve peaking over its channel at rssi + 100, two rows beneath that name each channel and
 * count the access points on it, and a grid of SSID chips that picks which curves to emphasize.
 * The constructor inflates the layout, configures the chart and fixes the band's channel list from
 * the current channel. Each non-empty refreshData then copies the scan, counts access points per
 * channel, rebuilds the chart data, the grid and the channel rows, in that order. Selection lives
 * in the map, keyed by BSSID or by a single "all" string, and is read back on every refresh.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity.ApInfoActivity;
import com.huawei.campus.mobile.libwlan.util.Constants;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.Signal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * wlan频谱图
 */

@SuppressLint("InflateParams")
public class SearchApFrequencyChartView {
    private final Context context; // 上下文环境
    private View view;
    private LineChart chart;
    private LinearLayout channelLayout; // 信道layout
    private LinearLayout interferenceLayout; // 干扰layout
    private TextView nodataTxt; // 展示无数据
    /**
     * Holds the latest scan as copied by refreshData; its order matches the order of data sets in
     * lineData and of grid chips after the first, which the "all" chip handler relies on.
     */
    private List<Signal> list = new ArrayList<>(16); // 存放所有扫描到的ssid
    private List<Integer> currentChannelCountList = new ArrayList<>(16); // 存放需要绘图的信道信息
    private List<Integer> frequencyNumList = new ArrayList<>(16); // 存放需要绘图的信道对应的信号干扰数
    private LineData lineData;
    private LayoutInflater inflater;
    private View nullView;
    private List<TextView> ssidTxtList = new ArrayList<>(16);
    private List<Signal> lastSignalList = new ArrayList<>(16); // 存放上次刷新的ssid
    /**
     * Pixel width of the left label column, set by initLayout; getLineData also reads it, but runs
     * before initLayout in refreshData, so it sees the previous pass's value (0 on the first
     * refresh).
     */
    private int textViewWidth = 0;
    /**
     * Pixel width of one channel column in the rows below the chart; like textViewWidth, it is 0
     * until initLayout first runs.
     */
    private int channelTxtWidth = 0;
    private CloumAdapter mColumAdapter;
    /**
     * Whether the SSID grid is expanded; when false the adapter hides every chip after the third.
     */
    private boolean isExpand = false;
    private LinearLayout gridLl;
    private ImageView loadMoreIv;
    /**
     * False until the first non-empty refreshData finishes; initGridView uses it to create the
     * adapter once and afterwards only notify it.
     */
    boolean refresh = false;
    private GridView mGridView;
    /**
     * Adapter backing list: a synthetic "all" entry at index 0 followed by the entries of list.
     */
    private List<Signal> gridList = new ArrayList<>();
    private int currentChannel; // 当前wifi频段信道
    /**
     * Current selection: BSSIDs of chosen access points mapped to their signals, or only the "all"
     * string key; choosing "all" clears every other key, and choosing an access point removes the
     * "all" key.
     */
    Map<String, Signal> map = new HashMap<>();

    /**
     * 构造函数
     *
     * @param context       上下文
     * @param currentChanel 获得当前频道
     */
    public SearchApFrequencyChartView(Context context, int currentChanel) {
        this.context = context;
        this.currentChannel = currentChanel;
        inflater = LayoutInflater.from(context);
        initView(); // 初始化组件

        // Must follow initView, which looks the chart up in the inflated layout.
        initChart(); // 初始化chart

        // The four ranges do not overlap, so at most one band list is added; a channel outside all
        // of them, such as 14 or 0, leaves the list empty.
        if (currentChannel >= 1 && currentChannel <= 13) {
            for (int i = 0; i < Constants.CHANNEL24G_ARR.length; i++) {
                currentChannelCountList.add(Constants.CHANNEL24G_ARR[i]);
            }
        }
        if (currentChannel >= 36 && currentChannel <= 64) {
            for (int i = 0; i < Constants.CHANNEL5ST_ARR.length; i++) {
                currentChannelCountList.add(Constants.CHANNEL5ST_ARR[i]);
            }
        }
        if (currentChannel >= 100 && currentChannel <= 140) {
            for (int i = 0; i < Constants.CHANNEL5ND_ARR.length; i++) {
                currentChannelCountList.add(Constants.CHANNEL5ND_ARR[i]);
            }
        }
        if (currentChannel >= 149 && currentChannel <= 165) {
            for (int i = 0; i < Constants.CHANNEL5RD_ARR.length; i++) {
                currentChannelCountList.add(Constants.CHANNEL5RD_ARR[i]);
            }
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Inflated with no parent, so explicit MATCH_PARENT params are set on the root and the
        // caller attaches it via getView.
        view = inflater.inflate(R.layout.layout_chart, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        chart = view.findViewById(R.id.chartview);
        channelLayout = view.findViewById(R.id.frequency_channel);
        interferenceLayout = view.findViewById(R.id.frequency_interference);
        nodataTxt = view.findViewById(R.id.frequency_nodata);
        channelLayout.setVisibility(View.VISIBLE);
        interferenceLayout.setVisibility(View.VISIBLE);
        nullView = view.findViewById(R.id.view_null);
        loadMoreIv = view.findViewById(R.id.load_more_iv);
        gridLl = view.findViewById(R.id.grid_ll);
        // Toggles between a collapsed height of 50 dp and an expanded height of 50, 100 or 150 dp
        // chosen from the chip count. Example: 5 access points give 6 chips, so expanding sets 100
        // dp.
        loadMoreIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpand) {
                    loadMoreIv.setImageResource(R.mipmap.find_ap_down_pic);
                    ViewGroup.LayoutParams params = gridLl.getLayoutParams();
                    params.height = DensityUtils.dp2px(context, 50);
                    gridLl.setLayoutParams(params);
                } else {
                    loadMoreIv.setImageResource(R.mipmap.find_ap_up_pic);
                    ViewGroup.LayoutParams params = gridLl.getLayoutParams();
                    if (gridList.size() <= 3) {
                        params.height = DensityUtils.dp2px(context, 50);
                    } else if (gridList.size() <= 6) {
                        params.height = DensityUtils.dp2px(context, 100);
                    } else {
                        params.height = DensityUtils.dp2px(context, 150);
                    }
                    gridLl.setLayoutParams(params);
                }
                // Flipped only after resizing, so the test above reads the state being left.
                isExpand = !isExpand;
                // Null before the first non-empty refresh, when the grid has no adapter yet.
                if (mColumAdapter != null) {
                    mColumAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds gridList from list with the "all" chip first, then either creates the adapter on
     * the first call or notifies it and resizes the container to match isExpand, using the same
     * 50/100/150 dp steps as the toggle.
     */
    private void initGridView() {
        gridList.clear();
        gridList.addAll(list);
        // The "all" chip uses one string for both SSID and BSSID, so lookups by BSSID here and in
        // the adapter hit the "all" key.
        Signal signal = new Signal();
        signal.setSsid(context.getResources().getString(R.string.search_ap_for_all));
        signal.setBssid(context.getResources().getString(R.string.search_ap_for_all));
        signal.setColor(R.color.black);
        if (map.containsKey(signal.getBssid())) {
            signal.setSelected(true);
        }
        gridList.add(0, signal);
        // Relies on mColumAdapter having been created by an earlier call, which refreshData
        // guarantees by setting refresh only after initGridView.
        if (refresh) {
            mColumAdapter.notifyDataSetChanged();
            if (!isExpand) {
                ViewGroup.LayoutParams params = gridLl.getLayoutParams();
                params.height = DensityUtils.dp2px(context, 50);
                gridLl.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = gridLl.getLayoutParams();
                if (gridList.size() <= 3) {
                    params.height = DensityUtils.dp2px(context, 50);
                } else if (gridList.size() <= 6) {
                    params.height = DensityUtils.dp2px(context, 100);
                } else {
                    params.height = DensityUtils.dp2px(context, 150);
                }
                gridLl.setLayoutParams(params);
            }
        } else {
            // First call only: wires the grid view to a new adapter and starts collapsed at 50 dp.
            mGridView = view.findViewById(R.id.grid_view);
            mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            mColumAdapter = new CloumAdapter();
            mGridView.setAdapter(mColumAdapter);
            ViewGroup.LayoutParams params = gridLl.getLayoutParams();
            params.height = DensityUtils.dp2px(context, 50);
            gridLl.setLayoutParams(params);
        }
    }

    /**
     * 有选中效果的图表
     * @param dataSet     当前选中线
     * @param selectSignal  当前选中数据
     * @param select    是否选择
     */
    private void selectLine(LineDataSet dataSet, Signal selectSignal, boolean select) {
        // Null when no data set carries the chip's BSSID as its label.
        if (dataSet == null) {
            return;
        }
        // Selected lines get width 3, the signal's color and the SSID at the peak; unselected ones
        // fall back to width 1 in the shared blue with no labels.
        if (select) {
            dataSet.setLineWidth(3f);
            dataSet.setValueTextColor(selectSignal.getColor());
            dataSet.setValueFormatter(new MyYvalueFormatter());
            dataSet.setDrawValues(true);
            dataSet.setColor(selectSignal.getColor());
            // gridList shares its Signal objects with list, so this flag change is what initColor
            // sees if the chart is rebuilt.
            selectSignal.setSelected(true);
        } else {
            dataSet.setLineWidth(1f);
            dataSet.setDrawValues(false);
            dataSet.setColor(GetRes.getColor(R.color.word_blue, context));
            selectSignal.setSelected(false);
        }
        dataSet.setDrawCubic(true);
        lastSignalList.clear();
        lastSignalList.addAll(list);
    }

    /**
     * 信道和信号干扰信号的layout
     * 每个信道的位置宽度相等，每个信道间有竖条分隔
     */
    private void initLayout() {
        // Both rows are cleared first because refreshData calls this on every non-empty refresh.
        channelLayout.removeAllViews();
        interferenceLayout.removeAllViews();
        TextView textView;
        View divideLine;
        int textviewWidth;
        int size = currentChannelCountList.size();
        int channelAndRssiHeight = channelLayout.getLayoutParams().height;
        DisplayMetrics dm = new DisplayMetrics();
        ((ApInfoActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The context must be an ApInfoActivity, or this cast throws.
        int width = dm.widthPixels;
        // Example: a 1080 px wide screen gives a 120 px label column; if the axis width came to 30
        // px with 13 channels, each channel column would be (1080 − 120 − 30) / 13 = 71 px.
        textViewWidth = width / 9;
        int yxAxisWidth = DensityUtils.getSizeInPixels(11, context);
        // This divides by the channel count. A channel outside every band range leaves the list
        // empty, and the width is then 0.
        channelTxtWidth = size == 0 ? 0 : (width - textViewWidth - yxAxisWidth) / size;
        // One 1 px by 20 dp params object is shared by every white divider in both rows.
        ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(1, DensityUtils.dp2px(context, 20));
        // 左侧标题和分隔线
        textView = new TextView(context);
        textviewWidth = textViewWidth; // 画出左侧占位
        textView.setWidth(textviewWidth);
        textView.setHeight(channelAndRssiHeight);
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER); // 设置textview中的内容布局居中
        textView.setTextColor(Color.WHITE);
        textView.setText(R.string.acceptance_searchap_chart_channel);
        divideLine = new View(context);
        divideLine.setLayoutParams(l);
        divideLine.setBackgroundColor(Color.WHITE);
        channelLayout.addView(textView);
        channelLayout.addView(divideLine);

        textView = new TextView(context);
        textviewWidth = textViewWidth;
        textView.setWidth(textviewWidth);
        textView.setHeight(channelAndRssiHeight);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER); // 设置textview中的内容布局居中
        textView.setText(R.string.acceptance_searchap_chart_frequency);
        interferenceLayout.addView(textView);
        divideLine = new View(context);
        divideLine.setLayoutParams(l);
        divideLine.setBackgroundColor(Color.WHITE);
        interferenceLayout.addView(divideLine);
        // 具体到每个信道
        for (int i = 0; i < size; i++) {
            // Each channel adds a label and a divider to both rows, keeping the rows
            // column-aligned; frequencyNumList.get(i) assumes getFrequencyNumList already added
            // one count per channel in the same order.
            textView = new TextView(context);
            textviewWidth = channelTxtWidth;
            textView.setWidth(textviewWidth);
            textView.setHeight(channelAndRssiHeight);
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER); // 设置textview中的内容布局居中
            textView.setTextColor(Color.WHITE);
            textView.setText(String.valueOf(currentChannelCountList.get(i)));
            channelLayout.addView(textView);
            divideLine = new View(context);
            divideLine.setLayoutParams(l);
            divideLine.setBackgroundColor(Color.WHITE);
            channelLayout.addView(divideLine);
            textView = new TextView(context);
            textviewWidth = channelTxtWidth;
            textView.setWidth(textviewWidth);
            textView.setHeight(channelAndRssiHeight);
            textView.setTextSize(10);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER); // 设置textview中的内容布局居中
            textView.setText(String.valueOf(0));
            textView.setText(String.valueOf(frequencyNumList.get(i)));
            interferenceLayout.addView(textView);
            divideLine = new View(context);
            divideLine.setLayoutParams(l);
            divideLine.setBackgroundColor(Color.WHITE);
            interferenceLayout.addView(divideLine);
        }
        // Sizes the spacer under the label column: a getSizeInPixels(24) margin narrower than that
        // column, and one channel column narrower still at 12 or more channels when the label
        // column is at least half a channel wide. Example: 120 px labels and 71 px channels give
        // 120 ≥ 35, so the width is 120 − margin − 71.
        if (size < 12) {
            int nullMargin = DensityUtils.getSizeInPixels(24, context);
            nullView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams parem = nullView.getLayoutParams();
            parem.width = textViewWidth - nullMargin;
            nullView.setLayoutParams(parem);
        } else {
            if (textViewWidth >= channelTxtWidth / 2) {
                int nullMargin = DensityUtils.getSizeInPixels(24, context);
                nullView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams parem = nullView.getLayoutParams();
                parem.width = textViewWidth - nullMargin - channelTxtWidth;
                nullView.setLayoutParams(parem);
            } else {
                int nullMargin = DensityUtils.getSizeInPixels(24, context);
                nullView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams parem = nullView.getLayoutParams();
                parem.width = textViewWidth - nullMargin;
                nullView.setLayoutParams(parem);
            }
        }
    }

    /**
     * Returns the parentless root; the caller adds it to its own hierarchy.
     */
    public View getView() {
        return view;
    }

    /**
     * 刷新数据
     *
     * @param frequencyList 频段内列表
     */
    public void refreshData(List<Signal> frequencyList) {
        // Copies the input, so later changes to the caller's list do not reach list; the Signal
        // objects are shared, and their selected flags are overwritten below.
        List<Signal> tempList = new ArrayList<>(16);
        tempList.addAll(frequencyList);
        list.clear();
        list.addAll(tempList);
        // An empty scan returns without touching the chart, grid or rows, so the previous drawing
        // stays; showing the no-data text is left to showNodata.
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                // Restores selection by BSSID across scans, so an access point chosen earlier
                // stays highlighted while it keeps appearing.
                if (map.containsKey(list.get(i).getBssid())) {
                    list.get(i).setSelected(true);
                } else {
                    list.get(i).setSelected(false);
                }
            }
            hideNodata(); // 隐藏无数据显示
            /*
             * 获取当前信道中的信号和信号干扰值
             */
            frequencyNumList.clear();
            ssidTxtList.clear();
            getFrequencyNumList();
            // Order matters: counts must exist before initLayout reads them, and lineData must
            // exist before the grid chips can be tapped.
            setLineChart();
            initGridView();
            initLayout();
            lastSignalList.clear();
            lastSignalList.addAll(list);
            // Marks the grid as created so the next initGridView only notifies the adapter.
            refresh = true;
        }
    }

    /**
     * 获取当前频段信号干扰数列表
     */
    private void getFrequencyNumList() {
        // Counts, per band channel in list order, the signals reporting exactly that channel;
        // signals outside the band are counted nowhere. Example: scanned channels 1, 6 and 6 give
        // 1 for channel 1, 2 for channel 6 and 0 elsewhere.
        int channelSize = currentChannelCountList.size();
        int size = list.size();
        for (int i = 0; i < channelSize; i++) {
            int channel = currentChannelCountList.get(i);
            int num = 0;
            for (int j = 0; j < size; j++) {
                Signal signal = list.get(j);
                if ((signal.getChannel() == channel)) {
                    num++;
                }
            }
            frequencyNumList.add(num);
        }
    }

    /*
     * 获取data
     */
    private LineData getLineData() {
        // Builds one three-point data set per signal, zero at both ends and rssi + 100 at the
        // peak, so −60 dBm peaks at 40 on the 0–100 axis.
        List<LineDataSet> dataSets = new ArrayList<>(16);
        int size = list.size();
        List<String> xValues = new ArrayList<>(16);
        int channelSize = currentChannelCountList.size();
        // X values are plain indices giving each channel two steps: 2n + 1 of them for n channels,
        // or 2n + 2 in the wide case.
        if (channelSize > 12) {
            if (textViewWidth >= channelTxtWidth / 2) {
                for (int i = 0; i <= channelSize * 2 + 1; i++) {
                    xValues.add(String.valueOf(i));
                }
            } else {
                for (int i = 0; i <= channelSize * 2; i++) {
                    xValues.add(String.valueOf(i));
                }
            }
        } else {
            for (int i = 0; i <= channelSize * 2; i++) {
                xValues.add(String.valueOf(i));
            }
        }
        for (int i = 0; i < size; i++) {
            Signal signal = list.get(i);
            int rssi = signal.getRssi();
            int channel = signal.getChannel();
            List<Entry> yValues = new ArrayList<>(16);
            // Above 12 channels the peak comes from the channel number, not its list position,
            // with ends four steps away. Example: channel 6 becomes 5; the first case peaks at (5
            // + 1) × 2 = 12 with ends 8 and 16; the second peaks at 5 × 2 + 1 = 11.
            if (channelSize > 12) {
                channel -= 1;
                /*
                 * 画线
                 */
                if (textViewWidth >= channelTxtWidth / 2) {
                    Entry startEntry = new Entry(Float.valueOf(0), (channel + 1) * 2 - 4, signal.getSsid());
                    yValues.add(startEntry);
                    Entry rssiEntry = new Entry(Float.valueOf(rssi + 100), (channel + 1) * 2, signal.getSsid());
                    yValues.add(rssiEntry);
                    Entry endEntry = new Entry(Float.valueOf(0), (channel + 1) * 2 + 4, signal.getSsid());
                    yValues.add(endEntry);
                } else {
                    Entry startEntry = new Entry(Float.valueOf(0), channel * 2 + 1 - 4, signal.getSsid());
                    yValues.add(startEntry);
                    Entry rssiEntry = new Entry(Float.valueOf(rssi + 100), channel * 2 + 1, signal.getSsid());
                    yValues.add(rssiEntry);
                    Entry endEntry = new Entry(Float.valueOf(0), channel * 2 + 1 + 4, signal.getSsid());
                    yValues.add(endEntry);
                }
            } else {
                // Up to 12 channels the curve uses the channel's list index k, giving points at
                // 2k, 2k + 1 and 2k + 2, so the third channel peaks at x 5; a channel not in the
                // list gives k = −1 and points at −2, −1 and 0.
                Entry startEntry = new Entry(Float.valueOf(0), currentChannelCountList.lastIndexOf(channel) * 2, signal.getSsid());
                yValues.add(startEntry);
                Entry rssiEntry = new Entry(Float.valueOf(rssi + 100), currentChannelCountList.lastIndexOf(channel) * 2
                        + 1, signal.getSsid());
                yValues.add(rssiEntry);
                Entry endEntry = new Entry(Float.valueOf(0), currentChannelCountList.lastIndexOf(channel) * 2 + 2,
                        signal.getSsid());
                yValues.add(endEntry);
            }
            // The BSSID label is the key initColor and the grid use to find this set again; sets
            // are added in list order.
            LineDataSet dataSet = new LineDataSet(yValues, signal.getBssid());
            dataSets.add(dataSet);
        }
        return new LineData(xValues, dataSets);
    }

    /**
     * 配置并设置chart
     */
    private void setLineChart() {
        lineData = getLineData();
        // Must run after lineData is assigned, since initColor looks data sets up in that field.
        initColor();
        chart.setData(lineData);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * 初始化chart的图色
     */
    private void initColor() {
        // Lines stay thin and blue unless their signal is selected or the "all" key is in the map;
        // then they get width 3, the signal's color and the SSID label at the peak.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Signal signal = list.get(i);
            // Case-sensitive lookup by BSSID that yields null when no set has that label.
            LineDataSet dataSet = (LineDataSet) lineData.getDataSetByLabel(signal.getBssid(), false);
            if (dataSet != null) {
                dataSet.setDrawCubic(true); // 设置折线为光滑曲线
                dataSet.setCubicIntensity(0.2f);
                dataSet.setDrawCircles(false);
                dataSet.setHighlightEnabled(false);
                if (!signal.isSelected() && !map.containsKey(context.getResources().getString(R.string.search_ap_for_all))) {
                    dataSet.setLineWidth(1f);
                    dataSet.setDrawValues(false);
                    dataSet.setColor(GetRes.getColor(R.color.word_blue, context));
                } else {
                    dataSet.setLineWidth(3f);
                    dataSet.setValueFormatter(new MyYvalueFormatter());
                    dataSet.setDrawValues(true);
                    dataSet.setValueTextColor(signal.getColor());
                    dataSet.setValueTextSize(DensityUtils.dp2px(context, 2));
                    dataSet.setColor(signal.getColor());
                }
            }
        }

    }

    /**
     * 显示无数据
     *
     * @param resId 文字id
     */
    public void showNodata(int resId) {
        // Only shows the message; the chart, grid and rows keep whatever they last drew.
        nodataTxt.setText(resId);
        nodataTxt.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏无数据
     */
    public void hideNodata() {
        nodataTxt.setVisibility(View.GONE);
    }

    /**
     * 初始化Chart
     */

    private void initChart() {
        // With touch off, taps on the chart do nothing and selection comes only from the grid
        // chips.
        chart.setTouchEnabled(false); // 设置是否可以触摸
        chart.setDragEnabled(false); // 是否可以拖拽
        chart.setScaleEnabled(false); // 是否可以缩放
        chart.setGridBackgroundColor(Color.WHITE);
        chart.animateY(3000);
        chart.setDescription("");
        // A high limit keeps value labels drawn even when there are many points.
        chart.setMaxVisibleValueCount(10000);
        Legend l = chart.getLegend();
        l.setEnabled(false); // 不显示图例
        XAxis xl = chart.getXAxis();
        xl.setDrawGridLines(false); // 是否显示X轴上每个点对应的线
        xl.setGridColor(Color.BLACK);
        xl.setAvoidFirstLastClipping(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setSpaceBetweenLabels(1);
        xl.setValueFormatter(new MyXaxisValueFormatter()); // 设置Xaxis显示的内容
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0f); // 设置虚线
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setValueFormatter(new MyYaxisValueFormatter()); // 设置左侧y轴文本内容
        // Fixes the y range to 0–100 to match the rssi + 100 values; MyYaxisValueFormatter turns
        // the labels back into dBm.
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(false);
        // Six forced labels on 0–100 fall at steps of 20.
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false); // 不显示右侧的Y轴
    }

    /*
     * 实现ValueFormatter，重写方法getFormattedValue
     * 数值不为0时在线上显示ssid
     */
    private final class MyYvalueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry valueItem, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Only the peak entry is nonzero, so each highlighted curve shows its SSID, the
            // entry's data, once at the top.
            return Float.compare(value, 0f) == 0 ? "" : valueItem.getData().toString();
        }
    }

    /*
     * 基类YAxisValueFormatter，重写方法getFormattedValue
     * 设置显示y轴的数据
     */
    private final class MyYaxisValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // Maps the shifted axis back to dBm: 100 reads "0", 40 reads "−60", and the bottom 0
            // is blank.
            int valueNow = MathUtils.float2Int(value);
            return valueNow == 100 ? "0" : valueNow == 0 ? "" : String.valueOf(valueNow - 100);
        }
    }

    /*
     * 基类XAxisValueFormatter，重写方法getXValue
     * 设置显示x轴的数据
     */
    private final class MyXaxisValueFormatter implements XAxisValueFormatter {

        /*
         * 根据当前wifi所在频谱进行匹配
         */
        @Override
        public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
            int distance;
            // 2.4 GHz case: indices 0 and 1 are blank and indices 2 to 14 show channel entries 0
            // to 12, so it reads at least 13 entries from the channel list.
            if (currentChannel < 14) { // 2.4G
                distance = 2;
                if (index < distance - 1) {
                    return "";
                } else if (index > distance - 1 && index < 13 + distance) {
                    return String.valueOf(currentChannelCountList.get(index - distance));
                } else {
                    return "";
                }
            } else {  // 5G
                // 5 GHz case: only odd indices from 3 up to 2n + 1 are labelled, index 2k + 3
                // showing channel entry k, so index 7 shows the third channel; even indices and
                // those up to 2 are blank.
                distance = 3;
                if (index < distance - 1) {
                    return "";
                } else if (index > distance - 1 && index < currentChannelCountList.size() * 2 + distance - 1) {
                    if (index % 2 != 0) {
                        return String.valueOf(currentChannelCountList.get((index - distance) / 2));
                    }
                } else {
                    return "";
                }
                return "";
            }

        }
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<Signal> getList() {
        return list;
    }

    /**
     * Replaces the reference; the next refreshData clears and refills whichever list is held, so
     * the caller's list is overwritten.
     */
    public void setList(List<Signal> list) {
        this.list = list;
    }

    /**
     * Binds the chips in gridList; each chip's text uses its signal's color and its highlight
     * follows the map.
     */
    private class CloumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gridList.size();
        }

        @Override
        public Object getItem(int position) {
            return gridList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_ap_gv, null);
                holder.textView = convertView.findViewById(R.id.item_txt_gv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(gridList.get(position).getSsid());
            holder.textView.setTextColor(gridList.get(position).getColor());
            // Selection and background are derived from the map on every bind, not from the Signal
            // flag.
            holder.textView.setSelected(map.containsKey(gridList.get(position).getBssid()));
            if (map.containsKey(gridList.get(position).getBssid())) {
                holder.textView.setBackgroundResource(R.drawable.layout_radiuscorners);
            } else {
                holder.textView.setBackgroundResource(0);
            }

            // When collapsed only positions 0 to 2 are visible; the rest stay bound but hidden.
            if (!isExpand && position > 2) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
            }
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "all" chip toggles the map between only the "all" key and empty, then
                    // restyles every data set to match.
                    if (position == 0) {
                        // Needs at least one real access point besides the "all" chip.
                        if (gridList.size() >= 2) {
                            List<LineDataSet> dataSets = lineData.getDataSets();
                            int size = dataSets.size();
                            if (gridList.get(0).isSelected()) {
                                gridList.get(0).setSelected(false);
                                v.setSelected(false);
                                v.setBackgroundResource(0);
                                map.remove(context.getResources().getString(R.string.search_ap_for_all));
                            } else {
                                gridList.get(0).setSelected(true);
                                v.setSelected(true);
                                v.setBackgroundResource(R.drawable.layout_radiuscorners);

                                Signal sig = new Signal();
                                sig.setBssid(context.getResources().getString(R.string.search_ap_for_all));
                                sig.setSsid(context.getResources().getString(R.string.search_ap_for_all));
                                sig.setColor(R.color.black);
                                map.clear();
                                map.put(sig.getBssid(), sig);
                            }
                            // Pairs data set i with chip i + 1, which holds because both come from
                            // list in the same order with the "all" chip prepended.
                            for (int i = 0; i < size; i++) {
                                LineDataSet dataSet = dataSets.get(i);
                                Signal signal = gridList.get(i + 1);
                                // getChildAt returns only attached chips; unattached ones are
                                // skipped and take their look from the map on their next bind.
                                if (mGridView.getChildAt(i + 1) != null) {
                                    ((ViewHolder) mGridView.getChildAt(i + 1).getTag()).textView.setSelected(false);
                                    ((ViewHolder) mGridView.getChildAt(i + 1).getTag()).textView.setBackgroundResource(0);
                                }

                                selectLine(dataSet, signal, map.containsKey(context.getResources().getString(R.string.search_ap_for_all)));

                            }
                            chart.notifyDataSetChanged();
                            chart.invalidate();
                        }
                    } else {
                        // Drops the "all" highlight if set, then styles this line for the opposite
                        // of the chip's current state, and the map gains or loses this BSSID to
                        // match.
                        if (gridList.size() >= 2) {
                            if (gridList.get(0).isSelected()) {
                                ((ViewHolder) mGridView.getChildAt(0).getTag()).textView.setSelected(false);
                                ((ViewHolder) mGridView.getChildAt(0).getTag()).textView.setBackgroundResource(0);
                                gridList.get(0).setSelected(false);

                            }
                            LineDataSet dataSet = (LineDataSet) lineData.getDataSetByLabel(gridList.get(position).getBssid(), false);
                            selectLine(dataSet, gridList.get(position), !v.isSelected());

                            if (v.isSelected()) {
                                v.setSelected(false);
                                v.setBackgroundResource(0);
                                map.remove(gridList.get(position).getBssid());
                            } else {
                                // Removing the "all" key keeps initColor from highlighting every
                                // line on the next refresh.
                                map.remove(gridList.get(0).getBssid());
                                map.put(gridList.get(position).getBssid(), gridList.get(position));
                                v.setSelected(true);
                                v.setBackgroundResource(R.drawable.layout_radiuscorners);
                            }
                        // Existing data sets were restyled in place, so a redraw is enough without
                        // rebuilding lineData.
                        chart.notifyDataSetChanged();
                        chart.invalidate();
                        }
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView textView;
        }
    }

}
