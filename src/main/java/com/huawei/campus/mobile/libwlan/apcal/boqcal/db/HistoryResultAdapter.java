/*
 * Feeds saved HistoryResult records to a list widget, showing each record's operate time and
 * scene. Each row is wrapped in a SlideView that receives this adapter as its click listener.
 * deletelick removes the record from the database via DatabaseManager and from the backing list,
 * then refreshes the list. The constructor keeps the caller's list without copying it, so removals
 * here also change that list.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.db;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.view.SlideView;

import java.util.List;

/*****
 * HistoryResult listAdapter*/
public class HistoryResultAdapter extends BaseAdapter implements SlideView.ViewOnclickListener {

    /**
     * Positions passed to getView and deletelick index straight into this list.
     */
    private List<HistoryResult> HistoryResultList = null;
    private Context mContext;
    private HistoryResultHolder mHolder;
    private SlideView mSlideView;
    private String mLanguage;

    /***
     * HistoryResultAdapter
     * @param HistoryResultList List
     * @param mContext context
     * @param slanguage language message
     * **/
    public HistoryResultAdapter(List<HistoryResult> HistoryResultList, Context mContext, String slanguage) {
        this.HistoryResultList = HistoryResultList;
        this.mContext = mContext;
        mLanguage = slanguage;
    }

    @Override
    public int getCount() {
        return HistoryResultList.size();
    }

    @Override
    public Object getItem(int position) {
        return HistoryResultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // Each call inflates a new row and ignores contentView, so mHolder and mSlideView always
        // refer to the row built most recently.
        LayoutInflater infator = LayoutInflater.from(mContext);
        mHolder = new HistoryResultHolder();
        // custom view
        View view = infator.inflate(R.layout.boqhlist, null);
        mHolder.setLayout1((RelativeLayout) view.findViewById(R.id.layout1));
        mHolder.setLayout2((RelativeLayout) view.findViewById(R.id.layout2));
        mHolder.setScenenExtra1((TextView) view.findViewById(R.id.h_scene21));
        mHolder.setScenenExtra2((TextView) view.findViewById(R.id.h_scene22));

        mHolder.setHistoryTime2((TextView) view.findViewById(R.id.h_time2));
        mHolder.setHistoryTime((TextView) view.findViewById(R.id.h_time));
        mHolder.setScenenType((TextView) view.findViewById(R.id.h_scene));
        /**
         * set value
         */
        // history result time
        mHolder.getHistoryTime().setText(HistoryResultList.get(position).getOpratetime());
        // Application scenario
        mHolder.getScenenType().setText(HistoryResultList.get(position).getScene());
        Resources res = mContext.getResources();
        // wrap the item in a slidable view
        mSlideView = new SlideView(mContext, res, view, position, this);
        return mSlideView;
    }


    @Override
    public void editclick(int position) {
    }

    @Override
    public void deletelick(int position) {
        // The database row is deleted first, using the record's id, before remove shifts later
        // items down. notifyDataSetChanged then rebuilds the rows so their positions match the
        // list again.
        DatabaseManager.getInstance(mContext).delete(HistoryResultList.get(position));
        HistoryResultList.remove(position);
        notifyDataSetChanged();
    }
}
