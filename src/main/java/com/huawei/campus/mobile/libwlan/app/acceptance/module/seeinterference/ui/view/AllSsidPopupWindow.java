/*
 * Drop-down popup listing SSID entries in a grid, with a close button and a select-all toggle. The
 * grid adapter is created once over ssidCountList, and notifyDataSetChanged refills that same list
 * and tells the adapter to redraw. Taps on a grid cell go to the adapter's onClick. The select-all
 * toggle updates both the adapter and the host activity through selectAllSsid, so the Context
 * passed in must be a SeeInterferenceActivity. Callers build the window once, feed it data, then
 * show it under an anchor view and dismiss it when done.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.SsidCount;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.view.adapter.GridViewAdapter;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AllSsidPopupWindow {
    private final Context context;

    private PopupWindow allSsidWindow;

    private GridView gridView;

    private GridViewAdapter gridViewAdapter;

    /**
     * Backing list for the grid; its contents are replaced in place and the field is never
     * reassigned, so the object given to the adapter at construction stays the same.
     */
    private List<SsidCount> ssidCountList = new ArrayList<>(16);

    public AllSsidPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Opens the popup below the anchor; does nothing when the anchor is null.
     */
    public void show(View anchor) {
        if (allSsidWindow != null && anchor != null) {
            allSsidWindow.showAsDropDown(anchor);
        }
    }

    public void refresh(List<SsidCount> ssidCounts) {

    }

    public void dismiss() {
        if (allSsidWindow != null) {
            allSsidWindow.dismiss();
        }
    }

    /**
     * Inflates dialog_allssid and sizes the window to wrap its content in width, with a fixed
     * height of 300 dp converted to pixels. It then wires the close, select-all and grid item
     * listeners.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_allssid, null);
        allSsidWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        allSsidWindow.setBackgroundDrawable(new BitmapDrawable());
        allSsidWindow.setHeight(DensityUtils.dp2px(context, 300.0F));
        allSsidWindow.setFocusable(true);
        allSsidWindow.setOutsideTouchable(false);
        // 实例化xml界面的相关控件，设置其相关属性
        ImageButton close = (ImageButton) layout.findViewById(R.id.allssid_close);
        gridView = (GridView) layout.findViewById(R.id.allssid_content);
        final TextView selectAll = (TextView) layout.findViewById(R.id.selectall);
        // The tag records the toggle state. "2" means everything is selected and the label offers
        // unselect-all; "1" means nothing is selected and the label offers select-all. It starts
        // at "2".
        selectAll.setTag("2");

        gridViewAdapter = new GridViewAdapter(context, ssidCountList);
        gridView.setAdapter(gridViewAdapter);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state. From "2" it clears all selections in the grid and the activity
                // and switches to "1"; from "1" it selects all and returns to "2". Any other tag
                // leaves everything unchanged.
                if ("2".equals(selectAll.getTag())) {
                    selectAll.setTag("1");
                    selectAll.setText(R.string.acceptance_history_select_all);
                    gridViewAdapter.selectAll(false);   // 取消选中
                    ((SeeInterferenceActivity) context).selectAllSsid(false);
                } else if ("1".equals(selectAll.getTag())) {
                    selectAll.setTag("2");
                    selectAll.setText(R.string.acceptance_seeinterfreence_unselectall);
                    gridViewAdapter.selectAll(true);    // 全选
                    ((SeeInterferenceActivity) context).selectAllSsid(true);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item selection logic is left to the adapter, which receives the position and the
                // tapped cell view.
                gridViewAdapter.onClick(position, view);
            }
        });
    }

    /**
     * @param ssidCountList 数据
     * @return void
     * @Description: 刷新数据集
     */
    public void notifyDataSetChanged(List<SsidCount> ssidCountList) {
        // Clears before copying so repeated calls replace rather than append; for example, two
        // calls with three entries each leave three entries, not six.
        this.ssidCountList.clear();
        this.ssidCountList.addAll(ssidCountList);
        gridViewAdapter.notifyDataSetChanged();
    }


}
