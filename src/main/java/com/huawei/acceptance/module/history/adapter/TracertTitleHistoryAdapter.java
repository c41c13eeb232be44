/*
 * Shows saved tracert results as swipeable rows labelled by each TracertTitle's formatted time.
 * The hosting Context doubles as the delete listener and supplies the cached Resources used for
 * every SlideView. Deleting a row removes the TracertTitle from storage through TracertTitleDao,
 * then from the list, then notifies the Context with the position.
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
import com.huawei.acceptance.database.history.tracert.TracertTitleDao;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.acceptance.util.timeutil.TimeUtil;
import com.huawei.acceptance.view.sliderlistview.SlideView;

import java.util.ArrayList;
import java.util.List;

public class TracertTitleHistoryAdapter extends BaseAdapter implements SlideView.ViewOnclickListener {
    private Context context;
    /**
     * The constructor replaces this with the caller's list, so deletions here shrink that same
     * list.
     */
    private List<TracertTitle> list = new ArrayList<TracertTitle>(16);
    private SlideView.ViewOnclickListener listener;
    private SlideView mSlideView;
    private Resources res;

    public TracertTitleHistoryAdapter(Context context, List<TracertTitle> list) {
        this.context = context;
        this.list = list;
        // The Context must implement SlideView.ViewOnclickListener, or this cast throws
        // ClassCastException.
        listener = (SlideView.ViewOnclickListener)context;
        // Fetched once and reused for every SlideView built in getView.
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

    public void setList(List<TracertTitle> list) {
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder = new ViewHolder();
        // Inflated fresh on each call, and the state layout is hidden below, so only the time
        // label shows.
        convertView = inflater.inflate(R.layout.item_ssidmanager_list, null);
        viewHolder.rl = (RelativeLayout)convertView.findViewById(R.id.layout_state);
        viewHolder.textView = (TextView)convertView.findViewById(R.id.tv_ssid);
        viewHolder.rl.setVisibility(View.GONE);
        viewHolder.textView
                .setText(TimeUtil.long2Time(list.get(position).getTime(), "yyyy.MM.dd HH:mm:ss"));
        // Passing this as the callback sends row actions to editclick and deletelick in this
        // adapter.
        mSlideView = new SlideView(context, res, convertView, position, this);
        mSlideView.editGone();
        return mSlideView;
    }

    @Override
    public void editclick(int position) {

    }

    @Override
    public void deletelick(final int position) {
        // Read before removal, because removal shifts all later titles down one index.
        TracertTitle history = list.get(position);
        TracertTitleDao tracertTitleDao = new TracertTitleDao(context);
        // If this throws, the list is unchanged and the listener is not called.
        tracertTitleDao.deleteId(history);
        list.remove(position);
        // Notified after the list shrinks, with the removed entry's former position.
        listener.deletelick(position);

    }

    private static class ViewHolder {
        private RelativeLayout rl;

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

    }

}
