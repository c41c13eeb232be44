/*
 * Binds a list of PingInfo results to ListView rows, one ping reply per row. getView inflates a
 * row only when no recycled one is passed in, keeps its child views in a PingResultHolder set as
 * the row tag, and fills the address, payload size, time and TTL from the entry at that position.
 * An entry with neither an address nor a byte count is drawn as an error row that shows only a
 * message. The list reference is read on every call, so it must not be null while the adapter is
 * attached.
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
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.PingInfo;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.util.List;

/**
 * Ping result list adapter
 *
 */
public class PingResultAdapter extends BaseAdapter {

    /**
     * ping result list
     */
    private List<PingInfo> pingInfos = null;

    /**
     * context
     */
    private Context mContext;

    /**
     * Reassigned at the start of each getView call and meaningful only during that call.
     */
    private PingResultHolder holder;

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
    public PingResultAdapter(Context context, List<PingInfo> showList) {
        this.mContext = context;
        this.pingInfos = showList;
        listContainer = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return pingInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return pingInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay with positions rather than with entries.
        return position;
    }

    /**
     * Replaces the backing list without notifying anyone; call notifyDataSetChanged afterwards so
     * the ListView redraws at the new size.
     */
    public void setList(List<PingInfo> showList) {
        this.pingInfos = showList;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        holder = null;

        // With no view to recycle, a new row is inflated and its five child views are resolved
        // once.
        if (contentView == null) {
            holder = new PingResultHolder();
            contentView = listContainer.inflate(
                    R.layout.item_ping, null);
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
            contentView.setTag(holder);
        } else {
            holder = (PingResultHolder) contentView.getTag();
        }

        PingInfo PingInfo = pingInfos.get(position);
        // Both values being null marks a failed ping, which shows the error message in the address
        // view and hides the detail layout.
        if (PingInfo.getPingByte() == null && PingInfo.getPingAddress() == null) {
            holder.getPingLayout().setVisibility(View.GONE);
            holder.getAddressTv().setText(R.string.acceptance_ping_error_ssid);
        } else {
            // VISIBLE is restored explicitly because a recycled row may come from an error row.
            holder.getPingLayout().setVisibility(View.VISIBLE);
            holder.getAddressTv().setText(String.format(mContext.getResources().
                    getString(R.string.acceptance_repeat_roam), PingInfo.getPingAddress()));
            try {
                // reported size includes the 8-byte ICMP header
                String pingByte = String.valueOf(Integer.parseInt(String.valueOf(PingInfo.getPingByte()).trim()) - 8);
                holder.getByteTv().setText(pingByte);
            } catch (NumberFormatException e) {
                AcceptanceLogger.getInstence().log("debug", "PingUtil", "NumberFormatException");
            }
            holder.getTimeTv().setText(PingInfo.getPingTime());
            holder.getTtlTv().setText(PingInfo.getPingTtl());
        }


        return contentView;
    }
}
