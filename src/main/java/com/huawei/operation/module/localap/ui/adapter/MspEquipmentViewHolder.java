/*
 * Caches the selection marker image and equipment name text of one child row;
 * MspEquipmentAdapter.getChildView stores it as the row's tag so recycled rows skip view lookups.
 */
package com.huawei.operation.module.localap.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MspEquipmentViewHolder
{
	private ImageView selectedImg;
	private TextView equipmentNameTxt;
	public ImageView getSelectedImg()
	{
		return selectedImg;
	}
	public void setSelectedImg(ImageView selectedImg)
	{
		this.selectedImg = selectedImg;
	}
	public TextView getEquipmentNameTxt()
	{
		return equipmentNameTxt;
	}
	public void setEquipmentNameTxt(TextView equipmentNameTxt)
	{
		this.equipmentNameTxt = equipmentNameTxt;
	}
}
