/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the
 * members the app calls. It hands on to Android's LocationManager.
 */
package com.baidu.location;

/**
 * How the client locates: scan span (0 for one fix), GPS on or off.
 */
public class LocationClientOption {
    private int mScanSpan;
    private boolean mOpenGps;

    /**
     * The coordinate type is ignored in this stub, as are the notify, address and cache flags
     * below; the Baidu SDK keeps each of them in the option.
     */
    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public int getScanSpan() {
        return mScanSpan;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public boolean isOpenGps() {
        return mOpenGps;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void disableCache(boolean disable) {
    }
}
