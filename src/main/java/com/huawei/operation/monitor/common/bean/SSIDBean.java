package com.huawei.operation.monitor.common.bean;

/**
 * SSIDBean
 *
 */
public class SSIDBean
{
    private String ssid;

    private String ssidName;

    /**
     * Traffic and terminal counts are longs and default to 0 when absent.
     */
    private long upwardTraffic;

    private long downwardTraffic;

    private long totalTraffic;

    /**
     * enable is a string, not a boolean, and defaults to "true" until set; callers compare it as
     * text.
     */
    private String enable = "true";

    private long terminals;

    private String authenticationMode;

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
     * @return the ssidName
     * @see #ssidName
     */
    public String getSsidName()
    {
        return ssidName;
    }

    /**
     * setter method
     *
     * @param ssidName the ssidName to set
     * @see #ssidName
     */
    public void setSsidName(String ssidName)
    {
        this.ssidName = ssidName;
    }

    /**
     * getter method
     *
     * @return the upwardTraffic
     * @see #upwardTraffic
     */
    public long getUpwardTraffic()
    {
        return upwardTraffic;
    }

    /**
     * setter method
     *
     * @param upwardTraffic the upwardTraffic to set
     * @see #upwardTraffic
     */
    public void setUpwardTraffic(long upwardTraffic)
    {
        this.upwardTraffic = upwardTraffic;
    }

    /**
     * getter method
     *
     * @return the downwardTraffic
     * @see #downwardTraffic
     */
    public long getDownwardTraffic()
    {
        return downwardTraffic;
    }

    /**
     * setter method
     *
     * @param downwardTraffic the downwardTraffic to set
     * @see #downwardTraffic
     */
    public void setDownwardTraffic(long downwardTraffic)
    {
        this.downwardTraffic = downwardTraffic;
    }

    /**
     * getter method
     *
     * @return the totalTraffic
     * @see #totalTraffic
     */
    public long getTotalTraffic()
    {
        return totalTraffic;
    }

    /**
     * setter method
     *
     * @param totalTraffic the totalTraffic to set
     * @see #totalTraffic
     */
    public void setTotalTraffic(long totalTraffic)
    {
        this.totalTraffic = totalTraffic;
    }

    /**
     * getter method
     *
     * @return the terminals
     * @see #terminals
     */
    public long getTerminals()
    {
        return terminals;
    }

    /**
     * setter method
     *
     * @param terminals the terminals to set
     * @see #terminals
     */
    public void setTerminals(long terminals)
    {
        this.terminals = terminals;
    }

    /**
     * getter method
     *
     * @return the enable
     * @see #enable
     */
    public String getEnable()
    {
        // Returns "true" for a new bean even if the response never set this field.
        return enable;
    }

    /**
     * setter method
     *
     * @param enable the enable to set
     * @see #enable
     */
    public void setEnable(String enable)
    {
        this.enable = enable;
    }

    /**
     * getter method
     *
     * @return the authenticationMode
     * @see #authenticationMode
     */
    public String getAuthenticationMode()
    {
        return authenticationMode;
    }

    /**
     * setter method
     *
     * @param authenticationMode the authenticationMode to set
     * @see #authenticationMode
     */
    public void setAuthenticationMode(String authenticationMode)
    {
        this.authenticationMode = authenticationMode;
    }
}
