package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

/**
 * A building node of a planner project as the server returns it.
 */
public class BulidingInfoBean {
    private String id;

    private String nodeName;

    private String nodeType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }
}
