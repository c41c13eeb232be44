/*
 * Holds the response text view of a ping row so PingScanAdapter can set its text without looking
 * the view up again.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.adapter;

import android.widget.TextView;

public class PingViewHolder {
    private TextView response;

    public TextView getResponse() {
        return response;
    }

    public void setResponse(TextView response) {
        this.response = response;
    }

}
