/*
 * Modal dialog that stores the user's choice about location use in shared preferences under
 * "lacation_action" and then notifies the caller. onCreate binds the views and the preference
 * store, so it must run before any click arrives. The checkbox only sets a flag, which the agree
 * button reads when it is clicked.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.accept;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.DialogCallbackImp;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

/**
 * Dialog asking whether location may be used, optionally remembering the answer.
 */
public class QueryDialog extends Dialog implements View.OnClickListener {
	private CheckBox cbRemember;
	private TextView tvAgree;
	private TextView tvRefuse;
	
	/**
	 * Mirrors the checkbox state; it is read only when agree is pressed.
	 */
	private boolean isRemember = false;
	private Context context;
	private SharedPreferencesUtil sp;
	private DialogCallbackImp callback;
	
	/**
	 * an instance of QueryDialog
	 * @param context
	 * @param callback
	 */
	public QueryDialog(Context context, DialogCallbackImp callback) {
		super(context, R.style.dialog);
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_query_location);
		cbRemember = (CheckBox)findViewById(R.id.cb_remember);
		tvAgree = (TextView)findViewById(R.id.tv_agree);
		tvRefuse = (TextView)findViewById(R.id.tv_refuse);
		tvAgree.setOnClickListener(this);
		tvRefuse.setOnClickListener(this);
		sp = SharedPreferencesUtil.getInstance(context);
		cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isRemember = isChecked;
			}
		});
	}
	
	@Override
	public void onClick(View v){
		int id = v.getId();
		// Stored codes: 2 means agree and remember, 1 means agree this time only, and 0 means
		// refuse.
		if (id == R.id.tv_agree) {
			if(isRemember){
				sp.putInt("lacation_action", 2);
			}else {
				sp.putInt("lacation_action", 1);
			}
		} else if (id == R.id.tv_refuse) {
			sp.putInt("lacation_action", 0);
		}
		// The callback gets an empty string whichever button was pressed, so the choice itself is
		// held only in the stored preference.
		callback.setString("");
		dismiss();
	}
}
