/*
 * Holds experience score figures read from JSON. Jackson's @JsonProperty maps the keys ending in
 * "Proportion" onto the shorter field names, so code uses the field names while the JSON uses the
 * annotated ones. score has no annotation and binds under its own name, and every value is kept as
 * a string.
 */
package com.huawei.operation.monitor.tenant.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户体验指数bean
 */
public class UserExpirenceBean {
    private String score; // 用户体验指数

    @JsonProperty("associatedSuccessRatioProportion")
    private String associatedSuccessRatio; // 关联成功率

    @JsonProperty("offlineRatioProportion")
    private String offlineRatio; // 掉线率

    @JsonProperty("accessRatioProportion")
    private String accessRatio; // 接入费时比

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAssociatedSuccessRatio() {
        return associatedSuccessRatio;
    }

    public void setAssociatedSuccessRatio(String associatedSuccessRatio) {
        this.associatedSuccessRatio = associatedSuccessRatio;
    }

    public String getOfflineRatio() {
        return offlineRatio;
    }

    public void setOfflineRatio(String offlineRatio) {
        this.offlineRatio = offlineRatio;
    }

    public String getAccessRatio() {
        return accessRatio;
    }

    public void setAccessRatio(String accessRatio) {
        this.accessRatio = accessRatio;
    }

}
