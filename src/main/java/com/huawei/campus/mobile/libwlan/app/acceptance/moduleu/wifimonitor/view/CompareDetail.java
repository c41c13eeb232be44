/*
 * Shows one titled block of compare rows. setData copies the detail beans held by a
 * CompareItemBean into a list that backs the inner adapter, and an optional title shows above the
 * list. Each row shows an item name and a result, and the result's text color comes from the row's
 * status. Taps on the list are forwarded by position to the listener given to setListener. Each
 * constructor runs init first, so the views and adapter exist before setData or setListener is
 * called.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.CompareDetailBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.CompareItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发业务-单项组件
 *
 */
public class CompareDetail extends LinearLayout {
    private Context context;
    private View rootView;
    private TextView title;
    // 数据内容集合
    private List<CompareDetailBean> data = new ArrayList<>(16);
    // 数据content adapter
    private CompareDetailAdapter adapter;
    private FullListView listView;
    // 是否显示头部
    private boolean showHeader = false;

    /**
     * Row result colors are resolved from resources once in init, so getView does not look them up
     * for every row.
     */
    private int passColor;
    private int normalColor;
    private int failColor;
    private CompareDetailListener listener;

    /**
     * CompareDetailListener回调
     *
     */
    public interface CompareDetailListener {
        /**
         * onClick回调
         *
         * @param position 下标
         */
        void onClickListener(int position);
    }

    /**
     * 构造函数
     *
     * @param context  context
     */
    public CompareDetail(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * 构造函数
     *
     * @param context   context
     * @param attrs     attrs
     */
    public CompareDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 构造函数
     *
     * @param context   context
     * @param attrs     attrs
     * @param defStyle  defStyle
     */
    public CompareDetail(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 构造函数
     *
     * @param context       context
     * @param attrs         attrs
     * @param defStyleAttr  defStyleAttr
     * @param defStyleRes   defStyleRes
     */
    public CompareDetail(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        passColor = context.getColor(R.color.wifimonitor_compare_green);
        normalColor = context.getColor(R.color.wifimonitor_compare_orange);
        failColor = context.getColor(R.color.wifimonitor_compare_red);

        // Inflating with this as root attaches the layout to this view and returns this view, so
        // rootView is the component itself and the lookups below search its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.wifimonitor_compare_detail, this);
        title = rootView.findViewById(R.id.title);
        listView = rootView.findViewById(R.id.list_view);
        // The adapter reads the shared data list directly, so setData only has to refill that list
        // and notify.
        adapter = new CompareDetailAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 设置CompareDetail数据
     *
     * @param itemBean      CompareItemBean
     * @param isShowHeader  Boolean
     * @return boolean
     */
    public boolean setData(CompareItemBean itemBean, boolean isShowHeader) {
        // A null bean returns false and leaves the title, rows and showHeader as they were.
        // Otherwise the title is shown with the bean's title, or removed with GONE so it takes no
        // space, and true is returned.
        if (itemBean != null) {
            showHeader = isShowHeader;
            if (showHeader) {
                title.setVisibility(VISIBLE);
                title.setText(itemBean.getTitle());
            } else {
                title.setVisibility(GONE);
            }
            // CompareItemBean is used here as a collection of CompareDetailBean. Clearing first
            // replaces the rows instead of appending to those from an earlier call.
            data.clear();
            data.addAll(itemBean);
            // Without this notify the list keeps showing the old count and rows.
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Maps a row status to its result color: 0 gives passColor, 1 gives normalColor, 2 gives
     * failColor, and any other value gives 0, so status 3 returns 0.
     */
    private int getTextColor(int status) {
        int color = 0;
        switch (status) {
            case 0:
                // 成功
                color = passColor;
                break;
            case 1:
                // 一般
                color = normalColor;
                break;
            case 2:
                // 失败
                color = failColor;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * CompareDetailListener回调
     *
     * @param listener listener
     */
    public void setListener(CompareDetailListener listener) {
        // A null listener is ignored and any earlier one is kept. The click handler reads the
        // field at click time, so a later call swaps the target, and position is the row index
        // within this block's list.
        if (listener != null) {
            this.listener = listener;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CompareDetail.this.listener.onClickListener(position);
                }
            });
        }
    }

    private class CompareDetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CompareDetailBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                // Inflated with no parent, so the row is not attached here and the list adds the
                // returned view itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_comparedetail, null);
                viewHolder.item = convertView.findViewById(R.id.item);
                viewHolder.result = convertView.findViewById(R.id.result);
                // The holder is stored in the tag so a recycled row reuses its two TextViews
                // instead of searching for them again.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Every field is rebound on each call because a recycled row still shows the values of
            // the row it last displayed.
            viewHolder.item.setText(data.get(position).getItem());
            viewHolder.result.setText(data.get(position).getResult());
            viewHolder.result.setTextColor(getTextColor(data.get(position).getStatus()));
            return convertView;
        }

        private class ViewHolder {
            TextView item;
            TextView result;
        }
    }
}
