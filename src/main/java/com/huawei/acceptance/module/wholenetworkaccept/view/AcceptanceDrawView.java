/*
 * Draws a floor-plan bitmap on which each accepted tap places a numbered Marker, up to 50, and
 * runs a chain of Wi-Fi acceptance tests for that spot. The chain is driven by mHandler: each
 * message code is read as the result of one test, which is stored and scored on the current
 * marker. The activity's handler is then told to advance its progress, and the next enabled test
 * starts, in the order ping, signal, same channel, adjacent channel, internet, internal network,
 * web, AP association. The internet step also waits until GpsService supplies a server or a 20
 * second timeout ends the location lookup. Meanwhile a broadcast receiver logs BSSID changes on
 * the starting SSID as roam records, with a once-a-second ping timer counting loss between roams.
 */
package com.huawei.acceptance.module.wholenetworkaccept.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.model.APConnectTestResult;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.model.FrequencyTestResult;
import com.huawei.acceptance.model.InternetPerformanceTest;
import com.huawei.acceptance.model.PingTestResult;
import com.huawei.acceptance.model.SignalTestResult;
import com.huawei.acceptance.model.WebTestResult;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.host.manager.GpsService;
import com.huawei.acceptance.module.roam.service.RoamRecordInfoDB;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetManager;
import com.huawei.acceptance.module.wholenetworkaccept.activity.WholeNetAcceptanceActivity;
import com.huawei.acceptance.module.wholenetworkaccept.dialog.AcceptStopDialog;
import com.huawei.acceptance.util.commonutil.AcceptanceUtils;
import com.huawei.acceptance.util.commonutil.CommonUtil;
import com.huawei.acceptance.util.commonutil.DefaultValuesUtils;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.ScoreUtil;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.pingutil.PingUtil;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.WifiAutoConnect;
import com.huawei.acceptance.util.wifiutil.WifiUtil;
import com.huawei.acceptance.view.accept.QueryDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as GpsService's callback for location results and as the DialogCallbackImp that QueryDialog
 * answers through setString, so both the location lookup and the user's answer feed back into the
 * same test chain.
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class AcceptanceDrawView extends PaperDrawView implements GpsService.Callback, DialogCallbackImp
{

    // Hands out the live list rather than a copy, so callers see markers added by later taps and
    // share the objects the handler is still filling in.
    public List<Marker> getMarkerList()
    {
        return markerList;
    }

    // Markers in tap order; a marker's number is the list size plus one when it is created, and
    // additions stop at 50.
    private List<Marker> markerList;

    // Timer that runs pingDo once a second while a marker is under test; pintTest creates a new
    // one on every start and stopHandler cancels it.
    private Timer mTimer;

    // Task scheduled on mTimer, kept so stopHandler can cancel it as well as the timer.
    private TimerTask mTask;

    // Message code sent to mAcceptHandler after each test step so the activity can advance its
    // progress display.
    private static final int UPDATE_PROGRESS = 1;

    // Message code sent to mAcceptHandler once the whole chain for the current marker is done,
    // just before the pass or fail status is set.
    private static final int CHECK_FINISH = 2;

    // 各测试项之间的间隔时间
    private int delayTime = 500;

    // Handler supplied by the activity; it receives UPDATE_PROGRESS and CHECK_FINISH and is also
    // the queue InternetTestRunnable is posted to and reposted on.
    private Handler mAcceptHandler;

    // Created anew by each startLocation call that finds no server yet; the location callbacks use
    // it to stop updates and fetch the server list.
    private GpsService gpsService = null;
    
 // 是否是第一次获取定位信息
    private boolean isFirstGetGps = true;

    // Internet test server delivered through message 124; it stays set across markers, so once
    // found, later markers treat location as already done.
    private InternetServer mCurrentServer = null;

    // Host activity: it gates taps through getCheckStep and getCheckItemSize, hosts dialogs and
    // toasts, and is told through updateUIWhenStartCheck when a check starts.
    private WholeNetAcceptanceActivity mContext;

    // Rebuilt with mHandler for each tapped marker; every test except the internet one is launched
    // through it, and stopAccept stops it.
    private AcceptanceUtils acceptanceUtils;

    // Marker currently under test; every case of mHandler writes its results here, and only the
    // next accepted tap replaces it, which mChecking holds off until the status is set.
    private Marker marker;

    // WebView in which the web connectivity test loads its URL; it comes from a freshly inflated
    // layout rather than from this view's own hierarchy.
    private WebView mWebView;

    // True from an accepted tap until the finishing runnable sets the marker's status; while true,
    // taps only show a toast and stopAccept shows the stop dialog.
    private boolean mChecking;

    // Manager for the current internet test run, kept so stopThread can stop it.
    private ExtraNetManager extraManager;

    private WifiManager wifiManager;

    // Store for roam records: the constructor writes the baseline entry and roam() adds one per
    // detected change of AP.
    private RoamRecordInfoDB roamInfoDB;
    
    private SharedPreferencesUtil spUtil;

    // Latest connection info; roam() refreshes it and takes the RSSI recorded for the new AP from
    // it.
    private WifiInfo mWifiInfo;

    // SSID at construction after WifiUtil.initWifiName; roam() records only while the connected
    // SSID matches it and returns early while it is empty.
    private String sourceSsid;

    // Number of once-a-second ping ticks that saw loss since the last roam record; stored as the
    // next record's loss time and then reset to zero.
    private int mStrLoseNum;

    // Roaming receiver; null while not registered, which makes register and unregister safe to
    // call twice.
    private WifiChangeBroadcastReceiver receiver = null;

    // Security capabilities string from WifiAutoConnect; refreshed at the start of every
    // AcceptRunnable and copied onto the marker by checkNet.
    private String capabilities = null;

    // Permission a sender must hold for its broadcasts to reach the roaming receiver.
    private final static String BROADCAST_PERMISSION = "com.huawei.opertion.permission";

    // 定位是否已完成
    private boolean isLocateFinish = false;

    // Set when the chain reaches the internet step and cleared by internetTest; together with
    // isLocateFinish it lets whichever of the two events comes second, the chain arriving or
    // location finishing, start the internet test.
    private boolean runInternetTest = false;

    // Ping and encryption step, submitted to a new executor at each start; stopHandler removes it
    // from mAcceptHandler's queue.
    private AcceptRunnable mAcceptRunnable;

    // Internet step runnable; posted on mAcceptHandler and, the first time no server is known,
    // reposted there after 20 seconds.
    private InternetTestRunnable internetTestRunnable;

    // 是否进行一个完整的验收测试 默认为true
    private boolean acceptContinue = true;
    
    // Code for the location timeout, queued 20 seconds after location starts; it is handled as a
    // location error so the internet step does not wait indefinitely.
    private static final int FINISH_GET_LOCATION = 1022;

    // Minimal constructor: it sets only the two flags and the capabilities string and leaves the
    // marker list, handler from the activity, preferences and roam baseline unset.
    public AcceptanceDrawView(Context context)
    {
        super(context);
        WifiAutoConnect mWifiConnect = new WifiAutoConnect(mContext);
        isLocateFinish = false;
        runInternetTest = false;
        capabilities = mWifiConnect.getCapabilities();
    }

    // Main constructor: sets up marker storage, preferences and the WebView, then records the
    // connected AP as the first roam record so later roams have a baseline to compare against.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AcceptanceDrawView(WholeNetAcceptanceActivity context, InputStream picStream, Handler mHandler)
    {
        super(context, picStream);
        mContext = context;
        // Initial capacity only; the list grows to at most 50 markers.
        markerList = new ArrayList<Marker>(16);
        mAcceptHandler = mHandler;
        mStrLoseNum = 0;
        roamInfoDB = new RoamRecordInfoDB(mContext);
        // Same preference file the test settings are read from; it also holds roam_bssid, the last
        // recorded AP.
        spUtil = SharedPreferencesUtil.getInstance(mContext, "acceptance_share_pre");
        // The activity layout is inflated here only to obtain its WebView; the inflated view is
        // not added to anything.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.activity_whole_net_acceptance, null);
        mWebView = (WebView) mView.findViewById(R.id.acceptancereport_wv);
        // Script, file access and password saving are all turned off for the pages the web test
        // loads.
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setSavePassword(false);
        // Below API 17 the three bridge objects the platform exposes by default are removed; from
        // 17 on a JsObject, whose only annotated method is toString, is registered as
        // injectedObject.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }else{
            mWebView.addJavascriptInterface(new JsObject(),"injectedObject");
        }
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = wifiManager.getConnectionInfo();
        String bssid = mWifiInfo.getBSSID();
        // A null result skips the whole baseline, which also leaves sourceSsid null so roam()
        // never records anything.
        bssid = WifiUtil.initWifiName(bssid);
        if (bssid != null)
        {
            RoamRecordInfo recordInfo = new RoamRecordInfo();
            recordInfo.setBssid(bssid);
            // Looked up in the current scan results; 0 when the BSSID is not listed, which leads
            // to the not-available text for both band and channel.
            int frequency = getFrequencyFromBSSID(bssid);
            // Spectrum 1 is labelled 2.4G and 2 is 5G; anything else keeps the not-available
            // string.
            int spectrum = WifiUtil.getSpectrumFromFrequency(frequency);
            String freType = GetRes.getString(R.string.acceptance_non);
            if (spectrum == 1)
            {
                freType = "2.4G";
            }
            else if (spectrum == 2)
            {
                freType = "5G";
            }
            recordInfo.setNetGeneration(freType);
            recordInfo.setRadio(String.valueOf(mWifiInfo.getRssi()));
            String channle = null;
            // The channel stays the not-available string when the frequency is unknown or does not
            // map to a positive channel number.
            if (frequency <= 0)
            {
                channle = GetRes.getString(R.string.acceptance_non);
                recordInfo.setRoute(GetRes.getString(R.string.acceptance_non));
            }
            else
            {
                channle = GetRes.getString(R.string.acceptance_non);
                int route = WifiUtil.getChannelFromFrequency(frequency);
                if (route > 0)
                {
                    channle = String.valueOf(route);
                }
                recordInfo.setRoute(channle);
            }
            recordInfo.setRoamTime(System.currentTimeMillis());
            sourceSsid = WifiUtil.initWifiName(mWifiInfo.getSSID());
            // The baseline has no previous AP, so delay, loss count and previous signal are all
            // zero.
            recordInfo.setDiffTime(0);
            recordInfo.setLossTime(0);
            recordInfo.setRadioBefor(0);
            roamInfoDB.insertInfo(recordInfo);
            // These three keys describe the starting AP; roam() compares new BSSIDs with
            // roam_bssid and later overwrites only that key.
            spUtil.putString("roam_bssid", bssid);
            spUtil.putString("roam_channel", channle);
            spUtil.putString("roam_fre_type", freType);
        }
        WifiAutoConnect mWifiConnect = new WifiAutoConnect(mContext);
        capabilities = mWifiConnect.getCapabilities();
        isLocateFinish = false;
        runInternetTest = false;
    }

    // Listens for RSSI and Wi-Fi state changes, and every such broadcast runs roam(); a second
    // call while registered does nothing.
    public void register()
    {
        if (receiver == null)
        {
            receiver = new WifiChangeBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mContext.registerReceiver(receiver, filter, BROADCAST_PERMISSION, null);
        }
    }

    // Also called from roam() once the SSID differs from sourceSsid; clearing the field lets
    // register() attach a new receiver later.
    public void unregister()
    {
        if (receiver != null)
        {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    // True while a marker's tests run, from an accepted tap until its status is set.
    public boolean isChecking()
    {
        return mChecking;
    }

    // Keeps the context of each broadcast and runs roam() with it; roam() is synchronized, so
    // overlapping broadcasts are handled one after another.
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver
    {
        private Context wifiContext;

        @Override
        public void onReceive(Context con, Intent intent)
        {
            wifiContext = con;
            getWifiInfo();
        }

        private void getWifiInfo()
        {
            roam(wifiContext);
        }
    }

    // Replaces the floor plan and asks for a redraw; markers keep the bitmap coordinates they were
    // placed with.
    @Override
    public void setProjectBitmap(Bitmap bitmap)
    {
        projectBitmap = bitmap;
        setStartDraw(true);
    }

    @Override
    public boolean nomalTouchDownWork()
    {
        return false;
    }

    // Places a marker on tap: ignored once the activity is past step 3 or has no test items,
    // refused with a toast while a marker is under test, and ignored outside the bitmap. The
    // position comes from downPoint, not from viewPoint.
    @Override
    public void nomalTouchUPWork(Point viewPoint)
    {
        if (mContext.getCheckStep() > 3
            || mContext.getCheckItemSize() <= 0)
        {
            return;
        }

        // The marker in progress is the last in the list, so the list size is that marker's
        // number; with the third marker running the toast shows 3.
        if (mChecking)
        {
            int index = markerList.size();
            EasyToast.getInstence().showShort(
                mContext,
                String.format(GetRes.getString(R.string.acceptance_first2), index));
            return;
        }

        // Bounds are strict: a touch on the edge, such as x equal to 0 or to the bitmap width, is
        // rejected.
        if (downPoint.x <= 0 || downPoint.y <= 0 || downPoint.x >= projectBitmap.getWidth()
            || downPoint.y >= projectBitmap.getHeight())
        {
            return;
        }

        // markerList is null only when the short constructor was used.
        if (markerList == null)
        {
            markerList = new ArrayList<Marker>(16);
        }
        // A new AcceptanceUtils per marker, bound to mHandler, so its results are read by the
        // switch in mHandler.
        acceptanceUtils = new AcceptanceUtils(mContext, mHandler);
        // Status 1 is the starting value; the finishing runnable later sets 2 when every enabled
        // test passed or 3 when one failed. The number is the list size plus one, so the first
        // marker is 1.
        marker = new Marker(downPoint.x, downPoint.y, 1,
            markerList.size() + 1);
        marker.setAcceptanceTime(System.currentTimeMillis());
        // At 50 markers further taps only show the limit toast.
        if (markerList.size() < 50)
        {
            markerList.add(marker);
            setStartDraw(true);
            // Clearing isLocateFinish makes startCheckMarker look up location again for each
            // marker while the internet test is on. mChecking is set after the call, so it is also
            // true while the query dialog is waiting.
            isLocateFinish = false;
            startCheckMarker();
            mChecking = true;
        }
        else
        {
            EasyToast.getInstence().showShort(mContext, mContext.getString(R.string.acceptance_max50));
            return;
        }
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap backgroundBitmap, float x, float y)
    {
        return;
    }

    @Override
    public void specialZoomWork()
    {
        return;
    }

    @Override
    public void specialDragWork()
    {
        return;
    }

    // Draws every marker in list order with the base class's drawMarker.
    @Override
    public void drawViewWork(Canvas backgroundCanvas)
    {
        if (markerList == null || markerList.isEmpty())
        {
            return;
        }
        int length = markerList.size();
        for (int i = 0; i < length; i++)
        {
            Marker marker = markerList.get(i);
            drawMarker(backgroundCanvas, marker);
        }

    }

    @Override
    public void longClickWork()
    {
        return;
    }

    public void cancel()
    {

    }

    // Shows the stop dialog only while a marker is under test, then drops every pending message
    // and runnable on mHandler, including the delayed next steps and the location timeout, and
    // stops the running AcceptanceUtils test.
    public void stopAccept()
    {
        if (mChecking)
        {
            AcceptStopDialog dialog = new AcceptStopDialog(mContext);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        mHandler.removeCallbacksAndMessages(null);
        acceptanceUtils.stopAccept();
    }

    // Count of placed markers, including the one under test.
    public int getMarkers()
    {
        return markerList.size();
    }

    // Starts the chain for the new marker. With the internet test on and location not done,
    // location action 0 or 1 defers everything to the query dialog through message 1052 and
    // setString; any other value starts location and carries on.
    private void startCheckMarker()
    {
        if (spUtil.getBoolean("internet_performance", true) && !isLocateFinish) {
            SharedPreferencesUtil spUtil1 =
                    SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext(),
                            "acceptance_share_pre");
            int type = spUtil1.getInt("lacation_action", 0);
            if (type == 0 || type == 1)
            {
                mHandler.sendEmptyMessage(1052);
                return;
            }
            else
            {
                // Location runs alongside the tests; the ping step below starts without waiting
                // for it.
                startLocation();
            }
        }
        // Reset so an earlier stop does not keep the new chain from launching tests.
        acceptContinue = true;
        mContext.updateUIWhenStartCheck();
        mAcceptRunnable = new AcceptRunnable();
        // A new single-thread executor per marker; the runnable runs once on it, off the main
        // thread.
        ExecutorService executorUtils = Executors.newSingleThreadExecutor();
        executorUtils.submit(mAcceptRunnable);
        // Loss counting starts with the tests and is stopped by stopHandler when the marker's
        // status is set.
        pintTest();
    }

    // Only object exposed to page script from API 17 on; its sole annotated method returns its own
    // name.
    private static final class JsObject
    {
        @Override
        @JavascriptInterface
        public String toString() { return "injectedObject"; }
    }

    // Internet step, run on mAcceptHandler's thread. Without a server it either waits 20 seconds
    // for one or reports failure as message 1 with no result; with a server it runs
    // ExtraNetManager for the configured number of rounds, 1 by default.
    private class InternetTestRunnable implements Runnable
    {

        @Override
        public void run()
        {
            int times = spUtil.getInt("internet_performance_time", 1);
            if (mCurrentServer == null) {
                // isFirstGetGps is only ever cleared here, so only the first run in this view's
                // life gets the 20 second retry; a later run with no server fails at once.
                if (!isFirstGetGps) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mAcceptHandler.postDelayed(internetTestRunnable, 20000);
                }
                isFirstGetGps = false;
            } else {
                // Copies the server_model_info flag onto the marker before the test starts.
                boolean serverModelFinish = spUtil.getBoolean("server_model_info", false);
                marker.setInternetServerModel(serverModelFinish);
                extraManager = new ExtraNetManager();
                extraManager.extraNetTest(mCurrentServer, times, mHandler);
            }
        }
    }

    // Clears runInternetTest before posting so a later location result cannot start the test a
    // second time; posting at the front runs it ahead of messages already queued on
    // mAcceptHandler.
    private void internetTest()
    {
        runInternetTest = false;
        internetTestRunnable = new InternetTestRunnable();
        mAcceptHandler.postAtFrontOfQueue(internetTestRunnable);
    }

    // Stops the internet test run; does nothing before the first one has been started.
    public void stopThread()
    {
        if (extraManager != null)
        {
            extraManager.stopThread();
        }
    }

    // First step of the chain: refreshes capabilities, records the encryption result, then either
    // runs the ping test with its configured count, size and site, or sends message 40 without a
    // result when pinging is off.
    private class AcceptRunnable implements Runnable
    {

        @Override
        public void run()
        {
            // Capabilities are read again here so the encryption check reflects the network at
            // test time.
            WifiAutoConnect mWifiConnect = new WifiAutoConnect(mContext);
            capabilities = mWifiConnect.getCapabilities();
            checkNet();
            if (spUtil.getBoolean("ping_check", true))
            {
                int number =  spUtil.getInt("ping_check_time", 5);
                int size =  spUtil.getInt("ping_check_size", 32);
                String address =  spUtil.getString("ping_check_website", DefaultValuesUtils.defaultWebSite(mContext));
                if (acceptContinue)
                {
                    acceptanceUtils.pingTest(number, size, 1, address);
                }
            }
            else
            {
                // Case 40 reads msg.obj only when ping_check is on, so this empty message just
                // moves the chain on to the signal test.
                mHandler.sendEmptyMessage(40);
            }
        }

    }

    // Encryption check, only when network_encryption is on; otherwise the marker's encryption
    // fields are left untouched. A Wi-Fi link with a non-empty SSID is graded by getWifiStatus,
    // where type 1 fails and any other type passes; without one the type is 0 and the check fails.
    private void checkNet()
    {
        if (spUtil.getBoolean("network_encryption", true))
        {
            wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo infos = wifiManager.getConnectionInfo();
            ConnectivityManager con = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi counts as up when it is connected or still connecting.
            boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            if (wifi && infos != null && !StringUtils.isEmpty(infos.getSSID()))
            {
                WifiAutoConnect mWifiConnect = new WifiAutoConnect(mContext);
                marker.setCapabilities(capabilities);
                int wifiType = mWifiConnect.getWifiStatus(capabilities);
                marker.setWifiType(wifiType);
                if (1 == wifiType)
                {
                    marker.setEncrptSucc(false);
                }
                else
                {
                    marker.setEncrptSucc(true);
                }
            }
            else
            {
                marker.setCapabilities("");
                marker.setWifiType(0);
                marker.setEncrptSucc(false);
            }
        }
    }

    // Not cancelable, so the deferred chain only resumes through setString.
    private void showQueryDialog()
    {
        QueryDialog dialog = new QueryDialog(mContext, this);
        dialog.setCancelable(false);
        dialog.show();
    }

    // With a server already known from an earlier marker, location counts as done at once.
    // Otherwise GPS starts and FINISH_GET_LOCATION is queued 20 seconds ahead as the timeout.
    private void startLocation()
    {
        if (mCurrentServer != null)
        {
            isLocateFinish = true;
        }
        else
        {
            if (mCurrentServer == null)
            {
                mHandler.sendEmptyMessageDelayed(FINISH_GET_LOCATION, 20000);
                gpsService = new GpsService(mContext,this);
                gpsService.startGps();
            }
        }
    }

    // Stops further updates and asks GpsService for servers near the coordinates, handing it
    // mHandler, whose case 124 stores a server and ends location.
    @Override
    public void onLocationGetSuccess(double latitude, double longitude)
    {
        if (gpsService != null)
        {
            gpsService.stopLocation();
            gpsService.getServiceList(latitude, longitude, mHandler);
           
        }
    }

    // Ends location without a server, once: when isLocateFinish is already true, from message 124
    // or an earlier error, nothing happens, so a timeout arriving after success has no effect.
    // When the chain already waits at the internet step, the test starts now and follows
    // InternetTestRunnable's no-server path.
    @Override
    public void onLocationGetError()
    {
        if (!isLocateFinish)
        {
            if (gpsService != null)
            {
                gpsService.stopLocation();
            }
            isLocateFinish = true;
            if (isLocateFinish && runInternetTest && acceptContinue)
            {
                internetTest();
            }
        }
    }

    // Records a roam when the connected BSSID on the starting SSID differs from the last recorded
    // one. It waits up to 2 seconds for the new AP's frequency and up to 3 seconds for the old
    // AP's signal, writes a record with band, channel, RSSI, loss count, wait time and previous
    // signal, and makes the new BSSID the reference.
    private synchronized void roam(Context wifiContext)
    {
        wifiManager = (WifiManager) wifiContext.getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = wifiManager.getConnectionInfo();
        String currentBssid = WifiUtil.initWifiName(mWifiInfo.getBSSID());
        String currentSsid = mWifiInfo.getSSID();
        currentSsid = WifiUtil.initWifiName(currentSsid);
        currentBssid = WifiUtil.initWifiName(currentBssid);
        // Nothing is recorded while either current name is empty or when there is no starting
        // SSID.
        if (StringUtils.isEmpty(currentSsid))
        {
            return;
        }
        if (StringUtils.isEmpty(currentBssid))
        {
            return;
        }
        if (StringUtils.isEmpty(sourceSsid))
        {
            return;
        }
        boolean wifiNameFlag = true;
        // Reapplies initWifiName to both names while either still starts with a double quote, so
        // quoted and unquoted forms compare equal.
        while (wifiNameFlag)
        {
            if (sourceSsid.startsWith("\"") || currentSsid.startsWith("\""))
            {
                sourceSsid = WifiUtil.initWifiName(sourceSsid);
                currentSsid = WifiUtil.initWifiName(currentSsid);
            }
            else
            {
                wifiNameFlag = false;
                continue;
            }
        }
        // Leaving the starting SSID ends roam tracking in this view: the receiver unregisters
        // itself.
        if (!StringUtils.isEmpty(currentSsid) && !sourceSsid.equals(currentSsid))
        {
            unregister();
            return;
        }
        // With no stored BSSID the default is the current one, which the containment check below
        // treats as no roam.
        String beforeBssid = spUtil.getString("roam_bssid", currentBssid);
        if (StringUtils.isEmpty(beforeBssid))
        {
            return;
        }
        if (StringUtils.isEmpty(sourceSsid))
        {
            return;
        }
        // Containment either way counts as the same AP, so identical BSSIDs, or one being part of
        // the other, record nothing.
        if (beforeBssid.contains(currentBssid) || currentBssid.contains(beforeBssid))
        {
            return;
        }
        if (sourceSsid.equals(currentSsid))
        {
            if (!beforeBssid.equals(currentBssid))
            {
                long diff = 0;
                boolean flag = true;
                int frequency = 0;
                long start = System.currentTimeMillis();
                // Polls the scan list without pausing until the new BSSID shows a frequency or 2
                // seconds pass; diff ends as the time spent, about 2000 when it never appears.
                while (flag)
                {
                    frequency = getFrequencyFromBSSID(currentBssid);
                    diff = System.currentTimeMillis() - start;
                    if (frequency <= 0 && diff <= 2000)
                    {
                        continue;
                    }
                    else
                    {
                        flag = false;
                    }
                }
                // Floor of 5 ms, so a frequency found on the first poll still records a non-zero
                // delay.
                if (diff <= 5)
                {
                    diff = 5;
                }
                flag = true;
                start = System.currentTimeMillis();
                int beforRadio = 0;
                // getLevelFromBSSID returns 0 when the old AP is not listed, so a non-negative
                // level means not found yet; polling stops at the first negative level or after 3
                // seconds.
                while (flag)
                {
                    beforRadio = getLevelFromBSSID(beforeBssid);
                    long changeTime = System.currentTimeMillis() - start;
                    if (beforRadio >= 0 && changeTime <= 3000)
                    {
                        continue;
                    }
                    else
                    {
                        flag = false;
                    }
                }
                // The band uses a fresh frequency lookup: spectrum 1 is 2.4G, 2 is 5G, anything
                // else the not-available text.
                int spectrum = WifiUtil.getSpectrumFromFrequency(getFrequencyFromBSSID(currentBssid));
                RoamRecordInfo roamRecordInfo = new RoamRecordInfo();
                if (spectrum == 1)
                {
                    roamRecordInfo.setNetGeneration("2.4G");
                }
                else if (spectrum == 2)
                {
                    roamRecordInfo.setNetGeneration("5G");
                }
                else
                {
                    roamRecordInfo.setNetGeneration(GetRes.getString(R.string.acceptance_non));
                }
                roamRecordInfo.setBssid(currentBssid);
                roamRecordInfo.setRadio(String.valueOf(mWifiInfo.getRssi()));
                // The channel uses the frequency found by the polling loop, not the fresh lookup
                // used for the band.
                if (frequency <= 0)
                {
                    roamRecordInfo.setRoute(GetRes.getString(R.string.acceptance_non));
                }
                else
                {
                    roamRecordInfo.setRoute(String.valueOf(WifiUtil.getChannelFromFrequency(frequency)));
                }
                long currentRoamTime = System.currentTimeMillis();
                roamRecordInfo.setRoamTime(currentRoamTime);
                // mStrLoseNum holds the loss ticks counted since the previous record.
                roamRecordInfo.setLossTime(mStrLoseNum);
                roamRecordInfo.setDiffTime(diff);
                // Keeps the previous signal below the new one and above -90: with the new RSSI at
                // -60 and the old AP not found (0) it becomes -63; an old -95 becomes -89; with
                // the new RSSI at -88 and an old -80, -91 is then raised to -89.
                if (beforRadio >= mWifiInfo.getRssi())
                {
                    beforRadio = mWifiInfo.getRssi() - 3;
                }
                if (beforRadio <= -90)
                {
                    beforRadio = -89;
                }
                roamRecordInfo.setRadioBefor(beforRadio);
                roamInfoDB.insertInfo(roamRecordInfo);
                // The new AP becomes the reference for the next roam and loss counting starts
                // again from zero.
                spUtil.putString("roam_bssid", currentBssid);
                mStrLoseNum = 0;
            }
        }
    }

    // Signal level of the BSSID from the scan list, matched exactly; if the BSSID appears more
    // than once the last match wins, and 0 means not found.
    private int getLevelFromBSSID(String bssid)
    {
        int tempLevel = 0;
        List<ScanResult> list = getWifiList();
        int length = list.size();
        for (int i = 0; i < length; i++)
        {
            ScanResult result = list.get(i);
            if (bssid.equals(result.BSSID))
            {
                tempLevel = result.level;
            }
        }
        return tempLevel;
    }

    // Frequency of the BSSID from the scan list, with the same exact match and last-match rule; 0
    // means not found.
    private int getFrequencyFromBSSID(String bssid)
    {
        int frequency = 0;
        List<ScanResult> list = getWifiList();
        int length = list.size();
        for (int i = 0; i < length; i++)
        {
            ScanResult result = list.get(i);
            if (bssid.equals(result.BSSID))
            {
                frequency = result.frequency;
            }
        }
        return frequency;
    }

    // Builds a new WifiAutoConnect on each call, so every lookup reads the list again.
    private List<ScanResult> getWifiList()
    {
        WifiAutoConnect connect = new WifiAutoConnect(mContext);
        List<ScanResult> wifiList = connect.getWifiList();
        return wifiList;
    }

    // Starts loss counting: pingDo runs on the timer thread 1 second after start and then every
    // second, until stopHandler cancels it.
    private void pintTest()
    {
        mTimer = new Timer();
        mTask = new TimerTask()
        {

            @Override
            public void run()
            {
                pingDo();
            }
        };
        mTimer.schedule(mTask, 1000, 1000);
    }

    // One 32-byte ping to the configured ping site; non-empty loss text other than 0% adds one to
    // mStrLoseNum, for example 100% when the packet is lost. A list with one element or none
    // counts as no loss.
    private void pingDo()
    {

        long pingSpace = 500L;
        // 500 / 1000.0 gives 0.5, so the interval argument is the string 0.5.
        String pingSpaceString =
            String.valueOf(pingSpace / MathUtils.intToDouble(1000).doubleValue());
        String address =  spUtil.getString("ping_check_website", DefaultValuesUtils.defaultWebSite(mContext));
        List<String> list = PingUtil.ping("1", "32", pingSpaceString, address);
        String pingLoss = null;
        if (list.size() > 1)
        {
            pingLoss = list.get(0);
        }
        if (!StringUtils.isEmpty(pingLoss) && !"0%".equals(pingLoss))
        {
            mStrLoseNum++;
        }
    }

    public void destortyBitMap()
    {
        recyleBitmap();
    }

    // Stops loss counting and removes mAcceptRunnable from mAcceptHandler's queue; the finishing
    // runnable calls it when a marker is done.
    public void stopHandler()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        if (mTask != null)
        {
            mTask.cancel();
        }
        if (mAcceptHandler != null)
        {
            if (mAcceptRunnable != null)
            {
                mAcceptHandler.removeCallbacks(mAcceptRunnable);
            }
        }
    }

    // QueryDialog's answer resumes the chain that startCheckMarker deferred; the name is not used.
    // Location action 0 lets the internet step run without waiting for location, any other value
    // starts location; the rest matches the tail of startCheckMarker.
    @Override
    public void setString(String name)
    {
        SharedPreferencesUtil spUtil1 =
            SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext(),
                "acceptance_share_pre");
        int type = spUtil1.getInt("lacation_action", 0);
        if (type == 0)
        {
            isLocateFinish = true;
        }
        else
        {
            isLocateFinish = false;
            startLocation();
        }
        acceptContinue = true;
        mContext.updateUIWhenStartCheck();
        mAcceptRunnable = new AcceptRunnable();
        ExecutorService executorUtils = Executors.newSingleThreadExecutor();
        executorUtils.submit(mAcceptRunnable);
        pintTest();
    }

    public boolean isAcceptContinue()
    {
        return acceptContinue;
    }

    // Each step reads the flag just before launching its test, so false stops the chain at the
    // next step; every new start sets it back to true.
    public void setAcceptContinue(boolean acceptContinue)
    {
        this.acceptContinue = acceptContinue;
    }

    // Created while the view is constructed, so it runs on that thread's looper. Each case stores
    // one result on marker, tells the activity to advance and launches the next enabled test, or
    // sends the next code itself when that test is off: 40 ping, 50 signal, 70 same channel, 80
    // adjacent, 1 internet, 120 internal, 60 web, 100 AP. Code 1 here is unrelated to
    // UPDATE_PROGRESS, which goes to mAcceptHandler.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        // Time the latest test was launched. When a result comes back less than delayTime after
        // it, the next test is posted a full delayTime later, so a result after 200 ms waits
        // another 500 ms; a slower result moves on at once.
        private long lastTime = 0;

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Ping result. The score is 0 when the average is not positive, otherwise the
                // integer mean of the loss and delay scores, so 100 and 95 give 97.
                case 40:
                    if (spUtil.getBoolean("ping_check", true))
                    {
                        // Progress is reported for the ping step only when it ran.
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        PingTestResult result = (PingTestResult) msg.obj;
                        double avg = MathUtils.stringToDouble(result.getPingAvg());
                        marker.setPingAvg(result.getPingAvg());
                        marker.setPingLost(result.getPingLost());
                        marker.setPingMax(result.getPingMax());
                        marker.setPingMin(result.getPingMin());
                        marker.setPingTimeList(result.getPingTimeList());
                        marker.setmPingSuccess(result.isSuccess());
                        if (avg <= 0)
                        {
                            marker.setPingScore(0);
                        }
                        else
                        {
                            int pingLostScore =
                                ScoreUtil.handlePingLostScore(MathUtils.mathFloor(MathUtils.stringToDouble(result.getPingLost())));
                            int score = ScoreUtil.handlePingDelayScore(MathUtils.mathFloor(avg));
                            marker.setPingScore((score + pingLostScore) / 2);
                        }

                    }
                    // Unlike the later steps, this one launches the signal test at once, without
                    // the delayTime gap.
                    lastTime = System.currentTimeMillis();
                    if (spUtil.getBoolean("signal_strength", true))
                    {
                        // Signal test: 3 samples and a -90 minimum unless configured.
                        int testNum =  spUtil.getInt("signal_strength_time", 3);
                        int mSignalStandard = spUtil.getInt("signal_strength_min", -90);
                        if (acceptContinue)
                        {
                            acceptanceUtils.signalTest(testNum, mSignalStandard);
                        }
                    }
                    else
                    {
                        mHandler.sendEmptyMessage(50);
                    }
                    break;

                // Signal result: scored from the floored average when the test succeeded, 0
                // otherwise.
                case 50:
                    if (spUtil.getBoolean("signal_strength", true))
                    {
                        SignalTestResult signalResult = (SignalTestResult) msg.obj;
                        marker.setmSignalSuccess(signalResult.ismSignalSuccess());
                        marker.setmSignalList(signalResult.getmSignalList());
                        marker.setMaxSignal(signalResult.getMaxSignal());
                        marker.setMinSignal(signalResult.getMinSignal());
                        marker.setAvgSignal(signalResult.getAvgSignal());
                        if (signalResult.ismSignalSuccess())
                        {
                            marker.setSignalScore(ScoreUtil.handleSingStrenScore(MathUtils.mathFloor(signalResult.getAvgSignal())));
                        }
                        else
                        {
                            marker.setSignalScore(0);
                        }
                    }

                    // Same gap rule as in every later step; both branches do the same work, one of
                    // them after delayTime.
                    if (System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);

                                // Same-channel test, with a threshold of -20 unless configured.
                                if (spUtil.getBoolean("same_frequency", true))
                                {
                                    lastTime = System.currentTimeMillis();
                                    int mSameStandard = spUtil.getInt("same_frequency_max", -20);
                                    if (acceptContinue)
                                    {
                                        acceptanceUtils.sameFrequencyTest(mSameStandard, mContext);
                                    }
                                }
                                else
                                {
                                    mHandler.sendEmptyMessage(70);
                                }
                            }
                        }, delayTime);
                    }
                    else
                    {
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);

                        if (spUtil.getBoolean("same_frequency", true))
                        {
                            lastTime = System.currentTimeMillis();
                            int mSameStandard = spUtil.getInt("same_frequency_max", -20);
                            if (acceptContinue)
                            {
                                acceptanceUtils.sameFrequencyTest(mSameStandard, mContext);
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(70);
                        }
                    }
                    break;

                // Same-channel result; when the test is off, the empty skip message is never cast
                // because the same preference guards the read.
                case 70:
                    if (spUtil.getBoolean("same_frequency", true))
                    {
                        FrequencyTestResult sameResult = (FrequencyTestResult) msg.obj;
                        marker.setmSameFrequencyList(sameResult.getmFrequencyList());
                        marker.setAvgSameRssi(sameResult.getAvgRssi());
                        marker.setMaxSameRssi(sameResult.getMaxRssi());
                        marker.setMinSameRssi(sameResult.getMinRssi());
                        marker.setSameTestSuccess(sameResult.isTestSuccess());
                        if (sameResult.isTestSuccess())
                        {
                            marker.setSameFreqScore(ScoreUtil.handleSameFrequery(MathUtils.mathFloor(sameResult.getAvgRssi())));
                        }
                        else
                        {
                            marker.setSameFreqScore(0);
                        }
                    }
                    if (System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS); 
                                if (spUtil.getBoolean("adjacent_frequency",true))
                                {
                                    lastTime = System.currentTimeMillis();
                                    // Adjacent-channel test, with a threshold of -20 unless
                                    // configured.
                                    int mAdjacentStandard = spUtil.getInt("adjacent_frequency_max", -20);
                                    if(acceptContinue)
                                    {
                                        acceptanceUtils.adjacentFrequencyTest(mAdjacentStandard,mContext);
                                    }
                                }else{
                                    mHandler.sendEmptyMessage(80);
                                } 
                                
                            }
                        }, delayTime);
                    }
                    else
                    {
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        if (spUtil.getBoolean("adjacent_frequency", true))
                        {
                            lastTime = System.currentTimeMillis();
                            int mAdjacentStandard = spUtil.getInt("adjacent_frequency_max", -20);

                            if (acceptContinue)
                            {
                                acceptanceUtils.adjacentFrequencyTest(mAdjacentStandard, mContext);
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(80);
                        }
                    }
                    break;

                // Adjacent-channel result, null-checked; on failure only the success flag is
                // written and the score is not set.
                case 80:
                    if (spUtil.getBoolean("adjacent_frequency", true))
                    {

                        FrequencyTestResult adjacentResult = (FrequencyTestResult) msg.obj;
                        if (adjacentResult != null && adjacentResult.isTestSuccess())
                        {
                            marker.setAdjacentTestSuccess(true);
                            marker.setAvgAdjacentRssi(adjacentResult.getAvgRssi());
                            marker.setMaxAdjacentRssi(adjacentResult.getMaxRssi());
                            marker.setMinAdjacentRssi(adjacentResult.getMinRssi());
                            marker.setmAdjacentFrequencyList(adjacentResult.getmFrequencyList());
                            marker.setAdjFreqScore(ScoreUtil.handleAduacentFrequery(MathUtils.mathFloor(adjacentResult.getAvgRssi())));
                        }
                        else
                        {
                            marker.setAdjacentTestSuccess(false);
                        }
                    }
                    if (System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                                // Like the immediate branch below, the delayed branch only
                                // launches the internet test once location is finished.
                                if (spUtil.getBoolean("internet_performance", true))
                                {
                                    lastTime = System.currentTimeMillis();
                                    runInternetTest = true;
                                    if (isLocateFinish && runInternetTest)
                                    {
                                        if (acceptContinue)
                                        {
                                            internetTest();
                                        }
                                    }
                                }else{
                                    mHandler.sendEmptyMessage(1);
                                } 
                            }
                        }, delayTime);
                    }
                    else
                    {
                        // Reaching the internet step: runInternetTest records that the chain is
                        // waiting, and the test starts here only if location has finished;
                        // otherwise message 124 or the location error starts it later.
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        if (spUtil.getBoolean("internet_performance", true))
                        {
                            lastTime = System.currentTimeMillis();
                            runInternetTest = true;
                            if (isLocateFinish && runInternetTest)
                            {
                                if(acceptContinue)
                                {
                                    internetTest();
                                }
                            }
                        }
                        else
                        {
                            // Internet test off: message 1 without a result moves on to the
                            // internal network step, and case 1 reads no object when the test is
                            // off.
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                    break;

                // Internet result. No object, as InternetTestRunnable sends when no server is
                // found, marks it failed. With an object all four success flags are set, and
                // isSuccess decides only between storing the three sub-scores with their mean and
                // a score of 0.
                case 1:
                    if (spUtil.getBoolean("internet_performance", true))
                    {
                        if (msg.obj == null)
                        {
                            marker.setInternetSuccess(false);
                        }
                        else
                        {
                            InternetPerformanceTest internetPerformanceTest =
                                (InternetPerformanceTest) msg.obj;
                            marker.setMaxInternetDelayTime(internetPerformanceTest.getMaxDelayTime());
                            marker.setMinInternetDelayTime(internetPerformanceTest.getMinDelayTime());
                            marker.setAvgInternetDelayTime(internetPerformanceTest.getAvgDelayTime());
                            marker.setInternetDelayTimeList(internetPerformanceTest.getDelayTimeList());
                            marker.setMaxInternetDownloadSpeed(internetPerformanceTest.getMaxDownloadSpeed());
                            marker.setMinInternetDownloadSpeed(internetPerformanceTest.getMinDownloadSpeed());
                            marker.setAvgInternetDownloadSpeed(internetPerformanceTest.getAvgDownloadSpeed());
                            marker.setInternetDownloadSpeedList(internetPerformanceTest.getDownloadSpeedList());
                            marker.setMaxInternetUploadSpeed(internetPerformanceTest.getMaxUploadSpeed());
                            marker.setMinInternetUploadSpeed(internetPerformanceTest.getMinUploadSpeed());
                            marker.setAvgInternetUploadSpeed(internetPerformanceTest.getAvgUploadSpeed());
                            marker.setInternetUploadSpeedList(internetPerformanceTest.getUploadSpeedList());
                            marker.setInternetDelaySuccess(true);
                            marker.setInternetDownloadSuccess(true);
                            marker.setInternetUploadSuccess(true);
                            marker.setInternetSuccess(true);
                            int delayScore =
                                ScoreUtil.handleIntentDelayScore(MathUtils.mathFloor(internetPerformanceTest.getAvgDelayTime()));
                            int downScore =
                                ScoreUtil.handleIntentDownLoad(internetPerformanceTest.getAvgDownloadSpeed());
                            int upScore =
                                ScoreUtil.handleIntentUpLoad(internetPerformanceTest.getAvgUploadSpeed());
                            // A negative average delay scores 0; an average of exactly 0 keeps its
                            // computed score, unlike the internal test, which also zeroes 0.
                            if (internetPerformanceTest.getAvgDelayTime() < 0)
                            {
                                delayScore = 0;
                            }
                            if (internetPerformanceTest.isSuccess())
                            {
                                marker.setIntentDelayTimeScore(delayScore);
                                marker.setIntentDownScore(downScore);
                                marker.setIntentUpScore(upScore);
                                marker.setInternetScore(MathUtils.divideInterger(MathUtils.mathFloor(upScore
                                    + downScore
                                    + delayScore),
                                    3));
                            }
                            else
                            {
                                marker.setInternetScore(0);
                            }
                        }
                    }
                    if (System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                                // Internal network test, off by default; unset preferences give 2
                                // rounds, a 4000 delay limit, minimums of 0 and an empty server
                                // and file path.
                                if (spUtil.getBoolean(
                                    "internal_network_performance", false))
                                {
                                    lastTime = System.currentTimeMillis();
                                    InternetPerformanceTest internetTest = new InternetPerformanceTest();
                                    internetTest.setTestNum(spUtil.getInt(
                                        "internal_performance_time",
                                        2));
                                    internetTest.setServerUrl(spUtil.getString(
                                        "internal_performance_server",
                                        ""));
                                    internetTest.setFilePath(spUtil.getString(
                                        "internal_performance_file_path",
                                        ""));
                                    internetTest.setDelayStandard(spUtil.getInt(
                                        "internal_performance_delay_max",
                                        4000));
                                    internetTest.setUploadStandard(spUtil.getInt(
                                        "internal_performance_up_min",
                                        0));
                                    internetTest.setDownloadStandard(spUtil.getInt(
                                        "internal_performance_down_min",
                                        0));
                                    if (acceptContinue)
                                    {
                                        acceptanceUtils.innernetPerformanceTest(internetTest,
                                            mHandler);
                                    }
                                }
                                else
                                {
                                    mHandler.sendEmptyMessage(120);
                                }
                            }
                        }, delayTime);
                    }
                    else
                    {
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        if (spUtil.getBoolean("internal_network_performance",
                            false))
                        {
                            lastTime = System.currentTimeMillis();
                            InternetPerformanceTest internetTest = new InternetPerformanceTest();
                            internetTest.setTestNum(spUtil.getInt(
                                "internal_performance_time",
                                2));
                            internetTest.setServerUrl(spUtil.getString(
                                "internal_performance_server",
                                ""));
                            internetTest.setFilePath(spUtil.getString(
                                "internal_performance_file_path",
                                ""));
                            internetTest.setDelayStandard(spUtil.getInt(
                                "internal_performance_delay_max",
                                4000));
                            internetTest.setUploadStandard(spUtil.getInt(
                                "internal_performance_up_min",
                                0));
                            internetTest.setDownloadStandard(spUtil.getInt(
                                "internal_performance_down_min",
                                0));
                            if (acceptContinue)
                            {
                                acceptanceUtils.innernetPerformanceTest(internetTest, mHandler);
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(120);
                        }
                    }
                    break;

                // Internal network result: success needs an object whose isSuccess is true, and
                // then all flags, sub-scores and their mean are stored.
                case 120:
                    if (spUtil.getBoolean("internal_network_performance", false))
                    {
                        InternetPerformanceTest innernetPerformanceTest =
                            (InternetPerformanceTest) msg.obj;
                        if (innernetPerformanceTest != null && innernetPerformanceTest.isSuccess())
                        {
                            marker.setMaxInnerDelayTime(innernetPerformanceTest.getMaxDelayTime());
                            marker.setMinInnerDelayTime(innernetPerformanceTest.getMinDelayTime());
                            marker.setAvgInnerDelayTime(innernetPerformanceTest.getAvgDelayTime());
                            marker.setInnerDelayTimeList(innernetPerformanceTest.getDelayTimeList());
                            marker.setMaxInnerDownloadSpeed(innernetPerformanceTest.getMaxDownloadSpeed());
                            marker.setMinInnerDownloadSpeed(innernetPerformanceTest.getMinDownloadSpeed());
                            marker.setAvgInnerDownloadSpeed(innernetPerformanceTest.getAvgDownloadSpeed());
                            marker.setInnerDownloadSpeedList(innernetPerformanceTest.getDownloadSpeedList());
                            marker.setMaxInnerUploadSpeed(innernetPerformanceTest.getMaxUploadSpeed());
                            marker.setMinInnerUploadSpeed(innernetPerformanceTest.getMinUploadSpeed());
                            marker.setAvgInnerUploadSpeed(innernetPerformanceTest.getAvgUploadSpeed());
                            marker.setInnerUploadSpeedList(innernetPerformanceTest.getUploadSpeedList());
                            marker.setInnerDelaySuccess(true);
                            marker.setInnerDownloadSuccess(true);
                            marker.setInnerUploadSuccess(true);
                            marker.setInnerSuccess(true);

                            int upScore =
                                ScoreUtil.handleInnnerUpLoad(innernetPerformanceTest.getAvgUploadSpeed());
                            int downScore =
                                ScoreUtil.handleInnerDownLoad(innernetPerformanceTest.getAvgDownloadSpeed());
                            int delayScore =
                                ScoreUtil.handleInnerDelayScore(MathUtils.mathFloor(innernetPerformanceTest.getAvgDelayTime()));
                            // An average delay of 0 or less gives a delay score of 0.
                            if (innernetPerformanceTest.getAvgDelayTime() <= 0)
                            {
                                delayScore = 0;
                            }
                            if (innernetPerformanceTest.isSuccess())
                            {
                                marker.setInnerDelayTimeScore(delayScore);
                                marker.setInnerDownScore(downScore);
                                marker.setInnerUpScore(upScore);
                                marker.setInnerScore(MathUtils.divideInterger(upScore + downScore
                                    + delayScore,
                                    3));
                            }
                            else
                            {
                                marker.setInnerScore(0);
                            }
                        }
                        else
                        {
                            marker.setInnerSuccess(false);
                        }
                    }
                    if (System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                                // Web test: 3 rounds against the default site with a 15000 limit
                                // unless configured.
                                if (spUtil.getBoolean("web_connectivity", true))
                                {
                                    lastTime = System.currentTimeMillis();
                                    int testNum = spUtil.getInt("web_connectivity_time", 3);
                                    String url = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));
                                    int standardTime = spUtil.getInt("web_connectivity_max", 15000);
                                    if (acceptContinue)
                                    {
                                        acceptanceUtils.webConnectTest(testNum,
                                                mWebView,
                                                url,
                                                standardTime);
                                    }
                                }
                                else
                                {
                                    mHandler.sendEmptyMessage(60);
                                }
                            }
                        }, delayTime);
                    }
                    else
                    {
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        if (spUtil.getBoolean("web_connectivity", true))
                        {
                            lastTime = System.currentTimeMillis();
                            int testNum = spUtil.getInt("web_connectivity_time", 3);
                            String url = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));
                            int standardTime = spUtil.getInt("web_connectivity_max", 15000);
                            if (acceptContinue)
                            {
                                acceptanceUtils.webConnectTest(testNum,
                                        mWebView,
                                        url,
                                        standardTime);
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(60);
                        }
                    }
                    break;

                // Web result: success means a non-empty map of load times, and the score follows
                // the floored average connect time.
                case 60:
                    if (spUtil.getBoolean("web_connectivity", true))
                    {
                        WebTestResult webTestResult = (WebTestResult) msg.obj;
                        if (webTestResult != null && webTestResult.getWebUseTimeMap() != null && webTestResult.getWebUseTimeMap().size() > 0)
                        {
                            marker.setmConnectNetSuccess(true);
                            marker.setWebUseTimeMap(webTestResult.getWebUseTimeMap());
                            marker.setMaxWebConnectTime(webTestResult.getMaxWebConnectTime());
                            marker.setMinWebConnectTime(webTestResult.getMinWebConnectTime());
                            marker.setAvgWebConnectTime(webTestResult.getAvgWebConnectTime());
                            marker.setWebScore(ScoreUtil.handleWbeSiteLoadScore(MathUtils.mathFloor(webTestResult.getAvgWebConnectTime())));
                        }
                        else
                        {
                            marker.setmConnectNetSuccess(false);
                        }
                    }
                    if (System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);

                                // AP association test: 2 rounds with a 10000 limit unless
                                // configured.
                                if (spUtil.getBoolean("ap_association", true))
                                {
                                    lastTime = System.currentTimeMillis();
                                    int testNum = spUtil.getInt("ap_association_time", 2);
                                    int standardTime = spUtil.getInt("ap_association_max", 10000);
                                    if (acceptContinue)
                                    {
                                        acceptanceUtils.apConnectTest(testNum, standardTime);
                                    }
                                }
                                else
                                {
                                    mHandler.sendEmptyMessage(100);
                                }

                            }
                        }, delayTime);
                    }
                    else
                    {
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        if (spUtil.getBoolean("ap_association", true))
                        {
                            lastTime = System.currentTimeMillis();
                            // Only this branch requires CommonUtil.isConn before the AP test,
                            // skipping the step through message 100 when it is false; the delayed
                            // branch above launches the test without that check.
                            if (CommonUtil.isConn(mContext))
                            {
                                int testNum = spUtil.getInt("ap_association_time", 2);
                                int standardTime = spUtil.getInt("ap_association_max", 10000);
                                if (acceptContinue)
                                {
                                    acceptanceUtils.apConnectTest(testNum, standardTime);
                                }
                            }
                            else
                            {
                                mHandler.sendEmptyMessage(100);
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(100);
                        }
                    }
                    break;

                // AP association result, null-checked; the last test in the chain.
                case 100:
                    if (spUtil.getBoolean("ap_association", true))
                    {
                        APConnectTestResult test = (APConnectTestResult) msg.obj;
                        if (test != null && test.isSuccess())
                        {
                            marker.setMaxApConnectTime(test.getMaxTime());
                            marker.setMinApConnectTime(test.getMinTime());
                            marker.setAvgApConnectTime(test.getAvgTime());
                            marker.setApConnectTimeMap(test.getConnectUseTimeMap());
                            marker.setApTestSuccess(true);
                            marker.setApScore(ScoreUtil.handleApAssociateScore(MathUtils.mathFloor(test.getAvgTime())));
                        }
                        else
                        {
                            marker.setApTestSuccess(false);
                        }
                    }
                    
                    if (System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                            }
                        }, delayTime);
                    }
                    else
                    {
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    }
                    // Both runnables wait delayTime and the progress one is queued first, so the
                    // activity sees the last progress update before CHECK_FINISH.
                    mHandler.postDelayed(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            // Tells the activity the marker is finished before its status is
                            // decided.
                            mAcceptHandler.sendEmptyMessage(CHECK_FINISH);
                            // Stops loss counting, so pings are only counted while a marker is
                            // under test.
                            stopHandler();
                            // Vibrates for 500 ms to signal that the marker is done.
                            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(500);
                            // The first enabled test whose success flag is false sets status 3;
                            // each path redraws and clears mChecking so the next tap is accepted.
                            // The checks run in their own order, with web after AP association and
                            // encryption last.
                            if (spUtil.getBoolean("ping_check", true)) {
                                if (!marker.ismPingSuccess()) {
                                    marker.setStatus(3);
                                    setStartDraw(true);
                                    mChecking = false;
                                    return;
                                }
                            }
                            if (spUtil.getBoolean("signal_strength", true))
                            {
                                if (!marker.ismSignalSuccess())
                                {
                                    marker.setStatus(3);
                                    setStartDraw(true);
                                    mChecking = false;
                                    return;
                                }
                            }
                            if (spUtil.getBoolean("same_frequency", true))
                            {
                                if (!marker.isSameTestSuccess())
                                {
                                    marker.setStatus(3);
                                    setStartDraw(true);
                                    mChecking = false;
                                    return;
                                }
                            }
                            if (spUtil.getBoolean("adjacent_frequency", true))
                            {
                                if (!marker.isAdjacentTestSuccess())
                                {
                                    marker.setStatus(3);
                                    setStartDraw(true);
                                    mChecking = false;
                                    return;
                                }
                            }
                            if (spUtil.getBoolean("internet_performance", true))
                            {
                                if (!marker.isInternetSuccess())
                                {
                                    marker.setStatus(3);
                                    setStartDraw(true);
                                    mChecking = false;
                                    return;
                                }
                            }
                            if (spUtil.getBoolean(
                                "internal_network_performance",
                                false))
                            {
                                if (!marker.isInnerSuccess())
                                {
                                    marker.setStatus(3);
                                    setStartDraw(true);
                                    mChecking = false;
                                    return;
                                }
                            }
                            if (spUtil.getBoolean("ap_association", true))
                            {
                                if (!marker.isApTestSuccess())
                                {
                                    marker.setStatus(3);
                                    setStartDraw(true);
                                    mChecking = false;
                                    return;
                                }
                            }
                            if (spUtil.getBoolean("web_connectivity", true))
                            {
                                if (!marker.ismConnectNetSuccess())
                                {
                                    marker.setStatus(3);
                                    setStartDraw(true);
                                    mChecking = false;
                                    return;
                                }
                            }
                            if (spUtil.getBoolean("network_encryption", true))
                            {
                                if (!marker.isEncrptSucc())
                                {
                                    marker.setStatus(3);
                                    setStartDraw(true);
                                    mChecking = false;
                                    return;
                                }
                            }
                            // Reached only when every enabled test passed.
                            marker.setStatus(2);
                            setStartDraw(true);
                            mChecking = false;
                        }
                    }, delayTime);
                    break;

                // A server near the location: stored for this and later markers, and location
                // counts as finished; the internet test starts now if the chain is already waiting
                // for it.
                case 124:
                    mCurrentServer = (InternetServer)msg.obj;
                    isLocateFinish = true;
                    if (isLocateFinish && runInternetTest && acceptContinue)
                    {
                        internetTest();
                    }
                    break;
                    
                // Location action 0 or 1 asks the user first, and the dialog's answer arrives in
                // setString.
                case 1052:
                    showQueryDialog();
                    break;
                // The 20 second location timeout; ignored when location has already finished.
                case FINISH_GET_LOCATION:
                    onLocationGetError();
                    break;
                    
            }
        }
    };
}
