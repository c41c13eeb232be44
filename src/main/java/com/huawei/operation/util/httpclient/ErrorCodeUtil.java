/*
 * Holds the fixed set of device error codes the app recognises and pairs each one with a string
 * resource id for display. Both methods build a fresh collection on every call, so a caller may
 * change the result without affecting later calls. The list gives the codes in a fixed order,
 * while the map pairs each code with its R.string id.
 */
package com.huawei.operation.util.httpclient;

import com.huawei.operation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错误码工具类
 */
public final class ErrorCodeUtil
{
    /**
     * Private constructor: the class only offers static lookups and is never instantiated.
     */
    private ErrorCodeUtil()
    {
    }
    
    /**
     * 获取错误码
     * 
     * @return List<String> 错误码
     */
    public static List<String> getErrCodeList()
    {
        // The list and the map are separate hand-written literals, so adding a code means editing
        // both; the map also holds 0303050014, which this list does not contain.
        List<String> errCodeArr = new ArrayList<String>(16);
        errCodeArr.add("0303050046");
        errCodeArr.add("0303050045");
        errCodeArr.add("0303050029");
        errCodeArr.add("0303050043");
        errCodeArr.add("0303050009");
        errCodeArr.add("0303050052");
        errCodeArr.add("0303050030");
        errCodeArr.add("0302000005");
        errCodeArr.add("0035011000");
        errCodeArr.add("0303050007");
        errCodeArr.add("0303000007");
        errCodeArr.add("0303050034");
        errCodeArr.add("0303050035");
        errCodeArr.add("0303050040");
        errCodeArr.add("0303050005");
        errCodeArr.add("0303040003");
        errCodeArr.add("0303000008");
        errCodeArr.add("0303000051");
        errCodeArr.add("0301000036");
        errCodeArr.add("00350100122");
        errCodeArr.add("0035010002");
        return errCodeArr;
    }
    
    /**
     * 错误码和错误信息对应Map
     * 
     * @return HashMap
     */
    public static Map<String, Integer> getErrorCodeMsgMap()
    {
        // A lookup with a code that is not a key returns null from get, so callers need a fallback
        // message for unknown codes.
        Map<String, Integer> errorCodeMsg = new HashMap<String, Integer>(16);
        errorCodeMsg.put("0303050046", R.string.wlan_esn_not_found_device);
        errorCodeMsg.put("0303050045", R.string.wlan_esn_is_empty);
        errorCodeMsg.put("0303050029", R.string.wlan_no_gis);
        errorCodeMsg.put("0303050043", R.string.wlan_plan_pont_is_not_exit);
        errorCodeMsg.put("0303050009", R.string.wlan_no_floor);
        errorCodeMsg.put("0303050052",
            R.string.wlan_plan_pointId_floorId_same_null);
        errorCodeMsg.put("0303050030", R.string.wlan_device_is_notin_grouup);
        errorCodeMsg.put("0302000005", R.string.wlan_device_can_not);
        errorCodeMsg.put("0035011000", R.string.wlan_authentication_failure);
        // 0303050009 and 0303050007 both resolve to the same wlan_no_floor message.
        errorCodeMsg.put("0303050007", R.string.wlan_no_floor);
        errorCodeMsg.put("0303000007", R.string.wlan_esn_repeat);
        errorCodeMsg.put("0303050034", R.string.wlan_apname_is_empty);
        errorCodeMsg.put("0303050035", R.string.wlan_apname_length_more_64);
        errorCodeMsg.put("0303050040", R.string.wlan_mac);
        errorCodeMsg.put("0303050005", R.string.wlan_inner_error);
        errorCodeMsg.put("0303040003", R.string.wlan_license);
        errorCodeMsg.put("0303000008", R.string.wlan_devices);
        errorCodeMsg.put(
            "0303000051",
            R.string.wlan_mac2);
        errorCodeMsg.put("0301000036", R.string.wlan_mac3);
        errorCodeMsg.put("00350100122",
            R.string.wlan_remote_false);
        errorCodeMsg.put("0035010002",
            R.string.wlan_deive_not_register_write_off);
        errorCodeMsg.put("0303050014",
            R.string.wlan_deive_not_register_exist);
        return errorCodeMsg;
    }
}
