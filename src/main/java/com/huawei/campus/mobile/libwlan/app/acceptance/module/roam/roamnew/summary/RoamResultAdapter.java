/*
 * Renders each HistoryRecordInfo as a roam summary row: network generation, BSSID, channel, loss
 * value, RSSI before and after, roam time and roam count. Every getView call inflates a new row
 * and a new RoamHolder and fills the holder. It then sets texts, colors and the visibility of the
 * lost and bottom sections from the record. setList only swaps the list reference; the rows change
 * only after notifyDataSetChanged is called or the list rebinds.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfo;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.List;

/**
 * RoamResultAdapter
 *
 */
public class RoamResultAdapter extends BaseAdapter {
    private List<HistoryRecordInfo> resultInfos;
    private LayoutInflater listContainer;
    private Context mContext;
    /**
     * This field is overwritten on every getView call, so it only ever refers to the last row
     * built.
     */
    private RoamHolder holder;

    public RoamResultAdapter(Context context, List<HistoryRecordInfo> infos) {
        this.mContext = context;
        this.resultInfos = infos;
        listContainer = LayoutInflater.from(mContext);
    }

    /**
     * set the list
     *
     * @param resultInfos resultInfos
     */
    public void setList(List<HistoryRecordInfo> resultInfos) {
        // This method does not call notifyDataSetChanged, so the caller has to call it for the new
        // entries to appear.
        this.resultInfos = resultInfos;
    }

    @Override
    public int getCount() {
        return resultInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return resultInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The recycled convertView is ignored and each call inflates a new row, so no text, color
        // or visibility from an earlier record carries into this one.
        holder = new RoamHolder();
        convertView = listContainer.inflate(R.layout.roam_item_summary, null);
        holder.setNetGeneration((TextView) convertView.findViewById(R.id.tv_netgeneration));
        holder.setRouteTv((TextView) convertView.findViewById(R.id.tv_route));
        holder.setTvBssid((TextView) convertView.findViewById(R.id.tv_bssid));
        holder.setLostBagTv((TextView) convertView.findViewById(R.id.tv_lostbag));
        holder.setLossDuring((TextView) convertView.findViewById(R.id.tv_lostduring));
        holder.setRssiAfterTv((TextView) convertView.findViewById(R.id.tv_rssiAfter));
        holder.setRssiBeforTv((TextView) convertView.findViewById(R.id.tv_rssiBefor));
        holder.setRoamTime((TextView) convertView.findViewById(R.id.tv_roamtime));
        holder.setLossBagLayout((LinearLayout) convertView.findViewById(R.id.lost_bag));
        holder.setBottomLayout((LinearLayout) convertView.findViewById(R.id.layout_3));
        holder.setRoamCishuTv((TextView) convertView.findViewById(R.id.tv_roam_cishu));
        holder.setLostLayout((LinearLayout) convertView.findViewById(R.id.layout_2));
        // The lost section follows the record's whetherlost flag here, but the check below can
        // hide it again.
        if (resultInfos.get(position).isWhetherlost()) {
            holder.getLostLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getLostLayout().setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns the value into text, whatever the getter's
        // type.
        holder.getNetGeneration().setText("" + resultInfos.get(position).getNetGenerationBefor());
        holder.getTvBssid().setText("" + resultInfos.get(position).getBssid());
        holder.getRouteTv().setText("CH." + resultInfos.get(position).getRouteBefor());
        holder.getLossDuring().setText("" + resultInfos.get(position).getLossDuring());
        // RSSI and roam time get unit suffixes: an RSSI of -60 shows as -60dBm, and a roam time of
        // 35 shows as 35ms.
        holder.getRssiAfterTv().setText(resultInfos.get(position).getRssiAfter() + "dBm");
        holder.getRssiBeforTv().setText(resultInfos.get(position).getRssiBefor() + "dBm");
        holder.getRoamTime().setText(resultInfos.get(position).getRouteTime() + "ms");
        holder.getRoamCishuTv().setText(resultInfos.get(position).getRoamcishu());

        // A record with zero roam time and an empty RSSI-before hides both the lost and bottom
        // sections. This overrides the whetherlost choice above, so this check has to stay after
        // it.
        if ((resultInfos.get(position).getRouteTime() == 0)
                && (StringUtils.isEmpty(resultInfos.get(position).getRssiBefor()))) {
            holder.getLostLayout().setVisibility(View.GONE);
            holder.getBottomLayout().setVisibility(View.GONE);
        }
        // A loss value of zero colors both the loss text and the lost-bag text with a fixed
        // highlight. Because rows are never reused, rows with a nonzero loss keep the layout's
        // default colors.
        if (resultInfos.get(position).getLossDuring() == 0) {
            holder.getLossDuring().setTextColor(Color.parseColor("#00BFFF"));
            holder.getLostBagTv().setTextColor(Color.parseColor("#00BFFF"));
        }
        return convertView;
    }
}
