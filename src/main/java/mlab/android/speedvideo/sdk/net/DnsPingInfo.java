package mlab.android.speedvideo.sdk.net;

import java.io.Serializable;

/**
 * Holds one DNS lookup plus ping summary; every numeric field starts at -1 and every ping string
 * at "-1", so an untouched instance reads as "not measured".
 */
public class DnsPingInfo implements Serializable, Cloneable {
    /** 域名解析时间  */
    public long DNSLatency = -1L;
    /** 域名对应IP个数  */
    public int ServerHostIPNum = -1;
    /** ping 包丢包率 */
    public String PingLostRate = "-1";
    /** ping 平均延迟   */
    public String PingAvgRTT = "-1";
    /** ping 最大延迟   */
    public String PingMaxRTT = "-1";
    /** ping 最小延迟   */
    public String PingMinRTT = "-1";
    /** Ping 平均TTL */
    public int PingAvgTTL = -1;
    /** Ping 最大TTL */
    public int PingMaxTTL = -1;
    /** Ping 最小TTL */
    public int PingMinTTL = -1;
    /** 域名对应服务器IP列表，逗号隔开*/
    public String WebServerIPs= new String();
    /**
     * Url跳转后的URL，如果没有跳转，则为null；
     */
    public String RedirectedUrl;

    /**
     * @return the pingAvgRTT
     */
    public String getPingAvgRtt() {
        // Returns the string as stored; callers must parse it and treat "-1" as no value.
        return PingAvgRTT;
    }

    /**
     * @param pingLostRate the pingLostRate to set
     */
    public void setPingLostRate(String pingLostRate) {
        this.PingLostRate = pingLostRate;
    }
    /**
     * @return the pingMaxRTT
     */
    public String getPingMaxRtt() {
        return PingMaxRTT;
    }

    /**
     * @param pingAvgRTT the pingAvgRTT to set
     */
    public void setPingAvgRtt(String pingAvgRTT) {
        this.PingAvgRTT = pingAvgRTT;
    }
    /**
     * @return the webServerIPs
     */
    public String getWebServerIps() {
        return WebServerIPs;
    }
    /**
     * @param i the pingMaxRTT to set
     */
    public void setPingMaxRtt(String i) {
        this.PingMaxRTT = i;
    }

    @Override
    public Object clone(){
        // Delegates to copy(), so a clone can be null if cloning fails.
        return copy();
    }
    /**
     * Shallow copy: fields are primitives or strings, so the copy shares no mutable state with the
     * original.
     */
    public DnsPingInfo copy() {
        DnsPingInfo newVar = null;
        try {
            newVar = (DnsPingInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Only reachable if Cloneable were removed; the method then returns null instead of
            // throwing.
            e.printStackTrace();
        }
        return newVar;
    }
    /**
     * @param pingMinRTT the pingMinRTT to set
     */
    public void setPingMinRtt(String pingMinRTT) {
        this.PingMinRTT = pingMinRTT;
    }

    /**
     * @param s the webServerIPs to set
     */
    public void setWebServerIps(String s) {
        this.WebServerIPs = s;
    }
    @Override
    public String toString() {
        // The label reads "DnsAndPingInfo", not the class name; keep it if logs are matched on it.
        return "DnsAndPingInfo [" +
                "DNSLatency=" + DNSLatency +
                ", ServerHostIPNum=" + ServerHostIPNum +
                ", PingLostRate=" + PingLostRate +
                ", PingAvgRTT=" + PingAvgRTT +
                ", PingMaxRTT=" + PingMaxRTT +
                ", PingMinRTT=" + PingMinRTT +
                ", PingAvgTTL=" + PingAvgTTL +
                ", PingMaxTTL=" + PingMaxTTL +
                ", PingMinTTL=" + PingMinTTL +
                ", WebServerIPs=" + WebServerIPs +
                ", RedirectedUrl=" + RedirectedUrl +
                "]";
    }
}
