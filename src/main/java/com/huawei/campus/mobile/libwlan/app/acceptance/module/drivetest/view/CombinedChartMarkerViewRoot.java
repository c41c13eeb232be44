/*
 * MPAndroidChart marker for a highlighted point. It takes the entry's x index into the list from
 * setResultBean, shows that DriveShowBean's date and values, then reports the index through the
 * callback. The list must stay aligned with the chart's x positions. The marker is drawn centred
 * horizontally, above the point.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.DriveShowBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamPointIndexCalBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 漂移测试图表的标记：显示选中点的时间与两项测试值，并把点的序号回调给页面
 */
public class CombinedChartMarkerViewRoot extends MarkerView {
    private final TextView tvContent;

    /**
     * Chooses the text layout: 1 gives three lines, and any other value adds other as a fourth
     * line.
     */
    private final int checkType;

    private List<DriveShowBean> resultList = new ArrayList<>(16);

    private RoamPointIndexCalBack callBack;

    public CombinedChartMarkerViewRoot(Context context, int layoutResource, int checkType) {
        super(context, layoutResource);
        this.checkType = checkType;
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    public void setResultBean(List<DriveShowBean> resultList) {
        this.resultList = resultList;
    }

    public void setRoamPointIndexCalBack(RoamPointIndexCalBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int index = e.getXIndex();
        // An out-of-range index, for example when the list is shorter than the chart's entries,
        // leaves the previous text in place; the index is still reported below.
        if (index >= 0 && index < resultList.size()) {
            DriveShowBean bean = resultList.get(index);
            tvContent.setText(bean.getDate() + "\n" + bean.getFirstView() + "\n" + bean.getSecondView()
                    + (checkType == 1 ? "" : "\n" + bean.getOther()));
        }
        if (callBack != null) {
            callBack.getPointIndex(index);
        }
    }

    @Override
    public int getXOffset(float xpos) {
        // A negative half width centres the marker on the point, and the negative height in
        // getYOffset lifts it fully above.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
