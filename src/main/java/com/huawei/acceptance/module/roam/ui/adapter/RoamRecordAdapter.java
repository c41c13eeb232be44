/*
 * Binds RoamMakerNode entries to roam rows, one row per roam. Unlike RoamNewRecordAdapter, each
 * node carries both its before and after access point data, so a row never reads a neighbouring
 * entry. Views are cached in a RoamRecordHolder stored as the row's tag. The list is fixed after
 * construction because there is no setter.
 */
package com.huawei.acceptance.module.roam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.acceptance.RoamMakerNode;
import com.huawei.acceptance.util.commonutil.GetRes;

import java.util.List;

public class RoamRecordAdapter extends BaseAdapter {

    /**
     * 参数
     */
    private List<RoamMakerNode> roamRecordInfos;

    /**
     * Stays null when the constructor receives a null context.
     */
    private Context mContext;

    /**
     * Reassigned at the start of each getView and only refers to the row being bound.
     */
    private RoamRecordHolder holder;

    private LayoutInflater listContainer;

    /**
     * 构造函数
     * @param mContext
     * @param roamRecordInfos
     */
    public RoamRecordAdapter(Context mContext, List<RoamMakerNode>roamRecordInfos) {
        this.roamRecordInfos = roamRecordInfos;
        // With a null context both the inflater and mContext stay null, so a non-null context is
        // needed before any new row can be inflated.
        if (mContext != null) {
            listContainer = LayoutInflater.from(mContext);
            this.mContext = mContext;
        }
    }

    @Override
    public long getItemId(int arg0) {
        // The position is used as the id.
        return arg0;
    }

    @Override
    public Object getItem(int arg0) {
        return roamRecordInfos.get(arg0);
    }

    @Override
    public int getCount() {
        return roamRecordInfos.size();
    }

    @Override
    public View getView(int posistion, View view, ViewGroup arg2) {
        holder = null;
        // Without a recycled view, the row layout is inflated and its five TextViews are cached in
        // the holder.
        if (view == null) {
            holder = new RoamRecordHolder();
            view = listContainer.inflate(R.layout.item_roam_record, null);
            holder.setBssidAfter((TextView) view.findViewById(R.id.after_roam_tv));
            holder.setRoamNumber((TextView) view.findViewById(R.id.roam_number_tv));
            holder.setBssidBefore((TextView)view.findViewById(R.id.before_roam__tv));
            holder.setLoseNumber((TextView)view.findViewById(R.id.roam_tv_lossnum));
            holder.setRoamTime((TextView) view.findViewById(R.id.roam_time_tv));
            view.setTag(holder);
        } else {
            holder = (RoamRecordHolder) view.getTag();
        }

        // Both the before and after lines use the same layout: "bssid(generation<TAB>channel label
        // route<TAB><TAB>signal dBm)".
        holder.getBssidBefore().setText(
                roamRecordInfos.get(posistion).getBssidBefore() + "(" + roamRecordInfos.get(posistion).getNetGenerationBefore()
                        + "\t" + GetRes.getString(R.string.acceptance_rf_channel)
                        + roamRecordInfos.get(posistion).getRouteBefore() + "\t\t"
                        + roamRecordInfos.get(posistion).getRadioBefore() + "dBm)");
        // Rows are numbered from the position, so position 0 shows roam 1.
        holder.getRoamNumber().setText(String.format(GetRes.getString(R.string.acceptance_roam_order_tv), posistion + 1));
        // Appending an empty string passes the loss time to setText as text.
        holder.getLoseNumber().setText(roamRecordInfos.get(posistion).getLossTime() + "");
        // The roam time gets a "ms" suffix, so 80 is shown as "80ms".
        holder.getRoamTime().setText(Long.toString(roamRecordInfos.get(posistion).getRoamTime()) + "ms");
        holder.getBssidAfter().setText(
                roamRecordInfos.get(posistion).getBssidAfter() + "(" + roamRecordInfos.get(posistion).getNetGenerationAfter()
                        + "\t" + GetRes.getString(R.string.acceptance_rf_channel)
                        + roamRecordInfos.get(posistion).getRouteAfter() + "\t\t"
                        + roamRecordInfos.get(posistion).getRadioAfter() + "dBm)");
        return view;
    }
}
