/*
 * Turns a one-shot location fix into an address string and a region, delivered through
 * AddressCallBack. startLocal stores the context and callback on the shared singleton and calls
 * getLocation. getLocation arms a 10-second FAIL_LOCAL timeout on a main-thread handler and starts
 * a GpsLocalService. A successful fix uses the map location's address with the province prefix cut
 * off, or else reverse-geocodes the raw coordinates through Geocoder; every failure path reports
 * the localized failure text for both values. Because context and callBack are fields of the
 * singleton, a new startLocal replaces the callback of a request still in progress.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.service.GpsLocalService;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.service.LocalBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddressManager {

    /**
     * The what code of the timeout message; only the handler below reacts to it.
     */
    private static final int FAIL_LOCAL = 1032;

    /**
     * Guards lazy creation in getInstance so concurrent callers share one instance.
     */
    private static final Object LOCK = new Object();
    /**
     * Asks the geocoder for at most one result, since getAddress reads only the first.
     */
    private static final int MAX_RESULTS = 1;
    private static AddressManager instance = null;
    private GpsLocalService gpsService;
    private Context context;
    private AddressCallBack callBack;

    /**
     * Bound to the main looper, so the timeout branch runs on the UI thread whichever thread
     * called getLocation.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case FAIL_LOCAL:

                    // callBack is null until startLocal has run; on timeout both address and
                    // region get the failure text and the GPS service is stopped.
                    if (callBack != null) {
                        callBack.sendAddressCallBack(GetRes.getString(R.string.acceptance_drive_lcoal_fail), GetRes.getString(R.string.acceptance_drive_lcoal_fail));

                        stopLocation();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取实例对象
     */
    public static AddressManager getInstance() {

        synchronized (LOCK) {

            if (instance == null) {
                instance = new AddressManager();
            }
            return instance;
        }
    }

    /**
     * Sets the context and callback that getLocation, getAddress and the handler rely on, so it
     * must come before them.
     */
    public void startLocal(Context pContext, AddressCallBack pCallBack) {

        this.context = pContext;
        this.callBack = pCallBack;

        getLocation();
    }

    public void getLocation() {

        //先开始定位,10秒没定位成功就失败.
        handler.sendEmptyMessageDelayed(FAIL_LOCAL, 10000);
        gpsService = new GpsLocalService(context, new GpsLocalService.Callback() {

            @Override
            public void onLocationGetSuccess(LocalBack localBack) {
                if (gpsService != null) {

                    if (localBack.getaMapLocation() != null) {

                        String province = localBack.getaMapLocation().getProvince();

                        AcceptanceLogger.getInstence().log("e", "sym province ", province);
                        Log.e("sym", "province :" + province);

                        String address = localBack.getaMapLocation().getAddress();
                        AcceptanceLogger.getInstence().log("e", "sym address ", address);
                        Log.e("sym", "address :" + address);

                        // Splitting on the province drops the leading part: for address
                        // "PCityRoad" with province "P", split gives ["", "CityRoad"] and the loop
                        // joins the elements from index 1, giving "CityRoad". With a null or empty
                        // province, or one that does not occur in the address, the array has one
                        // element and the address is kept whole.
                        String[] add = (province == null || province.isEmpty()) ? new String[] {address} : address.split(province);
                        if (add != null && add.length > 1) {
                            StringBuffer tempAdd = new StringBuffer();
                            for (int i = 1; i < add.length; i++) {
                                tempAdd.append(add[i]);
                            }
                            address = tempAdd.toString();
                        }

                        callBack.sendAddressCallBack(address, province);

                    } else if (localBack.getLocation() != null) {

                        // Fallback when no map location is attached: reverse-geocode the raw
                        // coordinates and report the region as unknown.
                        Address add = getAddress(localBack.getLocation().getLatitude(), localBack.getLocation().getLongitude());
                        if (add != null) {
                            String result = getAddressLine(add);

                            callBack.sendAddressCallBack(result, GetRes.getString(R.string.acceptance_drive_lcoal_unknow));
                        } else {

                            callBack.sendAddressCallBack(GetRes.getString(R.string.acceptance_drive_lcoal_fail), GetRes.getString(R.string.acceptance_drive_lcoal_fail));
                        }
                    } else {

                        callBack.sendAddressCallBack(GetRes.getString(R.string.acceptance_drive_lcoal_fail), GetRes.getString(R.string.acceptance_drive_lcoal_fail));
                    }

                    gpsService.stopLocation();
                }

                // Cancels the pending timeout so it cannot report failure after a result has been
                // sent.
                handler.removeMessages(FAIL_LOCAL);
            }

            @Override
            public void onLocationGetError() {

                if (gpsService != null) {
                    gpsService.stopLocation();
                }

                // The error path reports the failure text for both address and region.
                callBack.sendAddressCallBack(GetRes.getString(R.string.acceptance_drive_lcoal_fail), GetRes.getString(R.string.acceptance_drive_lcoal_fail));

                handler.removeMessages(FAIL_LOCAL);
            }
        });

        gpsService.startGps();
    }

    public void stopLocation() {

        if (gpsService != null) {
            gpsService.stopLocation();
        }

        // Passing null removes every pending message and runnable, which also cancels the
        // FAIL_LOCAL timeout.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns null when the geocoder finds nothing or throws IOException; uses the context from
     * the last startLocal.
     */
    public Address getAddress(double latitude, double longitude) {

        Address address = null;
        Geocoder gc = new Geocoder(context, Locale.getDefault());
        try {

            List<Address> locationList = gc.getFromLocation(latitude, longitude, MAX_RESULTS);

            if (locationList == null || locationList.isEmpty()) {

                return address;
            } else {

                address = locationList.get(0);
            }
        } catch (IOException e) {

            AcceptanceLogger.getInstence().log("error", AddressManager.class.getName(), e.toString());
        }

        return address;
    }

    public String getAddressLine(Address address) {

        String result = "";

        for (int i = 0; null != address.getAddressLine(i); i++) {
            String addressLine = address.getAddressLine(i);
            result += addressLine;
        }

        // Drops the text before the admin area, as done with the province above. getAdminArea may
        // return null, in which case the full text is kept.
        String adminArea = address.getAdminArea();
        String[] add = adminArea == null ? new String[] {result} : result.split(adminArea);
        if (add != null && add.length > 1) {
            StringBuffer tempAdd = new StringBuffer();
            for (int i = 1; i < add.length; i++) {
                tempAdd.append(add[i]);
            }
            result = tempAdd.toString();
        }

        return result;
    }


    /**
     * pAddress is the trimmed address or the failure text; pRegion is the province, the
     * unknown-region text or the failure text.
     */
    public interface AddressCallBack {

        public void sendAddressCallBack(String pAddress, String pRegion);
    }
}
