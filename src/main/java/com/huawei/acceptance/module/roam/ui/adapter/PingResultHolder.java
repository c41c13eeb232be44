/*
 * Caches the five views of one ping row so PingResultAdapter looks them up only when it inflates
 * the row. Each field has a plain getter and setter and stays null until its setter is called.
 */
package com.huawei.acceptance.module.roam.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class PingResultHolder {
    /**
     * The detail area, hidden when an entry has neither a byte count nor an address.
     */
    private RelativeLayout pingLayout;

    private TextView addressTv;

    private TextView byteTv;

    private TextView timeTv;

    private TextView ttlTv;

    public RelativeLayout getPingLayout() {
        return pingLayout;
    }

    public void setPingLayout(RelativeLayout pingLayout) {
        this.pingLayout = pingLayout;
    }

    public TextView getAddressTv() {
        return addressTv;
    }

    public void setAddressTv(TextView addressTv) {
        this.addressTv = addressTv;
    }

    public TextView getByteTv() {
        return byteTv;
    }

    public void setByteTv(TextView byteTv) {
        this.byteTv = byteTv;
    }

    public TextView getTimeTv() {
        return timeTv;
    }

    public void setTimeTv(TextView timeTv) {
        this.timeTv = timeTv;
    }

    public TextView getTtlTv() {
        return ttlTv;
    }

    public void setTtlTv(TextView ttlTv) {
        this.ttlTv = ttlTv;
    }
}
