/*
 * Builds an inflated view that plots scanned WiFi signals as filled line shapes over their
 * channels, with a clickable legend strip underneath. The basic constructor inflates the layout
 * and prepares the layout params. The signals constructor picks the 2.4G or 5G path from the first
 * signal's spectrum, and the third constructor draws caller-supplied data sets directly.
 * setLineChart creates a new chart each time, puts it in place of the previous one and rebuilds
 * the legend. Each signal becomes five points: 100 at both edges and the negated RSSI across three
 * middle channels. An inverted Y axis and a negating label formatter turn each shape into a peak
 * showing the RSSI in dBm.
 */
package com.huawei.acceptance.view.accept;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.huawei.acceptance.R;
import com.huawei.acceptance.model.Signal;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WiFi信道信号图表
 */
public class WifiChartDetail 
{
    /**
     * 内容视图
     */
    private View mView;
    
    /**
     * 参数按钮
     */
    private LinearLayout layoutRange;
    
    /**
     * 线图
     */
    private LinearLayout layout_2;
    
    /**
     * 图例
     */
    private LinearLayout layoutLengend;
    
    /**
     * 图颜色
     */
    private List<Integer> mColors = null;
    
    /**
     * 上下文
     */
    private Context mcontext;
    
    /**
     * Lets the chart fill its container.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    
    /**
     * Legend items take only the size they need.
     */
    private LinearLayout.LayoutParams mLayoutParamsWrap;
    
    /**
     * Holds the most recently built chart. Legend listeners read this field when clicked, so they
     * always repaint whichever chart is current.
     */
    private WifiChartView chart;
    
    /**
     * 构造函数
     * @param context 上下文
     */
    public WifiChartDetail(Context context)
    {
        super();
        mcontext = context;
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        mView = inflater.inflate(R.layout.view_wifi_detail, null);
        layoutRange = (LinearLayout)mView.findViewById(R.id.layout_range);
        layout_2 = (LinearLayout)mView.findViewById(R.id.layout);
        layoutLengend = (LinearLayout)mView.findViewById(R.id.layout2);
        mLayoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParamsWrap = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * 显示5G信道图，可按信道段切换
     * @param signals 信号数据
     */
    public void get5GView(List<Signal> signals)
    {
        // Shows the buttons that switch between the three 5G channel ranges.
        layoutRange.setVisibility(View.VISIBLE); 
        final View txt1 = layoutRange.findViewById(R.id.txt1);
        final View txt2 = layoutRange.findViewById(R.id.txt2);
        final View txt3 = layoutRange.findViewById(R.id.txt3);
        // Keys 0, 1 and 2 are the channel ranges 36–64, 100–140 and 149–165. All three keys are
        // present even when a range has no signals.
        Map<Integer, LineData> wifiMap=get5gLineDatas(signals);
        final LineData lineData1= wifiMap.get(0);
        final LineData lineData2= wifiMap.get(1);
        final LineData lineData3= wifiMap.get(2);
        
        // The first range is shown at first. Each button press builds a completely new chart from
        // its range's data.
        setLineChart(lineData1);
        txt1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setLineChart(lineData1);
            }
        });
        
        txt2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setLineChart(lineData2);
            }
        });
        txt3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setLineChart(lineData3);
            }
        });
    }
    
    /**
     * 设置线形图
     * @param lineData 线性数据
     */
    private void setLineChart(LineData lineData)
    {
        // A new chart on every call, so no styling or data carries over from the previous one.
        chart = new WifiChartView(mcontext);
        
        // 风格
        initDataStyle(chart);
        
        chart.setData(lineData);
        YAxis axisLeft = chart.getAxisLeft();
        XAxis axisX = chart.getXAxis();
        axisLeft.setStartAtZero(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setValueFormatter(new MyYValueFormatter());
        axisX.setSpaceBetweenLabels(1);
        // Shows at most 17 X entries at once. That covers the whole 2.4G axis of 17 entries, but
        // only part of the 33-, 45- and 21-entry 5G ranges.
        chart.setVisibleXRangeMaximum(17);
        chart.setDescription(mcontext.getString(R.string.acceptance_chart_wifi_xlengend));
        chart.invalidate();
        // Clearing first keeps exactly one chart in the container.
        layout_2.removeAllViews();
        layout_2.addView(chart,
            mLayoutParams);
        final List<LineDataSet> dataSets = lineData.getDataSets();
        // The legend is rebuilt to match the new data sets.
        layoutLengend.removeAllViews();
        for (int i = 0, length = dataSets.size(); i < length; i++)
        {
            final LineDataSet lineDataSet = dataSets.get(i);
            int color = 0;
            // The signals constructor fills mColors with 25 entries: five colors repeated five
            // times. Data sets after index 24 get a random color, and so does every data set when
            // mColors is null, for example when get5GView is called after the basic constructor.
            if (mColors != null && mColors.size() > i)
            {
                color = mColors.get(i);
            }
            else
            {
                color = getRandomColor();
            }
            lineDataSet.setFillColor(color);
            lineDataSet.setColor(color);
            lineDataSet.setDrawValues(false);
            // The fill is drawn at 25 out of 255 alpha, so overlapping shapes stay visible.
            lineDataSet.setFillAlpha(25);
            
            // 要不要填充颜色
            lineDataSet.setDrawFilled(true);
            // 要不要显示各个点的圆形标记
            lineDataSet.setDrawCircles(false);
            
            lineDataSet.setHighlightEnabled(false);
            
            // 图示
            LegendView legendView =
                new LegendView(mcontext,
                    lineDataSet.getColor(),(lineDataSet.getLabel() + "  -" + MathUtils.float2Int(lineDataSet.getYMin())+ "dBm"));
            
            layoutLengend.addView(legendView, mLayoutParamsWrap);
            
            // Only the first data set shows its point values at first; the legend listeners change
            // this later.
            if (i == 0)
            {
                lineDataSet.setDrawValues(true);
                chart.invalidate();
            }
            initListener(legendView, dataSets, lineDataSet);
        }
    }
    
    /**
     * 初始化监听
     * @param legendView 图例
     * @param dataSets 数据集合
     * @param lineDataSet 线性数据集合
     */
    private void initListener(final LegendView legendView, final List<LineDataSet> dataSets, final LineDataSet lineDataSet)
    {
        // 监听
        final int length = dataSets.size();
        // Clicking a legend item hides the values of every data set and then shows only this
        // item's values. This makes the clicked line's numbers the only ones on the chart. The
        // loop bound is fixed when the listener is created.
        legendView.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view)
            {
                // 不显示其他值
                for (int j = 0; j < length; j++)
                {
                    dataSets.get(j).setDrawValues(false);
                    chart.invalidate();
                }
                lineDataSet.setDrawValues(true);
                chart.invalidate();
            }
        });
    }
    
    /**
     * Y轴值
     */
    private final class MyYValueFormatter implements YAxisValueFormatter
    {
        @Override
        public String getFormattedValue(float value, YAxis yAxis)
        {
            // Tick labels are negated so they read as dBm: 60 is shown as "-60". The values 0 and
            // 100 get an empty label.
            int valueNow = MathUtils.float2Int(value);
            return valueNow != 0 && valueNow != 100 ? String.valueOf(valueNow*-1) : "";
        }
    }
    
    /**
     * 构造函数，按信号频段显示图表
     * @param context 上下文
     * @param signals 信号数据
     */
    public WifiChartDetail(Context context,List<Signal> signals)
    {
        this(context);
        
        // The list ends up with 25 colors, even though its initial capacity is 5.
        mColors = new ArrayList<Integer>(5);
        for(int i=0;i<5;i++)
        {
            mColors.add(GetRes.getColor(R.color.green_accept, mcontext));
            mColors.add(GetRes.getColor(R.color.word_blue, mcontext));
            mColors.add(GetRes.getColor(R.color.gold, mcontext));
            mColors.add(GetRes.getColor(R.color.peachpuff, mcontext));
            mColors.add(GetRes.getColor(R.color.coral, mcontext));
        }
        
        // With no signals the chart area stays empty and getChart returns null.
        if(null == signals || signals.isEmpty())
        {
            return;
        }
        
        // Only the first signal's spectrum is checked: 2 selects the 5G path, and any other value
        // selects the 2.4G path for the whole list.
        boolean is5G = signals.get(0).getSpectrum() == 2 ? true: false;
        if(is5G)
        {
            get5GView(signals);
        }
        else
        {
            get2GView(signals);
        }
    }
    
    /**
     * 显示2.4G信道图
     * @param signals 信号数据
     */
    private void get2GView(List<Signal> signals)
    {
        /** 这里一定得要先申请开始-1，也就是X轴第一个为空，否则多了会导致断链 */
        // 这里的xValues可以不只使用各种字符串，也可以使用各种数字，再或者后面线组里面循环的所有的ValueIndex
        ArrayList<String> xValues = new ArrayList<String>(16);
        // Creates 17 labels for i from -1 to 15. Index k shows channel k-1 for channels 1 to 13,
        // and the other labels are blank. The leading blank entries give channel 1's left edge, at
        // index 0, a place on the axis.
        for (int i = -1; i <= 15; i++)
        {
            // X轴文字信息
            if (i >= 1 && i <= 13)
            {
                xValues.add(i + "");
            }
            else
            {
                xValues.add("");
            }
        }
        
        // 当多条直线共一个xValues时，则不能重复使用其中某一条线组的X轴信息，即会默认扩大xValues的数据范围，
        // 从而导致lineDatas.get(0).getXValCount()的数据量变大，一直是lineDatas.get(0).getXValCount()个总值
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>(16);
        
        // y轴的数据集合
        ArrayList<Entry> yValues1 = null;
        
        int size = signals.size();
        for(int i=0;i<size;i++)
        {
            Signal signal = signals.get(i);
            int postion = signal.getChannel();// 位置
            int rssi =signal.getRssi();
            // 第一条线的y轴的数据集合
            yValues1 = new ArrayList<Entry>(16);
            // Y轴坐标
            Entry tempEntty1 = new Entry(Float.valueOf("100"), postion - 1, signal.getSsid());// 后面一个参数（index）代表它是线组里面循环的第几条
            // Channel c uses X indexes c-1 to c+3. That puts the plateau under labels c-1, c and
            // c+1, with the edges at c-2 and c+2. For example, channel 6 has its plateau over 5, 6
            // and 7.
            Entry tempEntty2 = new Entry(Float.valueOf(-rssi), postion, signal.getSsid());
            Entry tempEntty3 = new Entry(Float.valueOf(-rssi), postion + 1, signal.getSsid());
            Entry tempEntty4 = new Entry(Float.valueOf(-rssi), postion + 2, signal.getSsid());
            Entry tempEntty5 = new Entry(Float.valueOf("100"), postion + 3, signal.getSsid());
            yValues1.add(tempEntty1);
            yValues1.add(tempEntty2);
            yValues1.add(tempEntty3);
            yValues1.add(tempEntty4);
            yValues1.add(tempEntty5);
            
            // 组装第一条线
            LineDataSet dataSet1 = new LineDataSet(yValues1, signal.getSsid());
            
            dataSets.add(dataSet1);
        }
        
        // 添加所有的线组，准备显示
        LineData lineData = new LineData(xValues, dataSets);
        setLineChart(lineData);
    }
    
    
    /**
     * @param context 上下文
     * @param xValues 数据
     * @param dataSets 所有的线组，准备显示
     */
    public WifiChartDetail(Context context,List<String> xValues,List<LineDataSet> dataSets)
    {
        this(context);
        
        // Draws directly instead of going through setLineChart. Every data set gets a random
        // color, all point values start hidden, and the legend shows the raw Y maximum with no
        // "dBm" suffix.
        chart = new WifiChartView(context);
        
        // 风格
        initDataStyle(chart);
        
        // 添加所有的线组，准备显示
        LineData lineData = new LineData(xValues, dataSets);
        chart.setData(lineData);
        YAxis axisLeft = chart.getAxisLeft();
        XAxis axisX = chart.getXAxis();
        axisLeft.setStartAtZero(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setValueFormatter(new MyYValueFormatter());
        axisX.setSpaceBetweenLabels(1);
        chart.setVisibleXRangeMaximum(17);
        chart.setDescription(context.getString(R.string.acceptance_chart_wifi_xlengend));
        chart.invalidate();
        layout_2.addView(chart,
            mLayoutParams);
        for (int i = 0, size = dataSets.size(); i < size; i++)
        {
            final LineDataSet lineDataSet = dataSets.get(i);
            int color = getRandomColor();
            lineDataSet.setFillColor(color);
            lineDataSet.setColor(color);
            lineDataSet.setDrawValues(false);
            lineDataSet.setFillAlpha(25);
            
            // 要不要填充颜色
            lineDataSet.setDrawFilled(true);
            // 要不要显示各个点的圆形标记
            lineDataSet.setDrawCircles(false);
            
            lineDataSet.setHighlightEnabled(false);
            // 图示
            LegendView legendView =
                new LegendView(context,
                    lineDataSet.getColor(),(lineDataSet.getLabel() + "     -" + lineDataSet.getYMax()));
            
            layoutLengend.addView(legendView, mLayoutParamsWrap);
            
            initListener(legendView, dataSets, lineDataSet);
        }
    }
    
    /**
     * 按5G信道段生成三组线形数据
     */
    public Map<Integer, LineData> get5gLineDatas(List<Signal> signals)
    {
        Map<Integer,LineData> hasMapSignals=new HashMap<Integer,LineData>(16);
        List<String> xValues1 = new ArrayList<String>(16);
        List<String> xValues2 = new ArrayList<String>(16);
        List<String> xValues3 = new ArrayList<String>(16);
        // Range 1 spans channels 34 to 66, which is 33 entries. Only channels 36, 40 and so on up
        // to 64 get a text label.
        for (int i = 34; i <= 66; i++)
        {
            // X轴文字信息
            if ((i - 32) % 4 == 0)
            {
                xValues1.add(i + "");
            }
            else
            {
                xValues1.add("");
            }
        }
        // Range 2 spans channels 98 to 142, which is 45 entries, with labels on 100, 104 and so on
        // up to 140.
        for (int i = 98; i <= 142; i++)
        {
            // X轴文字信息
            if ((i - 96) % 4 == 0)
            {
                xValues2.add(i + "");
            }
            else
            {
                xValues2.add("");
            }
        }
        // Range 3 spans channels 147 to 167, which is 21 entries, with labels on 149, 153 and so
        // on up to 165.
        for (int i = 147; i <= 167; i++)
        {
            // X轴文字信息
            if ((i - 145) % 4 == 0)
            {
                xValues3.add(i + "");
            }
            else
            {
                xValues3.add("");
            }
        }
        // 当多条直线共一个xValues时，则不能重复使用其中某一条线组的X轴信息，即会默认扩大xValues的数据范围，
        // 从而导致lineDatas.get(0).getXValCount()的数据量变大，一直是lineDatas.get(0).getXValCount()个总值
        ArrayList<LineDataSet> dataSets1 = new ArrayList<LineDataSet>(16);
        ArrayList<LineDataSet> dataSets2 = new ArrayList<LineDataSet>(16);
        ArrayList<LineDataSet> dataSets3 = new ArrayList<LineDataSet>(16);
        // 组装每一条线
        final int size = signals.size();
        for (int i = 0; i < size; i++)
        {
            Signal signal = signals.get(i);
            int postion = signal.getChannel();// 位置
            int rssi = signal.getRssi();
            // A signal on channel c gets X indexes c-36 to c-32, which are the labels for c-2 to
            // c+2, so the shape is centered on c. For example, channel 64 ends at index 32, the
            // last entry of the range. Signals on channels outside all three ranges are left out.
            if (36 <= postion && postion <= 64)
            {
                ArrayList<Entry> yValues1 = new ArrayList<Entry>(16);
                // Y轴坐标
                yValues1.add(new Entry(Float.valueOf("100"), postion - 36, signal.getSsid()));// 后面一个参数（index）代表它是线组里面循环的第几条
                yValues1.add(new Entry(Float.valueOf(-rssi), postion - 35, signal.getSsid()));
                yValues1.add(new Entry(Float.valueOf(-rssi), postion - 34, signal.getSsid()));
                yValues1.add(new Entry(Float.valueOf(-rssi), postion - 33, signal.getSsid()));
                yValues1.add(new Entry(Float.valueOf("100"), postion - 32, signal.getSsid()));
                // 组装线
                LineDataSet dataSet1 = new LineDataSet(yValues1, signal.getSsid());
                
                dataSets1.add(dataSet1);
            }
            else if (100 <= postion && postion <= 140)
            {
                ArrayList<Entry> yValues2 = new ArrayList<Entry>(16);
                // Y轴坐标
                yValues2.add(new Entry(Float.valueOf("100"), postion - 100, signal.getSsid()));// 后面一个参数（index）代表它是线组里面循环的第几条
                yValues2.add(new Entry(Float.valueOf(-rssi), postion - 99, signal.getSsid()));
                yValues2.add(new Entry(Float.valueOf(-rssi), postion - 98, signal.getSsid()));
                yValues2.add(new Entry(Float.valueOf(-rssi), postion - 97, signal.getSsid()));
                yValues2.add(new Entry(Float.valueOf("100"), postion - 96, signal.getSsid()));
                // 组装线
                LineDataSet dataSet2 = new LineDataSet(yValues2, signal.getSsid());
                
                dataSets2.add(dataSet2);
            }
            else if (149 <= postion && postion <= 165)
            {
                ArrayList<Entry> yValues3 = new ArrayList<Entry>(16);
                // Y轴坐标
                yValues3.add(new Entry(Float.valueOf("100"), postion - 149, signal.getSsid()));// 后面一个参数（index）代表它是线组里面循环的第几条
                yValues3.add(new Entry(Float.valueOf(-rssi), postion - 148, signal.getSsid()));
                yValues3.add(new Entry(Float.valueOf(-rssi), postion - 147, signal.getSsid()));
                yValues3.add(new Entry(Float.valueOf(-rssi), postion - 146, signal.getSsid()));
                yValues3.add(new Entry(Float.valueOf("100"), postion - 145, signal.getSsid()));
                // 组装线
                LineDataSet dataSet3 = new LineDataSet(yValues3, signal.getSsid());
                
                dataSets3.add(dataSet3);
            }
        }
        // 添加所有的线组，准备显示
        LineData lineData1 = new LineData(xValues1, dataSets1);
        LineData lineData2 = new LineData(xValues2, dataSets2);
        LineData lineData3 = new LineData(xValues3, dataSets3);
        hasMapSignals.put(0, lineData1);
        hasMapSignals.put(1, lineData2);
        hasMapSignals.put(2, lineData3);
        return hasMapSignals;
    }
    
    /**
     * 随机获取颜色
     * @return 颜色
     */
    public int getRandomColor()
    {
        SecureRandom sr = null;
        
        // The alpha byte is forced to opaque, and the RGB part comes from nextInt. Its value is 0
        // to 0xfffffe, so pure white is never picked.
        int color = 0xff000000;
        sr = new SecureRandom();
        int i = sr.nextInt(0xffffff);
        int color2 = color | i;
        return color2;
    }
    
    /**
     * @return 内容视图
     */
    public View getView()
    {
        return mView;
    }
    
    /**
     * 图表样式数据设置
     * @param mLineChart
     *            图表
     */
    private void initDataStyle(WifiChartView mLineChart)
    {
        // Zooming is turned off, so the axis keeps the fixed range set below.
        mLineChart.setScaleEnabled(false);
        
        Legend title = mLineChart.getLegend();
        // The chart's own legend is hidden because the custom LegendView strip replaces it.
        title.setEnabled(false);
        
        // X轴数值设置
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setEnabled(true);
        
        /********** Y轴坐标 **************/
        // Y轴数值设置
        YAxis yAxisLeft = mLineChart.getAxisLeft();
        // The Y axis runs from 10 to 100, and the plotted values are the negated RSSI, so that
        // range covers -10 to -100 dBm.
        yAxisLeft.setAxisMaxValue(100);
        yAxisLeft.setAxisMinValue(10);
        yAxisLeft.setDrawGridLines(false);
        // 反转坐标轴
        yAxisLeft.setInverted(true);
        // 隐藏右侧数值
        YAxis yAxisRight = mLineChart.getAxisRight();
        yAxisRight.setEnabled(false);
    }

    /**
     * Returns the most recently built chart, or null if none has been built yet.
     */
    public WifiChartView getChart()
    {
        return chart;
    }
}
