/*
 * Caches the five TextViews of one roam record row. It is shared by RoamNewRecordAdapter and
 * RoamRecordAdapter, which both fill every field right after inflating the row and store the
 * holder as the row's tag for reuse.
 */
package com.huawei.acceptance.module.roam.ui.adapter;

import android.widget.TextView;

public class RoamRecordHolder {

    /**
     * Shows the 1-based roam order through a format string resource.
     */
    private TextView roamNumber;

    private TextView bssidBefore;

    private TextView bssidAfter;

    private TextView roamTime;

    private TextView loseNumber;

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
