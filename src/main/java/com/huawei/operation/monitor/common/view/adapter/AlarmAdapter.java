/*
 * Feeds a swipe-to-expand alarm list whose row 0 is a header showing alarm counts by severity and
 * whose other rows each show one AlarmBean, so list position p maps to mData index p - 1. Callers
 * replace the list with resetAllAlarmInfos, append with addMoreAlarmInfos and drop an alarm by
 * serial number with removeAlarmInfoBySn, and each of these refreshes the list. During binding,
 * setData sends row 0 to a ColumnHolder and other rows to an ItemHolder, each cached as a view tag
 * under its own key. Tapping a row's device name opens the wired device detail screen, and tapping
 * its clean control hands that alarm to the registered OnAlarmCleanListener.
 */
package com.huawei.operation.monitor.common.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.huawei.campus.mobile.widget.swipe.BaseSwipeAdapterWithHead;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.AlarmBean;
import com.huawei.operation.monitor.common.bean.AlarmCountBean;
import com.huawei.operation.monitor.common.view.fragment.OnAlarmCleanListener;
import com.huawei.operation.monitor.wired.view.activity.WiredDeviceDetail;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "ViewTag"})
public class AlarmAdapter extends BaseSwipeAdapterWithHead {
    private static final int NUM_TWO = 2;
    protected final Context mContext;
    protected final LayoutInflater template;
    // Alarms shown below the header; the alarm at index i appears at list position i + 1.
    private final List<AlarmBean> mData = new ArrayList<AlarmBean>();
    // Starts as a freshly constructed bean so the header never binds against null before
    // setAlarmCountBean is called.
    private AlarmCountBean alarmCountBean = new AlarmCountBean();
    private OnAlarmCleanListener onAlarmCleanListener;

    public AlarmAdapter(Context context) {
        mContext = context;
        template = LayoutInflater.from(context);
    }

    // Only swaps the reference and does not refresh; the new counts reach the screen the next time
    // row 0 is bound.
    public void setAlarmCountBean(AlarmCountBean acBean) {
        this.alarmCountBean = acBean;
    }

    @Override
    public int getCount() {
        // Adds one row for the header, and an empty list still reports two rows, the header plus
        // one more; for example 3 alarms give 4 rows and 0 alarms give 2.
        return mData.isEmpty() ? NUM_TWO : mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the header counts, and any other position p reads mData[p - 1]; for
        // example, position 3 returns the third alarm.
        return position == 0 ? alarmCountBean : mData.get(position - 1);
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
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // here.
        return template.inflate(R.layout.alarm_item, null);
    }

    @Override
    public void setData(int position, View convertView) {
        if (position == 0) {
            this.setHeadData(convertView);
        } else {
            this.setItemData(position, convertView);
        }
    }

    private void setHeadData(View convertView) {
        // The header holder is cached under the numone key and the item holder under numtwo, so
        // each kind of holder is looked up under its own key and is never cast from the other's
        // tag.
        if (convertView.getTag(R.id.numone) == null) {
            AlarmAdapter.ColumnHolder columnHolder = new AlarmAdapter.ColumnHolder(convertView, this.alarmCountBean);
            convertView.setTag(R.id.numone, columnHolder);
        } else {
            AlarmAdapter.ColumnHolder columnHolder = (AlarmAdapter.ColumnHolder) convertView.getTag(R.id.numone);
            columnHolder.updateView(this.alarmCountBean);
        }

    }

    private void setItemData(int position, View convertView) {
        AlarmBean alarmBean = this.mData.get(position - 1);
        AlarmAdapter.ItemHolder itemHolder;
        // The first bind of this view builds the holder, which also fills it; later binds reuse
        // the cached holder and only refill its texts.
        if (convertView.getTag(R.id.numtwo) == null) {
            itemHolder = new AlarmAdapter.ItemHolder(convertView, alarmBean);
            convertView.setTag(R.id.numtwo, itemHolder);
        } else {
            itemHolder = (AlarmAdapter.ItemHolder) convertView.getTag(R.id.numtwo);
            itemHolder.updateView(convertView, alarmBean);
        }
        // Listeners are rebuilt on every bind because a recycled view may now show a different
        // position; each one captures the current list position and turns it into mData index
        // position - 1 when clicked.
        itemHolder.cleanAlarm.setOnClickListener(new AlarmAdapter.AlarmItemListener(position));
        itemHolder.devicename.setOnClickListener(new AlarmAdapter.AlarmItemListener(position));
    }

    @Override
    public View setNoData(View convertView) {
        View view;
        // The placeholder view stores itself as its own tag, so a convertView that carries that
        // tag is returned as-is instead of being inflated again.
        if (convertView != null && convertView.getTag(R.id.nodata) != null) {
            view = (View) convertView.getTag(R.id.nodata);
        } else {
            view = template.inflate(R.layout.nodata_background_layout, null);
            LinearLayout ly = (LinearLayout) view.findViewById(R.id.base_nodata_background_ly);
            // Sets the placeholder block's height to 380 through DisplayUtil; the detail adapter
            // uses 150 for the same layout.
            DisplayUtil.setHeight(ly, 380, mContext);
            view.setTag(R.id.nodata, view);
        }
        return view;
    }

    @Override
    public View setLoadingData(View convertView) {
        View view;
        // Uses the same self-tag reuse as setNoData, but under the loading key, so the two
        // placeholders are never confused.
        if (convertView != null && convertView.getTag(R.id.loading) != null) {
            view = (View) convertView.getTag(R.id.loading);
        } else {
            view = template.inflate(R.layout.loading_background_layout, null);
            LinearLayout ly = (LinearLayout) view.findViewById(R.id.base_loading_background_ly);
            DisplayUtil.setHeight(ly, 380, mContext);
            view.setTag(R.id.loading, view);
        }
        return view;
    }

    // Copies the given alarms instead of keeping the caller's list, so later changes to that list
    // do not reach the adapter; an empty list leaves only the header and the extra row.
    public void resetAllAlarmInfos(List<AlarmBean> alarmList) {
        this.mData.clear();
        if (!CollectionUtil.isEmpty(alarmList)) {
            this.mData.addAll(alarmList);
        }
        this.notifyDataSetChanged();
    }

    // Removes only the first alarm whose serial number equals sn, sets the base class's total size
    // to the new count and refreshes. sn must be non-null because equals is called on it. The list
    // is refreshed even when nothing matches.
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

    // Appends after the alarms already held and keeps their order; for example, 20 held plus 10
    // new fill positions 1 to 30 after the header.
    public void addMoreAlarmInfos(List<AlarmBean> alarmList) {
        if (!CollectionUtil.isEmpty(alarmList)) {
            for (AlarmBean alarmBean : alarmList) {
                this.mData.add(alarmBean);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getHeadView() {
        return template.inflate(R.layout.fragment_alarm_topview, null);
    }

    // Holds the header's four count views and writes the severity counts into them.
    private static class ColumnHolder {
        // top
        private final TextView criticalCountView;
        private final TextView majorCountView;
        private final TextView minorCountView;
        private final TextView tipsCountView;

        public ColumnHolder(View view, AlarmCountBean alarmCountBean) {
            this.criticalCountView = (TextView) view.findViewById(R.id.alarm_critical_count);
            this.majorCountView = (TextView) view.findViewById(R.id.alarm_major_count);
            this.minorCountView = (TextView) view.findViewById(R.id.alarm_minor_count);
            this.tipsCountView = (TextView) view.findViewById(R.id.alarm_tips_count);
            this.updateView(alarmCountBean);
        }

        private void updateView(AlarmCountBean bean) {
            // All four views are written only when the critical count view exists in the layout;
            // the minor view shows the warning count and the tips view shows the notice count.
            if (this.criticalCountView != null) {
                this.criticalCountView.setText(String.valueOf(bean.getCritical()));
                this.majorCountView.setText(String.valueOf(bean.getMajor()));
                this.minorCountView.setText(String.valueOf(bean.getWarning()));
                this.tipsCountView.setText(String.valueOf(bean.getNotice()));
            }
        }
    }

    // Caches one alarm row's text views so that rebinding a recycled row refills them without
    // looking them up again.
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
            // The alarm time field shows the clear date passed to stampToString as stored, while
            // the occurrence time goes through getStandardDate.
            this.alarmtime.setText(TimeUtil.stampToString(alarmBean.getClearDate()));
            this.id.setText(String.valueOf(alarmBean.getAlarmID()));
            this.devicename.setText(alarmBean.getDeviceName());
            this.objectInstance.setText(alarmBean.getObjectInstance());
            this.additionalInformation.setText(alarmBean.getAdditionalInformation());
            this.sugesstion.setText(alarmBean.getSuggestion());
        }

        private void setAlarmDraw(int alarmLevel) {
            // 添加Drawable左侧图标
            Drawable drawable;
            // Level 1 maps to the critical icon, 2 to major and 3 to minor; any other value,
            // including 0 or a negative level, falls back to the tips icon.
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
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set
            // first; here they span its minimum width and height, and the icon sits left of the
            // name.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.name.setCompoundDrawables(drawable, null, null, null);
        }
    }

    // Click handler tied to one list position; it looks up the alarm in mData only when clicked,
    // so the alarm is whatever sits at that index at that moment.
    private class AlarmItemListener implements View.OnClickListener {
        private final int position;

        AlarmItemListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // A tap on the device name opens WiredDeviceDetail with the alarm's serial number
            // under the DeviceSn extra.
            if (viewId == R.id.alarm_devicename) {
                String deviceSn = mData.get(position - 1).getSn();
                Intent intent = new Intent(mContext, WiredDeviceDetail.class);
                intent.putExtra("DeviceSn", deviceSn);
                mContext.startActivity(intent);
            } else if (viewId == R.id.alarm_clean) {
                // A clean tap with no registered listener does nothing.
                if (onAlarmCleanListener != null) {
                    onAlarmCleanListener.onAlarmClean(mData.get(position - 1));
                }
            }
        }
    }

    public void setOnAlarmCleanListener(OnAlarmCleanListener listener) {
        this.onAlarmCleanListener = listener;
    }
}
