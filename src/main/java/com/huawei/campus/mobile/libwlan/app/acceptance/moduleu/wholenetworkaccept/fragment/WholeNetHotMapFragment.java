/*
 * Displays a floor plan with its access points, lets the user test points on it by Wi-Fi scanning,
 * saves each path online or in local files, and requests simulated heat-map overlays from the
 * collected paths. Loading runs as a chain of callbacks. A floor is picked from the local building
 * tables, then its record, plan image and AP list are fetched, and setDrawView builds the drawing
 * view around mAcceptHandler. The view reports marker events as handler messages, which open
 * confirm or cancel popups. A confirmed point drives a one-second scan loop and two delayed
 * runnables. clearData resets the path state when the floor changes, a test stops or the fragment
 * is destroyed.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.BuildingDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.FloorDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ApInfoManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.dialog.FloorPickDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeNetManagerActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.adapter.MyFragmentPagerAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.HotMapCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.HotMapMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.LocationInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.PathData;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.PointsData;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RequestCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.SignalData;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.WholeNetUploadManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow.CancelPopupWindow;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow.ConfirmAcceptancePopupWindow;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow.SimulateChooseImageTypePopupWindow;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.toast.WholeNetworkToast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.WholeNetHotDrawView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.ApInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.ApInfoFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.AppImage;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildFloorBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.FloorInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.GetApinfoRes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.GetmapRes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.IFloorSelectListener;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view.Ap;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.TipsConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.GsonUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.HttpRequestManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.HttpResultCallback;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.IPicCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.RequestManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.view.CheckView;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.UniqID;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;
import com.huawei.hae.mcloud.bundle.base.Lark;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The drawing view and the upload manager both receive this fragment as their listener, so the
 * delete, upload, download and simulation callbacks near the end arrive from them. ConfirmCallBack
 * receives the answer of the stop-test dialog that emulationAction opens with id 1.
 * Handler.Callback is implemented, but real message handling happens in mAcceptHandler.
 */
public class WholeNetHotMapFragment extends Fragment
    implements View.OnClickListener, Handler.Callback, HotMapCallBack, RequestCallBack, ConfirmCallBack {
    /**
     * These are the values of the "language" preference that setVirPic compares against. When the
     * preference is unset, it is read as LANGUAGE_CHINESE. Any other stored value matches neither
     * branch, so the legend image is left unchanged.
     */
    private static final int LANGUAGE_ENGLISH = 0;
    private static final int LANGUAGE_CHINESE = 1;
    /**
     * These are message codes for mAcceptHandler, which the drawing view receives in its
     * constructor. RSSI_POST starts the scan loop, DELETE_FINAL hides the generate button,
     * POP_WINDOW opens the confirm popup and CANCEL_TEST opens the cancel popup.
     */
    public static final int RSSI_POST = 2;
    public static final int LOCAL_POINTS_DRAW = 1;
    public static final int DELETE_FINAL = 3;
    /**
     * This value is used twice: as the message that triggers the one-time download of a floor's
     * points, and as the status given to markers rebuilt from stored paths in
     * showDownloadPointPath.
     */
    private static final int FINISH_DO_POINT_STATUS = 1;
    public static final int POP_WINDOW = 5;
    public static final int CANCEL_TEST = 6;
    private RelativeLayout mMapLinear;
    /**
     * Holds the raw bytes of the current floor plan. While it is null, setDrawView draws the
     * bundled wlanplanner_bac image instead.
     */
    private byte[] picMap;
    private InputStream picStream = null;
    private TextView tipsTv;
    private ProgressBar checkBar;
    private LinearLayout flChangeFloor;
    private LinearLayout rotateView;
    private TextView tvTips;
    private RelativeLayout progressLayout;
    private ProgressBar acceptancereportProgress;
    private View tvApChannel;
    private ImageView ivImageType;
    private ImageView checkTipsIcon;
    private CheckView checkviewPoint;
    private CheckView checkviewCh;
    private LinearLayout closeTipsLinearLayout;
    /**
     * Selects the overlay. setDrawView uses 1 for RSSI, 2 for SINR, 3 for PHY and 4 for APP, and 5
     * means no overlay. getMapThread resets it to 0, which also gives no overlay, and
     * handleGetApsSuccess sets it to 4 after the first drawing.
     */
    private int imageType;
    /**
     * Holds 1 for landscape and 2 for portrait. showPopupWindow sets it from the requested
     * orientation, and it is passed to setVirPic as the legend direction.
     */
    private int currentScreen = 1;
    private WholeNetHotDrawView hotDrawView;
    private LoadingDialog mDialog;
    private RequestManager manager;
    private String userId;
    private String userName;
    private String projectName;
    private String projectId;
    private String floorId;
    /**
     * Holds one entry per building in ascending index order, each with its floors sorted the same
     * way. FloorPickDialog is built from this list.
     */
    private List<BuildFloorBean> buildFloorList = new ArrayList<>(16);
    private List<BuildingInfo> bulidinglist = new ArrayList<>(16);
    private List<ApInfoBean> aplist = new ArrayList<>(16);
    private boolean tipsShowing = true;
    private boolean isShowCH = true;
    private boolean isshowApName = true;
    private List<FloorInfo> floorlist = new ArrayList<>(16);
    /**
     * onBackPressed clears this flag, after which setDrawView does nothing. This stops late
     * network callbacks from rebuilding the view while the screen is closing.
     */
    private boolean isExist = true;
    /**
     * Holds the floor scale from the floor record, or 0 when the record has none. emulationAction
     * refuses to simulate unless compareDouble reports it above 0. The value is also copied into
     * each PointsData.
     */
    private double mapScale = 0;
    private WholeNetUploadManager wholenetmanager;
    private WifiManager mWifiManager;
    /**
     * These hold the map coordinates of the last marker, captured when the user confirms a point.
     * initTestParams stores them in the new LocationInfo.
     */
    private float xPos;
    private float yPos;
    private SharedPreferencesUtil spUtil;
    private Context context;
    /**
     * This is set once the plan image request has answered, with success or failure. If it were
     * still false when simulation returns incomplete images, onSimulationSuccess would run
     * emulationAction once more instead of reporting failure.
     */
    private boolean hasRequest;
    /**
     * This flag chooses between two server APIs. When true, the code uses HttpRequestManager GET
     * calls to the eservicegateway paths. When false, it uses token POST calls made by
     * RequestManager on background executors.
     */
    private boolean isV2;
    /**
     * Records the outcome of the last emulation. -1 means none yet, 0 means waiting, 1 means all
     * four images arrived, 2 means the request failed and 3 means there is no usable path. onClick
     * reuses this outcome until isEmulationDataChange is set.
     */
    private int emulationStatus = -1;
    /**
     * This is set when all four simulation images arrive. The next showPopupWindow then switches
     * to the RSSI overlay before opening the chooser, and clears the flag.
     */
    private boolean needHand;
    /**
     * Holds the points downloaded for the floor, or a body built in getSimulationPicUrl. Its path
     * list is replaced by pathDataList before each simulation request. onFloorSelect clears it.
     */
    private PointsData pointsDataFromCloud;
    /**
     * Counts simulation answers, both successes and failures. getSimulationPicUrl resets it to 0,
     * and the value 4 means all four requests have answered.
     */
    private int resultNum;
    private byte[] simulationPicMapRssi;
    private byte[] simulationPicMapApp;
    private byte[] simulationPicMapSinr;
    private byte[] simulationPicMapPhys;
    private static final String SIMULATE_APP = "APP";
    private static final String SIMULATE_PHY = "PHY";
    private static final String SIMULATE_SNR = "SNR";
    private static final String SIMULATE_RSSI = "RSSI";
    private InputStream simulationStream = null;
    private SimulateChooseImageTypePopupWindow mPopupWindow;
    /**
     * Holds the number of the point being tested in the open path, where 0 means no path is open.
     * initTestParams increments it before recording the location. Cancelling a point decrements
     * it, and clearData sets it back to 0.
     */
    private int seq = 0;
    /**
     * Runs the periodic scan. startDoPoint replaces it each time, and shutExecutor stops it.
     */
    private ScheduledExecutorService executor;
    private List<SignalData> signalDatas = new ArrayList<>(16);
    /**
     * Identifies the open path. It gets a fresh value when a path starts at seq 0 and is cleared
     * by clearData. Local paths and server paths are both matched by this id.
     */
    private String pathId = "";
    /**
     * Holds the locations of the open path. In online mode it is emptied before each point, so an
     * upload carries only the newest location. Offline, it keeps every point of the path.
     */
    private List<LocationInfo> locationInfos = new ArrayList<>(16);
    private LocationInfo location = null;
    private PathData pathData;
    /**
     * Collects every scan batch since the path started, each entry tagged with the seq at scan
     * time. generatePointsData selects from it, and cancels and deletes remove one seq from it.
     */
    private List<SignalData> signalDatasTotal = new ArrayList<>(16);
    /**
     * This is always rebuilt by generatePointsData to hold just pathData. It becomes the path list
     * of pointsData, and uploadRssiData adds it to pathDataList offline.
     */
    private List<PathData> pathDatas = new ArrayList<>(16);
    /**
     * Holds the payload for the open path, uploaded per point online or written to a local file
     * offline. It is created when a path starts and set to null by clearData.
     */
    private PointsData pointsData = null;
    /**
     * Read from the "whole_net_test_mode" preference, defaulting to true. Online mode uploads each
     * point as soon as it is collected. Offline mode writes files and waits for the generate
     * button to upload them.
     */
    private boolean isOnlineMode = true;
    /**
     * This preference key is projectId followed by floorId. Its value is a list of local path
     * folders, each one followed by a comma, for example "a/,b/,".
     */
    private String offlinePointsDatamarker;
    private String existOfflinePointsDataFilePath = "";
    /**
     * These hold paths loaded from local files by getSpKey, keyed by path id. A delete for one of
     * these ids edits the local file rather than calling the server. The map is concurrent so
     * uploadRssiData can remove keys while looping over them.
     */
    private List<String> pathIdList = new ArrayList<>(16);
    private Map<String, PointsData> pointsDataMap = new ConcurrentHashMap<>(16);
    /**
     * These are kept so that cancelling a point can remove them before they run, which prevents a
     * cancelled point from being stored or reported.
     */
    private Runnable testRunnable;
    private Runnable delayRunnable;
    /**
     * Holds every known path of the floor: downloaded ones, ones uploaded online and offline ones
     * after upload. Emulation needs at least one entry with two or more locations.
     */
    private List<PathData> pathDataList = new ArrayList<>();
    /**
     * This makes FINISH_DO_POINT_STATUS download the floor's points and load its offline files
     * only once. init and onFloorSelect set it back to true.
     */
    private boolean isFirstLoad;
    /**
     * This is set whenever paths are added, merged or deleted. onClick then reruns emulationAction
     * instead of reusing the previous emulationStatus.
     */
    private boolean isEmulationDataChange;
    private FrameLayout flVir;
    private ImageView ivVir;
    /**
     * Written by the thread that getUUID starts, and returned by getUUID.
     */
    private String uuid = "";
    /**
     * These hold the canvas position of the last marker. Both popups are shown 36 dp to the left
     * of it and 50 dp below it.
     */
    private int left;
    private int top;
    /**
     * This is false while the confirm popup is unanswered and true after either answer. confirm
     * uses it to cancel a marker whose popup was left open when the test was stopped.
     */
    private boolean isAcceptanceTest;
    private CancelPopupWindow cancelPopupWindow;
    private ConfirmAcceptancePopupWindow popupWindow;
    private MyFragmentPagerAdapter.OrientationCallBack orientationCallBack;
    private View rootView;

    /**
     * The inflated view is kept in rootView because initView looks up every child from it after
     * the activity exists.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_wholenet_hotmap, container, false);
        return rootView;
    }

    /**
     * The order of these calls matters. getSpValue needs context. initView creates wholenetmanager
     * and mWifiManager. init creates mDialog and manager, which getMapThread uses. getIntentData
     * supplies the ids sent with the requests. downloadFinish then starts loading.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        getSpValue();
        initView();
        init();
        getIntentData();
        downloadFinish();
    }

    /**
     * The adapter sets this so it can learn about rotations. onClick calls it directly when the
     * rotate button is pressed, so it must be set before the user can rotate.
     */
    public void setOrientationCallBack(MyFragmentPagerAdapter.OrientationCallBack orientationCallBack) {
        this.orientationCallBack = orientationCallBack;
    }

    private PathData getPathData() {
        return pathData;
    }

    /**
     * Created together with the fragment, this handler runs on that thread's looper. The drawing
     * view, the scan loop results and the two delayed runnables all go through it, so the path
     * lists are changed on one thread.
     */
    private Handler mAcceptHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This runs only the first time for a floor. It downloads the floor's points from
                // the server and then loads and draws any offline paths stored for the same
                // project and floor.
                case FINISH_DO_POINT_STATUS:
                    if (isFirstLoad) {
                        wholenetmanager.getPointsDataFromNet(floorId);
                        getSpKey();
                        isFirstLoad = false;
                    }
                    break;
                // A path needs an id before scanning, so one is created here if initTestParams
                // left it empty. startDoPoint then restarts the scan loop for the new path.
                case RSSI_POST:
                    if (StringUtils.isEmpty(pathId)) {
                        pathId = getUUID();
                    }
                    startDoPoint();
                    break;
                // Sent when nothing is left to upload. It hides the generate button and resets the
                // tip text.
                case DELETE_FINAL:
                    generateButton.setVisibility(View.GONE);
                    tvTips.setText(getResources().getText(
                        R.string.acceptance_new_acceptance_point));
                    break;
                // The popup is created once and reused. Its answer decides between testing the
                // marked point and dropping the marker.
                case POP_WINDOW:
                    isAcceptanceTest = false;
                    if (popupWindow == null) {
                        popupWindow = new ConfirmAcceptancePopupWindow(context,
                            new ConfirmAcceptancePopupWindow.AcceptanceCallBack() {
                                @Override
                                public void isAcceptance(boolean acceptance) {
                                    // The point tested is always the last marker in the list. If
                                    // there are no markers, the answer does nothing.
                                    if (acceptance) {
                                        isAcceptanceTest = true;
                                        int size = hotDrawView.getMarkerList().size();
                                        if (size != 0) {
                                            xPos = hotDrawView.getMarkerList().get(size - 1)
                                                .getPointX();
                                            yPos = hotDrawView.getMarkerList().get(size - 1)
                                                .getPointY();
                                            WifiInfo infos = mWifiManager.getConnectionInfo();
                                            String ssid = "";
                                            ConnectivityManager connect =
                                                (ConnectivityManager) context.getSystemService(
                                                    Context.CONNECTIVITY_SERVICE);
                                            // Testing requires a Wi-Fi connection with a non-empty
                                            // SSID. Otherwise only a toast is shown, and the popup
                                            // and the marker stay as they are.
                                            boolean wifi =
                                                connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                                                    .isConnectedOrConnecting();
                                            if (wifi && infos != null) {
                                                ssid = WifiUtil.initWifiName(infos.getSSID());
                                            }
                                            // The order of these calls matters. initTestParams
                                            // records the location and opens the path,
                                            // collectWifiData stores the data after 3 s, and
                                            // finishCollectWifiData restores the UI after 4 s,
                                            // once the data is stored.
                                            if (wifi && !StringUtils.isEmpty(ssid)) {
                                                initTestParams();
                                                collectWifiData();
                                                finishCollectWifiData();
                                            } else {
                                                EasyToast.getInstence().showShort(context,
                                                    getResources().getString(
                                                        R.string.acceptance_connectionchange_tip));
                                            }
                                            Log.e("WholeNetHotMapActivity", "popupWindow  yes----"
                                                + popupWindow.isShowing());
                                        }
                                    } else {
                                        // This is the "no" answer. The marker is cancelled and the
                                        // popup closed. Offline, if more than one marker remains,
                                        // the generate button is shown again.
                                        isAcceptanceTest = true;
                                        int markerCount = hotDrawView.getMarkerList().size();
                                        if (markerCount > 1 && !isOnlineMode) {
                                            generateButton.setVisibility(View.VISIBLE);
                                        }
                                        hotDrawView.cancelTest();
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                    }
                    // This reads the last marker, so the message only makes sense once a marker
                    // exists. Its view coordinates are turned into canvas coordinates to place the
                    // popup.
                    int size = hotDrawView.getMarkerList().size();
                    PointF tempPoint = hotDrawView.resetCoordinateViewToCanvas(
                        hotDrawView.getMarkerList().get(size - 1).getPointX(),
                        hotDrawView.getMarkerList().get(size - 1).getPointY());
                    left = (int) tempPoint.x;
                    top = (int) tempPoint.y;

                    // The popup opens only for a marker whose status is -1, only while no point is
                    // being checked, and only if the activity is still alive.
                    if (hotDrawView.getMarkerList().get(size - 1).getStatus() == -1
                        && !hotDrawView.isChecking()) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            popupWindow.showPopupWindow(mMapLinear,
                                left - DensityUtils.dp2px(context, 36),
                                top + DensityUtils.dp2px(context, 50));
                            Log.e("WholeNetHotMapFragment", "left----" + left);
                            Log.e("WholeNetHotMapFragment", "top----" + top);
                            Log.e("WholeNetHotMapFragment",
                                "DensityUtils.dp2px(context, 36)----"
                                    + DensityUtils.dp2px(context, 36));
                        }
                    }
                    break;
                // Opens the cancel popup for the point currently being checked. Accepting it drops
                // that point's data.
                case CANCEL_TEST:
                    showCancel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the two preferences that change behaviour: online or offline test mode, and which
     * server API (isv2) to use.
     */
    private void getSpValue() {
        spUtil = SharedPreferencesUtil.getInstance(context);
        isOnlineMode = spUtil.getBoolean("whole_net_test_mode", true);
        Log.e("WholeNetHotMapActivity", "isOnlineMode----" + isOnlineMode);
        isV2 = spUtil.getBoolean("isv2", false);
    }

    /**
     * Builds the view references and creates the upload manager with this fragment as its
     * listener. The generate button starts hidden and appears only when offline data exists or a
     * point finishes offline.
     */
    private void initView() {
        generateButton = rootView.findViewById(R.id.generatebtn);
        generateButton.setOnClickListener(this);
        generateButton.setVisibility(View.GONE);
        wholenetmanager = new WholeNetUploadManager(context, this);
        mWifiManager =
            (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mMapLinear = rootView.findViewById(R.id.map_container);
        flChangeFloor = rootView.findViewById(R.id.layout_floor);
        flChangeFloor.setOnClickListener(this);
        rotateView = rootView.findViewById(R.id.layout_rotate);
        rotateView.setOnClickListener(this);
        tvTips = rootView.findViewById(R.id.tv_tips);
        checkBar = rootView.findViewById(R.id.check_progress);
        tipsTv = rootView.findViewById(R.id.check_tips);
        checkTipsIcon = rootView.findViewById(R.id.check_tips_icon);
        acceptancereportProgress = rootView.findViewById(R.id.acceptancereport_progress);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        closeTipsLinearLayout = rootView.findViewById(R.id.layout_tip);
        closeTipsLinearLayout.setOnClickListener(this);
        View ivApName = rootView.findViewById(R.id.iv_ap_name);
        ivApName.setOnClickListener(this);
        tvApChannel = rootView.findViewById(R.id.tv_ap_channel);
        tvApChannel.setOnClickListener(this);
        ivImageType = rootView.findViewById(R.id.iv_image_type);
        ivImageType.setOnClickListener(this);
        // The image-type icon starts in its unselected state. handleGetApsSuccess switches it once
        // the AP list has loaded.
        ivImageType.setImageBitmap(BitmapFactory.decodeResource(getResources(),
            R.mipmap.wlan_planner_dismiss_unselect_icon));
        checkviewPoint = rootView.findViewById(R.id.checkview_point);
        checkviewCh = rootView.findViewById(R.id.checkview_ch);
        flVir = rootView.findViewById(R.id.fl_virture);
        ivVir = rootView.findViewById(R.id.iv_virture);
    }

    /**
     * The generate button uploads offline paths. The handler, the popups and the delete callbacks
     * show or hide it to reflect whether offline data is waiting.
     */
    private TextView generateButton;
    /**
     * Orders floors by ascending index, and equal indexes compare as 0. For example, indexes 3, 1,
     * 2 sort to 1, 2, 3.
     */
    private Comparator<FloorInfo> comparator = new Comparator<FloorInfo>() {
        @Override
        public int compare(FloorInfo p1, FloorInfo p2) {
            return (p1.getIndex() > p2.getIndex()) ? 1 : ((p1.getIndex() == p2.getIndex()) ? 0 : -1);
        }
    };

    /**
     * The loading dialog can be cancelled. isFirstLoad is set so that the first
     * FINISH_DO_POINT_STATUS message downloads the floor's points.
     */
    private void init() {
        manager = RequestManager.getInstance(getActivity());
        mDialog = new LoadingDialog(getActivity(), "", R.style.dialog);
        mDialog.setCancelable(true);
        isFirstLoad = true;
    }

    /**
     * Reads the keys "ProjectID", "userId", "username" and "projectname". Without arguments these
     * fields stay null, and the null values are then sent in the requests.
     */
    private void getIntentData() {
        if (getArguments() != null) {
            projectId = getArguments().getString("ProjectID");
            userId = getArguments().getString("userId");
            userName = getArguments().getString("username");
            projectName = getArguments().getString("projectname");
            Log.e("WholeNetHotMapFragment", "----------------Activity");
            Log.e("WholeNetHotMapFragment", "userId--" + userId);
            Log.e("WholeNetHotMapFragment", "username--" + userName);
            Log.e("WholeNetHotMapFragment", "projectname--" + projectName);
            Log.e("WholeNetHotMapFragment", "ProjectID--" + projectId);
            Log.e("WholeNetHotMapFragment", "----------------Activity");
        }
    }

    /**
     * Builds buildFloorList from the local database and opens a floor. The buildings are searched
     * from the last one back to the first, and the first building whose first floor exists wins.
     * For example, with three buildings where only building 1 has floors, i is 1, so banpost
     * becomes 1 and floorpost becomes 0. An empty building table loads nothing.
     */
    private void downloadFinish() {
        Log.e("WholeNetHotMapFragment", "downloadFinish");
        BuildingDao buildingDao = new BuildingDao(context);
        FloorDao floorDao = new FloorDao(context);
        bulidinglist = buildingDao.queryAll();
        if (!bulidinglist.isEmpty()) {
            Log.e("WholeNetHotMapFragment", "downloadFinish -- bulidinglist");
            int size = bulidinglist.size();
            Collections.sort(bulidinglist, new Comparator<BuildingInfo>() {
                @Override
                public int compare(BuildingInfo p1, BuildingInfo p2) {
                    return (p1.getIndex() > p2.getIndex()) ? 1
                        : ((p1.getIndex() == p2.getIndex()) ? 0 : -1);
                }
            });
            for (int i = 0; i < size; i++) {
                BuildFloorBean buildFloor = new BuildFloorBean();
                // The floorlist field is overwritten on each iteration, so afterwards it holds the
                // floors of the last building.
                floorlist = floorDao.getListByTitle(bulidinglist.get(i));
                Collections.sort(floorlist, comparator);
                buildFloor.setBuild(bulidinglist.get(i));
                buildFloor.setFloorList(floorlist);
                buildFloorList.add(buildFloor);
            }
            // The return statement stops the search at the first usable building, so only one
            // getMapThread request starts.
            for (int i = size - 1; i >= 0; i--) {
                if (buildFloorList.get(i) != null && !buildFloorList.get(i).getFloorList().isEmpty()
                    && buildFloorList.get(i).getFloorList().get(0) != null) {
                    floorId = buildFloorList.get(i).getFloorList().get(0).getFloorId();
                    Log.e("WholeNetHotMapActivity", "floorId :" + floorId);
                    getMapThread();
                    SharedPreferencesUtil.getInstance(context).putInt("floorpost", 0);
                    SharedPreferencesUtil.getInstance(context).putInt("banpost", i);
                    return;
                } else if (i == 0) {
                    EasyToast.getInstence().showShort(context,
                        getResources().getString(R.string.acceptance_null_floor));
                    ivImageType.setEnabled(false);
                } else {
                    // This branch runs for a building without floors that is not the first one.
                    // The search goes on with the building before it.
                    ivImageType.setEnabled(true);
                }
            }
        }
    }

    /**
     * Shows the loading dialog and resets imageType to 0, then fetches the floor record to learn
     * the plan image id and scale. Both API variants report to handleGetMapSuccess or
     * handleGetMapError.
     */
    private void getMapThread() {
        Log.e("WholeNetHotMapActivity",
            "getMapThread  userName :" + userName + " subImgId :" + floorId + " userId :" + userId);
        mDialog.show();
        imageType = 0;
        // The V2 response is a list of floor records, and only the first one is used. An empty
        // list leaves imgId empty, so the map is drawn on the default background.
        if (isV2) {
            HttpRequestManager.getInstance(context).get(
                LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/projectmanagerservice/floors?floorId="
                    + floorId, new HttpResultCallback<GetmapRes>() {
                        @Override
                        public void onResponseArray(int code, String result,
                                                    List<GetmapRes> responseArray) {
                            super.onResponseArray(code, result, responseArray);
                            String imgId = "";
                            if (!responseArray.isEmpty()) {
                                imgId = responseArray.get(0).getId();
                                // A missing scale becomes 0, and emulationAction later turns down
                                // simulation for that floor.
                                if (responseArray.get(0).getScale() != null) {
                                    mapScale = responseArray.get(0).getScale();
                                } else {
                                    mapScale = 0;
                                }
                                Log.e("WholeNetHotMapActivity", "mapScale :" + mapScale);
                            }
                            handleGetMapSuccess(imgId);
                        }

                        @Override
                        public void onError(int code, String result, Exception e) {
                            super.onError(code, result, e);
                            handleGetMapError();
                        }
                    }, getActivity());
        } else {
            // The older API sends the user and floor ids as a form on a separate executor thread.
            // A reply that cannot be parsed gives an empty id and a scale of 0.
            final HashMap<String, String> titleMap = new HashMap<>(10);
            titleMap.put("userName", userName);
            titleMap.put("subImgId", floorId);
            titleMap.put("userId", userId);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleMap,
                        LoginWlanActivity.getServerUrl(getActivity()) + "/controller/campus/v2/cloud/queryNodeById",
                        new ICallBack() {
                            @Override
                            public void onSuccess(String result) {
                                GetmapRes getmapRes =
                                    GsonUtil.parseJsonWithGson(result, GetmapRes.class);
                                final String imgId;
                                if (getmapRes == null) {
                                    imgId = "";
                                } else {
                                    imgId = getmapRes.getId();
                                }
                                if (getmapRes != null && getmapRes.getScale() != null) {
                                    mapScale = getmapRes.getScale();
                                } else {
                                    mapScale = 0;
                                }
                                Log.e("WholeNetHotMapActivity", "mapScale :" + mapScale);
                                handleGetMapSuccess(imgId);
                            }

                            @Override
                            public void onFail(String result) {
                                handleGetMapError();
                            }
                        }, getActivity());
                }
            });
        }
    }

    /**
     * Returns if the activity is gone. An image id leads on to the image download. An empty id
     * draws straight away with whatever picMap holds, and skips the AP list request.
     */
    private void handleGetMapSuccess(String imgId) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(imgId)) {
            getProjectMapByte(imgId);
        } else {
            mDialog.dismiss();
            setDrawView();
        }
    }

    /**
     * A failed floor request is treated as an expired session. The session values are cleared, and
     * the tip dialog's confirm button marks the data manager finished and closes the activity.
     */
    private void handleGetMapError() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CommonTipsDialog tipsDialog =
            new CommonTipsDialog(context, getResources().getString(R.string.acceptance_login_timeout),
                getResources().getString(R.string.acceptance_confirm_button),
                new TipsConfirmCallBack() {
                    @Override
                    public void confirm() {
                        WlanDataManager.getInstance().setFinish(true);
                        getActivity().finish();
                    }
                });
        loginAgain();
        mDialog.dismiss();
        tipsDialog.show();
    }

    /**
     * Loads this floor's offline paths. The preference value is split on commas, and Java's split
     * drops the trailing empty entry, so "a/,b/," gives two folders. Each file is drawn, and it is
     * registered under the id of the last path it contains.
     */
    private void getSpKey() {
        offlinePointsDatamarker = projectId + floorId;
        Log.e("WholeNetHotMapActivity", "offlinePointsDatamarker----" + offlinePointsDatamarker);
        existOfflinePointsDataFilePath = spUtil.getString(offlinePointsDatamarker, "");
        Log.e("WholeNetHotMapActivity",
            "existOfflinePointsDataFilePath----" + existOfflinePointsDataFilePath);
        pathIdList.clear();
        pointsDataMap.clear();
        if (StringUtils.isNotEmpty(existOfflinePointsDataFilePath)) {
            String[] existOfflineDataPath = existOfflinePointsDataFilePath.split(",");
            int size = existOfflineDataPath.length;
            String pathId = "";
            for (int i = 0; i < size; i++) {
                String filePath = existOfflineDataPath[i];
                PointsData pointsData = wholenetmanager.getLoaclPointsData(filePath);
                showPointsData(pointsData);
                List<PathData> pathData = pointsData.getPathDatas();
                int pathDataListSize = pathData.size();
                // After this loop, pathId holds the id of the last PathData in the file, and that
                // id is the key used in pathIdList and pointsDataMap.
                for (int j = 0; j < pathDataListSize; j++) {
                    pathId = pathData.get(j).getPathId();
                }
                pathIdList.add(pathId);
                pointsDataMap.put(pathId, pointsData);
            }
            // The button is shown whenever the preference lists any folder. This lets the user
            // upload paths left from an earlier session.
            generateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Downloads the plan image for imgId. V2 asks for imgId + ".jpg" and gets it Base64 encoded.
     * The older API downloads the JPEG bytes from a /floorimages path built from the project and
     * image ids. Failures pass null, which leaves the default background.
     */
    private void getProjectMapByte(final String imgId) {
        Log.e("WholeNetHotMapActivity", "getProjectMapByte imgId :" + imgId);
        if (isV2) {
            HttpRequestManager.getInstance(context).get(
                LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/projectmanagerservice/floors/"
                    + "queryImgForApp?projectId=" + projectId + "&nodeId=" + floorId + "&imageName="
                    + imgId + ".jpg",
                new HttpResultCallback<AppImage>() {
                    @Override
                    public void onResponse(int code, String result, AppImage response) {
                        super.onResponse(code, result, response);
                        byte[] bytes = null;
                        if (response != null && !TextUtils.isEmpty(response.getImageStream())) {
                            // Flag 0 is Base64.DEFAULT. If the image stream is missing or empty,
                            // the bytes stay null.
                            bytes = Base64.decode(response.getImageStream(), 0);
                        }
                        handleGetMapImgSuccess(bytes);
                    }

                    @Override
                    public void onError(int code, String result, Exception e) {
                        super.onError(code, result, e);
                        handleGetMapImgSuccess(null);
                    }
                }, getActivity());
        } else {
            final String picUrl =
                LoginWlanActivity.getServerUrl(getActivity()) + "/floorimages/" + projectId + "/" + imgId + "/" + imgId
                    + ".jpg";
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postGetMap(picUrl, new IPicCallBack() {
                        @Override
                        public void onSuccess(byte[] result) {
                            handleGetMapImgSuccess(result);
                        }

                        @Override
                        public void onFail(String result) {
                            handleGetMapImgSuccess(null);
                        }
                    }, getActivity());
                }
            });
        }
    }

    /**
     * Both success and failure land here. The result is stored as picMap, hasRequest is marked,
     * and the chain moves on to the AP list.
     */
    private void handleGetMapImgSuccess(byte[] result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        picMap = result;
        hasRequest = true;
        getApInfoThread();
    }

    /**
     * Fetches the APs laid out on the floor by floor id. V2 uses a GET request, and the older API
     * uses a token POST on a thread pool. Any failure passes null to handleGetApsSuccess.
     */
    private void getApInfoThread() {
        if (isV2) {
            HttpRequestManager.getInstance(context).get(
                LoginWlanActivity.getServerUrl(getActivity()) + "/api/eservicegateway/devicelayingservice/aps?subImgId="
                    + floorId, new HttpResultCallback<ApInfoBean>() {
                        @Override
                        public void onResponseArray(int code, String result,
                                                    List<ApInfoBean> responseArray) {
                            super.onResponseArray(code, result, responseArray);
                            handleGetApsSuccess(responseArray);
                        }

                        @Override
                        public void onError(int code, String result, Exception e) {
                            super.onError(code, result, e);
                            handleGetApsSuccess(null);
                        }
                    }, getActivity());
        } else {
            final HashMap<String, String> titleMap = new HashMap<>(10);
            titleMap.put("userName", userName);
            titleMap.put("subImgId", floorId);
            titleMap.put("userId", userId);

            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    manager.postRequestWithToken(titleMap, LoginWlanActivity.getServerUrl(getActivity()) + "/"
                            + "controller/campus/v2/cloud/queryApInfoInitListBySubImgId",
                        new ICallBack() {
                            @Override
                            public void onSuccess(String result) {
                                GetApinfoRes getApinfoRes =
                                    GsonUtil.parseJsonWithGson(result, GetApinfoRes.class);
                                Log.e("ApInfo", "apInfo == " + getApinfoRes);
                                List<ApInfoBean> list;
                                if (getApinfoRes == null) {
                                    list = null;
                                } else {
                                    list = getApinfoRes.getData();
                                }
                                handleGetApsSuccess(list);
                            }

                            @Override
                            public void onFail(String result) {
                                handleGetApsSuccess(null);
                            }
                        }, getActivity());
                }
            });
        }
    }

    /**
     * A null list keeps the previous aplist, which onFloorSelect has emptied, so the map then
     * shows no APs. The map is drawn before the AP name and channel labels are forced on.
     */
    private void handleGetApsSuccess(List<ApInfoBean> list) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (list != null) {
            aplist = list;
        }
        setDrawView();
        isshowApName = true;
        checkviewPoint.setRefreshChecked(isshowApName);
        isShowCH = true;
        checkviewCh.setRefreshChecked(isShowCH);
        // imageType becomes 4 only after setDrawView has run. The first drawing of a floor
        // therefore uses type 0 and has no overlay, and later redraws pick the APP image if one
        // exists.
        imageType = 4;
        ivImageType.setImageBitmap(BitmapFactory.decodeResource(getResources(),
            R.mipmap.wlan_planner_dismiss_icon));
        mDialog.dismiss();
    }

    /**
     * Builds the background stream from picMap, or from the bundled image when picMap is null, and
     * the overlay stream from the cached simulation bytes for imageType. Types 0 and 5 and any
     * cached null give no overlay. A new drawing view is created when none exists; otherwise only
     * its background and overlay are refreshed.
     */
    private void setDrawView() {
        if (isExist) {
            List<Ap> apList;
            simulationStream = null;
            if (picMap == null) {
                picStream = getResources().openRawResource(R.mipmap.wlanplanner_bac);
            } else {
                Log.e("WholeNetHotMapActivity", "picStream");
                picStream = BitmapUtils.byteTOInputStream2(picMap);
            }

            if (imageType == 1) {
                if (simulationPicMapRssi == null) {
                    simulationStream = null;
                } else {
                    simulationStream = BitmapUtils.byteTOInputStream2(simulationPicMapRssi);
                }
            } else if (imageType == 2) {
                if (simulationPicMapSinr == null) {
                    simulationStream = null;
                } else {
                    simulationStream = BitmapUtils.byteTOInputStream2(simulationPicMapSinr);
                }
            } else if (imageType == 3) {
                if (simulationPicMapPhys == null) {
                    simulationStream = null;
                } else {
                    simulationStream = BitmapUtils.byteTOInputStream2(simulationPicMapPhys);
                }
            } else if (imageType == 4) {
                if (simulationPicMapApp == null) {
                    simulationStream = null;
                } else {
                    simulationStream = BitmapUtils.byteTOInputStream2(simulationPicMapApp);
                }
            } else if (imageType == 5) {
                simulationStream = null;
            }
            apList = initAp();
            // onFloorSelect sets hotDrawView to null, so a new floor gets a fresh view with its
            // own AP list. Redraws on the same floor keep the existing markers and only swap the
            // overlay.
            if (hotDrawView == null) {
                hotDrawView =
                    new WholeNetHotDrawView(this, apList, picStream, simulationStream, mAcceptHandler);
                hotDrawView.setStartDraw(true);
                mMapLinear.removeAllViews();
                mMapLinear.addView(hotDrawView);
            } else {
                refreshConfigView(simulationStream);
            }
        }
    }

    /**
     * Replaces the overlay and asks the view to draw again. The AP list is not changed here.
     */
    private void refreshConfigView(InputStream simulationStream) {
        hotDrawView.refeshBackgoundView(simulationStream);
        hotDrawView.setStartDraw(true);
    }

    /**
     * Clears the cached user name, user type, CSRF token and cookie in WlanDataManager, then calls
     * logout, so the next request needs a new login.
     */
    private void loginAgain() {
        WlanDataManager.getInstance().setUserName(null);
        WlanDataManager.getInstance().setUserType(null);
        WlanDataManager.getInstance().setCsrfToken(null);
        WlanDataManager.getInstance().setCookie(null);
        Lark.logout();
    }

    /**
     * Switches the screen to its checking state. The bar is set to max 1 and progress 1, so it
     * shows as full, and the tip text is formatted with the current marker count.
     */
    private void updateUI() {
        generateButton.setVisibility(View.GONE);
        String tips = getString(R.string.whole_net_acceptance_checking_marker);
        String text = String.format(tips, hotDrawView.getMarkers());
        tipsTv.setText(text);
        checkBar.setMax(1);
        checkBar.setProgress(1);
        checkTipsIcon.setVisibility(View.INVISIBLE);
        acceptancereportProgress.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        checkBar.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a path when seq is 0, clearing the previous path's lists and creating a new id,
     * PathData and PointsData, then posts RSSI_POST to start scanning. Each call then adds one
     * LocationInfo. For example, the first point changes seq from 0 to 1, and the second from 1 to
     * 2.
     */
    private void initTestParams() {
        if (seq == 0) {
            signalDatas.clear();
            pathId = "";
            locationInfos.clear();
            signalDatasTotal.clear();
            pathDatas.clear();
            pointsData = null;
            pathId = getUUID();
            pathData = new PathData();
            pointsData = new PointsData();
            mAcceptHandler.sendEmptyMessage(RSSI_POST);
            emulationStatus = -1;
        }
        // Online, each point's upload carries only its own location, so the list is emptied before
        // the new one is added.
        if (isOnlineMode) {
            locationInfos.clear();
        }

        flChangeFloor.setEnabled(false);
        // The floor picker stays disabled from here until finishCollectWifiData or a cancel
        // re-enables it, so the floor cannot change while a point is checking.
        seq++;
        location = new LocationInfo();
        location.setSeq(seq);
        location.setX(xPos);
        location.setY(yPos);
        locationInfos.add(location);
        Log.e("WholeNetHotMapActivity", "seq----" + seq);
        Log.e("WholeNetHotMapActivity", "pathId----" + pathId);
        // Marks the current marker as tested and puts the view into checking mode. While checking,
        // no new confirm popup is shown and emulationAction refuses to run.
        hotDrawView.getHotmapMark().setStatus(1);
        hotDrawView.setChecking(true);
        hotDrawView.setStartDraw(true);
        popupWindow.dismiss();
        updateUI();
    }

    /**
     * After 3 s the point's data is built. By then the one-second scan loop has had time to add
     * batches tagged with this seq. Online, the point is uploaded and merged into pathDataList.
     * Offline, the path's folder is appended to the preference list and the file is written.
     */
    private void collectWifiData() {
        testRunnable = new Runnable() {
            @Override
            public void run() {
                generatePointsData();
                if (isOnlineMode) {
                    wholenetmanager.uploadSinglePointsData(pointsData);
                    // An existing entry with the same pathId gets the new locations and signals
                    // appended. Otherwise a copy of the new path is added.
                    boolean isPathFound = false;
                    if (!pathDataList.isEmpty()) {
                        Iterator<PathData> pathDataIterator = pathDataList.iterator();
                        while (pathDataIterator.hasNext()) {
                            PathData pathData = pathDataIterator.next();
                            if (pathId.equals(pathData.getPathId())) {
                                pathData.getLocationInfo().addAll(getPathData().getLocationInfo());
                                pathData.getSignalData().addAll(getPathData().getSignalData());
                                isPathFound = true;
                            }
                        }
                    }
                    if (!isPathFound) {
                        PathData newPathData = new PathData();
                        newPathData.setPathId(pathId);
                        newPathData.setLocationInfo(new ArrayList<>(getPathData().getLocationInfo()));
                        newPathData.setSignalData(new ArrayList<>(getPathData().getSignalData()));
                        pathDataList.add(newPathData);
                    }
                    isEmulationDataChange = true;
                } else {
                    // This appends this path's folder followed by a comma. For example, "a/," plus
                    // "b/" plus "," gives "a/,b/,". uploadRssiData later removes the folder by the
                    // same text.
                    String path;
                    if (StringUtils.isNotEmpty(existOfflinePointsDataFilePath)) {
                        path = existOfflinePointsDataFilePath
                            + getOfflinePointsDataFilePath(pointsData) + ",";
                    } else {
                        path = getOfflinePointsDataFilePath(pointsData) + ",";
                    }
                    spUtil.putString(offlinePointsDatamarker, path);
                    wholenetmanager.storageAllPointsData(pointsData, projectId);
                }
            }
        };
        // The 3 s delay is shorter than the 4 s one in finishCollectWifiData, so the data is
        // stored before the UI says the point is done.
        mAcceptHandler.postDelayed(testRunnable, 3000);
    }

    /**
     * After 4 s the point's checking state ends: the view gets the path id, the floor picker is
     * enabled again, the progress views are hidden and a toast reports the marker count. Offline,
     * the generate button appears so the path can be uploaded.
     */
    private void finishCollectWifiData() {
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                hotDrawView.setCurrentPathId(pathId);
                hotDrawView.setChecking(false);
                flChangeFloor.setEnabled(true);
                if (cancelPopupWindow != null && cancelPopupWindow.isShowing()) {
                    cancelPopupWindow.dismiss();
                }
                String message = String.format(
                    getResources().getString(R.string.acceptance_who_finish_acceptance),
                    hotDrawView.getMarkers());
                checkTipsIcon.setVisibility(View.GONE);
                acceptancereportProgress.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                checkBar.setVisibility(View.GONE);
                tvTips.setText(getResources().getString(R.string.acceptance_next_point));
                WholeNetworkToast.showToast(context, message);
                checkBar.setProgress(0);
                if (!isOnlineMode) {
                    generateButton.setVisibility(View.VISIBLE);
                }
            }
        };
        mAcceptHandler.postDelayed(delayRunnable, 4000);
    }

    /**
     * Builds the local folder for a PointsData from the id of its last path. The folder sits under
     * external storage as a fixed prefix, then wholenetworkaccept, projectId, node id and path id.
     * For example, project p1, node f1 and path x end in "wholenetworkaccept/p1/f1/x/". Callers
     * add a comma to match preference entries.
     */
    private String getOfflinePointsDataFilePath(PointsData pointsData) {
        List<PathData> pathData = pointsData.getPathDatas();
        int size = pathData.size();
        String pathId = "";
        for (int i = 0; i < size; i++) {
            pathId = pathData.get(i).getPathId();
        }
        String filePath =
            "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "wholenetworkaccept"
                + File.separator + projectId + File.separator + pointsData.getNodeId()
                + File.separator + pathId + File.separator;
        // The returned path always ends with a separator, because the folder string ends with one.
        String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        return sdCardDir + File.separator + filePath;
    }

    /**
     * The popup is created once. Accepting it removes both pending runnables so the point is never
     * stored, resets the progress UI, cancels the marker, deletes this seq's locations and scans
     * and decrements seq. For example, cancelling point 3 returns seq to 2, so the next point is
     * numbered 3 again.
     */
    private void showCancel() {
        if (cancelPopupWindow == null) {
            cancelPopupWindow = new CancelPopupWindow(context,
                new CancelPopupWindow.AcceptanceCancel() {
                    @Override
                    public void isCancelAcceptance(boolean cancel) {
                        if (cancel) {
                            // The pending runnables must be removed before seq changes. If they
                            // were not, the delayed store would still run for the cancelled point.
                            mAcceptHandler.removeCallbacks(testRunnable);
                            mAcceptHandler.removeCallbacks(delayRunnable);
                            checkTipsIcon.setVisibility(View.GONE);
                            acceptancereportProgress.setVisibility(View.GONE);
                            progressLayout.setVisibility(View.GONE);
                            checkBar.setVisibility(View.GONE);
                            checkBar.setProgress(0);
                            hotDrawView.cancelTest();
                            int markerCount = hotDrawView.getMarkerList().size();
                            if (markerCount > 0 && !isOnlineMode) {
                                generateButton.setVisibility(View.VISIBLE);
                            }
                            hotDrawView.setChecking(false);
                            cancelPopupWindow.dismiss();
                            flChangeFloor.setEnabled(true);
                            // Only in-memory data for this seq is removed here. Nothing has been
                            // uploaded or written for it yet, because the 3 s store was cancelled.
                            deleteSinglePointData(seq);
                            seq--;
                        }
                    }
                });
        }
        // The cancel popup is anchored like the confirm popup: at the last marker's canvas
        // position, shifted 36 dp left and 50 dp down.
        int size = hotDrawView.getMarkerList().size();
        PointF tempPoint = hotDrawView.resetCoordinateViewToCanvas(
            hotDrawView.getMarkerList().get(size - 1).getPointX(),
            hotDrawView.getMarkerList().get(size - 1).getPointY());
        left = (int) tempPoint.x;
        top = (int) tempPoint.y;
        cancelPopupWindow.showPopupWindow(mMapLinear, left - DensityUtils.dp2px(context, 36),
            top + DensityUtils.dp2px(context, 50));
    }

    /**
     * Returns false and handles nothing. Messages are processed by mAcceptHandler instead.
     */
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Dispatches by view id. The generate button uploads offline data. Layout_floor opens the
     * floor picker, layout_rotate switches orientation, and layout_tip toggles the tip text. The
     * AP name and channel buttons rebuild the AP labels. The image-type button either reuses the
     * last emulation outcome or starts a new emulation.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.generatebtn) {
            generateButton.setVisibility(View.GONE);
            uploadRssiData();
        } else if (id == R.id.layout_floor) {
            FloorPickDialog floorDialog = new FloorPickDialog(getActivity(), buildFloorList, floorId);
            floorDialog.show();
            floorDialog.setListener(new IFloorSelectListener() {
                @Override
                public void selectFloor(String banId, String floor, String floorIdTmp) {
                    onFloorSelect(floorIdTmp);
                }

                @Override
                public void setDismiss() {
                }
            });
        } else if (id == R.id.layout_rotate) {
            // Rotating also switches the legend: direction 2 selects the portrait images and 1 the
            // landscape ones. The adapter is told whether the new orientation is landscape.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setVirPic(imageType, 2);
                orientationCallBack.isOrientationChange(false);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setVirPic(imageType, 1);
                orientationCallBack.isOrientationChange(true);
            }
        } else if (id == R.id.layout_tip) {
            if (tipsShowing) {
                tvTips.setVisibility(View.GONE);
                tipsShowing = false;
            } else {
                tvTips.setVisibility(View.VISIBLE);
                tipsShowing = true;
            }
        } else if (id == R.id.iv_ap_name) {
            isshowApName = !isshowApName;
            checkviewPoint.setRefreshChecked(isshowApName);
            refeshAPList();
        } else if (id == R.id.tv_ap_channel) {
            isShowCH = !isShowCH;
            checkviewCh.setRefreshChecked(isShowCH);
            refeshAPList();
        } else if (id == R.id.iv_image_type) {
            // The last outcome is reused only when an emulation has run and no path has changed
            // since. Status 0 asks the user to wait, 2 reports failure and 3 reports no path. Any
            // other status opens the chooser. Otherwise emulationAction runs again.
            if (emulationStatus != -1 && !isEmulationDataChange) {
                if (emulationStatus == 0) {
                    EasyToast.getInstence().showShort(context,
                        getResources().getString(R.string.acceptance_please_wait_emu));
                } else if (emulationStatus == 2) {
                    EasyToast.getInstence().showShort(context,
                        getResources().getString(R.string.acceptance_getem_fail));
                } else if (emulationStatus == 3) {
                    EasyToast.getInstence().showShort(context,
                        getResources().getString(R.string.acceptance_current_no_point_path));
                } else {
                    showPopupWindow();
                }
            } else {
                emulationAction();
            }
        }
    }

    /**
     * Rebuilds the AP markers with the current label flags and hands them to the view. Markers and
     * overlays are left as they are.
     */
    private void refeshAPList() {
        List<Ap> apList = initAp();
        if (hotDrawView != null) {
            hotDrawView.initViewDate(apList);
        }
    }

    /**
     * Turns each ApInfoBean into an Ap with an icon, a channel text and the current label flags.
     * Position, name, type and element id are copied as they are.
     */
    private List<Ap> initAp() {
        Bitmap bitmapType;
        List<Ap> tempList = new ArrayList<>(16);
        int apCount = aplist.size();
        String apCH = "";
        for (int i = 0; i < apCount; i++) {
            ApInfoBean item = aplist.get(i);
            String apName = item.getApName();
            String apType = item.getApTypeName();
            // The older API gives two channels, shown as "CH<2.4 GHz>/CH<5 GHz>". V2 joins every
            // radio's channel in list order, so channels 6 and 149 give "CH6/CH149".
            if (!isV2) {
                apCH = "CH" + item.getChannel2() + "/" + "CH" + item.getChannel5();
            } else {
                List<ApInfoFrequency> apFreList = item.getApFreList();
                if (apFreList != null && !apFreList.isEmpty()) {
                    int size = apFreList.size();
                    for (int j = 0; j < size; j++) {
                        ApInfoFrequency tmp = apFreList.get(j);
                        if (j == 0) {
                            apCH = "CH" + tmp.getApChannel();
                        } else {
                            apCH = apCH + "/" + "CH" + tmp.getApChannel();
                        }
                    }
                }
            }
            float apPointX = item.getApPointX();
            float apPointY = item.getApPointY();
            String apColor = item.getColor();
            // A missing color counts as "1". The values "2", "3", "4" and "5" select the red,
            // green, yellow and black icons, and any other value selects blue.
            if (apColor == null) {
                apColor = "1";
            }
            if ("2".equals(apColor)) {
                bitmapType = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.planner_uninstall_red);
            } else if ("3".equals(apColor)) {
                bitmapType = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.planner_uninstall_green);
            } else if ("4".equals(apColor)) {
                bitmapType = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.planner_uninstall_yellow);
            } else if ("5".equals(apColor)) {
                bitmapType = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.planner_uninstall_black);
            } else {
                bitmapType = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.planner_uninstall_blue);
            }
            Ap newAp = new Ap(context, bitmapType);
            newAp.setApCH(apCH);
            newAp.setApTypeName(apType);
            newAp.setApName(apName);
            newAp.setApId(aplist.get(i).getApElementId());
            newAp.setPointX(apPointX);
            newAp.setPointY(apPointY);
            newAp.setShowApName(isshowApName);
            newAp.setShowCH(isShowCH);
            newAp.setColor(apColor);
            tempList.add(newAp);
        }
        return tempList;
    }

    /**
     * Sets status 0 and shows the dialog, then checks in order: a point being checked, a scale not
     * above 0, no paths, and no path with at least two locations. Each failed check dismisses the
     * dialog and sets a status. The no-path cases also clear the overlay by setting imageType to
     * 5. An open online path asks to stop first; otherwise the simulation is requested.
     */
    private void emulationAction() {
        emulationStatus = 0;
        isEmulationDataChange = false;
        mDialog.show();
        // A point being checked resets the status to -1, so the next tap retries instead of
        // reporting an old outcome.
        if (hotDrawView != null && hotDrawView.isChecking()) {
            EasyToast.getInstence().showShort(context,
                getResources().getString(R.string.whole_net_hot_do_point));
            mDialog.dismiss();
            emulationStatus = -1;
        } else if (MathUtils.compareDouble(mapScale, 0) != 1) {
            EasyToast.getInstence().showShort(context,
                getResources().getString(R.string.whole_net_hot_no_scale));
            mDialog.dismiss();
            emulationStatus = -1;
        } else if (pathDataList.isEmpty()) {
            EasyToast.getInstence().showShort(context,
                getResources().getString(R.string.acceptance_current_no_point_path));
            emulationStatus = 3;
            mDialog.dismiss();
            imageType = 5;
            ivImageType.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.wlan_planner_dismiss_icon));
            setDrawView();
            setVirPic(imageType, currentScreen);
        } else {
            int size = pathDataList.size();
            int pointsCount = 0;
            for (int i = 0; i < size; i++) {
                PathData pathData = pathDataList.get(i);
                List<LocationInfo> locationInfo = pathData.getLocationInfo();
                // A path needs at least two locations to count. For example, paths with 1, 3 and 0
                // locations give pointsCount 1, so the simulation may proceed.
                if (locationInfo == null || locationInfo.isEmpty() || locationInfo.size() < 2) {
                    continue;
                } else {
                    pointsCount++;
                    Log.e("WholeNetHotMapActivity",
                        "emulationAction pointsCount----" + pointsCount);
                }
            }
            if (pointsCount == 0) {
                EasyToast.getInstence().showShort(context,
                    getResources().getString(R.string.acceptance_current_no_legal_path));
                emulationStatus = 3;
                mDialog.dismiss();
                imageType = 5;
                ivImageType.setImageBitmap(
                    BitmapFactory.decodeResource(getResources(),
                        R.mipmap.wlan_planner_dismiss_icon));
                setDrawView();
                setVirPic(imageType, currentScreen);
            } else if (seq > 0 && isOnlineMode) {
                mDialog.dismiss();
                CommonConfirmDialog dialog = new CommonConfirmDialog(context,
                    getResources().getString(R.string.whole_net_hot_stop), this, 1);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                getSimulationPicUrl();
            }
        }
    }

    /**
     * Clears the four cached images and the answer count, then sends one request per overlay kind
     * with every path of the floor. Answers arrive with a type from 1 to 4, which
     * onSimulationSuccess stores in the RSSI, SINR, PHY and APP fields.
     */
    private void getSimulationPicUrl() {
        resultNum = 0;
        simulationPicMapRssi = null;
        simulationPicMapSinr = null;
        simulationPicMapPhys = null;
        simulationPicMapApp = null;
        // Without downloaded points, a request body is built from the floor id, the plan bitmap
        // size and the scale. It is kept for later requests until the floor changes.
        if (pointsDataFromCloud == null) {
            pointsDataFromCloud = new PointsData();
            pointsDataFromCloud.setNodeId(floorId);
            pointsDataFromCloud.setPathDatas(null);
            pointsDataFromCloud.setHeight(hotDrawView.getProjectBitmapH());
            pointsDataFromCloud.setWidth(hotDrawView.getProjectBitmapW());
            pointsDataFromCloud.setScale(mapScale);
        }
        pointsDataFromCloud.setPathDatas(pathDataList);
        // The four requests share one PointsData. Only four answers in total, from
        // onSimulationSuccess or onSimulationFail, end the wait.
        wholenetmanager.generateEmulationData(pointsDataFromCloud, SIMULATE_RSSI);
        wholenetmanager.generateEmulationData(pointsDataFromCloud, SIMULATE_SNR);
        wholenetmanager.generateEmulationData(pointsDataFromCloud, SIMULATE_PHY);
        wholenetmanager.generateEmulationData(pointsDataFromCloud, SIMULATE_APP);
    }

    /**
     * Reports an unusable result. An empty pathDataList is reported as no path, with status 3, and
     * anything else as failure, with status 2. The dialog is then dismissed.
     */
    private void notifyUIStatus() {
        if (pathDataList.isEmpty()) {
            EasyToast.getInstence().showShort(context,
                getResources().getString(R.string.acceptance_current_no_point_path));
            emulationStatus = 3;
        } else {
            EasyToast.getInstence().showShort(context,
                getResources().getString(R.string.acceptance_getem_fail));
            emulationStatus = 2;
        }
        mDialog.dismiss();
    }

    /**
     * Cancels the network requests tied to the activity and removes every pending message and
     * runnable, so no delayed store or redraw runs after the fragment is destroyed. It then stops
     * scanning and clears the path state.
     */
    @Override
    public void onDestroy() {
        HttpRequestManager.getInstance(getActivity()).cancel(getActivity());
        if (manager != null) {
            manager.cancel(getActivity());
        }
        mAcceptHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        stopTest();
        clearData();
    }

    /**
     * Opens the overlay chooser anchored to the channel button in landscape and to the image-type
     * button in portrait, recording currentScreen as it goes. A choice updates imageType, the
     * legend, the button icon and the overlay. Types 3 and 4 share the speed icon.
     */
    private void showPopupWindow() {
        // Right after fresh images arrive, the RSSI overlay is shown first, so the chooser opens
        // with a visible overlay.
        if (needHand) {
            imageType = 1;
            setDrawView();
            setVirPic(imageType, currentScreen);
            needHand = false;
        }
        if (mPopupWindow == null) {
            mPopupWindow = new SimulateChooseImageTypePopupWindow(context,
                new SimulateChooseImageTypePopupWindow.ChooseImageCallBack() {
                    @Override
                    public void setChooseType(int type) {
                        imageType = type;
                        setVirPic(imageType, currentScreen);
                        if (imageType == 1) {
                            ivImageType.setImageBitmap(
                                BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.wlan_planner_ap_icon));
                        } else if (imageType == 2) {
                            ivImageType.setImageBitmap(
                                BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.wlan_planner_snr_icon));
                        } else if (imageType == 3) {
                            ivImageType.setImageBitmap(
                                BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.wlan_planner_speed_icon));
                        } else if (imageType == 4) {
                            ivImageType.setImageBitmap(
                                BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.wlan_planner_speed_icon));
                        } else if (imageType == 5) {
                            ivImageType.setImageBitmap(
                                BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.wlan_planner_dismiss_icon));
                        }
                        setDrawView();
                    }
                });
        }
        // currentScreen is updated here and read by the chooser callback when a later choice sets
        // the legend.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            currentScreen = 1;
            mPopupWindow.showPopupWindow(tvApChannel, imageType, false);
        } else {
            currentScreen = 2;
            mPopupWindow.showPopupWindow(ivImageType, imageType, true);
        }
    }

    /**
     * Picks the legend image from the overlay type, the direction (1 selects the landscape "_hen"
     * images, anything else the portrait ones) and the language preference. Types 3 and 4 use the
     * same PHY legend. Any other type hides the legend frame.
     */
    private void setVirPic(int type, int direction) {
        int selectLag =
            SharedPreferencesUtil.getInstance(context).getInt("language", LANGUAGE_CHINESE);
        switch (type) {
            case 1:
                if (direction == 1) {
                    if (LANGUAGE_CHINESE == selectLag) {
                        setVirPic(R.mipmap.pic_dbm_china_hen);
                    } else if (selectLag == LANGUAGE_ENGLISH) {
                        setVirPic(R.mipmap.pic_dbm_english_hen);
                    }
                } else {
                    if (LANGUAGE_CHINESE == selectLag) {
                        setVirPic(R.mipmap.pic_dbm_china);
                    } else if (selectLag == LANGUAGE_ENGLISH) {
                        setVirPic(R.mipmap.pic_dbm_english);
                    }
                }
                break;
            case 2:
                if (direction == 1) {
                    if (LANGUAGE_CHINESE == selectLag) {
                        setVirPic(R.mipmap.pic_db_china_hen);
                    } else if (selectLag == LANGUAGE_ENGLISH) {
                        setVirPic(R.mipmap.pic_db_english_hen);
                    }
                } else {
                    if (LANGUAGE_CHINESE == selectLag) {
                        setVirPic(R.mipmap.pic_db_china);
                    } else if (selectLag == LANGUAGE_ENGLISH) {
                        setVirPic(R.mipmap.pic_db_english);
                    }
                }
                break;
            case 3:
                if (direction == 1) {
                    if (LANGUAGE_CHINESE == selectLag) {
                        setVirPic(R.mipmap.pic_phy_china_hen);
                    } else if (selectLag == LANGUAGE_ENGLISH) {
                        setVirPic(R.mipmap.pic_phy_english_hen);
                    }
                } else {
                    if (LANGUAGE_CHINESE == selectLag) {
                        setVirPic(R.mipmap.pic_phy_china);
                    } else if (selectLag == LANGUAGE_ENGLISH) {
                        setVirPic(R.mipmap.pic_phy_english);
                    }
                }
                break;
            case 4:
                if (direction == 1) {
                    if (LANGUAGE_CHINESE == selectLag) {
                        setVirPic(R.mipmap.pic_phy_china_hen);
                    } else if (selectLag == LANGUAGE_ENGLISH) {
                        setVirPic(R.mipmap.pic_phy_english_hen);
                    }
                } else {
                    if (LANGUAGE_CHINESE == selectLag) {
                        setVirPic(R.mipmap.pic_phy_china);
                    } else if (selectLag == LANGUAGE_ENGLISH) {
                        setVirPic(R.mipmap.pic_phy_english);
                    }
                }
                break;
            default:
                flVir.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Makes the legend frame visible and shows the given drawable in it.
     */
    private void setVirPic(int id) {
        flVir.setVisibility(View.VISIBLE);
        ivVir.setImageResource(id);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("WholeNetHotMapFragment", "onStop");
    }

    /**
     * Resuming redraws the current overlay and the map, so the view matches the stored imageType
     * after returning to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hotDrawView != null) {
            hotDrawView.refreshSimulationView(simulationStream);
            hotDrawView.refresh();
        }
        Log.e("WholeNetHotMapFragment", "onResume");
    }

    /**
     * Redraws the overlay and the map after a configuration change, using the same steps as
     * onResume.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (hotDrawView != null) {
            hotDrawView.refreshSimulationView(simulationStream);
            hotDrawView.refresh();
        }
    }

    /**
     * Called by the host on back. Clearing isExist blocks later redraws, the floorpost and banpost
     * preferences are set to -1, and every pending message and runnable is dropped, including a
     * point waiting to be stored.
     */
    public void onBackPressed() {
        isExist = false;
        SharedPreferencesUtil.getInstance(context).putInt("floorpost", -1);
        SharedPreferencesUtil.getInstance(context).putInt("banpost", -1);
        if (mAcceptHandler != null) {
            mAcceptHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Uploads offline data and removes it locally. The open path is handled first, when offline
     * with seq above 0, followed by every path loaded from files. Each uploaded path is also added
     * to pathDataList for simulation, and its folder is removed from the preference list.
     */
    private void uploadRssiData() {
        // This is the path still being recorded offline. Its single PathData joins pathDataList
        // before upload, so simulation can use it right away.
        if (!isOnlineMode && seq > 0) {
            if (pathDatas != null && !pathDatas.isEmpty()) {
                pathDataList.addAll(pathDatas);
            }

            isEmulationDataChange = true;
            for (PathData pathData : pathDataList) {
                Log.e("WholeNetHotMapActivity", "emulationAction pathDataList pathData----"
                    + pathData.getLocationInfo());
            }

            wholenetmanager.uploadSinglePointsData(pointsData);
            wholenetmanager.deleteLocalPointsData(pointsData, projectId);
            String filePath = spUtil.getString(offlinePointsDatamarker, "");
            String deletePath = getOfflinePointsDataFilePath(pointsData) + ",";
            // Removing "folder," from the stored text drops one entry. For example, "a/,b/,"
            // without "a/," becomes "b/,". existOfflinePointsDataFilePath is kept equal to the
            // stored value.
            String newFilePath = filePath.replace(deletePath, "");
            spUtil.putString(offlinePointsDatamarker, newFilePath);
            existOfflinePointsDataFilePath = newFilePath;
        }
        // pointsDataMap is a ConcurrentHashMap, so removing the current key inside this keySet
        // loop does not throw.
        if (!pointsDataMap.isEmpty()) {
            for (String pathId : pointsDataMap.keySet()) {
                wholenetmanager.uploadSinglePointsData(pointsDataMap.get(pathId));
                wholenetmanager.deleteLocalPointsData(pointsDataMap.get(pathId), projectId);
                if (!pathDataList.isEmpty()) {
                    Iterator<PathData> pathDataIterator = pathDataList.iterator();
                    while (pathDataIterator.hasNext()) {
                        PathData pathData = pathDataIterator.next();
                        if (pathId.equals(pathData.getPathId())) {
                            pathDataIterator.remove();
                        }
                    }
                }
                // Entries with the same id are removed first and the file's paths are added
                // afterwards, so a path that exists both on the server list and in a file appears
                // once.
                pathDataList.addAll(pointsDataMap.get(pathId).getPathDatas());
                isEmulationDataChange = true;
                String filePath = spUtil.getString(offlinePointsDatamarker, "");
                Log.e("WholeNetHotMapActivity", "uploadRssiData filePath before----" + filePath);
                String deletePath = getOfflinePointsDataFilePath(pointsDataMap.get(pathId)) + ",";
                String newFilePath = filePath.replace(deletePath, "");
                spUtil.putString(offlinePointsDatamarker, newFilePath);
                existOfflinePointsDataFilePath = newFilePath;
                Log.e("WholeNetHotMapActivity", "uploadRssiData deletePath----" + deletePath);
                Log.e("WholeNetHotMapActivity", "uploadRssiData filePath after----" + filePath);
                Log.e("WholeNetHotMapActivity", "uploadRssiData existOfflinePointsDataFilePath----"
                    + existOfflinePointsDataFilePath);
                pathIdList.remove(pathId);
                pointsDataMap.remove(pathId);
            }
        }

        // After an offline upload the open path is closed: scanning stops, the state is cleared
        // and the markers are removed from the view.
        if (!isOnlineMode && seq > 0) {
            stopTest();
            clearData();
            if (hotDrawView != null) {
                hotDrawView.setMarkerListClear();
            }
        }
    }

    /**
     * Fills pathData and pointsData for the point that was just confirmed. The locations are
     * copied, or set to null when the list is empty. The signals are filtered by seq in online
     * mode, and the floor id, bitmap size and scale are added.
     */
    private void generatePointsData() {
        pathDatas.clear();
        pathData.setPathId(pathId);
        List<LocationInfo> currentlocationInfos = null;
        // A copy is used so that later clears of locationInfos do not empty the list already
        // handed to pathData.
        if (locationInfos != null && !locationInfos.isEmpty()) {
            currentlocationInfos = new ArrayList<>(16);
            currentlocationInfos.addAll(locationInfos);
        }
        pathData.setLocationInfo(currentlocationInfos);
        // Online, point 1 keeps only its own scans, and point n keeps scans tagged n and n-1. For
        // example, seq 3 keeps batches 2 and 3, covering the walk from the previous point.
        if (isOnlineMode) {
            List<SignalData> currentSignalDatas = new ArrayList<>(16);
            List<SignalData> storageSignalDatas = new ArrayList<>(16);
            currentSignalDatas.addAll(signalDatasTotal);
            if (seq == 1) {
                for (SignalData signalData : currentSignalDatas) {
                    if (signalData.getSeq() == seq) {
                        storageSignalDatas.add(signalData);
                    }
                }
            } else if (seq > 1) {
                for (SignalData signalData : currentSignalDatas) {
                    if (signalData.getSeq() == seq || signalData.getSeq() == seq - 1) {
                        storageSignalDatas.add(signalData);
                    }
                }
            }
            pathData.setSignalData(storageSignalDatas);
        } else {
            // Offline, pathData keeps a reference to signalDatasTotal itself, so the file always
            // holds every scan of the path.
            pathData.setSignalData(signalDatasTotal);
        }
        pathDatas.add(pathData);
        pointsData.setNodeId(floorId);
        pointsData.setPathDatas(pathDatas);
        pointsData.setHeight(hotDrawView.getProjectBitmapH());
        pointsData.setWidth(hotDrawView.getProjectBitmapW());
        pointsData.setScale(mapScale);
    }

    /**
     * Removes any pending RSSI_POST and shuts the scan loop down. Delayed runnables that are
     * already posted are not touched.
     */
    private void stopTest() {
        mAcceptHandler.removeMessages(RSSI_POST);
        shutExecutor();
    }

    /**
     * Starts a thread that stores a new UniqID.getUUID32 value in uuid, then logs the field and
     * returns it.
     */
    private String getUUID() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                uuid = UniqID.getUUID32();
            }
        }).start();
        Log.e("UniqID", "uuid----" + uuid);
        Log.e("UniqID", "uuid.length()----" + uuid.length());
        return uuid;
    }

    /**
     * Registers ApInfoManager, stops any previous loop and schedules a scan every 1000 ms,
     * starting immediately. The loop keeps running across the points of one path, and each batch
     * is tagged with seq as it is when the scan runs.
     */
    private void startDoPoint() {
        ApInfoManager.getInstance().init(context, false);
        shutExecutor();
        executor = Executors.newSingleThreadScheduledExecutor();
        // The posted runnable checks this exact executor. After stopTest or a restart, a batch
        // from the old loop that was still on its way is discarded rather than added to the new
        // path.
        final ScheduledExecutorService scanExecutor = executor;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Scans on the executor thread and hands the results to the main thread, which
                // owns signalDatasTotal.
                final List<SignalData> scanned = getSignalData(seq, getUUID());
                mAcceptHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!scanExecutor.isShutdown()) {
                            signalDatas = scanned;
                            signalDatasTotal.addAll(scanned);
                        }
                    }
                });
            }
        };
        // A fixed-rate schedule never runs the task concurrently, so if a scan takes longer than 1
        // s the next run starts late instead of overlapping.
        executor.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdown lets a running scan finish but starts no more. The isShutdown check in startDoPoint
     * discards that last batch.
     */
    private void shutExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Asks WifiManager for a new scan and reads its latest results, turning each one into a
     * SignalData with the given seq and sid. When there are no results, the list is empty.
     */
    private List<SignalData> getSignalData(int seq, String sid) {
        List<SignalData> signalDatas = new ArrayList<>(16);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
        // startScan only requests a scan, so getScanResults may return the results of an earlier
        // scan.
        wifiManager.startScan();
        List<ScanResult> wifiListTmp = wifiManager.getScanResults();
        if (wifiListTmp != null && !wifiListTmp.isEmpty()) {
            int size = wifiListTmp.size();
            for (int i = 0; i < size; i++) {
                SignalData signalData = new SignalData();
                signalData.setSeq(seq);
                signalData.setSid(sid);
                signalData.setSsid(wifiListTmp.get(i).SSID);
                signalData.setBssid(wifiListTmp.get(i).BSSID);
                signalData.setRssi(wifiListTmp.get(i).level);
                signalData.setChannel(WifiUtil.getChannelFromFrequency(wifiListTmp.get(i).frequency));
                // Spectrum 1 is stored as "2.4G" and 2 as "5G". Anything else gets the localized
                // "none" text. The bandwidth is "HT" followed by the width WifiUtil reports.
                int spectrum = WifiUtil.getSpectrumFromFrequency(wifiListTmp.get(i).frequency);
                if (spectrum == 1) {
                    signalData.setFrequency("2.4G");
                } else if (spectrum == 2) {
                    signalData.setFrequency("5G");
                } else {
                    signalData.setFrequency(getResources().getString(R.string.acceptance_non));
                }
                signalData.setBandwidth("HT" + WifiUtil.getWiFiWidth(wifiListTmp.get(i)).getFrequencyWidth());
                signalDatas.add(signalData);
            }
        }
        return signalDatas;
    }

    /**
     * Setting seq to 0 makes the next confirmed point open a new path with a fresh id in
     * initTestParams. pathData is set to null and recreated there.
     */
    private void clearData() {
        seq = 0;
        signalDatas.clear();
        pathId = "";
        locationInfos.clear();
        signalDatasTotal.clear();
        pathDatas.clear();
        pointsData = null;
        pathData = null;
    }

    /**
     * Rebuilds finished markers from stored locations, with status FINISH_DO_POINT_STATUS, rssi -1
     * and index equal to the point's seq, and draws them as one path line. Null or empty lists
     * draw nothing.
     */
    private void showDownloadPointPath(List<LocationInfo> locationInfos, String pathId) {
        if (locationInfos != null && !locationInfos.isEmpty()) {
            int size = locationInfos.size();
            List<HotMapMark> markerList = new ArrayList<>(16);
            for (int i = 0; i < size; i++) {
                LocationInfo loaction = locationInfos.get(i);
                HotMapMark hotMapMark = new HotMapMark();
                hotMapMark.setStatus(FINISH_DO_POINT_STATUS);
                hotMapMark.setRssi(-1);
                hotMapMark.setIndex(loaction.getSeq());
                hotMapMark.setPointX(loaction.getX());
                hotMapMark.setPointY(loaction.getY());
                markerList.add(hotMapMark);
            }
            Log.e("WholeNetHotMapActivity", "showDownloadPointPath markerList----"
                + markerList.toString());
            Log.e("WholeNetHotMapActivity", "showDownloadPointPath pathId----" + pathId);
            hotDrawView.drawPointIconLine(markerList, pathId);
        }
    }

    /**
     * Returns if the activity is gone. Paths not loaded from local files are deleted on the
     * server, and a whole-path delete also removes the path from pathDataList. Local paths go to
     * deleteLocalPointsData.
     */
    @Override
    public void deletePoint(String pathId, int seq, boolean isDeletePath) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!pathIdList.contains(pathId)) {
            wholenetmanager.deletePoint(pathId, seq, floorId, isDeletePath);
            isEmulationDataChange = true;
            if (isDeletePath) {
                if (!pathDataList.isEmpty()) {
                    Iterator<PathData> pathDataIterator = pathDataList.iterator();
                    while (pathDataIterator.hasNext()) {
                        PathData pathData = pathDataIterator.next();
                        if (pathId.equals(pathData.getPathId())) {
                            pathDataIterator.remove();
                        }
                    }
                }
            }
        } else {
            deleteLocalPointsData(pathId, seq, isDeletePath);
        }
    }

    /**
     * Edits the local file of a path. A single-point delete removes the locations and scans with
     * that seq from each PathData and keeps only the last PathData before saving. A whole-path
     * delete removes the file, forgets the id and drops the folder from the preference list.
     */
    private void deleteLocalPointsData(String pathId, int seq, boolean isDeletePath) {
        PointsData pointsData = pointsDataMap.get(pathId);
        if (!isDeletePath) {
            // This local pathDataList is the stored PointsData's own list, not the fragment field
            // used for simulation.
            List<PathData> pathDataList = pointsData.getPathDatas();
            int pathDataListSize = pathDataList.size();
            PathData pathData = null;
            for (int i = 0; i < pathDataListSize; i++) {
                pathData = pathDataList.get(i);
                List<SignalData> signalDataList = pathData.getSignalData();
                List<LocationInfo> locationInfoList = pathData.getLocationInfo();
                Iterator<SignalData> iterator = signalDataList.iterator();
                while (iterator.hasNext()) {
                    SignalData signalData = iterator.next();
                    if (seq == signalData.getSeq()) {
                        iterator.remove();
                    }
                }
                Iterator<LocationInfo> locationInfoIterator = locationInfoList.iterator();
                while (locationInfoIterator.hasNext()) {
                    LocationInfo locationInfo = locationInfoIterator.next();
                    if (seq == locationInfo.getSeq()) {
                        locationInfoIterator.remove();
                    }
                }
                pathData.setSignalData(signalDataList);
                pathData.setLocationInfo(locationInfoList);
            }
            // The list is rebuilt to hold just the last PathData processed. For a file with one
            // path, it ends up unchanged apart from the removed seq.
            pathDataList.clear();
            pathDataList.add(pathData);
            pointsData.setPathDatas(pathDataList);
            pointsDataMap.put(pathId, pointsData);
            wholenetmanager.storageAllPointsData(pointsData, projectId);
        } else {
            // The folder string is built before the map entry is used, from the same PointsData,
            // so the matching "folder," entry is removed from the preference.
            wholenetmanager.deleteLocalPointsData(pointsData, projectId);
            pathIdList.remove(pathId);
            pointsDataMap.remove(pathId);
            String filePath = spUtil.getString(offlinePointsDatamarker, "");
            String deletePath = getOfflinePointsDataFilePath(pointsData) + ",";
            String newFilePath = filePath.replace(deletePath, "");
            spUtil.putString(offlinePointsDatamarker, newFilePath);
            existOfflinePointsDataFilePath = newFilePath;
        }
    }

    /**
     * Returns if the activity is gone. When the generate button is visible, offline data is
     * waiting: the seq is first removed from the in-memory lists, and an open path (this.seq above
     * 0) is registered under pathId so its file is edited. Otherwise the delete goes through
     * deletePoint.
     */
    @Override
    public void deleteLoaclData(String pathId, int seq, boolean isDeletePath) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The visibility of the generate button is used as the sign that offline data is waiting
        // to be uploaded.
        if (generateButton.getVisibility() == View.VISIBLE) {
            deleteSinglePointData(seq);
            if (pointsData != null && this.seq > 0) {
                pointsDataMap.put(pathId, pointsData);
            }
            if (pointsDataMap.containsKey(pathId)) {
                deleteLocalPointsData(pathId, seq, isDeletePath);
            } else {
                deletePoint(pathId, seq, isDeletePath);
            }
        } else {
            deletePoint(pathId, seq, isDeletePath);
        }
    }

    /**
     * Removes every location and scan batch tagged with this seq from the open path's in-memory
     * lists. pathDataList and the files are not changed.
     */
    private void deleteSinglePointData(int seq) {
        Iterator<LocationInfo> locationInfoIterator = locationInfos.iterator();
        while (locationInfoIterator.hasNext()) {
            LocationInfo locationInfo = locationInfoIterator.next();
            if (seq == locationInfo.getSeq()) {
                locationInfoIterator.remove();
            }
        }
        Iterator<SignalData> iterator = signalDatasTotal.iterator();
        while (iterator.hasNext()) {
            SignalData signalData = iterator.next();
            if (seq == signalData.getSeq()) {
                iterator.remove();
            }
        }
    }

    /**
     * The upload, delete and download callbacks below all return first if the activity is gone.
     * Upload and delete results are only logged.
     */
    @Override
    public void onUploadSuccess(String result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Log.e("WholeNetHotMapActivity", "onUploadSuccess----" + result);
    }

    @Override
    public void onUploadFail(String result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Log.e("WholeNetHotMapActivity", "onUploadFail----" + result);
    }

    @Override
    public void onDeleteSuccess(String result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Log.e("WholeNetHotMapActivity", "onDeleteSuccess----" + result);
    }

    @Override
    public void onDeleteFail(String result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Log.e("WholeNetHotMapActivity", "onDeleteFail----" + result);
    }

    /**
     * Replaces pathDataList with the paths downloaded for the floor and keeps the whole object as
     * the simulation body. The paths are then drawn, and a changed-data flag is set so the next
     * overlay tap reruns emulation.
     */
    @Override
    public void onDownloadSuccess(String result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mDialog.dismiss();
        PointsData pointsData = wholenetmanager.transformPointsData(result);
        pointsDataFromCloud = pointsData;
        pathDataList.clear();
        if (pointsData.getPathDatas() != null && !pointsData.getPathDatas().isEmpty()) {
            pathDataList.addAll(pointsData.getPathDatas());
        }
        isEmulationDataChange = true;
        showPointsData(pointsData);
    }

    /**
     * Draws each path of a PointsData as its own line of markers. A null object, a null path list
     * or an empty path list draws nothing.
     */
    private void showPointsData(PointsData pointsData) {
        if (pointsData == null || pointsData.getPathDatas() == null
            || pointsData.getPathDatas().isEmpty()) {
            return;
        }
        int size = pointsData.getPathDatas().size();
        Log.e("WholeNetHotMapFragment", "showPointsData size----" + size);
        for (int i = 0; i < size; i++) {
            showDownloadPointPath(pointsData.getPathDatas().get(i).getLocationInfo(),
                pointsData.getPathDatas().get(i).getPathId());
        }
    }

    @Override
    public void onDownloadFail(String result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * Stores the image by type and counts the answer. After four answers, if all four images are
     * present, the status becomes 1 and the chooser opens. Otherwise the failure is reported, or
     * emulation is retried once if hasRequest is still false. For example, three images and one
     * null give a count of 4 with a gap, which leads to notifyUIStatus.
     */
    @Override
    public void onSimulationSuccess(byte[] result, int type) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (type == 1) {
            simulationPicMapRssi = result;
            resultNum++;
        } else if (type == 2) {
            simulationPicMapSinr = result;
            resultNum++;
        } else if (type == 3) {
            simulationPicMapPhys = result;
            resultNum++;
        } else if (type == 4) {
            simulationPicMapApp = result;
            resultNum++;
        }
        // Failures are counted in onSimulationFail, so this check only sees the fourth answer when
        // it is a success. An earlier failure leaves its image null and ends in the else branch.
        if (resultNum == 4) {
            if (simulationPicMapRssi != null && simulationPicMapSinr != null
                && simulationPicMapPhys != null && simulationPicMapApp != null) {
                mDialog.dismiss();
                emulationStatus = 1;
                needHand = true;
                showPopupWindow();
            } else {
                // hasRequest is set before emulationAction runs again, which limits the retry to
                // one.
                if (hasRequest) {
                    notifyUIStatus();
                } else {
                    hasRequest = true;
                    emulationAction();
                }
            }
        }
    }

    /**
     * Returns if the activity is gone. Switches to the given floor, then redraws the current view.
     * After a real floor change hotDrawView is null, so the redraw applies only when the floor
     * stayed the same.
     */
    public void refresh(String floorIdTmp) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        onFloorSelect(floorIdTmp);
        if (hotDrawView != null) {
            hotDrawView.refreshSimulationView(simulationStream);
            hotDrawView.refresh();
            hotDrawView.setStartDraw(true);
        }
    }

    /**
     * Runs only for a non-null floor id that differs from the current one. It tells the activity,
     * drops the view, the paths and the APs, reloads the map chain, and resets emulation, the
     * cloud body, scanning and the path state.
     */
    private void onFloorSelect(String floorIdTmp) {
        if (floorIdTmp != null && !floorIdTmp.equals(floorId)) {
            floorId = floorIdTmp;
            ((WholeNetManagerActivity) getActivity()).setFloorIdTmp(floorIdTmp);
            hotDrawView = null;
            pathDataList.clear();
            aplist.clear();
            isFirstLoad = true;
            isshowApName = true;
            isShowCH = true;
            getMapThread();
            emulationStatus = -1;
            pointsDataFromCloud = null;
            stopTest();
            clearData();
        }
    }

    /**
     * Returns if the activity is gone. Counts the failure, and reports failure with status 2 only
     * when this is the fourth answer. If the fourth answer is a success instead,
     * onSimulationSuccess reports it.
     */
    @Override
    public void onSimulationFail(byte[] result, int type) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        resultNum++;
        if (resultNum == 4) {
            EasyToast.getInstence().showShort(context,
                getResources().getString(R.string.acceptance_getem_fail));
            emulationStatus = 2;
            mDialog.dismiss();
        }
    }

    /**
     * Id 1 is the stop-test dialog from emulationAction. Accepting it closes the open path and
     * clears every marker, then shows the dialog and requests the simulation with the paths
     * already in pathDataList.
     */
    @Override
    public void confirm(int id) {
        if (id == 1) {
            stopTest();
            clearData();
            // An online marker whose confirm popup was still unanswered is cancelled, and the
            // popup is closed, before the markers are cleared.
            if (!isAcceptanceTest && isOnlineMode && hotDrawView != null) {
                Log.e("WholeNetHotMapFragment", "isAcceptanceTest----" + isAcceptanceTest);
                hotDrawView.cancelTest();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
            if (hotDrawView != null) {
                hotDrawView.setMarkerListClear();
            }
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
            getSimulationPicUrl();
        }
    }

    /**
     * Declining the stop-test dialog resets the status to -1, so the next tap on the image-type
     * button runs emulationAction again.
     */
    @Override
    public void cancel(int id) {
        if (id == 1) {
            emulationStatus = -1;
        }
    }
}
