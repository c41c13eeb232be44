/*
 * Turns the security type of the current Wi-Fi connection into a scored result. CapabilitiesUtil
 * supplies the security string and a type code, and the type code picks a fixed score.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.CapabilitiesTestResult;
import com.huawei.campus.mobile.libwlan.util.capabilitiesutil.CapabilitiesUtil;

public class CapabilitiesManager {
    /**
     * Scores the security type of the current WIFI.
     *
     * @param context
     *            context used to read the WIFI state
     * @return the capabilities test result
     */
    public CapabilitiesTestResult getCapabilitiesTestResult(Context context) {
        CapabilitiesUtil capabilitiesUtil = new CapabilitiesUtil();

        String capabilities = capabilitiesUtil.getSecurity(context);

        CapabilitiesTestResult capabilitiesResult = new CapabilitiesTestResult();
        // Set before the type is known, so every returned result has success true whatever the
        // type code.
        capabilitiesResult.setSuccess(true);
        capabilitiesResult.setCapabilities(capabilities);

        int wifiType = capabilitiesUtil.getWifiStatus(capabilities, context);

        capabilitiesResult.setWifiType(wifiType);

        // Type 0 scores 60 and type 1 scores 70. Any other code, including a negative one, scores
        // 100.
        if (wifiType == 0) {
            capabilitiesResult.setScore(60);
        } else if (wifiType == 1) {
            capabilitiesResult.setScore(70);
        } else {
            capabilitiesResult.setScore(100);
        }

        return capabilitiesResult;
    }
}
