/*
 * Feeds a wireless security list: position 0 is a header with attack-source and illegal-device
 * tabs, count labels and an attack filter label, and each later position shows one WirelessSecBean
 * as its MAC, attack type and attacked device name. The adapter handles all clicks itself. The
 * tabs swap their selected backgrounds, the filter label drops a popup of four attack-type
 * checkboxes, and a row's location icon opens DeviceLocation. datas has no initial value, so
 * setDatas must supply a list before the list view calls getCount.
 */
package com.huawei.operation.monitor.wireless.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.view.activity.DeviceLocation;
import com.huawei.operation.monitor.wireless.bean.WirelessSecBean;

import java.util.List;

public class WirelessSecAdapter extends BaseAdapter implements View.OnClickListener {
    private static final int TWO = 2;
    private final Activity activity;
    private final LayoutInflater inflater;
    private TextView confirm;
    private TextView cancel;

    private TextView textView;
    private View emptyView;

    private CheckBox weekAttack;
    private CheckBox spoofAttack;
    private CheckBox floodAttack;
    private CheckBox violenceAttack;

    private LinearLayout layoutAttack;
    private LinearLayout layoutIllegal;
    private PopupWindow filterPopWindow;

    /**
     * Rows after the header; getView reads datas.get(position - 1).
     */
    private List<WirelessSecBean> datas;

    public WirelessSecAdapter(Activity cont) {
        activity = cont;
        inflater = LayoutInflater.from(cont);
    }

    @Override
    public int getCount() {
        // An empty list gives a count of 1, the header only; otherwise it is the header plus each
        // item, e.g. 5 items give 6.
        return datas.isEmpty() ? 1 : datas.size() + 1 ;
    }

    @Override
    public Object getItem(int position) {
        // Indexes datas by the position as given: 0 to size - 1 return an item, and anything else
        // returns null.
        return position >= 0 && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private View getNoDateView() {
        View convertView;
        convertView = inflater.inflate(R.layout.nodata_background_layout, null);
        LinearLayout ly = (LinearLayout) convertView.findViewById(R.id.base_nodata_background_ly);
        DisplayUtil.setHeight(ly, 380, activity);

        return convertView;
    }

    public List<WirelessSecBean> getDatas() {
        return datas;
    }

    public void setDatas(List<WirelessSecBean> datas) {
        this.datas = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The header is rebound on every call: views are looked up again, listeners reattached and
        // a new popup built, so the fields point at the header drawn last.
        if (position == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.monitor_wirelesssec_title_item, null);
            }

            TextView attackNum = (TextView) convertView.findViewById(R.id.monitor_wirelesssec_attacksrc_num);
            TextView illegalNum = (TextView) convertView.findViewById(R.id.monitor_wirelesssec_illegaldevice_num);
            textView = (TextView) convertView.findViewById(R.id.monitor_attackfilter);
            layoutAttack = (LinearLayout) convertView.findViewById(R.id.monitor_wirelesssec_attacksrc_tab);
            layoutIllegal = (LinearLayout) convertView.findViewById(R.id.monitor_wirelesssec_illegaldevice_tab);

            layoutAttack.setOnClickListener(this);
            layoutIllegal.setOnClickListener(this);
            textView.setOnClickListener(this);

            attackNum.setText("28");
            illegalNum.setText("120");
            initFilterPop();
        } else {
            // Rows start at position 1, so index i is one less than the position.
            int i = position - 1;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.monitor_wirelesssec_list_item, null);
            }
            if (datas.isEmpty()) {
                getNoDateView();
            } else {
                TextView name = (TextView) convertView.findViewById(R.id.wirelesssec_attackname);
                TextView text1 = (TextView) convertView.findViewById(R.id.wirelesssec_text1);
                TextView text2 = (TextView) convertView.findViewById(R.id.wirelesssec_text2);
                ImageView location = (ImageView) convertView.findViewById(R.id.wirelesssec_location);
                // The location icon is handled in onClick by its id alone, so every row's icon
                // does the same thing.
                location.setOnClickListener(this);
                name.setText(datas.get(i).getMac());
                text1.setText(getAttackType(datas.get(i).getAttackType()));
                text2.setText(GetResourcesUtil.getString(R.string.monitor_attackedap)
                        + ":" + datas.get(i).getDeviceName());
            }
        }

        return convertView;
    }

    @SuppressLint("InflateParams")
    private void initFilterPop() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.monitor_filter_popup,
                null);
        confirm = (TextView) popView.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        cancel = (TextView) popView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        emptyView = popView.findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);

        // Checkbox order is monitor_weekattack, monitor_spoofattack, monitor_floodattack,
        // monitor_violenceattack; the third and fourth are made visible here.
        weekAttack = (CheckBox) popView.findViewById(R.id.monitor_checkbox1);
        weekAttack.setText(GetResourcesUtil.getString(R.string.monitor_weekattack));

        spoofAttack = (CheckBox) popView.findViewById(R.id.monitor_checkbox2);
        spoofAttack.setText(GetResourcesUtil.getString(R.string.monitor_spoofattack));

        floodAttack = (CheckBox) popView.findViewById(R.id.monitor_checkbox3);
        floodAttack.setVisibility(View.VISIBLE);
        floodAttack.setText(GetResourcesUtil.getString(R.string.monitor_floodattack));

        violenceAttack = (CheckBox) popView.findViewById(R.id.monitor_checkbox4);
        violenceAttack.setVisibility(View.VISIBLE);
        violenceAttack.setText(GetResourcesUtil.getString(R.string.monitor_violenceattack));

        // Popup fills the screen in both directions, and is focusable with outside touches enabled
        // and a background drawable set.
        filterPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        filterPopWindow.setFocusable(true);
        filterPopWindow.setOutsideTouchable(true);

        filterPopWindow.setBackgroundDrawable(GetResourcesUtil.getDrawable(R.drawable.empty));
    }

    /**
     * Maps attack codes to labels: 0 to monitor_weekattack, 1 to monitor_floodattack, 2 to
     * monitor_spoofattack, and any other value to monitor_violenceattack, e.g. 7 shows the
     * violence label.
     */
    private CharSequence getAttackType(int attackType) {
        String string;
        switch (attackType) {
            case 0:
                string = GetResourcesUtil.getString(R.string.monitor_weekattack);
                break;
            case 1:
                string = GetResourcesUtil.getString(R.string.monitor_floodattack);
                break;
            case 2:
                string = GetResourcesUtil.getString(R.string.monitor_spoofattack);
                break;
            default:
                string = GetResourcesUtil.getString(R.string.monitor_violenceattack);
                break;
        }
        return string;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // The popup's cancel button and empty area both only dismiss it; confirm dismisses it
        // before calling filterAttack.
        switch (v.getId()) {
            case R.id.cancel:
            case R.id.emptyview:
                filterPopWindow.dismiss();
                break;
            case R.id.confirm:
                filterPopWindow.dismiss();
                filterAttack();
                break;
            case R.id.wirelesssec_location: {
                // Starts DeviceLocation with no extras.
                Intent intent = new Intent(activity, DeviceLocation.class);
                activity.startActivity(intent);
                break;
            }
            // Tab clicks swap the two backgrounds so only the clicked tab shows its selected
            // drawable; setBackground is an API 16 call, which the NewApi suppression covers.
            case R.id.monitor_wirelesssec_attacksrc_tab:
                layoutAttack.setBackground(GetResourcesUtil.getDrawable(R.drawable.attacksrc_select));
                layoutIllegal.setBackground(GetResourcesUtil.getDrawable(R.drawable.illegaldevice));
                break;
            case R.id.monitor_wirelesssec_illegaldevice_tab:
                layoutAttack.setBackground(GetResourcesUtil.getDrawable(R.drawable.attacksrc));
                layoutIllegal.setBackground(GetResourcesUtil.getDrawable(R.drawable.illegaldevice_select));
                break;
            case R.id.monitor_attackfilter:
                // Drops the filter popup under the filter label of the header drawn last.
                filterPopWindow.showAsDropDown(textView);
                break;

            default: break;
        }
    }

    private void filterAttack() {
    }

    @Override
    public int getViewTypeCount() {
        // The header uses type 0 and every other row uses type 1.
        return TWO;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }
}
