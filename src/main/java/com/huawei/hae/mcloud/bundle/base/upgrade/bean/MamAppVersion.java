/*
 * Holds the store's app version answer, filled from the response. The toString method prints both
 * fields for logs.
 */
package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

/**
 * The store's answer to an app version check: bundleId "0", "-1", "-2" or the bundle of the new
 * version; version_status is the shared code set from it.
 */
public class MamAppVersion {
    public String bundleId;

    /**
     * Nothing here sets this field, so it stays 0 until assigned.
     */
    public int version_status;

    @Override
    public String toString() {
        return "MamAppVersion{bundleId=" + bundleId + ", version_status=" + version_status + "}";
    }
}
