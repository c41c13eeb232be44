/*
 * Chart marker that shows the details of the result the user highlights on the roam chart. It uses
 * the entry's x index to look up a row in the result list. It shows that row's date, SSID, BSSID,
 * RSSI and ping, and sends the same index back through the callback. The list has to be set with
 * setResultBean before the text can show anything. The offsets place the bubble centred above the
 * touched point.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamPointIndexCalBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.entity.NewResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫游图表的标记：显示选中点的时间、信号与时延，并把点的序号回调给图表
 */
public class CombinedMarkerView extends MarkerView {
    private final TextView tvContent;

    private final RoamPointIndexCalBack callBack;

    /**
     * Starts out as an empty list, so a highlight that comes before setResultBean shows nothing
     * and does not fail; passing null later would make size() throw.
     */
    private List<NewResultBean> resultList = new ArrayList<>(16);

    public CombinedMarkerView(Context context, int layoutResource, RoamPointIndexCalBack callBack) {
        super(context, layoutResource);
        this.callBack = callBack;
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    /**
     * The caller's list is kept as the same reference, so items added to it later show up in the
     * marker without another call.
     */
    public void setResultBean(List<NewResultBean> resultList) {
        this.resultList = resultList;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x index of the chart entry is used directly as the position in resultList, so the
        // chart's x values must follow the list order one to one.
        int index = e.getXIndex();
        // An index outside the list leaves the text from the last highlight in place; for example,
        // index 5 with a list of 5 items shows no new text.
        if (index >= 0 && index < resultList.size()) {
            NewResultBean bean = resultList.get(index);
            tvContent.setText(bean.getDate() + "\n" + bean.getSsid() + " " + bean.getBssid() + "\nRSSI: "
                    + bean.getRssi() + "dBm  Ping: " + bean.getPing() + "ms");
        }
        // The index is reported even when it fell outside the list, so the receiver must check the
        // range itself.
        if (callBack != null) {
            callBack.getPointIndex(index);
        }
    }

    @Override
    public int getXOffset(float xpos) {
        // Moves the marker left by half its width to centre it on the point; a 200 px wide marker
        // moves by -100.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // Moves the marker up by its full height, so it sits above the point.
        return -getHeight();
    }
}
