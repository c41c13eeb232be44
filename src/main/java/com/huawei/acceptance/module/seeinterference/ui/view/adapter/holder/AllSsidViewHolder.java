package com.huawei.acceptance.module.seeinterference.ui.view.adapter.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * <功能描述>SSID列表项的视图holder
 */

public class AllSsidViewHolder {
    /**
     * ssid view
     */
    private TextView ssidTxt;

    /**
     * ssid Bssid count 个数
     */
    private TextView bssidCountTxt;

    /**
     * RelativeLayout
     */
    private RelativeLayout layout;


    /**
     * 获取 layout
     * @return layout
     */
    public RelativeLayout getLayout() {
        // Holder for one allssid_item row, filled once when the row is inflated and stored in the
        // view's tag.
        return layout;
    }

    /**
     * 设置 layout
     * @param layout layout
     */
    public void setLayout(RelativeLayout layout) {
        // Set once per inflated row; recycled rows reuse the same layout, ssid and count views.
        this.layout = layout;
    }

    /**
     * 获取 ssidTxt
     * @return ssidTxt
     */
    public TextView getSsidTxt() {
        return ssidTxt;
    }

    /**
     * 设置 ssidTxt
     * @param ssidTxt ssidTxt
     */
    public void setSsidTxt(TextView ssidTxt) {
        this.ssidTxt = ssidTxt;
    }

    /**
     * 获取 bssidCountTxt
     * @return bssidCountTxt
     */
    public TextView getBssidCountTxt() {
        return bssidCountTxt;
    }

    /**
     * 设置 bssidCountTxt
     * @param bssidCountTxt bssidCountTxt
     */
    public void setBssidCountTxt(TextView bssidCountTxt) {
        this.bssidCountTxt = bssidCountTxt;
    }
}
