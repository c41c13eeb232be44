/*
 * Reports the device position through a Callback and builds a list of nearby test server URLs.
 * startGps needs a Callback and an active Wi-Fi or mobile connection. It then reads a stored map
 * type and starts either an AMap client on a background executor or a platform LocationListener on
 * the main looper. Both paths first call stopLocation, which releases whatever locationClient or
 * defaultGps currently holds, so the two fields are the shared state that ties starting and
 * stopping together. getServiceList is independent of location tracking: it queries the server
 * database on its own thread, orders results by distance, and posts up to eight URLs to the
 * caller's Handler.
 */
package com.huawei.acceptance.module.host.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.model.CellInfo;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.location.UtilTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GpsService {
    
    /**
     * Used by both location paths and by getServiceList to open the database.
     */
    private Context mContext;
    
    /**
     * Receives success and error reports; startGps does nothing while it is null.
     */
    private Callback mCallback;
    
    /**
     * Without a callback startGps returns at once, so this instance is only useful for
     * getServiceList and stopLocation.
     */
    public GpsService(Context context) {
        this.mContext = context;
    }
    
    public GpsService(Context context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }
    
    public void startGps() {
        if (mContext == null || mCallback == null) {
            return;
        }
        // Only Wi-Fi and mobile networks are checked; either one being connected is enough to try
        // locating.
        ConnectivityManager con=(ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifi=con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        boolean internet = false;
        // Mobile network info is checked for null before use, as on devices without a mobile
        // radio.
        if (con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            internet = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        }
        // With no connection the error is reported and no client or listener is created.
        if (!wifi && !internet) {
            mCallback.onLocationGetError();
            return;
        }
        // A value of 1 selects AMap and 0 selects the platform listener; any other value,
        // including the default -1 when unset, defers to the acceptance preference below.
        SharedPreferences sharedPreferences =
                mContext.getApplicationContext().getSharedPreferences("share_data", 0);
        int mapType = sharedPreferences.getInt("map_key", -1);
        if (mapType == 1) {
            // The AMap client is created off the calling thread on a new single-thread executor.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // Stops any earlier client before a new one is created.
                    stopLocation();
                    initAmpGps();
                }
            });
        } else if (mapType == 0) {
            // The platform listener is built on the main looper because requestLocationUpdates
            // with a listener delivers callbacks on the registering thread's Looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    stopLocation();
                    new DefaultGps();
                }
            });
        } else {
            // Fallback setting: 1 again means AMap, and every other value, including the default
            // -1, uses the platform listener.
            int accepMapType = SharedPreferencesUtil.getInstance(mContext, "acceptance_share_pre").getInt(
                    "acceptance_map_type", -1);
            if (accepMapType == 1) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        stopLocation();
                        initAmpGps();
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        stopLocation();
                        new DefaultGps();
                    }
                });
            }
        }
    }
    
    /**
     * Set only by the AMap path; stays null on the platform path.
     */
    private AMapLocationClient locationClient = null;

    /**
     * Set only by the platform path; stopLocation removes its updates.
     */
    private DefaultGps defaultGps = null;
    
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(1000);//设置定位间隔为1秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置为连续定位
        return mOption;
    };
    
    /**
     * Creates a continuous AMap client and forwards each fix to mCallback, so success or error may
     * be reported about once per second until stopLocation runs.
     */
    private void initAmpGps() {
        locationClient = new AMapLocationClient(mContext);
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A non-zero error code reports an error without coordinates; the client keeps
                // running and may succeed on the next interval.
                if (location.getErrorCode() != 0) {
                    mCallback.onLocationGetError();
                } else {
                    double gisLat = location.getLatitude();
                    double gisLon = location.getLongitude();
                    mCallback.onLocationGetSuccess(gisLat, gisLon);
                }
            }
        });
        locationClient.startLocation();
    }
    
    /**
     * Tears down both location sources and can be called when neither is running, because each
     * field is null-checked and cleared.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            // onDestroy follows stopLocation so the client is released, and nulling the field lets
            // the next start create a fresh one.
            locationClient.onDestroy();
            locationClient = null;
        }
        if (defaultGps != null) {
            // Unregisters through the listener's own LocationManager, the same one it registered
            // with.
            defaultGps.mLocationManager.removeUpdates(defaultGps);
            defaultGps = null;
        }
    }
    
    /**
     * Success may arrive repeatedly while tracking runs. Error comes from the connectivity check,
     * an AMap error code, or the absence of an enabled platform provider.
     */
    public interface Callback {
        void onLocationGetSuccess(double latitude, double longitude);
        
        void onLocationGetError();
    }
    
    /**
     * Runs the lookup on a new executor thread and reports only through the handler; nothing is
     * sent if every query returns null.
     */
    public void getServiceList(final double latitude, final double longitude, final Handler handler){
        ExecutorService es= Executors.newSingleThreadExecutor();
        es.submit(new Runnable() {
            @Override
            public void run() {
                ServerModelInfoDB serverDB =new ServerModelInfoDB(mContext);
                List<ServerModel> array = serverDB.queryByLocation(latitude, longitude);
                // Fewer than eight nearby results triggers the wider query, so a short list is
                // widened before sorting.
                if (array == null || array.isEmpty() || array.size() < 8) {
                    array = serverDB.queryMoreByLocation(latitude, longitude);
                }
                // If the wider query is also empty, every stored server is used, so a non-empty
                // database always yields URLs.
                if (array == null || array.isEmpty()) {
                    array = serverDB.queryAll();
                }
                if(null != array){
                    int length = array.size();
                    for (int i = 0; i < length; i++) {
                        ServerModel model = array.get(i);
                        // Each model stores its distance from the given point, which
                        // SortByDistance then reads back as a string.
                        model.setDistance(latitude,longitude);
                    }
                    Collections.sort(array, new SortByDistance());
                    List<String> tempServer = new ArrayList<String>(16);
                    // Keeps the nearest min(length, 8) URLs; for example, 12 servers give the 8
                    // closest, and 5 servers give all 5.
                    if (length <= 8) {
                        for (int i = 0; i < length; i++) {
                            tempServer.add(array.get(i).getUrl());
                        }
                    } else {
                        for (int i = 0; i < 8; i++) {
                            tempServer.add(array.get(i).getUrl());
                        }
                    }
                    InternetServer server = new InternetServer();
                    server.setUrlList(tempServer);
                    // The result is delivered as an InternetServer on the handler's thread under
                    // what code 124.
                    Message message = new Message();
                    message.what = 124;
                    message.obj = server;
                    handler.sendMessage(message);
                }
            }
        });
    }
    
    /**
     * Orders servers by ascending numeric distance. For example, "3.2" against "10" compares as
     * -1, so the order is numeric rather than by text.
     */
    private class SortByDistance implements Comparator<ServerModel> {

        @Override
        public int compare(ServerModel lhs, ServerModel rhs) {
            return Double.parseDouble(lhs.getDistance()) > Double.parseDouble(rhs.getDistance()) ? 1
                    : (Double.parseDouble(lhs.getDistance()) < Double.parseDouble(rhs.getDistance()) ? -1 : 0);
        }
    }

    /**
     * Platform location listener; it registers itself on construction and stays registered until
     * stopLocation removes it.
     */
    private final class DefaultGps implements LocationListener {
        /**
         * Resolved when the listener is created and reused for every lookup and for removeUpdates.
         */
        private LocationManager mLocationManager =
                (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        /**
         * Chosen once from enabled providers only; updateLocation reads the last known fix from
         * it.
         */
        private String provider;

        private DefaultGps() {
            // Kept before the first callback, so a stopLocation made from it removes this listener.
            defaultGps = this;
            // The criteria ask for coarse, low-power location and allow cost, so a network-based
            // provider can be chosen over GPS.
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            provider = mLocationManager.getBestProvider(criteria, true);
            // With no enabled provider the error is reported and nothing is registered, though
            // defaultGps still refers to this instance.
            if (provider == null) {
                mCallback.onLocationGetError();
                return;
            }

            // The cached fix is read before registering so a known position can be reported
            // immediately.
            Location location = mLocationManager.getLastKnownLocation(provider);

            // Updates are requested at most every 10 s or 10 m of movement.
            mLocationManager.requestLocationUpdates(provider, 10000, 10, this);
            // At startup the callback can fire twice: once for the cached fix and once more from
            // the fallback chain in updateLocation.
            updateWithNewLocation(location);
            updateLocation();
        }

        @Override
        public void onLocationChanged(Location location) {
            updateLocation();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            mLocationManager.getLastKnownLocation(provider);
            updateLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {
            // A disabled provider still triggers the fallback chain, so the cell-based or
            // network-provider fix can still be reported.
            updateLocation();
        }

        private void updateWithNewLocation(Location location) {
            // A null location or missing callback is skipped silently, so no report is made when
            // every fallback fails.
            if ((location != null) && (mCallback != null)) {
                mCallback.onLocationGetSuccess(location.getLatitude(), location.getLongitude());
            }
        }

        /**
         * Tries, in order, the chosen provider's last fix, then a location UtilTool derives from
         * the cell list, then the network provider's last fix, and passes the first non-null one
         * on.
         */
        private void updateLocation() {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                List<CellInfo> cellIds = UtilTool.getInstance().init(mContext);
                l = UtilTool.getInstance().callGear(mContext, cellIds);
            }

            if (l == null) {
                l = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            updateWithNewLocation(l);
        }
    }
}
