/*
 * Shows traceroute output with one line per row, each row a single TextView filled from a list of
 * strings. getView recycles rows by keeping the TextView in a ViewHolder stored as the row's tag.
 * The list can be swapped with setList, which only replaces the reference.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.List;

public class TracerouteAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> resultInfos;

    /**
     * The list is kept by reference, so lines the caller appends show up once the list is redrawn.
     */
    public TracerouteAdapter(Context context, List<String> list) {

        mContext = context;
        resultInfos = list;
    }

    @Override
    public int getCount() {
        return resultInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return resultInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * No redraw happens here; callers must call notifyDataSetChanged after setList for the new
     * lines to appear.
     */
    public void setList(List<String> list) {
        this.resultInfos = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The TextView is inflated and looked up only for a new row; a recycled row reuses the
        // TextView from its tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_traceroute, null);
            holder.setIvTraceroute((TextView) convertView.findViewById(R.id.iv_traceroute));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String content = resultInfos.get(position).toString();
        // An empty line clears the text, so a recycled row does not go on showing the text of an
        // earlier line.
        if (!StringUtils.isEmpty(content)) {
            holder.getIvTraceroute().setText(content);
        } else {
            holder.getIvTraceroute().setText("");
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
