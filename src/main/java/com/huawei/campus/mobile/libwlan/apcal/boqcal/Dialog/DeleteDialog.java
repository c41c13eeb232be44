/*
 * Shows a two-button confirmation dialog built from the boqdialog_msg layout. Tapping the confirm
 * text calls the supplied callback's refeshList, and tapping cancel dismisses the dialog.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

public class DeleteDialog extends Dialog{
	
	private TextView cancelTV;
	private TextView confirmTV;
	private TextView mErroMsgTxt;
	private Context mContext;
	/**
	 * Set once in the constructor without a null check, so it must be non-null by the time confirm
	 * is tapped.
	 */
	private showInterface refresh;

	public DeleteDialog(Context context, int theme,showInterface irefresh) {
		super(context, theme);
		mContext = context;
		refresh=irefresh;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boqdialog_msg);
		cancelTV = (TextView) findViewById(R.id.text_error_cancel);
		confirmTV = (TextView) findViewById(R.id.text_error_sure);
		mErroMsgTxt = (TextView) findViewById(R.id.error_msg);
		// Listeners are attached only after setContentView and the view lookups, because
		// findViewById returns null before the layout is set.
		addListener();
	}

	private void addListener() {
		confirmTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// This does not dismiss the dialog; closing it after confirm is left to the
				// callback.
				refresh.refeshList();
			}
		});
		cancelTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
	
	
}
