/*
 * Shows Wi-Fi scan results as a two-level list. Each group is one WifiScanResult, and its children
 * are the results stored in bssidMp under that group's SSID, so the group list and the map must be
 * kept in step. getGroupView and getChildView inflate a row only when no recycled view is given
 * and cache its widgets in a GroupHolder or ItemHolder kept in the view tag. They then bind band,
 * bandwidth, channel, signal, security, connection marker and vendor logo. The SSID passed to the
 * constructor or setData decides which collapsed multi-BSSID group gets the connected icon.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.WifiScanResult;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MyExpandableListViewAdapter
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group rows in display order; getGroupCount, getGroup and both view methods index into it by
     * groupPosition.
     */
    private List<WifiScanResult> groupList = new ArrayList<>(16);
    /**
     * Children keyed by SSID: a group's child list is found with the group's getSsid() value, so a
     * group whose SSID has no entry has no children.
     */
    private Map<String, List<WifiScanResult>> bssidMp = new HashMap<>(16);
    /**
     * Connected SSID after WifiUtil.initWifiName, compared against group SSIDs to mark the
     * connected group.
     */
    private String ssid;

    public MyExpandableListViewAdapter(Context context, String ssid, List<WifiScanResult> groupList, Map<String,
            List<WifiScanResult>> bssidMp) {
        this.context = context;
        // Passed through the same call here and in setData, so getGroupView compares one form
        // whichever path set it.
        this.ssid = WifiUtil.initWifiName(ssid);
        this.groupList = groupList;
        this.bssidMp = bssidMp;
    }

    /**
     * setData
     *
     * @param ssid      ssid
     * @param groupList groupList
     * @param bssidMp   bssidMp
     */
    public void setData(String ssid, List<WifiScanResult> groupList, Map<String, List<WifiScanResult>> bssidMp) {
        // Replaces SSID, groups and map together so counts and lookups never mix an old list with
        // a new map; the adapter does not notify the view itself.
        this.ssid = WifiUtil.initWifiName(ssid);
        this.groupList = groupList;
        this.bssidMp = bssidMp;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing map entry counts as zero children, e.g. a group with SSID "lab" and no "lab"
        // key reports 0.
        List<WifiScanResult> children = bssidMp.get(groupList.get(groupPosition).getSsid());
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects a list to exist for the group's SSID; the widget asks only for positions below
        // getChildrenCount.
        return bssidMp.get(groupList.get(groupPosition).getSsid()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, so a child id repeats across groups: the first child
        // of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // New row: inflate expendlist_group and cache its eight widgets in a GroupHolder tag; a
        // recycled row reuses the cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group, null);
            groupHolder = new GroupHolder();

            groupHolder.setSsidTxt((TextView) convertView.findViewById(R.id.ssid_txt));
            groupHolder.setFactoryInfo((TextView) convertView.findViewById(R.id.factoryInfo));
            groupHolder.setExpandImg((ImageView) convertView.findViewById(R.id.expandImg));
            groupHolder.setFactoryImg((ImageView) convertView.findViewById(R.id.factoryImg));
            groupHolder.setIs245((ImageView) convertView.findViewById(R.id.is245));
            groupHolder.setChannel5g((TextView) convertView.findViewById(R.id.channel_5g));
            groupHolder.setRssiTxt((TextView) convertView.findViewById(R.id.rssi_txt));
            groupHolder.setFreBand((ImageView) convertView.findViewById(R.id.band));
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // 显示5G频段
        if ("5G".equals(groupList.get(groupPosition).getFrequency())) {
            groupHolder.getIs245().setVisibility(View.VISIBLE);
        } else {
            // GONE lets neighbouring views close the gap, unlike the INVISIBLE used for the same
            // badge in child rows.
            groupHolder.getIs245().setVisibility(View.GONE);
        }
        // 设置频宽
        if (20 == groupList.get(groupPosition).getFreBand()) {
            // Only widths 20, 40 and 80 change the icon; any other value leaves whatever image the
            // recycled view last showed.
            groupHolder.getFreBand().setImageResource(R.mipmap.freband_20mhz);
        } else if (40 == groupList.get(groupPosition).getFreBand()) {
            groupHolder.getFreBand().setImageResource(R.mipmap.freband_40mhz);
        } else if (80 == groupList.get(groupPosition).getFreBand()) {
            groupHolder.getFreBand().setImageResource(R.mipmap.freband_80mhz);
        }
        // 设置信道
        groupHolder.getChannel5g().setText("CH " + groupList.get(groupPosition).getChannel());
        groupHolder.getSsidTxt().setText(groupList.get(groupPosition).getSsid());

        if (isExpanded) {
            // The arrow follows the expanded state that the list passes in on each call.
            groupHolder.getExpandImg().setBackgroundResource(R.mipmap.icon_con_n);// 展开状态显示收起图标
        } else {
            groupHolder.getExpandImg().setBackgroundResource(R.mipmap.icon_exp_n);// 收起状态显示展开图标
        }

        if (groupList.get(groupPosition).isExpand()) {// 当前wifi如果有多BSSID则设置不隐藏
            groupHolder.getExpandImg().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so a single-BSSID group keeps the arrow's space and its row
            // lines up with multi-BSSID rows.
            groupHolder.getExpandImg().setVisibility(View.INVISIBLE);// 只有一个BSSID不显示展开按钮
        }

        // Group signal from getLevel, e.g. -55 becomes "-55 dBm".
        groupHolder.getRssiTxt().setText(groupList.get(groupPosition).getLevel() + " dBm");

        // 设置5G标识背景
        groupHolder.getIs245().setBackgroundResource(R.mipmap.rate_1);

        // 设置当前连通的wifi名称右侧状态
        // 如果存在多BSSID SSID名称设置，只在收合时显示
        if (groupList.get(groupPosition).isExpand()) {
            // Multi-BSSID group: marked as connected when its SSID equals the stored SSID, and
            // only while collapsed, because the expanded children then show their own marker. An
            // empty stored SSID never matches.
            if (!StringUtils.isEmpty(this.ssid) && this.ssid.equals(groupList.get(groupPosition).getSsid())
                    && !isExpanded) {
                int size = DensityUtils.dp2px(context, 15);
                // 设置图片资源以及大小
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ap_selected_wifi);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to a
                // 15 dp square first; with empty bounds the icon would not show.
                drawable.setBounds(0, 0, size, size);
                // 设置右侧图标，并且设置大小
                groupHolder.getSsidTxt().setCompoundDrawables(null, null, drawable, null);
                // A 10 dp gap between the SSID text and the icon on its right.
                int padding = DensityUtils.dp2px(context, 10);
                groupHolder.getSsidTxt().setCompoundDrawablePadding(padding);
            } else {
                // Cleared explicitly because a recycled row may still hold the icon from another
                // group.
                groupHolder.getSsidTxt().setCompoundDrawables(null, null, null, null);
            }
        } else {
            // Single-BSSID group: the result's own isConnect flag decides, again only while the
            // group is collapsed.
            if (groupList.get(groupPosition).isConnect() && !isExpanded) {
                int size = DensityUtils.dp2px(context, 15);
                // 设置图片资源以及大小
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ap_selected_wifi);
                drawable.setBounds(0, 0, size, size);
                // 设置右侧图标，并且设置大小
                groupHolder.getSsidTxt().setCompoundDrawables(null, null, drawable, null);
                int padding = DensityUtils.dp2px(context, 10);
                groupHolder.getSsidTxt().setCompoundDrawablePadding(padding);
            } else {
                groupHolder.getSsidTxt().setCompoundDrawables(null, null, null, null);
            }
        }
        // The same three vendor cases as in the Bluetooth list, except that an unknown vendor
        // shows the acceptance_unknown_factory text.
        FactoryInfo f = groupList.get(groupPosition).getFactoryInfo();
        if (f != null) {
            if (f.getFactoryInfo().contains("Cambridge")) {
                groupHolder.getFactoryInfo().setText("Huawei Technologies Co.,Ltd");
                groupHolder.getFactoryImg().setBackgroundResource(getResource("logo_huawei"));
            } else {
                groupHolder.getFactoryInfo().setText(f.getFactoryInfo().trim());
                groupHolder.getFactoryImg().setBackgroundResource(getResource(f.getLogo()));
            }
        } else {
            groupHolder.getFactoryInfo().setText(context.getResources().getString(R.string.acceptance_unknown_factory));
            groupHolder.getFactoryImg().setBackgroundResource(getResource("logo_other"));
        }
        return convertView;
    }

    /**
     * 获取资源
     *
     * @param imageName imageName
     * @return int
     */
    public int getResource(String imageName) {
        // Looks up a mipmap image by name in this app's package; getIdentifier yields 0 for a name
        // that has no image.
        int resId = context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
        return resId;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            // New child row: inflate expendlist_item and cache its eight widgets in an ItemHolder
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_item, null);
            itemHolder = new ItemHolder();
            itemHolder.setBssidTxt((TextView) convertView.findViewById(R.id.bssid_txt));
            itemHolder.setBrssiTxt((TextView) convertView.findViewById(R.id.brssi_txt));
            itemHolder.setSecurityInfo((TextView) convertView.findViewById(R.id.securityInfo));
            itemHolder.setFactoryImg1((ImageView) convertView.findViewById(R.id.factoryImg1));
            itemHolder.setBrslevel((ImageView) convertView.findViewById(R.id.brslevel));
            itemHolder.setBchannelTxt((TextView) convertView.findViewById(R.id.bchannel_txt));
            itemHolder.setBis245((ImageView) convertView.findViewById(R.id.bis245));
            itemHolder.setFreBand((ImageView) convertView.findViewById(R.id.band));
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // The child is taken from the map list for the group's SSID at childPosition, the same
        // lookup as getChild.
        WifiScanResult tempChild = bssidMp.get(groupList.get(groupPosition).getSsid()).get(childPosition);
        itemHolder.getBssidTxt().setText(tempChild.getBssid());

        // Security text is derived from the capabilities string by getCipherType.
        itemHolder.getSecurityInfo().setText(getCipherType(tempChild.getCapabilities()));
        itemHolder.getBrssiTxt().setText(tempChild.getLevel() + " dBm");
        // Signal bars use the absolute value: -45 gives 45 and wifil_1s, -65 gives 65 and wifi_2s,
        // -80 gives 80 and wifi_4s. A level of 0 fails the lv > 0 test and falls to wifi_2s,
        // because 0 < 70.
        int lv = Math.abs(tempChild.getLevel());
        if (lv > 0 && lv < 50) {
            itemHolder.getBrslevel().setImageBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.wifil_1s));
        } else if (lv < 70) {
            itemHolder.getBrslevel().setImageBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.wifi_2s));
        } else {
            itemHolder.getBrslevel().setImageBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.wifi_4s));
        }
        // 设置显示图标右侧状态
        if (tempChild.isConnect()) {
            // Connected BSSID: a 15 dp icon with its bounds set before setCompoundDrawables,
            // placed 10 dp to the right of the security text.
            int size = DensityUtils.dp2px(context, 15);
            // 设置图片资源以及大小
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ap_selected_wifi);
            drawable.setBounds(0, 0, size, size);

            // 设置右侧图标，并且设置大小
            itemHolder.getSecurityInfo().setCompoundDrawables(null, null, drawable, null);
            int padding = DensityUtils.dp2px(context, 10);
            itemHolder.getSecurityInfo().setCompoundDrawablePadding(padding);
        } else {
            // Cleared so a recycled row does not keep another BSSID's connected icon.
            itemHolder.getSecurityInfo().setCompoundDrawables(null, null, null, null);
        }

        // 显示5G频段
        if ("5G".equals(tempChild.getFrequency())) {
            itemHolder.getBis245().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space so the child columns stay aligned.
            itemHolder.getBis245().setVisibility(View.INVISIBLE);
        }
        // 设置频宽
        if (20 == groupList.get(groupPosition).getFreBand()) {
            // Bandwidth comes from the group entry, not the child, so every child of a group shows
            // the group's width; other values leave the recycled image.
            itemHolder.getFreBand().setImageResource(R.mipmap.freband_20mhz);
        } else if (40 == groupList.get(groupPosition).getFreBand()) {
            itemHolder.getFreBand().setImageResource(R.mipmap.freband_40mhz);
        } else if (80 == groupList.get(groupPosition).getFreBand()) {
            itemHolder.getFreBand().setImageResource(R.mipmap.freband_80mhz);
        }
        // The child's own channel, e.g. 6 is shown as "CH 6".
        itemHolder.getBchannelTxt().setText("CH " + tempChild.getChannel());
        FactoryInfo f = tempChild.getFactoryInfo();
        // Children show only a vendor logo: a fixed logo when the vendor text contains
        // "Cambridge", the getLogo image for other vendors, and logo_other when vendor info is
        // missing.
        if (f != null) {
            if (f.getFactoryInfo().contains("Cambridge")) {
                // 华为设备不显示厂商名称
                itemHolder.getFactoryImg1().setBackgroundResource(getResource("logo_huawei"));
            } else {
                itemHolder.getFactoryImg1().setBackgroundResource(getResource(f.getLogo()));
            }
        } else {
            itemHolder.getFactoryImg1().setBackgroundResource(getResource("logo_other"));
        }
        return convertView;
    }

    /**
     * 获取加密类型
     *
     * @param capabilities capabilities
     * @return String
     */
    public String getCipherType(String capabilities) {
        // Checks run in order: empty input gives the no-encryption string; any WPA or wpa gives
        // the WPA string, even if WEP also appears; then WEP or wep gives the WEP string; anything
        // else, e.g. "[ESS]", falls back to no encryption. So "[WPA2-PSK-CCMP][ESS]" returns
        // acceptance_encryption_wap.
        return StringUtils.isEmpty(capabilities) ? context.getResources().getString(R.string.acceptance_encryption_no)
                : (capabilities.contains("WPA") || capabilities.contains("wpa")) ? context.getResources().getString(
                R.string.acceptance_encryption_wap) : (
                capabilities.contains("WEP") || capabilities.contains("wep")) ? context.getResources().getString(
                R.string.acceptance_encryption_wep) : context.getResources().getString(
                R.string.acceptance_encryption_no);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
