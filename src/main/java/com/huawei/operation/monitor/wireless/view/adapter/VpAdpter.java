/*
 * Pages a fixed list of views in a ViewPager; each page's key object is the view itself, so
 * isViewFromObject compares by identity.
 */
package com.huawei.operation.monitor.wireless.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VpAdpter extends PagerAdapter {
	
	private final List<View> lististViews;



	public VpAdpter(List<View> lististViews) {
		this.lististViews = lististViews;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skips removal when the position is past the list's end.
		if (position < lististViews.size()) {
			container.removeView(lististViews.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(lististViews.get(position), 0);
		return lististViews.get(position);
	}

	@Override
	public int getCount() {
		return lististViews.size();

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
