/*
 * Serializable snapshot of radio measurements for one reading, filled field by field through
 * setters and read back through getters. dbm and lac start at 65535 rather than zero, so a
 * snapshot whose setters were never called reports 65535 for both. rssi has a getter but no setter
 * here, so it keeps its default of zero.
 */
package mlab.android.speedvideo.sdk.network;

import java.io.Serializable;

public class NetworkStats implements Serializable {
    private int rssi;
    private int dbm = 65535;
    private String networkType;
    private int mnc;
    private int mcc;
    private int signalLevel;
    private int cellId;
    private int psc;
    private int lac = 65535;
    private String operator;

    public String getNetworkType() {
        return networkType;
    }

    public void setDbm(int _dbm) {
        dbm = _dbm;
    }

    public void setNetworkType(String _networkType) {
        networkType = _networkType;
    }

    public int getRssi() {
        return rssi;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public void setOperator(String mnc) {
        this.operator = mnc;
    }

    public int getDbm() {
        return dbm;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public int getLac() {
        return lac;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public String getOperator() {
        return operator;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setPsc(int psc) {
        this.psc = psc;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    /**
     * Prints only networkType, rssi and dbm, one per line, for example "networkType: null\nrssi:
     * 0\ndbm: 65535" for a fresh object.
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("networkType: " + getNetworkType() + "\n");
        s.append("rssi: " + getRssi() + "\n");
        s.append("dbm: " + getDbm() + "\n");
        return s.toString();
    }
}
