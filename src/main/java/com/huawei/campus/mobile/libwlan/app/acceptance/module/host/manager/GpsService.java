/*
 * Gets the device's latitude and longitude once, through either the AMap location client or
 * Android's LocationManager, and finds the nearest speed-test servers stored in the local
 * database. startGps first checks that Wi-Fi or mobile data is connected, then picks the provider
 * from a stored map_key setting and runs the work on a new single-thread executor. Results reach
 * the Callback given to the constructor. locationClient is shared between startGps and
 * stopLocation, so stopLocation releases whatever AMap client startGps created. The two
 * getServiceList methods share one query, sort and trim path and differ only in how they deliver
 * up to eight nearest servers.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.manager;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.ServerModelInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.singletest.InternetServer;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.location.CellInfo;
import com.huawei.campus.mobile.libwlan.util.location.UtilTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class GpsService {
    /**
     * Set by initAmpGps and cleared by stopLocation; null before the first AMap request.
     */
    private AMapLocationClient locationClient = null;
    private Context mContext;
    /**
     * Null with the one-argument constructor, in which case startGps returns without doing
     * anything; the getServiceList methods never read it.
     */
    private Callback mCallback;

    public GpsService(Context context) {
        this.mContext = context;
    }

    public GpsService(Context context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Does nothing unless both context and callback are set. With neither Wi-Fi nor mobile data
     * connected it reports an error at once on the caller's thread; otherwise it starts one
     * location request on a background thread.
     */
    public void startGps() {
        if (mContext != null && mCallback != null) {
            ConnectivityManager con = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            boolean mobile = false;
            // getNetworkInfo returns null for a network type the device does not support, so
            // mobile stays false on a device without a mobile radio.
            if (con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                mobile = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
            }
            if (!wifi && !mobile) {
                mCallback.onLocationGetError();
            } else {
                // map_key in the app's own share_data preferences picks the provider: 0 uses the
                // system LocationManager, 1 uses AMap, and any other value (-1 when unset) falls
                // back to the value kept by SharedPreferencesUtil.
                int mapType = mContext.getApplicationContext()
                        .getSharedPreferences("share_data", Context.MODE_PRIVATE)
                        .getInt("map_key", -1);
                if (mapType == 0) {
                    Executors.newSingleThreadExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            // The DefaultGps constructor does all the work, so the instance is not
                            // kept.
                            new DefaultGps();
                        }
                    });
                } else if (mapType == 1) {
                    Executors.newSingleThreadExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            // Stops any earlier client before a new one is created.
                            stopLocation();
                            initAmpGps();
                        }
                    });
                } else {
                    int accepMapType = SharedPreferencesUtil.getInstance(mContext)
                            .getInt("map_key", -1);
                    // Here only 1 selects AMap; every other value, including -1 when this store is
                    // also unset, uses the system provider.
                    if (accepMapType == 1) {
                        Executors.newSingleThreadExecutor().submit(new Runnable() {
                            @Override
                            public void run() {
                                stopLocation();
                                initAmpGps();
                            }
                        });
                    } else {
                        Executors.newSingleThreadExecutor().submit(new Runnable() {
                            @Override
                            public void run() {
                                new DefaultGps();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 高德定位参数设置
     */
    private AMapLocationClientOption getDefaultOption() {
        // Returns a new option object on each call, giving initAmpGps a one-shot, high-accuracy
        // request that asks for the address and allows 30000 ms for the network request.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        // 首次定位不优先使用GPS
        mOption.setGpsFirst(false);
        // 获取地址信息
        mOption.setNeedAddress(true);
        // 设置定位间隔,单位毫秒
        mOption.setInterval(1000);
        // 只定位一次
        mOption.setOnceLocation(true);
        return mOption;
    }

    /**
     * 初始化高德定位服务
     */
    private void initAmpGps() {
        locationClient = new AMapLocationClient(mContext);
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // An error code of 0 marks a valid fix; any other code is reported as a plain
                // error with no detail passed on. mCallback is used without a null check, which
                // holds because startGps only gets here with a callback set.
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
     * Stops and destroys the AMap client and clears the field, so a repeated call, or one made
     * after the system provider was used, does nothing; it has no effect on a running DefaultGps.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Runs on a new background thread and posts a message with what = 124 whose obj is an
     * InternetServer holding up to eight server URLs, nearest first. If even queryAll returns
     * null, no message is sent.
     */
    public void getServiceList(final double latitude, final double longitude,
            final Handler handler) {
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                ServerModelInfoDB serverDB = new ServerModelInfoDB(mContext);
                List<ServerModel> array = serverDB.queryByLocation(latitude, longitude);
                // Fewer than eight nearby rows trigger the wider query, whose result replaces the
                // first one; an empty wider result then falls back to every stored server.
                if (array == null || array.isEmpty() || array.size() < 8) {
                    array = serverDB.queryMoreByLocation(latitude, longitude);
                }
                if (array == null || array.isEmpty()) {
                    array = serverDB.queryAll();
                }
                if (array != null) {
                    int length = array.size();
                    for (int i = 0; i < length; i++) {
                        ServerModel model = array.get(i);
                        // Distances are stored on each model from the given point before sorting,
                        // because SortByDistance compares the stored values.
                        model.setDistance(latitude, longitude);
                    }
                    Collections.sort(array, new SortByDistance());
                    List<String> tempServer = new ArrayList<String>(16);
                    // Keeps at most the eight nearest: 12 servers give the first 8 URLs after
                    // sorting, while 5 give all 5.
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
                    Message message = new Message();
                    message.what = 124;
                    message.obj = server;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Called from the background executor thread, the DefaultGps Timer thread or the AMap client,
     * so the calls do not necessarily arrive on the main thread.
     */
    public interface Callback {
        /**
         * 获取经纬度失败处理
         */
        void onLocationGetError();

        /**
         * 获取经纬度成功处理
         *
         * @param latitude  纬度
         * @param longitude 经度
         */
        void onLocationGetSuccess(double latitude, double longitude);
    }

    /**
     * Same selection as the Handler version, but passes the URL list and the matching ServerModel
     * list, in the same order, to callBack on the background thread; when even queryAll returns
     * null, both callbacks get null.
     */
    public void getServiceList(final double latitude, final double longitude,
            final ServerCallBack callBack) {
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                ServerModelInfoDB serverDB = new ServerModelInfoDB(mContext);
                List<ServerModel> array = serverDB.queryByLocation(latitude, longitude);
                if (array == null || array.isEmpty() || array.size() < 8) {
                    array = serverDB.queryMoreByLocation(latitude, longitude);
                }
                if (array == null || array.isEmpty()) {
                    array = serverDB.queryAll();
                }
                if (array != null) {
                    int length = array.size();
                    for (int i = 0; i < length; i++) {
                        ServerModel model = array.get(i);
                        model.setDistance(latitude, longitude);
                    }
                    Collections.sort(array, new SortByDistance());
                    List<String> tempServer = new ArrayList<String>(16);
                    List<ServerModel> tempServerModel = new ArrayList<ServerModel>(16);
                    if (length <= 8) {
                        for (int i = 0; i < length; i++) {
                            tempServerModel.add(array.get(i));
                            tempServer.add(array.get(i).getUrl());
                        }
                    } else {
                        for (int i = 0; i < 8; i++) {
                            tempServerModel.add(array.get(i));
                            tempServer.add(array.get(i).getUrl());
                        }
                    }
                    InternetServer server = new InternetServer();
                    server.setUrlList(tempServer);
                    callBack.serverCallBack(server);
                    callBack.serverListCallBack(tempServerModel);
                } else {
                    callBack.serverCallBack(null);
                    callBack.serverListCallBack(null);
                }
            }
        });
    }

    /**
     * 按距离升序排序
     */
    private class SortByDistance implements Comparator<ServerModel> {
        /**
         * Compares with > and < rather than subtracting, so only the sign matters and no double is
         * cast to int; nearer servers sort first.
         */
        @Override
        public int compare(ServerModel lhs, ServerModel rhs) {
            if (lhs.getDistance() > rhs.getDistance()) {
                return 1;
            } else if (lhs.getDistance() < rhs.getDistance()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * 使用系统自带定位服务获取位置
     */
    private final class DefaultGps {
        private boolean isStop = false;
        /**
         * Runs the 30000 ms timeout below; updateWithNewLocation cancels it once a fix is
         * delivered.
         */
        private Timer timer = new Timer();
        private LocationManager mLocationManager = (LocationManager) mContext.getSystemService(
                Context.LOCATION_SERVICE);

        private String provider;

        /**
         * Works only from cached fixes and registers for no updates; a fix that is found goes to
         * updateWithNewLocation before the timeout task is set.
         */
        private DefaultGps() {
            Criteria criteria = new Criteria();
            // Coarse, low-power criteria with cost allowed, so a network-based provider can be
            // chosen over GPS.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // getBestProvider may return null when no enabled provider matches the criteria; then
            // no cached fix is read from it.
            provider = mLocationManager.getBestProvider(criteria, true);
            Location location = provider == null ? null
                    : mLocationManager.getLastKnownLocation(provider);

            // When the best provider has no cached fix, the loop takes the first enabled provider
            // that has one. Its loop variable shadows the field, so provider does not change.
            List<String> providerList = mLocationManager.getProviders(true);
            for (String provider : providerList) {
                if (location == null) {
                    location = mLocationManager.getLastKnownLocation(provider);
                }
                if (location != null) {
                    break;
                }
            }

            // A null location is ignored here, which leaves only the timeout to report failure.
            updateWithNewLocation(location);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isStop) {
                        mCallback.onLocationGetError();
                    }
                }
            }, 30000L);
        }

        /**
         * 获取到位置时取消超时计时并回调经纬度
         *
         * @param location 位置
         */
        private void updateWithNewLocation(Location location) {
            // Needs both a location and a callback; without either, nothing is reported and the
            // timer keeps running.
            if (location != null && mCallback != null) {
                timer.cancel();
                mCallback.onLocationGetSuccess(location.getLatitude(), location.getLongitude());
            }
        }

        /**
         * Tries three sources in order: the chosen provider's cached fix, a location built from
         * cell info by UtilTool, then the network provider's cached fix, and passes on the first
         * non-null one.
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

    /**
     * Per getServiceList call, each method is called once, serverCallBack first, on the background
     * thread.
     */
    public interface ServerCallBack {
        void serverCallBack(InternetServer internetServer);

        void serverListCallBack(List<ServerModel> server);
    }
}
