/*
 * Renders each HistoryRecordInfo as one of three row forms from a single layout: a start card, an
 * end card, or a full roam result with the access point details before and after the roam. A
 * record whose RSSI strings are both empty becomes a card: the start card when its loss value
 * equals ROAM_FLAG, otherwise the end card. Any other record shows the result section. Every
 * getView call inflates a new row and ViewHolder, ignoring convertView, and reads the language
 * preference to decide how the roam count is written. setList swaps the list without notifying the
 * view.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfo;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.List;

/**
 * RoamSimpleResultAdapter
 *
 */
public class RoamSimpleResultAdapter extends BaseAdapter {
    /**
     * This is the loss value that marks an RSSI-less record as the start card rather than the end
     * card.
     */
    private static final int ROAM_FLAG = 10000;
    private List<HistoryRecordInfo> resultInfos;
    private LayoutInflater listContainer;
    private Context mContext;
    /**
     * This field is replaced on every getView call and only refers to the row built last.
     */
    private ViewHolder holder;

    public RoamSimpleResultAdapter(Context context, List<HistoryRecordInfo> infos) {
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
        // No notifyDataSetChanged call is made here, so the caller must trigger the redraw.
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
        // A new row is inflated every time, so none of the visibility or text set for an earlier
        // record can leak into this one.
        holder = new ViewHolder();
        convertView = listContainer.inflate(R.layout.roam_simple_detail_item, null);
        holder.roamDateTextView = (TextView) convertView.findViewById(R.id.tv_roam_date);
        holder.roamTimesTextView = (TextView) convertView.findViewById(R.id.tv_roam_times);

        holder.roamBeforeBssidTextView = (TextView) convertView.findViewById(R.id.tv_roam_before_bssid);
        holder.roamBeforeChTextView = (TextView) convertView.findViewById(R.id.tv_roam_before_ch);
        holder.roamBeforeDbmTextView = (TextView) convertView.findViewById(R.id.tv_roam_before_dbm);

        holder.roamAfterBssidTextView = (TextView) convertView.findViewById(R.id.tv_roam_after_bssid);
        holder.roamAfterChTextView = (TextView) convertView.findViewById(R.id.tv_roam_after_ch);
        holder.roamAfterDbmTextView = (TextView) convertView.findViewById(R.id.tv_roam_after_dbm);

        holder.roamTimeTextView = (TextView) convertView.findViewById(R.id.tv_roam_time);
        holder.roamConsumeTextView = (TextView) convertView.findViewById(R.id.tv_roam_consume_time);
        holder.roamPacketLossTextView = (TextView) convertView.findViewById(R.id.tv_roam_packet_loss);
        holder.roamDropLineTextView = (TextView) convertView.findViewById(R.id.tv_roam_drop_line);

        holder.roamStartBssidTitleTextView = (TextView) convertView.findViewById(R.id.tv_roam_start_bssid_title);
        holder.roamStartBssidTextView = (TextView) convertView.findViewById(R.id.tv_roam_start_bssid);
        holder.roamStartBssidDateTextView = (TextView) convertView.findViewById(R.id.tv_roam_start_bssid_date);
        holder.roamStartBssidTimeTextView = (TextView) convertView.findViewById(R.id.tv_roam_start_bssid_time);

        holder.roamEndBssidTitleTextView = (TextView) convertView.findViewById(R.id.tv_roam_end_bssid_title);
        holder.roamEndBssidTextView = (TextView) convertView.findViewById(R.id.tv_roam_end_bssid);
        holder.roamEndBssidDateTextView = (TextView) convertView.findViewById(R.id.tv_roam_end_bssid_date);
        holder.roamEndBssidTimeTextView = (TextView) convertView.findViewById(R.id.tv_roam_end_bssid_time);

        holder.roamBeforeLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_roam_before);
        holder.roamResultLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_roam_result);
        holder.roamAfterLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_roam_after);
        // After this branch exactly one of the three sections is visible. Each arm sets all three
        // visibilities, so the layout's defaults never decide which one shows.
        if (StringUtils.isEmpty(resultInfos.get(position).getRssiAfter())
                && StringUtils.isEmpty(resultInfos.get(position).getRssiBefor())) {
            if (resultInfos.get(position).getLossDuring() == ROAM_FLAG) {
                holder.roamBeforeLinearLayout.setVisibility(View.VISIBLE);
                holder.roamResultLinearLayout.setVisibility(View.GONE);
                holder.roamAfterLinearLayout.setVisibility(View.GONE);
                // A null SSID is replaced by an empty string before display.
                holder.roamStartBssidTitleTextView
                        .setText(resultInfos.get(position).getSsid() == null ? "" : resultInfos.get(position).getSsid());
                holder.roamStartBssidTextView.setText(resultInfos.get(position).getBssid());
                String roamBeforeDate = resultInfos.get(position).getRoamDate();
                if (!StringUtils.isEmpty(roamBeforeDate)) {
                    // The date is split on spaces. The first piece fills the date view and the
                    // second fills the time view, so "A B" shows A and B. An empty date skips this
                    // step and leaves both views with their layout text.
                    String[] roamBeforeDateAndTime = roamBeforeDate.split(" ");
                    holder.roamStartBssidDateTextView.setText(roamBeforeDateAndTime[0]);
                    holder.roamStartBssidTimeTextView.setText(roamBeforeDateAndTime[1]);
                }
            } else {
                // The end card mirrors the start card but fills the end-BSSID views instead.
                holder.roamBeforeLinearLayout.setVisibility(View.GONE);
                holder.roamResultLinearLayout.setVisibility(View.GONE);
                holder.roamAfterLinearLayout.setVisibility(View.VISIBLE);
                holder.roamEndBssidTitleTextView
                        .setText(resultInfos.get(position).getSsid() == null ? "" : resultInfos.get(position).getSsid());
                holder.roamEndBssidTextView.setText(resultInfos.get(position).getBssid());
                String roamAfterDate = resultInfos.get(position).getRoamDate();
                if (!StringUtils.isEmpty(roamAfterDate)) {
                    String[] roamAfterDateAndTime = roamAfterDate.split(" ");
                    holder.roamEndBssidDateTextView.setText(roamAfterDateAndTime[0]);
                    holder.roamEndBssidTimeTextView.setText(roamAfterDateAndTime[1]);
                }
            }
        } else {
            holder.roamBeforeLinearLayout.setVisibility(View.GONE);
            holder.roamResultLinearLayout.setVisibility(View.VISIBLE);
            holder.roamAfterLinearLayout.setVisibility(View.GONE);
            // A null roam date shows as empty text.
            holder.roamDateTextView
                    .setText(resultInfos.get(position).getRoamDate() == null ? "" : resultInfos.get(position).getRoamDate());
            // The roam count is stored as text and parsed here so its last digits can pick a
            // suffix.
            int roamTimes = Integer.parseInt(resultInfos.get(position).getRoamcishu());
            String roamShowTimes;
            // If no language has been saved, the value reads as -1, which falls to the
            // plain-number branch.
            int language = SharedPreferencesUtil.getInstance(mContext).
                    getInt("language", -1);
            // language 0 gets English ordinal suffixes
            if (language == 0) {
                // Counts from 4 to 19 always take "th", which covers 11, 12 and 13, where the
                // last-digit rules below would pick "st", "nd" or "rd". For example, 12 gives
                // 12th, 22 gives 22nd, 3 gives 3rd and 0 gives 0th.
                if ((roamTimes > 3) && (roamTimes < 20)) {
                    roamShowTimes = roamTimes + "th";
                } else {
                    if (roamTimes % 10 == 1) {
                        roamShowTimes = roamTimes + "st";
                    } else if (roamTimes % 10 == 2) {
                        roamShowTimes = roamTimes + "nd";
                    } else if (roamTimes % 10 == 3) {
                        roamShowTimes = roamTimes + "rd";
                    } else {
                        roamShowTimes = roamTimes + "th";
                    }
                }
            } else {
                // Any language value other than 0 shows the count as a bare number, for example 5.
                roamShowTimes = String.valueOf(roamTimes);
            }
            // The chosen count text is placed into a localized template string.
            holder.roamTimesTextView
                    .setText(String.format(mContext.getResources().getString(R.string.acceptance_roam_some_times),
                            roamShowTimes));
            // Turning off horizontal scrolling lets a long count sentence wrap onto more lines
            // instead of running off the row.
            holder.roamTimesTextView.setHorizontallyScrolling(false);
            holder.roamBeforeBssidTextView.setText(resultInfos.get(position).getBssid());
            holder.roamBeforeChTextView.setText("CH" + resultInfos.get(position).getRouteBefor());
            // Only RSSI values from -126 to -1 count as readings. For example, -70 shows as
            // -70dBm, while 0 or -127 shows N/A.
            int beforeRssiInt = Integer.parseInt(resultInfos.get(position).getRssiBefor());
            if ((beforeRssiInt < 0) && (beforeRssiInt > -127)) {
                holder.roamBeforeDbmTextView.setText(resultInfos.get(position).getRssiBefor() + "dBm");
            } else {
                holder.roamBeforeDbmTextView.setText("N/A");
            }

            // A null BSSID or channel after the roam shows N/A. The channel gets its CH prefix
            // only when it is present, so 36 becomes CH36.
            holder.roamAfterBssidTextView
                    .setText(resultInfos.get(position).getBssidAfter() == null ? "N/A" : resultInfos.get(position).getBssidAfter());
            holder.roamAfterChTextView
                    .setText(resultInfos.get(position).getRouteAfter() == null ? "N/A" : "CH" + resultInfos.get(position).getRouteAfter());
            // The RSSI after the roam goes through the same -126 to -1 range check as the value
            // before it.
            int afterRssiInt = Integer.parseInt(resultInfos.get(position).getRssiAfter());
            if ((afterRssiInt < 0) && (afterRssiInt > -127)) {
                holder.roamAfterDbmTextView.setText(resultInfos.get(position).getRssiAfter() + "dBm");
            } else {
                holder.roamAfterDbmTextView.setText("N/A");
            }

            // A null roam time shows as empty text.
            holder.roamTimeTextView
                    .setText(resultInfos.get(position).getRoamTime() == null ? "" : resultInfos.get(position).getRoamTime());
            // The time taken gets an ms suffix, while the loss value is shown as a bare number.
            holder.roamConsumeTextView.setText(resultInfos.get(position).getRouteTime() + "ms");
            holder.roamPacketLossTextView.setText("" + resultInfos.get(position).getLossDuring());
            // The drop-line field shows a localized yes or no string, taken from the record's
            // whetherlost flag.
            if (resultInfos.get(position).isWhetherlost()) {
                holder.roamDropLineTextView.setText(mContext.getText(R.string.acceptance_promopt_update_yes));
            } else {
                holder.roamDropLineTextView.setText(mContext.getText(R.string.acceptance_promopt_update_no));
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView roamDateTextView;
        private TextView roamTimesTextView;
        private TextView roamBeforeBssidTextView;
        private TextView roamBeforeChTextView;
        private TextView roamBeforeDbmTextView;
        private TextView roamAfterBssidTextView;
        private TextView roamAfterChTextView;
        private TextView roamAfterDbmTextView;
        private TextView roamTimeTextView;
        private TextView roamConsumeTextView;
        private TextView roamPacketLossTextView;
        private TextView roamDropLineTextView;
        private TextView roamStartBssidTitleTextView;
        private TextView roamStartBssidTextView;
        private TextView roamStartBssidDateTextView;
        private TextView roamStartBssidTimeTextView;

        private TextView roamEndBssidTitleTextView;
        private TextView roamEndBssidTextView;
        private TextView roamEndBssidDateTextView;
        private TextView roamEndBssidTimeTextView;

        private LinearLayout roamBeforeLinearLayout;
        private LinearLayout roamResultLinearLayout;
        private LinearLayout roamAfterLinearLayout;
    }

}
