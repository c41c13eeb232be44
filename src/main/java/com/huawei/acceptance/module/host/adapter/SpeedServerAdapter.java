/*
 * Adapts a list of ServerModel to rows showing name, sponsor with a "Host by: " prefix, and
 * distance. Rows are recycled through a SpeedServerViewHolder kept in the view tag.
 * ChooseServerActivity supplies the list and later swaps it through setArray.
 */
package com.huawei.acceptance.module.host.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.ServerModel;

import java.util.ArrayList;
import java.util.List;

public class SpeedServerAdapter extends BaseAdapter
{
    private Context context;
    
    private List<ServerModel> array = new ArrayList<ServerModel>(16);
    
    public SpeedServerAdapter(Context context, List<ServerModel> array)
    {
        this.context = context;
        this.array = array;
    }
    
    @Override
    public int getCount()
    {
        // A null list from the caller is replaced by an empty one, so the list shows no rows
        // instead of failing on size().
        if (array == null)
        {
            array = new ArrayList<ServerModel>(16);
        }
        return array.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return array.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Does not refresh the rows itself; ChooseServerActivity calls notifyDataSetChanged right
     * after it.
     */
    public void setArray(List<ServerModel> array)
    {
        this.array = array;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SpeedServerViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_server_list, null);
            viewHolder = new SpeedServerViewHolder();
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (SpeedServerViewHolder)convertView.getTag();
        }
        
        ServerModel model = array.get(position);
        // The holder's views are looked up again on every bind, so a recycled row is filled the
        // same way as a fresh one.
        viewHolder.setNameView((TextView)convertView.findViewById(R.id.name_view));
        viewHolder.setSponsorView((TextView)convertView.findViewById(R.id.sponsor_view));
        viewHolder.setDistanceView((TextView)convertView.findViewById(R.id.distance_view));
        
        viewHolder.getNameView().setText(model.getName());
        viewHolder.getSponsorView().setText("Host by: " + model.getSponsor());
        viewHolder.getDistanceView().setText(model.getDistance());
        return convertView;
    }
    
}
