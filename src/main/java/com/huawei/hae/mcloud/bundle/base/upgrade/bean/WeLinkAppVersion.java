/*
 * Holds the store's app version answer, with the per-version status nested in Result.
 */
package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

/**
 * The store's answer to an app version check: status "1" on success with the result's own status,
 * else msg; version_status is the shared code set from the result.
 */
public class WeLinkAppVersion {
    public String status;

    public String msg;

    /**
     * May be null when the top-level status is not "1".
     */
    public Result result;

    /**
     * Defaults to 0 until set from the result.
     */
    public int version_status;

    /**
     * The version result.
     */
    public static class Result {
        public String status;
    }
}
