/*
 * Runs a timed Wi-Fi drive test: it samples one chosen metric (web ping, download speed, upload
 * speed or gateway ping) together with link speed and RSSI, plots them live, and records every
 * sample to a spreadsheet and to database history. startTest validates the settings, starts the
 * matching checker, and launches two scheduled tasks that share wifiQueue. driveTest is the
 * producer: on each tick it gathers AP, connection and device data into an ExcelDataBean and
 * offers it to the queue. showDriveTest is the consumer: it polls the queue, numbers the sample,
 * updates the running counts, writes the spreadsheet row and history, then posts the display bean
 * to the UI handler. Download and upload results arrive asynchronously through handleMessage and
 * are stored in downRate/upRate, which getOther reads. buttonStatus moves 0 → 1 → 2 (idle,
 * running, stopped), and stopTest shuts the pipeline down.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.WlanAcceptanceApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.DriveInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.DriveTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.APInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.ConnInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.DriveShowBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.EndInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.ExcelDataBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.MainTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.SecondaryTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ApInfoManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.CreateXLS;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.GatewayPingManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.LogcatDealManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.receiver.WifiChangeRecevicer;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui.DriveTestResultActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui.DriveTestSettings;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view.CombinedCharViewRoot;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.chart.RoamPingManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.newmanager.ExternalNetworkManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.receiver.WiFiStatusBroadcastReiver;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.UploadManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.location.GpsServiceUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.HttpRequestManager;
import com.huawei.campus.mobile.libwlan.util.capabilitiesutil.CapabilitiesUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.location.LocationUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.ConvertedUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.MacUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 路测界面折线图显示
 */
@SuppressWarnings("deprecation")
public class DriveLineCharFragment extends Fragment implements View.OnClickListener, Handler.Callback, ConfirmCallBack, EditTextChangeCallBack {
    /**
     * Used as the default for the stored ping-address setting when nothing has been saved, both
     * when the config fields are filled in and when a run starts.
     */
    public static final String DEFAULT_ADDRESS_PING = "www.baidu.com";
    public static final String KEY_DRIVE_TEST_PING_ADDRESS = "drive_test_ping_address";
    /**
     * Spreadsheet files for each run are written here; the file name is built in startTest from
     * the run's start time.
     */
    public static final String SAVE_XLS_DIR = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance/Drive/XLS/";
    /**
     * Wi-Fi status text logs go here, named with the same timeFile stamp as that run's
     * spreadsheet.
     */
    public static final String SAVE_STATUS_DIR = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance/Drive/TXT/";
    private static final String KEY_DRIVE_TEST_SPACE = "drive_test_space";
    private static final int WHAT_SHOW_TOAST = 1001;
    /**
     * Upper bound on the number of samples per run; when getResultTime reaches it, the consumer
     * task asks the UI handler to show the limit dialog and stop the test.
     */
    private static final int MAX_CHECK_NUM = 10000;
    private Context context;
    private String netGeneration;
    private ConnInfoBean connInfo;
    private String loaclAddress;
    private String groupId = "";
    private WifiChangeBroadcast myReceiver;
    /**
     * 0 = not started, 1 = test running, 2 = stopped. Both scheduled tasks do work only while this
     * is 1. onClick decides between starting and the stop confirmation based on it.
     */
    private int buttonStatus = 0;
    /**
     * Speed-test endpoint passed to the download/upload checks. It is replaced by a located server
     * or by the last saved server address. handleMessage marks it as a spare server when a result
     * is below 1.
     */
    private String needServer = "http://speedtest1.online.sh.cn/speedtest/upload.php";
    private ImageView firstView;
    private TextView tvConfigGateway;
    private EditText etTestSpace;
    private View rootView;
    private ProgressDialog mProgressDialog;
    private HttpRequestManager manager = null;
    private String driveTestSpace;
    private ScheduledExecutorService executor;
    private ScheduledExecutorService executor2;
    private ExecutorService ssidExecutor;
    private RelativeLayout rlConfig;
    private ImageView secondView;
    private CombinedCharViewRoot combinedCharView = null;
    private Button btnConfirm;
    private LinearLayout addView;
    private int type;
    /**
     * What-codes for the UI handler: 100 marks the end of the 3-second startup loading period, and
     * 101 reports that the sample limit was hit.
     */
    private int dismissDialogValue = 100;
    private int showTestMaxDialog = 101;
    /**
     * Count of samples taken from the queue in the current run. It is reset in startTest and also
     * stamped onto each row as its number.
     */
    private int getResultTime = 0;
    private String ssid;
    private boolean needSaveTitleFlag = false;
    private DriveInfoTitle driveTitle;
    private String localCity = "";
    private LoadingDialog mDialog;
    private Handler mHandler = null;
    /**
     * Latest smoothed speed results in Mbps, read by getOther. -1 means no valid result yet;
     * driveTest clamps that to 0 before plotting.
     */
    private Double upRate = -1.0, downRate = -1.0;
    private ImageView trendIv;
    private boolean isShowTrend = false;
    private String currentPath;
    private int showSelected1;
    private int showSelected2;
    private String timeFile = "";
    private String statusFilePath = "";
    private String date = "";
    private TextView tvItemName, tvItemValue, tvItemUnit;
    private TextView tvPingWebPageLoss;
    private TextView tvPingGateWayLoss;
    private TextView tvGateWay;
    private TextView tvRssi;
    /**
     * Running totals for the current run, cleared by initDataCount. totalDataCount is the
     * denominator for the loss percentages shown in setRealData.
     */
    private int totalDataCount = 0, pingLossCount = 0, pingGatewayLossCount = 0;
    private double totalItemValue = 0, totalGatewayValue = 0, totalSignalValue = 0;
    private TextView tvSelectItemValue;
    private RelativeLayout pingDetailLayout;
    private TextView mTextSSid;
    private EditText pingWebAddress;
    private SharedPreferencesUtil spUtil;
    private OpetrateButton opetrateButton;
    private long stopTime;
    private WiFiStatusBroadcastReiver wiFiStatusBroadcastReiver;
    /**
     * Gate for the network-error toast. showErrorToast clears it after showing one toast, and a
     * healthy sample in driveTest sets it again, so only one toast appears per bad streak.
     */
    private boolean isNeedShowNetworkError = true;
    /**
     * Stays true until more than two samples have arrived, which suppresses the "unstable network"
     * toast at the start of a run.
     */
    private boolean isStartBegin = true;
    private boolean isFirstStart = true;
    private boolean isStartTest = false;
    private GatewayPingManager gatewayPingManager;
    private String pingAddress;
    /**
     * Runs on the main thread. A message with an obj carries a DriveShowBean to plot and show; the
     * what code separately handles the startup dialog dismissal or the sample-limit stop.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg != null) {
                if (msg.obj != null) {
                    DriveShowBean bean = (DriveShowBean) msg.obj;
                    combinedCharView.addEntry(bean);
                    setRealData(bean.getOther(), bean.getFirstView(), bean.getSecondView());
                }
                if (msg.what == dismissDialogValue) {
                    btnConfirm.setText(getResources().getString(R.string.acceptance_drive_test_finish));
                    dimissLoadingDialog();
                } else if (msg.what == showTestMaxDialog) {
                    CommonTipsDialog dialog = new CommonTipsDialog(context, getResources().getString(R.string.acceptance_drive_test_max_time), getResources()
                        .getString(R.string.acceptance_confirm_button));
                    dialog.show();
                    stopTest();
                }
            }
        }
    };
    /**
     * Hand-off between the producer task (driveTest) and the consumer task (showDriveTest). With
     * capacity 10, offer waits up to 1 second and then drops the sample if the queue stays full.
     */
    private BlockingQueue<ExcelDataBean> wifiQueue = new LinkedBlockingQueue<>(10);
    private Message message;
    private WifiChangeRecevicer receiver = null;
    private boolean testSpaceFlag = true;
    private boolean pingAddressFlag = true;
    private GpsServiceUtil gpsService;
    private double tmpSpeedDown = 0;
    private double tmpSpeedUp = 0;
    /**
     * Sliding windows of recent capped speed samples (at most 11, see addSpeed). getAvgDSpeed
     * reduces each window to the reported rate.
     */
    private List<Double> downloadList = new ArrayList<Double>(16);
    private List<Double> uploadList = new ArrayList<Double>(16);
    private ExternalNetworkManager externalNetworkManager;
    private RoamPingManager pingManager;

    /**
     * Watches RSSI, Wi-Fi state and connectivity changes so the SSID label can be refreshed. The
     * receiver is registered with a custom broadcast permission and created only once, because of
     * the null check.
     */
    private void registerMyreceiver() {
        if (myReceiver == null) {
            myReceiver = new WifiChangeBroadcast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(myReceiver, intentFilter, "com.huawei.opertion.permission", null);
        }
    }

    private void unRegistMyReceiver() {
        if (myReceiver != null) {
            context.unregisterReceiver(myReceiver);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_drive_linechar, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Registration needs context, which is why the context is set from getActivity() just
        // before it.
        registerMyreceiver();
        getGroupId();
        spUtil = SharedPreferencesUtil.getInstance(context);
        manager = HttpRequestManager.getInstance(context);
        ApInfoManager.getInstance().init(context, true);
        // Sets the idle state, so onClick will start a test rather than offer to stop one.
        buttonStatus = 0; // 初时化时，为未开始状态
        mHandler = new Handler(this);
        initView();
        // If no server has been located yet, a location lookup is started. Otherwise the saved
        // server is reused, unless handleMessage has since marked it as a spare server, in which
        // case the lookup runs again.
        if (!WlanAcceptanceApplication.getInstance().isGprsFlag()) {
            AcceptanceLogger.getInstence().log("debug", DriveLineCharFragment.class.getName(), "Start location in DriveLineCharFragment");
            startLocation(true);// 启动定位
        } else {
            String address = spUtil.getString("recent_server_model_address", "");
            if (!StringUtils.isEmpty(address) && !WlanAcceptanceApplication.getInstance().isSpareServer(address)) {
                needServer = address;
                AcceptanceLogger.getInstence().log("debug", DriveLineCharFragment.class.getName(),
                    "Already get location from sp in DriveLineCharFragment");
            } else {
                AcceptanceLogger.getInstence().log("debug", DriveLineCharFragment.class.getName(),
                    "Failed get location from sp in DriveLineCharFragment");
                startLocation(true);// 启动定位
            }
        }
    }

    /**
     * 获取测试组的唯一ID
     */
    private void getGroupId() {
        Random ra = new Random();
        // Example: a clock reading of 1000000 ms plus 64 plus a random value of 25 gives the id
        // "1000089". startTest calls this again so that each run gets a new group id.
        groupId = "" + (System.currentTimeMillis() + 64L + ra.nextInt(10000));// 得到groupid
    }

    private void startLocation(final boolean isGetServerModel) {
        if (getActivity() == null) {
            return;
        }
        context = getActivity();
        gpsService = new GpsServiceUtil(getActivity());
        LocationUtil.getInstance();
        boolean isGps = LocationUtil.isLocServiceEnable(context);
        // With location services off, no lookup is attempted and the last saved server address (if
        // any) becomes the speed-test target.
        if (!isGps) {
            String address = spUtil.getString("recent_server_model_address", "");// 从SP中获取上一次的最近服务器
            if (!StringUtils.isEmpty(address)) {
                needServer = address;
            }

            return;
        }
        showDialog();
        // The GPS lookup runs on its own thread. Both callbacks hop back to the main thread
        // through mHandler before touching dialogs or toasts.
        new Thread(new Runnable() {
            public void run() {
                gpsService.startGps(isGetServerModel, new GpsServiceUtil.LocationCallback() {

                    @Override
                    public void onLocationGetSuccess(ServerModel server) {
                        // Recording success here lets the next onActivityCreated reuse the saved
                        // server instead of locating again.
                        WlanAcceptanceApplication.getInstance().setGprsFlag(true);
                        needServer = server.getUrl();
                        spUtil.putString("recent_server_model_address", server.getUrl()); // 保存服务器地址&&保存最近服务器相关信息
                        spUtil.putString("recent_server_model_name", server.getSponsor());
                        spUtil.putFloat("recent_server_model_latitude", MathUtils.double2Float(server.getLatitude()));
                        spUtil.putFloat("recent_server_model_longitude", MathUtils.double2Float(server.getLongitude()));
                        mHandler.post(new Runnable() {
                            public void run() {
                                dismissDialog();
                                if (context != null) {
                                    EasyToast.getInstence().showShort(context,
                                        context.getResources().getString(R.string.acceptance_drive_location_finish));
                                }
                            }
                        });
                    }

                    @Override
                    public void onLocationGetError() {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                dismissDialog();
                                // A location failure is shown only while idle, so the dialog does
                                // not interrupt a running test.
                                if (buttonStatus == 0) {// 未开始状态才显示错误信息
                                    if (context != null) {
                                        CommonTipsDialog dialog = new CommonTipsDialog(context,
                                            getResources().getString(R.string.acceptance_drive_location_fail), getResources().getString(R.string.acceptance_confirm_button));
                                        dialog.show();
                                        Log.e("DriveLineCharFragment", "needServer2--" + needServer);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onLocationGetLatLon(double lat, double lon) {
                    }
                });
            }
        }).start();

    }


    @Override
    public void onStart() {
        super.onStart();
        // The chart is built only on the first start, using the stored type and the two selected
        // display series. startTest replaces it with a fresh one for every run.
        if (combinedCharView == null) {
            type = spUtil.getInt("drive_test_set_type", 2);
            showSelected1 = spUtil.getInt("drive_test_show_1", 0);
            showSelected2 = spUtil.getInt("drive_test_show_2", 1);
            combinedCharView = new CombinedCharViewRoot(context, type, showSelected1, showSelected2);
            addView.removeAllViews();
            addView.addView(combinedCharView.getView());
        }
        initFirstItem();
        showPingDetailLayout();
    }

    /**
     * 初始化Layout
     */
    private void initView() {
        // These two image views are looked up in the host activity's layout, not in this
        // fragment's view.
        firstView = (ImageView) getActivity().findViewById(R.id.iv_first);
        secondView = (ImageView) getActivity().findViewById(R.id.iv_second);
        firstView.setImageResource(R.mipmap.history_newucd);
        rlConfig = (RelativeLayout) rootView.findViewById(R.id.rl_drive_init_background);
        initConfigView();
        btnConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
        addView = (LinearLayout) rootView.findViewById(R.id.ll_add_view);
        btnConfirm.setOnClickListener(this);
        trendIv = (ImageView) rootView.findViewById(R.id.trend_iv);
        trendIv.setOnClickListener(this);
        tvItemName = (TextView) rootView.findViewById(R.id.tv_drive_item);
        tvItemValue = (TextView) rootView.findViewById(R.id.tv_drive_item_value);
        tvItemUnit = (TextView) rootView.findViewById(R.id.tv_drive_item_unit);
        tvPingWebPageLoss = (TextView) rootView.findViewById(R.id.tv_drive_webpage_packet_loss);
        tvGateWay = (TextView) rootView.findViewById(R.id.tv_drive_ping);
        tvPingGateWayLoss = (TextView) rootView.findViewById(R.id.tv_drive_packet_loss);
        tvRssi = (TextView) rootView.findViewById(R.id.tv_drive_signal_intensity);
        initFirstItem();
        operateConfigView(true);
    }

    public String getGateWay() {
        // Reads the gateway from the current DHCP lease and formats the int as dotted IPv4 text.
        // It returns an empty string if there is no lease info.
        WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiService.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    private void showPingDetailLayout() {
        int type = spUtil.getInt("drive_test_set_type", 2);
        tvConfigGateway.setText(getGateWay());
        etTestSpace.setText(spUtil.getString(KEY_DRIVE_TEST_SPACE, "1"));
        pingWebAddress.setText(spUtil.getString(KEY_DRIVE_TEST_PING_ADDRESS, DEFAULT_ADDRESS_PING));
        // The ping-address block is shown only for type 0 (web ping), the only type that uses that
        // address.
        if (type == 0) {
            pingDetailLayout.setVisibility(View.VISIBLE);
        } else {
            pingDetailLayout.setVisibility(View.GONE);
        }
        showSSID();
    }

    private void operateConfigView(boolean toConfig) {
        rlConfig.setVisibility(toConfig ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化配置Layout数据
     */
    private void initConfigView() {
        tvConfigGateway = (TextView) rootView.findViewById(R.id.drive_config_ping_gateway);
        etTestSpace = (EditText) rootView.findViewById(R.id.config_et_test_space);
        etTestSpace.addTextChangedListener(new EditTextChangeListener(etTestSpace, null, this));
        tvSelectItemValue = (TextView) rootView.findViewById(R.id.config_item_value);
        tvSelectItemValue.setOnClickListener(this);
        pingDetailLayout = (RelativeLayout) rootView.findViewById(R.id.ping_detail_layout);
        pingWebAddress = (EditText) rootView.findViewById(R.id.ping_web_address);
        pingWebAddress.addTextChangedListener(new EditTextChangeListener(pingWebAddress, null, this));
        mTextSSid = (TextView) rootView.findViewById(R.id.config_ssid);
        mTextSSid.setOnClickListener(this);
        secondView.setVisibility(View.INVISIBLE);
        showPingDetailLayout();
    }

    /**
     * Refreshes the labels only on the first call, or when the stored type differs from the type
     * of the last run. This way a running or finished run's readings are not reset on every
     * onStart.
     */
    private void initFirstItem() {
        int tmpType = spUtil.getInt("drive_test_set_type", 2);
        if (tmpType != type || isFirstStart) {
            isFirstStart = false;
            // Type codes used across the class: 0 web ping (ms), 2 download rate, 3 upload rate, 4
            // gateway ping (ms). Only the two ping types show a loss percentage.
            if (tmpType == 0) {
                tvSelectItemValue.setText(R.string.acceptance_roam_ping);
                tvItemValue.setText(R.string.acceptance_non);
                tvItemName.setText(R.string.acceptance_drive_ping_web_rate);
                tvItemUnit.setText(R.string.acceptance_roam_ping_unit);
                tvPingWebPageLoss.setVisibility(View.VISIBLE);
            } else if (tmpType == 2) {
                tvSelectItemValue.setText(R.string.acceptance_drive_download_title);
                tvItemValue.setText(R.string.acceptance_non);
                tvItemName.setText(R.string.acceptance_drive_download_negotiation_rate);
                tvItemUnit.setText(R.string.acceptance_roam_negotiation_rate_unit);
                tvPingWebPageLoss.setVisibility(View.GONE);
            } else if (tmpType == 3) {
                tvSelectItemValue.setText(R.string.acceptance_drive_upload_title);
                tvItemValue.setText(R.string.acceptance_non);
                tvItemName.setText(R.string.acceptance_drive_upload_negotiation_rate);
                tvItemUnit.setText(R.string.acceptance_roam_negotiation_rate_unit);
                tvPingWebPageLoss.setVisibility(View.GONE);
            } else if (tmpType == 4) {
                tvSelectItemValue.setText(R.string.acceptance_gateway);
                tvItemValue.setText(R.string.acceptance_non);
                tvItemName.setText(R.string.acceptance_drive_ping_gateway_rate);
                tvItemUnit.setText(R.string.acceptance_roam_ping_unit);
                tvPingWebPageLoss.setVisibility(View.VISIBLE);
            }
            tvPingGateWayLoss.setVisibility(View.GONE);
            tvGateWay.setText(R.string.acceptance_non);
            tvRssi.setText(R.string.acceptance_non);
        }
    }

    /**
     * Called on the main thread after totalDataCount has already been incremented, so the divisor
     * is never zero here. Example: 3 lost out of 12 samples shows "(25.0%)". Values above 1000 are
     * the loss marker from getOther and are shown as ">1000".
     */
    private void setRealData(double other, double linkSpeed, double rssi) {
        if (type == 0) {
            String lossText;
            if (pingLossCount == totalDataCount) {
                lossText = "(100%)";
            } else {
                lossText = "(" + MathUtils.divide(pingLossCount * 100, totalDataCount, 1) + "%)";
            }
            if (other > 1000) {
                tvItemValue.setText(">1000");
            } else {
                tvItemValue.setText(Double.toString(other));
            }
            tvPingWebPageLoss.setText(lossText);
        } else if (type == 4) {
            if (other > 1000) {
                tvItemValue.setText(">1000");
            } else {
                tvItemValue.setText(Double.toString(other));
            }
            String lossText;
            if (pingGatewayLossCount == totalDataCount) {
                lossText = "(100%)";
            } else {
                lossText = "(" + MathUtils.divide(pingGatewayLossCount * 100, totalDataCount, 1) + "%)";
            }
            tvPingWebPageLoss.setText(lossText);
        } else {
            tvItemValue.setText(Double.toString(other));
        }
        tvGateWay.setText(Double.toString(linkSpeed));
        tvRssi.setText(Double.toString(rssi));

    }

    private void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(context.getResources().getString(R.string.acceptance_drive_location_loading));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void dimissLoadingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void showDriveTest() {
        // Consumer task. It takes one sample per tick from wifiQueue and does all the per-sample
        // bookkeeping and persistence off the main thread.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        executor = Executors.newScheduledThreadPool(1);
        Runnable run = new Runnable() {

            public void run() {
                // After the limit is reached, every later tick posts the limit message again until
                // stopTest shuts this executor down.
                if (getResultTime >= MAX_CHECK_NUM) {
                    handler.sendEmptyMessage(showTestMaxDialog);
                    return;
                }

                if (getResultTime < MAX_CHECK_NUM && buttonStatus == 1) {
                    try {
                        Log.e("test", "receive----start");
                        date = simpleDateFormat.format(new Date());
                        // Waits up to 1 second for the producer. If nothing arrives, the tick ends
                        // without counting a sample.
                        ExcelDataBean dataBean = wifiQueue.poll(1, TimeUnit.SECONDS);
                        Log.e("test", "receive----start---chart");
                        if (dataBean != null) {
                            getResultTime++;
                            dataBean.setNumber(getResultTime);
                            Log.e("test11", "pollresult----------" + getResultTime + "----time---" + date);
                            dataBean.setTime(date);
                            DriveShowBean resultBean = dataBean.getDriveShowBean();
                            resultBean.setDate(date);
                            double value;
                            totalDataCount++;
                            // The third sample turns off the start-of-run grace period used by
                            // showErrorToast.
                            if (totalDataCount > 2) {
                                isStartBegin = false;
                            }
                            if (type != 0 && type != 4) {
                                if (type == 2) {
                                    value = dataBean.getMainBean().getDownload();
                                } else {
                                    value = dataBean.getMainBean().getUpload();
                                }
                            } else {
                                if (type == 0) {
                                    value = dataBean.getMainBean().getPing();
                                } else {
                                    value = dataBean.getSecondBean().getPingGateway();
                                }
                                // For both ping types a value above 1000 (set to 1001 in getOther
                                // on failure) counts as a lost packet. Both loss counters are
                                // advanced, and setRealData reads the one that matches the type.
                                if (value > 1000) {
                                    pingLossCount++;
                                    pingGatewayLossCount++;
                                }
                            }
                            totalItemValue += value;
                            double linkValue = dataBean.getConnInfo().getLinkSpeed();
                            totalGatewayValue += linkValue;
                            int signalValue = dataBean.getSecondBean().getRssi();
                            totalSignalValue += signalValue;
                            Log.e("test", "receive----end---chart--startexcel");
                            Log.e("test11", "startexcelTime11----------" + getResultTime + "----time---" + dataBean.getTime());
                            CreateXLS.addCell(dataBean, context);
                            Log.e("test", "receive----end---excel");
                            saveHistory(resultBean);
                            Log.e("test", "receive----end--saveHistory");
                            message = new Message();
                            message.obj = resultBean;
                            // The chart and label update is delayed by 1 second and applied by
                            // handler on the main thread.
                            handler.sendMessageDelayed(message, 1000);
                            Log.e("test", "receive----end--handler");
                        }
                    } catch (Exception e1) {
                        AcceptanceLogger.getInstence().log("error", "DriveLineChartFragment", "drivetest poll error");
                    }
                }
            }
        };
        // The first run is after 2 seconds, one second after the producer's first run. The period
        // is the configured interval in seconds (1–10, as checked by check1to10).
        executor.scheduleAtFixedRate(run, 2000, Integer.parseInt(driveTestSpace) * 1000, TimeUnit.MILLISECONDS);
    }

    private void driveTest() {
        // Producer task. Each tick it measures the current state and queues one ExcelDataBean with
        // its DriveShowBean attached.
        executor2 = Executors.newScheduledThreadPool(1);
        Runnable run = new Runnable() {
            public void run() {
                if (getResultTime < MAX_CHECK_NUM) {
                    if (buttonStatus == 1) {
                        try {
                            Log.e("testTime", "time0");
                            //进行漫游检测
                            boolean isChagne = WifiChangeRecevicer.getInstance().isBssidChange();
                            Log.e("XXXXX", "XXXX : isChagne " + isChagne);
                            ApInfoManager.getInstance().startApInfo();
                            Log.e("testTime", "time1");
                            final ConnInfoBean tmpConnInfo = ApInfoManager.getInstance().getConnInfo();
                            APInfoBean apInfoBean = ApInfoManager.getInstance().getApInfo();
                            String bssid = apInfoBean.getBssid();
                            // A missing channel or bandwidth, or an "N/A" BSSID or SSID, triggers
                            // a second AP info refresh in the same tick.
                            if (tmpConnInfo.getChannel() == -1 || tmpConnInfo.getChannel() == 0
                                || tmpConnInfo.getBandWidth() == -1 || "N/A".equals(apInfoBean.getBssid())
                                || "N/A".equals(apInfoBean.getSsid())) {
                                ApInfoManager.getInstance().startApInfo();// 去获取信道信息，防止第一次未取到
                            }
                            ApInfoManager.getInstance().startLinkSpeedOnly();

                            double other = getOther(type);
                            // A negative result (for example a rate still at -1) is plotted as 0.
                            other = other < 0 ? 0.0D : other;
                            SecondaryTestBean secondBean = new SecondaryTestBean();

                            int signal = tmpConnInfo.getRssi();// 获取rssi值
                            secondBean.setRssi(signal);
                            connInfo = ApInfoManager.getInstance().getConnInfo();

                            double show1 = connInfo.getLinkSpeed();// 获取LinkSpeed值
                            show1 = show1 < 0 ? 0.0D : show1;

                            // A lost ping (marker 1001) or an RSSI of -127 asks the main thread to
                            // show the network-error toast. Any other sample sets the toast flag
                            // again.
                            if ((type == 0 || type == 4) && other > 1000 || signal == -127) {
                                Message msg = new Message();
                                msg.what = WHAT_SHOW_TOAST;
                                mHandler.sendMessage(msg);
                            } else {
                                if (!isNeedShowNetworkError) {
                                    isNeedShowNetworkError = true;
                                }
                            }

                            double show2 = MathUtils.intToDouble(signal); // rssi
                            // RSSI values below -126 are clamped to -127 for plotting.
                            show2 = show2 < -126 ? -127 : show2;
                            MainTestBean mainBean = new MainTestBean();
                            if (type == 2) {
                                mainBean.setDownload(other);
                            } else if (type == 3) {
                                mainBean.setUpload(other);
                            } else if (type == 0) {
                                mainBean.setPing(other);
                            } else if (type == 4) {
                                secondBean.setPingGateway(other);
                            }
                            String address = loaclAddress;
                            EndInfoBean endInfo = new EndInfoBean();
                            endInfo.setType(PhoneUtil.getSystemModel());
                            endInfo.setMac(MacUtils.getMacAddr());
                            String androidVerison = PhoneUtil.getSystemVersion();
                            endInfo.setAndroidversion(androidVerison);
                            endInfo.setManufact(PhoneUtil.getDeviceBrand());
                            String oprateName = PhoneUtil.getNetWorkOperatorName(context);
                            endInfo.setOprateName(oprateName);
                            APInfoBean apInfo = ApInfoManager.getInstance().getApInfo();

                            connInfo.setRssi(signal);
                            final DriveShowBean result = new DriveShowBean();
                            result.setSelectPos1(showSelected1);
                            result.setSelectPos2(showSelected2);
                            Log.e("DriveLineCharFragment", "run: " + show1 + '\n' + show2 + '\n' + other);
                            result.setFirstView(show1);
                            result.setSecondView(show2);
                            result.setOther(other);
                            result.setType(type);
                            result.setSecondBean(secondBean);
                            result.setLinkSpeed(connInfo.getLinkSpeed());
                            ExcelDataBean dataBean = new ExcelDataBean();
                            dataBean.setChange(isChagne);
                            dataBean.setTime(date);
                            dataBean.setAddress(address);
                            dataBean.setEndInfo(endInfo);
                            dataBean.setApInfo(apInfo);
                            dataBean.setConnInfo(connInfo);
                            dataBean.setSecondBean(secondBean);
                            dataBean.setMainBean(mainBean);
                            Log.e("testTime", "time5");
                            // Stops the tick once the fragment has been detached, before the later
                            // steps that need the activity or its resources.
                            if (getActivity() == null) {
                                return;
                            }
                            int spectrumBefore = WifiUtil.getSpectrumFromFrequency(PingUtil.getFrequencyFromBSSID(bssid, getWifiList()));
                            Log.e("testTime", "time5.0");
                            // The band of the current BSSID comes from its scan-result frequency:
                            // 1 is shown as 2.4G, 2 as 5G, and anything else as the "none" string.
                            if (spectrumBefore == 1) {
                                netGeneration = "2.4G";
                            } else if (spectrumBefore == 2) {
                                netGeneration = "5G";
                            } else {
                                netGeneration = getResources().getString(R.string.acceptance_non);
                            }

                            CapabilitiesUtil capabilitiesUtil = new CapabilitiesUtil();
                            String capabilities = capabilitiesUtil.getSecurity(context);
                            Log.e("testTime", "time6");
                            UploadManager uploadManager = new UploadManager(getActivity());
                            uploadManager.setDataMap("type", "2");
                            String manufact = PhoneUtil.getDeviceBrand();
                            uploadManager.setNetToMap(netGeneration, capabilities);
                            uploadManager.setAddtoMap(oprateName, androidVerison, manufact);
                            uploadManager.setGroupIdToMap(groupId);
                            uploadManager.setProvinceToMap(localCity);


                            uploadManager.setWalkingTestDaTaToMap(dataBean);
                            Log.e("testTime", "time7");
                            dataBean.setDriveShowBean(result);
                            // Waits up to 1 second for room in the queue, then gives up and drops
                            // this sample.
                            wifiQueue.offer(dataBean, 1, TimeUnit.SECONDS);
                        } catch (Exception e1) {
                            AcceptanceLogger.getInstence().log("error", "DriveLineChartFragment", "drivetest error");
                            Log.e("XXXXX", "XXXX" + ":" + e1.getMessage());
                        }

                    }
                }
            }
        };
        executor2.scheduleAtFixedRate(run, 1000, Integer.parseInt(driveTestSpace) * 1000,
            TimeUnit.MILLISECONDS);

    }


    /**
     * @param other 类型
     * @return 值
     */
    private double getOther(int other) {
        // Returns the current value of the selected metric. For the ping types, a failure (-1) or
        // a reply over 1000 ms becomes 1001, which the rest of the class treats as a lost packet.
        // For speeds it returns the last smoothed rate, which may be -1.
        double other1 = 0.0D;
        if (other == 0) {
            other1 = pingManager.getPing();
            if (other1 == -1.0D || other1 > 1000) { // 丢包统计
                other1 = 1001.0D;
            }
        } else if (other == 2) {
            other1 = downRate;
        } else if (other == 3) {
            other1 = upRate;
        } else if (other == 4) {
            other1 = gatewayPingManager.getPing();
            if (other1 == -1.0D || other1 > 1000) { // 丢包统计
                other1 = 1001.0D;
            }
        }
        Log.e("lq", "other--" + other1);
        return other1;
    }

    /**
     * Prefers the "network dropped" toast when no active network is available. Otherwise it shows
     * the "unstable" toast once the start-of-run grace period is over. Either toast clears the
     * flag.
     */
    private void showErrorToast() {
        if (isNeedShowNetworkError && !isNetworkConnected(context)) {
            EasyToast.getInstence().showLong(context, R.string.roam_network_dropped, 2000);
            isNeedShowNetworkError = false;
        } else if (isNeedShowNetworkError && !isStartBegin) {
            EasyToast.getInstence().showLong(context, R.string.acceptance_drive_network_unstable, 2000);
            isNeedShowNetworkError = false;
        }
    }

    /**
     * 检查设备是否联网
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();// 检查网络是否可以使用
            }
        }
        return false;
    }

    /**
     * Called from the stop confirmation, the sample-limit dialog and onDestroy. It shuts down both
     * scheduled tasks and all checkers, and moves buttonStatus to 2.
     */
    private void stopTest() {
        dimissLoadingDialog();
        if (executor != null) {
            executor.shutdown();
        }
        if (executor2 != null) {
            executor2.shutdown();
        }
        if (externalNetworkManager != null) {
            externalNetworkManager.stopCheck();
        }
        // startTest refuses a new run within 3 seconds of this moment.
        stopTime = SystemClock.uptimeMillis();
        LogcatDealManager.getInstance().setNeed(false);
        if (pingManager != null) {
            pingManager.stopTest();
        }
        if (gatewayPingManager != null) {
            gatewayPingManager.stopTest();
        }
        btnConfirm.setText(getResources().getString(R.string.acceptance_re_check));
        buttonStatus = 2;
        // The workbook is closed 2 seconds later on the main-thread looper, not right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CreateXLS.closeBook();
            }
        }, 2000);
        unRegister();
        unregistBroadCastReceiver();
        try {
            // Drains any samples still queued so they do not carry into the next run. Each empty
            // poll waits up to 1 second before the loop ends.
            while (wifiQueue.poll(1, TimeUnit.SECONDS) != null) {
                Log.e("XXXXX", "XXXX : wifiQueue not null");
            }
        } catch (Exception e) {
            Log.e("ly", "poll exception" + e.getMessage());
        }
    }

    /**
     * Copies the display values into a DriveInfo row linked to this run's title. The title row is
     * inserted only once per run, because needSaveTitleFlag is reset in startTest.
     */
    private void saveHistory(DriveShowBean result) {
        DriveInfo info = new DriveInfo();
        info.setOther(result.getOther());
        info.setRssi(result.getSecondBean().getRssi());
        info.setNoise(result.getSecondBean().getNoise());
        info.setRssiNoise(result.getSecondBean().getNoiseRatio());
        info.setResend(result.getSecondBean().getResend());
        info.setSendLost(result.getSecondBean().getSendLost());
        info.setReceiveLost(result.getSecondBean().getRecLost());
        info.setTitle(driveTitle);
        info.setShowFirst(result.getFirstView());
        info.setLinkSpeed(result.getLinkSpeed());
        info.setShowSecond(result.getSecondView());
        info.setDate(result.getDate());
        if (context != null) {
            if (!needSaveTitleFlag) {
                needSaveTitleFlag = true;
                DriveTitleDao titleDao = new DriveTitleDao(context);
                titleDao.add(driveTitle);
            }

            DriveInfoDao infoDao = new DriveInfoDao(context);
            infoDao.add(info);
        }
    }

    /**
     * 配置项保存
     */
    private void saveConfig() {
        // Stores the interval and ping address both in fields, which the scheduled tasks and ping
        // manager use, and in shared preferences for the next launch.
        driveTestSpace = etTestSpace.getText().toString();
        pingAddress = pingWebAddress.getText().toString();
        spUtil.putString(KEY_DRIVE_TEST_SPACE, driveTestSpace);
        spUtil.putString(KEY_DRIVE_TEST_PING_ADDRESS, pingAddress);
    }

    public boolean isStart(){
        return isStartTest;
    }
    /**
     * Marks the run as started before checking the config. If the config is valid it hides the
     * settings panel, and if the last stop was more than 3 seconds ago it resets all run state,
     * builds a new chart, starts the checker for the chosen type, creates the spreadsheet and
     * starts both scheduled tasks.
     */
    private void startTest() {
        secondView.setVisibility(View.VISIBLE);
        firstView.setImageResource(R.mipmap.setting_newucd);
        isStartTest = true;
        if (!isAllFilled()) {// 配置项不为空进行检测
            EasyToast.getInstence().showShort(context, R.string.acceptance_drive_config_not_null);
        } else {
            if (pingManager == null) {
                // The ping manager is created once with the address present at that time. Later
                // runs reuse the same instance.
                pingManager = RoamPingManager.getInstance(pingAddress);
            }
            operateConfigView(false);// 隐藏配置界面
            if (SystemClock.uptimeMillis() - stopTime <= 3 * 1000) {
                EasyToast.getInstence().showShort(context, getResources().getString(R.string.acceptance_drive_restart_wait_toast));
            } else {
                getGroupId();

                externalNetworkManager = new ExternalNetworkManager(getActivity(), mHandler);
                if (mHandler == null || externalNetworkManager == null) {
                    return;
                }

                isStartBegin = true;
                upRate = -1.0;
                downRate = -1.0;
                getResultTime = 0;
                initDataCount();
                register();
                if (gpsService != null) {
                    gpsService.stopLocation();
                    gpsService = null;
                }
                downloadList.clear();
                uploadList.clear();
                type = spUtil.getInt("drive_test_set_type", 2);
                showSelected1 = spUtil.getInt("drive_test_show_1", 0);
                showSelected2 = spUtil.getInt("drive_test_show_2", 1);
                combinedCharView = new CombinedCharViewRoot(context, type, showSelected1, showSelected2);
                String[] titles = getResources().getStringArray(R.array.drive_setting_show_select_title);
                String showSelectedTitle1 = titles[showSelected1];
                String showSelectedTitle2 = titles[showSelected2];
                // Three fixed-value limit lines carry, as labels, the two selected series titles
                // and the title of the main metric with its unit.
                combinedCharView.addLimitLine(getLimitLine(-1000f, showSelectedTitle2, Color.parseColor("#ff6347"), LimitLine.LimitLabelPosition.RIGHT_TOP));
                combinedCharView.addLimitLine(getLimitLine(0f, showSelectedTitle1, Color.parseColor("#ff8c00"), LimitLine.LimitLabelPosition.RIGHT_TOP));
                String title = "";
                if (type == 0) {
                    title = getString(R.string.acceptance_main_ping_test_title) + "(ms)";
                } else if (type == 2) {
                    title = getResources().getString(R.string.acceptance_drive_download) + "(Mbps)";
                } else if (type == 3) {
                    title = getResources().getString(R.string.acceptance_drive_upload) + "(Mbps)";
                } else if (type == 4) {
                    title = getString(R.string.acceptance_gateway_ping) + "(ms)";
                }
                combinedCharView.addLimitLine(getLimitLine(1200f, title, Color.parseColor("#4682B4"), LimitLine.LimitLabelPosition.RIGHT_TOP));
                combinedCharView.restart();

                addView.removeAllViews();
                addView.addView(combinedCharView.getView());
                ApInfoManager.getInstance().startApInfo();
                gatewayPingManager = new GatewayPingManager();
                // Only the checker for the chosen type is started. Download/upload results come
                // back through mHandler to handleMessage.
                if (type == 0) {
                    pingManager.startPing();
                } else if (type == 2) {
                    externalNetworkManager.downloadCheck(needServer, null, "drive");
                } else if (type == 3) {
                    externalNetworkManager.uploadCheck(needServer, null, "drive");
                } else if (type == 4) {
                    gatewayPingManager.startPing();
                }

                mDialog = new LoadingDialog(getActivity(), "", R.style.dialog);
                mDialog.setCancelable(true);
                mDialog.show();
                // Hides the loading dialog and changes the button text after 3 seconds.
                handler.sendEmptyMessageDelayed(dismissDialogValue, 3000);
                buttonStatus = 1;
                needSaveTitleFlag = false;
                // The time stamp names both the spreadsheet and, through initBroadCastReceiver,
                // the status text file, so the two files of one run share a stamp.
                timeFile = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");
                currentPath = getResources().getString(R.string.acceptance_drive_test_new) + timeFile + "@" + getResources().getString(R.string.acceptance_app_name) + ".xls";// 生成时间
                driveTitle = new DriveInfoTitle();
                driveTitle.setSelectType1(showSelected1);
                driveTitle.setSelectType2(showSelected2);
                driveTitle.setType(type);
                driveTitle.setTime(System.currentTimeMillis());
                driveTitle.setExcelTitle(currentPath);
                opetrateButton.setDriveInfoTitle(driveTitle);
                try {
                    CreateXLS.createXLS(context, SAVE_XLS_DIR, currentPath);
                } catch (FileNotFoundException e) {
                    AcceptanceLogger.getInstence().log("debug", "DriveLineCharFragment", "FileNotFoundException");
                } catch (IOException e) {
                    AcceptanceLogger.getInstence().log("debug", "DriveLineCharFragment", "IOException");
                }
                driveTest();
                showDriveTest();
                initBroadCastReceiver();
            }
        }
    }

    private void initDataCount() {
        totalDataCount = 0;
        totalItemValue = 0;
        pingLossCount = 0;
        totalGatewayValue = 0;
        pingGatewayLossCount = 0;
        totalSignalValue = 0;
    }

    /**
     * The BSSID-change receiver is registered with a custom broadcast permission. driveTest reads
     * WifiChangeRecevicer's shared instance to flag roaming in each row.
     */
    private void register() {
        receiver = new WifiChangeRecevicer();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
        WifiChangeRecevicer.getInstance().startReceiver(context);
    }

    private void unRegister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Builds a chart limit line in the given colour with 10-point text. A null or empty label
     * leaves the line without a label.
     */
    public LimitLine getLimitLine(float limit, String label, int color, LimitLine.LimitLabelPosition position) {
        LimitLine line = new LimitLine(limit);
        line.setLineColor(color);
        line.setTextSize(10f);
        if (!TextUtils.isEmpty(label)) {
            line.setLabel(label);
            line.setTextColor(color);
            line.setLabelPosition(position);
        }

        return line;
    }

    /**
     * Updates the SSID label only when Wi-Fi is connected or connecting. Otherwise the previous
     * text stays.
     */
    private void showSSID() {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo infos = mWifiManager.getConnectionInfo();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (wifi) {
            if (infos != null) {
                String ssidNew = infos.getSSID();
                ssid = WifiUtil.initWifiName(ssidNew);
                mTextSSid.setText(ssid);
            }
        }
    }

    /**
     * Validity comes from the flags set by onTextChange, not from re-reading the fields. The
     * config is saved only when both flags are valid.
     */
    private boolean isAllFilled() {
        boolean testSpaceFill = true;
        boolean pingAddressFill = true;
        if (!testSpaceFlag) {
            testSpaceFill = false;
        }

        if (!pingAddressFlag) {
            pingAddressFill = false;
        }

        if (testSpaceFlag && pingAddressFlag) {
            saveConfig();
        }

        return testSpaceFill && pingAddressFill;
    }

    /**
     * Accepts whole numbers from 1 to 10, the interval in seconds. Anything else, including text
     * that does not parse to a number in range, gets a 20 dp warning icon at the right of the
     * field.
     */
    private boolean check1to10(String s, EditText target) {
        int value = ConvertedUtil.stringToInt(s);
        if (value < 1 || value > 10) {
            int iconWidth = DensityUtils.dp2px(context, 20);
            Drawable drawableNotComplete = getResources().getDrawable(R.mipmap.notcomplete);
            drawableNotComplete.setBounds(0, 0, iconWidth, iconWidth);
            target.setCompoundDrawables(null, null, drawableNotComplete, null);
            return false;
        } else {
            target.setCompoundDrawables(null, null, null, null);
            return true;
        }
    }

    private boolean checkAddress(String s, EditText target) {
        if (StringUtils.isEmpty(s)) {
            int iconWidth = DensityUtils.dp2px(context, 20);
            Drawable drawableNotComplete = getResources().getDrawable(R.mipmap.notcomplete);
            drawableNotComplete.setBounds(0, 0, iconWidth, iconWidth);
            target.setCompoundDrawables(null, null, drawableNotComplete, null);
            return false;
        } else {
            target.setCompoundDrawables(null, null, null, null);
            return true;
        }
    }

    /**
     * Called on each edit of either config field. It keeps testSpaceFlag and pingAddressFlag in
     * step with what the user has typed.
     */
    @Override
    public void onTextChange(EditText target, String begin, String newS) {
        int id = target.getId();
        if (id == R.id.config_et_test_space) {
            testSpaceFlag = check1to10(newS, target);
        } else if (id == R.id.ping_web_address) {
            pingAddressFlag = checkAddress(newS, target);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopTest needs btnConfirm and resources, so it runs here along with the rest of the
        // teardown.
        stopTest();
        if (gpsService != null) {
            gpsService.stopLocation();
            gpsService = null;
        }
        if (externalNetworkManager != null) {
            externalNetworkManager.stopCheck();
            externalNetworkManager = null;
        }
        unregistBroadCastReceiver();
        unRegistMyReceiver();
        // Drops any delayed chart updates or dialog messages still pending.
        handler.removeCallbacksAndMessages(null);
        if (ssidExecutor != null) {
            ssidExecutor.shutdownNow();
            ssidExecutor = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.config_item_value) {
            Intent intent = new Intent(context, DriveTestSettings.class);
            startActivity(intent);
        } else if (id == R.id.config_ssid) {
            CommonUtil.setNetworkMethod(context);
        } else if (id == R.id.btn_confirm) {
            if (btnConfirm.getText().equals(getResources().getString(R.string.acceptance_acceptancereport_start))) {
                trendIv.setVisibility(View.VISIBLE);
            }
            // From idle or stopped, a click starts a new run if a server address is known. While
            // running, it asks for confirmation, and confirm with id 2 performs the stop.
            if (buttonStatus == 0 || buttonStatus == 2) {

                type = spUtil.getInt("drive_test_set_type", 2);
                if (TextUtils.isEmpty(needServer)) {
                    CommonTipsDialog dialog = new CommonTipsDialog(context, getResources().getString(R.string.acceptance_drive_server_null),
                        getResources().getString(R.string.acceptance_confirm_button));
                    dialog.show();
                    return;
                } else {
                    startTest();
                }
            } else {
                CommonConfirmDialog dialog = new CommonConfirmDialog(context, getResources().getString(R.string.roam_suspend_test), this, 2);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            // Passes the new state to the host, which happens right after startTest, or while the
            // stop dialog is still open, in which case the state is still 1.
            opetrateButton.setButtonType(buttonStatus);
        } else if (id == R.id.trend_iv) {
            if (!isShowTrend) {
                combinedCharView.showTrendChart(true);
                trendIv.setImageResource(R.mipmap.wifi_status_trend_highlight);
                isShowTrend = true;
            } else {
                combinedCharView.showTrendChart(false);
                trendIv.setImageResource(R.mipmap.wifi_status_trend_normal);
                isShowTrend = false;
            }
        }
    }

    @Override
    public void confirm(int confirmId) {
        // After stopping, opens the result screen for the title of the run that just ended.
        if (confirmId == 2) {
            stopTest();
            Intent intent = new Intent(context, DriveTestResultActivity.class);
            intent.putExtra("drive_test_result_title_id", driveTitle.getId());
            startActivity(intent);
        }
    }

    @Override
    public void cancel(int confirmId) {
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    public void setOpetrateButton(OpetrateButton opetrateButton) {
        this.opetrateButton = opetrateButton;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public interface OpetrateButton {
        void changeFragment(DriveShowBean result);

        void setButtonType(int type);

        void setDriveInfoTitle(DriveInfoTitle title);

    }

    /**
     * Reports the median-style window value from getAvgDSpeed when it is non-zero, else the passed
     * value, rounded to 2 decimals. Example: a window value of 0 and an input of 12.345 gives a
     * downRate of 12.35 (if MathUtils.divide rounds half-up).
     */
    private void showDown(double aTempSpeed) {
        if (getActivity() == null) {
            return;
        }

        double avgspeed = getAvgDSpeed(downloadList);
        aTempSpeed = (avgspeed - 0) < 0.000001 ? aTempSpeed : avgspeed;

        downRate = MathUtils.divide(aTempSpeed, 1, 2);

    }

    private void showUp(double aTempSpeed) {
        if (getActivity() == null) {
            return;
        }

        double avgspeed = getAvgDSpeed(uploadList);
        aTempSpeed = (avgspeed - 0) < 0.000001 ? aTempSpeed : avgspeed;
        upRate = MathUtils.divide(aTempSpeed, 1, 2);

    }


    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            // Code 388 carries a download speed as text. A result below 1 marks the current server
            // as a spare server and clears the located flag, so the next launch looks for a server
            // again.
            case 388:
                if (mHandler == null || manager == null) {
                    return false;
                }
                String downRes = msg.obj.toString();
                try {
                    double downSpeed = Double.parseDouble(downRes);
                    int linkSpeed = 0;
                    if (connInfo != null) {
                        linkSpeed = connInfo.getLinkSpeed();
                    }
                    if (downSpeed < 1) {// 错误服务器，去掉
                        ServerModel serverModel = new ServerModel();
                        serverModel.setUrl(needServer);
                        WlanAcceptanceApplication.getInstance().addSpareServer(needServer, serverModel);
                        WlanAcceptanceApplication.getInstance().setGprsFlag(false);
                    }

                    if (downSpeed >= 0) {
                        if (!(linkSpeed == 0)) {
                            // Speeds are capped at 70% of the link speed. Example: a 144 Mbps link
                            // caps 120 down to 100.8.
                            if (downSpeed >= MathUtils.intToDouble(linkSpeed) * 0.7) {
                                downSpeed = MathUtils.intToDouble(linkSpeed) * 0.7;
                            }
                        }

                        addSpeed(downSpeed, downloadList);
                        // The first sample (previous value 0) is used as is. Later samples are
                        // averaged with the previous one, so 40 then 60 passes 50 to showDown.
                        if (Math.abs(tmpSpeedDown - 0) < 0.000001) {
                            showDown(MathUtils.div((tmpSpeedDown + downSpeed), MathUtils.intToDouble(1)));
                        } else {
                            showDown(MathUtils.div((tmpSpeedDown + downSpeed), MathUtils.intToDouble(2)));
                        }
                        tmpSpeedDown = downSpeed;

                    } else {
                        if (!Double.isNaN(downSpeed) && !(downSpeed < 0)) {
                            break;
                        }

                        // A negative or NaN result resets the rate to -1, which driveTest plots as
                        // 0.
                        downRate = -1.0;
                    }
                } catch (NumberFormatException e) {
                    AcceptanceLogger.getInstence().log("info", "ExternalNetworkFragment", "NumberFormatException");
                }

                break;
            // Code 288 carries an upload speed. Unlike the download case, a result of exactly 0
            // skips the averaging and also leaves upRate unchanged.
            case 288:
                String upRes = msg.obj.toString();
                double upSpeed = Double.parseDouble(upRes);
                int linkSpeed = 0;
                if (connInfo != null) {
                    linkSpeed = connInfo.getLinkSpeed();
                }
                if (upSpeed < 1) {// 错误服务器，去掉
                    ServerModel serverModel = new ServerModel();
                    serverModel.setUrl(needServer);
                    WlanAcceptanceApplication.getInstance().addSpareServer(needServer, serverModel);
                    WlanAcceptanceApplication.getInstance().setGprsFlag(false);
                }

                if (upSpeed > 0) {
                    if (!(linkSpeed == 0)) {
                        if (upSpeed >= MathUtils.intToDouble(linkSpeed) * 0.7) {
                            upSpeed = MathUtils.intToDouble(linkSpeed) * 0.7;
                        }
                    }


                    addSpeed(upSpeed, uploadList);

                    if (Math.abs(tmpSpeedUp - 0) < 0.000001) {
                        showUp(MathUtils.div((tmpSpeedUp + upSpeed), MathUtils.intToDouble(1)));
                    } else {
                        showUp(MathUtils.div((tmpSpeedUp + upSpeed), MathUtils.intToDouble(2)));
                    }
                    tmpSpeedUp = upSpeed;

                } else {
                    if (!Double.isNaN(upSpeed) && !(upSpeed < 0)) {
                        break;
                    }

                    upRate = -1.0;
                }
                break;
            case WHAT_SHOW_TOAST:
                showErrorToast();
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * Adds while the list has 10 or fewer items, so it grows to 11. After that each new value
     * evicts the oldest, keeping 11.
     */
    private void addSpeed(double speed, List<Double> list) {
        if (list.size() <= 10) {
            list.add(speed);
        } else {
            list.remove(0);
            list.add(speed);
        }
    }

    /**
     * With fewer than 10 samples it returns their mean. With 10 or more it keeps only values above
     * a fixed threshold, sorts them, and picks the element at index n/2 (even n) or n/2+1 (odd n).
     * Example: 4 kept values [1,2,3,4] give 3.
     */
    private double getAvgDSpeed(List<Double> list) {
        double avgspeed = 0;
        int size = list.size();
        if (size == 0) {
            avgspeed = 0;
        } else if (size < 10) {
            for (int i = 0; i < size; i++) {
                avgspeed += list.get(i);
            }
            avgspeed /= size;
        } else {
            List<Double> tempList = new ArrayList<Double>(16);
            for (int i = 0; i < size; i++) {
                if (list.get(i) > 0.47348484) {
                    tempList.add(list.get(i));
                }
            }
            Collections.sort(tempList);
            int tempSize = tempList.size();
            if (tempSize == 0) {
                avgspeed = 0;
            } else if (tempSize == 1) {
                avgspeed = tempList.get(0);
            } else {
                if ((tempSize % 2) == 0) {
                    avgspeed = tempList.get(tempSize / 2);
                } else {
                    avgspeed = tempList.get(tempSize / 2 + 1);
                }
            }
        }
        return avgspeed;
    }

    /**
     * Logs Wi-Fi status events for the current run to a text file, creating the file on the first
     * event and appending each later event to it.
     */
    private void initBroadCastReceiver() {
        statusFilePath = SAVE_STATUS_DIR + "WiFiStatus_" + timeFile + "@" + getResources().getString(R.string.acceptance_app_name) + ".txt";
        // Removes any receiver left from an earlier run before registering a new one.
        unregistBroadCastReceiver();
        wiFiStatusBroadcastReiver = new WiFiStatusBroadcastReiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        getActivity().registerReceiver(wiFiStatusBroadcastReiver, filter);
        wiFiStatusBroadcastReiver.setRefreshList(new WiFiStatusBroadcastReiver.refreshListCallback() {
            @Override
            public void sendList(String info) {
                File fStatusFile = new File(statusFilePath);
                if (!fStatusFile.exists()) {
                    FileUtils.newFile(statusFilePath);
                }
                FileUtils.saveLogcat(info, statusFilePath);
            }
        });
    }


    private void unregistBroadCastReceiver() {
        if (wiFiStatusBroadcastReiver != null) {
            getActivity().unregisterReceiver(wiFiStatusBroadcastReiver);
        }
        wiFiStatusBroadcastReiver = null;
    }

    public void setLoaclAddress(String address) {
        loaclAddress = address;
    }

    public void setLocalCity(String localcity) {
        localCity = localcity;
    }

    private List<ScanResult> getWifiList() {
        WifiAutoConnect mWifiAutoConnect = new WifiAutoConnect(context);
        return mWifiAutoConnect.getWifiList();
    }

    private class WifiChangeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without the Wi-Fi state extra (such as RSSI or connectivity changes) read as
            // -1 and, like ENABLED, start an SSID refresh on the single background thread.
            int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
                mTextSSid.setText("");
            } else if (wifistate == WifiManager.WIFI_STATE_ENABLED || wifistate == -1) {
                if (ssidExecutor == null) {
                    ssidExecutor = Executors.newSingleThreadExecutor();
                }
                ssidExecutor.submit(new GetSSID());
            }
        }
    }

    /**
     * Loops until a non-empty SSID is read while Wi-Fi is connected or connecting, then posts the
     * SSID and the current gateway to the config labels on the main thread.
     */
    private final class GetSSID implements Runnable {
        public void run() {
            boolean isGetName = true;
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            while (isGetName) {
                WifiInfo infos = mWifiManager.getConnectionInfo();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

                if (wifi && infos != null) {
                    String ssidNew = infos.getSSID();
                    ssid = WifiUtil.initWifiName(ssidNew);
                    if (!TextUtils.isEmpty(ssid)) {
                        isGetName = false;
                        mHandler.post(new Runnable() {
                            public void run() {
                                mTextSSid.setText(ssid);
                                tvConfigGateway.setText(getGateWay());
                            }
                        });
                    }
                }
            }
        }
    }
}
