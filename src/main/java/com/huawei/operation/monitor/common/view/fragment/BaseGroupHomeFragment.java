/*
 * Base for the group home basic-information screen, reusing the device statistics layout and list
 * id. The list is bound and clicks are routed to this fragment before the subclass's initBean
 * runs. initDatas is left for subclasses to call.
 */
package com.huawei.operation.monitor.common.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.operation.R;

// 分组首页 -> 基本信息
public abstract class BaseGroupHomeFragment extends BaseFragment {

	// 展示基本信息的listview
	protected ListView deviceListView;

	@Override
	public void doOnCreate(final Bundle savedInstanceState) {
		setContentView(R.layout.monitor_global_devicestat);

		deviceListView = (ListView) getViewById(R.id.device_ListView);
		deviceListView.setOnItemClickListener(this);

		initBean();
	}

	protected abstract void initDatas();

	protected abstract void initBean();

	@Override
	protected void doInitScreen() {
		View netErrorLnly = (View) getViewById(R.id.net_error_trip);
		initNetErrorLayout(netErrorLnly);
	}
	
}
