package com.huawei.operation;

/**
 * Manifest class for WLAN module
 */
public final class Manifest {
    /**
     * Manifest permission class for WLAN module
     */
    public static final class permission {
        /**
         * User defined permission attributes
         */
        public static final String permission = "com.huawei.opertion.permission";
    }
}
