/*
 * Feeds a list view of radio entries with a three-state scheme. A totalSize of -1 shows a loading
 * row, a zero total or an empty list shows a no-data row, and anything else binds a RadioBean to a
 * radio row. getItemDataView looks up the row's text views into instance fields and fills them
 * from the bean. Along the way it maps the frequency code, the bandwidth code and the run state to
 * labels and a status dot. resetAllInfos replaces the rows and invalidates the view, loadMoreInfos
 * appends a page, and loadNoView forces the no-data row.
 */
package com.huawei.operation.monitor.common.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.RadioBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated with a null parent, and this annotation silences that warning for the whole
 * class.
 */
@SuppressLint("InflateParams")
public class RadioAdapter extends BaseAdapter {
    private final List<RadioBean> mData = new ArrayList<RadioBean>();
    private final LayoutInflater inflater;
    /**
     * These row view fields hold the views of the row bound most recently. getItemDataView
     * rewrites them on every call before any helper such as getBandWidth reads them.
     */
    private TextView nameView;// 射频
    private TextView channelView;// 工作信道
    private TextView bandwidthView;// 频道带宽
    private TextView powerView;// 工作功率
    private TextView userNumView;// 无线用户数
    private TextView channelRatioView;// 信道利用率
    private TextView noiseIntensityView;// 背景噪音强度
    private TextView packetLossRatioView;// 丢包率
    private TextView retransmissionRatioView;// 重传率
    /**
     * -1 means loading until a result or loadNoView arrives; 0 means the no-data row.
     */
    private int totalSize = -1;


    private static final String  FIVERG = "5G";
    private static final String TWOPOINTFOURG = "2.4G";
    private static final String BANDWIDTH_TWENTY = "20M";
    private static final String BANDWIDTH_FORTY = "40M";
    private static final String BANDWIDTH_EIGHTY = "80M";
    /**
     * Bandwidth codes arrive as ints but are compared as strings in getBandWidth: code 0 maps to
     * 20M and code 1 to 40M.
     */
    private static final String BANDWIDTHTAG_ZERO = "0";
    private static final String BANDWIDTHTAG_ONE = "1";
    private static final int THREE_EIGHT_ZERO = 380;
    private final Context mContext;
    private static final int ITEM_NUM_ONE = 1;
    private static final int INVALID_POSITION = -1;

    public RadioAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // One placeholder row is counted while mData is empty.
        return CollectionUtil.isEmpty(mData) ? ITEM_NUM_ONE : mData.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns null for any position outside mData, including the placeholder row.
        return position < 0 || mData.size() <= position ? null : mData.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Picks the loading row from totalSize; a zero total or an empty list shows the no-data
        // row, otherwise the data row.
        return -1 == getTotalSize() ? setLoadingData(convertView)
                : (getTotalSize() == 0 || CollectionUtil.isEmpty(mData) ? getNoDateView(convertView)
                        : getItemDataView(position, convertView));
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
    
    /**
     * Loading counterpart of getNoDateView, keyed on the loading tag.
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
    
    private View getItemDataView(int position, View convertView) {
        View view = convertView;
        // Placeholder views lack the hasdata tag, so recycling one forces a fresh radio row.
        if (view == null || view.getTag(R.id.hasdata) == null) {
            view = inflater.inflate(R.layout.monitor_base_radiolist_item, null);
            view.setTag(R.id.hasdata, view);
        }

        nameView = (TextView) ViewHolder.get(view, R.id.radio_name);
        channelView = (TextView) ViewHolder.get(view, R.id.radio_channel);
        bandwidthView = (TextView) ViewHolder.get(view, R.id.radio_bandwidth);
        powerView = (TextView) ViewHolder.get(view, R.id.radio_power);
        userNumView = (TextView) ViewHolder.get(view, R.id.radio_userNum);
        channelRatioView = (TextView) ViewHolder.get(view, R.id.radio_channelRatio);
        noiseIntensityView = (TextView) ViewHolder.get(view, R.id.radio_noiseIntensity);
        packetLossRatioView = (TextView) ViewHolder.get(view, R.id.radio_packetLossRatio);
        retransmissionRatioView = (TextView) ViewHolder.get(view, R.id.radio_retransmissionRatio);

        Drawable drawable = setDrawable(position);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set here to
        // its minimum size; without bounds the dot would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //设置程序化布局中drawable的具体位置
        //Drawable-left,top,right,bottom的顺序
        nameView.setCompoundDrawables(drawable, null, null, null);
        // Frequency code 1 shows 2.4G; every other code, such as 0 or 2, shows 5G.
        nameView.setText(mData.get(position).getRadiofreq() == 1 ? TWOPOINTFOURG : FIVERG);
        channelView.setText(String.valueOf(mData.get(position).getWorkchannel()));
        // The int bandwidth code becomes a string for the switch in getBandWidth; for example, 1
        // becomes "1" and shows 40M.
        String bandWidthTag = Integer.toString(mData.get(position).getBandwidth());
        getBandWidth(bandWidthTag);
        powerView.setText(String.valueOf(mData.get(position).getWorkpower()));
        userNumView.setText(String.valueOf(mData.get(position).getAssoclientcount()));
        channelRatioView.setText(String.valueOf(mData.get(position).getChannelutilirate()));
        noiseIntensityView.setText(String.valueOf(mData.get(position).getNoise()));
        packetLossRatioView.setText(String.valueOf(mData.get(position).getLossrate()));
        retransmissionRatioView.setText(String.valueOf(mData.get(position).getRetransrate()));
        return view;
    }

    /**
     * Run state 1 gives the green dot; any other state gives the red one.
     */
    private Drawable setDrawable(int position) {
        Drawable drawable;
        if (mData.get(position).getRunstate() == 1) {
            drawable = GetResourcesUtil.getDrawable(R.drawable.circle_radio_green);
        } else {
            drawable = GetResourcesUtil.getDrawable(R.drawable.circle_radio_red);
        }
        return drawable;
    }

    /**
     * Writes to the bandwidthView field, so it must run after getItemDataView has looked that view
     * up. Any code other than 0 and 1, such as 2 or -1, shows 80M.
     */
    private void getBandWidth(String bandWidthTag) {
        switch (bandWidthTag) {
            case BANDWIDTHTAG_ZERO:
                bandwidthView.setText(BANDWIDTH_TWENTY);
                break;
            case BANDWIDTHTAG_ONE:
                bandwidthView.setText(BANDWIDTH_FORTY);
                break;
            default:
                bandwidthView.setText(BANDWIDTH_EIGHTY);
                break;
        }
    }

    
    /**
     * Replaces the rows with the result's data, copied one at a time in server order, and takes
     * its total before the view is invalidated.
     */
    public void resetAllInfos(BaseResult<RadioBean> baseResult) {
        mData.clear();
        setTotalSize(baseResult.getTotalRecords());
        if (!CollectionUtil.isEmpty(baseResult.getData())) {
            int count = baseResult.getData().size();
            for (int i = 0; i < count; i++) {
                mData.add(baseResult.getData().get(i));
            }
        }
        notifyDataSetInvalidated();
    }
    
    /**
     * Clears the rows and sets the total to 0, so the single counted row becomes the no-data view.
     */
    public void loadNoView() {
        mData.clear();
        setTotalSize(0);
        notifyDataSetChanged();
    }
    
    /**
     * Appends a further page and takes the latest total from the result.
     */
    public void loadMoreInfos(BaseResult<RadioBean> baseResult) {
        setTotalSize(baseResult.getTotalRecords());
        if (!CollectionUtil.isEmpty(baseResult.getData())) {
            int count = baseResult.getData().size();
            for (int i = 0; i < count; i++) {
                mData.add(baseResult.getData().get(i));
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
