/*
 * Stand-in for the update SDK of an app store (com.huawei.updatesdk), which no registry serves:
 * only the members the app calls. It answers "no update" through the callback it is given.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * A new version of an app offered by the store.
 */
public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String package_;
    private String version_;
    private int versionCode_;
    private String newFeatures_;
    private long size_;

    public String getPackage_() {
        return package_;
    }

    public void setPackage_(String packageName) {
        package_ = packageName;
    }

    public String getVersion_() {
        return version_;
    }

    public void setVersion_(String version) {
        version_ = version;
    }

    public int getVersionCode_() {
        return versionCode_;
    }

    public void setVersionCode_(int versionCode) {
        versionCode_ = versionCode;
    }

    public String getNewFeatures_() {
        return newFeatures_;
    }

    public void setNewFeatures_(String newFeatures) {
        newFeatures_ = newFeatures;
    }

    public long getSize_() {
        return size_;
    }

    public void setSize_(long size) {
        size_ = size;
    }
}
