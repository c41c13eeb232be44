/*
 * Holds the store's app version answer. Its raw fields are kept apart from the derived code, which
 * callers fill in.
 */
package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

/**
 * The store's answer to an app version check: status "1" or "0" with MS_LATEST_VERSION 0 or 1;
 * version_status is the shared code set from them (101 latest, 102 update, 103 forced update,
 * 104 not available).
 */
public class W3AppVersion {
    public String status;

    public int MS_LATEST_VERSION;

    /**
     * Nothing in this class assigns it, so it reads 0 until set; 0 is none of the listed codes.
     */
    public int version_status;

    @Override
    public String toString() {
        return "W3AppVersion{status=" + status + ", MS_LATEST_VERSION=" + MS_LATEST_VERSION
                + ", version_status=" + version_status + "}";
    }
}
