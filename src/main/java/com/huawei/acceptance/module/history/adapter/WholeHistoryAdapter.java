/*
 * Shows a list of strings as swipeable rows, each label being the string itself. getView builds a
 * fresh row per position, hides its state layout, and wraps it in a SlideView whose callbacks
 * reach this adapter. Unlike the other history adapters, deletelick touches neither storage nor
 * the list, and only passes the position to the listener given at construction.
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
import com.huawei.acceptance.view.sliderlistview.SlideView;

import java.util.ArrayList;
import java.util.List;

public class WholeHistoryAdapter extends BaseAdapter implements SlideView.ViewOnclickListener{
    private Context context;
    /**
     * The constructor replaces this with the caller's list, and setList swaps the reference that
     * getCount and getView read.
     */
    private List<String> list = new ArrayList<String>(16);
    private SlideView.ViewOnclickListener listener;
    private SlideView mSlideView;

    public WholeHistoryAdapter(Context context, List<String> list, SlideView.ViewOnclickListener listener) {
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

    public void setList(List<String> list){
        this.list=list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;
        viewHolder=new ViewHolder();
        convertView=inflater.inflate(R.layout.item_ssidmanager_list, null);
        viewHolder.rl=(RelativeLayout)convertView.findViewById(R.id.layout_state);
        viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_ssid);
        viewHolder.rl.setVisibility(View.GONE);
        // toString on a String returns the same text, so the label is the entry verbatim.
        viewHolder.textView.setText(list.get(position).toString());
        Resources res = context.getResources();
        // Passing this as the callback routes row actions to editclick and deletelick here.
        mSlideView = new SlideView(context,res,convertView,position,this);
        mSlideView.editGone();
        return mSlideView;
    }

    @Override
    public void editclick(int position) {

    }

    @Override
    public void deletelick(final int position) {
        // Only forwarding happens here, and any removal of the entry from the list or storage is
        // left to the listener.
        listener.deletelick(position);

    }

    /**
     * Holds the two views found in the row, and getView sets its fields directly.
     */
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
