/*
 * Binds a list of RoamMakerNode entries to roam rows. Each entry carries its own before and after
 * access point, signal, loss count and roam time, so a row depends only on its own entry, unlike
 * RoamNewRecordAdapter, which reads the previous entry. getView reuses rows through a
 * RoamRecordHolder set as the view tag. It labels each row with its one-based position, adding
 * English ordinal suffixes when the stored language preference is 0.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamMakerNode;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.util.List;

/**
 * Roam record adapter
 *
 */
public class RoamRecordAdapter extends BaseAdapter {
    private List<RoamMakerNode> roamRecordInfos;
    private RoamRecordHolder holder;
    private LayoutInflater listContainer;
    private Context mContext;


    /**
     * A null context leaves mContext and listContainer null; getView uses both, so rows can only
     * be drawn when the adapter is built with a real context.
     */
    public RoamRecordAdapter(Context context, List<RoamMakerNode> roamRecordInfos) {
        this.roamRecordInfos = roamRecordInfos;
        if (null != context) {
            mContext = context;
            listContainer = LayoutInflater.from(mContext);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than entries.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return roamRecordInfos.get(position);
    }

    @Override
    public int getCount() {
        // An empty list gives no rows; the list passed in must not be null, since every method
        // reads it directly.
        return roamRecordInfos.size();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        holder = null;
        // With no recycled view, a row is inflated from the same item_roam_record layout used by
        // RoamNewRecordAdapter, and its five text views are found once.
        if (null == contentView) {
            holder = new RoamRecordHolder();
            contentView = listContainer.inflate(
                    R.layout.item_roam_record, null);
            holder.setBssidAfter((TextView) contentView
                    .findViewById(R.id.after_roam_tv));
            holder.setRoamNumber((TextView) contentView
                    .findViewById(R.id.roam_number_tv));
            holder.setBssidBefore((TextView) contentView
                    .findViewById(R.id.before_roam__tv));
            holder.setLoseNumber((TextView) contentView
                    .findViewById(R.id.roam_tv_lossnum));
            holder.setRoamTime((TextView) contentView
                    .findViewById(R.id.roam_time_tv));
            contentView.setTag(holder);
        } else {
            holder = (RoamRecordHolder) contentView.getTag();
        }

        // The before line shows the BSSID, then in parentheses the generation, a tab, the channel
        // label followed by the channel value, two tabs and the signal value ending in "dBm".
        holder.getBssidBefore().setText(roamRecordInfos.get(position).getBssidBefore() + "(" + roamRecordInfos.get(position).getNetGenerationBefore() + "\t" +
                mContext.getResources().getString(R.string.acceptance_rf_channel) + roamRecordInfos.get(position).getRouteBefore() +
                "\t\t" + roamRecordInfos.get(position).getRadioBefore() + "dBm)");
        // The label is the position plus one, not a count stored in the entry. Examples with
        // language 0: position 0 gives "1st", position 10 gives "11th" because 11 is in the 4 to
        // 19 range, and position 20 gives "21st".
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
        // Joining with an empty string turns the loss count into text, so setText never treats a
        // number as a string resource id.
        holder.getLoseNumber().setText("" + roamRecordInfos.get(position).getLossTime());

        // The roam time is shown in milliseconds; for example 120 becomes "120ms".
        holder.getRoamTime().setText(Long.toString(roamRecordInfos.get(position).getRoamTime()) + "ms");
        // The after line uses the same layout as the before line but takes this entry's after
        // fields.
        holder.getBssidAfter().setText(roamRecordInfos.get(position).getBssidAfter() + "(" + roamRecordInfos.get(position).getNetGenerationAfter() + "\t" +
                mContext.getResources().getString(R.string.acceptance_rf_channel) + roamRecordInfos.get(position).getRouteAfter() +
                "\t\t" + roamRecordInfos.get(position).getRadioAfter() + "dBm)");
        return contentView;
    }

}
