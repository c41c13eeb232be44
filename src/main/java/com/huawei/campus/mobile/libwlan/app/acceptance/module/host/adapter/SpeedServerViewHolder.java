/*
 * Holds the name, sponsor and distance text views of one speed-server row and is stored as the
 * row's tag; SpeedServerAdapter sets all three on each getView call, then reads them back to fill
 * in the text.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.adapter;

import android.widget.TextView;

public class SpeedServerViewHolder {
    private TextView nameView;
    private TextView sponsorView;
    private TextView distanceView;

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public TextView getSponsorView() {
        return sponsorView;
    }

    public void setSponsorView(TextView sponsorView) {
        this.sponsorView = sponsorView;
    }

    public TextView getDistanceView() {
        return distanceView;
    }

    public void setDistanceView(TextView distanceView) {
        this.distanceView = distanceView;
    }
}
