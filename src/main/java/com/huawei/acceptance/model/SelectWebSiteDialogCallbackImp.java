/*
 * Both callback methods take a task group position, and click also takes a task position.
 */
package com.huawei.acceptance.model;

public interface SelectWebSiteDialogCallbackImp
{
	/**
	 * 拿到编辑框中的字符串
	 */
	public void setString(String str, int taskGroupPosition);
	
	public void click(int taskGroupPosition, int taskPosition);
}
