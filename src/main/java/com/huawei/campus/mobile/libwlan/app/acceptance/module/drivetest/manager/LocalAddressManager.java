/*
 * Keeps a repeating location lookup running and caches the latest address and province text.
 * getLocation arms a 20-second timeout (message 1031) and starts a GpsLocalService. A success
 * stops the service and schedules the next lookup (1032) after 60 s; an error or timeout schedules
 * it after 5 s. The cycle repeats until stopLogcat removes both messages. Until a value is stored,
 * the getters return a fixed fallback string resource.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.service.GpsLocalService;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.service.LocalBack;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

/**
 * LocalAddressManager
 */
public class LocalAddressManager {
    /**
     * Delay in ms before the next lookup after a success.
     */
    private static final int SUCCESS_LOCAL_SPACE = 60000;

    /**
     * Delay in ms before retrying after an error or timeout.
     */
    private static final int FAIL_LOCAL_SPACE = 5000;

    private static final Object LOCK = new Object();

    private static LocalAddressManager instance = null;

    private GpsLocalService gpsService;

    private String localResult = "";

    private String localProvince = "";

    /**
     * Set by startLocal; the getters and the error callback read resources through it, so
     * startLocal must run first.
     */
    private Context context;

    /**
     * getInstance
     *
     * @return LocalAddressManager
     */
    public static LocalAddressManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new LocalAddressManager();
            }
            return instance;
        }
    }

    /**
     * startLocal
     *
     * @param context context
     */
    public void startLocal(Context context) {
        this.context = context;
        getLocation();
    }

    /**
     * getLocal
     *
     * @return String
     */
    public String getLocal() {
        if (StringUtils.isEmpty(localResult)) {
            // Empty before any result; returns the same text the error path stores.
            return context.getResources().getString(R.string.acceptance_drive_lcoal_fail);
        } else {
            return localResult;
        }
    }

    /**
     * stopLogcat
     */
    public void stopLogcat() {
        // Both messages must go: removing only 1032 would let a pending timeout schedule it again.
        stopLocation();
        handler.removeMessages(1031);
        handler.removeMessages(1032);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1031) {
                // Timeout path: stops the service that never answered, then retries after
                // FAIL_LOCAL_SPACE.
                stopLocation();
                handler.sendEmptyMessageDelayed(1032, FAIL_LOCAL_SPACE);
            } else if (msg.what == 1032) {
                getLocation();
            }
        }
    };

    /**
     * getLocation
     */
    public void getLocation() {
        // Arms the timeout before starting, so a service that never calls back is still stopped.
        // A timeout schedules 1032 after FAIL_LOCAL_SPACE, so polling continues.
        handler.sendEmptyMessageDelayed(1031, 20000L);
        // Each lookup creates a new service and overwrites the field; callbacks act on whatever
        // the field holds when they run.
        gpsService = new GpsLocalService(context, new GpsLocalService.Callback() {
            @Override
            public void onLocationGetSuccess(LocalBack msg) {
                if (gpsService != null) {
                    // Without a location object, the previous address and province stay, and the
                    // cycle still moves on.
                    if (msg.getaMapLocation() != null) {
                        String address = msg.getaMapLocation().getAddress();
                        String province = msg.getaMapLocation().getProvince();
                        localResult = address;
                        localProvince = province;
                    }
                    handler.removeMessages(1031);  //移除定位超时限制
                    gpsService.stopLocation();
                }
                handler.sendEmptyMessageDelayed(1032, SUCCESS_LOCAL_SPACE);
            }

            @Override
            public void onLocationGetError() {
                handler.removeMessages(1031);
                if (gpsService != null) {
                    gpsService.stopLocation();
                }
                handler.sendEmptyMessageDelayed(1032, FAIL_LOCAL_SPACE);
                // Fills both values only when nothing was ever stored, so an earlier good address
                // survives later errors.
                if (StringUtils.isEmpty(localResult)) {
                    localResult = context.getResources().getString(R.string.acceptance_drive_lcoal_fail);
                    localProvince = context.getResources().getString(R.string.acceptance_drive_lcoal_fail);
                }
            }
        });
        try {
            gpsService.startGps();
        } catch (OutOfMemoryError e) {
            AcceptanceLogger.getInstence().log("e", "LocalaAddressManager", "OutOfMemoryError");
        }
    }

    public String getLocalProvince() {
        if (StringUtils.isEmpty(localProvince)) {
            return context.getResources().getString(R.string.acceptance_drive_lcoal_fail);
        } else {
            return localProvince;
        }
    }

    public void stopLocation() {
        if (gpsService != null) {
            gpsService.stopLocation();
        }
    }
}
