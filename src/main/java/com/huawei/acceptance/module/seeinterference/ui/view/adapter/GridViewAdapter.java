/*
 * Binds a list of SsidCount items to grid cells that each show an SSID and its BSSID count. A
 * selected item is drawn in its own color with white text, and an unselected one is white with
 * black text. The constructor casts the context, so the host must be a SeeInterferenceActivity.
 * getView paints each cell from the item's selected flag, and onClick flips one item's flag and
 * recolors the tapped view directly. selectAll passes the bulk change to the activity and then
 * redraws the grid. Every selection change reaches the activity through selectLineBySsid and
 * selectSsid.
 */
package com.huawei.acceptance.module.seeinterference.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.SsidCount;
import com.huawei.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.acceptance.module.seeinterference.ui.view.adapter.holder.AllSsidViewHolder;
import com.huawei.acceptance.util.commonutil.GetRes;

import java.util.List;

/**
 * <功能描述>ssid GridView Adapter
 */

public class GridViewAdapter extends BaseAdapter {
    /**
     * 当前的上下文
     */
    private final Context context;

    /**
     * 填充器布局
     */
    private final LayoutInflater inflater;

    /**
     * 界面显示数据
     */
    private List<SsidCount> ssidCountList;

    /**
     * SeeInterferenceActivity
     */
    private final SeeInterferenceActivity seeInterferenceActivity;
    /**
     * 构造函数
     *
     * @param context  当前的上下文
     * @param ssidCountList 界面显示数据
     */
    public GridViewAdapter(Context context, List<SsidCount> ssidCountList) {
        this.context = context;
        // The cast throws ClassCastException for any other context, so the adapter can only be
        // built from that activity.
        this.seeInterferenceActivity = (SeeInterferenceActivity) context;
        // The list is kept by reference, not copied, so the selected flags flipped here live on
        // the caller's own SsidCount objects.
        this.ssidCountList = ssidCountList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.ssidCountList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.ssidCountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AllSsidViewHolder holder = null;
        // A null view means no recycled cell exists, so a new one is inflated and its child views
        // are cached in a holder kept as the tag; a recycled view reuses that holder and skips the
        // lookups.
        if (view == null) {
            holder = new AllSsidViewHolder();
            view = inflater.inflate(R.layout.allssid_item, null);
            holder.setLayout((RelativeLayout)view.findViewById(R.id.layout));
            holder.setSsidTxt((TextView) view.findViewById(R.id.ssid));
            holder.setBssidCountTxt((TextView) view.findViewById(R.id.count_bssid));
            view.setTag(holder);
        } else {
            holder = (AllSsidViewHolder) view.getTag();
        }

        SsidCount ssidCount = ssidCountList.get(position);
        // The root background is cast to GradientDrawable, so the item layout's background must be
        // a shape drawable; its color is changed in place.
        GradientDrawable myGrad = (GradientDrawable)view.getBackground();

        // The first item is forced to selected when its SSID matches the activity's current
        // signal. getView only ever sets this flag and never clears it, so the flag persists on
        // the data object across later binds.
        if (position == 0
                && seeInterferenceActivity.getCurrentSignal() != null
                && ssidCount.getSsid().equals(seeInterferenceActivity.getCurrentSignal().getSsid())) {
            ssidCount.setSelected(true);
        }

        // Both branches reset the background and both text colors, because a recycled view may
        // still carry the previous item's colors.
        if (ssidCount.isSelected()) {
            myGrad.setColor(ssidCount.getColor());
            holder.getSsidTxt().setTextColor(GetRes.getColor(R.color.white, context));
            holder.getBssidCountTxt().setTextColor(GetRes.getColor(R.color.white, context));
        } else {
            myGrad.setColor(GetRes.getColor(R.color.white, context));
            holder.getSsidTxt().setTextColor(GetRes.getColor(R.color.word_black, context));
            holder.getBssidCountTxt().setTextColor(GetRes.getColor(R.color.word_black, context));
        }

        holder.getSsidTxt().setText((ssidCount.getSsid()));
        holder.getBssidCountTxt().setText(String.valueOf(ssidCount.getBssidCount()));
        return view;
    }

    /**
     * GridView中的项目被点击了
     * @param position 被点击项的位置
     * @param view 被点击的视图
     */
    public void onClick(int position, View view) {
        // While the activity reports the first SSID as connected, taps on the first cell are
        // ignored and its state is left unchanged.
        if (position == 0 && seeInterferenceActivity.firstViewSsidConnected()) {
            return;
        }
        if (position < ssidCountList.size()) {
            SsidCount ssidCount = ssidCountList.get(position);
            // Colors are changed on the tapped view itself, without notifyDataSetChanged, so only
            // this cell is redrawn.
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
            TextView ssidTxt = (TextView) view.findViewById(R.id.ssid);
            TextView bssidCountTxt = (TextView) view.findViewById(R.id.count_bssid);

            GradientDrawable myGrad = (GradientDrawable) layout.getBackground();

            // Deselecting reports word_blue as the line color to the activity, while selecting
            // reports the item's own color.
            if (ssidCount.isSelected()) {
                ssidCount.setSelected(false);
                myGrad.setColor(GetRes.getColor(R.color.white, context));
                ssidTxt.setTextColor(GetRes.getColor(R.color.word_black, context));
                bssidCountTxt.setTextColor(GetRes.getColor(R.color.word_black, context));
                seeInterferenceActivity.selectLineBySsid(ssidCount.getSsid(), ssidCount.isSelected(),
                        GetRes.getColor(R.color.word_blue, context));

            } else {
                ssidCount.setSelected(true);
                myGrad.setColor(ssidCount.getColor());
                ssidTxt.setTextColor(GetRes.getColor(R.color.white, context));
                bssidCountTxt.setTextColor(GetRes.getColor(R.color.white, context));
                seeInterferenceActivity.selectLineBySsid(
                        ssidCount.getSsid(),
                        ssidCount.isSelected(),
                        ssidCount.getColor());
            }
            // selectSsid is called after the flag has flipped, so it receives the new state.
            seeInterferenceActivity.selectSsid(position, ssidCount.isSelected());
        }
    }

    /**
     * 当选择所有的Ssid checkbox时
     * @param isChecked 是否全选
     */
    public void selectAll(boolean isChecked) {
        int ssidSize = ssidCountList.size();
        for (int i = 0; i < ssidSize; i++) {
            SsidCount ssidCount = ssidCountList.get(i);
            // The first item is skipped under the same connected-SSID rule that onClick uses.
            if (i == 0 && seeInterferenceActivity.firstViewSsidConnected()) {
                continue;
            }
            seeInterferenceActivity.selectSsid(i, isChecked);
            if (isChecked) {
                seeInterferenceActivity.selectLineBySsid(
                        ssidCount.getSsid(),
                        isChecked,
                        ssidCount.getColor());
            } else {
                // When unchecking, Color.BLUE is passed as the line color.
                seeInterferenceActivity.selectLineBySsid(
                        ssidCount.getSsid(),
                        isChecked,
                        Color.BLUE);
            }
        }
        // selectAll changes no selected flag itself; this redraw runs getView, which paints each
        // cell from whatever flag each item holds by then.
        notifyDataSetChanged();
    }
}
