/*
 * Caches the five child views of one ping row, so PingResultAdapter finds them once when the row
 * is inflated and reaches them through plain getters and setters on every later bind. Each getter
 * returns null until its matching setter has run.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * holder
 *
 */
public class PingResultHolder {

    /**
     * The block of ping details that the adapter hides for failed-ping entries, while the address
     * view still shows the error text.
     */
    private RelativeLayout pingLayout;
    private TextView addressTv;
    private TextView byteTv;
    private TextView timeTv;
    private TextView ttlTv;

    public PingResultHolder() {
    }

    public TextView getAddressTv() {
        return addressTv;
    }

    public void setAddressTv(TextView addressTv) {
        this.addressTv = addressTv;
    }

    public RelativeLayout getPingLayout() {
        return pingLayout;
    }

    public void setPingLayout(RelativeLayout pingLayout) {
        this.pingLayout = pingLayout;
    }

    public TextView getTimeTv() {
        return timeTv;
    }

    public void setTimeTv(TextView timeTv) {
        this.timeTv = timeTv;
    }

    public TextView getByteTv() {
        return byteTv;
    }

    public void setByteTv(TextView byteTv) {
        this.byteTv = byteTv;
    }

    public TextView getTtlTv() {
        return ttlTv;
    }

    public void setTtlTv(TextView ttlTv) {
        this.ttlTv = ttlTv;
    }

}
