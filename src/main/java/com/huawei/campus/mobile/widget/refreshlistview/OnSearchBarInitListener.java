/*
 * Single callback that supplies a View to serve as a search bar.
 */
package com.huawei.campus.mobile.widget.refreshlistview;

import android.view.View;

public interface OnSearchBarInitListener
{
	public View getSearchBar();
}
