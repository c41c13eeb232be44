/*
 * Feeds a filterable Android list of BindNameBean names that shows a loading row, an empty row or
 * one row per entry. getView chooses the row kind from totalSize: -1, the starting value, gives
 * the loading view, 0 gives the no-data view, and any other value gives the rows of datas.
 * setDatas fills datas and copies it into datas_back. The Filter searches datas_back on each
 * query, and publishResults rewrites datas in place. All three row kinds share one view type, so
 * recycled views are told apart by view tags.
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
import com.huawei.operation.module.scan.entity.BindNameBean;
import com.huawei.operation.module.scan.util.DisplayUtil;
import com.huawei.operation.module.scan.util.ViewHolder;
import com.huawei.operation.util.mathutil.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectBindNameAdapter extends BaseAdapter implements Filterable{
    
    private static final int TYPEMAXCOUNT = 1;
    private static final int TYPEITEM = 1;
    private final Activity activity;
    private final LayoutInflater inflater;
    
    /**
     * 数据实体
     */
    private List<BindNameBean> datas = new ArrayList<>();
    /**
     * Unfiltered copy that only setDatas refills; because it is a separate list, it survives the
     * clearing of datas during filtering.
     */
    private List<BindNameBean> datas_back = new ArrayList<>();
    
    /**
     * 设备总个数
     */
    private int totalSize = -1;
    
    public SelectBindNameAdapter(Activity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }
    
    @Override
    public int getCount() {
        // An empty list still reports one row, which gives the loading or no-data placeholder a
        // position to draw in.
        return CollectionUtil.isEmpty(this.datas) ? 1 : this.datas.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns null outside 0..size-1, which includes the placeholder row at position 0 when
        // datas is empty.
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
        // With one view type, any recycled row can arrive here. Only a view tagged under
        // R.id.loading is reused, and the view stores itself under that tag, so the tag value is
        // the convertView itself. Item rows and no-data views cause a fresh inflate.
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
        // Same reuse rule as setLoadingData, keyed on R.id.nodata.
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
        // When datas is already empty nothing happens, so totalSize keeps its value. datas_back is
        // left alone, so a later filter can refill datas with the old entries.
        if (!CollectionUtil.isEmpty(datas)) {
            datas.clear();
            setTotalSize(0);
            notifyDataSetChanged();
        }
    }
    
    private View getTypeItemView(int position, View convertView) {
        // Loading and no-data views lack the R.id.hasdata tag, so they are replaced by a newly
        // inflated item row.
        if (convertView == null || convertView.getTag(R.id.hasdata) == null) {
            convertView = inflater.inflate(R.layout.selectgroup_list_item, null);
            convertView.setTag(R.id.hasdata, convertView);
        }
        if (datas != null) {
            final TextView name = ViewHolder.get(convertView, R.id.groupname);
            // Callers keep totalSize at -1 or 0 while datas is empty, because getCount then
            // reports one row and get(0) would have no element.
            name.setText(datas.get(position).getName());
        }
        return convertView;
    }
    
    /**
     * @return 返回 datas
     */
    public List<BindNameBean> getDatas() {
        return datas;
    }
    
    /**
     * @param 对datas进行赋值
     */
    public void setDatas(List<BindNameBean> datas) {
        // datas holds the caller's own list, so later filtering clears and refills that list,
        // while datas_back receives a copy of its elements.
        this.datas = datas;
        this.datas_back.clear();
        this.datas_back.addAll(datas);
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
                // A fresh FilterResults has no values yet, so the search list is always filled from
                // datas_back before filtering; every search therefore starts from the full list.
                List<BindNameBean> source = new ArrayList<BindNameBean>();
                if(filterResults.values == null){
                    source.addAll(datas_back);
                }
                if (constraint == null || constraint.length() == 0) {
                    // An empty query hands back datas_back itself; publishResults then clears
                    // datas and copies every entry back in.
                    filterResults.values = datas_back;
                    filterResults.count = datas_back.size();
                } else {
                    String preString = constraint.toString();
                    int count = source.size();
                    BindNameBean filterDevices;
                    ArrayList<BindNameBean> newList = new ArrayList<BindNameBean>();
                    for (int i = 0; i < count; i++) {
                        filterDevices = source.get(i);
                        // Case-sensitive substring test on getName(): with names Alpha and Beta,
                        // query "ta" keeps only Beta and query "A" keeps only Alpha.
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
                // Runs on the UI thread after performFiltering and changes datas in place, so
                // getDatas() callers see the filtered contents.
                datas. clear();
                datas.addAll((List<BindNameBean>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                }else{
                    // When nothing matches, the full list is put back into datas before any
                    // notification is sent.
                    datas.addAll(datas_back);
                    // Example: query "x" with no match leaves datas equal to datas_back and
                    // notifies. An empty query over an empty datas_back leaves datas empty and
                    // sends no notification.
                    if (constraint != null && constraint.length() != 0) {
                        notifyDataSetChanged();
                    }
                }
            }
        };
        
    }
    
}
