/*
 * Holds key names and a length constant for monitoring screens, with one nested class for wireless
 * environment keys; all members are compile-time constants.
 */
package com.huawei.operation.base;

/**
 * MonitorConstants
 */
public class MonitorConstants {
    public static final String MAP_LOCATION = "map_location";

    public static final String MAP_TYPE = "map_type";

    /**
     * Key "deviceId"; DEVICE_ESN and DEVICE_SN below use a different naming style.
     */
    public static final String DEVICE_ID = "deviceId";

    public static final String DEVICE_ESN = "device_esn";

    public static final String DEVICE_SN = "DeviceSn";

    /**
     * Same key String as CommonConstants.ApConstants.DEVICEGROUPID.
     */
    public static final String DEVICEGROUP_ID = "deviceGroupId";

    public static final String TERMINAL_MAC = "terminalMac";

    public static final String TENANTSCORE = "TenantScore";

    public static final String ID = "id";

    public static final String TYPE = "Type";

    public static final String GROUPNAMR = "groupName";

    public static final String TENANTNAMR = "tenantName";

    /**
     * An int, unlike the String keys around it.
     */
    public static final int LENGTH = 20;

    public static final String GROUPSTATUS = "groupstatus";

    public static final String SHOW_DEVICE_STAT = "showdevicestat";

    public static final String SHOW_DEVICE_LIST = "showdevicelist";

    /**
     * WirelessEnvConstants
     */
    public static class WirelessEnvConstants {
        /**
         * Key names for wireless environment data.
         */
        public static final String CHANNEL_RATIO = "channelRatio";

        public static final String NOISEINTENSITY = "noiseIntensity";

        public static final String INTERFERENCERATIO = "interferenceRatio";
    }
}
