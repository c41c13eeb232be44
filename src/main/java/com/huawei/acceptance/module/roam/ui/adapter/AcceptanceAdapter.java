/*
 * Turns a list of ResultInfo entries into list rows. Each row is inflated from one layout that
 * holds both a ping block and a roam block, and only one of them is shown, chosen by isRoam().
 * getView looks up the row's views once, keeps them in an AcceptanceHolder stored as the view's
 * tag, and reads them back from the tag when a recycled row is handed in. setList only swaps the
 * backing list, so the caller must trigger any redraw.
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
import com.huawei.acceptance.model.acceptance.ResultInfo;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;

import java.util.List;

public class AcceptanceAdapter extends BaseAdapter {

    /**
     * getCount, getItem and getView read this list directly, so it must be non-null before the
     * list asks for rows.
     */
    private List<ResultInfo> resultInfos;

    private Context mContext;

    /**
     * Reassigned at the start of every getView call, so it only refers to the row currently being
     * bound.
     */
    private AcceptanceHolder holder;

    /**
     * Created once from the constructor's context and reused for every new row.
     */
    private LayoutInflater listContainer;

    public AcceptanceAdapter(Context mContext, List<ResultInfo> resultInfos) {
        this.mContext = mContext;
        this.resultInfos = resultInfos;
        listContainer = LayoutInflater.from(mContext);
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
        // The id is just the position, so ids follow list order and change when setList supplies a
        // different list.
        return position;
    }

    /**
     * Only the reference is replaced; nothing here calls notifyDataSetChanged.
     */
    public void setList(List<ResultInfo> resultinfos) {
        this.resultInfos = resultinfos;
    }

    @Override
    public View getView(int posistion, View view, ViewGroup arg2) {
        holder = null;
        // A null view means there is no recycled row, so a new one is inflated and its child views
        // are cached in the holder.
        if (view == null) {
            holder = new AcceptanceHolder();
            view = listContainer.inflate(R.layout.item_acceptance_without_view, null);
            holder.setAddressTv((TextView) view.findViewById(R.id.ping_address_tv));
            holder.setByteTv((TextView) view.findViewById(R.id.ping_byte_tv));
            holder.setTimeTv((TextView) view.findViewById(R.id.ping_time_tv));
            holder.setTtlTv((TextView) view.findViewById(R.id.ping_ttl_tv));
            holder.setPingLayout((RelativeLayout) view.findViewById(R.id.layout_ping));

            holder.setRoamNumber((TextView) view.findViewById(R.id.roam_number_tv));
            holder.setBssidBefore((TextView) view.findViewById(R.id.before_roam__tv));
            holder.setBssidAfter((TextView) view.findViewById(R.id.after_roam_tv));
            holder.setRoamTime((TextView) view.findViewById(R.id.roam_time_tv));
            holder.setLoseNumber((TextView) view.findViewById(R.id.roam_tv_lossnum));

            holder.setPingResult((RelativeLayout) view.findViewById(R.id.ping_view));
            holder.setRoamResult((RelativeLayout) view.findViewById(R.id.roam_view));
            // Storing the holder as the tag lets later calls with this recycled view skip every
            // findViewById.
            view.setTag(holder);
        } else {
            holder = (AcceptanceHolder) view.getTag();
        }
        // Both branches set both blocks' visibility, because a recycled row may last have shown
        // the other kind of entry.
        if (!resultInfos.get(posistion).isRoam()) {
            holder.getPingResult().setVisibility(View.VISIBLE);
            holder.getRoamResult().setVisibility(View.GONE);

            ResultInfo pingInfo = resultInfos.get(posistion);
            // With neither byte count nor address, the detail area is hidden and the address line
            // shows the error string resource; the byte, time and TTL texts keep whatever they
            // held before but are not visible.
            if (pingInfo.getPingByte() == null && pingInfo.getPingAddress() == null) {
                holder.getPingLayout().setVisibility(View.GONE);
                holder.getAddressTv().setText(R.string.acceptance_ping_error_ssid);
            } else {
                holder.getPingLayout().setVisibility(View.VISIBLE);
                // The address is inserted into a format string resource.
                holder.getAddressTv().setText(String.format(GetRes.getString(R.string.acceptance_repeat_roam),
                        pingInfo.getPingAddress()));

                try {
                    // Eight is subtracted from the parsed count, e.g. "64" shows as 56. A null
                    // byte count with a non-null address leaves the byte text untouched.
                    if (pingInfo.getPingByte() != null) {
                        String intTemp = String.valueOf(Integer.parseInt(pingInfo.getPingByte().trim()) - 8);
                        holder.getByteTv().setText(intTemp);
                    }
                } catch (NumberFormatException one) {
                    // On a parse failure the byte text keeps the value from the row's previous
                    // binding, while time and TTL below are still set.
                    AcceptanceLogger.getInstence().log("debug", "AcceptanceAdapter", "NumberFormatException");
                }
                holder.getTimeTv().setText(pingInfo.getPingTime());
                holder.getTtlTv().setText(pingInfo.getPingTtl());
            }
        } else {
            holder.getPingResult().setVisibility(View.GONE);
            holder.getRoamResult().setVisibility(View.VISIBLE);

            // The roam number comes from the entry's stored roam count, not from the row position.
            holder.getRoamNumber().setText(
                    String.format(GetRes.getString(R.string.acceptance_roam_order_tv),
                            resultInfos.get(posistion).getRoamCount()));
            // Builds "bssid(generation<TAB>channel label route<TAB><TAB>signal dBm)"; for example
            // bssid "ab", generation "5G", route 36 and signal -60 give "ab(5G\t" + label +
            // "36\t\t-60dBm)".
            holder.getBssidBefore().setText(
                    resultInfos.get(posistion).getBssidBefore() + "(" + resultInfos.get(posistion).getNetGenerationBefore()
                            + "\t" + GetRes.getString(R.string.acceptance_rf_channel)
                            + resultInfos.get(posistion).getRouteBefore() + "\t\t"
                            + resultInfos.get(posistion).getRadioBefore() + "dBm)");
            holder.getBssidAfter().setText(
                    resultInfos.get(posistion).getBssidAfter() + "(" + resultInfos.get(posistion).getNetGenerationAfter()
                            + "\t" + GetRes.getString(R.string.acceptance_rf_channel)
                            + resultInfos.get(posistion).getRouteAfter() + "\t\t"
                            + resultInfos.get(posistion).getRadioAfter() + "dBm)");
            // Concatenating with an empty string always yields a String, so the CharSequence
            // overload of setText is used.
            holder.getLoseNumber().setText(resultInfos.get(posistion).getLossTime() + "");
            // The roam time gets a "ms" suffix, so 120 is shown as "120ms".
            holder.getRoamTime().setText(Long.toString(resultInfos.get(posistion).getRoamTime()) + "ms");
        }

        return view;
    }

}
