/*
 * Shows a tip dialog that outside touches do not close; tapping its acknowledge text dismisses it
 * and then calls beginRoam on the hosting activity.
 */
package com.huawei.acceptance.module.roam.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.roam.ui.activity.RoamStartActivity;

public class RoamTipDialog extends Dialog{

	/**
	 * Must be a RoamStartActivity, since the click handler casts it to one.
	 */
	private Context mContext;
	
	public RoamTipDialog(Context context) {
		super(context,R.style.dialog);
		this.mContext = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dialog_roam_tip);
		TextView konwView = (TextView) findViewById(R.id.konw_tv);
		setCanceledOnTouchOutside(false);
		konwView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				((RoamStartActivity)mContext).beginRoam();
			}
		});
		
	}

}
