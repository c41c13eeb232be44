/*
 * Holds the three text views of one server row (name, sponsor and distance). SpeedServerAdapter
 * stores it in the row's tag and fills it on each bind.
 */
package com.huawei.acceptance.module.host.adapter;

import android.widget.TextView;

/**
 * 选择测速服务器适配器的ViewHolder
 */
public class SpeedServerViewHolder
{
    private TextView nameView;
    
    private TextView sponsorView;
    
    private TextView distanceView;
    
    public TextView getNameView()
    {
        return nameView;
    }
    
    public void setNameView(TextView nameView)
    {
        this.nameView = nameView;
    }
    
    public TextView getSponsorView()
    {
        return sponsorView;
    }
    
    public void setSponsorView(TextView sponsorView)
    {
        this.sponsorView = sponsorView;
    }
    
    public TextView getDistanceView()
    {
        return distanceView;
    }
    
    public void setDistanceView(TextView distanceView)
    {
        this.distanceView = distanceView;
    }
    
}
