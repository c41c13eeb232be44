/*
 * Holds references to five TextViews and two RelativeLayouts so they can be stored once and read
 * back through paired getters and setters. It creates no views and checks nothing, so each getter
 * returns null until its setter has been called.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.db;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class HistoryResultHolder {
	private TextView scenenType;
	private TextView historyTime;
	/**
	 * A second time label kept separately from historyTime; nothing in this class links the two
	 * values.
	 */
	private TextView historyTime2;
	private TextView scenenExtra1;
	private TextView scenenExtra2;
	/**
	 * Two layout containers stored with the same plain get/set pattern as the text fields; this
	 * class never reads or changes their content.
	 */
	private RelativeLayout layout1;
	private RelativeLayout layout2;

	public TextView getScenenType() {
		return scenenType;
	}

	public void setScenenType(TextView scenenType) {
		this.scenenType = scenenType;
	}

	public TextView getHistoryTime() {
		return historyTime;
	}

	public void setHistoryTime(TextView historyTime) {
		this.historyTime = historyTime;
	}

	public TextView getScenenExtra1() {
		return scenenExtra1;
	}

	public void setScenenExtra1(TextView scenenExtra1) {
		this.scenenExtra1 = scenenExtra1;
	}

	public TextView getScenenExtra2() {
		return scenenExtra2;
	}

	public void setScenenExtra2(TextView scenenExtra2) {
		this.scenenExtra2 = scenenExtra2;
	}

	public TextView getHistoryTime2() {
		return historyTime2;
	}

	public void setHistoryTime2(TextView historyTime2) {
		this.historyTime2 = historyTime2;
	}

	public RelativeLayout getLayout1() {
		return layout1;
	}

	public void setLayout1(RelativeLayout layout1) {
		this.layout1 = layout1;
	}

	public RelativeLayout getLayout2() {
		return layout2;
	}

	public void setLayout2(RelativeLayout layout2) {
		this.layout2 = layout2;
	}

}
