/*
 * Holds the views of one AcceptanceAdapter row so they are looked up only when the row is
 * inflated. The adapter fills every field through the setters right after inflating, then reads
 * them through the getters on each bind. The ping fields are used for non-roam entries and the
 * roam fields for roam entries.
 */
package com.huawei.acceptance.module.roam.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class AcceptanceHolder {

    //PING部分
    private RelativeLayout pingLayout;

    /**
     * Shows either the error string or the formatted ping address.
     */
    private TextView addressTv;

    /**
     * Shows the parsed byte count minus eight.
     */
    private TextView byteTv;

    private TextView timeTv;

    private TextView ttlTv;

    /**
     * Shown only for non-roam entries; the adapter always gives it the opposite visibility of
     * roamResult.
     */
    private RelativeLayout pingResult;

    /**
     * Shown only for entries whose isRoam() is true.
     */
    private RelativeLayout roamResult;
    //漫游部分
    private TextView roamNumber;

    /**
     * Shows the access point and signal from before the roam.
     */
    private TextView bssidBefore;

    /**
     * Shows the access point and signal from after the roam.
     */
    private TextView bssidAfter;

    /**
     * Shows the roam time with a "ms" suffix.
     */
    private TextView roamTime;

    /**
     * Shows the entry's loss time as plain text.
     */
    private TextView loseNumber;

    /**
     * Null until setPingResult is called; the adapter sets every field before reading any of them.
     */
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

    /**
     * The detail area that is hidden when an entry has neither a byte count nor an address.
     */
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
