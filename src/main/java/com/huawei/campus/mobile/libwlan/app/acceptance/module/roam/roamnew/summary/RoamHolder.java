/*
 * Holds the text and layout views of one roam summary row, so an adapter can look them up once and
 * then fill them through getters. It is a plain container: each setter stores a view and the
 * matching getter returns it, with no checks. A getter therefore returns null until its setter has
 * been called. RoamResultAdapter creates one holder per row and fills all twelve fields right
 * after inflating the row layout. It then reads them back to set texts, colors and visibility.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *  RoamHolder
 *
 */
public class RoamHolder {
    private TextView netGeneration; // net generation
    private TextView tvBssid; // bssid
    private TextView routeTv; // route
    private TextView lostBagTv; // lost bag
    private TextView lossDuring; // loss during
    private TextView rssiAfterTv; // rssi after
    private TextView rssiBeforTv; // rssi before
    private TextView roamTime; // roam time
    private TextView roamCishuTv; // no of roam
    private LinearLayout lossBagLayout; // loss bag layout
    private LinearLayout bottomLayout; // bottom layout
    /**
     * Both setLostLayout and setLoatLayout write this one field.
     */
    private LinearLayout lostLayout; // lost layout

    public TextView getLostBagTv() {
        return lostBagTv;
    }

    public void setLostBagTv(TextView lostBagTv) {
        this.lostBagTv = lostBagTv;
    }

    public LinearLayout getLossBagLayout() {
        return lossBagLayout;
    }

    public void setLossBagLayout(LinearLayout lossBagLayout) {
        this.lossBagLayout = lossBagLayout;
    }

    public TextView getRoamCishuTv() {
        return roamCishuTv;
    }

    public void setRoamCishuTv(TextView roamCishuTv) {
        this.roamCishuTv = roamCishuTv;
    }

    public LinearLayout getLostLayout() {
        return lostLayout;
    }

    /**
     * The adapter reads this view back through getLostLayout to show or hide the lost section.
     */
    public void setLostLayout(LinearLayout lostLayout) {
        this.lostLayout = lostLayout;
    }

    /**
     * Has the same effect as setLostLayout. Whichever of the two is called last decides the stored
     * view.
     */
    public void setLoatLayout(LinearLayout lostLayout) {
        this.lostLayout = lostLayout;
    }

    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    /**
     * The adapter hides this section for records with no roam data.
     */
    public void setBottomLayout(LinearLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public TextView getTvBssid() {
        return tvBssid;
    }

    public void setTvBssid(TextView tvBssid) {
        this.tvBssid = tvBssid;
    }

    public TextView getNetGeneration() {
        return netGeneration;
    }

    public void setNetGeneration(TextView netGeneration) {
        this.netGeneration = netGeneration;
    }

    public TextView getLossDuring() {
        return lossDuring;
    }

    public void setLossDuring(TextView lossDuring) {
        this.lossDuring = lossDuring;
    }

    public TextView getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(TextView roamTime) {
        this.roamTime = roamTime;
    }

    public TextView getRouteTv() {
        return routeTv;
    }

    public void setRouteTv(TextView routeTv) {
        this.routeTv = routeTv;
    }

    public TextView getRssiBeforTv() {
        return rssiBeforTv;
    }

    public void setRssiBeforTv(TextView rssiBeforTv) {
        this.rssiBeforTv = rssiBeforTv;
    }

    public TextView getRssiAfterTv() {
        return rssiAfterTv;
    }

    public void setRssiAfterTv(TextView rssiAfterTv) {
        this.rssiAfterTv = rssiAfterTv;
    }
}
