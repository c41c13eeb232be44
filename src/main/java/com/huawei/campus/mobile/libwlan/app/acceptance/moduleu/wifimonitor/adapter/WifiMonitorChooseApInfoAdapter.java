/*
 * Shows a list of strings, one per row, in the shared SSID row layout. The signal icon of that
 * layout is always hidden, so each row shows only its text.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.adapter.ChooseSSIDViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorChooseApInfoAdapter extends BaseAdapter {

    private Context context;

    /**
     * This default list is replaced by the constructor argument, so the list the adapter reads is
     * always the one the caller passed in.
     */
    private List<String> wifiList = new ArrayList<>(16);

    public WifiMonitorChooseApInfoAdapter(Context context, List<String> wifiList) {
        super();
        this.context = context;
        this.wifiList = wifiList;
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the backing list without notifying observers, so the caller must call
     * notifyDataSetChanged for the new rows to appear.
     */
    public void setWifiList(List<String> wifiList) {
        this.wifiList = wifiList;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ChooseSSIDViewHolder viewHolder;
        // The first bind of a row inflates the layout and stores the holder as the tag. Recycled
        // rows reuse that holder.
        if (convertView == null) {
            viewHolder = new ChooseSSIDViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.item_ssidmanager_list, null);
            viewHolder.setTvSsid((TextView) convertView.findViewById(R.id.tv_ssid));
            viewHolder.setIvSignal((ImageView) convertView.findViewById(R.id.iv_signal));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChooseSSIDViewHolder) convertView.getTag();
        }

        viewHolder.getTvSsid().setText(wifiList.get(position).toString());
        // Hidden on every bind because this list has no signal data to show.
        viewHolder.getIvSignal().setVisibility(View.GONE);
        return convertView;
    }
}
