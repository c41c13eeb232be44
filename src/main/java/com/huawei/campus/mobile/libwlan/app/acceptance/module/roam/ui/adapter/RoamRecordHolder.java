package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.adapter;

import android.widget.TextView;

/**
 * holder
 *
 */
public class RoamRecordHolder {
    /**
     * Roam times
     */
    private TextView roamNumber;

    /**
     * Before Roam
     */
    private TextView bssidBefore;

    /**
     * After Roam
     */
    private TextView bssidAfter;

    /**
     * Roam time
     */
    private TextView roamTime;

    /**
     * Loss number
     */
    private TextView loseNumber;

    /**
     * Get List Before Roam
     *
     * @return TextView
     */
    public TextView getBssidBefore() {
        // Holder for one roam row, shared by both roam record adapters. It only stores views,
        // found once when the row is inflated.
        return bssidBefore;
    }

    /**
     * Set List Before Roam
     *
     * @param bssidBefore TextView
     */
    public void setBssidBefore(TextView bssidBefore) {
        this.bssidBefore = bssidBefore;
    }

    /**
     * Get  Roam times
     *
     * @return TextView
     */
    public TextView getRoamNumber() {
        // Shows the roam's place in the list, formatted as an ordinal number.
        return roamNumber;
    }

    /**
     * Set  Roam times
     *
     * @param roamNumber TextView
     */
    public void setRoamNumber(TextView roamNumber) {
        this.roamNumber = roamNumber;
    }

    /**
     * Get Roam time
     *
     * @return TextView
     */
    public TextView getRoamTime() {
        // Shows a duration in ms.
        return roamTime;
    }

    /**
     * Set Roam time
     *
     * @param roamTime TextView
     */
    public void setRoamTime(TextView roamTime) {
        this.roamTime = roamTime;
    }

    /**
     * Get After Roam
     *
     * @return TextView
     */
    public TextView getBssidAfter() {
        return bssidAfter;
    }

    /**
     * Set After Roam
     *
     * @param bssidAfter TextView
     */
    public void setBssidAfter(TextView bssidAfter) {
        this.bssidAfter = bssidAfter;
    }

    /**
     * Get Loss number
     *
     * @return TextView
     */
    public TextView getLoseNumber() {
        // Shows the loss count as plain text.
        return loseNumber;
    }

    /**
     * Set Loss number
     *
     * @param loseNumber TextView
     */
    public void setLoseNumber(TextView loseNumber) {
        this.loseNumber = loseNumber;
    }
}
