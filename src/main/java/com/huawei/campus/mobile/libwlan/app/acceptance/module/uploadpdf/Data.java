/*
 * Holds the data part of an upload response; the activity treats an upload as done only when
 * receiveAppReportResult equals "Success", and isRepeatName is stored alongside it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf;

public class Data {

    private String isRepeatName;
    private String receiveAppReportResult;

    public String getIsRepeatName() {
        return isRepeatName;
    }

    public void setIsRepeatName(String isRepeatName) {
        this.isRepeatName = isRepeatName;
    }

    public String getReceiveAppReportResult() {
        return receiveAppReportResult;
    }

    public void setReceiveAppReportResult(String receiveAppReportResult) {
        this.receiveAppReportResult = receiveAppReportResult;
    }

}
