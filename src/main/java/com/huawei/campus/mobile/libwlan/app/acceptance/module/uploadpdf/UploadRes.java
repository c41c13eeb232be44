/*
 * Holds the server's reply to a report upload. The field names match the JSON keys, and the fields
 * are only read through getters.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf;

/**
 * 上传报告的服务器应答，如 {"data":{"receiveAppReportResult":"Success"}}
 */
public class UploadRes {
    /**
     * Stays null if the reply carries no data object, so callers check it before reading the
     * result.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * 应答中的结果
     */
    public static class Data {
        private String receiveAppReportResult;

        public String getReceiveAppReportResult() {
            return receiveAppReportResult;
        }
    }
}
