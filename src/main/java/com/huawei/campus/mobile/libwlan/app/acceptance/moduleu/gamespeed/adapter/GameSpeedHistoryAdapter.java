/*
 * Feeds a list widget with one row per GameSpeedTtileHistory, showing the linked title's timestamp
 * and a selection icon. The list and an edit-mode flag are the only state. Both setters replace
 * that state and call notifyDataSetChanged, so visible rows are rebuilt through getView. In edit
 * mode every row shows its icon and otherwise the icon is hidden, while the icon image always
 * follows the entry's selected flag.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GameSpeedHistoryAdapter extends BaseAdapter
{
    private List<GameSpeedTtileHistory> titleList = new ArrayList<>(16);
    private Context mContext;
    private boolean isEditMode = false;

    /**
     * constructor
     *
     * @param context context parameter
     * @param titleList titleList parameter
     */
    public GameSpeedHistoryAdapter(Context context, List<GameSpeedTtileHistory> titleList)
    {
        mContext = context;
        // The caller's list is kept by reference, so changes made to it outside the adapter appear
        // only on the next redraw or notify.
        this.titleList = titleList;
    }

    public void setTitleList(List<GameSpeedTtileHistory> titleList)
    {
        this.titleList = titleList;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEditMode)
    {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return titleList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are just positions, so they shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // Rows are recycled: a view is inflated and its child views are cached in a ViewHolder tag
        // only when no convertView is passed in.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_whole_update_list, null);
            viewHolder.selectedIv = (ImageView) convertView.findViewById(R.id.iv_selected);
            viewHolder.fileNameTV = (TextView) convertView.findViewById(R.id.tv_filename);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (isEditMode)
        {
           viewHolder.selectedIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIv.setVisibility(View.GONE);
        }
        // The selected flag chooses between the two mipmap icons, and the bitmap is decoded again
        // each time a row is bound.
        if (titleList.get(position).isSelected())
        {
            viewHolder.selectedIv.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.rember_select));
        }
        else
        {
            viewHolder.selectedIv.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.forget_select));
        }
        viewHolder.fileNameTV.setText(getTime(titleList.get(position).getTitle().getTime()));
        return convertView;
    }

    private String getTime(long timeString)
    {
        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The long is taken as epoch milliseconds and formatted in the device's default time zone,
        // so the same value prints differently across zones.
        return sp.format(timeString);
    }

    private static class ViewHolder
    {
        private ImageView selectedIv;

        private TextView fileNameTV;
    }
}
