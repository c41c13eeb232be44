/*
 * ORMLite row for one traceroute hop, linked to its TracertTitle through title_id so that all hops
 * of one trace share a title. The three probe results are kept as separate text columns rather
 * than numbers, so a non-numeric result can be stored beside numeric ones. Nothing ties id to hop
 * order; order carries the hop position.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 路由跟踪的一跳：序号、三次探测的时延（毫秒或 *）、IP和节点名
 */
@DatabaseTable(tableName = "TracertDetail")
public class TracertDetail {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * The hop position within its trace; id reflects insertion only, so list hops by this value.
     */
    @DatabaseField(columnName = "order")
    private int order;

    /**
     * Text, not a number, so a value such as * fits; code that averages these must skip
     * non-numeric entries.
     */
    @DatabaseField(columnName = "first")
    private String first;

    @DatabaseField(columnName = "second")
    private String second;

    @DatabaseField(columnName = "third")
    private String third;

    @DatabaseField(columnName = "ip")
    private String ip;

    /**
     * Stored as given; it may be empty or null when the caller has no name for the hop.
     */
    @DatabaseField(columnName = "node")
    private String node;

    /**
     * foreignAutoRefresh means reading a hop also loads its title.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "title_id")
    private TracertTitle title;

    @DatabaseField(columnName = "time")
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public TracertTitle getTitle() {
        return title;
    }

    public void setTitle(TracertTitle title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
