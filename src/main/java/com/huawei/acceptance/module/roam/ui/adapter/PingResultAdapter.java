/*
 * Binds a list of PingInfo entries to rows of the ping item layout, one row per entry. Each row
 * shows either an error string when the entry has neither a byte count nor an address, or the
 * address, the byte count less eight, the time and the TTL. Rows are recycled through a
 * PingResultHolder kept in the view's tag, so views are looked up only when a row is first
 * inflated. setList swaps the backing list without notifying the view.
 */
package com.huawei.acceptance.module.roam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.acceptance.PingInfo;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;

import java.util.List;

public class PingResultAdapter extends BaseAdapter {

    /**
     * Read directly by getCount, getItem and getView; it must be non-null while the list is shown.
     */
    private List<PingInfo> pingInfos;

    private Context mContext;

    /**
     * Reassigned in every getView call; it is only meaningful during that call.
     */
    private PingResultHolder holder;

    private LayoutInflater listContainer;

    public PingResultAdapter(Context mContext, List<PingInfo> pingInfos) {
        this.mContext = mContext;
        this.pingInfos = pingInfos;
        listContainer = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return pingInfos.size();
    }

    @Override
    public Object getItem(int arg) {
        return pingInfos.get(arg);
    }

    @Override
    public long getItemId(int arg0) {
        // The position itself serves as the id, so ids are not stable across setList.
        return arg0;
    }

    /**
     * Replaces only the reference; the caller must refresh the list.
     */
    public void setList(List<PingInfo> pingInfos) {
        this.pingInfos = pingInfos;
    }

    @Override
    public View getView(int posistion, View view, ViewGroup arg2) {
        holder = null;
        // With no recycled row, the item layout is inflated and its five views are cached in a new
        // holder.
        if (view == null) {
            holder = new PingResultHolder();
            view = listContainer.inflate(R.layout.item_ping, null);
            holder.setAddressTv((TextView) view.findViewById(R.id.ping_address_tv));
            holder.setByteTv((TextView) view.findViewById(R.id.ping_byte_tv));
            holder.setTimeTv((TextView) view.findViewById(R.id.ping_time_tv));
            holder.setTtlTv((TextView) view.findViewById(R.id.ping_ttl_tv));
            holder.setPingLayout((RelativeLayout) view.findViewById(R.id.layout_ping));
            view.setTag(holder);
        } else {
            holder = (PingResultHolder) view.getTag();
        }

        // Unlike AcceptanceAdapter, every entry here is a ping result, so no block switching is
        // needed.
        PingInfo pingInfo = pingInfos.get(posistion);
        if (pingInfo.getPingByte() == null && pingInfo.getPingAddress() == null) {
            // The detail area is hidden; the byte, time and TTL texts may still hold values from a
            // recycled row.
            holder.getPingLayout().setVisibility(View.GONE);
            holder.getAddressTv().setText(R.string.acceptance_ping_error_ssid);
        } else {
            holder.getPingLayout().setVisibility(View.VISIBLE);
            holder.getAddressTv().setText(String.format(GetRes.getString(R.string.acceptance_repeat_roam),
                    pingInfo.getPingAddress()));

            try {
                // Shows the parsed count minus 8, e.g. "64" becomes 56. A null count with a
                // non-null address fails to parse and is handled like any other parse failure.
                String intTemp = String.valueOf(Integer.parseInt(String.valueOf(pingInfo.getPingByte()).trim()) - 8);
                holder.getByteTv().setText(intTemp);
            } catch (NumberFormatException e) {
                // The byte text then keeps its previous value; the failure is only logged at debug
                // level.
                AcceptanceLogger.getInstence().log("debug", "PingUtil", "NumberFormatException");
            }
            // Time and TTL are set even when the byte count failed to parse, because they sit
            // outside the try block.
            holder.getTimeTv().setText(pingInfo.getPingTime());
            holder.getTtlTv().setText(pingInfo.getPingTtl());
        }

        return view;
    }
}
