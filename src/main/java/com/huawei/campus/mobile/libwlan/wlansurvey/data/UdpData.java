package com.huawei.campus.mobile.libwlan.wlansurvey.data;

import android.widget.Button;

import java.net.InetAddress;

/**
 * Bundles a request with its destination and a UI button; isexit defaults to false and count to 0
 * until they are set.
 */
public class UdpData {
    private SetPeerRssi data;

    private InetAddress destIPAddress;

    private int destPort;

    private int count;

    /**
     * Holds a reference to a view, so this object should not outlive its screen.
     */
    private Button btn;

    private boolean isexit;

    /**
     * @return the data
     */
    public SetPeerRssi getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(SetPeerRssi data) {
        this.data = data;
    }

    /**
     * @return the destIPAddress
     */
    public InetAddress getDestIPAddress() {
        return destIPAddress;
    }

    /**
     * @param destIPAddress the destIPAddress to set
     */
    public void setDestIPAddress(InetAddress destIPAddress) {
        this.destIPAddress = destIPAddress;
    }

    /**
     * @return the destPort
     */
    public int getDestPort() {
        return destPort;
    }

    /**
     * @param destPort the destPort to set
     */
    public void setDestPort(int destPort) {
        this.destPort = destPort;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }

    public Button getBtn() {
        return btn;
    }

    public void setBtn(Button btn) {
        this.btn = btn;
    }

    public boolean isIsexit() {
        return isexit;
    }

    public void setIsexit(boolean isexit) {
        this.isexit = isexit;
    }

}
