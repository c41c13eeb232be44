/*
 * Runs one device-deployment screen. It learns the device's ESN, MAC and type from the controller,
 * from the device itself or through ShellExecuter, and fills a form for uplink mode, VLAN, DNS,
 * TCP message length, tags and map position. It then uploads the record to the controller through
 * EnterInformationPresenter. When the opening toggle is on, it first scans for and joins the
 * device's management SSID, logs into the device with a DeviceLogin that carries the page's
 * WebView, pushes the uplink configuration, logs out, and returns to the original Wi-Fi or to
 * mobile data before uploading. Presenter callbacks, background threads and the auto-connect
 * helper hand control on, often by posting integer codes to three Handlers that run the next step
 * on the main thread. Shared phase flags (firstChangeWifi, secondChangeWifi, thirdChangeWifi,
 * manageQuit, uploadQuit) tell the common Wi-Fi and logout callbacks which step comes next, and
 * tipFlag tells the tip dialog what its buttons do.
 */
package com.huawei.operation.module.opening.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.device.DeviceLogin;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.CheckDeployStatusBean;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerbean.DeviceGroupTag;
import com.huawei.operation.module.controllerbean.DeviceGroupTagListBean;
import com.huawei.operation.module.controllerbean.DeviceMaintenanceBean;
import com.huawei.operation.module.controllerbean.SouthBoundIpBean;
import com.huawei.operation.module.controllerbean.UploadApDataBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.module.controllerservice.presenter.EnterInformationPresenter;
import com.huawei.operation.module.controllerservice.view.IEnterInformationView;
import com.huawei.operation.module.devicebean.DeviceDataBean;
import com.huawei.operation.module.devicebean.DeviceDataRuBean;
import com.huawei.operation.module.devicebean.DeviceDatafirstBean;
import com.huawei.operation.module.devicebean.DeviceDiagnoseBean;
import com.huawei.operation.module.devicebean.DeviceGetRuMacBean;
import com.huawei.operation.module.devicebean.DeviceModifyConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceOpenConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceSaveConfigBean;
import com.huawei.operation.module.devicebean.HandShakeBean;
import com.huawei.operation.module.deviceservice.DeviceUtil;
import com.huawei.operation.module.deviceservice.HandShakeService;
import com.huawei.operation.module.diagnosis.service.impl.IPEditTextChangedListener;
import com.huawei.operation.module.diagnosis.service.impl.TCPEditTextChangedListener;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnect;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnectManager;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;
import com.huawei.operation.module.mine.ui.activity.ModeSwitchActivity;
import com.huawei.operation.module.mine.ui.activity.SingleAcceptActivity;
import com.huawei.operation.module.mine.ui.dialog.EnterInfoEmpttMesDialog;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.mine.ui.dialog.IssuedDialog;
import com.huawei.operation.module.mine.ui.dialog.TipSureDialog;
import com.huawei.operation.module.opening.service.ItagIdSelected;
import com.huawei.operation.module.opening.ui.dialog.ChooseDeviceNameDialog;
import com.huawei.operation.module.opening.ui.dialog.ConnectWifiDialog;
import com.huawei.operation.module.opening.ui.dialog.ErrorDialog;
import com.huawei.operation.module.opening.ui.dialog.ErrorMsgDialog;
import com.huawei.operation.module.opening.ui.dialog.MapViewDialog;
import com.huawei.operation.module.opening.ui.dialog.ModeSwitchDialog;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.module.opening.ui.dialog.WhetherToGetLocation;
import com.huawei.operation.module.opening.ui.view.SavaTagResultDialog;
import com.huawei.operation.module.opening.ui.view.TagListGridViewPopWindows;
import com.huawei.operation.util.commonutil.DialogUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.ProperUtil;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.RequestHelp;
import com.huawei.operation.util.httpclient.RestType;
import com.huawei.operation.util.loginutil.LoginDeviceUtil;
import com.huawei.operation.util.loginutil.ShellExecuter;
import com.huawei.operation.util.loginutil.TimeQueryService;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.statisticsutil.ProhibitCopyPaste;
import com.huawei.operation.util.stringutil.GetApTypeUtil;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.wifiutil.WifiUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Serves as the presenter's view and as the callback target for dialogs, device login, tag
 * selection and Google location. The presenter pulls request beans from getters such as
 * openConfiguration, uploadApData and getSwitchDeviceGroupData, and hands replies back through the
 * deal... methods, which decide the next step.
 */
@SuppressLint("HandlerLeak")
public class EnterInformation extends BaseActivity implements View.OnClickListener, IEnterInformationView,
    IssuedDialog.UploadAPInterFace, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, ConnectWifiDialog.OnSettingDialogInterFace, TipDialog.OnTipDialogInterface,
    LoginDeviceUtil.onLoginDeviceInterface, ErrorMsgDialog.OnErrorDialogInterface, ErrorDialog.IConfirmError,
    ItagIdSelected {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    private TextView infoEnterDev;

    private TextView infoEnterEsn;

    /**
     * Starting value only; setDeviceData replaces it with the type from the controller record or
     * with the type GetApTypeUtil derives from the ESN.
     */
    private String infoDev = "AD-65";

    private TextView infoEnterName;

    private EditText infoEnterPPPoE;

    private EditText infoEnterPw;

    private EditText inforenterIP;

    private EditText inforenterMask_1;

    private EditText inforenterMask_2;

    private EditText inforenterMask_3;

    private EditText inforenterMask_4;

    private EditText inforenterVLAN;

    private EditText infoEnterDNS;

    private EditText prepareDNS;

    private EditText adminVLAN;

    private EditText infoEnterRemark;

    private ToggleButton butOpenConfig;

    private IntentRequestLoadDialog loadingDialog;

    private ConnectWifiDialog wifiDialog;

    private TipDialog tipDialog;

    private IssuedDialog issuedDialog;

    private ErrorMsgDialog errorMsgDialog;

    // 弹框标识
    private int tipFlag;

    /**
     * Request code for the SSID chooser started by loadingHandle code 2; onActivityResult reacts
     * only when it arrives together with RESULT_ACTIVITY.
     */
    private static final int REQUEST_ACTIVITY = 101;

    /**
     * Result code the chooser must return for onActivityResult to read its login state; any other
     * result code is ignored.
     */
    private static final int RESULT_ACTIVITY = 1001;

    private String banName;

    /**
     * Index of the name last picked in ChooseDeviceNameDialog, handed back to the dialog so it
     * opens on the same entry.
     */
    private int namePosition;

    private ShellExecuter shellExecuter;

    private Button mButtonConfirm;

    private LinearLayout mLayoutStep;

    private LinearLayout mLayoutApType;

    private LinearLayout mLayoutApName;

    private RelativeLayout mLayoutOpen;

    private RelativeLayout mLayoutThree;

    private RelativeLayout mLayoutImage;

    private LinearLayout mlayoutFloor;

    private ImageView mApImageView;

    private TextView mTextStep;

    private TextView mTextStepThree;

    private View mViewThree;

    private ImageView mPatternImageView;

    private View mViewBelow;

    private View mViewTop;

    private View mViewButtom;

    private String apType;

    private int reason;

    private float xPoint;

    private float yPoint;

    private String planedPointId;

    private String manageMode;

    private String apMode;

    /**
     * True while quick deployment is on its first step; openConfig clears it, so the next confirm
     * press validates and pushes the configuration instead of starting the SSID search again.
     */
    private boolean quickNext;

    private TextView mTextPattern;

    private EditText mTextDomainName;

    private EditText mTextPort;

    /**
     * Set by initOpenMode when the screen is opened with turnFlag 4; it hides the floor, image and
     * remark parts and routes uploads through quickUploadApData or ModeSwitchActivity.
     */
    private boolean isQuickly;

    private String controllerIp;

    private String controllerPort;

    /**
     * Outcome of the last configuration push, true until a push fails; after logout it picks
     * issuedHandle code 2 or 7, and after upload it picks which issue dialog is shown.
     */
    private boolean uploadConfig;

    /**
     * Set once ESN and MAC have been read from the device; the next quit-login reply then
     * reconnects to the user's network and requests the controller record.
     */
    private boolean manageQuit;

    /**
     * Set by logoutDevice after a push, so that the following quit-login reply posts code 2 or 7
     * instead of reconnecting.
     */
    private boolean uploadQuit;

    private WebView webView;

    private LoginDeviceUtil loginDeviceUtil;

    private IntentFilter filter;

    private TextView cancelLayout;

    /**
     * True until a device login succeeds; while true, openConfigButton searches for the management
     * SSID, afterwards it only reopens the form.
     */
    private boolean firstOpenConfig;

    /**
     * Phase for returning to the user's own network before requesting the device record or
     * uploading; wifiConnectSuccess clears it when the connection is confirmed.
     */
    private boolean firstChangeWifi;

    /**
     * Set while joining the device's management SSID; when neither the first nor the third phase
     * is set, a confirmed connection starts the device login.
     */
    private boolean secondChangeWifi;

    /**
     * Set by the confirm button in opening mode 2, so that the connection back to the user's
     * network ends in an upload.
     */
    private boolean thirdChangeWifi;

    /**
     * True when the controller has no record for the ESN but its type is known; uploads then go
     * through the unregister bean and the tag row is offered.
     */
    private boolean isUnUpload;

    /**
     * Mirrors whether receiver is registered, so unRegister calls unregisterReceiver only once; a
     * second call would throw IllegalArgumentException.
     */
    private boolean isUnRegister;

    /**
     * Counts automatic connection retries shared by wifiHandler, wifiAvailable and searchSuccess;
     * above 3 the manual connect dialog opens and the count restarts from zero.
     */
    private int connectNumber;

    private EnterInformationPresenter presenter;

    /**
     * Tells ConnectWifiDialog whether the target is the management SSID (true) or the user's own
     * network (false).
     */
    private boolean manage;

    /**
     * Whether the phone was on Wi-Fi when the screen opened (in mode 2, whether a wifiname extra
     * was given). When false, Wi-Fi is switched off before controller requests and on exit, so
     * traffic goes over mobile data.
     */
    private boolean isWifi;

    private String wifiName;

    private WifiManager wifiManager;

    private WifiChangeBroadcastReceiver receiver;

    private TextView title;

    private Button mButtonDHCP;

    private Button mButtonPPPOE;

    private Button mButtonIP;

    private LinearLayout mPPPOELayout;

    private LinearLayout configLayout;

    private LinearLayout mOnlineWayLayout;

    private LinearLayout mTrunkLayout;

    /**
     * Uplink mode chosen by the three buttons: "1" DHCP, "2" PPPoE dial-up, "3" static IP. It
     * selects the validation in checkConfigInfo and is sent as the bean type.
     */
    private String onlineFlag;

    private String infoPPPOEName;

    private String infoPPPOEPw;

    private String infoIP;

    private String infoMask;

    private String infoGateway;

    private String infoMajorDNS;

    private String infoPrepareDNS;

    private String infoAdminVLAN;

    private String infoRemark;

    private String infoTcpMessageLength;

    /**
     * Name choices for ChooseDeviceNameDialog; each device-data result inserts its name at index
     * 0.
     */
    private List<String> infoNameList = new ArrayList<>(16);

    private String infoName;

    /**
     * turnFlag from the Intent. initOpenMode maps 4 to quick deployment (then resets it to 0), 0,
     * 9 and 12 to opening mode 1, and 1 and 8 to mode 2.
     */
    private int mFlag;

    /**
     * business_ssid extra; 7 also selects mode 1, but the confirm button and the opening toggle
     * refuse configuration for it.
     */
    private int bFlag;

    /**
     * Session value sent with every device request; onActivityResult and doLoginSuccess replace it
     * with the session of a new login.
     */
    private String token;

    private TextView mFloorInfo;

    private Button mbtnMap = null;

    private LocationRequest locationRequest;

    private GoogleApiClient googleApiClient;

    /**
     * Coordinates set by a saved position, AMap, LocationManager, fused location, the map dialog
     * or setGPSData; they stay 0 until one of these reports.
     */
    private double gisLon;

    private double gisLat;

    private UploadApDataBean mAPInfo;

    /**
     * Set by searchSuccess; it ends getWifiList and keeps searchWifi from reporting a failed
     * search.
     */
    private boolean isSearch;

    /**
     * "1" for the flow that reaches the device through the hw_manage SSID built from its MAC, "2"
     * for the live-network flow; null for other turnFlag values, in which case initView requests
     * nothing.
     */
    private String openingMode;

    private float widthScreen;

    private float heightScreen;

    private WifiAutoConnect mWifiAutoConnect;

    /**
     * Target SSID of the device: in mode 1 "hw_manage_" plus the last four MAC characters, in mode
     * 2 the scanned name that matched connectedBssid.
     */
    private String connectSsid;

    /**
     * Running total of empty scan results in getWifiList; searchWifi cycles Wi-Fi when it equals
     * 8.
     */
    private int count;

    private AMapLocationClient locationClient = null;

    private String esnValue;

    private String macValue;

    private String floorId;

    private UploadApUnregisterBean mAPUnregister;

    private String ruEsn;

    private String ruMac;

    private String selectApType;

    private String floorName;

    private String groupId;

    /**
     * Tags of the device group, filled by dealDeviceGroupTag; while empty, tapping the tag arrow
     * only shows a toast.
     */
    private List<DeviceGroupTag> deviceGropuList = new ArrayList<>();

    private EditText mEditTcpMessageLength;

    private ToggleButton mCheckBoxTcp;

    private LinearLayout mTcpLayout;

    private ImageView tagArrowImage;

    /**
     * True while the tag popup is closed, so the next tap on the arrow opens it.
     */
    private boolean showPingDetail = true;

    private PopupWindow tagPop = null;

    private TagListGridViewPopWindows tagListPop;

    private List<String> tagIdList;

    private WifiAutoConnectManager mWifiAutoConnectManager;

    private boolean isConnectManage;

    private TipSureDialog mTipSureDialog;

    private MapViewDialog mapViewDialog;

    /**
     * When true, tapping the arrow closes the tag popup without checking for unsaved changes.
     */
    private boolean clickSure = false;

    private boolean isExistFloorImage = true;

    /**
     * CLI query type for devices read through the presenter: 1 is the first query, 5 the second,
     * whose reply is parsed for ESN and MAC; dealDeviceBaseInfoByCLI moves it from 1 to 5 and
     * back.
     */
    private int getDeviceBaseInfoType = 1;

    /**
     * Coordinates as the controller stored them; getSwitchDeviceGroupData echoes them unchanged.
     */
    private String gisLatStr;

    private String gisLonStr;

    /**
     * Set when the user asks to search again after a failed scan; a second failed scan then asks
     * the controller for deploy status instead of showing tip 3 again.
     */
    private boolean chechApStatus;

    /**
     * Last value from apIsOnline; when true, the confirm button and the opening toggle lead to the
     * online tip instead of configuration.
     */
    private boolean isApOnline;

    private String deviceId;

    /**
     * Set when the user chose upload only after the SSID was not found; a successful quick upload
     * then shows a success dialog instead of opening ModeSwitchActivity.
     */
    private boolean ssidFlag = false;

    /**
     * Whether the TCP message length override is on; it decides whether the length goes into the
     * configuration beans.
     */
    private boolean isModify;

    /**
     * Value of the SSID extra; mode 2 matches it against scanned names, and dealMac uses its last
     * four characters.
     */
    private String connectedBssid;

    /**
     * Attempts made by setDeviceDataTimeOut; it stops requesting once the count is above 3.
     */
    private int chechEsnNum;

    /**
     * Whether the last confirm press had the opening toggle on; uploadInfoToController changes
     * networks only when it is true.
     */
    private boolean isOpenButton;

    /**
     * Starts true; onDestroy and dealUploadUnregisterResult start TimeQueryService only while it
     * is false.
     */
    private boolean isStartService;

    private Handler loadingHandle = new Handler() {
        // Loading-dialog steps keyed by msg.obj, which must hold an Integer for the cast: 1 shows
        // the search message unless a tip is open, 2 opens the SSID chooser, 3 switches to the
        // connecting message, 4 and 5 show other messages. The no-argument Handler binds to the
        // main thread that builds the activity, so background threads change the dialog by posting
        // here.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = (int) msg.obj;
            switch (i) {
                case 1:
                    if (!tipDialog.isShowing()) {
                        loadingDialog.show();
                        loadingDialog.setShowMessage(GetRes.getString(R.string.wlan_search_wifi));
                    }
                    break;
                case 2:
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Code 2 is posted only for an AD device in mode 1 before the first login; the
                    // chooser's answer returns through onActivityResult.
                    Intent intent = new Intent(EnterInformation.this, ChooseCenterSSIDActivity.class);
                    intent.putExtra("choosessid", "center");
                    intent.putExtra("deviceesn", esnValue);
                    startActivityForResult(intent, REQUEST_ACTIVITY);
                    break;
                case 3:
                    loadingDialog.setShowMessage(GetRes.getString(R.string.wlan_connecting_wifi));
                    break;
                case 4:
                    loadingDialog.show();
                    loadingDialog.setShowMessage(GetRes.getString(R.string.wlan_add_device));
                    break;
                case 5:
                    loadingDialog.show();
                    loadingDialog.setShowMessage("");
                    break;
                default:
                    break;
            }
        };
    };

    private Handler issuedHandle = new Handler() {
        // Main-thread dispatcher for the configuration and upload flow, keyed by msg.obj: 1, 5 and
        // 17 show the issue dialog and push; 2 and 7 report push success or failure; 6 uploads
        // without pushing; 9, 10, 11 and 15 drive the tip dialog; 3 updates the ESN text; 4 asks
        // to log in again; 8 shows the no-data dialog; 12 finishes login.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = (int) msg.obj;
            switch (i) {
                case 1:
                case 5:
                    issuedDialog.show();
                    issuedDialog.setRelationStatus(true);
                    issuedConfig();
                    break;
                case 2:
                    issuedDialog.setGetConfigInfoStatus(true);
                    // Code 2: the push worked, so the current profile is saved on the device under
                    // the session token before the data goes to the controller.
                    presenter.saveCurrentProfile(token);
                    uploadInfoToController();
                    break;
                case 3:
                    infoEnterEsn.setText(" " + esnValue);
                    break;
                case 4:
                    reloginDialogs();
                    break;
                case 6:
                    uploadInfoToController();
                    break;
                case 7:
                    // The first code 7 retries once. It flips isFirstIssuedConfig, reconnects to
                    // the management SSID if the phone has left it, and pushes again only if a
                    // fresh read shows that SSID. isFirstIssuedConfig is not set back, so any
                    // later code 7 records the failure and uploads the data anyway.
                    if (EnterInformation.this.isFirstIssuedConfig) {
                        LOGGER.log("info", EnterInformation.class.getName(), "The first configuration fails");
                        EnterInformation.this.isFirstIssuedConfig = !EnterInformation.this.isFirstIssuedConfig;
                        String currentSSID = null;
                        WifiInfo infos = wifiManager.getConnectionInfo();
                        if (infos != null) {
                            currentSSID = WifiUtil.initWifiName(infos.getSSID());
                        }
                        if (StringUtils.isEmpty(currentSSID) || !connectSsid.equals(currentSSID)) {
                            isConnectManage = true;
                            mWifiAutoConnectManager.connect(connectSsid, "hw_manage", 3, true);// 连接网络
                        } else {
                            // 处理在主线程中可能已经成功激活连接的wifi
                            wifiAvailable();
                        }
                        LOGGER.log("info", EnterInformation.class.getName(), "expect SSID: " + connectSsid);
                        // 再次校检，SSID是否是所需要
                        String currentSSIDtwo = null;
                        WifiInfo infostwo = wifiManager.getConnectionInfo();
                        if (infostwo != null) {
                            currentSSIDtwo = WifiUtil.initWifiName(infostwo.getSSID());
                        }
                        if (StringUtils.isEmpty(currentSSIDtwo) || !connectSsid.equals(currentSSIDtwo)) {
                            LOGGER.log("info", EnterInformation.class.getName(),
                                "The second connect fails!!  SSID: " + currentSSIDtwo);
                        } else {
                            LOGGER.log("info", EnterInformation.class.getName(),
                                "The second connect success!!  SSID: " + currentSSIDtwo);
                            // 只有第二次检测成功才下发
                            issuedConfig();
                        }
                    } else {
                        LOGGER.log("info", EnterInformation.class.getName(), "The second configuration fails");
                        // The error text goes to the dialog and is then cleared, so a later
                        // failure does not show a stale message.
                        issuedDialog.setGetConfigInfoStatus(false);
                        issuedDialog.setUploadErrorMsg(uploadErrorMsg);
                        uploadErrorMsg = null;
                        uploadInfoToController();
                    }
                    break;
                case 8:
                    openEmpttDialog();
                    break;
                case 9:
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Code 9 means the management SSID was not found; tip 3 lets the user search
                    // again with the status check armed (confirm) or upload without configuring
                    // (cancel).
                    tipDialog.show();
                    tipFlag = 3;
                    tipDialog.setShowMessage(R.string.wlan_enterinfomation_cloud_ap);
                    tipDialog.setTextConfirm(getString(R.string.search_again));
                    tipDialog.setTextCancle(getString(R.string.upload_only));
                    break;
                case 10:
                    // Code 10 restarts the search through openConfigButton; doTipConfirm has
                    // already set chechApStatus before posting it.
                    if (tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                        loadingDialog.setShowMessage(GetRes.getString(R.string.wlan_search_wifi));
                    }
                    openConfigButton();
                    break;
                case 11:
                    butOpenConfig.setChecked(false);
                    closeConfig();
                    tipDialog.dismiss();
                    break;
                case 12:// loginSuccess
                    loginSuccess();
                    break;
                // Code 15 means the AP is already online; the tip's confirm goes to
                // SingleAcceptActivity only in quick mode, otherwise it just closes the tip.
                case 15:// 弹出tip框，出错或提示前往修改界面
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    tipDialog.show();
                    tipFlag = 5;
                    if (isQuickly) {
                        tipDialog.setShowMessage(R.string.wlan_tip_ap_online_isquick);
                    } else {
                        tipDialog.setShowMessage(R.string.wlan_tip_ap_online);
                    }
                    break;
                case 17:
                    issuedDialog.show();
                    issuedDialog.setRelationStatus(true);
                    issuedConfig();
                    break;
                default:
                    break;
            }
        };
    };

    // 自动连接wifi结果回调，失败时重试，超过次数后提示手动连接
    private Handler wifiHandler = new Handler() {
        // what 30 is treated as a connection to verify in wifiAvailable; what 50 as a failed
        // attempt, retried against the management SSID when isConnectManage is set and the user's
        // network otherwise. From a count of 0, four retries run (0 to 3 become 1 to 4), and the
        // next failure opens the manual dialog and resets the count.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 30) {
                wifiAvailable();
            } else if (msg.what == 50) {
                if (connectNumber > 3) {
                    if (!wifiDialog.isShowing()) {
                        wifiDialog.show();
                        wifiDialog.setConnect(manage);
                    }
                    connectNumber = 0;
                } else {
                    connectNumber++;
                    if (isConnectManage) {
                        mWifiAutoConnectManager.connect(connectSsid, null, 0, false);
                    } else {
                        mWifiAutoConnectManager.connect(wifiName, null, 0, false);
                    }
                }
            }
        };
    };

    /**
     * Set when the user logs in again after the device session ended; doLoginSuccess then posts
     * code 5, which pushes the configuration, instead of code 12.
     */
    private boolean isLogoutLogin;

    private LinearLayout infoEnterNameLayout;

    /**
     * Failure text from uploadConfigSuccess, shown by code 7 when the retry also fails.
     */
    private String uploadErrorMsg;

    /**
     * True until the first failed push; code 7 flips it and nothing sets it back, so at most one
     * automatic retry happens per screen.
     */
    private boolean isFirstIssuedConfig = true;

    /**
     * Oncreat方法
     * 
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_information);
        // Pan mode moves the window so the focused field stays above the keyboard without resizing
        // the long form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 查找控件
        findView();
        // 初始化
        init();
        // 初始化控件
        initView();
        // 添加监听
        addListener();
    }

    /**
     * Besides binding views, sets DHCP as the starting uplink mode with matching button styles,
     * moves focus to the device type text away from the input fields, blocks copy and paste on the
     * PPPoE password, and hides the map button when a saved position is in use.
     */
    private void findView() {
        mLayoutStep = (LinearLayout)findViewById(R.id.ll_quick_top);
        mLayoutApType = (LinearLayout)findViewById(R.id.ll_ap_type);
        mLayoutApName = (LinearLayout)findViewById(R.id.ll_ap_name);
        mLayoutOpen = (RelativeLayout)findViewById(R.id.rl_open_config);
        mTextStep = (TextView)findViewById(R.id.tv_quick_step_tip);
        mLayoutThree = (RelativeLayout)findViewById(R.id.rl_step_three);
        mTextStepThree = (TextView)findViewById(R.id.tv_step_three);
        mViewThree = findViewById(R.id.view_step_three);
        mViewBelow = findViewById(R.id.view_below);
        mViewTop = findViewById(R.id.view_top);
        mViewButtom = findViewById(R.id.view_quick_buttom);
        mLayoutImage = (RelativeLayout)findViewById(R.id.rl_img_layout);
        mlayoutFloor = (LinearLayout)findViewById(R.id.ll_floor_ban);
        webView = (WebView)findViewById(R.id.webview_main);
        cancelLayout = (TextView)findViewById(R.id.title_bar_back);
        infoEnterEsn = (TextView)findViewById(R.id.ed_infoenter_esn);
        infoEnterDev = (TextView)findViewById(R.id.ed_infoenter_device);
        infoEnterName = (TextView)findViewById(R.id.ed_infoenter_name);
        infoEnterNameLayout = (LinearLayout)findViewById(R.id.name_layout);
        infoEnterRemark = (EditText)findViewById(R.id.ed_infoenter_remark);
        butOpenConfig = (ToggleButton)findViewById(R.id.btn_open);
        inforenterIP = (EditText)findViewById(R.id.ed_inforenter_staticip);
        inforenterMask_1 = (EditText)findViewById(R.id.ed_inforenter_mask_1);
        inforenterMask_2 = (EditText)findViewById(R.id.ed_inforenter_mask_2);
        inforenterMask_3 = (EditText)findViewById(R.id.ed_inforenter_mask_3);
        inforenterMask_4 = (EditText)findViewById(R.id.ed_inforenter_mask_4);
        inforenterVLAN = (EditText)findViewById(R.id.ed_inforenter_vlan);
        infoEnterPPPoE = (EditText)findViewById(R.id.ed_infoenter_pppoename);
        infoEnterPw = (EditText)findViewById(R.id.ed_infoenter_pppoepw);
        infoEnterDNS = (EditText)findViewById(R.id.ed_infoenter_maindns);
        prepareDNS = (EditText)findViewById(R.id.ed_infoenter_preparedns);
        adminVLAN = (EditText)findViewById(R.id.admin_vlan);
        mButtonDHCP = (Button)findViewById(R.id.btn_dhcp);
        mButtonPPPOE = (Button)findViewById(R.id.btn_pppoeDialog);
        mButtonIP = (Button)findViewById(R.id.btn_staticIpAddress);
        mOnlineWayLayout = (LinearLayout)findViewById(R.id.online_way_layout);
        mPPPOELayout = (LinearLayout)findViewById(R.id.pppoe_input_layout);
        configLayout = (LinearLayout)findViewById(R.id.manual_configuration);
        mTrunkLayout = (LinearLayout)findViewById(R.id.open_config_input_layout);
        mButtonConfirm = (Button)findViewById(R.id.btn_confirm);
        mFloorInfo = (TextView)findViewById(R.id.ed_floor_info);
        title = (TextView)findViewById(R.id.titlebar_txt_title);
        mbtnMap = (Button)findViewById(R.id.btnMap);
        mPatternImageView = (ImageView)findViewById(R.id.ap_pattern_imageview);
        mTextPattern = (TextView)findViewById(R.id.ap_pattern);
        mTextDomainName = (EditText)findViewById(R.id.ap_pattern_domain_name);
        mTextPort = (EditText)findViewById(R.id.ap_pattern_port);
        mApImageView = (ImageView)findViewById(R.id.imageview_infoenter_ap);
        infoEnterPw.setTypeface(Typeface.SANS_SERIF);
        title.setText(R.string.wlan_information_in);
        mEditTcpMessageLength = (EditText)findViewById(R.id.tcp_lengthstr);
        mEditTcpMessageLength.setEnabled(false);
        mCheckBoxTcp = (ToggleButton)findViewById(R.id.tcp_isused);
        mTcpLayout = (LinearLayout)findViewById(R.id.tcp_layout);
        tagArrowImage = (ImageView)findViewById(R.id.device_tag_arrow);
        mButtonDHCP.setBackgroundResource(R.drawable.button_style_temp2);
        mButtonDHCP.setTextColor(GetRes.getColor(R.color.mBackground_blue, getApplicationContext()));
        mButtonPPPOE.setBackgroundResource(R.drawable.button_style_ping);
        mButtonPPPOE.setTextColor(GetRes.getColor(R.color.lightgray, getApplicationContext()));
        mButtonIP.setBackgroundResource(R.drawable.button_style_ping);
        mButtonIP.setTextColor(GetRes.getColor(R.color.lightgray, getApplicationContext()));
        onlineFlag = "1";
        tagArrowImage.setOnClickListener(this);
        infoEnterDev.setFocusable(true);
        infoEnterDev.setFocusableInTouchMode(true);
        infoEnterDev.requestFocus();
        infoEnterDev.requestFocusFromTouch();
        ProhibitCopyPaste.setCustomSelectionActionModeCallback(infoEnterPw);
        if (DataManager.getInstance().isUseSavedPosition()) {
            mbtnMap.setVisibility(View.GONE);
        }
        TextView textView = (TextView)findViewById(R.id.deviceType);
        if ("LSW".equals(DataManager.getInstance().getGroupType())) {
            // 设备类型:LSW不显示配置
            mLayoutOpen.setVisibility(View.GONE);
            textView.setText("LSW");
        }
    }

    /**
     * Order matters: initDialog must precede initOpenMode, which calls issuedDialog.setFlag;
     * initWifi sets isWifi before initOpenMode may override it; initData reads the Intent extras
     * that initOpenMode then interprets.
     */
    private void init() {
        initDefault();
        initDialog();
        initWifi();
        initPresenter();
        initData();
        initOpenMode();
    }

    /**
     * Puts every flow flag into its starting state: no Wi-Fi phase active, configuration treated
     * as successful until a push fails, and no retries counted.
     */
    private void initDefault() {
        quickNext = true;
        isQuickly = false;
        firstOpenConfig = true;
        uploadConfig = true;
        manageQuit = false;
        firstChangeWifi = false;
        secondChangeWifi = false;
        thirdChangeWifi = false;
        isUnUpload = false;
        isUnRegister = false;
        isSearch = false;
        manage = false;
        chechApStatus = false;
        isApOnline = false;
        chechEsnNum = 0;
        tipFlag = 0;
        uploadQuit = false;
        isLogoutLogin = false;
        isStartService = true;
    }

    /**
     * Turns mFlag and bFlag into openingMode. turnFlag 4 means quick deployment and is then
     * treated as 0, so the mode-1 branch runs for it too.
     */
    private void initOpenMode() {
        if (mFlag == 4) {
            // 快速开局
            isQuickly = true;
            mFlag = 0;
            title.setText(R.string.wlan_quikd_deploy);
        }
        issuedDialog.setFlag(mFlag);
        if (mFlag == 0 || mFlag == 12 || bFlag == 7 || mFlag == 9) {
            // 开局业务
            openingMode = "1";
            if (isWifi) {
                initWifiInfo();
            }
            // Example: extra_mac "AABBCCDDEEFF" becomes "aabbccddeeff" and connectSsid
            // "hw_manage_eeff". Without a MAC no SSID is set, and openConfigButton later shows the
            // empty-MAC tip.
            if (macValue != null) {
                macValue = macValue.toLowerCase(Locale.US);
                int length = macValue.length();
                connectSsid = "hw_manage_" + macValue.substring(length - 4, length);
            } else {
                LOGGER.log("debug", EnterInformation.class.getName(), "The mac value is null,so the ssid mabye null too.");
            }
        } else if (mFlag == 1 || mFlag == 8) {
            // 现网开局
            openingMode = "2";
            // In mode 2, the network to return to comes from the wifiname extra, and its presence
            // decides isWifi instead of the live connection check.
            if (getIntent() != null) {
                wifiName = getIntent().getStringExtra("wifiname");
            }
            if (!StringUtils.isEmpty(wifiName)) {
                isWifi = true;
            } else {
                isWifi = false;
            }
        }
    }

    /**
     * Copies the launch extras into fields. The getIntExtra defaults make a missing turnFlag 0
     * (mode 1), business_ssid 0 and reason 6. The group id from preferences is compared with the
     * device's group in setDeviceData.
     */
    private void initData() {
        mAPInfo = new UploadApDataBean();
        mAPUnregister = new UploadApUnregisterBean();
        tagIdList = new ArrayList<>(10);
        Intent intent = getIntent();
        ruMac = intent.getStringExtra("rumac");
        apType = intent.getStringExtra("login_ap_type");
        mFlag = intent.getIntExtra("turnFlag", 0);
        bFlag = intent.getIntExtra("business_ssid", 0);
        reason = intent.getIntExtra("reson_information_ap", 6);
        esnValue = intent.getStringExtra("extra_esn");
        macValue = intent.getStringExtra("extra_mac");
        Log.e("dbg", "EnterInformation:" + macValue);
        selectApType = intent.getStringExtra("aptype");
        xPoint = intent.getFloatExtra("apPointx", 0);
        yPoint = intent.getFloatExtra("apPointy", 0);
        // 获取token
        token = intent.getStringExtra("sessionvalue");
        // 获取拓扑图id
        planedPointId = getIntent().getStringExtra("planid");
        banName = getIntent().getStringExtra("banname");
        manageMode = getIntent().getStringExtra("mode");
        // 获取楼层id
        floorId = getIntent().getStringExtra("floorId");
        floorName = getIntent().getStringExtra("floorname");
        connectedBssid = intent.getStringExtra("SSID");
        // 获取设备组id
        groupId =
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                "device_group_id", "");
        mFloorInfo.setText(banName + " " + floorName);
    }

    /**
     * Registers this activity as the login helper's callback and as the presenter's view; both
     * report back through the interface methods further down.
     */
    private void initPresenter() {
        loginDeviceUtil = new LoginDeviceUtil(this);
        loginDeviceUtil.setConfigInterface(this);
        presenter = new EnterInformationPresenter(this);
    }

    /**
     * WifiAutoConnectManager posts its connection results to wifiHandler. isWifi records whether
     * the phone was on Wi-Fi at entry, which later decides between reconnecting and switching
     * Wi-Fi off.
     */
    private void initWifi() {
        mWifiAutoConnect = new WifiAutoConnect(this);
        wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiAutoConnectManager = new WifiAutoConnectManager(wifiManager, wifiHandler, this);
        // 判断是否连接Wifi
        isWifi = WifiUtil.isOrNotWifi();
    }

    private void initDialog() {
        // 开局提示弹窗
        tipDialog = new TipDialog(this, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setTipInterface(this);
        // 连接指定连接wifi弹窗
        wifiDialog = new ConnectWifiDialog(this, R.style.dialog);
        wifiDialog.setCanceledOnTouchOutside(false);
        wifiDialog.setInterface(this);
        // 加载对话框
        loadingDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // 显示配置信息下发成功与否弹窗
        issuedDialog = new IssuedDialog(this, R.style.dialog);
        issuedDialog.setCanceledOnTouchOutside(false);
        errorMsgDialog = new ErrorMsgDialog(this, R.style.dialog);
        errorMsgDialog.setErrorDialogInterface(this);
    }

    /**
     * Stores the current SSID, normalized by WifiUtil.initWifiName, as the network the flow
     * returns to.
     */
    private void initWifiInfo() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiName = WifiUtil.initWifiName(wifiInfo.getSSID());// 获取连接的wifi
    }

    /**
     * Shows the loading dialog, then starts fetching device data for the current openingMode; the
     * loading dialog is closed or replaced by whichever callback or message answers.
     */
    private void initView() {
        // 快捷开局显示
        if (isQuickly) {
            // 隐藏天花板图，楼层选项，快速开局，新增图
            mLayoutImage.setVisibility(View.GONE);
            mlayoutFloor.setVisibility(View.GONE);
            mLayoutOpen.setVisibility(View.GONE);
            mViewBelow.setVisibility(View.GONE);
            mButtonConfirm.setText(R.string.wlan_inforenter_next);
            LinearLayout informationRemar = (LinearLayout)findViewById(R.id.enterinfo_remark);
            if (isQuickly) {
                informationRemar.setVisibility(View.GONE);
            }
        } else {
            mLayoutStep.setVisibility(View.GONE);
            mViewButtom.setVisibility(View.GONE);
        }
        loadingDialog.show();
        loadingDialog.setShowMessage(GetRes.getString(R.string.wlan_requst_device_message));
        // Mode 1 already has the ESN from the Intent, so it asks the controller for the record. On
        // versions other than V300R002C00, a device without ESN is first moved by
        // switchDeviceGroup, whose "0" reply in dealSwitchDeviceGroupResult then requests the
        // record.
        if ("1".equals(openingMode)) {
            infoEnterEsn.setText(" " + esnValue);
            // 请求设备信息
            if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
                presenter.getDeviceData();
            } else {
                if (DataManager.getInstance().isNotHaveEsn()) {
                    deviceId = DataManager.getInstance().getDeviceId();
                    presenter.switchDeviceGroup();
                } else {
                    presenter.getDeviceData();
                }
            }
        } else if ("2".equals(openingMode)) {
            if (manageMode != null) {
                // manageMode "1" reads the cloud AP through presenter calls in initCloudAp; "2"
                // reads it with ShellExecuter on a background thread.
                if ("1".equals(manageMode)) {
                    initCloudAp();
                } else if ("2".equals(manageMode)) {
                    // 长时间获取AP数据提醒
                    EasyToast.getInstence().showShort(this, R.string.wlan_getinfo_long_time);
                    // 现网开局
                    new Thread() {
                        // Runs off the main thread, which also carries the fixed 2-second pause
                        // between reading the AP info and parsing ESN and MAC from it.
                        public void run() {
                            shellExecuter =
                                new ShellExecuter(EnterInformation.this, ProperUtil.getProperties(EnterInformation.this,
                                    "username"), ProperUtil.getProperties(EnterInformation.this, "default"));
                            String deviceEsn;
                            LOGGER.log("info", "-dev-log-", "dev---selectApType=" + selectApType);
                            LOGGER.log("info", "-dev-log-", "dev---apType=" + apType);
                            LOGGER.log("info", "-dev-log-", "dev---connectedBssid=" + connectedBssid);
                            // An RU behind an AD is addressed through connectedBssid; the call
                            // with true supplies the ESN and the call with false the MAC.
                            if ("ru".equals(selectApType) && "ad".equals(apType)) {
                                LOGGER.log("info", "-dev-log-", "dev---getRuEsnOrMac=true");
                                deviceEsn = shellExecuter.getRuEsnOrMac(connectedBssid, true);
                                LOGGER.log("info", "-dev-log-", "dev---getRuEsnOrMac=false");
                                macValue = shellExecuter.getRuEsnOrMac(connectedBssid, false);
                            } else {
                                String apInfo = shellExecuter.getApInfo();
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    LOGGER.log("debug", EnterInformation.class.getName(), "thread sleep error");
                                }
                                deviceEsn = shellExecuter.getEsn(apInfo);
                                macValue = shellExecuter.getMac(apInfo);
                            }
                            LOGGER.log("info", "-dev-log-", "dev---deviceEsn=" + deviceEsn);
                            LOGGER.log("info", "-dev-log-", "dev---macValue=" + macValue);
                            // checkEsn runs here on this background thread and updates the ESN
                            // text through issuedHandle code 3; an empty ESN posts code 8 for the
                            // no-data dialog.
                            if (!StringUtils.isEmpty(deviceEsn)) {
                                checkEsn(deviceEsn);
                            } else {
                                Message message = new Message();
                                message.obj = 8;
                                issuedHandle.sendMessage(message);
                            }
                        };
                    }.start();
                }
            }
        }
    }

    /**
     * For an RU behind an AD, a known RU MAC goes straight to getRuEsnByMac; otherwise
     * deviceGetRuMac fetches it first and dealDeviceGetRuMacResult continues. Other devices start
     * the two-step CLI read at type 1, continued in dealDeviceBaseInfoByCLI. dealRuDataResult and
     * dealDeviceBaseInfoByCLI both end in quitLogin with manageQuit set.
     */
    private void initCloudAp() {
        LOGGER.log("info", "-dev-log-", "dev---enter-selectApType=" + selectApType);
        LOGGER.log("info", "-dev-log-", "dev---enter-apType=" + apType);
        LOGGER.log("info", "-dev-log-", "dev---enter-ruMac=" + ruMac);
        if (!StringUtils.isEmpty(selectApType) && !StringUtils.isEmpty(apType)
            && "ru".equals(selectApType) && "ad".equals(apType)) {
            if (!StringUtils.isEmpty(ruMac)) {
                LOGGER.log("info", "-dev-log-", "dev---enter-1");
                macValue = ruMac;
                // 根据RU的MAC获取ESN
                presenter.getRuEsnByMac(token);
            } else {
                LOGGER.log("info", "-dev-log-", "dev---enter-2");
                presenter.deviceGetRuMac(token);
            }
        } else {
            LOGGER.log("info", "-dev-log-", "dev---enter-3");
            getDeviceBaseInfoType = 1;
            presenter.getDeviceBaseInfoByCLI(token);
        }
    }

    /**
     * 添加监听
     */
    private void addListener() {
        // This activity is the one click handler for every control; onClick switches on the view
        // id.
        infoEnterNameLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        butOpenConfig.setOnClickListener(this);
        mButtonDHCP.setOnClickListener(this);
        mButtonPPPOE.setOnClickListener(this);
        mButtonIP.setOnClickListener(this);
        mButtonConfirm.setOnClickListener(this);
        mbtnMap.setOnClickListener(this);
        mCheckBoxTcp.setOnClickListener(this);
        if (isModify) {
            mEditTcpMessageLength.setOnClickListener(this);
        }
    }

    /**
     * 点击事件处理
     * 
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Input watchers for the address, mask, gateway, DNS and TCP length fields are attached
        // here at click time; the four mask parts pass true to IPEditTextChangedListener and the
        // other fields false.
        inforenterIP.addTextChangedListener(new IPEditTextChangedListener(inforenterIP, this, false));
        inforenterMask_1.addTextChangedListener(new IPEditTextChangedListener(inforenterMask_1, this, true));
        inforenterMask_2.addTextChangedListener(new IPEditTextChangedListener(inforenterMask_2, this, true));
        inforenterMask_3.addTextChangedListener(new IPEditTextChangedListener(inforenterMask_3, this, true));
        inforenterMask_4.addTextChangedListener(new IPEditTextChangedListener(inforenterMask_4, this, true));
        inforenterVLAN.addTextChangedListener(new IPEditTextChangedListener(inforenterVLAN, this, false));
        infoEnterDNS.addTextChangedListener(new IPEditTextChangedListener(infoEnterDNS, this, false));
        prepareDNS.addTextChangedListener(new IPEditTextChangedListener(prepareDNS, this, false));
        mEditTcpMessageLength.addTextChangedListener(new TCPEditTextChangedListener(mEditTcpMessageLength, this));
        switch (v.getId()) {
            case R.id.btn_confirm:
                // First quick step. An online AP skips to acceptance. A business SSID (bFlag 7) or
                // a type text holding both R and D, such as "RD-10", is refused. Otherwise Wi-Fi
                // is switched on if needed and openConfigButton starts the search.
                if (isQuickly && quickNext) {
                    // 是第一步
                    if (isApOnline) {
                        // 设备在线
                        Intent intent = new Intent(EnterInformation.this, SingleAcceptActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (bFlag == 7) {
                            EasyToast.getInstence().showShort(EnterInformation.this,
                                R.string.wlan_no_allow_business_open);
                            butOpenConfig.setChecked(false);
                        } else if (infoEnterDev.getText().toString().contains("R")
                            && infoEnterDev.getText().toString().contains("D")) {
                            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_ru_upload);
                            butOpenConfig.setChecked(false);
                        } else {
                            if (!loadingDialog.isShowing()) {
                                Message message = new Message();
                                message.obj = 1;
                                loadingHandle.sendMessage(message);
                            }
                            if (!isWifi && !wifiManager.isWifiEnabled()) {
                                EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_open);
                                wifiManager.setWifiEnabled(true);
                            }
                            openConfigButton();
                        }
                    }
                } else {
                    // 按钮情况判断是否执行上传操作
                    if (butOpenConfig.isChecked()) {
                        // 打开开通按钮，即进行数据校验，再上传
                        isOpenButton = true;
                        // checkConfigInfo returns true when a field is invalid, after its own
                        // toast, so only valid input continues. The phase flag set next makes the
                        // later return to the user's network end in an upload: firstChangeWifi in
                        // mode 1, thirdChangeWifi in mode 2.
                        if (!checkConfigInfo()) {
                            issuedDialog.setConfigFlag(true);
                            if ("1".equals(openingMode)) {
                                firstChangeWifi = true;
                            } else if ("2".equals(openingMode)) {
                                thirdChangeWifi = true;
                            }
                            // apMode comes from the device login: "2" asks the user to confirm in
                            // ModeSwitchDialog before pushing, "1" pushes at once through code 17.
                            if ("2".equals(apMode)) {
                                ModeSwitchDialog modeSwitchDialog = new ModeSwitchDialog(this, R.style.dialog);
                                modeSwitchDialog.show();
                            }
                            if ("1".equals(apMode)) {
                                Message message = new Message();
                                message.obj = 17;
                                issuedHandle.sendMessage(message);
                            }
                        }
                    } else {
                        // 关闭开通按钮，不校验，直接上传
                        isOpenButton = false;
                        loadingDialog.show();
                        loadingDialog.setShowMessage("");
                        Message message = new Message();
                        message.obj = 6;
                        issuedHandle.sendMessage(message);
                    }
                }
                break;
            case R.id.name_layout:
                if (!isQuickly) {
                    ChooseDeviceNameDialog devicenamedialog = new ChooseDeviceNameDialog(this, infoNameList, namePosition);
                    devicenamedialog.show();
                }
                break;
            case R.id.device_tag_arrow:
                // Opening the popup needs a non-empty tag list from the controller. The popup is
                // built on the first tap and reused. Closing it compares the selection with the
                // saved one, and a change opens SavaTagResultDialog instead of closing.
                if (deviceGropuList.isEmpty()) {
                    EasyToast.getInstence().showShort(EnterInformation.this,
                        GetRes.getString(R.string.wlan_tag_list_isempty));
                } else {
                    if (tagListPop == null) {
                        tagListPop = new TagListGridViewPopWindows(EnterInformation.this, deviceGropuList, this);
                        tagPop = tagListPop.initView();
                    }
                    LinearLayout tagLinear = (LinearLayout)findViewById(R.id.device_tag);
                    if (showPingDetail) {
                        tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, this));
                        tagListPop.show(tagLinear);
                        showPingDetail = false;
                    } else {
                        if (!clickSure) {
                            if (!tagListPop.isSameTagList()) {
                                SavaTagResultDialog resultDialog = new SavaTagResultDialog(EnterInformation.this, tagListPop);
                                resultDialog.show();
                            } else {
                                tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
                                tagPop.dismiss();
                                showPingDetail = true;
                            }
                        } else {
                            tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
                            tagPop.dismiss();
                            showPingDetail = true;
                        }
                    }
                }
                break;
            case R.id.btnMap:
                // map_key 0 selects Google maps, which needs Play services, and 1 selects AMap,
                // matching initLocation. The dialog opens at the current coordinates.
                int mapType =
                    SharedPreferencesUtil.getInstance(this, "share_data")
                        .getInt("map_key", 0);
                if (mapType == 0
                    && GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
                    EasyToast.getInstence().showShort(this, GetRes.getString(R.string.wlan_no_googleplayservice));
                } else {
                    mapViewDialog = new MapViewDialog(this, R.style.dialog_map);
                    mapViewDialog.setCanceledOnTouchOutside(false);
                    mapViewDialog.setGisLat(gisLat);
                    mapViewDialog.setGisLon(gisLon);
                    mapViewDialog.show();
                }
                break;
            case R.id.btn_open:
                if (bFlag == 7) {
                    EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_no_allow_business_open);
                    butOpenConfig.setChecked(false);
                } else if (infoEnterDev.getText().toString().contains("R")
                    && infoEnterDev.getText().toString().contains("D")) {
                    EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_ru_upload);
                    butOpenConfig.setChecked(false);
                } else {
                    if (!isWifi && !wifiManager.isWifiEnabled()) {
                        EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_open);
                        wifiManager.setWifiEnabled(true);
                    }
                    // Turning the toggle on is undone at once; openConfig checks it again once the
                    // device is logged in, which is immediate when a login already succeeded. An
                    // AP that is already online shows tip 15 instead.
                    if (butOpenConfig.isChecked()) {
                        if (isApOnline) {
                            Message message = new Message();
                            message.obj = 15;
                            issuedHandle.sendMessage(message);
                        } else {
                            butOpenConfig.setChecked(false);
                            openConfigButton();
                        }
                    } else {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        closeConfig();
                    }
                }
                break;
            case R.id.tcp_isused:
                if (mCheckBoxTcp.isChecked()) {
                    checkBoxOpen();
                } else {
                    checkBoxClose();
                }
                break;
            // Each uplink button highlights itself, greys the other two, sets onlineFlag and shows
            // only the matching input block: none for DHCP, the PPPoE fields, or the static IP
            // fields.
            case R.id.btn_dhcp:
                adminVLAN.requestFocus();
                mButtonDHCP.setBackgroundResource(R.drawable.button_style_temp2);
                mButtonDHCP.setTextColor(GetRes.getColor(R.color.mBackground_blue, getApplicationContext()));
                mButtonPPPOE.setBackgroundResource(R.drawable.button_style_diagnose);
                mButtonPPPOE.setTextColor(GetRes.getColor(R.color.word_gray, getApplicationContext()));
                mButtonIP.setBackgroundResource(R.drawable.button_style_ping);
                mButtonIP.setTextColor(GetRes.getColor(R.color.word_gray, getApplicationContext()));
                onlineFlag = "1";
                mPPPOELayout.setVisibility(View.GONE);
                configLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_pppoeDialog:
                infoEnterPPPoE.requestFocus();
                mButtonPPPOE.setBackgroundResource(R.drawable.button_style_temp2);
                mButtonPPPOE.setTextColor(GetRes.getColor(R.color.mBackground_blue, getApplicationContext()));
                mButtonIP.setBackgroundResource(R.drawable.button_style_diagnose);
                mButtonIP.setTextColor(GetRes.getColor(R.color.word_gray, getApplicationContext()));
                mButtonDHCP.setBackgroundResource(R.drawable.button_style_ping);
                mButtonDHCP.setTextColor(GetRes.getColor(R.color.word_gray, getApplicationContext()));
                onlineFlag = "2";
                mPPPOELayout.setVisibility(View.VISIBLE);
                configLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_staticIpAddress:
                inforenterIP.requestFocus();
                mButtonIP.setBackgroundResource(R.drawable.button_style_temp2);
                mButtonIP.setTextColor(GetRes.getColor(R.color.mBackground_blue, getApplicationContext()));
                mButtonPPPOE.setBackgroundResource(R.drawable.button_style_diagnose);
                mButtonPPPOE.setTextColor(GetRes.getColor(R.color.word_gray, getApplicationContext()));
                mButtonDHCP.setBackgroundResource(R.drawable.button_style_ping);
                mButtonDHCP.setTextColor(GetRes.getColor(R.color.word_gray, getApplicationContext()));
                onlineFlag = "3";
                mPPPOELayout.setVisibility(View.GONE);
                configLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.title_bar_back:
                backBtn();
                break;
            default:
                break;
        }
    }

    /**
     * Enabling the override clears any earlier length, so the user must enter one; checkConfigInfo
     * then requires a value from 128 to 2048.
     */
    private void checkBoxOpen() {
        isModify = true;
        mTcpLayout.setVisibility(View.VISIBLE);
        mEditTcpMessageLength.setHint(GetRes.getString(R.string.wlan_tcp_tip_default));
        mEditTcpMessageLength.setEnabled(true);
        mEditTcpMessageLength.setText("");
        mEditTcpMessageLength.setTextColor(GetRes.getColor(R.color.word_black));
    }

    /**
     * Switching off only hides the field; its text stays, but isModify false keeps it out of both
     * configuration beans.
     */
    private void checkBoxClose() {
        isModify = false;
        mTcpLayout.setVisibility(View.GONE);
    }

    /**
     * Runs once a connection is confirmed. It stops the auto-connect search and the settings
     * receiver, then continues the phase the flags describe. In the first or third phase the phone
     * is back on the user's network: mode 1 uploads, while mode 2 requests the record (first) or
     * uploads (third). Otherwise it is on the management SSID and the device login starts,
     * answered in doLoginSuccess.
     */
    private void wifiConnectSuccess() {
        mWifiAutoConnectManager.unRegister();// 取消搜索
        unRegister();
        if (wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }
        if (firstChangeWifi || thirdChangeWifi) {
            if ("1".equals(openingMode)) {
                firstChangeWifi = false;
                if (isQuickly) {
                    quickUploadApData();
                } else {
                    postAPInfo();
                }
            } else if ("2".equals(openingMode)) {
                if (firstChangeWifi) {
                    firstChangeWifi = false;
                    if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
                        presenter.getDeviceData();
                    } else {
                        if (DataManager.getInstance().isNotHaveEsn()) {
                            deviceId = DataManager.getInstance().getDeviceId();
                            presenter.switchDeviceGroup();
                        } else {
                            presenter.getDeviceData();
                        }
                    }
                } else if (thirdChangeWifi) {
                    thirdChangeWifi = false;
                    if (isQuickly) {
                        quickUploadApData();
                    } else {
                        postAPInfo();
                    }
                }
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            secondChangeWifi = false;
            DeviceLogin deviceLogin = new DeviceLogin();
            deviceLogin.setWebView(webView);
            deviceLogin.setFlash(false);
            deviceLogin.setFlashTime(0);
            deviceLogin.setNeedEsn(false);
            loginDeviceUtil.deviceLogin(null, null, deviceLogin);
        }
    }

    /**
     * After a successful or skipped push, an unregistered device is uploaded through the
     * unregister bean, answered in dealUploadUnregisterResult, and a registered one goes on to
     * ModeSwitchActivity. A failed push shows the issue dialog with result 1 and open-config flag
     * 2.
     */
    private void quickUploadApData() {
        if (uploadConfig) {
            if (isUnUpload) {
                mAPUnregister.setDeviceEsn(esnValue);
                mAPUnregister.setDeviceGroupId(groupId);
                mAPUnregister.setDeviceMac(formateMac());
                mAPUnregister.setDeviceName(infoEnterName.getText().toString());
                mAPUnregister.setTagList(tagIdList);
                mAPUnregister.setGisLat(Double.toString(gisLat));
                mAPUnregister.setGisLon(Double.toString(gisLon));
                presenter.uploadUnregisterData();
            } else {
                turnModeSwitchActivity();
            }
        } else {
            issuedDialog.setOpenConfigFlag(2);
            issuedDialog.setResult(1);
            issuedDialog.setFlag(mFlag);
            issuedDialog.show();
        }
    }

    /**
     * Hands the AP mode, ESN, management SSID and floor-image flag to ModeSwitchActivity and
     * closes this screen.
     */
    private void turnModeSwitchActivity() {
        DialogUtil.dismissDialog(issuedDialog, this);
        Intent intent = new Intent(EnterInformation.this, ModeSwitchActivity.class);
        intent.putExtra("mode", apMode);
        intent.putExtra("deviceesn", esnValue);
        intent.putExtra("SSID", connectSsid);
        intent.putExtra("isExistFloorImage", isExistFloorImage);
        startActivity(intent);
        finish();
    }

    /**
     * For a hw_manage SSID, DeleteWifiBySSID removes a stored profile first. Scanning runs on a
     * background thread. If the empty-scan total equals 8, Wi-Fi is switched off for 2 seconds,
     * given 3 seconds to return, and scanned once more. Without a match, the first failure posts
     * code 9; a failure after the user chose to search again asks for deploy status, switching
     * Wi-Fi off first when the phone had none at entry.
     */
    private void searchWifi() {
        Log.e("dbg", "SSID" + connectSsid);
        String strLog = "Now begin to search SSID:" + connectSsid;
        LOGGER.log("debug", EnterInformation.class.getName(), strLog);
        if (StringUtils.startWith("hw_manage", connectSsid)) {
            mWifiAutoConnect.DeleteWifiBySSID(connectSsid);
        }
        new Thread() {
            public void run() {
                try {
                    getWifiList();
                    if (count == 8) {
                        if (wifiManager.isWifiEnabled()) {
                            wifiManager.setWifiEnabled(false);
                        }
                        Thread.sleep(2000);
                        wifiManager.setWifiEnabled(true);
                        Thread.sleep(3000);
                        getWifiList();
                    }
                } catch (InterruptedException e) {
                    LOGGER.log("debug", EnterInformation.class.getName(), "thread sleep error");
                }
                if (!isSearch) {
                    if (chechApStatus) {
                        // 检测云简设备状态
                        if (!isWifi) {
                            if (wifiManager.isWifiEnabled()) {
                                EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_close);
                                wifiManager.setWifiEnabled(false);
                            }
                        }
                        presenter.checkDeployStatus(true);
                    } else {
                        Message msg = new Message();
                        msg.obj = 9;
                        issuedHandle.sendMessage(msg);
                    }
                }
            };
        }.start();
    }

    /**
     * Up to eight rounds, each followed by a 1.5-second pause, about 12 seconds at most. An empty
     * list adds to count. A non-empty list is searched for connectSsid in mode 1 or connectedBssid
     * in mode 2, and a hit calls searchSuccess; its isSearch then ends the loop after the pause.
     */
    private void getWifiList() {
        try {
            for (int i = 0; i < 8; i++) {
                List<ScanResult> wifiList = mWifiAutoConnect.getWifiList();
                int size = wifiList.size();
                if (size == 0) {
                    count++;
                    LOGGER.log("debug", EnterInformation.class.getName(), "Get Wifi list empty.");
                    Thread.sleep(1500);
                } else {
                    for (int j = 0; j < size; j++) {
                        ScanResult result = wifiList.get(j);
                        LOGGER.log("debug", EnterInformation.class.getName(), "SSID_" + String.valueOf(j) + ": "
                            + result.SSID);
                        if ("1".equals(openingMode)) {
                            if (!StringUtils.isEmpty(connectSsid) && connectSsid.equals(result.SSID)) {
                                searchSuccess();
                                break;
                            }
                        } else if ("2".equals(openingMode)) {
                            // In mode 2 a hit also sets connectSsid to the normalized scanned name
                            // that searchSuccess connects to.
                            if (connectedBssid.equals(result.SSID)) {
                                connectSsid = WifiUtil.initWifiName(result.SSID);
                                searchSuccess();
                                break;
                            }
                        }
                    }
                    Thread.sleep(1500);
                    if (isSearch) {
                        return;
                    }
                }
            }
        } catch (InterruptedException e) {
            LOGGER.log("debug", EnterInformation.class.getName(), "thread sleep error");
        }
    }

    /**
     * Runs on the shell thread. With Wi-Fi at entry it marks the first phase and reconnects to the
     * user's network, and wifiConnectSuccess then requests the record. Without it, Wi-Fi is
     * switched off and, after 2 seconds, the request goes out over mobile data.
     */
    private void checkEsn(String esn) {
        esnValue = esn;
        // 设置esn值
        Message msg = new Message();
        msg.obj = 3;
        issuedHandle.sendMessage(msg);
        if (isWifi) {
            // 连接wifi重新联网查询登陆
            firstChangeWifi = true;
            mWifiAutoConnectManager.connect(wifiName, null, 0, false);
        } else {
            if (wifiManager.isWifiEnabled()) {
                EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_close);
                wifiManager.setWifiEnabled(false);
            }
            // 请求设备信息
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                LOGGER.log("debug", EnterInformation.class.getName(), "thread sleep error");
            }
            if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
                presenter.getDeviceData();
            } else {
                if (DataManager.getInstance().isNotHaveEsn()) {
                    deviceId = DataManager.getInstance().getDeviceId();
                    presenter.switchDeviceGroup();
                } else {
                    presenter.getDeviceData();
                }
            }
        }
    }

    /**
     * Shows the configuration form for the current AP mode ("1" cloud AP text, "2" fit AP text
     * with an icon) and uplink mode. In quick mode it also moves the step bar to step three and
     * clears quickNext.
     */
    private void openConfig() {
        butOpenConfig.setChecked(true);
        if (apMode != null) {
            if ("1".equals(apMode)) {
                mPatternImageView.setVisibility(View.GONE);
                mTextPattern.setText(R.string.wlan_cloud_ap);
            } else if ("2".equals(apMode)) {
                mPatternImageView.setVisibility(View.VISIBLE);
                mPatternImageView.setBackgroundResource(R.drawable.icon_diagonse_urgent);
                if (isQuickly) {
                    mTextPattern.setText(R.string.wlan_fit_ap2);
                } else {
                    mTextPattern.setText(R.string.wlan_fit_ap1);
                }
            }
        }
        switch (onlineFlag) {
            case "2":
                mPPPOELayout.setVisibility(View.VISIBLE);
                break;
            case "3":
                configLayout.setVisibility(View.VISIBLE);
                break;
            default:
                mPPPOELayout.setVisibility(View.GONE);
                configLayout.setVisibility(View.GONE);
                break;
        }
        mOnlineWayLayout.setVisibility(View.VISIBLE);
        mTrunkLayout.setVisibility(View.VISIBLE);
        if (isQuickly) {
            quickNext = false;
            mlayoutFloor.setVisibility(View.GONE);
            mLayoutApName.setVisibility(View.GONE);
            mLayoutApType.setVisibility(View.GONE);
            mViewBelow.setVisibility(View.GONE);
            mViewTop.setVisibility(View.GONE);
            mTextStep.setText(R.string.wlan_quickly_step_three);
            mLayoutThree.setBackgroundResource(R.drawable.quickly_deploy_step_green);
            mTextStepThree.setTextColor(GetRes.getColor(R.color.white, this));
            mViewThree.setBackgroundColor(GetRes.getColor(R.color.quick_green, this));
        }
    }

    /**
     * Hides every configuration part; the values typed into them are kept.
     */
    private void closeConfig() {
        mOnlineWayLayout.setVisibility(View.GONE);
        mTrunkLayout.setVisibility(View.GONE);
        mPPPOELayout.setVisibility(View.GONE);
        configLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the picked name and its index; infoName is the name postAPInfo uploads.
     */
    public void setDeviceName(String name, int position) {
        namePosition = position;
        infoName = name;
        infoEnterName.setText(infoName);
    }

    /**
     * Returns true, after a toast, at the first invalid field. IP, mask and gateway must be
     * present and pass checkNummberAndPoint; main DNS, backup DNS and management VLAN are optional
     * but checked when filled. Returns false when all pass.
     */
    private boolean checkStaticIPOnline() {
        boolean isNull = false;
        if (StringUtils.isEmpty(infoIP)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_issured_dialog_toast_3);
            isNull = true;
        } else if (!StringUtils.checkNummberAndPoint(infoIP)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_issured_dialog_toast_8);
            isNull = true;
        } else if (StringUtils.isEmpty(infoMask)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_issured_dialog_toast_4);
            isNull = true;
        } else if (!StringUtils.checkNummberAndPoint(infoMask)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_issured_dialog_toast_9);
            isNull = true;
        } else if (StringUtils.isEmpty(infoGateway)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_issured_dialog_toast_5);
            isNull = true;
        } else if (!StringUtils.checkNummberAndPoint(infoGateway)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_issured_dialog_toast_10);
            isNull = true;
        } else if (!StringUtils.isEmpty(infoMajorDNS) && !StringUtils.checkNummberAndPoint(infoMajorDNS)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_issured_toast_2);
            isNull = true;
        } else if (!StringUtils.isEmpty(infoPrepareDNS) && !StringUtils.checkNummberAndPoint(infoPrepareDNS)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_issured_toast_4);
            isNull = true;
        } else if (!StringUtils.isEmpty(infoAdminVLAN) && !StringUtils.checkManageVlan(infoAdminVLAN)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_vlan_error);
            isNull = true;
        } else {
            isNull = false;
        }
        return isNull;
    }

    /**
     * Requires PPPoE name and password. A true result from StringUtils.checkUserNameEqualsPassWord
     * also rejects the input, with no toast from this method.
     */
    private boolean checkDialOnline() {
        boolean isNull = false;
        if (StringUtils.isEmpty(infoPPPOEName)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_issured_dialog_toast_6);
            isNull = true;
        } else if (StringUtils.isEmpty(infoPPPOEPw)) {
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_issured_dialog_toast_7);
            isNull = true;
        } else if (StringUtils.checkUserNameEqualsPassWord(this, infoPPPOEPw, infoPPPOEName)) {
            isNull = true;
        }
        return isNull;
    }

    private boolean checkConfigInfo() {
        boolean isNull = false;
        infoIP = inforenterIP.getText().toString();
        infoMask =
            inforenterMask_1.getText().toString() + "." + inforenterMask_2.getText().toString() + "."
                + inforenterMask_3.getText().toString() + "." + inforenterMask_4.getText().toString();
        infoGateway = inforenterVLAN.getText().toString();
        infoPPPOEName = infoEnterPPPoE.getText().toString();
        infoPPPOEPw = infoEnterPw.getText().toString();
        infoMajorDNS = infoEnterDNS.getText().toString();
        infoPrepareDNS = prepareDNS.getText().toString();
        infoAdminVLAN = adminVLAN.getText().toString();
        infoTcpMessageLength = mEditTcpMessageLength.getText().toString();
        if (mCheckBoxTcp.isChecked()) {
            if (!StringUtils.isNumber(infoTcpMessageLength)) {
                EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_input_format_tcp);
                return true;
            } else {
                int tcpMessageLength = Integer.parseInt(infoTcpMessageLength);
                if (tcpMessageLength < 128 || tcpMessageLength > 2048) {
                    EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_input_format_tcp);
                    return true;
                }
            }
        }
        if (onlineFlag.equals("2")) {
            isNull = checkDialOnline();
        } else if (onlineFlag.equals("3")) {
            isNull = checkStaticIPOnline();
        }
        return isNull;
    }

    /**
     * The title-bar back button ends the device session, clears the stored error code and, if the
     * phone had no Wi-Fi at entry, switches Wi-Fi off again.
     */
    private void backBtn() {
        // 退出页面时，执行退出登录操作
        presenter.quitLogin(token);
        SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("errcode", "");
        if (!isWifi) {
            if (wifiManager.isWifiEnabled()) {
                EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_close);
                wifiManager.setWifiEnabled(false);
            }
        }
        finish();
    }

    /**
     * Fills mAPInfo with the form values and coordinates. The presenter reads it back through
     * uploadApData(), so the bean must be complete before the call. An unregistered device, or a
     * screen opened without a floor image, goes through the unregister bean instead, and
     * dealUploadUnregisterResult may upload mAPInfo afterwards.
     */
    private void postAPInfo() {
        infoAdminVLAN = adminVLAN.getText().toString();
        mAPInfo.setApEsn(esnValue);
        mAPInfo.setApRemark(infoEnterRemark.getText().toString());
        mAPInfo.setApName(infoName);
        mAPInfo.setApRealX(xPoint);
        mAPInfo.setApRealY(yPoint);
        mAPInfo.setPlanPointId(planedPointId);
        mAPInfo.setReason(reason);
        mAPInfo.setManageVlan(infoAdminVLAN);
        mAPInfo.setFloorId(floorId);
        mAPInfo.setGisLat(gisLat);
        mAPInfo.setGisLon(gisLon);
        mAPInfo.setMac(formateMac());
        // Local copy of the Intent extra that hides the field of the same name; a missing extra
        // counts as having a floor image.
        boolean isExistFloorImage = getIntent().getBooleanExtra("isExistFloorImage", true);
        if (isUnUpload || !isExistFloorImage) {
            LOGGER.log("debug", EnterInformation.class.getName(), "upload unregister ap data.");
            mAPUnregister.setDeviceEsn(esnValue);
            mAPUnregister.setDeviceGroupId(groupId);
            mAPUnregister.setTagList(tagIdList);
            mAPUnregister.setDeviceName(infoEnterName.getText().toString());
            mAPUnregister.setDeviceMac(formateMac());
            mAPUnregister.setGisLat(Double.toString(gisLat));
            mAPUnregister.setGisLon(Double.toString(gisLon));
            presenter.uploadUnregisterData();
        } else {
            LOGGER.log("debug", EnterInformation.class.getName(), "upload ap data.");
            presenter.uploadApData();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what the flows may leave running: the settings receiver, the AMap client, the
        // auto-connect search, queued issue and Wi-Fi messages, and the WebView. If a device login
        // is still marked in preferences, the session is ended and HandShakeService stopped. The
        // DataManager device id and no-ESN flag are reset so the next screen does not inherit
        // them.
        super.onDestroy();
        unRegister();
        if (!isStartService) {
            getApplicationContext().startService(new Intent(getApplicationContext(), TimeQueryService.class));
        }
        SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("errcode", "");
        if (!isWifi) {
            if (wifiManager.isWifiEnabled()) {
                EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_close);
                wifiManager.setWifiEnabled(false);
            }
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        mWifiAutoConnectManager.unRegister();
        locationClient = null;
        String login =
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                "logindevice", "");
        if ("login".equals(login)) {
            presenter.quitLogin(token);
            // 停止handshake服务
            stopService(new Intent(this, HandShakeService.class));
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(
                "logindevice", "");
        }
        if (issuedHandle != null) {
            issuedHandle.removeCallbacksAndMessages(null);
        }
        if (wifiHandler != null) {
            wifiHandler.removeCallbacksAndMessages(null);
        }

        if (webView != null) {
            webView.destroy();
            webView = null;
            loginDeviceUtil.destoryWebView();
        }
        DataManager.getInstance().setDeviceId("");
        DataManager.getInstance().setNotHaveEsn(false);
    }

    public float getHeightScreen() {
        return heightScreen;
    }

    public void setHeightScreen(float heightScreen) {
        this.heightScreen = heightScreen;
    }

    public float getWidthScreen() {
        return widthScreen;
    }

    public void setWidthScreen(float widthScreen) {
        this.widthScreen = widthScreen;
    }

    @Override
    public void onPause() {
        // Fused location updates stop while the screen is not visible; onResume reconnects the
        // client, and onConnected requests them again.
        super.onPause();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    /**
     * 封装广播接收
     */
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        /**
         * 接收Wifi变化广播
         * 
         * @param context Context
         * @param intent Intent
         */
        public void onReceive(Context context, Intent intent) {
            // Registered only after the user opens Wi-Fi settings from the dialog. Each RSSI or
            // state broadcast checks whether the target of the current phase is joined. If not,
            // the dialog stays up. If so, it waits 3 seconds on the main thread and checks again
            // before wifiConnectSuccess, so a connection that drops within that time is not taken.
            String connectName;
            if (firstChangeWifi || thirdChangeWifi) {
                connectName = wifiName;
                manage = false;
            } else {
                connectName = connectSsid;
                manage = true;
            }
            if (!checkWifi(connectName)) {
                if (!wifiDialog.isShowing()) {
                    wifiDialog.show();
                    wifiDialog.setConnect(manage);
                }
            } else {
                if (wifiDialog.isShowing()) {
                    wifiDialog.dismiss();
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    LOGGER.log("debug", EnterInformation.class.getName(), "thread sleep error");
                }
                if (checkWifi(connectName)) {
                    LOGGER.log("debug", EnterInformation.class.getName(), "SSID_" + connectName + ": Connect Success");
                    wifiConnectSuccess();
                } else if (!wifiDialog.isShowing()) {
                    wifiDialog.show();
                    wifiDialog.setConnect(manage);
                }
            }
        }
    }

    @Override
    public DeviceDatafirstBean getDeviceData() {
        // Device-data request with a random message id from 0 to 99; SecureRandom.nextInt(100)
        // never returns 100.
        DeviceDatafirstBean bean = new DeviceDatafirstBean();
        int randValue = new SecureRandom().nextInt(100);
        bean.setMessageIdRanNum(randValue);
        return bean;
    }

    @Override
    public UploadApDataBean uploadApData() {
        return mAPInfo;
    }

    @Override
    public EnterInformation getControllerActivity() {
        return EnterInformation.this;
    }

    /**
     * Controller lookup by ESN. A record fills the form, asks for the south-bound address and, if
     * the device is in the user's group, goes on to location; a record in another group shows tip
     * 1 (confirm moves it, cancel leaves). Without a record, an ESN of known type marks the device
     * unregistered and fills defaults from the ESN; a missing ESN or unknown type shows tip 7,
     * which closes the screen.
     */
    @Override
    public void setDeviceData(DeviceDataByEsnBean bean) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (bean != null) {
            // 请求南向ip
            presenter.getControllerSouthBoundIp();
            infoDev = bean.getType();
            infoEnterDev.setText(infoDev);
            mApImageView.setImageResource(GetApTypeUtil.getInstance().getApTypeImageId(bean.getType()));
            infoName = bean.getDeviceName();
            infoEnterName.setText(infoName);
            infoRemark = bean.getDescription();
            infoEnterRemark.setText(infoRemark);
            infoNameList.add(0, infoName);
            deviceId = bean.getDeviceId();
            gisLatStr = bean.getGisLat();
            gisLonStr = bean.getGisLon();
            if (groupId.equals(bean.getDeviceGroupId())) {
                initOpenGPS();
            } else {
                tipDialog.show();
                tipFlag = 1;
                tipDialog.setShowMessage(R.string.wlan_device_on_group);
            }
        } else {
            // 获取不到设备信息
            LOGGER.log("info", EnterInformation.class.getName(),
                "Failed to request information about the device according to sn");
            if (StringUtils.isEmpty(esnValue)) {
                tipDialog.show();
                tipFlag = 7;
                tipDialog.setShowMessage(R.string.wlan_devices);
            } else {
                // 根据esn获取设备类型
                infoDev = GetApTypeUtil.getInstance().getApType(esnValue);
                if (!StringUtils.isEmpty(infoDev)) {
                    isUnUpload = true;
                    // 请求南向ip
                    presenter.getControllerSouthBoundIp();
                    groupId =
                        SharedPreferencesUtil.getInstance(EnterInformation.this, "sharedpreference_file").getString(
                            "device_group_id", "");
                    LinearLayout tagLinear = (LinearLayout)findViewById(R.id.device_tag);
                    if ("AP".equals(DataManager.getInstance().getGroupType())
                        && !DataManager.getInstance().getVersion().contains("V300R002C00")) {
                        tagLinear.setVisibility(View.VISIBLE);
                    }
                    infoEnterDev.setText(" " + infoDev);
                    // 设备类型赋值
                    if (infoDev.startsWith("S")) {
                        TextView mTextDeviceType = (TextView)findViewById(R.id.deviceType);
                        mTextDeviceType.setText("LSW");
                    }
                    mApImageView.setImageResource(GetApTypeUtil.getInstance().getApTypeImageId(infoDev));
                    infoName = esnValue;
                    infoEnterName.setText(infoName);
                    infoRemark = "";
                    infoEnterRemark.setText(infoRemark);
                    infoNameList.add(0, infoName);
                    initOpenGPS();
                } else {
                    tipDialog.show();
                    tipFlag = 7;
                    tipDialog.setShowMessage(R.string.wlan_devices);
                }
            }
        }
    }

    @Override
    public CheckDeployStatusBean getCheckDeployStatusData() {
        // Deploy-status query keyed by ESN alone, with an empty AP id.
        CheckDeployStatusBean bean = new CheckDeployStatusBean();
        bean.setApId("");
        bean.setApSN(esnValue);
        return bean;
    }

    @Override
    public void deployStatus(int value) {
        // Shows the deploy status value in the issue dialog with open-config flag 2.
        issuedDialog.setOpenConfigFlag(2);
        issuedDialog.setResult(value);
        issuedDialog.setFlag(mFlag);
        issuedDialog.show();
    }

    /**
     * 检测设备是否能连通
     */
    private void checkDeivceRelation() {
        // Handshake with the device on a background thread: a null reply posts code 1 (show the
        // issue dialog and push), any other reply posts code 4 (ask to log in again). The thread
        // prepares its own Looper and enters its loop after posting.
        new Thread() {
            public void run() {
                HandShakeBean bean = new HandShakeBean();
                int randValue = new SecureRandom().nextInt(100);
                bean.setMessageIdRanNum(randValue);
                String result =
                    RequestHelp.rest(RestType.DEVICEPOST, "/handshake.cgi", bean, token);
                if (result == null) {
                    Looper.prepare();
                    Message message = new Message();
                    message.obj = 1;
                    issuedHandle.sendMessage(message);
                    Looper.loop();
                } else {
                    // 设备异常
                    Looper.prepare();
                    Message message = new Message();
                    message.obj = 4;
                    issuedHandle.sendMessage(message);
                    Looper.loop();
                }
            };
        }.start();
    }

    // 开局配置，根据ap类型进行不同的处理方式
    private void issuedConfig() {
        // Mode "1" sends openConfiguration() through the presenter, answered in
        // dealopenConfiguration. Mode "2" runs ShellExecuter.uploadConfig on a background thread,
        // and uploadConfigSuccess turns a reported outcome into code 2 or 7. Any other apMode,
        // including null, pushes nothing.
        if ("1".equals(apMode)) {
            presenter.openConfiguration(token);
        } else if ("2".equals(apMode)) {
            new Thread() {
                public void run() {
                    shellExecuter =
                        new ShellExecuter(EnterInformation.this, "admin",
                            "AP_DEFAULT_PASSWORD");
                    shellExecuter.uploadConfig();
                };
            }.start();
        }
    }

    // 将数据上传到控制器
    private void uploadInfoToController() {
        // With the toggle on, the phone must leave the management SSID first. With Wi-Fi at entry
        // it reconnects to the original SSID kept in DataManager, and the phase flag set by the
        // confirm button routes wifiConnectSuccess to the upload. Without it, Wi-Fi is switched
        // off and, after 2 seconds, the upload runs over mobile data. With the toggle off the
        // network is left as it is.
        LOGGER.log("debug", EnterInformation.class.getName(), "enter uploadInfoToController method");
        if (isOpenButton) {
            if (isWifi) {
                // 连上原来网络，则进行上传操作
                mWifiAutoConnectManager.connect(DataManager.getInstance().getOriginalWifi(), null, 0, false);
            } else {
                if (wifiManager.isWifiEnabled()) {
                    EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_close);
                    wifiManager.setWifiEnabled(false);
                }
                LOGGER.log("debug", EnterInformation.class.getName(), "connect 4G");
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    LOGGER.log("debug", EnterInformation.class.getName(), "upload error");
                }
                if (isQuickly) {
                    if (uploadConfig) {
                        if (isUnUpload) {
                            mAPUnregister.setDeviceEsn(esnValue);
                            mAPUnregister.setDeviceGroupId(groupId);
                            mAPUnregister.setTagList(tagIdList);
                            mAPUnregister.setDeviceName(infoEnterName.getText().toString());
                            mAPUnregister.setDeviceMac(formateMac());
                            mAPUnregister.setGisLat(Double.toString(gisLat));
                            mAPUnregister.setGisLon(Double.toString(gisLon));
                            presenter.uploadUnregisterData();
                        } else {
                            turnModeSwitchActivity();
                        }
                    } else {
                        issuedDialog.setOpenConfigFlag(2);
                        issuedDialog.setResult(1);
                        issuedDialog.setFlag(mFlag);
                        issuedDialog.show();
                    }
                } else {
                    postAPInfo();
                }
            }
        } else {
            LOGGER.log("debug", EnterInformation.class.getName(), "isOpenButton is false");
            if (isQuickly) {
                if (uploadConfig) {
                    turnModeSwitchActivity();
                } else {
                    issuedDialog.setOpenConfigFlag(2);
                    issuedDialog.setResult(1);
                    issuedDialog.setFlag(mFlag);
                    issuedDialog.show();
                }
            } else {
                postAPInfo();
            }
        }
    }

    @Override
    public DeviceOpenConfigurationBean openConfiguration() {
        // Builds the push request from the values checkConfigInfo stored, plus controller address
        // and port from their fields, which dealSouthBoundIp prefills and the user may edit. The
        // TCP length goes in only when the override is on, and the message id is random from 0 to
        // 99.
        DeviceOpenConfigurationBean bean = new DeviceOpenConfigurationBean();
        controllerIp = mTextDomainName.getText().toString();
        controllerPort = mTextPort.getText().toString();
        bean.setControllerIp(controllerIp);
        bean.setControllerPort(controllerPort);
        bean.setIp(infoIP);
        bean.setSubnetMask(infoMask);
        bean.setDefaultGateway(infoGateway);
        bean.setPpoeUser(infoPPPOEName);
        bean.setPpoePassWord(infoPPPOEPw);
        bean.setMainDns(infoMajorDNS);
        bean.setSpareDns(infoPrepareDNS);
        bean.setManageVlan(infoAdminVLAN);
        bean.setType(onlineFlag);
        bean.setIsChecked(isModify);
        if (isModify) {
            bean.setMessageLength(infoTcpMessageLength);
        }
        int randValue = new SecureRandom().nextInt(100);
        bean.setMessageIdRanNum(randValue);
        return bean;
    }

    @Override
    public void dealopenConfiguration(String result) {
        // Reply to the first push. "same address" triggers a narrower second push through
        // secondOpenConfiguration. A reply containing "<?xml" counts as success; an empty or any
        // other reply as failure. Success and failure both log out, and dealQuitResule then posts
        // code 2 or 7 from uploadConfig.
        if (StringUtils.isEmpty(result)) {
            // 保存下发配置失败
            uploadConfig = false;
            logoutDevice();
        } else {
            if (result.contains("same address")) {
                LOGGER.log("info", EnterInformation.class.getName(),
                    "Configuration failed, the cloud controller ip has been configured");
                presenter.secondOpenConfiguration(token);
            } else if (result.contains("<?xml")) {
                // 保存下发配置成功
                uploadConfig = true;
                logoutDevice();
            } else {
                // 保存下发配置失败
                uploadConfig = false;
                logoutDevice();
            }
        }
    }

    /**
     * Marks the logout as the end of a push, so dealQuitResule reports the push result instead of
     * reconnecting.
     */
    private void logoutDevice() {
        // 退出
        uploadQuit = true;
        presenter.quitLogin(token);
    }

    @Override
    public void dealUpResult(BaseResult<String> result) {
        // Upload reply. A first data item of "success" after a good push shows success and asks
        // for deploy status; after a failed push it shows result 1 with open-config flag 1. Any
        // other first item shows upload failure.
        if (result == null || result.getData() == null || result.getData().isEmpty()) {// 上传开局数据失败
            dealErrorCode(null);
        } else {
            if ("success".equals(result.getData().get(0))) {
                if (uploadConfig) {
                    issuedDialog.setFlag(mFlag);
                    issuedDialog.setUploadAPFlag(true);
                    issuedDialog.show();
                    presenter.checkDeployStatus(false);
                } else {
                    issuedDialog.setOpenConfigFlag(1);
                    issuedDialog.setResult(1);
                    issuedDialog.setFlag(mFlag);
                    issuedDialog.show();
                }
            } else {
                // 处理发生错误的情况,提示部署失败
                issuedDialog.setFlag(mFlag);
                issuedDialog.setUploadAPFlag(false);
                issuedDialog.show();
            }
        }
    }

    /**
     * Swaps the issue dialog for tip 4; its confirm logs in again over the management SSID, or
     * opens ErrorDialog when the phone is on another network.
     */
    private void reloginDialogs() {
        // 设备异常
        issuedDialog.dismiss();
        tipDialog.show();
        tipFlag = 4;
        tipDialog.setShowMessage(R.string.wlan_login_out);
    }

    private void openEmpttDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Shown when no device data could be obtained; the loading dialog is closed first so the
        // two do not overlap.
        EnterInfoEmpttMesDialog enterInfoEmpttMesDialog = new EnterInfoEmpttMesDialog(this);
        enterInfoEmpttMesDialog.setError(true);
        enterInfoEmpttMesDialog.show();
    }

    @Override
    public void doConfirm() {
        // Confirm in the issue dialog closes it and ends the screen.
        issuedDialog.dismiss();
        finish();
    }

    @Override
    public DeviceDataByEsnBean getApDataInfo() {
        // ESN-only lookup bean built fresh for each request.
        DeviceDataByEsnBean bean = new DeviceDataByEsnBean();
        bean.setEsn(esnValue);
        return bean;
    }

    @Override
    public void dealClearInstallInfo(String message) {
        // Only the exact message "success!" goes on to postAPInfo; any other message ends the
        // chain here.
        if ("success!".equals(message)) {
            postAPInfo();
        }
    }

    /**
     * 点击开局按钮进行处理
     */
    private void openConfigButton() {
        // Without a MAC there is no management SSID, so tip 9 offers Wi-Fi settings. Before the
        // first login, an AD in mode 1 goes to the SSID chooser (code 2) and other devices start
        // the scan; after a login the form reopens directly.
        if (StringUtils.isEmpty(macValue)) {
            tipDialog.show();
            tipFlag = 9;
            tipDialog.setShowMessage(R.string.wlan_enterinform_empty_mac);
        } else {
            if (firstOpenConfig) {
                if ("1".equals(openingMode) && infoEnterDev.getText().toString().contains("AD")) {
                    Message message = new Message();
                    message.obj = 2;
                    loadingHandle.sendMessage(message);
                } else {
                    if (!loadingDialog.isShowing()) {
                        Message message = new Message();
                        message.obj = 1;
                        loadingHandle.sendMessage(message);
                    }
                    searchWifi();
                }
            } else {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                openConfig();
            }
        }
    }

    private void searchSuccess() {
        // Called from the scan thread; isSearch stops the scan and suppresses the failure tip. In
        // mode 1, if the phone is already on the management SSID, wifiAvailable verifies it at
        // once; otherwise a connect starts and counts as one attempt in connectNumber. Mode 2
        // connects to the matched name.
        isSearch = true;
        if ("1".equals(openingMode)) {
            // 连接wifi
            secondChangeWifi = true;
            Message message = new Message();
            message.obj = 3;
            loadingHandle.sendMessage(message);
            String currentSSID = null;
            WifiInfo infos = wifiManager.getConnectionInfo();
            if (infos != null) {
                currentSSID = WifiUtil.initWifiName(infos.getSSID());
            }
            if (StringUtils.isEmpty(currentSSID) || !connectSsid.equals(currentSSID)) {
                connectNumber++;
                isConnectManage = true;
                mWifiAutoConnectManager.connect(connectSsid, "hw_manage", 3, true);// 连接网络
            } else {
                wifiAvailable();
            }
        } else if ("2".equals(openingMode)) {
            // 连接wifi
            secondChangeWifi = true;
            isConnectManage = true;
            mWifiAutoConnectManager.connect(connectSsid, null, 0, false);
        }
    }

    @Override
    public void dealDeviceDataResult(String result) {
        // Reply from reading the device. A reply containing "data" yields the ESN and leads to the
        // MAC query, answered in dealDeviceMacResult. Any other reply only toasts, and null shows
        // the error dialog.
        if (result != null) {
            LOGGER.log("info", "-dev-log-", "dev---enter-result1=" + result);
            if (result.contains("data")) {
                DeviceDataBean bean = DeviceUtil.getXmlNodeValue(result);// 解析
                esnValue = bean.getEntPhysicalSerialNum();
                infoEnterEsn.setText(" " + esnValue);
                LOGGER.log("info", "-dev-log-", "dev---enter-esnValue=" + esnValue);
                presenter.getDeviceMacFromDevice(token);
            } else {
                EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_connect_device_failed);
                LOGGER.log("info", EnterInformation.class.getName(),
                    "Unsuccessful access to device information, connection device failure");
            }
        } else {
            EnterInfoEmpttMesDialog enterInfoEmpttMesDialog = new EnterInfoEmpttMesDialog(this);
            enterInfoEmpttMesDialog.setError(true);
            enterInfoEmpttMesDialog.show();
        }
    }

    /**
     * onActivityResult
     * 
     * @param requestCode int
     * @param resultCode int
     * @param data Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chooser result: "ok" carries a new session and AP mode, marks the login as done and
        // opens the form; any other state deselects the toggle and hides the form. Other request
        // or result codes are ignored.
        if (requestCode == REQUEST_ACTIVITY && resultCode == RESULT_ACTIVITY) {
            String loginState = data.getStringExtra("intent_login");
            if ("ok".equals(loginState)) {
                token = data.getStringExtra("sessionvalue");
                firstOpenConfig = false;
                butOpenConfig.setSelected(true);
                apMode = data.getStringExtra("mode");
                openConfig();
            } else {
                butOpenConfig.setSelected(false);
                closeConfig();
            }
        }
    }

    @Override
    public DeviceDataByEsnBean getDeviceDataByEsnData() {
        // ESN-only bean for the controller lookup answered in setDeviceData.
        DeviceDataByEsnBean bean = new DeviceDataByEsnBean();
        bean.setEsn(esnValue);
        return bean;
    }

    /**
     * 切换成功后的回调
     */
    public void setModeSwitchConfirm() {
        // Posts code 1 after the mode switch is confirmed; the handler marks the relation step and
        // pushes the configuration.
        issuedDialog.show();
        Message message = new Message();
        message.obj = 1;
        issuedHandle.sendMessage(message);
    }

    @Override
    public void dealQuitResule(String result) {
        // Logout reply. It clears the stored device token, then acts on whichever quit flag is
        // set. manageQuit: return to the user's network (connect, wait 4 s, verify, wait 2 s,
        // verify again, then setDeviceDataTimeOut) or switch Wi-Fi off, wait 4 s and request the
        // record. uploadQuit: post code 2 or 7 from uploadConfig. With neither flag, only the
        // token is cleared.
        SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(
            "logindevicetoken", "");
        if (manageQuit) {
            LOGGER.log("debug", EnterInformation.class.getName(), "quit manage");
            manageQuit = false;
            if (isWifi) {
                firstChangeWifi = true;
                mWifiAutoConnectManager.connect(wifiName, null, 0, false);
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    LOGGER.log("debug", EnterInformation.class.getName(), "thread sleep error1");
                }
                if (!checkWifi(wifiName)) {
                    LOGGER.log("debug", EnterInformation.class.getName(), "SSID_" + wifiName + ": Manual Connect wifi2");
                    manualConnectWifi();
                } else {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        LOGGER.log("debug", EnterInformation.class.getName(), "thread sleep error2");
                    }
                    if (checkWifi(wifiName)) {
                        LOGGER.log("debug", EnterInformation.class.getName(), "SSID_" + wifiName + ": Connect Success");
                        setDeviceDataTimeOut();
                    } else {
                        LOGGER.log("debug", EnterInformation.class.getName(), "SSID_" + wifiName
                            + ": Manual Connect wifi1");
                        manualConnectWifi();
                    }
                }

            } else {
                if (wifiManager.isWifiEnabled()) {
                    EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_close);
                    wifiManager.setWifiEnabled(false);
                }
                // 请求设备信息
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    LOGGER.log("debug", EnterInformation.class.getName(), "thread sleep error");
                }
                if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
                    presenter.getDeviceData();
                } else {
                    if (DataManager.getInstance().isNotHaveEsn()) {
                        deviceId = DataManager.getInstance().getDeviceId();
                        presenter.switchDeviceGroup();
                    } else {
                        presenter.getDeviceData();
                    }
                }
            }
        }
        if (uploadQuit) {
            uploadQuit = false;
            Message message = new Message();
            if (uploadConfig) {
                message.obj = 2;
            } else {
                message.obj = 7;
            }
            issuedHandle.sendMessage(message);
        }
    }

    /**
     * Shows the dialog for the user's own network, waits 2 seconds and, if the phone is already on
     * it, requests the record again; otherwise the dialog's buttons take over.
     */
    private void manualConnectWifi() {
        // 手动判断连接是否成功
        if (!wifiDialog.isShowing()) {
            wifiDialog.show();
            wifiDialog.setConnect(false);
        }
        // 等待2秒
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            LOGGER.log("debug", EnterInformation.class.getName(), "thread sleep error");
        }
        // 进行第二次连接是否真正成功
        if (checkWifi(wifiName)) {
            LOGGER.log("debug", EnterInformation.class.getName(), "SSID_" + wifiName + ": Connect Success");
            setDeviceDataTimeOut();
        }
    }

    @Override
    public DeviceModifyConfigurationBean secondOpenConfiguration() {
        // Retry request after a "same address" reply. It carries only IP, mask, gateway, DNS,
        // uplink type and optional TCP length with the three scope flags set, leaving out the
        // controller address, PPPoE and management VLAN.
        DeviceModifyConfigurationBean bean = new DeviceModifyConfigurationBean();
        bean.setIp(infoIP);
        bean.setSubnetMask(infoMask);
        bean.setDefaultGateway(infoGateway);
        bean.setMainDns(infoMajorDNS);
        bean.setSpareDns(infoPrepareDNS);
        bean.setType(onlineFlag);
        bean.setIsChecked(isModify);
        if (isModify) {
            bean.setMessageLength(mEditTcpMessageLength.getText().toString().trim());
        }
        bean.setOnlyIp(true);
        bean.setGateway(true);
        bean.setDns(true);
        return bean;
    }

    @Override
    public void dealSecondOpenConfiguration(String result) {
        // Only a reply containing "<?xml" counts as success (code 2); an empty or other reply is
        // code 7, which retries once. A delay of 0 queues the message like sendMessage.
        if (StringUtils.isEmpty(result)) {
            // 保存下发配置失败
            Message message = new Message();
            message.obj = 7;
            issuedHandle.sendMessageDelayed(message, 0);
        } else {
            if (result.contains("<?xml")) {
                // 保存下发配置成功
                Message message = new Message();
                message.obj = 2;
                issuedHandle.sendMessageDelayed(message, 0);
            } else {
                // 保存下发配置失败
                Message message = new Message();
                message.obj = 7;
                issuedHandle.sendMessageDelayed(message, 0);
            }
        }
    }

    private synchronized void register() {
        // 添加广播监听，申请Wifi广播接收权限
        receiver = new WifiChangeBroadcastReceiver();
        filter = new IntentFilter();
        filter.addAction("android.net.wifi.RSSI_CHANGED");
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
        isUnRegister = true;
    }

    private void unRegister() {
        // 注销
        if (receiver != null && isUnRegister) {
            unregisterReceiver(receiver);
            receiver = null;
            isUnRegister = false;
        }
    }

    /**
     * 开局配置信息下发结果
     * 
     * @param state boolean
     * @param errorMsg String
     */
    public void uploadConfigSuccess(boolean state, String errorMsg) {
        // A failure keeps its message in uploadErrorMsg for code 7, which shows it once the retry
        // has also failed.
        if (state) {
            Message message = new Message();
            message.obj = 2;
            issuedHandle.sendMessageDelayed(message, 0);
        } else {
            uploadErrorMsg = errorMsg;
            Message message = new Message();
            message.obj = 7;
            issuedHandle.sendMessageDelayed(message, 0);
        }
    }

    @Override
    public void setDeviceDataNull() {
        // Dialog for a controller reply that carried no device data.
        EnterInfoEmpttMesDialog enterInfoEmpttMesDialog = new EnterInfoEmpttMesDialog(this);
        enterInfoEmpttMesDialog.setNull(true);
        enterInfoEmpttMesDialog.show();
    }

    @Override
    public UploadApUnregisterBean uploadUnregisterData() {
        // Returns the unregister bean filled by postAPInfo, quickUploadApData,
        // uploadInfoToController or tip 2's confirm.
        return mAPUnregister;
    }

    @Override
    public void dealUploadUnregisterResult(BaseResult<UploadApUnregisterResultBean> result) {
        // Errcode "0" is success. Quick mode moves on to ModeSwitchActivity or, after upload only
        // (ssidFlag), shows success leading to the device list. Without a floor image the toggle
        // decides: on goes to ModeSwitchActivity, off shows success and closes. With one, mAPInfo
        // is uploaded as well. Other or missing results show the controller message as tip 8 for
        // one specific code (buttons only dismiss) and tip 6 otherwise (closes).
        DialogUtil.dismissDialog(loadingDialog, this);
        if (result != null) {
            if (StringUtils.isEquals("0", result.getErrcode())) {
                boolean isExistFloorImage = getIntent().getBooleanExtra("isExistFloorImage", true);
                if (isQuickly) {
                    LOGGER.log("debug", EnterInformation.class.getName(),
                        "upload unregister ap successfully,then invoke turnModeSwitchActivity .");
                    if (!ssidFlag) {
                        turnModeSwitchActivity();
                    } else {
                        // 下发配置成功弹框
                        mTipSureDialog = new TipSureDialog(this, R.style.dialog);
                        mTipSureDialog.show();
                        mTipSureDialog.setShowMessage(R.string.wlan_enterinformation_issced_ok);
                        mTipSureDialog.setCanceledOnTouchOutside(false);
                        mTipSureDialog.setTipInterface(new TipSureDialog.OnTipSureDialogInterface() {

                            @Override
                            public void doTipSureConfirm() {
                                Intent intent =
                                    new Intent(EnterInformation.this, DeviceManagerActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else if (!isExistFloorImage) {
                    // 开局配置按钮打开时进入下一步，否则提示成功
                    if (butOpenConfig.isChecked()) {
                        turnModeSwitchActivity();
                    } else {
                        mTipSureDialog = new TipSureDialog(this, R.style.dialog);
                        mTipSureDialog.show();
                        mTipSureDialog.setShowMessage(R.string.wlan_enterinformation_issced_ok);
                        mTipSureDialog.setCanceledOnTouchOutside(false);
                        mTipSureDialog.setTipInterface(new TipSureDialog.OnTipSureDialogInterface() {

                            @Override
                            public void doTipSureConfirm() {
                                finish();
                            }
                        });
                    }
                } else {
                    LOGGER.log("debug", EnterInformation.class.getName(), "upload ap data while dealUploadUnregisterResult.");
                    presenter.uploadApData();
                    if (!isStartService) {
                        isStartService = !isStartService;
                        getApplicationContext().startService(
                            new Intent(getApplicationContext(), TimeQueryService.class));
                    }
                }
            } else {
                // 提示信息错误
                tipDialog.show();
                String errocode = DataManager.getInstance().getErroCode();
                if ("0303000072".equals(errocode)) {
                    tipFlag = 8;
                } else {
                    tipFlag = 6;
                }
                tipDialog.setShowMessage(DataManager.getInstance().getMessage());
            }
        } else {
            String errocode = DataManager.getInstance().getErroCode();
            if ("0303000072".equals(errocode)) {
                tipFlag = 8;
            } else {
                tipFlag = 6;
            }
            tipDialog.show();
            tipDialog.setShowMessage(DataManager.getInstance().getMessage());
        }
    }

    @Override
    public DeviceDataRuBean getDeviceDataByRu() {
        // RU lookup request carrying the RU MAC and a random message id from 0 to 99.
        DeviceDataRuBean bean = new DeviceDataRuBean();
        int randValue = new SecureRandom().nextInt(100);
        bean.setMessageIdRanNum(randValue);
        bean.setMac(ruMac);
        return bean;
    }

    @Override
    public DeviceGetRuMacBean getDeviceRuMac() {
        // RU MAC request with only a random message id from 0 to 99.
        DeviceGetRuMacBean bean = new DeviceGetRuMacBean();
        int randValue = new SecureRandom().nextInt(100);
        bean.setMessageIdRanNum(randValue);
        return bean;
    }

    @Override
    public void dealDeviceGetRuMacResult(String result) {
        // The RU MAC parsed by dealMac also becomes the device MAC before the ESN lookup by MAC.
        ruMac = dealMac(result);
        LOGGER.log("info", "-dev-log-", "dev---enter-ruMac=" + ruMac);
        // 获取ruMac
        macValue = ruMac;
        presenter.getRuEsnByMac(token);
    }

    /**
     * Takes the last four characters of the connected BSSID, finds them in the device reply and
     * returns the 14 characters that end with them. For example, a BSSID ending "ab12" and a reply
     * holding "00e0-fc12-ab12" returns "00e0-fc12-ab12". Without a match that has at least ten
     * characters before it, or with an empty BSSID, this returns null.
     */
    private String dealMac(String result) {
        String mac = null;
        if (!StringUtils.isEmpty(connectedBssid)) {
            int length = connectedBssid.length();
            String macLast = connectedBssid.substring(length - 4, length);
            int num = result.indexOf(macLast);
            if (num >= 10) {
                mac = result.substring(num - 10, num + 4);
            }
        }
        return mac;
    }

    @Override
    public void dealRuDataResult(String result) {
        // Stores the RU ESN as the device ESN, stops the handshake service if a login is marked,
        // then ends the session with manageQuit set so dealQuitResule reconnects and fetches the
        // controller record.
        ruEsn = getRuEsn(result);
        esnValue = ruEsn;
        LOGGER.log("info", "-dev-log-", "dev---enter-ruEsn=" + ruEsn);
        infoEnterEsn.setText(" " + esnValue);
        manageQuit = true;
        String login =
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                "logindevice", "");
        if ("login".equals(login)) {
            // 停止handshake服务
            stopService(new Intent(this, HandShakeService.class));
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(
                "logindevice", "");
        }
        presenter.quitLogin(token);
    }

    private String getRuEsn(String result) {
        // Takes the trimmed text between the "AP SN" label, skipped by adding 17 to its index, and
        // "AP type". If "AP type" is missing, substring throws and the catch leaves null; an empty
        // result also gives null.
        String esn = null;
        if (!StringUtils.isEmpty(result)) {
            try {
                int indexOne = result.indexOf("AP SN           :");
                int indexTwo = result.indexOf("AP type");
                esn = result.substring(indexOne + 17, indexTwo).trim();
            } catch (StringIndexOutOfBoundsException e) {

            }
        }
        return esn;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Starts fused updates only when both the client and locationRequest exist; fixes arrive
        // in onLocationChanged.
        if (googleApiClient != null && locationRequest != null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest,
                this);
        }
    }

    /**
     * onConnectionSuspended
     * 
     * @param cause int
     */
    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * onConnectionFailed
     * 
     * @param connectionResult ConnectionResult
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A missing Google service adds its own toast; the general location error toast is shown
        // for every failure.
        int errorCode = connectionResult.getErrorCode();
        if (errorCode == ConnectionResult.SERVICE_MISSING) {
            Toast.makeText(this, R.string.wlan_no_google_service, Toast.LENGTH_LONG).show();
        }
        Toast.makeText(this, R.string.wlan_location_error, Toast.LENGTH_LONG).show();
    }

    /**
     * onLocationChanged
     * 
     * @param location Location
     */
    @Override
    public void onLocationChanged(Location location) {
        // A null fix shows the location error and keeps the previous coordinates.
        if (location == null) {
            Toast.makeText(this, R.string.wlan_location_error, Toast.LENGTH_LONG).show();
        } else {
            gisLat = location.getLatitude();
            gisLon = location.getLongitude();
        }
    }

    @Override
    public void dealDeviceMacResult(String result) {
        // Stores the MAC parsed from the device reply and ends the session with manageQuit set, as
        // dealRuDataResult does for an RU.
        DeviceDataBean bean = DeviceUtil.getDeviceMacValue(result);// 解析
        macValue = bean.getMac();
        manageQuit = true;
        String login =
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                "logindevice", "");
        if ("login".equals(login)) {
            // 停止handshake服务
            stopService(new Intent(this, HandShakeService.class));
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(
                "logindevice", "");
        }
        presenter.quitLogin(token);
    }

    @Override
    public void doSettingConnectWifi() {
        // 连接wifi按钮
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        register();
    }

    @Override
    public void doSettingCancleConnectWifi() {
        // The user gave up connecting: search and receiver stop, dialogs close, and feedback
        // depends on the phase. In mode 1, anything outside the management-SSID phase shows upload
        // failure. In mode 2, the first phase shows the error dialog, the second only a toast, the
        // third a toast and upload failure.
        mWifiAutoConnectManager.unRegister();// 取消搜索
        unRegister();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (issuedDialog.isShowing()) {
            issuedDialog.dismiss();
        }
        if ("1".equals(openingMode)) {
            if (!secondChangeWifi) {
                EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_connect_fail);
                // 上传失败
                issuedDialog.setFlag(mFlag);
                issuedDialog.setUploadAPFlag(false);
                issuedDialog.show();
            }
        } else if ("2".equals(openingMode)) {
            if (firstChangeWifi) {
                // 弹窗提示无法连接wifi界面，请手动返回
                EnterInfoEmpttMesDialog enterInfoEmpttMesDialog = new EnterInfoEmpttMesDialog(this);
                enterInfoEmpttMesDialog.setError(true);
                enterInfoEmpttMesDialog.show();
            } else if (secondChangeWifi) {
                // 提示“请连接Wifi”
                EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_connect_fail);
            } else if (thirdChangeWifi) {
                EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_wifi_connect_fail);
                // 上传失败
                issuedDialog.setFlag(mFlag);
                issuedDialog.setUploadAPFlag(false);
                issuedDialog.show();
            }
        }
    }

    /**
     * Requests the record again while chechEsnNum is 0 to 3, four requests in all; the fifth call
     * only toasts. With Wi-Fi at entry the phone must be on the user's network first, otherwise
     * the connect dialog opens and the attempt still counts.
     */
    @Override
    public void setDeviceDataTimeOut() {
        // 设备过期
        if (chechEsnNum > 3) {
            // 大于3次则退出
            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_remote_false);
        } else {
            chechEsnNum++;
            if (isWifi) {
                // 连接网络，重新请求设备信息
                if (checkWifi(wifiName)) {
                    if (wifiDialog.isShowing()) {
                        wifiDialog.dismiss();
                    }
                    if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
                        presenter.getDeviceData();
                    } else {
                        if (DataManager.getInstance().isNotHaveEsn()) {
                            deviceId = DataManager.getInstance().getDeviceId();
                            presenter.switchDeviceGroup();
                        } else {
                            presenter.getDeviceData();
                        }
                    }
                } else {
                    if (!wifiDialog.isShowing()) {
                        wifiDialog.show();
                        wifiDialog.setConnect(false);
                    }
                }
            } else {
                // 请求设备信息
                presenter.getDeviceData();
            }
        }
    }

    /**
     * 接口请求登陆失败
     */
    @Override
    public void doLoginFaild() {
    }

    /*
     * 检查当前连接的wifi是否为指定的wifi
     */
    private boolean checkWifi(String connectName) {
        // A match also needs a non-empty BSSID, which the platform reports only for an associated
        // network; a null name gives false.
        boolean check = false;
        if (connectName != null) {
            WifiInfo infos = wifiManager.getConnectionInfo();
            if (infos != null) {
                String ssids = WifiUtil.initWifiName(infos.getSSID());
                if (ssids != null) {
                    if (connectName.equals(ssids)) {
                        if (!StringUtils.isEmpty(infos.getBSSID())) {
                            check = true;
                        }
                    }
                }
            }
        }
        return check;
    }

    private void loginSuccess() {
        // The login over the management SSID worked: later toggle presses skip the search, and the
        // form opens.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        firstOpenConfig = false;
        butOpenConfig.setSelected(true);
        openConfig();
    }

    private void initOpenGPS() {
        // 获取坐标
        if (DataManager.getInstance().isUseSavedPosition()) {
            mbtnMap.setVisibility(View.GONE);
            gisLon = DataManager.getInstance().getGisLon();
            gisLat = DataManager.getInstance().getGisLat();
        } else {
            String tenantId =
                SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                    "tenantId", "");
            String configFlag =
                SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(tenantId, "-1");
            if ("-1".equals(configFlag)) {
                WhetherToGetLocation dialog = new WhetherToGetLocation(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else if ("2".equals(configFlag)) {
                initLocation();
            }
        }
    }

    public void initLocation() {
        // map_key 1 starts AMap on the calling thread; 0 reads last known locations from
        // LocationManager on a new single-thread executor; any other value does nothing.
        int mapType =
            SharedPreferencesUtil.getInstance(this, "share_data").getInt("map_key", 0);
        if (mapType == 1) {
            initAmpGps();// 高德
        } else if (mapType == 0) {
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    initGoogleGPS();// 谷歌
                }
            });

        }
    }

    private void initAmpGps() {
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        gisLat = location.getLatitude();
                        gisLon = location.getLongitude();
                        location.getAccuracy();// 获取精度信息
                        location.getLocationType();
                        if (locationClient != null) {
                            // 停止定位
                            locationClient.stopLocation();
                            locationClient.onDestroy();// 销毁
                            locationClient = null;
                        }
                    } else {
                        WifiAutoConnect mWifiAutoConnect = new WifiAutoConnect(EnterInformation.this);
                        if (!StringUtils.startWith("hw_manage", mWifiAutoConnect.getSsid())) {
                            EasyToast.getInstence().showShort(EnterInformation.this, R.string.wlan_location_error);
                        }
                    }
                }
            }
        });
        locationClient.startLocation();
    }

    private void initGoogleGPS() {
        // Needs fine or coarse location permission, otherwise the coordinates stay unchanged. The
        // loop over enabled providers keeps the first non-null last known location and stops
        // there.
        LocationManager mLocationManager =
            (LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 低精度
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
        String provider = mLocationManager.getBestProvider(criteria, true); // 获取GPS信息
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            if (provider != null) {
                mLocationManager.getLastKnownLocation(provider);
            }
            List<String> list = mLocationManager.getProviders(true);

            for (String p : list) {
                Location l = mLocationManager.getLastKnownLocation(p);
                if (l != null) {
                    Log.e("dbg", "gisLon,gisLat" + l.getLatitude() + ":" + l.getLongitude());
                    LOGGER.log("debug", "EnterInforation", "InfogisLon,gisLat" + l.getLatitude() + ":"
                        + l.getLongitude());
                    gisLat = l.getLatitude();
                    gisLon = l.getLongitude();
                }
                if (l != null) {
                    break;
                }
            }
        }
    }

    private void configLocationRequest() {
        // Fused request for one update per second at high accuracy; onConnected passes it to the
        // client.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void configGoogleApiClient() {
        // Builds the client with this activity as connection and failure callback; onResume
        // connects it.
        googleApiClient =
            new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 可选，设置是否gps优先，只在高精度模式下有效
        mOption.setGpsFirst(false);
        // 可选，设置网络请求超时时间。在仅设备模式下无效
        mOption.setHttpTimeOut(30000);
        // 可选，设置定位间隔
        mOption.setInterval(1000);
        // 可选，设置是否返回逆地理地址信息
        mOption.setNeedAddress(true);
        // 可选，设置是否单次定位
        mOption.setOnceLocation(false);
        return mOption;
    }

    private String formateMac() {
        // A colon form is returned as it is and null becomes "". Otherwise dashes are removed, in
        // macValue itself as well, and the first twelve characters are split into pairs:
        // "aabb-ccdd-eeff" becomes "aabbccddeeff" and then "aa:bb:cc:dd:ee:ff". Fewer than twelve
        // characters make substring throw.
        if (macValue == null) {
            return "";
        }
        if (macValue.contains(":")) {
            return macValue;
        }
        if (macValue.contains("-")) {
            macValue = macValue.replaceAll("-", "");
        }
        String mac1 = macValue.substring(0, 2);
        String mac2 = macValue.substring(2, 4);
        String mac3 = macValue.substring(4, 6);
        String mac4 = macValue.substring(6, 8);
        String mac5 = macValue.substring(8, 10);
        String mac6 = macValue.substring(10, 12);
        return mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5 + ":" + mac6;
    }

    @Override
    public void apIsOnline(boolean isOnline) {
        // Deploy-status answer: online posts code 15, which ends the flow with a tip; offline
        // posts code 9, which offers another search or upload only.
        isApOnline = isOnline;
        if (isOnline) {
            // 弹出错误提示信息,走不能继续后续操作流程
            Message msg = new Message();
            msg.obj = 15;
            issuedHandle.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.obj = 9;
            issuedHandle.sendMessage(msg);
        }
    }

    /**
     * 点击取消按钮
     */
    @Override
    public void doTipCancel() {
        // Cancel per tipFlag: 1, 2, 6 and 7 close the screen; 3 uploads without configuring and
        // sets ssidFlag; 8 only dismisses; other values do nothing. tipFlag then returns to 0, so
        // a stale value cannot act twice.
        switch (tipFlag) {
            case 1:
                finish();
                break;
            case 2:
                finish();
                break;
            case 3:
                ssidFlag = true;
                quickUploadApData();
                break;
            case 6:
                finish();
                break;
            case 7:
                finish();
                break;
            case 8:
                tipDialog.dismiss();
                break;
            default:
                break;
        }
        tipFlag = 0;
    }

    /**
     * 点击确定按钮
     */
    @Override
    public void doTipConfirm() {
        // Confirm per tipFlag: 1 moves the device into the current group; 2 uploads it as
        // unregistered with a freshly read group id; 3 searches again with the status check armed;
        // 4 logs in again or points to the management SSID; 5 opens acceptance in quick mode; 6
        // and 7 close; 8 dismisses; 9 opens Wi-Fi settings.
        switch (tipFlag) {
            case 1:
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                presenter.switchDeviceGroup();
                break;
            case 2:
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                groupId =
                    SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                        "device_group_id", "");
                mAPUnregister.setDeviceEsn(esnValue);
                mAPUnregister.setDeviceGroupId(groupId);
                mAPUnregister.setTagList(tagIdList);
                mAPUnregister.setDeviceName(infoEnterName.getText().toString());
                mAPUnregister.setDeviceMac(formateMac());
                mAPUnregister.setGisLat(Double.toString(gisLat));
                mAPUnregister.setGisLon(Double.toString(gisLon));
                presenter.uploadUnregisterData();
                break;
            case 3:
                chechApStatus = true;
                Message msg = new Message();
                msg.obj = 10;
                issuedHandle.sendMessage(msg);
                break;
            case 4:
                if (!StringUtils.startWith("hw_manage", WifiUtil.getInitSSID())) {
                    ErrorDialog dialog = new ErrorDialog(EnterInformation.this);
                    dialog.setIConfirmError(EnterInformation.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    dialog.setTitle(GetRes.getString(R.string.wlan_not_manage_ssid, EnterInformation.this));
                } else {
                    isLogoutLogin = true;
                    DeviceLogin deviceLogin = new DeviceLogin();
                    deviceLogin.setWebView(webView);
                    deviceLogin.setFlash(false);
                    deviceLogin.setFlashTime(1);
                    deviceLogin.setNeedEsn(false);
                    loginDeviceUtil.deviceLogin(null, null, deviceLogin);
                }
                break;
            case 5:
                if (isQuickly) {
                    Intent intent = new Intent(EnterInformation.this, SingleAcceptActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case 6:
                finish();
                break;
            case 7:
                finish();
                break;
            case 8:
                tipDialog.dismiss();
                break;
            case 9:
                // 打开无线网络设置
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            default:
                break;
        }
        tipFlag = 0;
    }

    @Override
    public DeviceMaintenanceBean getSwitchDeviceGroupData() {
        // Request to move the device entry, echoing the controller's coordinate strings; the group
        // id is set only when the device has an ESN.
        DeviceMaintenanceBean bean = new DeviceMaintenanceBean();
        bean.setDeviceId(deviceId);
        bean.setGisLat(gisLatStr);
        bean.setGisLon(gisLonStr);
        bean.setDeviceEsn(esnValue);
        bean.setName(infoName);
        if (!DataManager.getInstance().isNotHaveEsn()) {
            bean.setDeviceGroupId(groupId);
        }
        bean.setDescription(infoRemark);
        return bean;
    }

    @Override
    public void dealSwitchDeviceGroupResult(String result) {
        // "0" is success: a device without ESN is then fetched again, any other device goes on to
        // location. Other or null replies show the controller message as tip 6, which closes.
        DialogUtil.dismissDialog(loadingDialog, this);
        if (result != null) {
            if ("0".equals(result)) {
                if (DataManager.getInstance().isNotHaveEsn()) {
                    presenter.getDeviceData();
                } else {
                    initOpenGPS();
                }
            } else {
                tipDialog.show();
                tipDialog.setShowMessage(DataManager.getInstance().getMessage());
                tipFlag = 6;
            }
        } else {
            tipDialog.show();
            tipDialog.setShowMessage(DataManager.getInstance().getMessage());
            tipFlag = 6;
        }
    }

    @Override
    public void doLoginSuccess(String mode, String tokenValue, String type, String esn) {
        // Stores the AP mode and session from the device login, then posts code 5 after a
        // re-login, which pushes again, or code 12 after a first login, which opens the form.
        apMode = mode;
        token = tokenValue;
        if (isLogoutLogin) {
            isLogoutLogin = false;
            Message message = new Message();
            message.obj = 5;
            issuedHandle.sendMessage(message);
        } else {
            Message message = new Message();
            message.obj = 12;
            issuedHandle.sendMessage(message);
        }
    }

    private void wifiAvailable() {
        // Verifies after a 3-second pause, targeting the user's network in the first or third
        // phase and the management SSID otherwise. On failure it retries as wifiHandler does: four
        // retries from a count of 0, then the manual dialog and a reset.
        String connectName;
        if (firstChangeWifi || thirdChangeWifi) {
            connectName = wifiName;
            manage = false;
        } else {
            connectName = connectSsid;
            manage = true;
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            LOGGER.log("debug", EnterInformation.class.getName(), "thread sleep error");
        }
        // 进行第二次连接是否真正成功
        WifiInfo infos = wifiManager.getConnectionInfo();
        String ssids = WifiUtil.initWifiName(infos.getSSID());
        if (connectName != null && connectName.equals(ssids) && !StringUtils.isEmpty(infos.getBSSID())) {
            LOGGER.log("debug", EnterInformation.class.getName(), "SSID_" + connectName + ": Connect Success");
            wifiConnectSuccess();
        } else {
            if (connectNumber > 3) {
                if (!wifiDialog.isShowing()) {
                    wifiDialog.show();
                    wifiDialog.setConnect(manage);
                }
                connectNumber = 0;
            } else {
                connectNumber++;
                mWifiAutoConnectManager.connect(connectName, null, 0, false);
            }
        }
    }

    public void useSavePosition(boolean useSavedPosition) {
        // Applies the map dialog's choice. Saving stores the current coordinates in DataManager
        // and hides the map button, a choice findView and initOpenGPS honour on later screens.
        mapViewDialog.dismiss();
        DataManager.getInstance().setUseSavedPosition(useSavedPosition);
        if (useSavedPosition) {
            mbtnMap.setVisibility(View.GONE);
            DataManager.getInstance().setGisLon(gisLon);
            DataManager.getInstance().setGisLat(gisLat);
        }
    }

    /**
     * 获取经纬度
     * 
     * @param gisLanData double
     * @param gisLonData double
     */
    public void setGPSData(double gisLanData, double gisLonData) {
        // The first argument is latitude and the second longitude.
        gisLon = gisLonData;
        gisLat = gisLanData;
    }

    @Override
    public void dealSouthBoundIp(SouthBoundIpBean southBoundIpBean) {
        // A business IP overrides a domain name when both are given. Missing values fall back to
        // the stored ip preference or a built-in host, and to a built-in port. Tags are requested
        // only for unregistered devices in AP groups on versions other than V300R002C00. The
        // result fills the editable fields that openConfiguration reads.
        if (southBoundIpBean != null) {
            if (StringUtils.isNotEmpty(southBoundIpBean.getDomainName())) {
                controllerIp = southBoundIpBean.getDomainName();
            }
            if (StringUtils.isNotEmpty(southBoundIpBean.getBusinessIp())) {
                controllerIp = southBoundIpBean.getBusinessIp();
            }
            if (StringUtils.isNotEmpty(southBoundIpBean.getPort())) {
                controllerPort = southBoundIpBean.getPort();
            }
        }
        if (StringUtils.isEmpty(controllerIp)) {
            controllerIp =
                SharedPreferencesUtil.getInstance(this, "share_data").getString("ip",
                    "naas.huaweicloud.com");
        }
        if (StringUtils.isEmpty(controllerPort)) {
            controllerPort = "10020";
        }
        if ("AP".equals(DataManager.getInstance().getGroupType()) && isUnUpload
            && !DataManager.getInstance().getVersion().contains("V300R002C00")) {
            presenter.getDeviceGroupTag();
        }
        mTextDomainName.setText(controllerIp);
        mTextPort.setText(controllerPort);
    }

    /**
     * 错误码提示框回调
     */
    @Override
    public void doErrorConfirm(String errorCode) {
        // Confirming any error-code dialog ends the screen.
        finish();
    }

    /**
     * 错误码处理
     */
    @Override
    public void dealErrorCode(String errCode) {
        // One specific code is handled like a successful upload, with the same branches as
        // dealUpResult. Any other non-empty code closes the loading and issue dialogs and shows
        // errorMsgDialog, whose confirm closes the screen.
        if (errCode != null && errCode.equals("0303050052")) {
            if (uploadConfig) {
                issuedDialog.setFlag(mFlag);
                issuedDialog.setUploadAPFlag(true);
                issuedDialog.show();
                presenter.checkDeployStatus(false);
            } else {
                issuedDialog.setOpenConfigFlag(1);
                issuedDialog.setResult(1);
                issuedDialog.setFlag(mFlag);
                issuedDialog.show();
            }
        } else if (StringUtils.isNotEmpty(errCode)) {
            DialogUtil.dismissDialog(loadingDialog, this);
            DialogUtil.dismissDialog(issuedDialog, this);
            errorMsgDialog.setErrorCode(errCode);
            errorMsgDialog.show();
        }
    }

    @Override
    public void confirmError() {
        // 连接wifi按钮
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @Override
    public DeviceGroupTagListBean getControllerDeviceGroupId() {
        // Tag request keyed by the group id read from preferences.
        DeviceGroupTagListBean bean = new DeviceGroupTagListBean();
        bean.setDeviceGroupId(groupId);
        return bean;
    }

    @Override
    public void dealDeviceGroupTag(List<DeviceGroupTag> resultTagList) {
        // Stores the group's tags for the popup built on the first arrow tap.
        deviceGropuList = resultTagList;
    }

    @Override
    public void addTagIdListener(List<String> tagIdList) {
        // A selection confirmed in the popup becomes the upload tag list and DataManager's list,
        // and the arrow state returns to closed.
        this.tagIdList = tagIdList;
        DataManager.getInstance().setTagList(tagIdList);
        tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
        showPingDetail = true;
        clickSure = false;
    }

    public void saveTagList() {
        // Takes DataManager's result list as the tags, stores a separate copy as the saved list,
        // and closes the popup.
        this.tagIdList = DataManager.getInstance().getResultList();
        copyList();
        tagPop.dismiss();
        tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
        showPingDetail = true;
        clickSure = false;
    }

    private void copyList() {
        // 复制一份标签列表保存
        List<String> tempList = new ArrayList<String>(10);
        int size = tagIdList.size();
        for (int i = 0; i < size; i++) {
            tempList.add(tagIdList.get(i));
        }
        DataManager.getInstance().setTagList(tempList);
    }

    public void cancelSave() {
        // Closes the popup and keeps the previous tags.
        tagPop.dismiss();
        tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
        showPingDetail = true;
        clickSure = false;
    }

    @Override
    public DeviceSaveConfigBean saveConfig() {
        // Returns null; no save-config request is built for this screen.
        return null;
    }

    @Override
    public DeviceDiagnoseBean getDeviceBaseInfoBean() {
        // CLI request with the current query type, 1 or 5, and a random message id from 0 to 99.
        DeviceDiagnoseBean bean = new DeviceDiagnoseBean();
        int randValue = new SecureRandom().nextInt(100);
        bean.setMessageIdRanNum(randValue);
        bean.setType(getDeviceBaseInfoType);
        return bean;
    }

    @Override
    public void dealDeviceBaseInfoByCLI(String result) {
        // Two-step CLI read. A reply containing "ok" to type 1 triggers the type 5 query. The type
        // 5 reply is parsed for ESN and MAC, the type resets to 1, and the session ends with
        // manageQuit set so dealQuitResule continues. Replies without "ok", or a parse giving
        // null, stop the chain.
        if (result != null && result.contains("ok")) {
            LOGGER.log("info", EnterInformation.class.getName(), "get devce base info succ.");
            if (1 == getDeviceBaseInfoType) {//获取esn
                // 获取macValue
                getDeviceBaseInfoType = 5;
                presenter.getDeviceBaseInfoByCLI(token);
            } else {
                DeviceDataBean bean =
                    DeviceUtil.getDeviceBaseInfoResult(result, getDeviceBaseInfoType);
                getDeviceBaseInfoType = 1;
                if (bean != null) {
                    esnValue = bean.getEntPhysicalSerialNum();
                    infoEnterEsn.setText(" " + esnValue);
                    macValue = bean.getMac();
                    manageQuit = true;
                    String login =
                        SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                            "logindevice", "");
                    if ("login".equals(login)) {
                        // 停止handshake服务
                        stopService(new Intent(this, HandShakeService.class));
                        SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(
                            "logindevice", "");
                    }
                    presenter.quitLogin(token);
                }
            }
        }
    }
}
