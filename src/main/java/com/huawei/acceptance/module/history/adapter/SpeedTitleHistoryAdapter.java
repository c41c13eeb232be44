/*
 * Lists saved speed-test records as swipeable rows showing SSID, BSSID, upload and download
 * speeds, and the record's time split across two fields. The constructor takes the hosting Context
 * as both the view source and the delete listener, and caches its Resources for building each row.
 * getView inflates a new row per position and wraps it in a SlideView whose callbacks come back to
 * this adapter. deletelick removes the record from storage through SpeedDao, removes it from the
 * list, then forwards the position to the Context's listener.
 */
package com.huawei.acceptance.module.history.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.model.history.TesttingHistory;
import com.huawei.acceptance.util.timeutil.TimeUtil;
import com.huawei.acceptance.view.sliderlistview.SlideView;

import java.util.ArrayList;
import java.util.List;

public class SpeedTitleHistoryAdapter extends BaseAdapter implements SlideView.ViewOnclickListener{
    private Context context;
    /**
     * The constructor overwrites this with the caller's list, and the adapter mutates that same
     * object on delete.
     */
    private List<TesttingHistory> list = new ArrayList<TesttingHistory>(16);
    private SlideView.ViewOnclickListener listener;
    private SlideView mSlideView;
    private Resources res;

    public SpeedTitleHistoryAdapter(Context context, List<TesttingHistory> list) {
        super();
        this.context = context;
        this.list = list;
        // The Context must implement SlideView.ViewOnclickListener, otherwise this cast throws
        // ClassCastException and the adapter is never built.
        listener = (SlideView.ViewOnclickListener) context;
        // Fetched once here and reused for every SlideView built in getView.
        res = context.getResources();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public void setList(List<TesttingHistory> list){
        this.list=list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;
        viewHolder=new ViewHolder();
        // A fresh row is inflated on every call, and the incoming convertView is ignored.
        convertView=inflater.inflate(R.layout.activity_testing_newhistory, null);
        viewHolder.ssid=(TextView)convertView.findViewById(R.id.lv_history_lasta);
        viewHolder.timef=(TextView)convertView.findViewById(R.id.lv_history_lastb);
        viewHolder.speedu=(TextView)convertView.findViewById(R.id.lv_history_lastc);
        viewHolder.bssid=(TextView)convertView.findViewById(R.id.lv_history_lastd);
        viewHolder.times=(TextView)convertView.findViewById(R.id.lv_history_laste);
        viewHolder.speedd=(TextView)convertView.findViewById(R.id.lv_history_lastf);
        // A negative upload value shows the failure string, while zero and above are shown as a
        // number with a suffix, for example 0 gives "0Mbps".
        if (list.get(position).getUpdateload()<0) {
            viewHolder.speedu.setText(R.string.acceptance_acceptancereport_result_fail);
        }else {
            viewHolder.speedu.setText(list.get(position).getUpdateload()+"Mbps");
        }
        // Download follows the same rule as upload: below zero shows the failure text, otherwise
        // the value with "Mbps" appended.
        if (list.get(position).getDownload()<0) {
            viewHolder.speedd.setText(R.string.acceptance_acceptancereport_result_fail);
        }else {
            viewHolder.speedd.setText(list.get(position).getDownload()+"Mbps");
        }
        viewHolder.ssid.setText(list.get(position).getSsid());
        // The formatted time is split on spaces below, and only a result with exactly one space
        // fills the two time fields.
        String time=TimeUtil.long2Time(list.get(position).getTime(),null);
        if (time!=null) {
            String[] time1 = time.split(" ");
            // With exactly two pieces, for example "A B", A goes to timef and B to times, and any
            // other count leaves both fields as the layout inflated them.
            if (time1 != null && time1.length==2) {
                viewHolder.timef.setText(String.valueOf(time1[0]));
                viewHolder.times.setText(String.valueOf(time1[1]));
            }
        }else {
            viewHolder.timef.setText("");
            viewHolder.times.setText("");
        }

        viewHolder.bssid.setText(list.get(position).getBssid());
        // Uses the Resources cached in the constructor, and this as callback routes row actions to
        // editclick and deletelick.
        mSlideView = new SlideView(context,res,convertView,position,this);
        mSlideView.editGone();
        return mSlideView;
    }

    @Override
    public void editclick(int position) {

    }

    @Override
    public void deletelick(final int position) {
        // The record is fetched before removal, because list.remove shifts later records down one
        // index.
        TesttingHistory history = list.get(position);
        SpeedDao speedDao = new SpeedDao(context);
        // Storage deletion runs first, so if it throws, the list is unchanged and the listener is
        // not called.
        speedDao.deleteApFromTitle(history);
        list.remove(position);
        // The Context listener is notified last, with the position the record held before removal.
        listener.deletelick(position);

    }

    /**
     * Holds the row's views for one getView call, which fills its fields directly and discards it
     * afterwards.
     */
    private static final class ViewHolder {
        private RelativeLayout rl=null;
        public RelativeLayout getRl() {
            return rl;
        }
        public void setRl(RelativeLayout rl) {
            this.rl = rl;
        }
        private TextView textView;
        public TextView getTextView() {
            return textView;
        }
        public void setTextView(TextView textView) {
            this.textView = textView;
        }
        private TextView ssid;
        private TextView timef;
        private TextView times;
        private TextView bssid;
        private TextView speedu;
        private TextView speedd;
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


}
