/*
 * Caches the arrow image, tenant name text and bottom divider of one group row, so
 * MspEquipmentAdapter.getGroupView can reuse them from the row tag.
 */
package com.huawei.operation.module.localap.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MspEquipmentGroupViewHolder
{
	private ImageView openedImg;
	private TextView tenantNameTxt;
	/**
	 * The adapter shows this divider only while the group is closed.
	 */
	private View bottomLine;
	public ImageView getOpenedImg()
	{
		return openedImg;
	}
	public void setOpenedImg(ImageView openedImg)
	{
		this.openedImg = openedImg;
	}
	public TextView getTenantNameTxt()
	{
		return tenantNameTxt;
	}
	public void setTenantNameTxt(TextView tenantNameTxt)
	{
		this.tenantNameTxt = tenantNameTxt;
	}
	public View getBottomLine() {
		return bottomLine;
	}
	public void setBottomLine(View bottomLine) {
		this.bottomLine = bottomLine;
	}
	
}
