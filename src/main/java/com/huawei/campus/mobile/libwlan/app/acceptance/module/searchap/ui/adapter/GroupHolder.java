/*
 * Holds the widgets of one group row in the Wi-Fi expandable list.
 * MyExpandableListViewAdapter.getGroupView fills it once when it inflates expendlist_group, then
 * reads it back from the row's tag on reuse. It carries no logic: each getter returns exactly the
 * view its setter received.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupHolder {
    private ImageView factoryImg;
    private TextView ssidTxt;
    private TextView factoryInfo;
    private TextView rssiTxt;
    // 展开图片
    private ImageView expandImg;
    /**
     * Badge made visible only for groups whose frequency is "5G" and set to GONE otherwise; its
     * background is set to rate_1 on every bind.
     */
    private ImageView is245;
    /**
     * Shows the group's channel as text, e.g. channel 36 appears as "CH 36".
     */
    private TextView channel5g;
    /**
     * Bandwidth image, switched among the 20, 40 and 80 MHz icons according to the group's width
     * value.
     */
    private ImageView freBand;

    public TextView getSsidTxt() {
        return ssidTxt;
    }

    public void setSsidTxt(TextView ssidTxt) {
        this.ssidTxt = ssidTxt;
    }

    public TextView getFactoryInfo() {
        return factoryInfo;
    }

    public void setFactoryInfo(TextView factoryInfo) {
        this.factoryInfo = factoryInfo;
    }

    public TextView getRssiTxt() {
        return rssiTxt;
    }

    public void setRssiTxt(TextView rssiTxt) {
        this.rssiTxt = rssiTxt;
    }

    public ImageView getExpandImg() {
        return expandImg;
    }

    public void setExpandImg(ImageView expandImg) {
        this.expandImg = expandImg;
    }

    public ImageView getFactoryImg() {
        return factoryImg;
    }

    public void setFactoryImg(ImageView factoryImg) {
        this.factoryImg = factoryImg;
    }

    public TextView getChannel5g() {
        return channel5g;
    }

    public void setChannel5g(TextView channel5g) {
        this.channel5g = channel5g;
    }

    public ImageView getIs245() {
        return is245;
    }

    public void setIs245(ImageView is245) {
        this.is245 = is245;
    }

    public ImageView getFreBand() {
        return freBand;
    }

    public void setFreBand(ImageView freBand) {
        this.freBand = freBand;
    }
}
