/*
 * Holds one FTP test outcome: a speed as a double, the time it took as a long, and a pass flag.
 */
package com.huawei.acceptance.model;

public class FtpTest
{
    /**
     * ftp测试结果
     */
    private double speed;
    
    /**
     * ftp测试所用时间
     */
    private long useTime;
    
    /**
     * This flag is stored exactly as given, because nothing in this class compares speed or
     * useTime against any standard.
     */
    private boolean reachStandard;

    public double getSpeed()
    {
        return speed;
    }

    public void setSpeed(double speed)
    {
        this.speed = speed;
    }

    public long getUseTime()
    {
        return useTime;
    }

    public void setUseTime(long useTime)
    {
        this.useTime = useTime;
    }

	public boolean isReachStandard() {
		return reachStandard;
	}

	public void setReachStandard(boolean reachStandard) {
		this.reachStandard = reachStandard;
	}
    
}
