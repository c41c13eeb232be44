/*
 * Feeds a list view of SSIDs, showing a loading row while totalSize is -1, a no-data row when it
 * is 0 and an SSID row otherwise. Only the total decides the state, so a positive total with an
 * empty list still inflates an SSID row, and getItemDataView writes no text into it. Results
 * arrive as a BaseResult or as a plain list through resetAllSSIDInfos, and loadMoreSSIDInfos
 * appends further pages. Each row shows a status dot, the name, the authentication mode, the
 * terminal count and formatted upward and downward traffic.
 */
package com.huawei.operation.monitor.common.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.TrafficFormatManager;
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.SSIDBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class SSIDAdapter extends BaseAdapter {
    /**
     * Not final: setData swaps in the caller's list, and from then on clear and addAll act on that
     * same object.
     */
    private List<SSIDBean> data = new ArrayList<SSIDBean>();
    private final LayoutInflater inflater;
    /**
     * Views of the most recently bound row, looked up again on every getItemDataView call.
     */
    private ImageView statusImage;
    private TextView nameView;// SSID名称
    private TextView authWayView;// 认证方式
    private TextView countView;// 用户数
    private TextView flowViewUp;// 上行流量
    private TextView flowViewDown;// 下行流量
    private int totalSize = -1;

    /**
     * Holds the string "true", which is compared against getEnable to pick the status dot.
     */
    private static final String NUM_ONE = "true";

    private static final String SLASH_LEFT = "/";
    private static final int THREE_EIGHT_ZERO = 380;
    private final Context mContext;
    private static final int ITEM_NUM_ONE = 1;
    private static final int INVALID_POSITION = -1;
    

    
    public SSIDAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // One placeholder row is counted while data is empty.
        return CollectionUtil.isEmpty(data) ? ITEM_NUM_ONE : data.size();
    }
    
    @Override
    public Object getItem(int position) {
        return position < 0 || data.size() <= position ? null : data.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only totalSize decides the state here, not whether data is empty.
        return -1 == getTotalSize() ? setLoadingData(convertView)
                : (getTotalSize() == 0 ? getNoDateView(convertView)
                        : getItemDataView(position, convertView));
    }
    
    /**
     * Reuses a recycled loading view found under the loading tag. Otherwise it inflates one, sets
     * its height to 380 through DisplayUtil and tags it with itself.
     */
    public View setLoadingData(View convertView) {
        View loadingView;
        if (convertView != null && convertView.getTag(R.id.loading) != null) {
            loadingView = (View) convertView.getTag(R.id.loading);
        } else {
            loadingView = inflater.inflate(R.layout.loading_background_layout, null);
            LinearLayout ly = (LinearLayout) loadingView.findViewById(R.id.base_loading_background_ly);
            DisplayUtil.setHeight(ly, THREE_EIGHT_ZERO, mContext);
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
            DisplayUtil.setHeight(nodata, THREE_EIGHT_ZERO, mContext);
            noDataView.setTag(R.id.nodata, noDataView);
        }
        return noDataView;
    }
    
    private View getItemDataView(int position, View convertView) {
        View view = convertView;
        // Recycled placeholders lack the hasdata tag, so an SSID row is inflated in their place.
        if (view == null || view.getTag(R.id.hasdata) == null) {
            view = inflater.inflate(R.layout.monitor_base_ssidlist_item, null);
            view.setTag(R.id.hasdata, view);
        }
        statusImage = (ImageView) ViewHolder.get(view, R.id.ssid_status_image);
        nameView = (TextView) ViewHolder.get(view, R.id.ssid_name);
        authWayView = (TextView) ViewHolder.get(view, R.id.ssid_authWay);
        countView = (TextView) ViewHolder.get(view, R.id.ssid_count);
        flowViewUp = (TextView) ViewHolder.get(view, R.id.ssid_flow_up);
        flowViewDown = (TextView) ViewHolder.get(view, R.id.ssid_flow_down);
        // Covers a positive total that arrives with no data: the row is then returned without any
        // text or colours set.
        if (!CollectionUtil.isEmpty(data)) {
            // Enable must equal the exact string "true"; any other value, including null, shows
            // the gray dot.
            if (NUM_ONE.equals(data.get(position).getEnable())) {
                statusImage.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.circle_ssid_green));
            } else {
                statusImage.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.circle_ssid_gray));
            }
            nameView.setText(data.get(position).getSsidName());
            nameView.setTextColor(GetResourcesUtil.getColor(R.color.black));
            authWayView.setText(data.get(position).getAuthenticationMode());
            // Appending an empty string turns the terminal count into text.
            countView.setText(data.get(position).getTerminals() + "");
            // TrafficFormatManager turns the traffic values into display strings, and the up and
            // down values get separate colours below.
            String upFlow = TrafficFormatManager
                    .getTrafficFormattedValue(data.get(position).getUpwardTraffic());
            String downFlow = TrafficFormatManager
                    .getTrafficFormattedValue(data.get(position).getDownwardTraffic());
            flowViewDown.setText(downFlow);
            flowViewUp.setText(upFlow);
            flowViewDown.setTextColor(GetResourcesUtil.getColor(R.color.mBackground_blue));
            flowViewUp.setTextColor(GetResourcesUtil.getColor(R.color.font_purple));
        }
        return view;
    }
    

    public void resetAllSSIDInfos(BaseResult<SSIDBean> baseResult) {
        data.clear();
        setTotalSize(baseResult.getTotalRecords());
        if (!CollectionUtil.isEmpty(baseResult.getData())) {
            data.addAll(baseResult.getData());
        }
        notifyDataSetInvalidated();
    }

    /**
     * In the list variant the total is the list's own size, so an empty list sets 0 and shows the
     * no-data row.
     */
    public void resetAllSSIDInfos(List<SSIDBean> baseResult) {
        data.clear();
        setTotalSize(baseResult.size());
        if (!CollectionUtil.isEmpty(baseResult)) {
            data.addAll(baseResult);
        }
        notifyDataSetInvalidated();
    }
    
    
    public void loadNoView() {
        data.clear();
        setTotalSize(0);
        notifyDataSetChanged();
    }
    
    /**
     * Appends a page and replaces the total with the result's figure.
     */
    public void loadMoreSSIDInfos(BaseResult<SSIDBean> baseResult) {
        setTotalSize(baseResult.getTotalRecords());
        if (!CollectionUtil.isEmpty(baseResult.getData())) {
            data.addAll(baseResult.getData());
        }
        notifyDataSetChanged();
    }
    
    public int getTotalSize() {
        return totalSize;
    }
    
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns the live list that backs the rows.
     */
    public List<SSIDBean> getData() {
        return data;
    }

    public void setData(List<SSIDBean> data) {
        this.data = data;
    }
}
