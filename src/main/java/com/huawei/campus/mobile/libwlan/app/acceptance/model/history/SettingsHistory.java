/*
 * Stores, in the ORMLite table SettingsHistory, the threshold settings that were in force for one
 * test run. Each threshold is kept as a min/max pair, along with neighbour-channel counts and a
 * website URL. The row links to its SingleHistoryTitle through title_id, so a past result can be
 * shown against the limits used at the time it was measured. All columns except the title may be
 * null, but the primitive int fields can never hold null in Java, so any value a caller leaves
 * unset is saved as 0.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SettingsHistory")
public class SettingsHistory {
    /**
     * The database assigns the id on create; before that it is 0.
     */
    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true)
    private int id;
    /**
     * The title is the only NOT NULL column here, so the parent SingleHistoryTitle must be saved,
     * and hold its generated id, before this row is created.
     */
    @DatabaseField(foreign = true, columnName = "title_id", canBeNull = false)
    private SingleHistoryTitle title;

    @DatabaseField(columnName = "time", canBeNull = true)
    private long time;

    /**
     * This accessor sits above its field, which is legal in Java. ORMLite reads the annotated
     * field by reflection, so the declaration order has no effect on the mapping.
     */
    public String getWebSiteUrl() {
        return webSiteUrl;
    }

    public void setWebSiteUrl(String webSiteUrl) {
        this.webSiteUrl = webSiteUrl;
    }

    /**
     * The only object-typed setting, so it is the only one that can actually be stored as null;
     * every other setting falls back to 0 instead.
     */
    @DatabaseField(columnName = "webSiteUrl", canBeNull = true)
    private String webSiteUrl;

    /**
     * Each Min/Max pair holds the lower and upper bound for one metric. Nothing in this class
     * checks that Min is not above Max, so callers must keep each pair ordered themselves.
     */
    @DatabaseField(columnName = "pingMin", canBeNull = true)
    private int pingMin;
    @DatabaseField(columnName = "pingMax", canBeNull = true)
    private int pingMax;

    @DatabaseField(columnName = "strengthMin", canBeNull = true)
    private int strengthMin;
    @DatabaseField(columnName = "strengthMax", canBeNull = true)
    private int strengthMax;

    /**
     * Plain counts rather than ranges: one value each for the same-channel and adjacent-channel
     * neighbour limits.
     */
    @DatabaseField(columnName = "sameFrequencyNum", canBeNull = true)
    private int sameFrequencyNum;
    @DatabaseField(columnName = "adjacentFrequencyNum", canBeNull = true)
    private int adjacentFrequencyNum;

    /**
     * The inter* pairs cover internet upload, download and ping, and the inner* pairs below cover
     * the same three for the intranet. Both groups are laid out the same way, so a new metric
     * should follow the same pattern.
     */
    @DatabaseField(columnName = "interUpMin", canBeNull = true)
    private int interUpMin;
    @DatabaseField(columnName = "interUpMax", canBeNull = true)
    private int interUpMax;

    @DatabaseField(columnName = "interDownMin", canBeNull = true)
    private int interDownMin;
    @DatabaseField(columnName = "interDownMax", canBeNull = true)
    private int interDownMax;

    @DatabaseField(columnName = "interPingMin", canBeNull = true)
    private int interPingMin;
    @DatabaseField(columnName = "interPingMax", canBeNull = true)
    private int interPingMax;

    @DatabaseField(columnName = "innerUpMin", canBeNull = true)
    private int innerUpMin;
    @DatabaseField(columnName = "innerUpMax", canBeNull = true)
    private int innerUpMax;

    @DatabaseField(columnName = "innerDownMin", canBeNull = true)
    private int innerDownMin;
    @DatabaseField(columnName = "innerDownMax", canBeNull = true)
    private int innerDownMax;

    @DatabaseField(columnName = "innerPingMin", canBeNull = true)
    private int innerPingMin;
    @DatabaseField(columnName = "innerPingMax", canBeNull = true)
    private int innerPingMax;

    /**
     * The bounds for the web connection test and for AP association, both also stored as plain
     * ints.
     */
    @DatabaseField(columnName = "webConnectMin", canBeNull = true)
    private int webConnectMin;
    @DatabaseField(columnName = "webConnectMax", canBeNull = true)
    private int webConnectMax;

    @DatabaseField(columnName = "apRelateMin", canBeNull = true)
    private int apRelateMin;
    @DatabaseField(columnName = "apRelateMax", canBeNull = true)
    private int apRelateMax;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPingMin() {
        return pingMin;
    }

    public void setPingMin(int pingMin) {
        this.pingMin = pingMin;
    }

    public int getPingMax() {
        return pingMax;
    }

    public void setPingMax(int pingMax) {
        this.pingMax = pingMax;
    }

    public int getStrengthMin() {
        return strengthMin;
    }

    public void setStrengthMin(int strengthMin) {
        this.strengthMin = strengthMin;
    }

    public int getStrengthMax() {
        return strengthMax;
    }

    public void setStrengthMax(int strengthMax) {
        this.strengthMax = strengthMax;
    }

    public int getSameFrequencyNum() {
        return sameFrequencyNum;
    }

    public void setSameFrequencyNum(int sameFrequencyNum) {
        this.sameFrequencyNum = sameFrequencyNum;
    }

    public int getAdjacentFrequencyNum() {
        return adjacentFrequencyNum;
    }

    public void setAdjacentFrequencyNum(int adjacentFrequencyNum) {
        this.adjacentFrequencyNum = adjacentFrequencyNum;
    }

    public int getInterUpMin() {
        return interUpMin;
    }

    public void setInterUpMin(int interUpMin) {
        this.interUpMin = interUpMin;
    }

    public int getInterUpMax() {
        return interUpMax;
    }

    public void setInterUpMax(int interUpMax) {
        this.interUpMax = interUpMax;
    }

    public int getInterDownMin() {
        return interDownMin;
    }

    public void setInterDownMin(int interDownMin) {
        this.interDownMin = interDownMin;
    }

    public int getInterDownMax() {
        return interDownMax;
    }

    public void setInterDownMax(int interDownMax) {
        this.interDownMax = interDownMax;
    }

    public int getInterPingMin() {
        return interPingMin;
    }

    public void setInterPingMin(int interPingMin) {
        this.interPingMin = interPingMin;
    }

    public int getInterPingMax() {
        return interPingMax;
    }

    public void setInterPingMax(int interPingMax) {
        this.interPingMax = interPingMax;
    }

    public int getInnerUpMin() {
        return innerUpMin;
    }

    public void setInnerUpMin(int innerUpMin) {
        this.innerUpMin = innerUpMin;
    }

    public int getInnerUpMax() {
        return innerUpMax;
    }

    public void setInnerUpMax(int innerUpMax) {
        this.innerUpMax = innerUpMax;
    }

    public int getInnerDownMin() {
        return innerDownMin;
    }

    public void setInnerDownMin(int innerDownMin) {
        this.innerDownMin = innerDownMin;
    }

    public int getInnerDownMax() {
        return innerDownMax;
    }

    public void setInnerDownMax(int innerDownMax) {
        this.innerDownMax = innerDownMax;
    }

    public int getInnerPingMin() {
        return innerPingMin;
    }

    public void setInnerPingMin(int innerPingMin) {
        this.innerPingMin = innerPingMin;
    }

    public int getInnerPingMax() {
        return innerPingMax;
    }

    public void setInnerPingMax(int innerPingMax) {
        this.innerPingMax = innerPingMax;
    }

    public int getWebConnectMin() {
        return webConnectMin;
    }

    public void setWebConnectMin(int webConnectMin) {
        this.webConnectMin = webConnectMin;
    }

    public int getWebConnectMax() {
        return webConnectMax;
    }

    public void setWebConnectMax(int webConnectMax) {
        this.webConnectMax = webConnectMax;
    }

    public int getApRelateMin() {
        return apRelateMin;
    }

    public void setApRelateMin(int apRelateMin) {
        this.apRelateMin = apRelateMin;
    }

    public int getApRelateMax() {
        return apRelateMax;
    }

    public void setApRelateMax(int apRelateMax) {
        this.apRelateMax = apRelateMax;
    }

    public SingleHistoryTitle getTitle() {
        return title;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }
}
