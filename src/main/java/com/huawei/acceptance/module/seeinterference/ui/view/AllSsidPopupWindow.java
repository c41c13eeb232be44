/*
 * Builds a drop-down popup that lists all SSIDs in a grid and lets the user select or deselect
 * them one by one or all at once. The constructor inflates the layout and binds a GridViewAdapter
 * to the given list, so show only has to anchor the prepared window. The select-all toggle updates
 * both the adapter and the hosting activity, and the context must be a SeeInterferenceActivity for
 * that cast to work. refresh swaps in a new list and adapter, while notifyDataSetChanged covers
 * changes made to the current list in place.
 */
package com.huawei.acceptance.module.seeinterference.ui.view;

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

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.SsidCount;
import com.huawei.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.acceptance.module.seeinterference.ui.view.adapter.GridViewAdapter;
import com.huawei.acceptance.util.densityutil.DensityUtils;

import java.util.List;

/**
 * 全部SSID的pop.
 */
public class AllSsidPopupWindow {
    private final Context context;
    /**
     * Created once in initView and kept for the life of this object, so show and dismiss reuse the
     * same window.
     */
    private PopupWindow allSsidWindow;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private List<SsidCount> ssidCountList;

    /**
     * 构造.
     * 
     * @param context
     *            上下文
     * @param list
     *            全部SSID
     */
    public AllSsidPopupWindow(final Context context,List<SsidCount> list) {
        this.context = context;
        this.ssidCountList =list;
        initView();
    }

    /**
     * 开启.
     * 
     * @param view
     *            view
     */
    public void show(View view) {
        // The null check only guards the call; initView always sets the window during
        // construction.
        if (allSsidWindow != null) {
            allSsidWindow.showAsDropDown(view);
        }
    }

    /**
     * 关闭.
     */
    public void dismiss() {
        if (allSsidWindow != null) {
            allSsidWindow.dismiss();
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_allssid, null);
        allSsidWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        allSsidWindow.setBackgroundDrawable(new BitmapDrawable());
        // The width wraps the grid's content while the height is fixed at 300 dp converted to
        // pixels, so longer lists scroll inside the grid.
        allSsidWindow.setHeight(DensityUtils.dp2px(context, 300f));
        allSsidWindow.setFocusable(true);
        allSsidWindow.setOutsideTouchable(false);
        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.allssid_close);
        gridView = (GridView) view.findViewById(R.id.allssid_content);
        final TextView selectAll = (TextView) view.findViewById(R.id.selectall);
        // The tag records the toggle state: "2" means everything is selected and the button offers
        // to unselect, "1" means nothing is selected and it offers to select all.
        selectAll.setTag("2");
        gridViewAdapter = new GridViewAdapter(context, ssidCountList);
        gridView.setAdapter(gridViewAdapter);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each click flips the tag and label, then applies the new state first to the
                // adapter and then to the activity. For example, a click on "2" sets "1" and
                // deselects every SSID.
                if ("2".equals(selectAll.getTag())){
                    selectAll.setTag("1");
                    selectAll.setText(R.string.acceptance_seeinterfreence_selectall);
                    gridViewAdapter.selectAll(false);
                    ((SeeInterferenceActivity)context).selectAllSsid(false);
                }else if ("1".equals(selectAll.getTag())){
                    selectAll.setTag("2");
                    selectAll.setText(R.string.acceptance_seeinterfreence_unselectall);
                    gridViewAdapter.selectAll(true);
                    ((SeeInterferenceActivity)context).selectAllSsid(true);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // The adapter handles the per-cell toggle itself, using the clicked position and
                // the cell's view.
                gridViewAdapter.onClick(position,view);
            }});
    }

    /**
     * Use this when the current list has been changed in place; a list that was replaced needs
     * refresh instead.
     */
    public void notifyDataSetChanged(){
        gridViewAdapter.notifyDataSetChanged();
    }

    public void refresh(List<SsidCount> ssidCountList) {
        // The field is replaced and a new adapter is bound so the grid shows the new data.
        this.ssidCountList = ssidCountList;
        gridViewAdapter = new GridViewAdapter(context, this.ssidCountList);
        gridView.setAdapter(gridViewAdapter);
    }
}
