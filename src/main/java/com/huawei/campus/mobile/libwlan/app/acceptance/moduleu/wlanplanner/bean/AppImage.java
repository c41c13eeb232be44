package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

/**
 * A floor map image as the server returns it, Base64 encoded.
 */
public class AppImage {
    private String imageStream;

    public String getImageStream() {
        return imageStream;
    }

    public void setImageStream(String imageStream) {
        this.imageStream = imageStream;
    }
}
