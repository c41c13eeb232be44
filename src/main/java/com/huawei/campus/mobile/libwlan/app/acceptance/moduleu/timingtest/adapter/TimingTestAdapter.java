/*
 * Adapter that lists timed tests, each row showing its time, its repeat rule and an on/off switch
 * image. getView maps type 2 to a weekday string built from the bean's week value. Type 1 gets the
 * every-day label, and any other type gets the once label. The switch image is chosen from the
 * open flag. Taps on the switch are passed, with the row position, to the Callback given to the
 * constructor, which decides what the toggle does; the adapter changes no data itself.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TimingTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.util.List;

public class TimingTestAdapter extends BaseAdapter {

    private Context context;
    private List<TimingTestBean> list;
    /**
     * Must be non-null, because the switch click calls it without a check.
     */
    private Callback callback;
    public TimingTestAdapter(Context context, List<TimingTestBean> list, Callback callback) {
        this.context = context;
        this.list = list;
        this.callback= callback;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        TimingTestBean timingTestBean = list.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.item_timing_test, null);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.iv_open = (ImageView) convertView.findViewById(R.id.iv_open);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_time.setText(timingTestBean.getTime());

        // Any type other than 1 or 2 is shown as once, for example 0.
        if (timingTestBean.getType() == 2) {//周
            viewHolder.tv_type.setText(Utility.getWeekStr(timingTestBean.getWeek()));
        } else if (timingTestBean.getType() == 1) {//每天
            viewHolder.tv_type.setText(GetRes.getString(R.string.every_day));
        } else {//仅一次
            viewHolder.tv_type.setText(GetRes.getString(R.string.once));
        }

        // A new listener is set on every bind and captures the current position. A recycled switch
        // therefore reports the row it shows now, not the row it showed before.
        viewHolder.iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.click(view, position);
            }
        });
        // An open value of 0 shows the off image. Any other value shows the on image.
        if (timingTestBean.getOpen() == 0) {
            viewHolder.iv_open.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.accept_switch_off));
        } else {
            viewHolder.iv_open.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.accept_switch_on));
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_time;
        private TextView tv_type;
        private ImageView iv_open;
    }

    /**
     * Receives the clicked switch view and the position of its row.
     */
    public interface Callback {
        void click(View v, int postion);
    }

}
