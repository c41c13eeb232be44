/*
 * List adapter that wraps each history row in a SlideView, with itself as the row's action
 * listener. A delete first removes the record's marker title through MarkerTitleDao, then drops
 * the record from the list, then reports the position to the outer listener. The edit action does
 * nothing, and refreshing the list after a delete is left to the outer listener.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitleDao;
import com.huawei.campus.mobile.libwlan.commview.SlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description Slide adapter.
 */
public class WholeSlideAdapter extends BaseAdapter implements SlideView.ViewOnclickListener {

    /**
     * Overwritten on every getView, so it only refers to the most recently built row.
     */
    private SlideView mSlideView;

    private Context context;

    /**
     * Holds the caller's list by reference; deletelick removes from that same list.
     */
    private List<WholeHistorySelected> wholeHistorySelectedList = new ArrayList<>(16);

    /**
     * Receives delete positions after this adapter has updated the database and the list.
     */
    private SlideView.ViewOnclickListener listener;

    public WholeSlideAdapter(Context context, List<WholeHistorySelected> list,
                             SlideView.ViewOnclickListener listener) {
        this.context = context;
        this.wholeHistorySelectedList = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return wholeHistorySelectedList.size();
    }

    @Override
    public Object getItem(int position) {
        return wholeHistorySelectedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(List<WholeHistorySelected> list) {
        this.wholeHistorySelectedList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored, so every call inflates a new row and wraps it in a new
        // SlideView.
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder = new ViewHolder();
        View view = inflater.inflate(R.layout.item_acceptance_slide, null);
        viewHolder.setFileName((TextView) view.findViewById(R.id.tv_filename));
        viewHolder.setTestTime((TextView) view.findViewById(R.id.tv_time));
        viewHolder.getFileName().setText(wholeHistorySelectedList.get(position).getMarkerTitle().getPicName());
        viewHolder.getTestTime().setText(wholeHistorySelectedList.get(position).getTime());
        Resources res = context.getResources();
        // The row position is given to SlideView, which passes it back in the editclick and
        // deletelick callbacks.
        mSlideView = new SlideView(context, res, view, position, this);
        return mSlideView;
    }

    @Override
    public void editclick(int position) {

    }

    @Override
    public void deletelick(int position) {
        // The database delete reads the record by position, so it must run before the list
        // removal. Example: deleting position 1 of [A, B, C] removes B's title, leaves [A, C] and
        // calls listener.deletelick(1).
        MarkerTitleDao markerTitleDao = new MarkerTitleDao(context);
        markerTitleDao.deleteTitleById(wholeHistorySelectedList.get(position).getMarkerTitle());
        // 删除记录
        wholeHistorySelectedList.remove(position);
        listener.deletelick(position);

    }

    /**
     * Holds the two text views only while getView builds a row; it is not stored in the view's
     * tag.
     */
    private class ViewHolder {

        private TextView fileName;

        private TextView testTime;

        public TextView getFileName() {
            return fileName;
        }

        public void setFileName(TextView fileName) {
            this.fileName = fileName;
        }

        public TextView getTestTime() {
            return testTime;
        }

        public void setTestTime(TextView testTime) {
            this.testTime = testTime;
        }

    }

}
