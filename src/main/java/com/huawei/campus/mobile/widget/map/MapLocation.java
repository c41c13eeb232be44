/*
 * Plain mutable holder of a marker's coordinates, MAC text and ImageView, with a getter and a
 * setter for each and no checks.
 */
package com.huawei.campus.mobile.widget.map;

import android.widget.ImageView;

/**
 * A device marker on the floor map: its position in map units, its MAC (or ESN) and the marker
 * view that MapImageView moves with the map.
 */
public class MapLocation {
    private float x;

    private float y;

    private String mac;

    /**
     * Holds a reference to the view itself, tying a marker on screen to its map position.
     */
    private ImageView imageView;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
