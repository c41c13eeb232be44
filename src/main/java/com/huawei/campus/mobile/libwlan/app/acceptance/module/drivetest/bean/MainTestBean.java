/*
 * Serializable holder for four main test results as doubles. Every value stays 0.0 until it is
 * set, so a 0 cannot be told apart from a test that never ran.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean;

import java.io.Serializable;

/**
 * 漂移测试主要测试项的值：ping、下载、上传与网页连接
 */
public class MainTestBean implements Serializable {
    /**
     * Stream version id kept fixed so that serialized copies stay readable.
     */
    private static final long serialVersionUID = 1L;

    private double ping;

    private double download;

    private double upload;

    private double connect;

    public double getPing() {
        return ping;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public double getDownload() {
        return download;
    }

    public void setDownload(double download) {
        this.download = download;
    }

    public double getUpload() {
        return upload;
    }

    public void setUpload(double upload) {
        this.upload = upload;
    }

    public double getConnect() {
        return connect;
    }

    public void setConnect(double connect) {
        this.connect = connect;
    }
}
