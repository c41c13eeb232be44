/*
 * BaseAdapter that shows each string of a message list as one row, inflated from
 * item_wifi_status_msg. The adapter holds the caller's list itself, so messages the caller adds
 * appear once notifyDataSetChanged is called.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

import java.util.List;

/**
 * Wi-Fi状态页的消息列表：每行一条打印的消息
 */
public class WifiStatusPrintMsgAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Must not be null: getCount and getView read it without a check.
     */
    private final List<String> msgList;

    public WifiStatusPrintMsgAdapter(Context context, List<String> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever messages are inserted ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvMsg;
        // A recycled row is reused as is; only its text is replaced, so old content never lingers.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi_status_msg, parent, false);
        }
        tvMsg = (TextView) convertView.findViewById(R.id.tv_wifi_status_msg);
        tvMsg.setText(msgList.get(position));
        return convertView;
    }
}
