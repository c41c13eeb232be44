/*
 * Binds RoamRecordInfo entries to roam rows, where each record describes the access point reached
 * by one roam. A row's "after" side comes from its own record, while its "before" side comes from
 * the previous record, or from firstRecord for row 0. Roam numbers are the 1-based position, not a
 * stored count. Views are cached in a RoamRecordHolder kept in the row's tag. A private helper can
 * look up a BSSID's signal level from a fresh Wi-Fi scan list built through WifiAutoConnect with
 * the stored context.
 */
package com.huawei.acceptance.module.roam.ui.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.WifiAutoConnect;

import java.util.List;

public class RoamNewRecordAdapter extends BaseAdapter {
    /**
     * 参数
     */
    private List<RoamRecordInfo> roamRecordInfos;
    /**
     * Supplies the BSSID, generation and route for row 0's before side, so it must be non-null
     * whenever row 0 is bound.
     */
    private RoamRecordInfo firstRecord;
    /**
     * Kept so getWifiList can build a WifiAutoConnect.
     */
    private Context mContext;
    /**
     * Reassigned in every getView call and only valid while that row is being bound.
     */
    private RoamRecordHolder holder;
    private LayoutInflater listContainer;

    /**
     * 构造函数
     *
     * @param mContext
     * @param roamRecordInfos
     * @param firstRecord
     */
    public RoamNewRecordAdapter(Context mContext, List<RoamRecordInfo> roamRecordInfos, RoamRecordInfo firstRecord) {
        this.mContext = mContext;
        this.firstRecord = firstRecord;
        this.roamRecordInfos = roamRecordInfos;
        // The inflater is created once here and reused for every new row.
        listContainer = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return roamRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return roamRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        holder = null;
        // A null view means nothing is recycled, so the row layout is inflated and its views are
        // cached in a new holder.
        if (view == null) {
            holder = new RoamRecordHolder();
            view = listContainer.inflate(R.layout.item_roam_record, null);
            holder.setRoamNumber((TextView) view.findViewById(R.id.roam_number_tv));
            holder.setBssidBefore((TextView) view.findViewById(R.id.before_roam__tv));
            holder.setBssidAfter((TextView) view.findViewById(R.id.after_roam_tv));
            holder.setRoamTime((TextView) view.findViewById(R.id.roam_time_tv));
            holder.setLoseNumber((TextView) view.findViewById(R.id.roam_tv_lossnum));
            view.setTag(holder);
        } else {
            holder = (RoamRecordHolder) view.getTag();
        }
        // Row 0 has no predecessor in the list, so its before side is built from firstRecord.
        if (position <= 0) {// first roam: the "before" side comes from firstRecord
            // Row 0 is labelled as roam 1.
            holder.getRoamNumber().setText(String.format(GetRes.getString(R.string.acceptance_roam_order_tv),
                    position + 1));
            // The before signal comes from this record's own getRadioBefor(), as in the other
            // rows, so it stays the same between redraws.
            holder.getBssidBefore().setText(
                    firstRecord.getBssid() + "(" + firstRecord.getNetGeneration() + "\t"
                            + GetRes.getString(R.string.acceptance_rf_channel) + firstRecord.getRoute()
                            + "\t\t" + roamRecordInfos.get(position).getRadioBefor() + "dBm)");
            // The after side uses this record's own BSSID, generation, route and signal.
            holder.getBssidAfter().setText(
                    roamRecordInfos.get(position).getBssid() + "("
                            + roamRecordInfos.get(position).getNetGeneration() + "\t"
                            + GetRes.getString(R.string.acceptance_rf_channel)
                            + roamRecordInfos.get(position).getRoute() + "\t\t"
                            + roamRecordInfos.get(position).getRadio() + "dBm)");
            // Concatenating with an empty string makes setText take the value as text.
            holder.getLoseNumber().setText(roamRecordInfos.get(position).getLossTime() + "");
            // The record's time difference is shown with a "ms" suffix, so 250 becomes "250ms".
            holder.getRoamTime().setText(Long.toString(roamRecordInfos.get(position).getDiffTime()) + "ms");
        } else {
            // For position 3 the label is formatted with 4.
            holder.getRoamNumber().setText(
                    String.format(GetRes.getString(R.string.acceptance_roam_order_tv),
                            position + 1));
            // The before side joins the previous record's BSSID, generation and route with this
            // record's before signal; for example, row 2 shows record 1's access point with record
            // 2's getRadioBefor().
            holder.getBssidBefore().setText(
                    roamRecordInfos.get(position - 1).getBssid() + "("
                            + roamRecordInfos.get(position - 1).getNetGeneration() + "\t"
                            + GetRes.getString(R.string.acceptance_rf_channel)
                            + roamRecordInfos.get(position - 1).getRoute() + "\t\t"
                            + roamRecordInfos.get(position).getRadioBefor() + "dBm)");
            holder.getBssidAfter().setText(
                    roamRecordInfos.get(position).getBssid() + "("
                            + roamRecordInfos.get(position).getNetGeneration() + "\t"
                            + GetRes.getString(R.string.acceptance_rf_channel)
                            + roamRecordInfos.get(position).getRoute() + "\t\t"
                            + roamRecordInfos.get(position).getRadio() + "dBm)");
            holder.getLoseNumber().setText(roamRecordInfos.get(position).getLossTime() + "");
            holder.getRoamTime().setText(Long.toString(roamRecordInfos.get(position).getDiffTime()) + "ms");
        }

        return view;
    }

    /**
     * Returns the level of the scan result whose BSSID equals mBSSID, or 0 when
     * StringUtils.isEmpty reports the BSSID empty or no result matches. The loop does not stop at
     * a match, so with several matches the last one wins.
     */
    private int getLevelFromBSSID(String mBSSID) {
        int levelFromBSSID = 0;
        if (!StringUtils.isEmpty(mBSSID)) {
            // A new scan list is fetched on every call; nothing is cached between calls.
            List<ScanResult> results = getWifiList();
            int length = results.size();
            for (int i = 0; i < length; i++) {
                ScanResult result = results.get(i);
                if (mBSSID.equals(result.BSSID)) {
                    levelFromBSSID = result.level;
                }
            }
        }
        return levelFromBSSID;
    }

    private List<ScanResult> getWifiList() {
        // A new WifiAutoConnect is built from the stored context on each call.
        WifiAutoConnect mWifiAutoConnect = new WifiAutoConnect(mContext);
        return mWifiAutoConnect.getWifiList();
    }
}
