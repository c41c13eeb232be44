/*
 * Adapts a list of Wi-Fi scan results to list rows that show each network name with a
 * signal-strength icon. Rows are recycled through a ChooseSSIDViewHolder kept in the view tag, and
 * the icon is picked from the RSSI level in dBm using three bands.
 */
package com.huawei.acceptance.module.host.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * SSID适配器
 */
public class ChooseSSIDAdapter extends BaseAdapter
{
    private Context context;
    
    /**
     * Overwritten by the constructor with the caller's own list, so later changes to that list
     * appear after notifyDataSetChanged.
     */
    private List<ScanResult> wifiList = new ArrayList<ScanResult>(16);
    
    public ChooseSSIDAdapter(Context context, List<ScanResult> wifiList)
    {
        this.context = context;
        this.wifiList = wifiList;
    }
    
    @Override
    public int getCount()
    {
        return wifiList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return wifiList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for the rows to refresh.
     */
    public void setWifiList(List<ScanResult> wifiList)
    {
        this.wifiList = wifiList;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChooseSSIDViewHolder viewHolder;
        // A row is inflated and its views cached in a new holder only when there is no recycled
        // view to reuse.
        if (convertView == null) {
            viewHolder = new ChooseSSIDViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.item_ssidmanager_list, null);
            viewHolder.setTvSsid((TextView)convertView.findViewById(R.id.tv_ssid));
            viewHolder.setIvSignal((ImageView)convertView.findViewById(R.id.iv_signal));
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ChooseSSIDViewHolder)convertView.getTag();
        }

        ScanResult result = wifiList.get(position);
        viewHolder.getTvSsid().setText(result.SSID);
        int level = result.level; // 得到接收信号强度指示（RSSI）值
        // Bands: -50 dBm gets wifi_signal_1, -60 gets wifi_signal_2 (strictly between -75 and
        // -55), and -75 or lower gets wifi_signal_4. Exactly -55 lands in the first band. The
        // three tests cover every int, so each row gets an icon.
        if (level >= -55)
        {
            viewHolder.getIvSignal().setImageBitmap(BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.wifi_signal_1));
        }
        else if (level > -75 && level < -55)
        {
            viewHolder.getIvSignal().setImageBitmap(BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.wifi_signal_2));
        }
        else if (level <= -75)
        {
            viewHolder.getIvSignal().setImageBitmap(BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.wifi_signal_4));
        }
        return convertView;
    }
    
}
