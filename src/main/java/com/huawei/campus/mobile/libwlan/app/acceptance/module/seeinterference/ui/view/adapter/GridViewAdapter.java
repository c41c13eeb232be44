/*
 * Feeds a grid of SSID cells, each showing an SSID name and its BSSID count, and keeps each cell's
 * colors in step with the item's selected flag. getView draws a cell from that flag. onClick
 * toggles the flag for a tapped cell, repaints that cell directly, and asks the hosting
 * SeeInterferenceActivity to recolor and show or hide that SSID's chart lines. selectAll pushes
 * one state for every item to the activity, then redraws the whole grid. The activity supplies the
 * current signal, decides whether the first cell is locked, and owns the chart.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.SsidCount;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.view.adapter.holder.AllSsidViewHolder;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private final Context context;

    private final LayoutInflater inflater;

    /**
     * Caller's list held by reference, not copied; each index here is the same index handed to the
     * activity's selectSsid.
     */
    private List<SsidCount> ssidCountList;

    private final SeeInterferenceActivity seeInterferenceActivity;

    /**
     * 构造器
     *
     * @param context
     * @param ssidCountList
     */
    public GridViewAdapter(Context context, List<SsidCount> ssidCountList) {
        this.context = context;
        // Same object as context, cast once so its chart methods can be called; passing any other
        // Context type makes the constructor throw ClassCastException.
        seeInterferenceActivity = (SeeInterferenceActivity) context;
        this.ssidCountList = ssidCountList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ssidCountList.size();
    }

    @Override
    public Object getItem(int position) {
        return ssidCountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取视图
     *
     * @param position:适配器索引
     * @param view
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AllSsidViewHolder holder;
        // A recycled cell is reused as given; a fresh one is inflated only when view is null, and
        // gets a holder stored as its tag for later reuse.
        View convertView = view;
        if (convertView == null) {
            holder = new AllSsidViewHolder();
            convertView = inflater.inflate(R.layout.allssid_item, null);
            holder.setLayout((RelativeLayout) convertView.findViewById(R.id.layout));
            holder.setSsidTxt((TextView) convertView.findViewById(R.id.ssid));
            holder.setBssidCountTxt((TextView) convertView.findViewById(R.id.count_bssid));
            convertView.setTag(holder);
        } else {
            holder = (AllSsidViewHolder) convertView.getTag();
        }

        SsidCount ssidCount = ssidCountList.get(position);
        // The cell root's background must be a GradientDrawable, because selection is shown by
        // changing its fill color in place.
        GradientDrawable background = (GradientDrawable) convertView.getBackground();
        // The first cell is marked selected when its SSID equals the activity's current signal
        // SSID; getView only ever sets the flag, never clears it.
        if (position == 0 && seeInterferenceActivity.getCurrentSignal() != null) {
            if (ssidCount.getSsid().equals(seeInterferenceActivity.getCurrentSignal().getSsid())) {
                ssidCount.setSelected(true);
            }
        }
        // Selected cells take the item's own color with white text; others are white with
        // word_black text, the same pairs onClick applies.
        if (ssidCount.isSelected()) {
            background.setColor(ssidCount.getColor());
            holder.getSsidTxt().setTextColor(GetRes.getColor(R.color.white,context));
            holder.getBssidCountTxt().setTextColor(GetRes.getColor(R.color.white,context));
        } else {
            background.setColor(GetRes.getColor(R.color.white,context));
            holder.getSsidTxt().setTextColor(GetRes.getColor(R.color.word_black,context));
            holder.getBssidCountTxt().setTextColor(GetRes.getColor(R.color.word_black,context));
        }
        holder.getSsidTxt().setText(ssidCount.getSsid());
        holder.getBssidCountTxt().setText(String.valueOf(ssidCount.getBssidCount()));
        return convertView;
    }

    /**
     * 点击响应函数 只需要实现选中和不选中两个动作 一个是修改背景色，一个是修改图表中对应线条的颜色
     *
     * @param position
     * @param view:页面控件
     */
    public void onClick(int position, View view) {
        // When the activity reports the first cell's SSID as connected, tapping position 0 does
        // nothing, so that cell keeps its state.
        if (!(position == 0 && seeInterferenceActivity.firstViewSsidConnected())) {
            if (position <= ssidCountList.size()) {
                SsidCount ssidCount = ssidCountList.get(position);
                // The tapped cell is repainted directly through its child views instead of
                // notifyDataSetChanged, so only this cell redraws.
                RelativeLayout frametLayout = (RelativeLayout) view.findViewById(R.id.layout);
                TextView ssidTxt = (TextView) view.findViewById(R.id.ssid);
                TextView bssidCountTxt = (TextView) view.findViewById(R.id.count_bssid);
                GradientDrawable background = (GradientDrawable) frametLayout.getBackground();
                // Deselecting clears the flag first, so selectLineBySsid receives false and the
                // line is drawn in word_blue.
                if (ssidCount.isSelected()) {
                    ssidCount.setSelected(false);
                    background.setColor(GetRes.getColor(R.color.white, context));
                    ssidTxt.setTextColor(GetRes.getColor(R.color.word_black, context));
                    bssidCountTxt.setTextColor(GetRes.getColor(R.color.word_black, context));
                    // 设置被取消了的线条是蓝色
                    seeInterferenceActivity.selectLineBySsid(ssidCount.getSsid(), ssidCount.isSelected(),
                        GetRes.getColor(R.color.word_blue,context));
                } else {
                    // Selecting paints both the cell and its chart line in the item's own color,
                    // so grid and chart colors match.
                    ssidCount.setSelected(true);
                    background.setColor(ssidCount.getColor());
                    ssidTxt.setTextColor(GetRes.getColor(R.color.white, context));
                    bssidCountTxt.setTextColor(GetRes.getColor(R.color.white, context));
                    // 设置被选中的线条是ssid对应颜色
                    seeInterferenceActivity.selectLineBySsid(ssidCount.getSsid(), ssidCount.isSelected(),
                        ssidCount.getColor());
                }
                // 控制线条bssid的显示
                seeInterferenceActivity.selectSsid(position, ssidCount.isSelected());
            }
        }
    }

    /**
     * 全选响应函数
     * 与list逻辑对应，并刷新页面所有ssid的显示
     */
    public void selectAll(boolean isSelected) {
        // Each item's state reaches the activity through selectSsid and selectLineBySsid; the
        // locked first cell is skipped exactly as in onClick.
        int size = ssidCountList.size();
        for (int i = 0; i < size; i++) {
            SsidCount ssidCount = ssidCountList.get(i);
            if (!(i == 0 && seeInterferenceActivity.firstViewSsidConnected())) {
                seeInterferenceActivity.selectSsid(i, isSelected);
                if (isSelected) {
                    seeInterferenceActivity.selectLineBySsid(ssidCount.getSsid(), isSelected, ssidCount.getColor());
                } else {
                    seeInterferenceActivity.selectLineBySsid(ssidCount.getSsid(), isSelected, Color.BLUE);
                }
            }
        }
        // Redraws every cell, so getView repaints each one from its item's selected flag.
        notifyDataSetChanged();
    }
}
