/*
 * Feeds a list of strings into a ListView, one row per string, each row inflated from
 * item_inner_speed_test and showing the string in its one TextView. Rows are recycled: a
 * ViewHolder kept in the row's tag holds the TextView, so findViewById runs once per inflated row.
 * setList swaps in another list.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.List;

public class SpeedTestAdapter extends BaseAdapter {
    private List<String> apInfos;

    private Context mContext;

    public SpeedTestAdapter (Context context, List<String> list){
        mContext = context;
        apInfos = list;
    }

    @Override
    public int getCount() {
       return apInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return apInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only replaces the reference and does not refresh the view, so callers need
     * notifyDataSetChanged for the new list to show.
     */
    public void setList(List<String> list){
        this.apInfos =  list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // attached as the tag; otherwise the holder stored there earlier is read back.
        if(convertView == null ){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_inner_speed_test, null);
            holder.setIvTraceroute((TextView) convertView.findViewById(R.id.iv_traceroute));
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        String item = apInfos.get(position).toString();
        if (!StringUtils.isEmpty(item)) {
            holder.getIvTraceroute().setText(item);
        }
        return convertView;
    }
    private final class ViewHolder {
        private TextView ivTraceroute;

        public TextView getIvTraceroute() {
            return ivTraceroute;
        }

        public void setIvTraceroute(TextView ivTraceroute) {
            this.ivTraceroute = ivTraceroute;
        }
    }
}
