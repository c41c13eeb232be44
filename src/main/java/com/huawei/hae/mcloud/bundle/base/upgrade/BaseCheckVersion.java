/*
 * Holds the request parameters that the app and plugin version checks share, plus the argument
 * check and failure reporting they all use. The subclasses fill the public fields and then call
 * invalidArgument before they build a request. Every failure goes through failureCallback, which
 * logs it and forwards it to the callback.
 */
package com.huawei.hae.mcloud.bundle.base.upgrade;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.util.DateUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.List;
import java.util.Map;

public class BaseCheckVersion {

    /**
     * the name of application
     */
    public String appName;

    /**
     * the version of application
     */
    public String appVersion;

    /**
     * channel, sent as the "client" header to the W3 store
     */
    public String client;

    /**
     * device type, default 3
     */
    public String device;

    /**
     * language.default zh
     */
    public String lang;

    /**
     * the type of store 1:w3 2:mam 3:welink
     */
    public int storeType;

    public Callback callback;

    /**
     * list of Plugins
     */
    public List<Map<String, String>> pluginList;

    /**
     * Returns true when the caller must stop, and false only when both appName and appVersion are
     * non-empty. appName is checked first, so when both are empty only the appName error (code
     * 16001) is reported.
     */
    public boolean invalidArgument() {
        boolean flag = true;
        if (callback == null) {
            StringUtils.illegalArgument("The params of callback can not be null");
        }
        if (StringUtils.isEmpty(appName)) {
            BaseCheckVersion.failureCallback(callback, 16001,
                    "The params of appName can not be null");
        } else if (StringUtils.isEmpty(appVersion)) {
            BaseCheckVersion
                    .failureCallback(callback, 16001, "The params of appVersion can not be null");
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * callback error messages
     */
    public static void failureCallback(Callback callback, int errorCode, String errorMsg) {
        // The code and message are logged before onFailure runs, and the end-time line after it,
        // so the log brackets the callback's work.
        MLog.p("Login", StringUtils
                .formatWithDefault("BaseCheckVersion:code = %d,message = %s", errorCode,
                        errorMsg));
        callback.onFailure(errorCode, errorMsg);
        MLog.p("Upgrade", "BaseCheckVersion endTime:" + DateUtils.getCurrentTime());
    }
}
