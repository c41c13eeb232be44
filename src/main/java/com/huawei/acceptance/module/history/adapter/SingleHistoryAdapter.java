/*
 * Shows saved single-test history entries as swipeable rows, one per SingleHistoryTitle, and
 * deletes them on request. getView inflates a fresh row for each position, hides its state layout,
 * prints the entry's time, and wraps the row in a SlideView that reports back to this adapter.
 * When a row's delete is triggered, deletelick removes the entry from storage through TitleDao,
 * drops it from the shared list, and then tells the outer listener the position.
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
import com.huawei.acceptance.database.history.TitleDao;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.util.timeutil.TimeUtil;
import com.huawei.acceptance.view.sliderlistview.SlideView;

import java.util.ArrayList;
import java.util.List;

public class SingleHistoryAdapter extends BaseAdapter implements SlideView.ViewOnclickListener{
    private Context context;
    /**
     * The constructor replaces this with the caller's own list object, so removals made here are
     * visible to the caller too.
     */
    private List<SingleHistoryTitle> list = new ArrayList<SingleHistoryTitle>(16);
    private SlideView.ViewOnclickListener listener;
    /**
     * Holds only the wrapper built by the latest getView call, because each call overwrites it.
     */
    private SlideView mSlideView;

    public SingleHistoryAdapter(Context context,List<SingleHistoryTitle> list,SlideView.ViewOnclickListener listener) {
        super();
        this.context = context;
        this.list = list;
        this.listener = listener;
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

    public void setList(List<SingleHistoryTitle> list){
        this.list=list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;
        viewHolder=new ViewHolder();
        // A new row is inflated on every call, and the convertView handed in is not consulted.
        convertView=inflater.inflate(R.layout.item_ssidmanager_list, null);
        viewHolder.rl=(RelativeLayout)convertView.findViewById(R.id.layout_state);
        viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_ssid);
        viewHolder.rl.setVisibility(View.GONE);
        // The entry's time value is formatted with the pattern year.month.day hour:minute:second.
        viewHolder.textView.setText(TimeUtil.long2Time(list.get(position).getTime(), "yyyy.MM.dd HH:mm:ss"));
        Resources res = context.getResources();
        // Passing this as the callback routes the row's actions to editclick and deletelick below.
        mSlideView = new SlideView(context,res,convertView,position,this);
        mSlideView.editGone();
        return mSlideView;
    }

    @Override
    public void editclick(int position) {

    }

    @Override
    public void deletelick(final int position) {
        // The entry is read before removal, because list.remove shifts every later entry down by
        // one index.
        SingleHistoryTitle history = list.get(position);
        TitleDao titleDao = new TitleDao(context);
        // If the storage delete throws, the list stays unchanged and the listener is not called.
        titleDao.deleteId(history);
        list.remove(position);
        // The listener is called only after both the stored row and the list entry are gone, and
        // it gets the position the entry held.
        listener.deletelick(position);

    }

    private class ViewHolder {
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
