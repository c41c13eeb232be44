package com.huawei.operation.monitor.common.bean;

import java.io.Serializable;

/**
 * 终端Bean
 *
 */
public class TerminalBean implements Serializable
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * hostName
     */
    private String hostName;

    /**
     * terminalOs
     */
    private String terminalOs;

    /**
     * Ap Name
     */
    private String ap;

    /**
     * access type
     */
    private int accessType;

    /**
     * terminalMac
     */
    private String terminalMac;

    /**
     * accessTime
     */
    private long accessTime;

    /**
     * onlineTime
     */
    private long onlineTime;

    /**
     * port index
     */
    private int portIndex;

    /**
     * authType
     */
    private int authType;

    /**
     * account
     */
    private String account;

    /**
     * associatedRate
     */
    private String associatedRate;

    /**
     * ssid名字
     */
    private String ssid;

    /**
     * 上行流量
     */
    private String upwardFlow;

    /**
     * 下行流量
     */
    private String downwardFlow;

    /**
     * 终端吞吐率(上行+下行)
     */
    private String flowRate;

    /**
     * 丢包率
     */
    private String lossRate;

    /**
     * 设备IP
     */
    private String terminalIP;

    /**
     * 信号强度
     */
    private int rssi;

    /**
     * 粘性标签
     */
    private String stickyTags;

    /**
     * 信道
     */
    private int channel;

    /**
     * Vlan
     */
    private int vlan;

    /**
     * 是否双频合一
     */
    private int dualFrequency;

    /**
     * 频率
     */
    private int frequencyBand;

    /**
     * 802.11模式
     */
    private int mode;

    /**
     * 终端关联频段
     */
    private String relatedBand;

    /**
     * 累计流量
     */
    private long cumulativeTraffic;

    /**
     * 上行流速
     */
    private int upwardSpeed;//上行流速

    /**
     * 信噪比
     */
    private int signalNoiseRatio;

    /**
     * 重传速率
     */
    private int retransRate;//重传速率

    /**
     *下传流速
     */
    private int downwardSpeed;//下传流速

    /**
     *发包流速
     */
    private int sendPackageSpeed;//发包流速

    /**
     *丢包率
     */
    private int packageLossRate;

    /**
     * 终端在线状态
     */
    private int onlineStatus;

    /**
     * getter method
     *
     * @return the terminalOs
     * @see #terminalOs
     */
    public String getTerminalOs()
    {
        return terminalOs;
    }

    /**
     * setter method
     *
     * @param terminalOs the terminalOs to set
     * @see #terminalOs
     */
    public void setTerminalOs(String terminalOs)
    {
        this.terminalOs = terminalOs;
    }

    /**
     * getter method
     *
     * @return the ap
     * @see #ap
     */
    public String getAp()
    {
        return ap;
    }

    /**
     * setter method
     *
     * @param ap the ap to set
     * @see #ap
     */
    public void setAp(String ap)
    {
        this.ap = ap;
    }

    /**
     * getter method
     *
     * @return the accessType
     * @see #accessType
     */
    public int getAccessType()
    {
        return accessType;
    }

    /**
     * setter method
     *
     * @param accessType the accessType to set
     * @see #accessType
     */
    public void setAccessType(int accessType)
    {
        this.accessType = accessType;
    }

    /**
     * getter method
     *
     * @return the terminalMac
     * @see #terminalMac
     */
    public String getTerminalMac()
    {
        return terminalMac;
    }

    /**
     * setter method
     *
     * @param terminalMac the terminalMac to set
     * @see #terminalMac
     */
    public void setTerminalMac(String terminalMac)
    {
        this.terminalMac = terminalMac;
    }

    /**
     * getter method
     *
     * @return the accessTime
     * @see #accessTime
     */
    public long getAccessTime()
    {
        // Primitive time and count fields read as 0 when the response omits them.
        return accessTime;
    }

    /**
     * setter method
     *
     * @param accessTime the accessTime to set
     * @see #accessTime
     */
    public void setAccessTime(long accessTime)
    {
        this.accessTime = accessTime;
    }

    /**
     * getter method
     *
     * @return the onlineTime
     * @see #onlineTime
     */
    public long getOnlineTime()
    {
        return onlineTime;
    }

    /**
     * setter method
     *
     * @param onlineTime the onlineTime to set
     * @see #onlineTime
     */
    public void setOnlineTime(long onlineTime)
    {
        this.onlineTime = onlineTime;
    }

    /**
     * getter method
     *
     * @return the portIndex
     * @see #portIndex
     */
    public int getPortIndex()
    {
        return portIndex;
    }

    /**
     * setter method
     *
     * @param portIndex the portIndex to set
     * @see #portIndex
     */
    public void setPortIndex(int portIndex)
    {
        this.portIndex = portIndex;
    }

    /**
     * getter method
     *
     * @return the authType
     * @see #authType
     */
    public int getAuthType()
    {
        return authType;
    }

    /**
     * setter method
     *
     * @param authType the authType to set
     * @see #authType
     */
    public void setAuthType(int authType)
    {
        this.authType = authType;
    }

    /**
     * getter method
     *
     * @return the account
     * @see #account
     */
    public String getAccount()
    {
        return account;
    }

    /**
     * setter method
     *
     * @param account the account to set
     * @see #account
     */
    public void setAccount(String account)
    {
        this.account = account;
    }

    /**
     * getter method
     *
     * @return the associatedRate
     * @see #associatedRate
     */
    public String getAssociatedRate()
    {
        return associatedRate;
    }

    /**
     * setter method
     *
     * @param associatedRate the associatedRate to set
     * @see #associatedRate
     */
    public void setAssociatedRate(String associatedRate)
    {
        this.associatedRate = associatedRate;
    }

    /**
     * getter method
     *
     * @return the upwardFlow
     * @see #upwardFlow
     */
    public String getUpwardFlow()
    {
        return upwardFlow;
    }

    /**
     * setter method
     *
     * @param upwardFlow the upwardFlow to set
     * @see #upwardFlow
     */
    public void setUpwardFlow(String upwardFlow)
    {
        this.upwardFlow = upwardFlow;
    }

    /**
     * getter method
     *
     * @return the downwardFlow
     * @see #downwardFlow
     */
    public String getDownwardFlow()
    {
        return downwardFlow;
    }

    /**
     * setter method
     *
     * @param downwardFlow the downwardFlow to set
     * @see #downwardFlow
     */
    public void setDownwardFlow(String downwardFlow)
    {
        this.downwardFlow = downwardFlow;
    }

    /**
     * getter method
     *
     * @return the flowRate
     * @see #flowRate
     */
    public String getFlowRate()
    {
        return flowRate;
    }

    /**
     * setter method
     *
     * @param flowRate the flowRate to set
     * @see #flowRate
     */
    public void setFlowRate(String flowRate)
    {
        this.flowRate = flowRate;
    }

    /**
     * getter method
     *
     * @return the lossRate
     * @see #lossRate
     */
    public String getLossRate()
    {
        // String loss rate, kept separate from the int packageLossRate.
        return lossRate;
    }

    /**
     * setter method
     *
     * @param lossRate the lossRate to set
     * @see #lossRate
     */
    public void setLossRate(String lossRate)
    {
        this.lossRate = lossRate;
    }

    /**
     * getter method
     *
     * @return the rssi
     * @see #rssi
     */
    public int getRssi()
    {
        return rssi;
    }

    /**
     * setter method
     *
     * @param rssi the rssi to set
     * @see #rssi
     */
    public void setRssi(int rssi)
    {
        this.rssi = rssi;
    }

    /**
     * getter method
     *
     * @return the stickyTags
     * @see #stickyTags
     */
    public String getStickyTags()
    {
        return stickyTags;
    }

    /**
     * setter method
     *
     * @param stickyTags the stickyTags to set
     * @see #stickyTags
     */
    public void setStickyTags(String stickyTags)
    {
        this.stickyTags = stickyTags;
    }

    /**
     * getter method
     *
     * @return the relatedBand
     * @see #relatedBand
     */
    public String getRelatedBand()
    {
        return relatedBand;
    }

    /**
     * setter method
     *
     * @param relatedBand the relatedBand to set
     * @see #relatedBand
     */
    public void setRelatedBand(String relatedBand)
    {
        this.relatedBand = relatedBand;
    }

    /**
     * getter method
     *
     * @return the vlan
     * @see #vlan
     */
    public int getVlan()
    {
        return vlan;
    }

    /**
     * setter method
     *
     * @param vlan the vlan to set
     * @see #vlan
     */
    public void setVlan(int vlan)
    {
        this.vlan = vlan;
    }

    /**
     * getter method
     *
     * @return the dualFrequency
     * @see #dualFrequency
     */
    public int getDualFrequency()
    {
        return dualFrequency;
    }

    /**
     * setter method
     *
     * @param dualFrequency the dualFrequency to set
     * @see #dualFrequency
     */
    public void setDualFrequency(int dualFrequency)
    {
        this.dualFrequency = dualFrequency;
    }

    /**
     * getter method
     *
     * @return the frequencyBand
     * @see #frequencyBand
     */
    public int getFrequencyBand()
    {
        return frequencyBand;
    }

    /**
     * setter method
     *
     * @param frequencyBand the frequencyBand to set
     * @see #frequencyBand
     */
    public void setFrequencyBand(int frequencyBand)
    {
        this.frequencyBand = frequencyBand;
    }

    /**
     * getter method
     *
     * @return the mode
     * @see #mode
     */
    public int getMode()
    {
        return mode;
    }

    /**
     * setter method
     *
     * @param mode the mode to set
     * @see #mode
     */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    /**
     * getter method
     *
     * @return the channel
     * @see #channel
     */
    public int getChannel()
    {
        return channel;
    }

    /**
     * setter method
     *
     * @param channel the channel to set
     * @see #channel
     */
    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    /**
     * getter method
     *
     * @return the cumulativeTraffic
     * @see #cumulativeTraffic
     */
    public long getCumulativeTraffic()
    {
        return cumulativeTraffic;
    }

    /**
     * setter method
     *
     * @param cumulativeTraffic the cumulativeTraffic to set
     * @see #cumulativeTraffic
     */
    public void setCumulativeTraffic(long cumulativeTraffic)
    {
        this.cumulativeTraffic = cumulativeTraffic;
    }

    /**
     * getter method
     *
     * @return the upwardSpeed
     * @see #upwardSpeed
     */
    public int getUpwardSpeed()
    {
        return upwardSpeed;
    }

    /**
     * setter method
     *
     * @param upwardSpeed the upwardSpeed to set
     * @see #upwardSpeed
     */
    public void setUpwardSpeed(int upwardSpeed)
    {
        this.upwardSpeed = upwardSpeed;
    }

    /**
     * getter method
     *
     * @return the downwardSpeed
     * @see #downwardSpeed
     */
    public int getDownwardSpeed()
    {
        return downwardSpeed;
    }

    /**
     * setter method
     *
     * @param downwardSpeed the downwardSpeed to set
     * @see #downwardSpeed
     */
    public void setDownwardSpeed(int downwardSpeed)
    {
        this.downwardSpeed = downwardSpeed;
    }

    /**
     * getter method
     *
     * @return the sendPackageSpeed
     * @see #sendPackageSpeed
     */
    public int getSendPackageSpeed()
    {
        return sendPackageSpeed;
    }

    /**
     * setter method
     *
     * @param sendPackageSpeed the sendPackageSpeed to set
     * @see #sendPackageSpeed
     */
    public void setSendPackageSpeed(int sendPackageSpeed)
    {
        this.sendPackageSpeed = sendPackageSpeed;
    }

    /**
     * getter method
     *
     * @return the retransRate
     * @see #retransRate
     */
    public int getRetransRate()
    {
        return retransRate;
    }

    /**
     * setter method
     *
     * @param retransRate the retransRate to set
     * @see #retransRate
     */
    public void setRetransRate(int retransRate)
    {
        this.retransRate = retransRate;
    }

    /**
     * getter method
     *
     * @return the packageLossRate
     * @see #packageLossRate
     */
    public int getPackageLossRate()
    {
        // Int loss rate, kept separate from the string lossRate.
        return packageLossRate;
    }

    /**
     * setter method
     *
     * @param packageLossRate the packageLossRate to set
     * @see #packageLossRate
     */
    public void setPackageLossRate(int packageLossRate)
    {
        this.packageLossRate = packageLossRate;
    }

    /**
     * getter method
     *
     * @return the signalNoiseRatio
     * @see #signalNoiseRatio
     */
    public int getSignalNoiseRatio()
    {
        return signalNoiseRatio;
    }

    /**
     * setter method
     *
     * @param signalNoiseRatio the signalNoiseRatio to set
     * @see #signalNoiseRatio
     */
    public void setSignalNoiseRatio(int signalNoiseRatio)
    {
        this.signalNoiseRatio = signalNoiseRatio;
    }

    /**
     * getter method
     *
     * @return the hostName
     * @see #hostName
     */
    public String getHostName()
    {
        return hostName;
    }

    /**
     * setter method
     *
     * @param hostName the hostName to set
     * @see #hostName
     */
    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    /**
     * getter method
     *
     * @return the timeStamp
     * @see #timeStamp
     */
    public long getTimeStamp()
    {
        // timeStamp is declared after its accessors below; it is an ordinary field like the rest
        // and defaults to 0.
        return timeStamp;
    }

    /**
     * setter method
     *
     * @param timeStamp the timeStamp to set
     * @see #timeStamp
     */
    public void setTimeStamp(long timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    /**
     * Declared here rather than with the other fields; field order does not affect serialization
     * under serialVersionUID 1.
     */
    private long timeStamp;

    /**
     * getter method
     *
     * @return the ssid
     * @see #ssid
     */
    public String getSsid()
    {
        return ssid;
    }

    /**
     * setter method
     *
     * @param ssid the ssid to set
     * @see #ssid
     */
    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    /**
     * getter method
     *
     * @return the terminalIP
     * @see #terminalIP
     */
    public String getTerminalIP()
    {
        return terminalIP;
    }

    /**
     * setter method
     *
     * @param terminalIP the terminalIP to set
     * @see #terminalIP
     */
    public void setTerminalIP(String terminalIP)
    {
        this.terminalIP = terminalIP;
    }

    /**
     * getter method
     *
     * @return the onlineStatus
     * @see #onlineStatus
     */
    public int getOnlineStatus()
    {
        return onlineStatus;
    }

    /**
     * setter method
     *
     * @param onlineStatus the onlineStatus to set
     * @see #onlineStatus
     */
    public void setOnlineStatus(int onlineStatus)
    {
        this.onlineStatus = onlineStatus;
    }
}
