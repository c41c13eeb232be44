/*
 * Shows a list of NewCommand entries as slidable rows and handles their edit and delete actions.
 * getView inflates item_conmmand, puts the command name in it and wraps it in a SlideView that
 * reports clicks back to this adapter with the row position. Edit starts
 * CreateOrEditConmmandAvtivity with the command id. Delete removes the command through
 * NewCommandDao, then from the list, then redraws. The list passed in is held by reference, so the
 * caller's list shrinks on each delete.
 */
package com.huawei.acceptance.module.pingandtracert.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.database.command.NewCommandDao;
import com.huawei.acceptance.model.conmmand.NewCommand;
import com.huawei.acceptance.module.pingandtracert.activity.CreateOrEditConmmandAvtivity;
import com.huawei.acceptance.view.sliderlistview.SlideView;

import java.util.List;

public class ConmmandListAdapter extends BaseAdapter implements SlideView.ViewOnclickListener{
	
	private SlideView mSlideView;
	private Context mContext;
	private List<NewCommand> mConmmandList;
	/**
	 * Replaced on every getView call, so it only refers to the most recently built row.
	 */
	private ConmmandHolder mHolder;
	private NewCommandDao dao;
	
	public ConmmandListAdapter(Context mContext, List<NewCommand> mConmmandList) {
		this.mContext = mContext;
		this.mConmmandList = mConmmandList;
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
		// Ids are positions, so the id of an entry shifts after a delete above it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mHolder = new ConmmandHolder();
		// A new row is inflated on each call and convertView is not used; the view returned is the
		// SlideView wrapper, not itemView.
		View itemView = inflater.inflate(R.layout.item_conmmand, null);
		mHolder.setmName((TextView)itemView.findViewById(R.id.conmmand_name));
		
		mHolder.getmName().setText(mConmmandList.get(position).getmName());//命令名称
		
		Resources r = mContext.getResources();
		
		// The SlideView carries the position and this adapter as listener, so its edit and delete
		// clicks arrive in editclick and deletelick with that index.
		mSlideView = new SlideView(mContext, r, itemView, position, this);
		
		return mSlideView;
	}

	@Override
	public void editclick(int position) {
		Intent i = new Intent(mContext, CreateOrEditConmmandAvtivity.class);
		// The "conmmandid" extra carries the NewCommand id for the activity to work on.
		i.putExtra("conmmandid", mConmmandList.get(position).getId());
		mContext.startActivity(i);
	}

	@Override
	public void deletelick(int position) {
		
		// The DAO delete runs first, while the item can still be read at position; after the
		// remove, later items move down one place, and notifyDataSetChanged rebuilds the rows so
		// each SlideView gets its new position.
		dao.deleteApFromTitle(mConmmandList.get(position));
		
		mConmmandList.remove(position);
		
		notifyDataSetChanged();
	}
	

}
