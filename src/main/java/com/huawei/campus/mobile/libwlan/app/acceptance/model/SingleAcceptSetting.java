/*
 * Carries the settings for one acceptance run: a ping target with two integer parameters, an
 * optional throughput download over FTP and an optional web page check. The class is a plain
 * holder with no validation, so the strings start null, the integers start at 0 and both flags
 * start false until callers set them.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

public class SingleAcceptSetting {
    private String pingAddress;

    private int number;

    private int size;

    /**
     * When false, the ftpUrl and downloadFile values are still stored; nothing here ties them to
     * the flag.
     */
    private boolean throughput;

    private String ftpUrl;

    private String downloadFile;

    private boolean webpage;

    private String url;

    public String getPingAddress() {
        return pingAddress;
    }

    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isThroughput() {
        return throughput;
    }

    public void setThroughput(boolean throughput) {
        this.throughput = throughput;
    }

    public String getFtpUrl() {
        return ftpUrl;
    }

    public void setFtpUrl(String ftpUrl) {
        this.ftpUrl = ftpUrl;
    }

    public String getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(String downloadFile) {
        this.downloadFile = downloadFile;
    }

    public boolean isWebpage() {
        return webpage;
    }

    public void setWebpage(boolean webpage) {
        this.webpage = webpage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
