/*
 * Computes one device identifier per instance from Build.SERIAL, the telephony device id and
 * ANDROID_ID, falling back to a random UUID. The constructor collects it eagerly, and getDeviceId
 * retries only while the stored id is still empty. AppUtils.getDeviceId caches the result.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.UUID;

/**
 * 采集设备信息类
 */
class DeviceUtils {
    private static final String TAG = "DeviceHelp";

    /**
     * deviceId.
     */
    private String mDeviceId;

    public DeviceUtils() {
        try {
            setDeviceAttributes();
        } catch (Exception e) {
            MLog.w(TAG, "", e);
        }
    }

    // 模拟器返回的IMEI
    private static final String EMULATOR_DEVICE_ID_15 = "000000000000000";

    private static final String EMULATOR_DEVICE_ID_14 = "00000000000000";

    private static final String UNKNOWN = "unknown";

    /**
     * 获取设备Id
     * @return 设备id
     * @see AppUtils#getDeviceId()
     */
    public synchronized String getDeviceId() {
        if (TextUtils.isEmpty(mDeviceId)) {
            try {
                setDeviceAttributes();
            } catch (Exception e) {
                MLog.w(TAG, "", e);
            }
        }
        return mDeviceId;
    }

    /**
     * 采集设备属性
     */
    private void setDeviceAttributes() {
        String imeiAndroid = Build.SERIAL;
        String serialAndroid = android.provider.Settings.Secure.getString(AppUtils.getContext()
                .getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        try {
            String deviceId;
            TelephonyManager telephonyManager = (TelephonyManager) AppUtils.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            // Known all-zero emulator ids are swapped for a UUID. Its hyphens then fail the digits
            // check in getDeviceId, so ANDROID_ID is preferred over it.
            if (EMULATOR_DEVICE_ID_15.equals(deviceId) || "0".equals(deviceId)
                    || EMULATOR_DEVICE_ID_14.equals(deviceId)) {
                deviceId = getUUID();
                MLog.p(TAG, "It is a emulator, set the DeviceId to : " + deviceId);
            }
            mDeviceId = getDeviceId(deviceId, serialAndroid, imeiAndroid);
        } catch (Exception e) {
            // When the telephony lookup throws, for instance without the phone-state permission or
            // with no telephony service, the id is chosen from the serial and ANDROID_ID alone.
            MLog.w(TAG, "", e);
            mDeviceId = getDeviceId(null, serialAndroid, imeiAndroid);
        }
    }

    private String getDeviceId(String deviceId, String serialAndroid, String imeiAndroid) {
        String deviceIdResult;

        // Priority is imeiAndroid (holding Build.SERIAL) unless empty or unknown, then an
        // all-digit telephony id, then ANDROID_ID, then a random UUID. Example: serial unknown,
        // telephony id 0 replaced by a UUID, and ANDROID_ID set give ANDROID_ID.
        if (!TextUtils.isEmpty(imeiAndroid) && !UNKNOWN.equals(imeiAndroid)) {
            deviceIdResult = imeiAndroid;
        } else if (!TextUtils.isEmpty(deviceId) && deviceId.matches("^[0-9]+$")) {
            deviceIdResult = deviceId;
        } else if (!TextUtils.isEmpty(serialAndroid)) {
            deviceIdResult = serialAndroid;
        } else {
            deviceIdResult = getUUID();
        }
        return deviceIdResult;
    }

    /**
     * 获取一个随机的全球唯一标识。
     *
     * @return UUID(String)
     */
    private String getUUID() {
        return UUID.randomUUID().toString();
    }
}
