/*
 * Serializable holder with no logic: all fields start at zero and are filled through the setters,
 * with seq giving the point's place in its path.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean;

import java.io.Serializable;

/**
 * Where a point of a hot map path was taken: its sequence number and map coordinates.
 */
public class LocationInfo implements Serializable {
    /**
     * Fixed version id for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    private int seq;

    private float x;

    private float y;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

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
}
