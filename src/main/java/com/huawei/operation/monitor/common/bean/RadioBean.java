package com.huawei.operation.monitor.common.bean;

import java.io.Serializable;

/**
 * RadioBean
 *
 */
public class RadioBean implements Serializable
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * radioId的MD5编码
     */
    private String resid;

    /**
     * AP名称
     */
    private String apname;

    /**
     *  AP的MAC地址
     */
    private String mac;

    /**
     *  AP的工作信道
     */
    private int workchannel;

    /**
     * AP的工作功率
     */
    private int workpower;

    /**
     *  AP的频率
     */
    private int radiofreq;

    /**
     * 射频的运行状态
     */
    private int runstate;

    /**
     *  AP的频带宽带
     */
    private int bandwidth;

    /**
     * AP关联的终端个数
     */
    private int assoclientcount;

    /**
     * 信道的使用率，百分比
     */
    private int channelutilirate;

    /**
     * AP的噪声
     */
    private int noise;

    /**
     * 丢包率，百分比
     */
    private int lossrate;

    /**
     * 重传率，百分比
     */
    private int retransrate;

    /**
     * 帧的干扰率，百分比
     */
    private int interrate;

    /**
     * 帧的错误率，百分比
     */
    private int wrongrate;

    /**
     * 上行速率
     */
    private int upspeed;

    /**
     * 下行速率
     */
    private int downspeed;

    /**
     * 设备类型
     */
    private String devtype;

    /**
     * 租户信息
     */
    private String tenantid;

    /**
     * 设备组
     */
    private String devgrpid;

    /**
     * getApname getter
     *
     * @return the apname
     */
    public String getApname()
    {
        // Rate fields in this bean are whole percentages, and the int fields read as 0 when the
        // response leaves them out, so 0 cannot be told apart from a missing value.
        return apname;
    }

    /**
     * setApname setter
     *
     * @param apname the apname to set
     */
    public void setApname(String apname)
    {
        this.apname = apname;
    }

    /**
     * getMac getter
     *
     * @return the mac
     */
    public String getMac()
    {
        return mac;
    }

    /**
     * setMac setter
     *
     * @param mac the mac to set
     */
    public void setMac(String mac)
    {
        this.mac = mac;
    }

    /**
     * getWorkchannel getter
     *
     * @return the workchannel
     */
    public int getWorkchannel()
    {
        return workchannel;
    }

    /**
     * setWorkchannel setter
     *
     * @param workchannel the workchannel to set
     */
    public void setWorkchannel(int workchannel)
    {
        this.workchannel = workchannel;
    }

    /**
     * getWorkpower getter
     *
     * @return the workpower
     */
    public int getWorkpower()
    {
        return workpower;
    }

    /**
     * setWorkpower setter
     *
     * @param workpower the workpower to set
     */
    public void setWorkpower(int workpower)
    {
        this.workpower = workpower;
    }

    /**
     * getRadiofreq getter
     *
     * @return the radiofreq
     */
    public int getRadiofreq()
    {
        return radiofreq;
    }

    /**
     * setRadiofreq setter
     *
     * @param radiofreq the radiofreq to set
     */
    public void setRadiofreq(int radiofreq)
    {
        this.radiofreq = radiofreq;
    }

    /**
     * getRunstate getter
     *
     * @return the runstate
     */
    public int getRunstate()
    {
        return runstate;
    }

    /**
     * setRunstate setter
     *
     * @param runstate the runstate to set
     */
    public void setRunstate(int runstate)
    {
        this.runstate = runstate;
    }

    /**
     * getBandwidth getter
     *
     * @return the bandwidth
     */
    public int getBandwidth()
    {
        return bandwidth;
    }

    /**
     * setBandwidth setter
     *
     * @param bandwidth the bandwidth to set
     */
    public void setBandwidth(int bandwidth)
    {
        this.bandwidth = bandwidth;
    }

    /**
     * getAssoclientcount getter
     *
     * @return the assoclientcount
     */
    public int getAssoclientcount()
    {
        return assoclientcount;
    }

    /**
     * setAssoclientcount setter
     *
     * @param assoclientcount the assoclientcount to set
     */
    public void setAssoclientcount(int assoclientcount)
    {
        this.assoclientcount = assoclientcount;
    }

    /**
     * getChannelutilirate getter
     *
     * @return the channelutilirate
     */
    public int getChannelutilirate()
    {
        return channelutilirate;
    }

    /**
     * setChannelutilirate setter
     *
     * @param channelutilirate the channelutilirate to set
     */
    public void setChannelutilirate(int channelutilirate)
    {
        this.channelutilirate = channelutilirate;
    }

    /**
     * getNoise getter
     *
     * @return the noise
     */
    public int getNoise()
    {
        return noise;
    }

    /**
     * setNoise setter
     *
     * @param noise the noise to set
     */
    public void setNoise(int noise)
    {
        this.noise = noise;
    }

    /**
     * getLossrate getter
     *
     * @return the lossrate
     */
    public int getLossrate()
    {
        return lossrate;
    }

    /**
     * setLossrate setter
     *
     * @param lossrate the lossrate to set
     */
    public void setLossrate(int lossrate)
    {
        this.lossrate = lossrate;
    }

    /**
     * getRetransrate getter
     *
     * @return the retransrate
     */
    public int getRetransrate()
    {
        return retransrate;
    }

    /**
     * setRetransrate setter
     *
     * @param retransrate the retransrate to set
     */
    public void setRetransrate(int retransrate)
    {
        this.retransrate = retransrate;
    }

    /**
     * getInterrate getter
     *
     * @return the interrate
     */
    public int getInterrate()
    {
        return interrate;
    }

    /**
     * setInterrate setter
     *
     * @param interrate the interrate to set
     */
    public void setInterrate(int interrate)
    {
        this.interrate = interrate;
    }

    /**
     * getWrongrate getter
     *
     * @return the wrongrate
     */
    public int getWrongrate()
    {
        return wrongrate;
    }

    /**
     * setWrongrate setter
     *
     * @param wrongrate the wrongrate to set
     */
    public void setWrongrate(int wrongrate)
    {
        this.wrongrate = wrongrate;
    }

    /**
     * getUpspeed getter
     *
     * @return the upspeed
     */
    public int getUpspeed()
    {
        return upspeed;
    }

    /**
     * setUpspeed setter
     *
     * @param upspeed the upspeed to set
     */
    public void setUpspeed(int upspeed)
    {
        this.upspeed = upspeed;
    }

    /**
     * getDownspeed getter
     *
     * @return the downspeed
     */
    public int getDownspeed()
    {
        return downspeed;
    }

    /**
     * setDownspeed setter
     *
     * @param downspeed the downspeed to set
     */
    public void setDownspeed(int downspeed)
    {
        this.downspeed = downspeed;
    }

    /**
     * getResid getter
     *
     * @return the resid
     */
    public String getResid()
    {
        // resid holds an MD5 form of the radio ID, not the radio ID itself.
        return resid;
    }

    /**
     * setResid setter
     *
     * @param resid the resid to set
     */
    public void setResid(String resid)
    {
        this.resid = resid;
    }

    /**
     * getDevtype getter
     *
     * @return the devtype
     */
    public String getDevtype()
    {
        return devtype;
    }

    /**
     * setDevtype setter
     *
     * @param devtype the devtype to set
     */
    public void setDevtype(String devtype)
    {
        this.devtype = devtype;
    }

    /**
     * getTenantid getter
     *
     * @return the tenantid
     */
    public String getTenantid()
    {
        return tenantid;
    }

    /**
     * setTenantid setter
     *
     * @param tenantid the tenantid to set
     */
    public void setTenantid(String tenantid)
    {
        this.tenantid = tenantid;
    }

    /**
     * getDevgrpid getter
     *
     * @return the devgrpid
     */
    public String getDevgrpid()
    {
        return devgrpid;
    }

    /**
     * setDevgrpid setter
     *
     * @param devgrpid the devgrpid to set
     */
    public void setDevgrpid(String devgrpid)
    {
        this.devgrpid = devgrpid;
    }
}
