/*
 * Lists WifiMonitorTitleHistory entries as rows, each with a time label, a scene icon and a
 * selection marker. The time and the scene type are read through each entry's title. The selection
 * marker is shown only in edit mode, and its image reflects the entry's selected flag. Replacing
 * the list or toggling edit mode stores the new value and then calls notifyDataSetChanged, so
 * visible rows rebind right away.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorTitleHistory;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorTitleHistoryAdapter extends BaseAdapter {

    private Context context;

    /**
     * The default empty list is replaced by the constructor argument, and later by setList.
     */
    private List<WifiMonitorTitleHistory> list = new ArrayList<>(16);

    /**
     * Starts false, so selection markers stay hidden until setEditMode(true) is called.
     */
    private boolean isEditMode = false;

    public WifiMonitorTitleHistoryAdapter(Context context, List<WifiMonitorTitleHistory> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Maps a scene type code to an icon by decoding the bitmap resource on each call. Codes pair
     * up as in the scene list, so 7 and 8 both give the medical icon. Type 0 falls to the default
     * custom icon here, unlike ScenesListAdapter, which shows the add icon for 0.
     */
    private void showIcon(int scenes, ViewHolder viewHolder) {
        switch (scenes) {
            // 办公园区
            case 1:
            case 2:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_office));
                break;
            // 酒店
            case 3:
            case 4:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_hotel));
                break;
            // 教育
            case 5:
            case 6:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_education));
                break;
            // 医疗
            case 7:
            case 8:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_medical));
                break;
            // 商超
            case 9:
            case 10:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_mall));
                break;
            // 高密度
            case 11:
            case 12:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_high_desity));
                break;
            // 展览中心
            case 13:
            case 14:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_exhibition));
                break;
            // 仓库
            case 15:
            case 16:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_waerhouse));
                break;
            // 机场
            case 17:
            case 18:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_airport));
                break;
            // 轨道交通
            case 19:
            case 20:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_rail));
                break;
            default:
                viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_scenes_custom));
                break;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The notify call makes the list view rebind visible rows against the new list at once.
     */
    public void setList(List<WifiMonitorTitleHistory> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Notifying forces getView to run again for visible rows, so their markers appear or hide
     * without any extra call from the caller.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches child views on the first bind, and reuses them from the tag when a
        // row is recycled.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_whole_update_list, null);
            viewHolder.selectedIv = (ImageView) contentView.findViewById(
                    R.id.iv_selected);
            viewHolder.fileNameTV = (TextView) contentView.findViewById(R.id.tv_filename);
            viewHolder.icon = (ImageView) contentView.findViewById(R.id.iv_icon);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        // Both branches set visibility because a recycled row may keep the state from an earlier
        // bind.
        if (isEditMode) {
            viewHolder.selectedIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIv.setVisibility(View.GONE);
        }
        // The marker image is chosen from the selected flag even outside edit mode. In that case
        // the marker is simply hidden.
        if (list.get(position).isSelected()) {
            viewHolder.selectedIv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.rember_select));
        } else {
            viewHolder.selectedIv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.forget_select));
        }
        // The row text is the title's time value. The icon then comes from the type nested in the
        // title's WifiMonitorTimes object.
        viewHolder.fileNameTV.setText(list.get(position).getTitle().getTime());
        showIcon(list.get(position).getTitle().getWifiMonitorTimes().getType(), viewHolder);
        return contentView;
    }

    /**
     * Static, so holders do not keep a reference to the adapter.
     */
    private static class ViewHolder {

        private ImageView selectedIv;

        private TextView fileNameTV;

        private ImageView icon;

    }
}
