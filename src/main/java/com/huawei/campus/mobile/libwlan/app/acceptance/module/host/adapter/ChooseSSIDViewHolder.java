/*
 * Caches the views of one SSID list row so a recycled row need not search its layout again;
 * ChooseSSIDAdapter sets and reads only the SSID text view.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ChooseSSIDViewHolder {
    /**
     * ssid
     */
    private TextView tvSsid;
    /**
     * 信号
     */
    private ImageView ivSignal;

    public TextView getTvSsid() {
        return tvSsid;
    }

    public void setTvSsid(TextView tvSsid) {
        this.tvSsid = tvSsid;
    }

    public ImageView getIvSignal() {
        return ivSignal;
    }

    public void setIvSignal(ImageView ivSignal) {
        this.ivSignal = ivSignal;
    }

}
