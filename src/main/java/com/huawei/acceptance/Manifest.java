/*
 * Names the permission TestingActivity requires of senders of the wifi broadcasts it registers
 * for.
 */
package com.huawei.acceptance;

public final class Manifest {
    public static final class permission {
        public static final String permission="com.huawei.opertion.permission";
    }
}
