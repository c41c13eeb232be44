/*
 * Picks a drive-test server URL from the device's location. startLocation arms a 20-second timeout
 * and starts GPS; a successful fix stores the coordinates and queries the local server database on
 * an executor thread, which sorts results by distance and hands up to eight URLs to a ping thread
 * that keeps the fastest. Each path shown ends by calling SingleApplication.setDriveUrl, with
 * failURL ("N/A") on timeout, GPS error or a null query. It then fires finishCallBack once and
 * clears it, so callers must call setCallBack before each startLocation.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.ServerModelInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.manager.GpsService;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.singaltest.manager.ExtraNetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationManager {
    private static final Object LOCK = new Object();
    private static LocationManager instance = null;
    /**
     * Written from the GPS callback and read on the executor thread by getArray and the distance
     * loop.
     */
    private double latitudeManager;
    private double longitudeManager ;
    private GpsService gpsService;
    /**
     * Current query widening, reset to 10 at the start of each lookup and raised by 10 per retry
     * in getArray.
     */
    private int moreNum = 0;
    private String failURL = "N/A";
    private FinishCallBack finishCallBack;

    public String getFailURL() {
        return failURL;
    }

    /**
     * set call back
     *
     */
    public void setCallBack(FinishCallBack finishCallBack) {
        // Cleared after it fires, so one registration is notified at most once.
        this.finishCallBack = finishCallBack;
    }

    /**
     * get LocationManager Instance
     *
     */
    public static LocationManager getInstance() {

        synchronized (LOCK) {
            if (instance == null) {
                instance = new LocationManager();
            }
            return instance;
        }
    }
    /**
     * start to get location
     *
     */
    public void startLocation(final Context context,final CallBack callBack) {

        // The timeout is armed before GPS starts (20 * 1000 = 20000 ms); both GPS callbacks remove
        // message 1030, so only a run with no answer reaches the handler's fallback.
        handler.sendEmptyMessageDelayed(1030,20 * 1000);

        gpsService = new GpsService(context, new GpsService.Callback() {
            @Override
            public void onLocationGetSuccess(double latitude, double longitude) {
                // A null gpsService here is handled as a failure, the same as a GPS error.
                if(gpsService == null) {
                    SingleApplication.getInstance().setDriveUrl(failURL);

                    if (finishCallBack != null) {
                        finishCallBack.finish();
                        finishCallBack = null;
                    }

                    return;
                }
                // Cancelling the timeout first stops the handler from later overwriting the URL
                // chosen by the ping thread with failURL.
                handler.removeMessages(1030);
                gpsService.stopLocation();
                latitudeManager = latitude;
                longitudeManager = longitude;
                // The coordinates must be stored before this call, because the worker reads the
                // fields instead of taking parameters.
                getServiceList(context,callBack);
            }

            @Override
            public void onLocationGetError() {
                handler.removeMessages(1030);
                if(gpsService != null) {
                    gpsService.stopLocation();
                }
                SingleApplication.getInstance().setDriveUrl(failURL);
                if (finishCallBack != null) {
                    finishCallBack.finish();
                    finishCallBack = null;
                }
            }
        });

        gpsService.startGps();
    }

    public void stopLocation() {
        if(gpsService != null) {
            gpsService.stopLocation();
        }
    }

    /**
     * Handles the location timeout by falling back to the fail url.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Timeout path: GPS is stopped and the drive URL falls back to failURL.
                case 1030:
                    stopLocation();
                    SingleApplication.getInstance().setDriveUrl(failURL);
                    if (finishCallBack != null) {
                        finishCallBack.finish();
                        finishCallBack = null;
                    }
                    break;
                default:
                    break;
            }

        }
    };
    public void getServiceList(final Context context, final CallBack callBack) {
        // A new single-thread executor per call runs the query, sorting and truncation off the
        // calling thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                moreNum = 10;
                List<ServerModel> array = getArray(context, moreNum);

                if (array != null) {
                    int length = array.size();
                    for (int i = 0; i < length; i++) {
                        ServerModel model = array.get(i);
                        // Each model's distance must be set from the stored fix before sorting,
                        // since SortByDistance compares getDistance().
                        model.setDistance(latitudeManager, longitudeManager);
                    }

                    Collections.sort(array, new SortByDistance());
                    List<String> tempServer = new ArrayList<>(16);
                    // Keeps at most the eight nearest URLs: 12 servers give indices 0–7, 5 servers
                    // give all 5.
                    if (length <= 8) {
                        for (int i = 0; i < length; i++) {
                            tempServer.add(array.get(i).getUrl());
                        }
                    } else {
                        for (int i = 0; i < 8; i++) {
                            tempServer.add(array.get(i).getUrl());
                        }
                    }
                    getServer(context, tempServer, callBack);
                } else {
                    // A null query result means no candidates, so the run fails immediately.
                    SingleApplication.getInstance().setDriveUrl(failURL);
                    if (finishCallBack != null) {
                        finishCallBack.finish();
                        finishCallBack = null;
                    }
                }

            }
        });

    }

    /**
     * Recurses with a wider query while fewer than eight servers return. Starting from 10 it tries
     * 20, 30 and so on, and the last retry is more = 360, so there are at most 36 queries. A null
     * result stops the retries and is returned as is.
     */
    private List<ServerModel> getArray(final Context context, int more) {
        ServerModelInfoDB serverDB = new ServerModelInfoDB(context);
        List<ServerModel> array = serverDB.queryByLocation(latitudeManager,longitudeManager,more);
        // The query is repeated with a box 10 degrees wider each time until at least eight servers
        // come back, or until the box (±360) already covers every stored server.
        if (array != null && array.size() < 8 && more < 360) {
            moreNum = more + 10;
            array = getArray(context,moreNum);
        }
        return array;
    }

    /**
     * Pings each candidate in list order and keeps the URL with the smallest positive delay.
     * Delays of zero or below count as unreachable, and on a tie the earlier, nearer URL wins
     * because the comparison is strict. Delays of 40, -1 and 25 pick the third URL; if none is
     * positive, failURL is stored.
     */
    private final class GetServer implements Runnable {
        private Context context;
        private List<String> tempServer;
        private CallBack callBack;
        private GetServer(Context context, List<String> tempServer, CallBack callBack) {
            this.context = context;
            this.tempServer = tempServer;
            this.callBack = callBack;
        }
        @Override
        public void run() {
            ExtraNetManager manager = new ExtraNetManager();
            int size = tempServer.size();
            long resDelay = Long.MAX_VALUE;
            long tempDelay;
            String url;
            String targetUrl = failURL;
            for (int m = 0; m < size; m++) {
                url = tempServer.get(m);
                tempDelay = manager.pingDelay(url);
                if (tempDelay > 0 && tempDelay < resDelay) {
                    resDelay = tempDelay;
                    targetUrl = url;
                }
            }

            SingleApplication.getInstance().setDriveUrl(targetUrl);

            if (finishCallBack != null) {
                finishCallBack.finish();
                finishCallBack = null;
            }

        }
    }

    public void getServer(final Context context,final  List<String> tempServer, final CallBack callBack) {
        // Runs on a plain new thread, so finishCallBack is invoked off the main thread on this
        // path.
        new Thread(new GetServer(context,tempServer,callBack)).start();
    }

    private class SortByDistance implements Comparator<ServerModel> {

        @Override
        public int compare(ServerModel lhs, ServerModel rhs) {
            // Orders by ascending distance; equal distances return 0, and Collections.sort is
            // stable, so tied servers keep their query order.
            return lhs.getDistance() > rhs.getDistance() ? 1 : (lhs.getDistance() < rhs.getDistance() ? -1 : 0);
        }
    }

    public interface CallBack {
        void getServer(List<String> tempServer);

        void locationFail();
    }

    /**
     * finish() may run on the main thread (timeout), the executor thread or the ping thread, so
     * implementations must not assume the UI thread.
     */
    public interface FinishCallBack {
        void finish();
    }
}
