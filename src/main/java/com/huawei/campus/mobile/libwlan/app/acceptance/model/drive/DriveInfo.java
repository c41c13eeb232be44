/*
 * Maps one row of the DriveInfo table through ORMLite: a single drive-test sample holding signal,
 * noise, latency, loss, resend and link-speed readings, plus a date string and two display values.
 * Each row points to its DriveInfoTitle through the title_id column, so samples from one test can
 * share one title row. The class only holds values, and its accessors just get and set fields.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.drive;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 拨测发包参数
 */
@DatabaseTable(tableName = "DriveInfo")
public class DriveInfo
{

    /**
     * ORMLite generates this on insert; a new object keeps the int default of 0 until then.
     */
    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true)
    private int id;

    @DatabaseField(columnName = "rssi", canBeNull = false)
    private double rssi;

    @DatabaseField(columnName = "ping", canBeNull = false)
    private double ping;

    @DatabaseField(columnName = "noise", canBeNull = false)
    private double noise;

    /**
     * Stored as its own column; nothing here derives it from rssi or noise.
     */
    @DatabaseField(columnName = "rssiNoise", canBeNull = false)
    private double rssiNoise;

    // 重发率
    @DatabaseField(columnName = "resend", canBeNull = false)
    private double resend;

    // 发送丢包
    @DatabaseField(columnName = "sendLost", canBeNull = false)
    private double sendLost;

    // 接收丢包
    @DatabaseField(columnName = "receiveLost", canBeNull = false)
    private double receiveLost;

    /**
     * Kept as text, not a numeric timestamp, and declared NOT NULL, so it must be set before the
     * row is created.
     */
    @DatabaseField(columnName = "date", canBeNull = false)
    private String date;

    // 其它自定义
    @DatabaseField(columnName = "other", canBeNull = false)
    private double other;

    /**
     * showFirst and showSecond are plain stored numbers; this class attaches no rule to them.
     */
    @DatabaseField(columnName = "showFirst", canBeNull = false)
    private double showFirst;

    // 速率
    @DatabaseField(columnName = "linkSpeed", canBeNull = false)
    private double linkSpeed;

    @DatabaseField(columnName = "showSecond", canBeNull = false)
    private double showSecond;

    /**
     * Foreign field: only the title's id is written to title_id, which is NOT NULL, so the title
     * must already be saved and set before the sample is saved. A loaded sample's title carries
     * just that id unless it is refreshed.
     */
    @DatabaseField(columnName = "title_id", canBeNull = false, foreign = true)
    private DriveInfoTitle title;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public double getRssi()
    {
        return rssi;
    }

    public void setRssi(double rssi)
    {
        this.rssi = rssi;
    }

    public double getPing()
    {
        return ping;
    }

    public void setPing(double ping)
    {
        this.ping = ping;
    }

    public double getNoise()
    {
        return noise;
    }

    public void setNoise(double noise)
    {
        this.noise = noise;
    }

    public double getRssiNoise()
    {
        return rssiNoise;
    }

    public void setRssiNoise(double rssiNoise)
    {
        this.rssiNoise = rssiNoise;
    }

    public double getResend()
    {
        return resend;
    }

    public void setResend(double resend)
    {
        this.resend = resend;
    }

    public double getSendLost()
    {
        return sendLost;
    }

    public void setSendLost(double sendLost)
    {
        this.sendLost = sendLost;
    }

    public double getReceiveLost()
    {
        return receiveLost;
    }

    public void setReceiveLost(double receiveLost)
    {
        this.receiveLost = receiveLost;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public double getOther()
    {
        return other;
    }

    public void setOther(double other)
    {
        this.other = other;
    }

    public double getShowFirst()
    {
        return showFirst;
    }

    public void setShowFirst(double showFirst)
    {
        this.showFirst = showFirst;
    }

    public double getLinkSpeed()
    {
        return linkSpeed;
    }

    public void setLinkSpeed(double linkSpeed)
    {
        this.linkSpeed = linkSpeed;
    }

    public double getShowSecond()
    {
        return showSecond;
    }

    public void setShowSecond(double showSecond)
    {
        this.showSecond = showSecond;
    }

    public DriveInfoTitle getTitle()
    {
        return title;
    }

    public void setTitle(DriveInfoTitle title)
    {
        this.title = title;
    }

}
