/*
 * Holds the child views of one AcceptanceAdapter row, so they are looked up once when the row is
 * inflated and are then reached through getters on every later bind. It carries the views of both
 * the ping section and the roam section, because the single row layout contains both and the
 * adapter switches which one is visible. Each setter only stores the reference it is given, and no
 * getter looks up a view, so a getter returns null until its setter has run.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * holder
 *
 */
public class AcceptanceHolder {

    /**
     * Outer containers of the two sections; on each bind the adapter sets one to VISIBLE and the
     * other to GONE.
     */
    private RelativeLayout pingResult;
    private RelativeLayout roamResult;
    /**
     * Inner block of ping details, hidden on its own when a ping entry has neither an address nor
     * a byte count.
     */
    private RelativeLayout pingLayout;
    private TextView addressTv;
    private TextView byteTv;
    private TextView timeTv;
    private TextView ttlTv;

    /**
     * Views of the roam section, filled only for entries whose isRoam() returns true.
     */
    private TextView roamNumber;
    private TextView bssidBefore;
    private TextView bssidAfter;
    private TextView roamTime;
    private TextView loseNumber;

    public RelativeLayout getPingResult() {
        return pingResult;
    }

    public void setPingResult(RelativeLayout pingResult) {
        this.pingResult = pingResult;
    }

    public RelativeLayout getRoamResult() {
        return roamResult;
    }

    public void setRoamResult(RelativeLayout roamResult) {
        this.roamResult = roamResult;
    }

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

    public TextView getRoamNumber() {
        return roamNumber;
    }

    public void setRoamNumber(TextView roamNumber) {
        this.roamNumber = roamNumber;
    }

    public TextView getBssidBefore() {
        return bssidBefore;
    }

    public void setBssidBefore(TextView bssidBefore) {
        this.bssidBefore = bssidBefore;
    }

    public TextView getBssidAfter() {
        return bssidAfter;
    }

    public void setBssidAfter(TextView bssidAfter) {
        this.bssidAfter = bssidAfter;
    }

    public TextView getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(TextView roamTime) {
        this.roamTime = roamTime;
    }

    public TextView getLoseNumber() {
        return loseNumber;
    }

    public void setLoseNumber(TextView loseNumber) {
        this.loseNumber = loseNumber;
    }


}
