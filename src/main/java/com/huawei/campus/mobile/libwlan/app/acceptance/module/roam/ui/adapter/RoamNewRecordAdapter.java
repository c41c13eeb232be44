/*
 * Shows a sequence of roams as list rows, each pairing the access point the device used before a
 * roam with the one it reached after. The before side of row 0 comes from firstRecord, passed to
 * the constructor, and the before side of each later row comes from the previous list entry, so a
 * row depends on neighboring entries and not on one entry alone. Rows are recycled through a
 * RoamRecordHolder kept as the view tag. Each row is labeled with its position plus one, with
 * English ordinal suffixes only when the stored language preference is 0.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;

import java.util.List;

/**
 * Roam record list adapter
 *
 */
public class RoamNewRecordAdapter extends BaseAdapter {
    /**
     * The access point in use before the first roam; it supplies the BSSID, generation and channel
     * for the before side of row 0, so it must be non-null whenever the list has entries.
     */
    private RoamRecordInfo firstRecord;
    /**
     * roam record list
     */
    private List<RoamRecordInfo> roamRecordInfos = null;

    /**
     * context
     */
    private Context mContext;

    /**
     * Reassigned on every getView call; it only holds the current row's views.
     */
    private RoamRecordHolder holder;

    /**
     * inflater for item views
     */
    private LayoutInflater listContainer = null;

    /**
     * Constructor
     *
     * @param context  Context
     * @param showList List
     * @param roamRecordInfo record before the first roam
     */
    public RoamNewRecordAdapter(Context context, List<RoamRecordInfo> showList,RoamRecordInfo roamRecordInfo) {
        this.mContext = context;
        this.firstRecord = roamRecordInfo;
        this.roamRecordInfos = showList;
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
        // The position serves as the id, so ids stay with positions rather than with entries.
        return position;
    }


    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        holder = null;

        // The five text views are inflated and resolved only when no recycled row is passed in;
        // otherwise the holder comes back from the tag.
        if (contentView == null) {
            holder = new RoamRecordHolder();
            contentView = listContainer.inflate(
                    R.layout.item_roam_record, null);
            holder.setRoamNumber((TextView) contentView
                    .findViewById(R.id.roam_number_tv));
            holder.setBssidBefore((TextView) contentView
                    .findViewById(R.id.before_roam__tv));
            holder.setBssidAfter((TextView) contentView
                    .findViewById(R.id.after_roam_tv));
            holder.setRoamTime((TextView) contentView
                    .findViewById(R.id.roam_time_tv));
            holder.setLoseNumber((TextView) contentView
                    .findViewById(R.id.roam_tv_lossnum));
            contentView.setTag(holder);
        } else {
            holder = (RoamRecordHolder) contentView.getTag();
        }
        // Row 0 has no previous entry, so its before side comes from firstRecord, and the else
        // branch covers every later row. ListView positions are not negative, so this branch runs
        // only for position 0.
        if(position <= 0) {
            // The roam number is one-based, so position 0 is the first roam. It reads "1st" when
            // the language preference is 0 and "1" otherwise.
            int num = position + 1;
            String roamCount = String.valueOf(num);
            int language = SharedPreferencesUtil.getInstance(mContext).getInt("language", -1);
            if (language == 0) {
                if (num > 3 && num < 20) {
                    roamCount = num + "th";
                } else {
                    if (num % 10 == 1) {
                        roamCount = num + "st";
                    } else if (num % 10 == 2) {
                        roamCount = num + "nd";
                    } else if (num % 10 == 3) {
                        roamCount = num + "rd";
                    } else {
                        roamCount = num + "th";
                    }
                }
            }
            holder.getRoamNumber().setText(String.format(mContext.getResources().getString(R.string.acceptance_roam_order_tv), roamCount));
            // The before signal of row 0 comes from this entry's own before reading, as in the
            // other rows, so it stays the same between redraws.
            holder.getBssidBefore().setText(firstRecord.getBssid() + "(" + firstRecord.getNetGeneration() + "\t" +
                    mContext.getResources().getString(R.string.acceptance_rf_channel) + firstRecord.getRoute() + "\t\t" +
                    roamRecordInfos.get(position).getRadioBefor() + "dBm)");
            // The after side always describes this entry: its BSSID, generation, channel and
            // signal.
            holder.getBssidAfter().setText(roamRecordInfos.get(position).getBssid() + "(" + roamRecordInfos.get(position).getNetGeneration() + "\t" +
                    mContext.getResources().getString(R.string.acceptance_rf_channel) + roamRecordInfos.get(position).getRoute() +
                    "\t\t" + roamRecordInfos.get(position).getRadio() + "dBm)");
            // Joining with an empty string turns the loss count into text, so setText never
            // receives a number that it would take as a resource id.
            holder.getLoseNumber().setText("" + roamRecordInfos.get(position).getLossTime());
            // The time comes from this entry's getDiffTime and is shown in milliseconds; for
            // example 85 becomes "85ms".
            holder.getRoamTime().setText(Long.toString(roamRecordInfos.get(position).getDiffTime()) + "ms");
        }else {
            // Example: position 2 shows "3rd" when the language preference is 0, because 3 is
            // outside 4 to 19 and 3 % 10 is 3; otherwise it shows "3".
            int num = position + 1;
            String roamCount = String.valueOf(num);
            int language = SharedPreferencesUtil.getInstance(mContext).getInt("language", -1);
            if (language == 0) {
                if (num > 3 && num < 20) {
                    roamCount = num + "th";
                } else {
                    if (num % 10 == 1) {
                        roamCount = num + "st";
                    } else if (num % 10 == 2) {
                        roamCount = num + "nd";
                    } else if (num % 10 == 3) {
                        roamCount = num + "rd";
                    } else {
                        roamCount = num + "th";
                    }
                }
            }
            holder.getRoamNumber().setText(String.format(mContext.getResources().getString(R.string.acceptance_roam_order_tv), roamCount));
            // On the before side, the BSSID, generation and channel come from the previous entry
            // (position - 1), while the signal comes from this entry's getRadioBefor. For position
            // 2, the before side uses entry 1 and the after side uses entry 2.
            holder.getBssidBefore().setText(roamRecordInfos.get(position - 1).getBssid() + "(" + roamRecordInfos.get(position - 1).getNetGeneration() + "\t" +
                    mContext.getResources().getString(R.string.acceptance_rf_channel) + roamRecordInfos.get(position - 1).getRoute() +
                    "\t\t" + roamRecordInfos.get(position).getRadioBefor() + "dBm)");
            holder.getBssidAfter().setText(roamRecordInfos.get(position).getBssid() + "(" + roamRecordInfos.get(position).getNetGeneration() + "\t" +
                    mContext.getResources().getString(R.string.acceptance_rf_channel) + roamRecordInfos.get(position).getRoute() +
                    "\t\t" + roamRecordInfos.get(position).getRadio() + "dBm)");
            holder.getLoseNumber().setText("" + roamRecordInfos.get(position).getLossTime());
            holder.getRoamTime().setText(Long.toString(roamRecordInfos.get(position).getDiffTime()) + "ms");
        }

        return contentView;
    }

    /**
     * Builds a new WifiAutoConnect on every call.
     */
    private List<ScanResult> getWifiList() {
        WifiAutoConnect mWifiAutoConnect = new WifiAutoConnect(mContext);
        List<ScanResult> wifiList;
        // Returns the list exactly as getWifiListNotOpenWifi hands it back, with no filtering
        // here.
        wifiList = mWifiAutoConnect.getWifiListNotOpenWifi();
        return wifiList;
    }

}
