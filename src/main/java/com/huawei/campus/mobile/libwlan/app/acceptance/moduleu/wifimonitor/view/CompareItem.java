/*
 * Shows a list whose rows are each a CompareDetail block, one per CompareItemBean in the
 * CompareViewBean passed to setData. setData copies the beans into a shared list, sets the header
 * text and stores the showHeader flag. Every row hands that flag to its inner block, so the
 * block's title shows or hides. Taps inside any inner block reach the listener given to
 * setListener, carrying the tapped row's index within that inner block.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.CompareItemBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.CompareViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个标识符比较表组件
 *
 */
public class CompareItem extends LinearLayout {
    private static final String TAG = "CompareItem";
    private Context context;
    private TextView headerText;
    // 数据内容集合
    private List<CompareItemBean> data = new ArrayList<>(16);
    // 数据content adapter
    private CompareItemAdapter adapter;
    private FullListView listView;
    // 是否显示头部
    private boolean showHeader = false;

    /**
     * Read by the forwarding callbacks created in getView, so it must be set before any inner row
     * is tapped.
     */
    private CompareItemListener listener;

    /**
     * CompareItemListener回调
     *
     */
    public interface CompareItemListener {
        /**
         * onClick回调
         *
         * @param position 下标
         */
        void onItemClick(int position);
    }

    /**
     * 构造函数
     *
     * @param context   context
     */
    public CompareItem(Context context) {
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
    public CompareItem(Context context, @Nullable AttributeSet attrs) {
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
    public CompareItem(Context context, @Nullable AttributeSet attrs, int defStyle) {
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
    public CompareItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * The layout is attached to this view. The adapter is set once here and later refreshed
     * through the shared data list.
     */
    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.wifimonitor_compare_item, this);
        listView = v.findViewById(R.id.list_view);
        headerText = v.findViewById(R.id.header_text);
        adapter = new CompareItemAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Null or empty headers are skipped, so the header view keeps whatever text it showed before.
     * setData does not read the boolean result.
     */
    private boolean setHeaderText(String header) {
        if (header == null || header.isEmpty()) {
            return false;
        }
        headerText.setText(header);
        return true;
    }

    /**
     * 设置CompareItem回调
     *
     * @param listener  listener
     */
    public void setListener(CompareItemListener listener) {
        // A null listener is logged and ignored, and any listener set earlier is kept.
        if (listener == null) {
            Log.e(TAG, "setListener: listener is null.");
            return;
        }
        this.listener = listener;
    }

    /**
     * 设置CompareItem数据
     *
     * @param list          CompareViewBean
     * @param isShowHeader  Boolean
     * @return boolean
     */
    public boolean setData(CompareViewBean list, boolean isShowHeader) {
        // A null argument is logged and returns false with all state unchanged. Otherwise
        // showHeader must be stored before notifyDataSetChanged, because getView reads it when the
        // rows are rebound.
        if (list == null) {
            Log.e(TAG, "setData: list is null.");
            return false;
        }
        showHeader = isShowHeader;
        setHeaderText(list.getHeader());
        data.clear();
        // CompareViewBean is used here as a collection of CompareItemBean. Clearing first replaces
        // the rows rather than appending to them.
        data.addAll(list);
        adapter.notifyDataSetChanged();
        return true;
    }

    private class CompareItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CompareItemBean getItem(int position) {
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
                convertView = LayoutInflater.from(context).inflate(R.layout.item_compareitem, null);
                viewHolder.compareDetail = convertView.findViewById(R.id.compare_detail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Rebinding on each call is needed because a recycled row still holds the previous
            // item's details.
            viewHolder.compareDetail.setData(data.get(position), showHeader);
            // A new callback is set on every bind. It forwards only the inner row index, so a tap
            // on the second line of any item's block reports 1, whichever item it is in.
            viewHolder.compareDetail.setListener(new CompareDetail.CompareDetailListener() {
                @Override
                public void onClickListener(int detailPosition) {
                    listener.onItemClick(detailPosition);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            public CompareDetail compareDetail;
        }
    }
}
