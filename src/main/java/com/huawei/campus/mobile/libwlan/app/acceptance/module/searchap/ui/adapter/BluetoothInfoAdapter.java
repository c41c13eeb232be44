/*
 * Feeds a list of BluetoothInfo entries into a list widget, one row per entry, built from the
 * bluetooth_item_info layout. getView inflates a row only when no recycled view is offered, caches
 * its widgets in a BluetoothItemHolder stored as the view's tag, and then fills in name, signal,
 * address and vendor for the entry at that position. Vendor logos are looked up by image name
 * through getResource. setData swaps the backing list that getCount, getItem and getView all read.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.BluetoothInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;

import java.util.List;

/**
 * BluetoothInfoAdapter
 */
public class BluetoothInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list, kept by reference rather than copied, so changes the caller makes to it are
     * seen by getCount and getView on their next call.
     */
    private List<BluetoothInfo> bluetoothInfoList;

    /**
     * BluetoothInfoAdapter
     * <p>
     * 构造方法
     *
     * @param context
     * @param bluetoothInfoList
     */
    public BluetoothInfoAdapter(Context context, List<BluetoothInfo> bluetoothInfoList) {
        this.context = context;
        this.bluetoothInfoList = bluetoothInfoList;
    }

    @Override
    public int getCount() {
        return bluetoothInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return bluetoothInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so an id is not tied to a particular device.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        BluetoothItemHolder groupHolder;
        // Inflate and look up widgets only for a new row; a recycled row already carries its
        // holder in the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_item_info, null);
            groupHolder = new BluetoothItemHolder();
            groupHolder.setSsidTxt((TextView) convertView.findViewById(R.id.ssid_txt));
            groupHolder.setFactoryInfo((TextView) convertView.findViewById(R.id.factoryInfo));
            groupHolder.setFactoryImg((ImageView) convertView.findViewById(R.id.factoryImg));
            groupHolder.setRssiTxt((TextView) convertView.findViewById(R.id.rssi_txt));
            groupHolder.setAddressTxt((TextView) convertView.findViewById(R.id.address));
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (BluetoothItemHolder) convertView.getTag();
        }
        BluetoothInfo bluetoothInfo = bluetoothInfoList.get(position);

        groupHolder.getSsidTxt().setText(bluetoothInfo.getName());
        // Signal strength is shown raw with a unit, e.g. a value of -60 becomes "-60 dBm".
        groupHolder.getRssiTxt().setText(bluetoothInfo.getRssi() + " dBm");
        groupHolder.getAddressTxt().setText(bluetoothInfo.getAddress());

        // Three vendor cases: vendor text containing "Cambridge" is replaced by a fixed vendor
        // name and logo; any other vendor shows its trimmed name and the image named by getLogo;
        // no vendor info shows the unknown_device string and logo_other. Every branch sets both
        // text and image, so a recycled row never keeps the previous device's vendor.
        FactoryInfo f = bluetoothInfo.getFactoryInfo();
        if (f != null) {
            if (f.getFactoryInfo().contains("Cambridge")) {
                groupHolder.getFactoryInfo().setText("Huawei Technologies Co.,Ltd");
                groupHolder.getFactoryImg().setBackgroundResource(getResource("logo_huawei"));
            } else {
                groupHolder.getFactoryInfo().setText(f.getFactoryInfo().trim());
                groupHolder.getFactoryImg().setBackgroundResource(getResource(f.getLogo()));
            }
        } else {
            groupHolder.getFactoryInfo().setText(context.getResources().getString(R.string.unknown_device));
            groupHolder.getFactoryImg().setBackgroundResource(getResource("logo_other"));
        }
        return convertView;
    }

    /**
     * setData
     * <p>
     * 数据
     *
     * @param bluetoothInfoList
     */
    public void setData(List<BluetoothInfo> bluetoothInfoList) {
        // Only replaces the list reference; callers must still call notifyDataSetChanged for the
        // widget to redraw.
        this.bluetoothInfoList = bluetoothInfoList;
    }

    /**
     * 获取资源
     *
     * @param imageName
     * @return
     */
    public int getResource(String imageName) {
        // Resolves a mipmap image by name in this app's package; getIdentifier returns 0 when no
        // image has that name.
        int resId = context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
        return resId;
    }

}
