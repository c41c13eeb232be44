/*
 * Holds the three views of one SSID grid cell. GridViewAdapter.getView stores it as the cell's tag
 * and reads it back on reuse instead of looking the views up again.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.view.adapter.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 全部ssid的gridview视图持有者
 */
public class AllSsidViewHolder {
    private RelativeLayout layout;

    private TextView ssidTxt;

    /**
     * Shows the item's BSSID count as decimal text.
     */
    private TextView bssidCountTxt;

    public RelativeLayout getLayout() {
        return layout;
    }

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public TextView getSsidTxt() {
        return ssidTxt;
    }

    public void setSsidTxt(TextView ssidTxt) {
        this.ssidTxt = ssidTxt;
    }

    public TextView getBssidCountTxt() {
        return bssidCountTxt;
    }

    public void setBssidCountTxt(TextView bssidCountTxt) {
        this.bssidCountTxt = bssidCountTxt;
    }
}
