/*
 * Holds the name TextView of one command row for ConmmandListAdapter.
 */
package com.huawei.acceptance.module.pingandtracert.adapter;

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
