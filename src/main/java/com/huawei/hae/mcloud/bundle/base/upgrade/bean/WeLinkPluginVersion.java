/*
 * Holds the store's plugin version answer. Result entries carry each plugin's raw status and the
 * derived code.
 */
package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

import java.util.List;

/**
 * The store's answer to a plugin version check: status "1" on success with one result a plugin,
 * else msg.
 */
public class WeLinkPluginVersion {
    public String status;

    public String msg;

    /**
     * May be null or empty when the top-level status is not "1".
     */
    public List<Result> result;

    /**
     * One plugin's result and the shared version_status code set from it.
     */
    public static class Result {
        public String status;

        /**
         * Defaults to 0 until set from status.
         */
        public int version_status;
    }
}
