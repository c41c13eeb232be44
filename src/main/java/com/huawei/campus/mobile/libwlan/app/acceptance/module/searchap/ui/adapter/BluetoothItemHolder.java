/*
 * Caches the five widgets of one Bluetooth list row so BluetoothInfoAdapter.getView can fill a
 * recycled row without looking the views up again. The adapter sets every field once when it
 * inflates a row and stores the holder as the row's tag; later binds only read the fields through
 * the getters.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * BluetoothItemHolder
 */
public class BluetoothItemHolder {
    private ImageView factoryImg;
    private TextView ssidTxt;
    /**
     * Text view for the vendor name, paired with factoryImg for that vendor's logo.
     */
    private TextView factoryInfo;
    private TextView rssiTxt;
    private TextView addressTxt;

    public TextView getAddressTxt() {
        return addressTxt;
    }

    public void setAddressTxt(TextView addressTxt) {
        this.addressTxt = addressTxt;
    }

    public TextView getSsidTxt() {
        return ssidTxt;
    }

    public void setSsidTxt(TextView ssidTxt) {
        this.ssidTxt = ssidTxt;
    }

    public TextView getFactoryInfo() {
        return factoryInfo;
    }

    public void setFactoryInfo(TextView factoryInfo) {
        this.factoryInfo = factoryInfo;
    }

    public TextView getRssiTxt() {
        return rssiTxt;
    }

    public void setRssiTxt(TextView rssiTxt) {
        this.rssiTxt = rssiTxt;
    }

    public ImageView getFactoryImg() {
        return factoryImg;
    }

    public void setFactoryImg(ImageView factoryImg) {
        this.factoryImg = factoryImg;
    }
}
