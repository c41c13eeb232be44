/*
 * Builds a loading dialog that outside touches and the back key cannot close, showing a running
 * frame animation above a caller-supplied tip.
 */
package com.huawei.acceptance.module.roam.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;

public class LoadingDialog extends Dialog {
	public LoadingDialog(Activity context, String tempText, int theme) {
		super(context, theme);
		this.setContentView(R.layout.dialog_loading);
		// initViews copies this into the tip view, so it must be assigned before that call.
		text = tempText;
		initViews();
	}

	private void initViews() {
		ImageView spaceshipImage = (ImageView)findViewById(R.id.img);
		TextView tipTextView = (TextView)findViewById(R.id.tipTextView);
		spaceshipImage.setBackgroundResource(R.anim.loading_anin);
		AnimationDrawable animation = (AnimationDrawable)spaceshipImage
				.getBackground();
		setCanceledOnTouchOutside(false);
		animation.start();
		tipTextView.setText(text);
	}

	private String text;

	@Override
	public void onBackPressed() {

	}
}
