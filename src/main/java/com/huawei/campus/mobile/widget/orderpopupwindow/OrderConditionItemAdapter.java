/*
 * List adapter that draws each sort option's label and direction icon in the popup list. It reads
 * the list instance OrderByPopupWindow passes in, so changes made there appear after
 * notifyDataSetChanged. drawData styles a row from its checked flag and isDesc string, and getView
 * then applies the selected styling again for the row at mSelectIndex.
 */
package com.huawei.campus.mobile.widget.orderpopupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.campus.mobile.widget.R;

import java.util.List;

/**
 * Description: 更多下拉框listview适配器. <br>
 *
 */
@SuppressLint("NewApi")
public class OrderConditionItemAdapter extends BaseAdapter {

    private final List<OrderItem> items;

    private final Context mContext;

    /**
     * -1 matches no position until setSelectIndex is called.
     */
    private int mSelectIndex = -1;

    private final LayoutInflater inflater;

    public OrderConditionItemAdapter(List<OrderItem> items) {
        this.items = items;
        mContext = GetResourcesUtil.getApplication();
        inflater = LayoutInflater.from(mContext);
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.mSelectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderItem item = items.get(position);

        // Recycled rows are reused, so every style has to be set explicitly on each call or the
        // old row's style remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.base_ordercondition_item, null);
        }
        TextView orderCondition = (TextView) ViewHolder.get(convertView, R.id.base_ordercondition_item_text);
        ImageView orderDesc = (ImageView) ViewHolder.get(convertView, R.id.base_ordercondition_item_orderimg);
        drawData(orderCondition, orderDesc, item);
        // This overrides drawData for the row at mSelectIndex, giving it selected colours and
        // icons even if its checked flag is false.
        if (mSelectIndex == position && StringUtil.assertEqual(item.getIsDesc(), "true")) {
            // 设置选中效果
            orderCondition.setTextColor(mContext.getResources().getColor(R.color.select));
            orderDesc.setBackground(mContext.getResources().getDrawable(R.drawable.order_imgv_ico_esc_select));
        } else if (mSelectIndex == position && StringUtil.assertEqual(item.getIsDesc(), "false")) {
            // 设置选中效果
            orderCondition.setTextColor(mContext.getResources().getColor(R.color.select));
            orderDesc.setBackground(mContext.getResources().getDrawable(R.drawable.order_imgv_ico_desc_select));

        }
        return convertView;
    }

    private void drawData(TextView orderCondition, ImageView orderDesc, OrderItem item) {
        String conditionName = item.getShortconditionName();
        // The label text is the string resource whose name is the item's short condition name.
        orderCondition.setText(mContext.getResources().getString(GetResourcesUtil.getStringId(conditionName)));
        // The four branches cover checked or not with "true" or "false". If isDesc holds any other
        // value, nothing is set, and a recycled view keeps the colour and icon of the row it
        // showed before.
        if (item.isChecked() && "true".equals(item.getIsDesc())) {
            // 设置选中效果
            orderCondition.setTextColor(mContext.getResources().getColor(R.color.select));
            orderDesc.setBackground(mContext.getResources().getDrawable(R.drawable.order_imgv_ico_esc_select));
        } else if (item.isChecked() && "false".equals(item.getIsDesc())) {
            orderCondition.setTextColor(mContext.getResources().getColor(R.color.select));
            orderDesc.setBackground(mContext.getResources().getDrawable(R.drawable.order_imgv_ico_desc_select));
        } else if (!item.isChecked() && "true".equals(item.getIsDesc())) {
            orderCondition.setTextColor(mContext.getResources().getColor(R.color.normal));
            orderDesc.setBackground(mContext.getResources().getDrawable(R.drawable.order_imgv_ico_esc));
        } else if (!item.isChecked() && "false".equals(item.getIsDesc())) {
            orderCondition.setTextColor(mContext.getResources().getColor(R.color.normal));
            orderDesc.setBackground(mContext.getResources().getDrawable(R.drawable.order_imgv_ico_desc));
        }
    }
}
