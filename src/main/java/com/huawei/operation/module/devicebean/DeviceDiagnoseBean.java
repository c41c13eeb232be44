/*
 * Holds one diagnosis entry (type, start and end time, state, step, content and a
 * detail-visibility flag) and builds a NETCONF edit-config request whose CLI command depends on
 * type. Type 1 starts auto-diagnose over a time range, type 2 displays the auto-diagnose result,
 * and types 3 to 6 display the online-fail record, offline record, system information and AP
 * run-info. Every branch wraps its diagnose element in the same fixed start and end parts.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 *  AP云管理数据
 *
 */
public class DeviceDiagnoseBean extends RequestEntity {
    /**
     * Selects the command in getStringEntity; any value outside 1 to 6, including the default 0,
     * produces an empty string instead of a request.
     */
    private int type;
    private String startTime;// 开始时间
    private String endTime;// 结束时间
    private String state; // 诊断状态
    private String step; // 诊断步骤
    private String content;
    /**
     * Starts false, and only setShowDetailInfo changes it; getStringEntity never reads it.
     */
    private boolean isShowDetailInfo = false;

    public boolean isShowDetailInfo() {
        return isShowDetailInfo;
    }

    public void setShowDetailInfo(boolean showDetailInfo) {
        isShowDetailInfo = showDetailInfo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getStringEntity() {
        // Stays empty unless one of the type branches below assigns it.
        String entityString = "";
        String startpart = "htmlID=9999&MessageID=" + messageIdRanNum + "&"
                + "<rpc message-id=\"" + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
                + "<edit-config operation=\"merge\">\n"
                + "<target>\n"
                + "<running/>\n"
                + "</target>\n"
                + "<error-option>stop-on-error</error-option>\n"
                + "<config>\n"
                + "<featurename istop=\"true\" type=\"cli\">\n";
        String endpart = "</featurename>\n"
                + "</config>\n"
                + "</edit-config>\n"
                + "</rpc>"
                + "]]>]]>";
        // Example: type 1 with startTime 08:00 and endTime 09:00 gives <auto-diagnose> fatap issue
        // all diagnose-data time-range start-time 08:00 end-time 09:00</auto-diagnose>. Both times
        // are inserted as written, without any formatting or checking here.
        if (type == 1) {
            // The time range is taken from startTime and endTime; a time that is not set falls
            // back to a fixed default.
            String start = startTime == null ? "10:45 2016/07/1" : startTime;
            String end = endTime == null ? "10:50 2016/07/11" : endTime;
            entityString = startpart +
                    "<diagnose></diagnose><auto-diagnose> fatap issue all diagnose-data time-range start-time " + start
                    + " end-time " + end + "</auto-diagnose>" + // 诊断开始
                    endpart;
        } else if (type == 2) {
            // Types 2 to 6 use no field values; only the display command text differs between
            // them.
            entityString = startpart +
                    "<diagnose></diagnose><display> auto-diagnose result</display>" + // 诊断结果
                    endpart;

        } else if (type == 3) {// 上线失败记录
            entityString = startpart +
                    "<diagnose></diagnose><display> cloud-mng online-fail-record</display>" +
                    endpart;

        } else if (type == 4) {// 下线记录
            entityString = startpart +
                    "<diagnose></diagnose><display> cloud-mng offline-record</display>" +
                    endpart;
        } else if (type == 5) {// ap信息
            entityString = startpart +
                    "<diagnose></diagnose><display> system-information</display>" +
                    endpart;
        } else if (type == 6) {//ap运行状态
            entityString = startpart +
                    "<diagnose></diagnose><display> ap run-info</display>" +
                    endpart;
        }
        // Returns the empty string for any type that has no branch.
        return entityString;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
