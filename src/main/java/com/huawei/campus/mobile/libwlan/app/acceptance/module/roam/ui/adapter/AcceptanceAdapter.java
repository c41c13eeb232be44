/*
 * Renders a list of ResultInfo entries in one ListView row layout that holds both a ping section
 * and a roam section, and shows exactly one of them per row according to isRoam(). getView
 * inflates a row only when none is passed in for recycling. It caches the row's child views in an
 * AcceptanceHolder stored as the row tag, and on recycled rows it gets that holder back instead of
 * searching the view tree again. Ping rows show the address, payload size, time and TTL. Roam rows
 * show an ordinal roam count, the before and after access points with channel and signal, the loss
 * count and the roam time. The list is read on every call, so a list swapped in through setList
 * needs a data-change notification before the screen matches it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.ResultInfo;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.util.List;

/**
 * AcceptanceAdapter
 *
 */
public class AcceptanceAdapter extends BaseAdapter {

    /**
     * result list
     */
    private List<ResultInfo> resultInfos = null;

    /**
     * context
     */
    private Context mContext;

    /**
     * Overwritten at the start of every getView call, so it only carries the holder of the row
     * currently being bound.
     */
    private AcceptanceHolder holder;

    /**
     * inflater for item views
     */
    private LayoutInflater listContainer = null;

    /**
     * Constructor
     *
     * @param context  Context
     * @param showList List
     */
    public AcceptanceAdapter(Context context, List<ResultInfo> showList) {
        // The inflater is created once here from the context and reused for every new row.
        this.mContext = context;
        this.resultInfos = showList;
        listContainer = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // An empty list yields no rows; the list must not be null while the adapter is attached.
        return resultInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return resultInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow positions and do not stay with an entry when
        // the list is reordered or replaced.
        return position;
    }

    /**
     * Only swaps the reference and tells the ListView nothing, so the caller has to call
     * notifyDataSetChanged afterwards for the rows to be redrawn.
     */
    public void setList(List<ResultInfo> showList) {
        this.resultInfos = showList;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        holder = null;

        // A null contentView means there is no row to recycle, so a fresh row is inflated with no
        // parent and each child view is looked up once.
        if (contentView == null) {
            holder = new AcceptanceHolder();
            contentView = listContainer.inflate(
                    R.layout.item_acceptance_without_view, null);
            holder.setAddressTv((TextView) contentView
                    .findViewById(R.id.ping_address_tv));
            holder.setByteTv((TextView) contentView
                    .findViewById(R.id.ping_byte_tv));
            holder.setTimeTv((TextView) contentView
                    .findViewById(R.id.ping_time_tv));
            holder.setTtlTv((TextView) contentView
                    .findViewById(R.id.ping_ttl_tv));
            holder.setPingLayout((RelativeLayout) contentView
                    .findViewById(R.id.layout_ping));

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

            holder.setPingResult((RelativeLayout)contentView.findViewById(R.id.ping_view));
            holder.setRoamResult((RelativeLayout)contentView.findViewById(R.id.roam_view));

            // Keeping the holder on the row lets a recycled row, handled in the else branch below,
            // skip all findViewById lookups.
            contentView.setTag(holder);
        } else {
            holder = (AcceptanceHolder) contentView.getTag();
        }
        // Both sections are switched on every bind because a recycled row may last have shown the
        // other kind of entry.
        if(!resultInfos.get(position).isRoam()) {
            holder.getPingResult().setVisibility(View.VISIBLE);
            holder.getRoamResult().setVisibility(View.GONE);
            ResultInfo PingInfo = resultInfos.get(position);
            holder.getPingResult().setBackgroundColor(PingInfo.getShowBackgroundColor());
            // An entry with neither a byte count nor an address is drawn as a failed ping: the
            // detail layout is hidden and only the error string fills the address view.
            if (PingInfo.getPingByte() == null && PingInfo.getPingAddress() == null) {
                holder.getPingLayout().setVisibility(View.GONE);
                holder.getAddressTv().setText(R.string.acceptance_ping_error_ssid);
            } else {
                // VISIBLE is set explicitly because the recycled row may have been an error row
                // with this layout hidden.
                holder.getPingLayout().setVisibility(View.VISIBLE);
                holder.getPingLayout().setBackgroundColor(PingInfo.getShowBackgroundColor());
                holder.getAddressTv().setText(String.format(mContext.getResources().
                        getString(R.string.acceptance_repeat_roam), PingInfo.getPingAddress()));
                // Example: a byte value of " 64 " trims to "64" and is shown as "56". A value that
                // does not parse is only logged, and the byte view keeps whatever text it had.
                try {
                    // reported size includes the 8-byte ICMP header
                    String pingByte = String.valueOf(Integer.parseInt(String.valueOf(PingInfo.getPingByte()).trim()) - 8);
                    holder.getByteTv().setText(pingByte);
                } catch (NumberFormatException e) {
                    AcceptanceLogger.getInstence().log("debug", "AcceptanceAdapter", "NumberFormatException");
                }
                holder.getTimeTv().setText(PingInfo.getPingTime());
                holder.getTtlTv().setText(PingInfo.getPingTtl());
            }
        }else {
            holder.getPingResult().setVisibility(View.GONE);
            holder.getRoamResult().setVisibility(View.VISIBLE);
            holder.getRoamResult().setBackgroundColor(resultInfos.get(position).getShowBackgroundColor());
            // Ordinal suffixes are added only when the stored "language" preference is 0; with the
            // default of -1 or any other value the plain number is shown. Examples: 2 gives "2nd",
            // 12 falls in the 4 to 19 range and gives "12th", 22 gives "22nd", 23 gives "23rd".
            int num = resultInfos.get(position).getRoamCount();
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
            holder.getRoamNumber().setText(String.format(mContext.getResources().
                    getString(R.string.acceptance_roam_order_tv), roamCount));
            // Both access point lines use the same layout: the BSSID, then in parentheses the
            // generation, a tab, the channel label followed by the channel value, two tabs and the
            // signal value ending in "dBm".
            holder.getBssidBefore().setText(resultInfos.get(position).getBssidBefore() + "(" + resultInfos.get(position).getNetGenerationBefore() + "\t" +
                    mContext.getResources().getString(R.string.acceptance_rf_channel) + resultInfos.get(position).getRouteBefore() +
                    "\t\t" + resultInfos.get(position).getRadioBefore() + "dBm)");
            holder.getBssidAfter().setText(resultInfos.get(position).getBssidAfter() + "(" + resultInfos.get(position).getNetGenerationAfter() + "\t" +
                    mContext.getResources().getString(R.string.acceptance_rf_channel) + resultInfos.get(position).getRouteAfter() +
                    "\t\t" + resultInfos.get(position).getRadioAfter() + "dBm)");
            // Joining with an empty string turns the loss count into text, so setText never
            // receives a number that it would take as a string resource id.
            holder.getLoseNumber().setText("" + resultInfos.get(position).getLossTime());
            // The roam time is shown as a whole number of milliseconds; for example 120 becomes
            // "120ms".
            holder.getRoamTime().setText(Long.toString(resultInfos.get(position).getRoamTime()) + "ms");
        }

        return contentView;
    }
}
