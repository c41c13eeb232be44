/*
 * Renders speed-test history entries as rows wrapped in SlideView, and deletes an entry from
 * storage when SlideView reports its delete action. The context passed in must implement
 * SlideView.ViewOnclickListener, because the constructor casts it. After a delete, the position is
 * forwarded to that listener. getView inflates a fresh row on every call. It shows either a single
 * download rate or the full upload/download layout, depending on the entry's values.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.history.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SpeedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.commview.SlideView;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Speed history adapter
 */

public class SpeedTitleHistoryAdapter extends BaseAdapter implements SlideView.ViewOnclickListener {
    private Context context;
    private SlideView mSlideView;
    /**
     * The constructor replaces this initial list with the caller's list. deletelick's remove
     * therefore also changes the caller's list.
     */
    private List<TesttingHistory> list = new ArrayList<>(16);
    private SlideView.ViewOnclickListener listener;
    private Resources res;

    public SpeedTitleHistoryAdapter(Context mContext, List<TesttingHistory> list) {
        super();
        this.context = mContext;
        this.list = list;
        // Throws ClassCastException when the context does not implement
        // SlideView.ViewOnclickListener.
        this.listener = (SlideView.ViewOnclickListener) mContext;
        this.res = mContext.getResources();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not call notifyDataSetChanged. The caller must do that before the new list shows.
     */
    public void setList(List<TesttingHistory> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // convertView is ignored: each call inflates a new row and a new holder, and wraps the row
        // in a new SlideView.
        ViewHolder viewHolder = new ViewHolder();

        View view = inflater.inflate(R.layout.activity_testing_newhistory, null);
        viewHolder.ssid = (TextView) view.findViewById(R.id.lv_history_lasta);
        viewHolder.timef = (TextView) view.findViewById(R.id.lv_history_lastb);
        viewHolder.speedu = (TextView) view.findViewById(R.id.lv_history_lastc);
        viewHolder.bssid = (TextView) view.findViewById(R.id.lv_history_lastd);
        viewHolder.times = (TextView) view.findViewById(R.id.lv_history_laste);
        viewHolder.speedd = (TextView) view.findViewById(R.id.lv_history_lastf);

        viewHolder.lvHistoryRate = (TextView) view.findViewById(R.id.lv_history_rate);
        viewHolder.layoutRate = (LinearLayout) view.findViewById(R.id.layout_rate);
        viewHolder.layoutUpDownRate = (LinearLayout) view.findViewById(R.id.layout_up_down_rate);

        TesttingHistory item = list.get(position);
        // A delay of -1 together with an upload of -1.0 marks a download-only entry. For example,
        // a download of 12.5 shows only "12.5Mbps" in the single-rate layout.
        if (item.getDelay() == -1 && item.getUpdateload() == -1D) {
            viewHolder.layoutRate.setVisibility(View.VISIBLE);
            viewHolder.layoutUpDownRate.setVisibility(View.GONE);
            viewHolder.lvHistoryRate
                    .setText(item.getDownload() + "Mbps");
        } else {
            viewHolder.layoutUpDownRate.setVisibility(View.VISIBLE);
            viewHolder.layoutRate.setVisibility(View.GONE);
        }

        // Any negative upload is shown as the failure text rather than a number, for example -1
        // becomes the fail string.
        if (list.get(position).getUpdateload() < 0) {
            viewHolder.speedu.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            viewHolder.speedu.setText(list.get(position).getUpdateload()
                    + "Mbps");
        }

        if (list.get(position).getDownload() < 0) {
            viewHolder.speedd.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            viewHolder.speedd.setText(list.get(position).getDownload()
                    + "Mbps");
        }

        viewHolder.ssid.setText(list.get(position).getSsid());
        // The formatted time is split on a single space into date and time parts. If the split
        // does not give exactly two parts, both views keep the text from the freshly inflated
        // layout.
        String time = TimeUtil.long2Time(list.get(position).getTime(), null);
        if (time != null) {
            String[] time1 = time.split(" ");
            if (time1 != null && time1.length == 2) {
                viewHolder.timef.setText(String.valueOf(time1[0]));
                viewHolder.times.setText(String.valueOf(time1[1]));
            }
        } else {
            viewHolder.timef.setText("");
            viewHolder.times.setText("");
        }

        viewHolder.bssid.setText(list.get(position).getBssid());
        // Passing this adapter as the listener routes the row's edit and delete actions to
        // editclick and deletelick below. mSlideView keeps only the last row built.
        mSlideView = new SlideView(context, res, view, position, this);
        return mSlideView;
    }

    /**
     * Only groups the view lookups within one getView call. It is never stored as a view tag, so
     * nothing is reused between calls.
     */
    private class ViewHolder {
        private TextView ssid;

        private TextView timef;

        private TextView times;

        private TextView bssid;

        private TextView speedu;

        private TextView speedd;

        private TextView textView;

        private RelativeLayout rl = null;

        private TextView lvHistoryRate;

        private LinearLayout layoutRate;

        private LinearLayout layoutUpDownRate;

        public RelativeLayout getRl() {
            return rl;
        }

        public void setRl(RelativeLayout rl) {
            this.rl = rl;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public TextView getSsid() {
            return ssid;
        }

        public void setSsid(TextView ssid) {
            this.ssid = ssid;
        }

        public TextView getTimef() {
            return timef;
        }

        public void setTimef(TextView timef) {
            this.timef = timef;
        }

        public TextView getTimes() {
            return times;
        }

        public void setTimes(TextView times) {
            this.times = times;
        }

        public TextView getBssid() {
            return bssid;
        }

        public void setBssid(TextView bssid) {
            this.bssid = bssid;
        }

        public TextView getSpeedu() {
            return speedu;
        }

        public void setSpeedu(TextView speedu) {
            this.speedu = speedu;
        }

        public TextView getSpeedd() {
            return speedd;
        }

        public void setSpeedd(TextView speedd) {
            this.speedd = speedd;
        }

    }

    /**
     * The edit action does nothing for speed entries.
     */
    @Override
    public void editclick(int position) {

    }

    /**
     * Deletes the entry from the database first, then from the list, then tells the host. This
     * method never calls notifyDataSetChanged, so the list view redraws only when something else
     * notifies it.
     */
    @Override
    public void deletelick(int position) {
        TesttingHistory apHistories = list.get(position);
        SpeedDao speedDao = new SpeedDao(context);
        speedDao.deleteApFromTitle(apHistories);
        list.remove(position);
        listener.deletelick(position);
    }
}
