/*
 * Plain holder that pairs the icon view and title view of one equipment row; each getter returns
 * what its setter stored, or null before that.
 */
package com.huawei.operation.module.localap.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the equipment list.
 */
public class EquipmentHolder {
    private ImageView image;

    private TextView title;

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }
}
