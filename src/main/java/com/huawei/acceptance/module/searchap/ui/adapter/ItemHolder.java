/*
 * Caches the views of one child row, one access point under an SSID group, so getChildView runs
 * findViewById only when it inflates a new row and afterwards reads the holder back from the row's
 * tag. Fields are set once through the setters and read on every bind through the getters; the
 * class holds references only.
 */
package com.huawei.acceptance.module.searchap.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemHolder {
    
    private TextView bssidTxt;
    
    private TextView bchannelTxt;
    
    private TextView brssiTxt;
    
    private ImageView factoryImg1;
    
    /**
     * Signal-strength icon, picked in getChildView from the absolute dBm value.
     */
    private ImageView brslevel;
    
    private TextView securityInfo;
    
    private ImageView bis245;

    private ImageView bfreBand;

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
     * Named without the b prefix, unlike the other members, but it sets bfreBand, the view with id
     * band.
     */
    public void setFreBand(ImageView freBand) {
        this.bfreBand = freBand;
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
