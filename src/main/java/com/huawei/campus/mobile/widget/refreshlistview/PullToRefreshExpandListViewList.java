/*
 * ExpandableListView that adds an empty placeholder header when constructed and an empty footer on
 * the first setAdapter call. Clicks on data rows go on to a
 * PullToRefreshMListViewMyList.OnListItemClickListener. performItemClick calls onItemClick for
 * positions between the headers and footers. onItemClick forwards the click only after
 * setItemClickable(true) has been called and when ClickUtil.isFastDoubleClick returns false.
 */
package com.huawei.campus.mobile.widget.refreshlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.huawei.campus.mobile.common.util.ClickUtil;

/**
 * 拓展的listview
 */
public class PullToRefreshExpandListViewList extends ExpandableListView implements AdapterView.OnItemClickListener
{

	private final Context mContext;
	
	
	private PullToRefreshMListViewMyList.OnListItemClickListener listener;
	
	/**
	 * Read once in initView and cleared at once, so each instance gets exactly one placeholder
	 * header.
	 */
	private boolean firstScreen = true;
	
	/**
	 * 是否设置过Adapter
	 */
	private boolean firstSetAdapter = true;
	
	/**
	 * 关注列表是否可点击
	 */
	private boolean itemClickable;
	
	public PullToRefreshExpandListViewList(final Context context)
	{
		super(context);
		mContext = context;
		
		initView();
	}

	public PullToRefreshExpandListViewList(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		
		  initView();
	}

	public PullToRefreshExpandListViewList(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
		initView();
        
	}

    private void initView()
    {
		// 添加listView监听事件
		setOnItemClickListener(this);
		
		// 首次加载listview 添加一个没用的head
		if (firstScreen)
		{
            firstScreen = false;
            final View v = new View(mContext);
            addHeaderView(v);
        }
    }
    
	@SuppressLint("ResourceAsColor")
	@Override
	public void setAdapter(ExpandableListAdapter adapter)
	{
		// 首次设置适配器时添加一个底部view
		if(firstSetAdapter)
		{
	        View vFoot = new View(mContext);
	        addFooterView(vFoot);
	        firstSetAdapter = false;
		}
		super.setAdapter(adapter);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean performItemClick(View v, int position, long id)
	{
		// 分组和子项的点击不会经过onItemClick，这里转交给列表监听
		final boolean isRow = position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
		// The base click runs first, and its result is returned unchanged whatever the listener
		// does.
		final boolean handled = super.performItemClick(v, position, id);
		if (isRow)
		{
			onItemClick(this, v, position, id);
		}
		return handled;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id)
	{
		if(itemClickable)
		{
			// Drops the click when ClickUtil.isFastDoubleClick returns true, before the listener
			// is reached.
			if (ClickUtil.isFastDoubleClick())
			{
				return;
			}
			
			if(listener != null)
			{
				listener.onListItemClick(parent, view, position, id);
			}
		}
	}
	
	public void setItemClickable(boolean clickable)
	{
		// Defaults to false, so onItemClick ignores every click until this is set to true.
		itemClickable = clickable;
	}
	
	public void setOnListItemClickListener(PullToRefreshMListViewMyList.OnListItemClickListener l)
	{
		listener = l;
	}
	
}
