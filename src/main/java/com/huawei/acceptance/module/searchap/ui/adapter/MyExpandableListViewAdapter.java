/*
 * Feeds an ExpandableListView with Wi-Fi scan results: each group is a WifiScanResult, and its
 * children are the list stored under that result's SSID in a map keyed by SSID string.
 * getGroupView and getChildView recycle rows through GroupHolder and ItemHolder tags, then bind
 * signal level, channel, band width, a 5G mark, a connected mark and a vendor name and logo. The
 * vendor is found from the first eight characters of the BSSID in FactoryInfoDB, whose instance is
 * created on the first group bind and reused by later child binds. setData swaps in new data after
 * construction.
 */
package com.huawei.acceptance.module.searchap.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.database.searchap.FactoryInfoApple;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersection;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.module.searchap.FactoryInfo;
import com.huawei.acceptance.module.searchap.WifiScanResult;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.densityutil.DensityUtils;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * The constructor always replaces this list, so the initial empty one is only a placeholder.
     */
    private List<WifiScanResult> groupList = new ArrayList<>(16);

    /**
     * Children per group, keyed by the group entry's SSID; every SSID in groupList needs a key
     * here, because the count, child and view methods read it directly.
     */
    private Map<String, List<WifiScanResult>> bssidMp = new HashMap<>(16);

    /**
     * Normalized through WifiUtil.initWifiName and compared with group SSIDs to mark the current
     * network on expandable groups.
     */
    private String ssid;

    /**
     * Created lazily in getGroupView and then shared with getChildView.
     */
    private FactoryInfoDB factoryinfodb;

    /**
     * Keeps the given list and map by reference; it does not copy them.
     */
    public MyExpandableListViewAdapter(Context context, String ssid, List<WifiScanResult> groupList,
        Map<String, List<WifiScanResult>> childList) {
        this.context = context;
        this.ssid = WifiUtil.initWifiName(ssid);
        this.groupList = groupList;
        this.bssidMp = childList;
    }

    /**
     * Only swaps the references, so notifyDataSetChanged must follow for visible rows to rebind.
     */
    public void setData(String ssid, List<WifiScanResult> groupList, Map<String, List<WifiScanResult>> childList) {
        this.ssid = WifiUtil.initWifiName(ssid);
        this.groupList = groupList;
        this.bssidMp = childList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return bssidMp.get(groupList.get(groupPosition).getSsid()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return bssidMp.get(groupList.get(groupPosition).getSsid()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they follow a row's place in the list rather than the scan
        // result it shows.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // A row is inflated only when no recycled one is offered; the holder rides on the view's
        // tag so reuse skips the findViewById calls.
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
        // GONE here lets a non-5G group row close up the space, while child rows use INVISIBLE.
        if ("5G".equals(groupList.get(groupPosition).getFrequency())) {
            groupHolder.getIs245().setVisibility(View.VISIBLE);
        } else {
            groupHolder.getIs245().setVisibility(View.GONE);
        }

        // Widths other than 20, 40 or 80 leave the image as it was.
        if (20 == groupList.get(groupPosition).getFreBand()) {
            groupHolder.getFreBand().setImageResource(R.drawable.freband_20mhz);
        } else if (40 == groupList.get(groupPosition).getFreBand()) {
            groupHolder.getFreBand().setImageResource(R.drawable.freband_40mhz);
        } else if (80 == groupList.get(groupPosition).getFreBand()) {
            groupHolder.getFreBand().setImageResource(R.drawable.freband_80mhz);
        }

        groupHolder.getChannel5g().setText("CH " + groupList.get(groupPosition).getChannel());
        groupHolder.getSsidTxt().setText(groupList.get(groupPosition).getSsid());
        // Arrow art follows the list's expanded state, while visibility follows the entry's own
        // isExpand flag; INVISIBLE keeps the arrow's space in the layout.
        if (isExpanded) {
            groupHolder.getExpandImg().setBackgroundResource(R.drawable.icon_con_n);
        } else {
            groupHolder.getExpandImg().setBackgroundResource(R.drawable.icon_exp_n);
        }
        if (groupList.get(groupPosition).isExpand()) {
            groupHolder.getExpandImg().setVisibility(View.VISIBLE);
        } else {
            groupHolder.getExpandImg().setVisibility(View.INVISIBLE);
        }
        groupHolder.getRssiTxt().setText(groupList.get(groupPosition).getLevel() + " dBm");
        groupHolder.getIs245().setBackgroundResource(R.drawable.rate_1);

        // For expandable groups the connected mark shows when the adapter's SSID is set, equals
        // this group's SSID and the group is collapsed; for the rest the entry's isConnect flag
        // decides, again only while collapsed. Each branch clears the drawables when it sets none,
        // because a recycled row may still carry the mark.
        if (groupList.get(groupPosition).isExpand()) {
            if (!StringUtils.isEmpty(ssid) && ssid.equals(groupList.get(groupPosition).getSsid()) && !isExpanded) {
                // Bounds must be set before setCompoundDrawables, which draws at the drawable's
                // bounds; the icon is 15 dp with a 10 dp gap from the text.
                int oProp = DensityUtils.dp2px(context, 15);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ap_selected_wifi);
                drawable.setBounds(0, 0, oProp, oProp);
                groupHolder.getSsidTxt().setCompoundDrawables(null, null, drawable, null);
                int iProp = DensityUtils.dp2px(context, 10);
                groupHolder.getSsidTxt().setCompoundDrawablePadding(iProp);
            } else {
                groupHolder.getSsidTxt().setCompoundDrawables(null, null, null, null);
            }
        } else {
            if (groupList.get(groupPosition).isConnect() && !isExpanded) {
                int oProp = DensityUtils.dp2px(context, 15);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ap_selected_wifi);
                drawable.setBounds(0, 0, oProp, oProp);
                groupHolder.getSsidTxt().setCompoundDrawables(null, null, drawable, null);
                int iProp = DensityUtils.dp2px(context, 10);
                groupHolder.getSsidTxt().setCompoundDrawablePadding(iProp);
            } else {
                groupHolder.getSsidTxt().setCompoundDrawables(null, null, null, null);
            }
        }
        
        // Vendor key is the first three octets of the BSSID joined by dashes, e.g.
        // aa:bb:cc:dd:ee:ff gives aa-bb-cc; a BSSID of eight characters or fewer leaves the key
        // empty.
        String mac = "";
        if(!StringUtils.isEmpty(groupList.get(groupPosition).getBssid())
                && groupList.get(groupPosition).getBssid().length() > 8){
            mac =groupList.get(groupPosition).getBssid().substring(0,8).replace(':','-');
        }
        if(factoryinfodb == null){
            factoryinfodb = new FactoryInfoDB(context);
        }
        FactoryInfo f = factoryinfodb.queryByMac(mac);
        // Fallback when the main table has no match: substring(2) drops the first two characters,
        // turning aa-bb-cc into -bb-cc, and the Apple table is searched by that tail. Its first
        // hit is used only when the intersection table has no row for the same tail.
        if(f == null && mac.length() > 2){
            FactoryInfoAppleDB factoryInfoDB = new FactoryInfoAppleDB(context);
            List<FactoryInfoApple> tempAppleList = factoryInfoDB.queryByLastMac(mac.substring(2));
            if(tempAppleList != null && !tempAppleList.isEmpty()){
                FactoryInfoIntersectionDB factoryInfoIntersectionDB = new FactoryInfoIntersectionDB(context);
                List<FactoryInfoIntersection> tempIntersectionList
                        = factoryInfoIntersectionDB.queryByLastMac(mac.substring(2));
                if(tempIntersectionList == null || tempIntersectionList.size() <= 0){
                    f = tempAppleList.get(0);
                }
            }
        }
        
        // Without a match the row shows the unknown-vendor text and the logo_other drawable.
        if(f != null){
            groupHolder.getFactoryInfo().setText(f.getFactoryInfo());
            groupHolder.getFactoryImg().setBackgroundResource(getResource(f.getLogo()));
        }else{
            groupHolder.getFactoryInfo().setText(GetRes.getString(R.string.acceptance_unknown_factory));
            groupHolder.getFactoryImg().setBackgroundResource(getResource("logo_other"));
        }

        return convertView;
    }
    
    
    /**
    * @Description: 根据名称获取资源图片id
    * @param imageName 图片名称
    */

    public int getResource(String imageName) {
        // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
        // then clears the background.
        int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        return resId;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
          ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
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
        // Same SSID lookup as getChild, so the list for this group must hold at least
        // childPosition + 1 entries.
        WifiScanResult tempChild = bssidMp.get(groupList.get(groupPosition).getSsid()).get(childPosition);
        itemHolder.getBssidTxt().setText(tempChild.getBssid());
        itemHolder.getSecurityInfo().setText(getCipherType(tempChild.getCapabilities()));
        itemHolder.getBrssiTxt().setText(tempChild.getLevel() + " dBm");
        
        // Icon from the absolute level: -45 dBm gives 45 and wifil_1s, -65 gives 65 and wifi_2s,
        // -80 gives 80 and wifi_4s; a level of 0 fails the first test and also gets wifi_2s.
        int lv = Math.abs(tempChild.getLevel().intValue());
        if(lv > 0 && lv < 50){
            itemHolder.getBrslevel().setImageBitmap(
                    BitmapFactory.decodeResource(context.getResources(),R.drawable.wifil_1s));
        }else if(lv < 70){
            itemHolder.getBrslevel().setImageBitmap(
                    BitmapFactory.decodeResource(context.getResources(),R.drawable.wifi_2s));
        }else{
            itemHolder.getBrslevel().setImageBitmap(
                    BitmapFactory.decodeResource(context.getResources(),R.drawable.wifi_4s));
        }
        // Unlike the group row, the mark here depends only on this result's isConnect flag,
        // whatever the expanded state.
        if(tempChild.isConnect()){
            int oProp = DensityUtils.dp2px(context, 15);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ap_selected_wifi);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, oProp, oProp);
            itemHolder.getBssidTxt().setCompoundDrawables(null, null, drawable, null);
            int iProp = DensityUtils.dp2px(context, 10);
            itemHolder.getBssidTxt().setCompoundDrawablePadding(iProp);
        }else{
            itemHolder.getBssidTxt().setCompoundDrawables(null, null, null, null);
        }
        // INVISIBLE keeps the mark's space in the child row even when it is hidden.
        if ("5G".equals(tempChild.getFrequency())) {
            itemHolder.getBis245().setVisibility(View.VISIBLE);
        } else {
            itemHolder.getBis245().setVisibility(View.INVISIBLE);
        }

        // Band width comes from the group entry, not this child, so every child of a group shows
        // the group's icon; other widths leave the image unchanged.
        if (20 == groupList.get(groupPosition).getFreBand()) {
            itemHolder.getFreBand().setImageResource(R.drawable.freband_20mhz);
        } else if (40 == groupList.get(groupPosition).getFreBand()) {
            itemHolder.getFreBand().setImageResource(R.drawable.freband_40mhz);
        } else if (80 == groupList.get(groupPosition).getFreBand()) {
            itemHolder.getFreBand().setImageResource(R.drawable.freband_80mhz);
        }
        
        itemHolder.getBchannelTxt().setText("CH " + tempChild.getChannel());
        String mac = "";
        if(!StringUtils.isEmpty(tempChild.getBssid())
                && tempChild.getBssid().length() > 8){
            mac = tempChild.getBssid().substring(0,8).replace(':', '-');
        }
        // factoryinfodb is assigned only in getGroupView, so this relies on a group row having
        // been bound first. Only the main table is searched here, without the Apple fallback used
        // for the group row.
        FactoryInfo f = factoryinfodb.queryByMac(mac);
        if(f != null){
            itemHolder.getFactoryImg1().setBackgroundResource(getResource(f.getLogo()));
        }else{
            itemHolder.getFactoryImg1().setBackgroundResource(getResource("logo_other"));
        }
        return convertView;
    }

    /**
     * WPA is tested before WEP, so a capability string naming both, or one like
     * [WPA2-PSK-CCMP][ESS], maps to the WPA text; an empty string or one without either mark maps
     * to the no-encryption text.
     */
    public String getCipherType(String str) {
        String cipherType = "";
        if(!StringUtils.isEmpty(str)){
            if(str.contains("WPA") || str.contains("wpa")){
                cipherType = GetRes.getString(R.string.acceptance_encryption_wap);
            }else if(str.contains("WEP") || str.contains("wep")){
                cipherType = GetRes.getString(R.string.acceptance_encryption_wep);
            }else{
                cipherType = GetRes.getString(R.string.acceptance_encryption_no);
            }
        }else{
            cipherType = GetRes.getString(R.string.acceptance_encryption_no);
        }
        return cipherType;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
