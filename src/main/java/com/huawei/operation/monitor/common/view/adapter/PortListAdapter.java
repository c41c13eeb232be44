/*
 * Feeds a list view of network ports, and each row is a loading placeholder, a no-data placeholder
 * or a port detail row, chosen from totalSize and the held list. totalSize starts at -1 to mean
 * loading. resetAllInfos, loadMoreInfos and loadNoView replace it with a server total or 0 and
 * then refresh the view. getCount reports one row while the list is empty so that a placeholder
 * still appears. getView fills the detail row from a PortBean, and three helpers write the run
 * status, management status and mode text, each as a label, a colon and a value.
 */
package com.huawei.operation.monitor.common.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.PortBean;

import java.util.ArrayList;
import java.util.List;

public class PortListAdapter extends BaseAdapter {

    /**
     * Backing rows: resetAllInfos and loadNoView clear them, loadMoreInfos and setDatas append to
     * them, and getDatas returns this same list.
     */
    private final List<PortBean> datas = new ArrayList<PortBean>();
    private final LayoutInflater inflater;
    /**
     * -1 marks the loading state until a result or loadNoView sets it; 0 selects the no-data row;
     * any other value lets rows render from datas.
     */
    private int totalSize = -1;
    private final Activity activity;

    public PortListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }
    
    @Override
    public int getCount() {
        // An empty list still counts as one row, so the loading or no-data placeholder is drawn in
        // that single slot.
        return CollectionUtil.isEmpty(datas) ? 1 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing, and that includes the placeholder
        // row at 0 while datas is empty.
        return position < 0 || datas.size() <= position ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View loading;
        // The state comes from totalSize; an empty list with a positive total also shows the
        // no-data row.
        if (-1 == getTotalSize()) {
            loading = setLoadingData(convertView);
        } else if (getTotalSize() == 0 || CollectionUtil.isEmpty(datas)) {
            loading = getNoDateView(convertView);
        } else {
            View view = convertView;
            // A recycled view is reused only if it carries the hasdata tag. A recycled loading or
            // no-data view lacks that tag, so a fresh port row is inflated and tagged with itself.
            if (convertView == null || view.getTag(R.id.hasdata) == null) {
                view = inflater.inflate(R.layout.monitor_base_port_item, null);
                view.setTag(R.id.hasdata, view);
            }
            TextView portname = (TextView) ViewHolder.get(view, R.id.portname);
            TextView runstatus = (TextView) ViewHolder.get(view, R.id.runstatus);
            TextView mgrstatus = (TextView) ViewHolder.get(view, R.id.mgrstatus);
            TextView bandwidth = (TextView) ViewHolder.get(view, R.id.bandwidth);
            TextView duplexmode = (TextView) ViewHolder.get(view, R.id.duplexmode);
            final PortBean portBean = datas.get(position);
            if (StringUtil.isNotEmpty(portBean.getName())) {
                portname.setText(portBean.getName());
            }
            if (StringUtil.isNotEmpty(portBean.getBandWidth())) {
                // The label is always written, and the bandwidth is appended after the colon only
                // when present; a bandwidth of "1000" gives the label, a colon and 1000.
                bandwidth.setText(GetResourcesUtil.getString(R.string.monitor_bandwidth) + ":" + portBean.getBandWidth());
            } else {
                bandwidth.setText(GetResourcesUtil.getString(R.string.monitor_bandwidth) + ":");
            }
            // Each of the three helpers falls back to the bare label and colon when its field is
            // null.
            setRunStatus(runstatus, portBean);
            setMgrStatus(mgrstatus, portBean);
            setMode(duplexmode, portBean);
            loading = view;
        }
        return loading;
    }

    /**
     * Returns the view stored under the loading tag when convertView has one. Otherwise it
     * inflates the loading layout, sets its inner area to height 380 through DisplayUtil and tags
     * the new view with itself so it is recognised when recycled.
     */
    public View setLoadingData(View convertView) {
        View loadingView;
        if (convertView != null && convertView.getTag(R.id.loading) != null) {
            loadingView = (View) convertView.getTag(R.id.loading);
        } else {
            loadingView = inflater.inflate(R.layout.loading_background_layout, null);
            LinearLayout ly = (LinearLayout) loadingView.findViewById(R.id.base_loading_background_ly);
            DisplayUtil.setHeight(ly, 380, activity);
            loadingView.setTag(R.id.loading, loadingView);
        }
        return loadingView;
    }
    
    @SuppressLint("ViewTag")
    private View getNoDateView(View convertView) {
        View noDataView;
        if (convertView != null && convertView.getTag(R.id.nodata) != null) {
            noDataView = (View) convertView.getTag(R.id.nodata);
        } else {
            noDataView = inflater.inflate(R.layout.nodata_background_layout, null);
            LinearLayout nodata = (LinearLayout) noDataView.findViewById(R.id.base_nodata_background_ly);
            DisplayUtil.setHeight(nodata, 380, activity);
            noDataView.setTag(R.id.nodata, noDataView);
        }
        return noDataView;
    }

    /**
     * Forces the no-data state: with datas cleared and the total at 0, getView returns the no-data
     * row for the single counted row.
     */
    public void loadNoView() {
        datas.clear();
        setTotalSize(0);
        notifyDataSetChanged();
    }

    /**
     * Mode 1 and mode 2 map to localized duplex and auto strings. Any other value is appended as
     * its number, so mode 3 shows the label, a colon and 3.
     */
    private void setMode(TextView duplexmode, PortBean portBean) {
        if (portBean == null || portBean.getMode() == null) {
            duplexmode.setText(GetResourcesUtil.getString(R.string.monitor_duplexode) + ":");
        } else {
            if (portBean.getMode().intValue() == 1) {
                duplexmode.setText(GetResourcesUtil.getString(R.string.monitor_duplexode) + ":"
                    + GetResourcesUtil.getString(R.string.monitor_mode_duple));
            } else if (portBean.getMode().intValue() == 2) {
                duplexmode.setText(GetResourcesUtil.getString(R.string.monitor_duplexode) + ":"
                    + GetResourcesUtil.getString(R.string.monitor_mode_auto));
            } else {
                duplexmode.setText(GetResourcesUtil.getString(R.string.monitor_duplexode) + ":" + portBean.getMode());
            }
        }
    }

    /**
     * Same mapping as setMode under the management-status label: 1 shows the up string, 2 the down
     * string, and any other value the raw number.
     */
    private void setMgrStatus(TextView mgrstatus, PortBean portBean) {
	    if (portBean == null || portBean.getMgrStatus() == null) {
	        mgrstatus.setText(GetResourcesUtil.getString(R.string.monitor_mgrstatus) + ":");
	    } else {
	        if (portBean.getMgrStatus().intValue() == 1) {
	            mgrstatus.setText(GetResourcesUtil.getString(R.string.monitor_mgrstatus) + ":"
	                + GetResourcesUtil.getString(R.string.monitor_up));
	        } else if (portBean.getMgrStatus().intValue() == 2) {
	            mgrstatus.setText(GetResourcesUtil.getString(R.string.monitor_mgrstatus)
	                + ":" + GetResourcesUtil.getString(R.string.monitor_down));
	        } else {
	            mgrstatus.setText(GetResourcesUtil.getString(R.string.monitor_mgrstatus)
	                + ":" + portBean.getMgrStatus());
	        }
	    }
	}

    /**
     * Same mapping for the run status: 1 shows up, 2 shows down, null shows the bare label, and
     * any other value appears as its number after the colon.
     */
    private void setRunStatus(TextView runstatus, PortBean portBean) {
	    if (portBean == null || portBean.getRunStatus() == null) {
	        runstatus.setText(GetResourcesUtil.getString(R.string.monitor_runstatus) + ":");
	    } else {
	        if (portBean.getRunStatus().intValue() == 1) {
	            runstatus.setText(GetResourcesUtil.getString(R.string.monitor_runstatus)
	                + ":" + GetResourcesUtil.getString(R.string.monitor_up));
	        } else if (portBean.getRunStatus().intValue() == 2) {
	            runstatus.setText(GetResourcesUtil.getString(R.string.monitor_runstatus)
	                + ":" + GetResourcesUtil.getString(R.string.monitor_down));
	        } else {
	            runstatus.setText(GetResourcesUtil.getString(R.string.monitor_runstatus)
	                + ":" + portBean.getRunStatus());
	        }
	    }
	}

    /**
     * Returns the adapter's own list, so changes made through it alter the rows without notifying
     * the view.
     */
    public List<PortBean> getDatas() {
        return datas;
    }

    /**
     * Appends to the current rows instead of replacing them. It neither changes totalSize nor
     * notifies the view, so the view picks up the rows only after a later notifyDataSetChanged.
     */
    public void setDatas(List<PortBean> datas) {
        this.datas.addAll(datas);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * A null result sets the total to 0 so the no-data row shows.
     */
    public void resetAllInfos(BaseResult<PortBean> baseResult) {
        datas.clear();
        // The total is set before the list is filled; when the server total is positive but the
        // data is empty, getView shows the no-data row.
        setTotalSize(baseResult == null ? 0 : baseResult.getTotalRecords());
        if (baseResult != null && !CollectionUtil.isEmpty(baseResult.getData())) {
            int count = baseResult.getData().size();
            // Items are copied one by one in server order; a null or empty data list leaves datas
            // empty.
            for (int i = 0; i < count; i++) {
                datas.add(baseResult.getData().get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the next page to the existing rows and replaces the total with the latest server
     * figure, so pages appear in the order of the calls.
     */
    public void loadMoreInfos(BaseResult<PortBean> result) {
        setTotalSize(result.getTotalRecords());
        if (!CollectionUtil.isEmpty(result.getData())) {
            int count = result.getData().size();
            for (int i = 0; i < count; i++) {
                datas.add(result.getData().get(i));
            }
        }
        notifyDataSetChanged();
    }
    
    public int getTotalSize() {
        return totalSize;
    }
    
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
