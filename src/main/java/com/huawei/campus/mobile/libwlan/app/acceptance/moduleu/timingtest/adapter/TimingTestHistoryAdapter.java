/*
 * Lists the time of each stored test. It recycles one item view per row and fills its single text
 * view from that row's WifiMonitorTitleHistory.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorTitleHistory;

import java.util.List;

/**
 * 定时测试的历史列表：每行显示一次测试的时间，监控记录缺失时用体验测试记录的时间
 */
public class TimingTestHistoryAdapter extends BaseAdapter {
    private Context context;

    /**
     * Held by reference, so the caller must call notifyDataSetChanged after changing the list.
     */
    private List<WifiMonitorTitleHistory> list;

    public TimingTestHistoryAdapter(Context context, List<WifiMonitorTitleHistory> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not record ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_timing_test_history, parent, false);
        }
        TextView fileNameTv = (TextView) view.findViewById(R.id.tv_filename);
        WifiMonitorTitleHistory history = list.get(position);
        // Prefers the time of the monitor title, then the time of the VMOS title. With neither,
        // the text is set to empty so that a recycled view does not keep the previous row's time.
        if (history.getTitle() != null) {
            fileNameTv.setText(history.getTitle().getTime());
        } else if (history.getVmosHistoryInfoTitle() != null) {
            fileNameTv.setText(history.getVmosHistoryInfoTitle().getTime());
        } else {
            fileNameTv.setText("");
        }
        return view;
    }
}
