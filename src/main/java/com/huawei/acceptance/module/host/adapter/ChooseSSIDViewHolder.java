/*
 * Holds the name text and signal icon of one SSID row so ChooseSSIDAdapter can rebind a recycled
 * row without searching its views again.
 */
package com.huawei.acceptance.module.host.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 扫描SSID适配器的ViewHolder
 */
public class ChooseSSIDViewHolder
{
    private TextView tvSsid;
    
    private ImageView ivSignal;
    
    public TextView getTvSsid()
    {
        return tvSsid;
    }
    
    public void setTvSsid(TextView tvSsid)
    {
        this.tvSsid = tvSsid;
    }
    
    public ImageView getIvSignal()
    {
        return ivSignal;
    }
    
    public void setIvSignal(ImageView ivSignal)
    {
        this.ivSignal = ivSignal;
    }
    
}
