/*
 * Holds one plugin's version answer from the store.
 */
package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

/**
 * The store's answer for one plugin: its status and the shared version_status code set from it.
 */
public class MamPluginVersion {
    public String status;

    public int version_status;
}
