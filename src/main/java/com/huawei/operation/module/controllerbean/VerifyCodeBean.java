/*
 * Single-field holder of the image text, stored and returned exactly as set, with no decoding.
 */
package com.huawei.operation.module.controllerbean;

/**
 * The login verify code picture, Base64 encoded.
 */
public class VerifyCodeBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
