/*
 * Lists speed-test servers, one row per ServerModel, showing its name, a "Host by: " line with its
 * sponsor, and its distance as text. getCount replaces a null list with an empty one, so an
 * adapter built or set with null shows no rows. getView inflates a row once and tags it with a
 * SpeedServerViewHolder. It still looks up the three text views on every call before filling them.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;

import java.util.ArrayList;
import java.util.List;

public class SpeedServerAdapter extends BaseAdapter {
    private Context context;

    private List<ServerModel> array = new ArrayList<ServerModel>(16);

    public SpeedServerAdapter(Context context, List<ServerModel> array) {

        super();

        this.context = context;
        this.array = array;

    }

    @Override
    public int getCount() {

        // A null list becomes a new empty list here, giving a count of zero, so the list view asks
        // getItem and getView for no positions.
        if (array == null) {
            array = new ArrayList<ServerModel>(16);
        }

        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setArray(List<ServerModel> array) {
        this.array = array;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpeedServerViewHolder viewHolder;
        if (null == convertView) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_server_list, null);

            viewHolder = new SpeedServerViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpeedServerViewHolder) convertView.getTag();
        }

        ServerModel model = array.get(position);

        viewHolder.setNameView((TextView) convertView.findViewById(R.id.name_view));
        viewHolder.setSponsorView((TextView) convertView.findViewById(R.id.sponsor_view));
        viewHolder.setDistanceView((TextView) convertView.findViewById(R.id.distance_view));
        
        viewHolder.getNameView().setText(model.getName());
        viewHolder.getSponsorView().setText("Host by: " + model.getSponsor());
        // Concatenating with an empty string makes the argument a String, so setText shows the
        // distance as text whatever its type.
        viewHolder.getDistanceView().setText("" + model.getDistance());

        return convertView;
    }
}
