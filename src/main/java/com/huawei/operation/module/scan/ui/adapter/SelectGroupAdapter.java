/*
 * Feeds a filterable Android list of DeviceGroupBean names with a loading row, an empty row or one
 * row per group. getView picks the row kind from totalSize: -1 at the start means loading, 0 means
 * no data, and anything else means the rows of datas. datas stays null until setDatas assigns it;
 * setDatas also copies the entries into datas_back for the Filter to search. publishResults then
 * rewrites datas in place and notifies. Recycled views are told apart by view tags because every
 * row shares one view type, and currentId is kept alongside for callers without affecting
 * rendering.
 */
package com.huawei.operation.module.scan.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.scan.entity.DeviceGroupBean;
import com.huawei.operation.module.scan.util.DisplayUtil;
import com.huawei.operation.module.scan.util.ViewHolder;
import com.huawei.operation.util.mathutil.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupAdapter extends BaseAdapter implements Filterable{
    
    private static final int TYPEMAXCOUNT = 1;
    private static final int TYPEITEM = 1;
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Defaults to R.id.tab_rb_ap and is only read back through getCurrentId.
     */
    private int currentId=R.id.tab_rb_ap;
    
    /**
     * 数据实体
     */
    private List<DeviceGroupBean> datas;
    /**
     * Created empty in the constructor, so setDatas and the filter can use it before any data
     * arrives.
     */
    private List<DeviceGroupBean> datas_back;
    
    /**
     * 设备总个数
     */
    private int totalSize = -1;
    
    public SelectGroupAdapter(Activity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        datas_back = new ArrayList<>();
    }
    
    @Override
    public int getCount() {
        // One row is reported when datas is empty, so a placeholder can be drawn.
        return CollectionUtil.isEmpty(this.datas) ? 1 : this.datas.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns null outside 0..size-1. datas must already be set here, because the list is
        // dereferenced directly.
        return (position < 0 || datas.size() <= position) ? null : datas.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public int getViewTypeCount() {
        return TYPEMAXCOUNT;
    }
    
    @Override
    public int getItemViewType(int position) {
        return TYPEITEM;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (-1 == getTotalSize()) {
            return setLoadingData(convertView);
        }
        else if (0 == getTotalSize()) {
            return setNoData(convertView);
        } else {
            return getTypeItemView(position, convertView);
        }
    }
    
    public View setLoadingData(View convertView) {
        View loadingView;
        // Only a recycled view tagged under R.id.loading is reused. The tag points back at the
        // view itself, so item rows and no-data views trigger a new inflate.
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
    
    public View setNoData(View convertView) {
        View noDataView;
        // Same reuse rule, keyed on R.id.nodata.
        if (convertView != null && convertView.getTag(R.id.nodata) != null) {
            noDataView = (View) convertView.getTag(R.id.nodata);
        } else {
            noDataView = inflater.inflate(R.layout.nodata_background_layout, null);
            LinearLayout ly = (LinearLayout) noDataView.findViewById(R.id.base_nodata_background_ly);
            DisplayUtil.setHeight(ly, 380, activity);
            noDataView.setTag(R.id.nodata, noDataView);
        }
        return noDataView;
    }
    
    /**
     * 清空数据并切换到无数据视图
     */
    public void loadNoData() {
        // Has no effect on an empty datas, which leaves totalSize unchanged. datas_back keeps its
        // entries, so filtering can restore them later.
        if (!CollectionUtil.isEmpty(datas)) {
            datas.clear();
            setTotalSize(0);
            notifyDataSetChanged();
        }
    }
    
    private View getTypeItemView(int position, View convertView) {
        // Loading and no-data views lack the R.id.hasdata tag and are swapped for a freshly
        // inflated item row.
        if (convertView == null || convertView.getTag(R.id.hasdata) == null) {
            convertView = inflater.inflate(R.layout.selectgroup_list_item, null);
            convertView.setTag(R.id.hasdata, convertView);
        }
        if (datas != null) {
            final TextView name = ViewHolder.get(convertView, R.id.groupname);
            // Relies on totalSize staying -1 or 0 while datas is empty, because the single row
            // that getCount then reports has no element at position 0.
            name.setText(datas.get(position).getName());
        }
        return convertView;
    }
    
    /**
     * @return 返回 datas
     */
    public List<DeviceGroupBean> getDatas() {
        return datas;
    }
    
    /**
     * @param 对datas进行赋值
     */
    public void setDatas(List<DeviceGroupBean> datas) {
        // The caller's list becomes datas and is cleared and refilled by later filtering;
        // datas_back gets a copy of the elements.
        this.datas = datas;
        this.datas_back.clear();
        this.datas_back.addAll(datas);
    }
    
    /**
     * @return 返回 currentId
     */
    public int getCurrentId() {
        return currentId;
    }
    
    /**
     * @param 对currentId进行赋值
     */
    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }
    
    /**
     * @return 返回 totalSize
     */
    public int getTotalSize() {
        return totalSize;
    }
    
    /**
     * @param 对totalSize进行赋值
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
    
    
    @Override
    public Filter getFilter() {
        return new Filter() {
            
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A fresh FilterResults has no values yet, so a private copy of datas_back is
                // always taken before filtering; every search therefore starts from the full list.
                List<DeviceGroupBean> source = new ArrayList<DeviceGroupBean>();
                if(filterResults.values == null){
                    source.addAll(datas_back);
                }
                if (constraint == null || constraint.length() == 0) {
                    // The empty query returns datas_back itself, and publishResults copies all of
                    // it back into datas.
                    filterResults.values = datas_back;
                    filterResults.count = datas_back.size();
                } else {
                    String preString = constraint.toString();
                    int count = source.size();
                    DeviceGroupBean filterDevices;
                    ArrayList<DeviceGroupBean> newList = new ArrayList<DeviceGroupBean>();
                    for (int i = 0; i < count; i++) {
                        filterDevices = source.get(i);
                        // Case-sensitive substring match on getName(): with names Core and Edge,
                        // query "e" keeps both, while query "E" keeps only Edge.
                        if (filterDevices.getName().contains(preString)) {
                            newList.add(filterDevices);
                        }
                    }
                    filterResults.values = newList;
                    filterResults.count = newList.size();
                }
                return filterResults;
            }
            
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering. datas is changed in place, so it
                // must be non-null by this point.
                datas. clear();
                datas.addAll((List<DeviceGroupBean>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                }else{
                    // For a query with no match, this first notification happens while datas is
                    // still empty, before the restore below. For example, query "zz" notifies once
                    // while datas is empty, then again with all of datas_back.
                    if (constraint != null && constraint.length() != 0) {
                        notifyDataSetChanged();
                    }
                    // When nothing matches, the full list is put back into datas and the list
                    // is notified again.
                    datas.addAll(datas_back);
                    notifyDataSetChanged();
                }
            }
        };
        
    }
    
}
