package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service;

/**
 * A planner project as the server returns it.
 */
public class ProjectInfoBean {
    private String projectId;

    private String projectName;

    private String apCount;

    private String switchCount;

    private String updated;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getApCount() {
        return apCount;
    }

    public void setApCount(String apCount) {
        this.apCount = apCount;
    }

    public String getSwitchCount() {
        return switchCount;
    }

    public void setSwitchCount(String switchCount) {
        this.switchCount = switchCount;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
