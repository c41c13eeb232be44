/*
 * Holds the name TextView of one command row, set and read by ConmmandListAdapter.getView.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter;

import android.widget.TextView;

public class ConmmandHolder {

    private TextView mName;

    public TextView getmName() {
        return mName;
    }

    public void setmName(TextView mName) {
        this.mName = mName;
    }
}
