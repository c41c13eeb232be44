/*
 * Drop-down popup that lists sort options and reports the chosen sort field and direction to a
 * PopupwinCallback. The caller constructs it with an Activity, calls init with the options, then
 * calls showPopupWindow, which toggles the popup open or closed. Showing dims the Activity window,
 * and the dismiss listener restores the saved alpha. A tap goes through doItemClick, which
 * rewrites checked and isDesc on the items list, refreshes the adapter that holds that same list,
 * fires the callback and dismisses.
 */
package com.huawei.campus.mobile.widget.orderpopupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 更多下拉框popwindow <br>
 *
 */
@SuppressLint("ViewConstructor")
public class OrderByPopupWindow extends PopupWindow {

    private static final String FALSE = "false";

    private static final String TRUE = "true";

    private int ypos;

    private int xpos;

    /**
     * The application context is used for inflation and resources; the Activity is used only for
     * its window.
     */
    private final Context mContext = GetResourcesUtil.getApplication();

    private final Activity activity;

    private final ListView lv;

    private final List<OrderItem> items = new ArrayList<OrderItem>();

    private OrderConditionItemAdapter adapter;

    /**
     * Index of the last tapped row; init scrolls the list to it. It starts at 0.
     */
    private int pos;

    /**
     * Window alpha saved by backgroundAlpha just before dimming, written back on dismiss.
     */
    private float privateAlpha;

    public OrderByPopupWindow(final Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局
        View popView = inflater.inflate(R.layout.base_popupwindow, null);
        lv = (ListView) popView.findViewById(R.id.lv);
        popView.setBackgroundColor(Color.WHITE);
        items.clear();
        // 给PopupWindow设置View
        setContentView(popView);

        // 给PopupWindow设置背景
        setBackgroundDrawable(new ColorDrawable(0));
        // 设置PopupWindow是否可以获取焦点
        setFocusable(true);
        // 设置PopupWindow是否可以点击外部
        setOutsideTouchable(true);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes both the dim flag and the alpha change that backgroundAlpha applied when
                // showing.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = privateAlpha;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * popwindow对外初始化接口 .
     *
     * @param mPopupwinCallback 回调接口
     * @param orderConditionItem popupwindow需要显示的数据
     */
    public void init(final PopupwinCallback mPopupwinCallback, List<OrderItem> orderConditionItem) {
        // The listener captures the callback from the latest init call, so calling init again
        // replaces where results go.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doItemClick(position, mPopupwinCallback);
            }
        });
        items.clear();
        items.addAll(orderConditionItem);
        // The width is the screen width in pixels; the height comes from popwinHeight in dp,
        // converted to pixels.
        xpos = mContext.getResources().getDisplayMetrics().widthPixels;
        ypos = (int) DisplayUtil.dp2px(mContext, popwinHeight(items));
        // The adapter is given this same items list, so edits made in doItemClick show up after
        // notifyDataSetChanged.
        adapter = new OrderConditionItemAdapter(items);
        lv.setAdapter(adapter);
        lv.setSelection(pos);
    }

    private void doItemClick(int position, PopupwinCallback mPopupwinCallback) {
        OrderItem item = items.get(position);

        int count = items.size();
        for (int i = 0; i < count; i++) {

            if (i == position) {
                // Tapping the row that is already checked flips its direction between "true" and
                // "false". Any other isDesc value is left alone.
                if (items.get(i).isChecked()) {

                    // 再次点击已选中项时切换升降序
                    if (StringUtil.assertEqual(items.get(i).getIsDesc(), TRUE)) {
                        items.get(i).setIsDesc(FALSE);
                    } else if (StringUtil.assertEqual(items.get(i).getIsDesc(), FALSE)) {
                        items.get(i).setIsDesc(TRUE);
                    }
                }
                items.get(i).setChecked(true);
            } else {
                // Every other row is unchecked and reset to "true", so a newly tapped row normally
                // keeps "true".
                items.get(i).setIsDesc(TRUE);
                items.get(i).setChecked(false);
            }
        }
        // 记录索引，即是否选中
        adapter.setSelectIndex(position);
        adapter.notifyDataSetChanged();
        String orderName = item.getAttr();
        String shortconditionName = mContext.getResources().getString(
                GetResourcesUtil.getStringId(item.getShortconditionName()));
        String isDesc = item.getIsDesc();
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("orderby", orderName);
        hashMap.put("desc", isDesc);
        hashMap.put("shortconditionName", shortconditionName);
        // The callback gets three keys: orderby holds the item's attr, desc holds its
        // "true"/"false" string, and shortconditionName holds the resolved label.
        mPopupwinCallback.queryCondition(hashMap);
        dismiss();
        pos = position;
    }

    private int popwinHeight(List<OrderItem> listItems) {
        // 40 dp per row, capped at 240 dp for six or more rows. Three items give 120 dp, and an
        // empty list gives 0.
        return 6 <= listItems.size() ? 240 : listItems.size() * 40;

    }

    /**
     * 自定义显示popwindow.
     *
     * @param view activity目前显示的视图，此popwindow就是显示在此view下面
     */
    public void showPopupWindow(final View view) {

        if (!isShowing()) {
            // The sizes come from the last init call, so init must run before the first show or
            // both are 0.
            setWidth(xpos);
            setHeight(ypos);
            showAsDropDown(view, xpos, 0);
            backgroundAlpha(0.8f);
        } else {
            dismiss();
        }
    }

    /**
     * .
     *
     * @param bgAlpha bg色
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The current alpha is stored before it is overwritten so the dismiss listener can restore
        // it.
        privateAlpha = lp.alpha;
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

}
