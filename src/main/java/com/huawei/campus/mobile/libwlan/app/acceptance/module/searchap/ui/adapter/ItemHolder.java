/*
 * Holds the widgets of one BSSID child row under a Wi-Fi group.
 * MyExpandableListViewAdapter.getChildView fills it once when it inflates expendlist_item and
 * reuses it through the row's tag afterwards. It only stores views; the adapter decides their
 * content.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ItemHolder
 */
public class ItemHolder {
    /**
     * Vendor logo only; child rows show no vendor text.
     */
    private ImageView factoryImg1;
    private TextView bssidTxt;
    private TextView securityInfo;
    private TextView brssiTxt;
    private TextView bchannelTxt;
    /**
     * Shown for a "5G" access point and set INVISIBLE otherwise, so the row keeps its layout
     * width.
     */
    private ImageView bis245;
    private ImageView bfreBand;
    /**
     * Signal-bar image, chosen by the adapter from the absolute RSSI value.
     */
    private ImageView brslevel;

    public ImageView getFactoryImg1() {
        return factoryImg1;
    }

    public void setFactoryImg1(ImageView factoryImg1) {
        this.factoryImg1 = factoryImg1;
    }

    public TextView getBssidTxt() {
        return bssidTxt;
    }

    public void setBssidTxt(TextView bssidTxt) {
        this.bssidTxt = bssidTxt;
    }

    public TextView getBrssiTxt() {
        return brssiTxt;
    }

    public void setBrssiTxt(TextView brssiTxt) {
        this.brssiTxt = brssiTxt;
    }

    public TextView getBchannelTxt() {
        return bchannelTxt;
    }

    public void setBchannelTxt(TextView bchannelTxt) {
        this.bchannelTxt = bchannelTxt;
    }

    public ImageView getBis245() {
        return bis245;
    }

    public void setBis245(ImageView bis245) {
        this.bis245 = bis245;
    }

    /**
     * Accessor pair for bfreBand, named without the b prefix that the other accessors use.
     */
    public void setFreBand(ImageView band) {
        bfreBand = band;
    }

    public ImageView getFreBand() {
        return bfreBand;
    }

    public ImageView getBrslevel() {
        return brslevel;
    }

    public void setBrslevel(ImageView brslevel) {
        this.brslevel = brslevel;
    }

    public TextView getSecurityInfo() {
        return securityInfo;
    }

    public void setSecurityInfo(TextView securityInfo) {
        this.securityInfo = securityInfo;
    }

}
