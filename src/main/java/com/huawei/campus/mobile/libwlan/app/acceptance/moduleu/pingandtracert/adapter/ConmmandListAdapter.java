/*
 * Shows a list of NewCommand entries, each as a swipeable SlideView row whose text is the
 * command's name. The adapter passes itself to every SlideView as its click listener, so a row's
 * edit and delete actions call back into editclick and deletelick with that row's position. Edit
 * opens CreateOrEditConmmandAvtivity for the command. Delete removes the command from the database
 * through NewCommandDao and then from the list the adapter was given.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.command.NewCommandDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.conmmand.NewCommand;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.CreateOrEditConmmandAvtivity;
import com.huawei.campus.mobile.libwlan.commview.SlideView;

import java.util.List;

public class ConmmandListAdapter extends BaseAdapter implements SlideView.ViewOnclickListener {
    private Context mContext;
    private List<NewCommand> mConmmandList;
    private NewCommandDao dao;
    private ConmmandHolder mHolder;
    private SlideView mSlideView;

    public ConmmandListAdapter(Context context, List<NewCommand> conmmandList) {
        mContext = context;
        // The caller's list is kept by reference, so deletions in deletelick also shrink the
        // caller's list.
        mConmmandList = conmmandList;
        dao = new NewCommandDao(mContext);
    }

    @Override
    public int getCount() {
        return mConmmandList.size();
    }

    @Override
    public Object getItem(int position) {
        return mConmmandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new item row and wraps it in a new SlideView without using
        // convertView, so mHolder and mSlideView only ever point at the most recently built row.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mHolder = new ConmmandHolder();
        View view;
        view = inflater.inflate(R.layout.item_conmmand, null);
        mHolder.setmName((TextView) view.findViewById(R.id.conmmand_name));
        mHolder.getmName().setText(mConmmandList.get(position).getmName());
        // 重新设置布局
        Resources res = mContext.getResources();
        // The SlideView, not the inflated row, is what the list shows; it keeps the position given
        // here and reports it back through editclick or deletelick.
        mSlideView = new SlideView(mContext, res, view, position, this);
        return mSlideView;
    }

    @Override
    public void editclick(int position) {
        Intent intent = new Intent(mContext, CreateOrEditConmmandAvtivity.class);
        // Only the command's id travels in the intent, under the key "conmmandid".
        intent.putExtra("conmmandid", mConmmandList.get(position).getId());
        mContext.startActivity(intent);
    }

    @Override
    public void deletelick(int position) {
        // The database row is deleted first, while the entry is still at this position. Removing
        // it from the list then shifts later entries down by one, and notifyDataSetChanged
        // rebuilds the rows so each SlideView gets its new position. For example, deleting
        // position 1 of three items moves the old item 2 to position 1.
        dao.deleteApFromTitle(mConmmandList.get(position));
        mConmmandList.remove(position);
        notifyDataSetChanged();
    }
}
