/*
 * Groups fixed keys, codes and numbers into nested static classes, one per screen or topic, so
 * callers write names such as CommonConstants.ApConstants.STATUS instead of literals. No nested
 * class holds state or methods, and every member is a public static final primitive or String, so
 * each value is a compile-time constant copied into the classes that read it; after a change here,
 * those classes must be recompiled too.
 */
package com.huawei.operation.base;

/**
 * 公共常量类
 */
public class CommonConstants {
    /**
     * 定位：北纬经纬度、百度坐标
     */
    public static class BDLocationConstants {
        /**
         * Coordinate type name for the latitude/longitude system the class comment calls BD
         * coordinates.
         */
        public static final String BDTYPE = "bd09ll";

        /**
         * Fixed location label, a literal rather than a value read from any device.
         */
        public static final String LOC = "B7 SAMPLE CAMPUS";

        /**
         * Key name is "deviceMac", which differs in case from the "mac" key in AlarmConstants; a
         * lookup with the wrong one finds nothing.
         */
        public static final String DEVICEMAC = "deviceMac";
    }

    /**
     * 限制数量
     */
    public static class TerminalNum {
        /**
         * A limit of 100, which the class comment describes as a count cap.
         */
        public static final int HUNDRED = 100;
    }

    /**
     * 扫码相关数量
     */
    public static class CodeScanNum {
        /**
         * Each name spells out its own value, so changing a value would make its name false; add a
         * new constant instead.
         */
        public static final int ONE = 1;
        public static final int TWO = 2;
        public static final int THREE = 3;
        public static final int FOUR = 4;
        public static final int SIX = 6;
        public static final int EIGHT = 8;
        public static final int TEN = 10;
        public static final int TWELVE = 12;
    }

    /**
     * 终端详情相关数量
     */
    public static class TerminalDetailNum {
        /**
         * Declared long, unlike the int values that follow, so products built from it are computed
         * in long arithmetic: NUM * NUM * NUM * NUM = 1099511627776, which would overflow int.
         */
        public static final long NUM = 1024;
        /**
         * Powers of two from 1 to 256, named by their digits, so NUM_ONE_SIXT is 16 and
         * NUM_THREE_TWO is 32.
         */
        public static final int NUM_ONE = 1;
        public static final int NUM_TWO = 2;
        public static final int NUM_FOUR = 4;
        public static final int NUM_EIGHT = 8;
        public static final int NUM_ONE_SIXT = 16;
        public static final int NUM_THREE_TWO = 32;
        public static final int NUM_SIX_FOUR = 64;
        public static final int NUM_ONE_TWO_EIGHT = 128;
        public static final int NUM_TWO_FIVE_SIX = 256;
    }

    /**
     * 适配器一般用到的数据
     */
    public static class AdapterConstants {
        /**
         * NO_DATA_NUM_TITLE is one more than this value.
         */
        public static final int NO_DATA_NUM   = 1;

        public static final int NO_DATA_NUM_TITLE = 2;

        /**
         * Negative, so it can never equal a list index that counts from 0.
         */
        public static final int INVALID_POSITION = -1;
    }

    /**
     * 上送接口的选择端口常量
     */
    public static class PortConstants {
        /**
         * Port selectors 1 and 2, with no value for 0.
         */
        public static final int ONE = 1;
        public static final int TWO = 2;
    }

    /**
     * 终端
     */
    public static class TerminalQueryType {
        /**
         * Int codes 1 and 2; TenantType uses the same digits as Strings, so the two cannot be
         * compared with == against each other.
         */
        public static final int WIRELESS_TERMINAL_TYPE = 1;
        public static final int TENANT_TERMINAL_TYPE = 2;
    }

    /**
     * 设备
     */
    public static class DeviceType {
        /**
         * Starts at 0, unlike TerminalQueryType, which starts at 1.
         */
        public static final int TYPE_TENANT = 0;
        public static final int TYPE_WIRELESS_DEVICEGROUP = 1;
        public static final int TYPE_WIRED_DEVICEGROUP = 2;
    }

    /**
     * 外部定位
     */
    public static class OuterLocation {
        /**
         * The codes are Strings, so compare them with equals, not ==.
         */
        public static final String KEY = "key";
        public static final String ONE = "1";
        public static final String TWO = "2";
    }

    /**
     * 扫码的key
     */
    public static class CodeScanConstants {
        /**
         * Key name is "newDeviceESN"; ApConstants.NEWDEVICEESNSTR is a different key.
         */
        public static final String NEWDEVICEESN = "newDeviceESN";

        /**
         * An error code kept as a String, so its leading zeros stay and matching needs equals.
         */
        public static final String ERROR_NEWDEVICE_HAVE_MAP = "0303010022";
    }

    /**
     * tenanthome页面的静态值
     */
    public static class TenantHomeConstans {
        /**
         * 查询类型:queryType
         */
        public static final String QUERYTYPE = "queryType";
        /**
         * 查询id:queryId
         */
        public static final String QUERYID = "queryId";
    }

    /**
     * 射频详情相关的静态值
     */
    public static class RadioDetailsConstants {
        /**
         * 添加radioDetails静态值
         */
        public static final String RADIODETAILS = "radioDetails";

        /**
         * band1用2.4G显示
         */
        public static final String BAND1 = "2.4G";
        /**
         * band2用5G显示
         */
        public static final String BAND2 = "5G";
        /**
         * band1、band2都存在，用2.4G,5G显示
         */
        public static final String BAND1_AND_BAND2 = "2.4G 5G";

        /**
         * ONE and TWO here are separate from CodeScanNum and PortConstants, so changing one class
         * leaves the others unchanged.
         */
        public static final int TWO = 2;
        public static final int ONE = 1;
    }

    /**
     * 设备详情
     */
    public static class DeviceDetailConstants {
        /**
         * 成功码
         */
        public static final int DEVICE_REPLACE_RESULT_CODE = 100;

        /**
         * Error codes are Strings, for the same reason as in CodeScanConstants.
         */
        public static final String ERROR_NOT_EXIST = "0303000004";

        public static final String ERROR_SCAN = "0303050028";

        /**
         * The four detail keys are all different, so each one can be stored in the same bundle or
         * map without overwriting another.
         */
        public static final String PREDEVICEDETAIL = "preDeviceDetail";

        public static final String NEWDEVICEDETAIL = "newDeviceDetail";

        public static final String TERMINAL_DETAIL = "terminalDetail";

        public static final String LOCATIONDEVICEDETAIL = "locationDeviceDetail";

        /**
         * 设备替换失败码
         */
        public static final int DEVICE_REPLACE_FAIL_CODE = 300;
    }

    /**
     * 设备维护
     */
    public static class DeviceMaintenanceConstants {
        /**
         * 成功码
         */
        public static final int DEVICE_MAINTENANCE_RESULT_CODE = 200;
        /**
         * Key names; GROUPID is all lowercase, while the DeviceType and ApConstants keys use the
         * camel-case "deviceGroupId".
         */
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String GROUP = "group";
        public static final String GROUPID = "groupid";
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";
        public static final String ADDRESS = "address";
        /**
         * These two error codes differ only in their last digit.
         */
        public static final String ERROR_LOG = "0303040102";
        public static final String ERROR_LAT = "0303040103";
        public static final String TAG = "tag";
        public static final String GROUPTYPE = "groupType";
        public static final String DEVICEMAINTAIN = "devicemaintain";
        /**
         * Same value "0" as RequestConstants.SUCCESS_MARK, but a separate constant, so changing
         * one leaves the other as it is.
         */
        public static final String SUCCESS_CODE = "0";

        /**
         * Error code kept as a String.
         */
        public static final String ERROR_TYPE = "0301000014";
    }

    /**
     * 设备组
     */
    public static class DeviceGroupConstants {
        /**
         * Key names for device group data.
         */
        public static final String NUM = "num";
        public static final String PERIOD = "period";
        public static final String TIMEARRANGE = "timeArrange";

        /**
         * FLAG_INTENT is the key, and FLAG_TENANTHOME is a String value that can be stored under
         * it.
         */
        public static final String FLAG_INTENT = "flag";
        public static final String FLAG_TENANTHOME = "flag_tenanthome";
    }

    /**
     * 告警
     */
    public static class AlarmConstants {
        /**
         * Key names for alarm data.
         */
        public static final String DTOLIST = "dtoList";
        public static final String MAC = "mac";
        public static final String SN = "sn";
        public static final String ALARMLEVEL = "alarmLevel";
        public static final String ALARMID = "alarmID";
    }

    /**
     * AP
     */
    public static class ApConstants {
        /**
         * STATUS is a key name; the status values themselves are the ints below.
         */
        public static final String STATUS = "status";
        public static final String DEVICEGROUPID = "deviceGroupId";
        public static final String TENANTID = "tenantId";
        /**
         * Single-character bracket Strings.
         */
        public static final String LEFT_SQUARE = "[";
        public static final String RIGHT_SQUARE = "]";
        /**
         * Key name; it differs from CodeScanConstants.NEWDEVICEESN by the "Str" suffix.
         */
        public static final String NEWDEVICEESNSTR = "newDeviceESNStr";

        /**
         * Status codes run from 0 to 4 without gaps, so a value outside 0..4 matches none of them.
         */
        public static final int STATUS_NORMAL = 0;
        public static final int STATUS_TIPS = 1;
        public static final int STATUS_ABNORMAL = 2;
        public static final int STATUS_OFFLINE = 3;
        public static final int STATUS_UNREGISTER = 4;
    }

    /**
     * 终端类型返回
     * MSP下—1
     * 租户下—2
     */
    public static class TenantType {
        /**
         * MSP下
         */
        public static final String MSP = "1";
        /**
         * 租户下
         */
        public static final String TENANT = "2";
    }

    /**
     * 请求
     */
    public static class RequestConstants {
        /**
         * Paging parameter names.
         */
        public static final String PAGEINDEX = "pageIndex";

        public static final String PAGESIZE = "pageSize";

        public static final String KEYWORD = "keyWord";

        /**
         * Key for the sort field; its value takes ASCE or DESC, which the comments call ascending
         * and descending.
         */
        public static final String SORT = "sort";

        // 升序
        public static final String ASCE = "+";
        // 降序
        public static final String DESC = "-";

        /**
         * Success is the String "0", not the int 0.
         */
        public static final String SUCCESS_MARK = "0";

        /**
         * 超时错误码
         */
        public static final String LOGIN_TIMEOUT_MARK = "0035010003";

        /**
         * json类型
         */
        public static final String APPLICATION_JSON = "application/json";

        /**
         * 语言
         */
        public static final String LANG = "lang";

        /**
         * 换行
         */
        public static final String NEW_LINE = "\n";

        /**
         * true
         */
        public static final String TRUE = "true";

        /**
         * Declared as chars, not Strings, so they can be passed to StringBuilder.append as single
         * characters.
         */
        public static final char AND = '&';

        public static final char EQU = '=';

        /**
         * A String, unlike the char constants above.
         */
        public static final String QUESTION_MARK = "?";

        // 斜杠
        public static final String SPRIT = "/";

        /**
         * Same value as DeviceDetailInfo.PERCENT.
         */
        public static final String PERCENT = "%";

        /**
         * COLON and COMMA are one-character Strings.
         */
        public static final String COLON = ":";

        /**
         * Comma separator.
         */
        public static final String COMMA = ",";
    }

    /**
     * DeviceDetailInfo
     */
    public static class DeviceDetailInfo {
        /**
         * Unit suffixes KB, MB and GB.
         */
        public static final String KB = "KB";

        public static final String MB = "MB";

        public static final String GB = "GB";

        /**
         * Duplicate of RequestConstants.PERCENT, kept as a separate constant.
         */
        public static final String PERCENT = "%";
    }
}
