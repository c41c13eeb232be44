package com.huawei.operation.home.dialog;

/**
 * Receives the item picked in a list dialog.
 */
public interface EditDialogCallBack {
	/**
	 * 
	 * @param id The id of the dialog that made the choice
	 * @param position The position of the chosen item
	 */
	public void setEditPos(int id, int position);

}
