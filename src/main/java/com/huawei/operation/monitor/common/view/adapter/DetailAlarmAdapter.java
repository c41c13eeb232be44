/*
 * Feeds a swipe-to-expand list of alarms with no header row, so list position p is mData index p
 * directly. Callers load alarms with resetAllAlarmInfos, append with addMoreAlarmInfos and remove
 * one by serial number with removeAlarmInfoBySn, and each of these refreshes the list. setData
 * binds a row through an ItemHolder cached as a view tag, and the row's clean control passes its
 * alarm to the registered OnAlarmCleanListener. The empty and loading placeholders get a height of
 * 150 through DisplayUtil.
 */
package com.huawei.operation.monitor.common.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.TimeUtil;
import com.huawei.campus.mobile.widget.swipe.BaseSwipeAdapter;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.AlarmBean;
import com.huawei.operation.monitor.common.view.fragment.OnAlarmCleanListener;

import java.util.ArrayList;
import java.util.List;

public class DetailAlarmAdapter extends BaseSwipeAdapter {
    protected final Context mContext;
    protected final LayoutInflater template;
    /**
     * Alarms in display order; each index equals its list position.
     */
    private final List<AlarmBean> mData = new ArrayList<AlarmBean>();
    private OnAlarmCleanListener onAlarmCleanListener;

    public DetailAlarmAdapter(Context context) {
        mContext = context;
        template = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so 0 alarms give 1 row and 5 alarms give 5.
        return this.mData.isEmpty() ? 1 : this.mData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutId(int position) {
        return 0;
    }

    @Override
    public int getExpandLayoutId(int position) {
        return R.id.item_alarm_expand;
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        // Inflates through a new LayoutInflater taken from the context rather than the cached
        // template; the result is the same layout with a null parent.
        return LayoutInflater.from(mContext).inflate(R.layout.alarm_item, null);
    }


    @Override
    public void setData(int position, View convertView) {
        DetailAlarmAdapter.ItemHolder itemHolder;
        // The holder is cached under the numone key; the first bind builds and fills it, and later
        // binds refill it with the alarm at this position.
        if (convertView.getTag(R.id.numone) == null) {
            itemHolder = new DetailAlarmAdapter.ItemHolder(convertView, this.mData.get(position));
            convertView.setTag(R.id.numone, itemHolder);
        } else {
            itemHolder = (DetailAlarmAdapter.ItemHolder) convertView.getTag(R.id.numone);
            itemHolder.updateView(convertView, this.mData.get(position));
        }
        // Rebuilt on each bind so that a clean tap on a recycled view reports the alarm now at
        // this position; only the clean view gets a listener here.
        itemHolder.cleanAlarm.setOnClickListener(new AlarmItemListener(position));
    }

    @Override
    public View setNoData(View convertView) {
        View view;
        // Returns the cached placeholder when the convertView carries it as its own tag; otherwise
        // it inflates one and tags it with itself.
        if (convertView != null && convertView.getTag(R.id.nodata) != null) {
            view = (View) convertView.getTag(R.id.nodata);
        } else {
            view = template.inflate(R.layout.nodata_background_layout, null);
            LinearLayout ly = (LinearLayout) view.findViewById(R.id.base_nodata_background_ly);
            // Height 150 through DisplayUtil, smaller than the 380 used by the list with a header.
            DisplayUtil.setHeight(ly, 150, mContext);
            view.setTag(R.id.nodata, view);
        }
        return view;
    }

    @Override
    public View setLoadingData(View convertView) {
        View view;
        if (convertView != null && convertView.getTag(R.id.loading) != null) {
            view = (View) convertView.getTag(R.id.loading);
        } else {
            view = template.inflate(R.layout.loading_background_layout, null);
            LinearLayout ly = (LinearLayout) view.findViewById(R.id.base_loading_background_ly);
            DisplayUtil.setHeight(ly, 150, mContext);
            view.setTag(R.id.loading, view);
        }
        return view;
    }

    /**
     * Copies items by index into mData, so the caller's list is not kept; an empty input leaves
     * the list empty, which still reports one row.
     */
    public void resetAllAlarmInfos(List<AlarmBean> alarmList) {
        this.mData.clear();
        if (!CollectionUtil.isEmpty(alarmList)) {
            int count = alarmList.size();
            for (int i = 0; i < count; i++) {
                this.mData.add(alarmList.get(i));
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Drops the first alarm whose serial number equals sn, which must be non-null, updates the
     * base class's total size and refreshes. The list is refreshed even when nothing matches.
     */
    public void removeAlarmInfoBySn(String sn) {
        if (!mData.isEmpty()) {
            AlarmBean removeBean = null;
            for (AlarmBean bean : mData) {
                if (sn.equals(bean.getSn())) {
                    removeBean = bean;
                    break;
                }
            }
            if (removeBean != null) {
                mData.remove(removeBean);
                setTotalSize(this.mData.size());
                notifyDataSetChanged();
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Appends after the alarms already held, in input order, then refreshes.
     */
    public void addMoreAlarmInfos(List<AlarmBean> alarmList) {
        if (!CollectionUtil.isEmpty(alarmList)) {
            int count = alarmList.size();
            for (int i = 0; i < count; i++) {
                this.mData.add(alarmList.get(i));
            }
        }
        this.notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    private static class ItemHolder {
        private final TextView name;
        private final TextView occtime;
        private final TextView id;
        private final TextView devicename;

        private final TextView objectInstance;

        private final TextView additionalInformation;

        private final TextView sugesstion;
        private final TextView alarmtime;
        private final TextView cleanAlarm;

        public ItemHolder(View convertView, AlarmBean alarmBean) {

            this.name = (TextView) convertView.findViewById(R.id.alarm_name);
            this.occtime = (TextView) convertView.findViewById(R.id.alarm_occtime);
            this.id = (TextView) convertView.findViewById(R.id.alarm_id);
            this.devicename = (TextView) convertView.findViewById(R.id.alarm_devicename);
            this.objectInstance = (TextView) convertView.findViewById(R.id.alarm_objectInstance);
            this.additionalInformation = (TextView) convertView.findViewById(R.id.alarm_additionalInformation);
            this.sugesstion = (TextView) convertView.findViewById(R.id.alarm_sugesstion);
            this.alarmtime = (TextView) convertView.findViewById(R.id.alarm_time);
            this.cleanAlarm = (TextView) convertView.findViewById(R.id.alarm_clean);
            this.updateView(convertView, alarmBean);
        }

        public void updateView(View view, AlarmBean alarmBean) {
            this.setAlarmDraw(alarmBean.getAlarmLevel());
            this.name.setText(alarmBean.getAlarmName());
            this.occtime.setText(TimeUtil.getStandardDate(alarmBean.getOcctime()));
            // Both time fields are filled from the occurrence time (milliseconds), one as the time
            // since it occurred and one as a date; stampToString takes seconds.
            this.alarmtime.setText(TimeUtil.stampToString(alarmBean.getOcctime() / 1000));
            this.id.setText(String.valueOf(alarmBean.getAlarmID()));
            this.devicename.setText(alarmBean.getDeviceName());
            this.objectInstance.setText(alarmBean.getObjectInstance());
            this.additionalInformation.setText(alarmBean.getAdditionalInformation());
            this.sugesstion.setText(alarmBean.getSuggestion());
        }

        private void setAlarmDraw(int alarmLevel) {
            // 添加Drawable左侧图标
            Drawable drawable;
            // Level 1 gets the critical icon, 2 major and 3 minor; any other level falls back to
            // the tips icon.
            switch (alarmLevel) {
                case 1:
                    drawable = GetResourcesUtil.getDrawable(R.drawable.alarm_critical);
                    break;
                case 2:
                    drawable = GetResourcesUtil.getDrawable(R.drawable.alarm_major);
                    break;
                case 3:
                    drawable = GetResourcesUtil.getDrawable(R.drawable.alarm_minor);
                    break;
                default:
                    drawable = GetResourcesUtil.getDrawable(R.drawable.alarm_tips);
                    break;
            }
            // Bounds must be set before setCompoundDrawables, which uses them as given, to place
            // the icon left of the name.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.name.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Captures the bound position and looks up the alarm in mData only when clicked.
     */
    private class AlarmItemListener implements View.OnClickListener {
        private final int position;

        AlarmItemListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // Only the clean control is handled here; with no registered listener the tap is
            // ignored.
            if (viewId == R.id.alarm_clean) {
                if (onAlarmCleanListener != null) {
                    onAlarmCleanListener.onAlarmClean(mData.get(position));
                }
            }
        }
    }

    public void setOnAlarmCleanListener(OnAlarmCleanListener listener) {
        this.onAlarmCleanListener = listener;
    }
}
