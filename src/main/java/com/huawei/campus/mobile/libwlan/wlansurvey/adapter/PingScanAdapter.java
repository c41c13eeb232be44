/*
 * ListView adapter that shows each string of a ping output list as one ping_item row.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

import java.util.List;

public class PingScanAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> mPingList;

    /**
     * Set from the new or recycled row on every getView call before its text view is used.
     */
    private PingViewHolder holder;

    public PingScanAdapter(List<String> pingList, Context mContext) {
        this.mPingList = pingList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mPingList.size();
    }

    @Override
    public String getItem(int position) {
        return mPingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a fresh row inflates the layout and stores its single text view in the tag. A
        // recycled row reads the holder back.
        if (null == convertView) {
            holder = new PingViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ping_item, parent, false);
            holder.setResponse((TextView) convertView.findViewById(R.id.response_text));
            convertView.setTag(holder);
        } else {
            holder = (PingViewHolder) convertView.getTag();
        }
        holder.getResponse().setText(this.getItem(position));
        return convertView;
    }

}
