/*
 * ListView that inserts an empty placeholder header when constructed and an empty footer on the
 * first setAdapter call. Item clicks go on to the OnListItemClickListener defined here. The list
 * registers itself as its own item click listener, so every click reaches onItemClick. onItemClick
 * forwards the click only after setItemClickable(true) has been called and when
 * ClickUtil.isFastDoubleClick returns false.
 */
package com.huawei.campus.mobile.widget.refreshlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.campus.mobile.common.util.ClickUtil;

/**
 * 拓展的listview
 */
public class PullToRefreshMListViewMyList extends ListView implements AdapterView.OnItemClickListener
{
    
    private final Context mContext;
    
    private OnListItemClickListener listener;
    
    /**
     * Each constructor calls initView once, and this flag is cleared there, so one placeholder
     * header is added per instance.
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
    
    public PullToRefreshMListViewMyList(final Context context)
    {
        super(context);
        mContext = context;
        
        initView();
    }
    
    public PullToRefreshMListViewMyList(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        
        initView();
    }
    
    public PullToRefreshMListViewMyList(final Context context, final AttributeSet attrs, final int defStyle)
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
    public void setAdapter(ListAdapter adapter)
    {
        // 首次设置适配器时添加一个底部view
        if (firstSetAdapter)
        {
            // The flag is cleared after the first call, so later setAdapter calls do not stack
            // extra footers.
            View vFoot = new View(mContext);
            addFooterView(vFoot);
            firstSetAdapter = false;
        }
        super.setAdapter(adapter);
    }
    
    /**
     * Positions include header views. With only the placeholder header, the first data item
     * arrives as position 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Defaults to false, so clicks are ignored until setItemClickable(true) is called.
        if (itemClickable)
        {
            if (ClickUtil.isFastDoubleClick())
            {
                return;
            }
            
            if (listener != null)
            {
                listener.onListItemClick(parent, view, position, id);
            }
        }
    }
    
    public void setItemClickable(boolean clickable)
    {
        itemClickable = clickable;
    }
    
    public void setOnListItemClickListener(OnListItemClickListener l)
    {
        listener = l;
    }
    
    /**
     * Gets the same arguments as AdapterView.OnItemClickListener, but only for clicks that pass
     * the clickable and double-click checks. PullToRefreshExpandListViewList uses it as well.
     */
    public interface OnListItemClickListener
    {
        /**
         * listview item点击事件
         * @param parent AdapterView<?>
         * @param view View
         * @param position int
         * @param id long
         */
        void onListItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
