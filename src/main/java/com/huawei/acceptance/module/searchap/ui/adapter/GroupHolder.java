/*
 * Caches the views of one group row in the expandable Wi-Fi list, so the adapter calls
 * findViewById only when it inflates a new row. getGroupView fills each field through the setters,
 * keeps the holder as the row's tag, and on reuse reads it back and rebinds the views through the
 * getters. The class only holds view references and does no binding itself.
 */
package com.huawei.acceptance.module.searchap.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupHolder {
    
    private TextView ssidTxt;
    
    private TextView factoryInfo;
    
    private TextView rssiTxt;
    
    private ImageView expandImg;
    
    private ImageView factoryImg;
    
    private TextView channel5g;
    
    /**
     * Shown only when the group's frequency is "5G", and given the rate_1 background on each bind.
     */
    private ImageView is245;

    /**
     * Band-width icon, set for widths of 20, 40 or 80 MHz.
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
