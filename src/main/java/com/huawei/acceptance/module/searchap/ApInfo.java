/*
 * Plain data holder for one access point's figures: its signal strength, how many access points
 * share its frequency, how many sit on an adjacent frequency, and its rate. Each is an int with a
 * getter and a setter that does no checking.
 */
package com.huawei.acceptance.module.searchap;

public class ApInfo
{

    /**
     * 信号强度
     */
    private int signal;

    /**
     * 相同频段的Ap数量
     */
    private int sameFre;

    /**
     * 临频的Ap数量
     */
    private int adjacentFre;

    /**
     * 速率
     */
    private int speed;

    public int getSignal()
    {
        return signal;
    }

    public void setSignal(int signal)
    {
        this.signal = signal;
    }

    public int getSpeed()
    {
        return speed;
    }

    public void setSpeed(int speed)
    {
        this.speed = speed;
    }

    public int getSameFre()
    {
        return sameFre;
    }

    public void setSameFre(int sameFre)
    {
        this.sameFre = sameFre;
    }

    public int getAdjacentFre()
    {
        return adjacentFre;
    }

    public void setAdjacentFre(int adjacentFre)
    {
        this.adjacentFre = adjacentFre;
    }
}
