/*
 * Maps one row of the MarkerLast table through ORMLite and can be Java-serialized whole. Each row
 * ties a map position and index to the MarkerTitle it belongs to and to the WifiMonitorTitle of
 * the test run there, and it also holds status, score, start time and finish time. Both links are
 * stored as foreign ids. With foreignAutoRefresh, the linked objects are loaded from their own
 * tables whenever this row is read.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite table: one tested point of a project map (title_id is its MarkerTitle), with the Wi-Fi monitor run made there.
 */
@DatabaseTable(tableName = "MarkerLast")
public class MarkerLast implements Serializable {
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert, so new rows leave it unset.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    /**
     * Only the MarkerTitle's id is written to the title_id column.
     */
    @DatabaseField(columnName = "title_id", foreign = true, foreignAutoRefresh = true)
    private MarkerTitle markerTitle;

    @DatabaseField(columnName = "index")
    private int index;

    @DatabaseField(columnName = "pointX")
    private float pointX;

    @DatabaseField(columnName = "pointY")
    private float pointY;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "score")
    private int score;

    @DatabaseField(columnName = "startTime")
    private long startTime;

    @DatabaseField(columnName = "finishTime")
    private long finishTime;

    @DatabaseField(columnName = "wifiMonitorTitle", foreign = true, foreignAutoRefresh = true)
    private WifiMonitorTitle wifiMonitorTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MarkerTitle getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(MarkerTitle markerTitle) {
        this.markerTitle = markerTitle;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }
}
