/*
 * Lists the kinds of log entry; only SYSTEM exists.
 */
package com.huawei.hae.mcloud.bundle.log;

/**
 * Kind of a log entry; SYSTEM entries are written with time, level, thread and tag.
 */
public enum LogType {
    SYSTEM
}
