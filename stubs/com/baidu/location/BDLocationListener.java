/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the
 * members the app calls. It hands on to Android's LocationManager.
 */
package com.baidu.location;

/**
 * Told of each position the client gets.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
