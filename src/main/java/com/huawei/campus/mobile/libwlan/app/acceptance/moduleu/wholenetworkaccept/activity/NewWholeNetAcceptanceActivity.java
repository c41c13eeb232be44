/*
 * Runs a walk-through Wi-Fi acceptance test on a floor-plan picture. The user places markers on
 * the map and confirms each one, and the enabled test items then run at that point. An
 * AcceptanceNewDrawView built in setDrawView owns the marker list and reports back through
 * mAcceptHandler messages, which drive the progress tip, the confirm and cancel popups, the result
 * upload and the stop and finish paths. The enabled items come from preferences for a new session,
 * or from the saved MarkerTitle when continuing one. saveHistory scores the markers, persists them
 * under one MarkerTitle and moves startPoint, so saved markers are later read back from their
 * stored results; leaving hands the marker list to AcceptanceReportActivity through the
 * WlanDataManager singleton.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.APConnectTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.InternetPerformanceTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.PingTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.WebTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.CapabilitiesTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.Marker;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLastDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummaryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.db.RoamInfoMarkDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow.CancelPopupWindow;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow.ConfirmAcceptancePopupWindow;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.toast.WholeNetworkToast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.AcceptanceNewDrawView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSafety;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorApRelateDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorFrequencyDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorFrequencySignalDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorInternetDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorPingDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorSINRDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorSafetyDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorSignalDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorWebDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.UploadManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.capabilitiesutil.CapabilitiesUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mlab.android.speedvideo.plus.sdk.SpeedPlusAgent;
import mlab.android.speedvideo.sdk.SVBasicIndexResult;

/**
 * 快速验收
 *
 */
public class NewWholeNetAcceptanceActivity extends BaseActivity implements View.OnClickListener, ConfirmCallBack {
    // 进度消息更新
    public static final int UPDATE_PROGRESS = 1;

    /**
     * Further message codes handled by mAcceptHandler: HIDE_VIEW and SHOW_VIEW toggle the video
     * container and move the cancel popup, STOP_TEST resets the screen after a cancelled test, and
     * FINISH_TEST stops the test, saves history and closes the activity in that order.
     */
    public static final int HIDE_VIEW = 8;
    public static final int SHOW_VIEW = 9;
    public static final int STOP_TEST = 10;
    public static final int FINISH_TEST = 11;
    // 上一步
    public static final int DELETE = 7;
    // 取消
    public static final int CANCEL_TEST = 6;
    // 验收点位消息，弹出窗口
    public static final int POP_WINDOW = 5;
    // 删除完成，开始新一轮验收
    public static final int DELETE_FINAL = 3;
    // 验收完成
    public static final int CHECK_FINISH = 2;
    // 数据保存的时间格式
    private static final String TIMEFORMAT_HAOHAOMIAO = "yyyy-MM-dd HH:mm:ss";
    /**
     * Set to this activity in onCreate before initViews runs, because initViews reaches initData
     * through setDrawView, and initData passes this context to ScenesUtility.
     */
    private Context mContext;
    /**
     * Constant 2, exposed through getCheckStep; nothing in this class changes it.
     */
    private int checkStep = 2;
    private boolean isContinue;//若从继续验收进入,则值为true
    /**
     * Whether the status tip tvTips is visible; the tips icon flips it in onClick.
     */
    private boolean tipsShowing = true;
    /**
     * vmosScore holds the converted vMOS score and vmosValue the running sum of raw vMOS values;
     * getScore() resets both to 0 before it sums.
     */
    private int vmosScore;
    private double vmosValue;
    /**
     * Marker list shared with the draw view. In continue mode initData replaces it with the list
     * held by WlanDataManager before the view is built, and saveInfoAndStartActivity reassigns it
     * from the view before handing it on.
     */
    List<Marker> markers = new ArrayList<Marker>(16);
    /**
     * Points the user confirmed for testing in this session. Accepting the confirm popup raises it
     * and confirming a cancel lowers it; onBackPressed saves history directly only while it is 0
     * and no test runs.
     */
    private int doPointCount = 0;

    public int getCheckStep() {
        return checkStep;
    }

    /**
     * Number of enabled test items, or 0 before initReportNames has built the list.
     */
    public int getCheckItemSize() {
        return reportNames != null ? reportNames.size() : 0;
    }

    private TitleBar tbTitle;
    private ImageView checkTipsIcon;
    private TextView startCheckTv;
    private TextView tipsTv;
    private ProgressBar acceptancereportProgress;
    private ProgressBar checkBar;
    private AcceptanceNewDrawView deviceConfigView;
    private RelativeLayout mMapLinear;
    private RelativeLayout progressLayout;
    private LinearLayout llRotating;
    private ImageView flRotating;
    private ImageView ivCloseTips;
    private TextView tvTips;
    /**
     * Exit confirmation shown by onBackPressed during a running test; built on first use and
     * reused after that.
     */
    private CommonConfirmDialog dialog;
    /**
     * Picture paths, name and group id from the launching intent. picUrl must name an existing
     * file, or the draw view is never created.
     */
    private String picUrl;
    private String picUrl2;
    private String picName;
    private String groupId;
    private File file;
    /**
     * Ratio from BitmapUtils for the picture fitted to the screen. saveHistory divides marker
     * coordinates by it before storing them.
     */
    private float scale;
    private SharedPreferencesUtil spUtil;
    private List<String> reportNames;
    /**
     * Shown while the start button prepares the report screen on a background thread; only Back
     * can cancel it, because touches outside are ignored.
     */
    private LoadingDialog loadingDialog;
    /**
     * Ping, web and timing settings, restored from the saved WifiMonitorTimes in continue mode;
     * each keeps its default when its test item is disabled.
     */
    public String pingAddress = "";
    public String webAddress = "";
    public String webAddressOther = "";
    public String webAddressAnother = "";
    public int pingTime = 0;
    public int webTime = 0;
    public int internetTime = 0;
    public int signalTime = 0;
    public int apTime = 0;
    /**
     * Both popups are created lazily, the confirm popup in the POP_WINDOW case and the cancel
     * popup in showCancel, and are reused afterwards.
     */
    private ConfirmAcceptancePopupWindow popupWindow;
    private CancelPopupWindow cancelPopupWindow;
    // 记录当前popupwindow位置
    private int left;
    private int top;
    private WifiManager mWifiManager;
    private MarkerTitle markerTitle;
    /**
     * Index of the first marker not yet persisted. getScore() reads markers before it from their
     * stored WifiMonitorResult and later markers from their live WifiMonitor. It is set to the
     * restored marker count when continuing, 0 for a new session, and the full marker count at the
     * end of saveHistory.
     */
    private int startPoint;//开始的点位
    private FrameLayout videoContrainerLayout;
    /**
     * Roam records restored for the saved title in continue mode and passed to the draw view's
     * constructor.
     */
    private List<RoamInfoMark> roamlist = new ArrayList<RoamInfoMark>(16);
    /**
     * Enabled test items. For a new session initReportNames reads them from preferences; in
     * continue mode initData copies them from the title's WifiMonitorChecked. isRoam is set in
     * initData in both cases: from the title, or from the "quick_roam" preference.
     */
    private boolean isSignal;
    private boolean isSame;
    private boolean isAdj;
    private boolean isPing;
    private boolean isInternet;
    private boolean isWeb;
    private boolean isAss;
    private boolean isCap;
    private boolean isRoam;
    private boolean isVmos;
    /**
     * testTime starts as the launch time. For a new session saveHistory replaces it with the first
     * marker's monitor time. acceptanceTime is passed to the report screen.
     */
    private String testTime;
    private String acceptanceTime;
    // 验收结束时间
    private String finishTime;
    // 验收通过率
    private String passRatee;
    // 验收通过点位数
    private int passNum;
    /**
     * Count of enabled items. It is the maximum of checkBar and the denominator in the progress
     * tip.
     */
    private int testNumber;
    // params need to upload
    private String netGeneration;

    /**
     * Main-thread handler passed to the draw view in setDrawView. Each case reacts to one message
     * code. onDestroy clears its queue so that no pending message reaches a released view.
     */
    @SuppressLint("HandlerLeak")
    private Handler mAcceptHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 更新进度条和提示语
                case UPDATE_PROGRESS:
                    // The bar's current progress doubles as the index of the item to announce.
                    // updateUIWhenStartCheck shows item 0 and sets progress 1, so with three items
                    // the first update shows item 1 as "2 of 3" and sets 2. The second shows item
                    // 2 as "3 of 3" and sets 3, and any later update fails the bound check and
                    // changes nothing.
                    int index = checkBar.getProgress();
                    Log.e("lq", "index ---- " + index);
                    if (index < reportNames.size()) {
                        String tips = getString(R.string.acceptance_checking_marker);
                        String text = String
                                .format(tips, deviceConfigView.getMarkers(), reportNames.get(index), index + 1,
                                        testNumber);
                        tipsTv.setText(text);
                        checkBar.setProgress(index + 1);
                    }
                    break;
                // 验收完成消息，进行界面恢复
                case CHECK_FINISH:
                    // With no markers the upload is skipped, because the last-marker lookup below
                    // needs at least one marker; history is still saved and the screen restored.
                    int markerSize = deviceConfigView.getMarkerList().size();
                    if (markerSize != 0) {
                        UploadManager uploadManager = new UploadManager(mContext);
                        uploadManager.setDataMap("type", "1");
                        uploadManager.setDataMap("name", picName);
                        // get uplaod values
                        String oprateName = PhoneUtil.getNetWorkOperatorName(mContext);
                        String androidVersion = PhoneUtil.getSystemVersion();
                        String manufact = PhoneUtil.getDeviceBrand();
                        uploadManager.setAddtoMap(oprateName, androidVersion, manufact);

                        // Link speed and the two top-three channel strings arrive in the message's
                        // data bundle; a missing key gives 0 or null.
                        Bundle bundle = msg.getData();
                        int linkSpeed = bundle.getInt("linkspeed");
                        String adjtop3 = bundle.getString("adjtop3");
                        String sametop3 = bundle.getString("sametop3");
                        String bssid;
                        Log.e("sym", "linkSpeed :" + linkSpeed + "adjtop3 :" + adjtop3 + "sametop3 :" + sametop3);
                        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                        // The band comes from looking up the connected BSSID's frequency in the
                        // scan list and mapping it to a spectrum code: 1 is reported as 2.4G, 2 as
                        // 5G, and anything else as the localized none string.
                        bssid = wifiInfo.getBSSID();
                        int currentfrequency = PingUtil.getFrequencyFromBSSID(bssid, Utility.getWifiList(mContext));
                        int refre = WifiUtil.getSpectrumFromFrequency(currentfrequency);
                        if (refre == 1) { // 2.4G
                            netGeneration = "2.4G";
                        } else if (refre == 2) { // 5G
                            netGeneration = "5G";
                        } else {
                            netGeneration = getResources().getString(R.string.acceptance_non);
                        }

                        CapabilitiesUtil capabilitiesUtil = new CapabilitiesUtil();
                        String capabilities = capabilitiesUtil.getSecurity(mContext);
                        if (deviceConfigView.getMarkerList().size() >= 1) {
                            Log.e("sym", "deviceConfigView.getMarkerList().size():"
                                    + deviceConfigView.getMarkerList().size());
                            if (!StringUtils.isEmpty(groupId)) {
                                uploadManager.setGroupIdToMap(groupId);
                            }
                            uploadManager.setSeqToMap(deviceConfigView.getMarkerList().size());

                        }
                        // The per-test upload values describe only the newest marker, the point
                        // whose test just finished.
                        WifiMonitor item = deviceConfigView.getMarkerList().get(markerSize - 1).getWifiMonitor();

                        // The recommended-channel score is sent as -1 unless both the same- and
                        // adjacent-channel tests ran. In that case it is their integer mean, e.g.
                        // 81 and 70 give 151 / 2 = 75.
                        int recommendChScore = -1;
                        if (isSame && isAdj) {
                            int score1 = item.getFrequencySameResult().getRecommendChannelScore();
                            int score2 = item.getFrequencyAdjustResult().getRecommendChannelScore();
                            recommendChScore = (score1 + score2) / 2;
                        }
                        uploadManager.addAddLinkRecommand(linkSpeed, sametop3, adjtop3, recommendChScore);
                        uploadManager.setProvinceToMap(item.getProvince());
                        uploadManager.setNetToMap(netGeneration, capabilities);
                        // 以下获取vmos
                        if (isVmos && item.getSvBasicIndexResult() != null) {
                            uploadManager.setVmosValue(item.getSvBasicIndexResult().getvMOS());
                        } else {
                            uploadManager.setVmosValue(-1.0);
                        }

                        uploadManager.setQuickAcceptanceDataToMap(item);
                        // The server address is read from preferences with a built-in default. The
                        // vMOS summary below is sent separately and uses the test-video address
                        // from preferences.
                        String url = spUtil.getString("data_upload_server_url",
                                "http://203.0.113.10:33333/api/testData");

                        // upload value to server
                        uploadManager.postData2Server(url, null);
                        // 上传vmos统计结果
                        if (isVmos && item.getSvBasicIndexResult() != null) {
                            String spVideoUrl = spUtil.getString("vmos_test_wifi_video_url",
                                    "http://203.0.113.10:33333/apk/worldcup1080.flv");
                            VmosBasicTestResult vmoBasic = Utility
                                    .getVmosBasicTestResult(mContext, item.getSvBasicIndexResult(), spVideoUrl);
                            Utility.uploadData2Server(mContext, vmoBasic, item.getProvince());

                        }
                    }
                    // Runs whether or not anything was uploaded, so the finished marker is
                    // persisted before the screen is restored for the next point.
                    saveHistory();
                    String message = String.format(
                            getResources().getString(R.string.acceptance_who_finish_acceptance),
                            deviceConfigView.getMarkers());
                    checkTipsIcon.setVisibility(View.GONE);
                    acceptancereportProgress.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    startCheckTv.setVisibility(View.VISIBLE);
                    checkBar.setVisibility(View.GONE);
                    tvTips.setText(getResources().getString(R.string.acceptance_next_point));

                    WholeNetworkToast.showToast(NewWholeNetAcceptanceActivity.this, message);
                    checkBar.setProgress(0);
                    startCheckTv.setEnabled(true);
                    // The cancel popup shown for the running test is created in showCancel.
                    cancelPopupWindow.dismiss();
                    break;
                // 最终删除，开始新一轮验收
                case DELETE_FINAL:
                    startCheckTv.setVisibility(View.GONE);
                    tvTips.setText(getResources().getText(R.string.acceptance_new_acceptance_point));
                    break;
                // 弹出窗口
                case POP_WINDOW:
                    // The confirm popup is built once. Its callback starts the point test when the
                    // user accepts, and cancels the pending point in the view when the user
                    // declines.
                    if (popupWindow == null) {
                        popupWindow = new ConfirmAcceptancePopupWindow(NewWholeNetAcceptanceActivity.this,
                                new ConfirmAcceptancePopupWindow.AcceptanceCallBack() {
                                    @Override
                                    public void isAcceptance(boolean isAcceptance) {
                                        if (isAcceptance) {
                                            // Counted before the connection check, so an accept
                                            // that is refused for lack of Wi-Fi still raises
                                            // doPointCount.
                                            doPointCount++;
                                            WifiInfo info = mWifiManager.getConnectionInfo();
                                            String connectedWifiName = "";
                                            ConnectivityManager connect = (ConnectivityManager) getSystemService(
                                                    Context.CONNECTIVITY_SERVICE);
                                            // A test starts only when Wi-Fi is connected or
                                            // connecting and the SSID is non-empty. Otherwise a
                                            // toast asks the user to check the connection and the
                                            // popup stays open.
                                            boolean wifiConnected = connect.getNetworkInfo(
                                                    ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                                            if (wifiConnected && info != null) {
                                                connectedWifiName = WifiUtil.initWifiName(info.getSSID());
                                            }
                                            if (wifiConnected && !StringUtils.isEmpty(connectedWifiName)) {
                                                tvTips.setText(
                                                        getResources().getString(R.string.acceptance_dont_move));
                                                deviceConfigView.startTest();
                                                deviceConfigView.setStartDraw(true);
                                                popupWindow.dismiss();
                                            } else {
                                                EasyToast.getInstence().showShort(mContext, getResources()
                                                        .getString(R.string.acceptance_connectionchange_tip));
                                            }
                                            // Called on every accept, whether or not the test was
                                            // started.
                                            deviceConfigView.setRoamMark();
                                        } else {
                                            deviceConfigView.cancelTest();
                                            popupWindow.dismiss();
                                        }
                                    }
                                });
                    }
                    // The popup anchors at the newest marker, converted from view to canvas
                    // coordinates and shifted 36 dp left. It opens only while that marker is
                    // unconfirmed (status -1) and no test is running. This case expects at least
                    // one marker.
                    int size = deviceConfigView.getMarkerList().size();
                    PointF tempPoint = deviceConfigView.resetCoordinateViewToCanvas(
                            deviceConfigView.getMarkerList().get(size - 1).getPointX(),
                            deviceConfigView.getMarkerList().get(size - 1).getPointY());
                    left = (int) tempPoint.x;
                    top = (int) tempPoint.y;
                    if (deviceConfigView.getMarkerList().get(size - 1).getStatus() == -1
                            && !deviceConfigView.isChecking()) {
                        popupWindow.showPopupWindow(mMapLinear,
                                left - DensityUtils.dp2px(mContext, 36.0F),
                                top);
                    }
                    break;

                case CANCEL_TEST:
                    showCancel();
                    break;
                // 上一步
                case DELETE:
                    // Removing a stored point applies only to a continued session whose title is
                    // known. msg.arg1 is the position of the stored MarkerLast to delete.
                    if (!isContinue) {
                        break;
                    }
                    if (markerTitle == null || mContext == null) {
                        break;
                    }
                    MarkerLastDao markerLastDao = new MarkerLastDao(mContext);
                    List<MarkerLast> markerLast = markerLastDao.queryListByTitle(markerTitle);
                    // The size check keeps arg1 inside the stored list. startPoint drops by one,
                    // clamped at 0, so the saved/live split used by getScore and saveHistory
                    // follows the removed record.
                    if (markerLast != null && !markerLast.isEmpty() && markerLast.size() > msg.arg1) {
                        startPoint--;
                        if (startPoint < 0) {
                            startPoint = 0;
                        }
                        MarkerLastDao markerLastDao1 = new MarkerLastDao(mContext);
                        markerLastDao1.deleteTitleById(markerLast.get(msg.arg1));
                    }
                    // The list is re-read after the deletion and the remaining records are
                    // renumbered 1..n in list order, so indices stay contiguous; deleting the
                    // second of 1, 2, 3 leaves 1, 2.
                    markerLast = markerLastDao.queryListByTitle(markerTitle);
                    if (markerLast != null && !markerLast.isEmpty()) {
                        for (MarkerLast temp : markerLast) {
                            temp.setIndex(markerLast.indexOf(temp) + 1);
                            markerLastDao.update(temp);
                        }
                    }
                    break;
                //隐藏视频界面
                case HIDE_VIEW:
                    // Popup offsets are in dp: 0 without the video panel and 200 with it, matching
                    // the choice made in showCancel.
                    videoContrainerLayout.setVisibility(View.GONE);
                    changePopUpWindowPosition(0);
                    deviceConfigView.refresh();
                    break;
                case SHOW_VIEW:
                    videoContrainerLayout.setVisibility(View.VISIBLE);
                    changePopUpWindowPosition(200);
                    break;
                case STOP_TEST:
                    stopTest();
                    break;
                case FINISH_TEST:
                    // Stopping before saving means the stored history reflects the stopped state.
                    stopAccept();
                    saveHistory();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Log.e("sym", "单点验收");
        // Order matters: mContext is set before initViews, which loads continue data and builds
        // the draw view, and initReportNames runs after initViews because it depends on isContinue
        // and on the flags that initData sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_acceptance);
        testTime = TimeUtil.long2Time(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss");
        spUtil = SharedPreferencesUtil.getInstance(this);
        mContext = this;
        changelanguage();
        initPic();
        initViews();
        addListener();
        initReportNames();
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    }

    /**
     * 获取上级界面传过来的数据
     *
     */
    private void initPic() {
        // Reads the picture paths, name and group id from the launching intent. In continue mode
        // initData later overwrites picUrl, picName and picUrl2 from the continue extras and the
        // saved title.
        picUrl = getIntent().getStringExtra("picPath");
        groupId = getIntent().getStringExtra("groupId");
        picUrl2 = getIntent().getStringExtra("picPath2");
        picName = getIntent().getStringExtra("picName");
    }

    /**
     * 初始化上传过来的验收数据
     *
     */
    private void initReportNames() {
        // Builds the ordered item names used by the progress tip, so their order must match the
        // order in which progress updates arrive. Same- and adjacent-channel tests share one
        // entry. With the preference defaults (all on except AP association) the list holds seven
        // names and testNumber is 7. In continue mode preferences are skipped because initData
        // already set the flags from the saved title.
        reportNames = new ArrayList<String>(8);
        if (!isContinue) {
            isSignal = spUtil.getBoolean("signal_strength", true);
            isSame = spUtil.getBoolean("same_frequency", true);
            isAdj = spUtil.getBoolean("adjacent_frequency", true);
            isPing = spUtil.getBoolean("ping_check", true);
            isInternet = spUtil.getBoolean("internet_performance", true);
            isWeb = spUtil.getBoolean("web_connectivity", true);
            isAss = spUtil.getBoolean("ap_relate_quick", false);
            isCap = spUtil.getBoolean("network_encryption", true);
            isVmos = spUtil.getBoolean("vmos_test", true);
        }
        if (isSignal) {
            reportNames.add(GetRes.getString(R.string.acceptance_ac_db));
        }
        if (isSame || isAdj) {
            reportNames.add(GetRes.getString(R.string.acceptance_wifi_inter));
        }
        if (isVmos) {
            //添加VMOS，不做国际化
            reportNames.add("vMOS");
        }
        if (isPing) {
            reportNames.add("Ping");
        }
        if (isInternet) {
            reportNames.add(GetRes.getString(R.string.acceptance_internet_quality));
        }
        if (isWeb) {
            reportNames.add(GetRes.getString(R.string.acceptance_web_connect));
        }
        if (isAss) {
            reportNames.add(GetRes.getString(R.string.acceptance_ap_relate));
        }
        if (isCap) {
            reportNames.add(GetRes.getString(R.string.acceptance_web_encryption));
        }
        testNumber = reportNames.size();
    }

    /**
     * 继续验收的数据赋值
     *
     */
    private void initData() {
        // Chooses between continuing a saved acceptance and starting a new one. When continuing,
        // the title is reloaded by id and replaced only when exactly one row matches. Markers come
        // from WlanDataManager, and startPoint becomes their count, so they count as already
        // saved. The stored item flags go into the "continue_*" preferences and the timing
        // settings into the scene preferences. A new session resets the scene preferences and
        // clears the continue flag.
        if (getIntent() != null) {
            isContinue = getIntent().getBooleanExtra("isContinue", false);
            if (isContinue) {// 继续验收
                picUrl = getIntent().getStringExtra("picUrl");
                picName = getIntent().getStringExtra("picName");
                acceptanceTime = getIntent().getStringExtra("acceptance_time");
                markerTitle = (MarkerTitle) getIntent().getSerializableExtra("markerTitle");
                MarkerTitleDao dao = new MarkerTitleDao(this);
                List<MarkerTitle> list = dao.queryListById(markerTitle.getId());
                if (list.size() == 1) {
                    markerTitle = list.get(0);
                }
                picUrl2 = markerTitle.getPicSrc2();
                markers = WlanDataManager.getInstance().getMarkers();
                startPoint = 0;
                startPoint = markers.size();
                // Restored points allow going straight to the report, so the start button is
                // shown.
                if (startPoint > 0) {
                    startCheckTv.setVisibility(View.VISIBLE);
                }

                WifiMonitorChecked checked = markerTitle.getWifiMonitorChecked();
                isSignal = checked.isSignal();
                isSame = checked.isSameFre();
                isAdj = checked.isAdjustFre();
                isPing = checked.isPing();
                isInternet = checked.isInternet();
                isWeb = checked.isWebConnect();
                isAss = checked.isApRelate();
                isCap = checked.isSafety();
                isRoam = checked.isRoam();
                isVmos = checked.isVmos();
                spUtil.putBoolean("wholeacceptance_continue", true);
                spUtil.putBoolean("continue_signal", isSignal);
                spUtil.putBoolean("continue_same", isSame);
                spUtil.putBoolean("continue_adj", isAdj);
                spUtil.putBoolean("continue_ping", isPing);
                spUtil.putBoolean("continue_internet", isInternet);
                spUtil.putBoolean("continue_web", isWeb);
                spUtil.putBoolean("continue_apass", isAss);
                spUtil.putBoolean("continue_safey", isCap);
                spUtil.putBoolean("continue_vmos", isVmos);

                ScenesUtility.initWifiMonitorTimesSp(mContext, markerTitle.getWifiMonitorTimes());
                RoamInfoMarkDao roamDao = new RoamInfoMarkDao(this);
                // Roam records of the continued title are loaded here so that setDrawView can pass
                // them to the view.
                roamlist = roamDao.queryListByTitle(markerTitle);
                WifiMonitorTimes times = markerTitle.getWifiMonitorTimes();
                if (isPing) {
                    WifiMonitorPingDao pingDao = new WifiMonitorPingDao(this);
                    pingAddress = times.getPingAddress();
                    pingTime = times.getPingTime();
                }
                if (isWeb) {
                    WifiMonitorWebDao webDao = new WifiMonitorWebDao(this);
                    webAddress = times.getWebAddress();
                    webAddressOther = times.getWebAddressOther();
                    webAddressAnother = times.getWebAddressAnother();
                    webTime = times.getWebConnectTime();
                }
                if (isInternet) {
                    internetTime = times.getInternetTime();
                }
                if (isSignal) {
                    signalTime = times.getSignalTime();
                }
                if (isAss) {
                    apTime = times.getApRelateTime();
                    Log.e("zyq", "record aptime === " + apTime);
                }
            } else { // 新的验收
                ScenesUtility.initSp(mContext, ScenesUtility.initScenesBean(mContext, true));
                spUtil.putBoolean("wholeacceptance_continue", false);
                isRoam = spUtil.getBoolean("quick_roam", true);
                startPoint = 0;
            }
        }
    }

    /**
     * 初始化控件
     *
     */
    private void initViews() {
        // Finds the views and creates the loading dialog. setDrawView runs last because it hides
        // or fills several of these views.
        mMapLinear = (RelativeLayout) findViewById(R.id.device_map);
        checkBar = (ProgressBar) findViewById(R.id.check_progress);
        tbTitle = (TitleBar) findViewById(R.id.title_layout);// 标题栏
        startCheckTv = (TextView) findViewById(R.id.start_check);// 开始验收
        tipsTv = (TextView) findViewById(R.id.check_tips);// 当前验收点位提示
        checkTipsIcon = (ImageView) findViewById(R.id.check_tips_icon);
        acceptancereportProgress = (ProgressBar) findViewById(R.id.acceptancereport_progress);// 单点验收的滚轮
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        flRotating = (ImageView) findViewById(R.id.iv_roating);
        llRotating = (LinearLayout) findViewById(R.id.ll_roating);
        ivCloseTips = (ImageView) findViewById(R.id.iv_tips);// 提示开关按钮
        tvTips = (TextView) findViewById(R.id.tv_tips);// 状态提示
        tvTips.setText(getResources().getText(R.string.acceptance_new_acceptance_point));
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        videoContrainerLayout = (FrameLayout) findViewById(R.id.videoContrainerLayout);
        setDrawView();

    }

    /**
     * 添加监听
     */
    private void addListener() {
        // The title bar click, labelled with picName, is routed to onClick as tv_title.
        startCheckTv.setOnClickListener(this);
        ivCloseTips.setOnClickListener(this);
        flRotating.setOnClickListener(this);
        tbTitle.setTitleClickListener(picName, this);
    }

    @Override
    public void onClick(final View v) {
        // tv_title acts as Back, iv_tips toggles the tip, start_check opens the report and
        // iv_roating switches the orientation.
        int id = v.getId();
        if (id == R.id.tv_title) {
            // 返回上一级
            onBackPressed();
        } else if (id == R.id.iv_tips) {
            // 开关提示语
            if (tipsShowing) {
                tvTips.setVisibility(View.GONE);
                tipsShowing = false;
            } else {
                tvTips.setVisibility(View.VISIBLE);
                tipsShowing = true;
            }
        } else if (id == R.id.start_check) {
            // 开始验收
            // 不能在未确认点位的时候开始验收
            List<Marker> markers = deviceConfigView.getMarkerList();
            int size = markers.size();
            if (markers.get(size - 1).getStatus() == -1) {
                EasyToast.getInstence()
                        .showShort(this, getResources().getString(R.string.acceptance_confirm_status));
            } else {
                loadingDialog.show();
                // The database query runs off the main thread behind the loading dialog. The
                // report activity starts on the UI thread only after the title's roam marks are
                // stored in WlanDataManager, as an empty list when the query returns null.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Intent intent = saveInfoAndStartActivity();
                        RoamInfoMarkDao dao = new RoamInfoMarkDao(
                                mContext);
                        List<RoamInfoMark> marklist = dao
                                .queryListByTitle(markerTitle);
                        if (marklist == null) {
                            marklist = new ArrayList<RoamInfoMark>(16);
                        }
                        WlanDataManager.getInstance().setRoamInfoMarkList(marklist);
                        NewWholeNetAcceptanceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }).start();
            }
        } else if (id == R.id.iv_roating) {
            // 横竖屏切换
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the map after a configuration change such as the rotation requested in onClick.
        deviceConfigView.refresh();
    }

    @Override
    public void onBackPressed() {
        // Without the picture file there is no draw view, so Back simply closes the screen.
        if (!file.exists()) {
            super.onBackPressed();
        } else {
            // 不能在未确认点位的时候退出
            @SuppressWarnings("unchecked")
            List<Marker> markers = deviceConfigView.getMarkerList();
            int size = markers.size();
            // Back is blocked while the newest marker is unconfirmed, so a half-placed point is
            // never left behind.
            if (size > 0 && markers.get(size - 1).getStatus() == -1) {
                EasyToast.getInstence()
                        .showShort(this, getResources().getString(R.string.acceptance_confirm_status));
            } else {
                /* 无需确认点位,直接保存 */
                if (doPointCount == 0 && deviceConfigView.isChecking() == false) {
                    Log.e("NewWholeNetAcceptance", "saveHistory----1");
                    saveHistory();
                }
                /* 正在测试中的提示 */
                if (deviceConfigView.isChecking()) {
                    if (dialog == null) {
                        dialog = new CommonConfirmDialog(
                                this,
                                getString(R.string.acceptance_is_sure_exit),
                                new ConfirmCallBack() {
                                    @Override
                                    public void confirm(final int nID) {
                                        if (!deviceConfigView.isBack()) {
                                            deviceConfigView.setBack(true);
                                            deviceConfigView.setIsClickBack(true);
                                            SpeedPlusAgent.stopTest();
                                        } else {
                                            stopAccept();
                                            saveHistory();
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void cancel(final int nID) {
                                        // do nothing...
                                    }
                                }, 0);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * 停止验收
     *
     */
    public void stopAccept() {
        // Delegates to the draw view; the finish paths and stopTest call it.
        deviceConfigView.stopTest();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-enables drawing when the activity becomes visible again. It is guarded because the
        // view exists only when the picture file does.
        if (file.exists()) {
            deviceConfigView.setStartDraw(true);
        }
    }

    /**
     * 开始验收时的UI变化
     *
     */
    public void updateUIWhenStartCheck() {
        String tips = getString(R.string.acceptance_checking_marker);
        // Shows the first item as 1 of testNumber, or none when every test item is switched off.
        String text = String.format(tips, deviceConfigView.getMarkers(),
                reportNames.isEmpty() ? "" : reportNames.get(0), 1, testNumber);
        tipsTv.setText(text);
        // Progress starts at 1, so the UPDATE_PROGRESS case reads it as the index of the next item
        // to announce; the maximum equals testNumber.
        checkBar.setMax(testNumber);
        checkBar.setProgress(1);
        // Swaps the bottom area from the start button to the spinner and progress bar;
        // CHECK_FINISH and stopTest swap it back.
        checkTipsIcon.setVisibility(View.INVISIBLE);
        acceptancereportProgress.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        checkBar.setVisibility(View.VISIBLE);
        startCheckTv.setVisibility(View.GONE);
    }

    /**
     * 点位弹框位置改变
     *
     * @param offSet offsetY
     */
    private void changePopUpWindowPosition(int offSet) {
        // Moves the cancel popup to the newest marker, 36 dp left of it and offSet dp further
        // down. Nothing happens when there are no markers or the activity is finishing.
        int markerListSizeHide = deviceConfigView.getMarkerList().size();
        if (markerListSizeHide != 0 && mContext != null
                && !(((NewWholeNetAcceptanceActivity) mContext).isFinishing())) {
            PointF popUpWindowPointHide = deviceConfigView.resetCoordinateViewToCanvas(
                    deviceConfigView.getMarkerList().get(markerListSizeHide - 1)
                            .getPointX(),
                    deviceConfigView.getMarkerList().get(markerListSizeHide - 1)
                            .getPointY());
            left = (int) popUpWindowPointHide.x;
            top = (int) popUpWindowPointHide.y;
            cancelPopupWindow.showPopupWindow(mMapLinear,
                    left - DensityUtils.dp2px(mContext, 36.0F),
                    top + DensityUtils.dp2px(mContext, offSet));
        }

    }

    /**
     * cancel pop window
     */
    private void showCancel() {
        // Shows the cancel popup for a running test and creates it on first use. Confirming the
        // cancel lowers doPointCount. The first confirm sets the view's back flag with isClickBack
        // false and stops the speed-test SDK; if the flag is already set, stopTest resets the
        // screen.
        if (cancelPopupWindow == null) {
            cancelPopupWindow = new CancelPopupWindow(mContext, new CancelPopupWindow.AcceptanceCancel() {
                @Override
                public void isCancelAcceptance(boolean isCancelAcceptance) {
                    if (isCancelAcceptance) {
                        doPointCount--;
                        if (!deviceConfigView.isBack()) {
                            deviceConfigView.setBack(true);
                            deviceConfigView.setIsClickBack(false);
                            SpeedPlusAgent.stopTest();
                        } else {
                            stopTest();
                        }

                    }
                }
            });
        }
        // The offset follows the video panel: 0 dp when it is hidden, 200 dp when it is shown.
        if (videoContrainerLayout.getVisibility() == View.GONE) {
            changePopUpWindowPosition(0);
        } else {
            changePopUpWindowPosition(200);
        }

    }

    /**
     * Stops the test and returns the screen to idle. Progress is hidden and reset to 0, the
     * partial test is cancelled in the view, the checking flag is cleared, the video panel is
     * hidden and the cancel popup dismissed.
     */
    private void stopTest() {
        stopAccept();
        checkTipsIcon.setVisibility(View.GONE);
        acceptancereportProgress.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        checkBar.setVisibility(View.GONE);
        checkBar.setProgress(0);
        deviceConfigView.cancelTest();
        // 计算验收尚未完成时的界面
        int markerCount = deviceConfigView.getMarkerList().size();
        // The start button returns only when at least one marker exists to report on.
        if (markerCount > 0) {
            startCheckTv.setVisibility(View.VISIBLE);
        }
        deviceConfigView.setChecking(false);
        videoContrainerLayout.setVisibility(View.GONE);
        deviceConfigView.refresh();
        cancelPopupWindow.dismiss();
    }

    /**
     * 设置画布的内容
     *
     */
    private void setDrawView() {
        // initData runs first because it may replace picUrl and the marker list with the continued
        // session's values. If the picture is missing, the start and rotate controls are hidden
        // and deviceConfigView stays null, which is why onStart, onBackPressed and onDestroy check
        // file.exists() first.
        initData();
        file = new File(picUrl);
        if (!file.exists()) {
            startCheckTv.setVisibility(View.GONE);
            llRotating.setVisibility(View.GONE);
            tvTips.setText(getResources().getText(R.string.acceptance_file_not_exist));
        } else {
            // The view receives the bundled background stream and the plan bitmap sampled to the
            // screen size. scale is computed from the same width and height, so stored coordinates
            // can be converted back. The stream is closed once the view is set up, and a close
            // failure is only logged.
            InputStream picStream = this.getResources()
                    .openRawResource(R.mipmap.wholenet_bg);

            deviceConfigView = new AcceptanceNewDrawView(this, picStream,
                    mAcceptHandler, markers, roamlist);
            deviceConfigView.setStartDraw(true);
            mMapLinear.addView(deviceConfigView);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            int width = dm.widthPixels;
            Log.e("zyq", "picUrl == " + picUrl);
            Bitmap projectBitmap = BitmapUtils.getInstance()
                    .getFitSampleBitmap(picUrl, width, height);
            scale = BitmapUtils.getInstance().getBitmapScale(picUrl, width,
                    height);
            deviceConfigView.setProjectBitmap(projectBitmap);
            try {
                picStream.close();
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("debug", "WholeNetAcceptanceActivity",
                        "IOException");
            }
            // Roam tracking is registered only when roam testing is on. The general registration
            // happens in either case and is undone in onDestroy and before opening the report.
            if (isRoam) {
                deviceConfigView.registerRoam();
            }
            deviceConfigView.register();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same guard as setDrawView. Pending handler messages are dropped before the view is
        // unregistered and its bitmap recycled, so no late message works on a released view.
        if (file.exists()) {
            if (mAcceptHandler != null) {
                mAcceptHandler.removeCallbacksAndMessages(null);
            }
            deviceConfigView.unregister();
            deviceConfigView.recyleBitmap();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

        }

    }

    /**
     * ConfirmCallBack of this activity. It opens the report directly on the calling thread,
     * without the roam list refresh that the start button performs.
     */
    @Override
    public void confirm(int id) {
        Intent intent = saveInfoAndStartActivity();
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void cancel(int id) {
        // do nothing...
    }

    /**
     * Unregisters the view before leaving, takes the view's marker list as the one to hand over,
     * and stores it in WlanDataManager, the same singleton initData reads when continuing.
     * markerTitle is still null if a new session has not been saved yet.
     */
    private Intent saveInfoAndStartActivity() {
        deviceConfigView.unregister();
        Intent intent = new Intent(NewWholeNetAcceptanceActivity.this, AcceptanceReportActivity.class);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("picUrl2", picUrl2);
        intent.putExtra("picName", picName);
        intent.putExtra("acceptance_time", acceptanceTime);
        markers = deviceConfigView.getMarkerList();
        Log.e("NewWholeNetAcceptance", "saveHistory----5");
        intent.putExtra("markerTitle", markerTitle);
        WlanDataManager.getInstance().setMarkers(markers);

        return intent;
    }

    // 各项得分和总得分
    private double interScoreValue;
    /**
     * Group results of getScore(): signalScoreValue combines strength, channel and encryption
     * averages, and webScoreValue combines internet, web, ping and vMOS averages.
     */
    private double webScoreValue;
    private double netScoreValue;
    private double signalScoreValue;
    private double strengthScoreValue;
    private double sameScoreValue;
    private double adjScoreValue;
    private double sameAdjScoreValue;
    private double interScore2;
    private double interScore3;
    private double conScore;
    private double pingScore;
    // 总得分
    private int totalScore;

    /**
     * Computes totalScore over the finished markers; length leaves out the newest marker while a
     * test is running. Each score is added only when its item is enabled and its result exists,
     * and each sum is then divided by length, so a missing result counts as 0.
     */
    private void getScore() {
        vmosScore = 0;
        vmosValue = 0;
        interScore2 = 0;
        interScore3 = 0;
        conScore = 0;
        pingScore = 0;
        strengthScoreValue = 0;
        adjScoreValue = 0;
        sameScoreValue = 0;
        netScoreValue = 0;
        if (!markers.isEmpty()) {
            int length = markers.size();
            if (deviceConfigView.isChecking()) {
                length = length - 1;
            }
            Marker marker;
            // Markers already saved are scored from the WifiMonitorResult that saveHistory
            // attached to them.
            for (int i = 0; i < startPoint; i++) {
                marker = markers.get(i);
                if (marker.getWifiMonitorResult() != null) {
                    if (isVmos) {
                        if (marker.getWifiMonitorResult().getVmosHistoryInfoTitle() != null) {
                            vmosValue += marker.getWifiMonitorResult().getVmosHistoryInfoTitle().getvMOS();
                        }
                    }
                    if (isSignal) {
                        if (marker.getWifiMonitorResult().getSignal() != null) {
                            strengthScoreValue += marker.getWifiMonitorResult().getSignal().getScore();
                        }
                    }
                    if (isSame) {
                        if (marker.getWifiMonitorResult().getSameFrequency() != null) {
                            sameScoreValue += marker.getWifiMonitorResult().getSameFrequency().getScore();
                        }
                    }
                    if (isAdj) {
                        if (marker.getWifiMonitorResult().getAdjustanceFrequency() != null) {
                            adjScoreValue += marker.getWifiMonitorResult().getAdjustanceFrequency().getScore();
                        }
                    }
                    if (isCap) {
                        if (marker.getWifiMonitorResult().getSafety() != null) {
                            netScoreValue += marker.getWifiMonitorResult().getSafety().getScore();
                        }
                    }
                    if (isInternet) {
                        if (marker.getWifiMonitorResult().getInternet() != null) {
                            interScore2 += marker.getWifiMonitorResult().getInternet().getDownloadScore();
                            interScore3 += marker.getWifiMonitorResult().getInternet().getUploadScore();
                        }
                    }
                    if (isWeb) {
                        if (marker.getWifiMonitorResult().getWebConnect() != null) {
                            conScore += marker.getWifiMonitorResult().getWebConnect().getScore();
                        }
                    }
                    if (isPing) {
                        if (marker.getWifiMonitorResult().getPing() != null) {
                            // A stored ping score is the mean of the gateway and target ping
                            // scores, e.g. 80 and 90 give 85.
                            double pingAvgScore = MathUtils.divide(
                                    (marker.getWifiMonitorResult().getPing().getGatewayScroe()
                                            + marker.getWifiMonitorResult().getPing().getPingScroe()), 2.0, 0);
                            pingScore = pingScore + pingAvgScore;
                        }
                    }
                }
            }

            // Unsaved markers up to length are scored from their live WifiMonitor results.
            for (int i = startPoint; i < length; i++) {
                marker = markers.get(i);
                if (isVmos) {
                    if (marker.getWifiMonitor().getSvBasicIndexResult() != null) {
                        vmosValue += marker.getWifiMonitor().getSvBasicIndexResult().getvMOS();
                    }
                }
                if (isSignal) {
                    if (marker.getWifiMonitor().getSignalResult() != null) {
                        strengthScoreValue += marker.getWifiMonitor().getSignalResult().getScore();
                    }

                }
                if (isSame) {
                    if (marker.getWifiMonitor().getFrequencySameResult() != null) {
                        sameScoreValue += marker.getWifiMonitor().getFrequencySameResult().getScore();
                    }
                }
                if (isAdj) {
                    if (marker.getWifiMonitor().getFrequencyAdjustResult() != null) {
                        adjScoreValue += marker.getWifiMonitor().getFrequencyAdjustResult().getScore();
                    }
                }
                if (isCap) {
                    if (marker.getWifiMonitor().getCapabilitiesResult() != null) {
                        netScoreValue += marker.getWifiMonitor().getCapabilitiesResult().getScore();
                    }
                }
                if (isInternet) {
                    if (marker.getWifiMonitor().getInternetPerformanceResult() != null) {
                        interScore2 += marker.getWifiMonitor().getInternetPerformanceResult().getDownloadScore();
                        interScore3 += marker.getWifiMonitor().getInternetPerformanceResult().getUploadScore();
                    }
                }
                if (isWeb) {
                    if (marker.getWifiMonitor().getWebConnectResult() != null) {
                        conScore += marker.getWifiMonitor().getWebConnectResult().getScore();
                    }
                }
                if (isPing) {
                    // A live ping score is counted only when both the gateway and the target
                    // result exist.
                    if (marker.getWifiMonitor().getPingGatewayResult() != null
                            && marker.getWifiMonitor().getPingResult() != null) {
                        double pingAvgScore = MathUtils.divide(
                                (marker.getWifiMonitor().getPingGatewayResult().getPingScore()
                                        + marker.getWifiMonitor().getPingResult().getPingScore()), 2.0, 0);
                        pingScore = pingScore + pingAvgScore;
                    }
                }
            }
            // ScoreUtil.getSignalSize gives the divisor for the signal group. Same and adjacent
            // channel form one channel score: their mean when both ran (60 and 70 give 65),
            // otherwise their sum, which equals the one that ran because the other stayed 0.
            int signalSize = ScoreUtil.getSignalSize(isSignal, isSame, isAdj, isCap);
            if (length > 0 && signalSize > 0) {
                strengthScoreValue = MathUtils.divide(strengthScoreValue, length, 0);
                sameScoreValue = MathUtils.divide(sameScoreValue, length, 0);
                adjScoreValue = MathUtils.divide(adjScoreValue, length, 0);
                netScoreValue = MathUtils.divide(netScoreValue, length, 0);
                if (isSame && isAdj) {
                    sameAdjScoreValue = MathUtils.divide(sameScoreValue + adjScoreValue, 2.0, 0);
                } else {
                    sameAdjScoreValue = sameScoreValue + adjScoreValue;
                }
                signalScoreValue = MathUtils
                        .divide(strengthScoreValue + sameAdjScoreValue + netScoreValue, signalSize, 0);
            } else {
                signalScoreValue = 0;
            }
            // webSize counts the enabled internet, web, ping and vMOS items and is the divisor of
            // the web group.
            int webSize = 0;
            if (isInternet) {
                webSize = webSize + 1;
            }
            if (isWeb) {
                webSize = webSize + 1;
            }
            if (isPing) {
                webSize = webSize + 1;
            }
            if (isVmos) {
                webSize = webSize + 1;
            }
            if (length > 0 && webSize > 0) {
                // vMOS is averaged with precision 2 before ScoreUtil converts it to a score.
                // Download and upload are averaged together, so the divisor is length * 2; two
                // markers with 80/60 and 70/50 give 260 / 4 = 65. A negative group result is
                // clamped to 0.
                vmosScore = ScoreUtil.getvMosScore(MathUtils.divide(vmosValue, length, 2));
                interScoreValue = MathUtils.divide(interScore2 + interScore3, length * 2, 0);
                conScore = MathUtils.divide(conScore, length, 0);
                pingScore = MathUtils.divide(pingScore, length, 0);
                webScoreValue = MathUtils
                        .divide(interScoreValue + conScore + pingScore + vmosScore, webSize, 0);
                if (webScoreValue < 0) {
                    webScoreValue = 0;
                }
            } else {
                webScoreValue = 0;
            }
            // ScoreUtil combines the two group scores together with their item counts into the
            // integer total.
            totalScore = ScoreUtil.getTotalScore(webSize, webScoreValue, signalSize, signalScoreValue);
            Log.e("NewWholeNet", "getScore totalScore----" + totalScore);
        }
    }

    // 计算单个点位的总得分
    private int getScore(int num) {
        // 得分项的个数
        int webSize = 0;
        // 强度得分
        double strengthScore = 0;
        // 同频得分
        double sameScore = 0;
        // 邻频得分
        double adjScore = 0;
        // Scores one unsaved marker from its live WifiMonitor; saveHistory stores the result in
        // MarkerLast. Unlike getScore(), ping averages four parts, the gateway and target scores
        // plus their loss scores, and vMOS and ping count toward webSize even when their result is
        // absent, which lowers the average.
        double interScoree2 = 0;
        double interScoree3 = 0;
        double conScoree = 0;
        double netScore = 0;
        double pingScore = 0;
        int vmosScore = 0;
        Marker marker = markers.get(num);
        if (isVmos) {
            if (marker.getWifiMonitor().getSvBasicIndexResult() != null) {
                vmosScore = ScoreUtil.getvMosScore(marker.getWifiMonitor().getSvBasicIndexResult().getvMOS());
            }
            webSize = webSize + 1;
        }
        if (isSignal) {
            strengthScore = marker.getWifiMonitor().getSignalResult().getScore();
        }
        if (isSame) {
            sameScore = marker.getWifiMonitor().getFrequencySameResult().getScore();
        }
        if (isAdj) {
            adjScore = marker.getWifiMonitor().getFrequencyAdjustResult().getScore();
        }
        if (isCap) {
            netScore = marker.getWifiMonitor().getCapabilitiesResult().getScore();
        }
        if (isPing) {
            if (marker.getWifiMonitor().getPingResult() != null) {
                // E.g. gateway 80, target 90 and loss scores 100 and 100 give 370 / 4 = 92.5
                // before MathUtils applies precision 0.
                pingScore = MathUtils.divide((marker.getWifiMonitor().getPingGatewayResult().getPingScore()
                                + marker.getWifiMonitor().getPingResult().getPingScore()
                                + marker.getWifiMonitor().getPingGatewayResult().getPingLostScore()
                                + marker.getWifiMonitor().getPingResult().getPingLostScore()),
                        4.0, 0);
            }
            webSize = webSize + 1;
        }
        if (isInternet) {
            interScoree2 = marker.getWifiMonitor().getInternetPerformanceResult().getDownloadScore();
            interScoree3 = marker.getWifiMonitor().getInternetPerformanceResult().getUploadScore();
            webSize = webSize + 1;

        }
        if (isWeb) {
            conScoree = marker.getWifiMonitor().getWebConnectResult().getScore();
            webSize = webSize + 1;
        }
        double signalScore;
        int signalSize = ScoreUtil.getSignalSize(isSignal, isSame, isAdj, isCap);
        if (signalSize > 0) {
            double sameAdjScoreValue;
            if (isSame && isAdj) {
                sameAdjScoreValue = MathUtils.divide(sameScore + adjScore, 2.0, 0);
            } else {
                sameAdjScoreValue = sameScore + adjScore;
            }
            signalScore = MathUtils.divide(strengthScore + sameAdjScoreValue + netScore, signalSize, 0);
        } else {
            signalScore = 0;
        }
        double webScore;
        // Internet contributes the mean of download and upload. E.g. 70 and 90 give 80; with web
        // 60, ping 90 and vMOS 0 over four items the result is 230 / 4 = 57.5 before precision 0.
        if (webSize > 0) {
            webScore = MathUtils
                    .divide(MathUtils.divide(interScoree2 + interScoree3, 2.0, 0) + conScoree + pingScore + vmosScore,
                            webSize,
                            0);
            if (webScore < 0) {
                webScore = 0;
            }
        } else {
            webScore = 0;
        }
        return ScoreUtil.getTotalScore(webSize, webScore, signalSize, signalScore);
    }

    // 计算验收通过率
    private void initPassRate() {
        // Counts markers with status 2 among the finished ones, leaving out the running one, and
        // truncates the percentage: 3 of 4 gives "75%", and 2 of 3 gives 66.66 and so "66%". With
        // no markers the rate is "N/A". When only the running marker exists, both passNum and
        // passRatee keep their earlier values.
        if (markers.isEmpty()) {
            passRatee = "N/A";
        } else {
            int size = markers.size();
            if (deviceConfigView.isChecking()) {
                size = size - 1;
            }
            if (size != 0) {
                passNum = 0;
                for (int i = 0; i < size; i++) {
                    if (markers.get(i).getStatus() == 2) {
                        passNum = passNum + 1;
                    }
                }
                float passRate = (float) passNum / size;
                passRatee = String.valueOf((int) (passRate * 100.0F)) + "%";
            }
        }
    }

    private void saveHistory() {
        // Persists the session. It leaves out the running marker, recomputes totalScore and the
        // pass rate, then writes the title, one summary, the roam records and each unsaved marker
        // with its results.
        int size = markers.size();
        if (deviceConfigView.isChecking()) {
            size = size - 1;
        }
        finishTime = TimeUtil.getStringDate(TIMEFORMAT_HAOHAOMIAO);
        getScore();
        initPassRate();
        // save markers
        MarkerTitleDao markerTitleDao = new MarkerTitleDao(this);
        MarkerLastDao markerLastDao = new MarkerLastDao(this);
        MarkerSummaryDao markerSummaryDao = new MarkerSummaryDao(this);
        WifiMonitorTitleDao wifiMonitorTitleDao = new WifiMonitorTitleDao(this);
        WifiMonitorBeanDao wifiMonitorBeanDao = new WifiMonitorBeanDao(this);
        WifiMonitorSignalDao wifiMonitorSignalDao = new WifiMonitorSignalDao(this);
        WifiMonitorFrequencyDao fredao = new WifiMonitorFrequencyDao(this);
        WifiMonitorFrequencySignalDao fresignaldao = new WifiMonitorFrequencySignalDao(this);
        WifiMonitorApRelateDao wifiMonitorApRelateDao = new WifiMonitorApRelateDao(this);
        WifiMonitorInternetDao wifiMonitorInternetDao = new WifiMonitorInternetDao(this);
        WifiMonitorPingDao wifiMonitorPingDao = new WifiMonitorPingDao(this);
        WifiMonitorWebDao wifiMonitorWebDao = new WifiMonitorWebDao(this);
        WifiMonitorSafetyDao wifiMonitorSafetyDao = new WifiMonitorSafetyDao(this);
        WifiMonitorCheckedDao wifiMonitorCheckedDao = new WifiMonitorCheckedDao(this);
        WifiMonitorTimesDao wifiMonitorTimesDao = new WifiMonitorTimesDao(this);
        WifiMonitorSINRDao sinrdao = new WifiMonitorSINRDao(this);

        // The first save of a new session creates the MarkerTitle with its timing settings and
        // enabled items, then sets isContinue so that later saves reuse that title. A continued
        // title instead has its previous summary deleted, because each save writes a fresh one.
        if (!isContinue) {
            if (!markers.isEmpty() && markers.get(0) != null && markers.get(0).getWifiMonitor() != null) {
                // The test time comes from the first marker's monitor time when one exists;
                // otherwise the launch time from onCreate stays.
                testTime = markers.get(0).getWifiMonitor().getWifiMonitorTime();
            }
            markerTitle = new MarkerTitle();
            markerTitle.setPicName(picName);
            markerTitle.setPicSrc(picUrl);
            markerTitle.setPicSrc2(picUrl2);
            markerTitle.setTestTime(testTime);
            // 报告页显示的验收时间，继续验收时取自标题的测试时间
            acceptanceTime = testTime;
            markerTitle.setGroupId(groupId);
            WifiMonitorTimes wifiMonitorTimes = ScenesUtility.getWifiMonitorTimesFormSp(mContext, true);
            wifiMonitorTimesDao.add(wifiMonitorTimes);
            markerTitle.setWifiMonitorTimes(wifiMonitorTimes);

            WifiMonitorChecked wfc = new WifiMonitorChecked();
            wfc.setAdjustFre(isAdj);
            wfc.setApRelate(isAss);
            wfc.setInternet(isInternet);
            wfc.setPing(isPing);
            wfc.setSafety(isCap);
            wfc.setSameFre(isSame);
            wfc.setSignal(isSignal);
            wfc.setWebConnect(isWeb);
            wfc.setRoam(isRoam);
            wfc.setVmos(isVmos);
            wifiMonitorCheckedDao.add(wfc);
            markerTitle.setWifiMonitorChecked(wfc);

            markerTitleDao.add(markerTitle);
            isContinue = true;
        } else {
            markerSummaryDao.deleteMarkerFromTitle(markerTitle);
        }
        MarkerSummary markerSummary = new MarkerSummary();
        markerSummary.setFinishTime(finishTime);
        markerSummary.setPassRate(passRatee);
        markerSummary.setPoint(totalScore);
        markerSummary.setPassNum(passNum);
        markerSummary.setMarkerTitle(markerTitle);
        markerSummaryDao.add(markerSummary);
        // save roam change information
        RoamInfoMarkDao infoDao = new RoamInfoMarkDao(mContext);
        List<RoamInfoMark> infoMarks = deviceConfigView.getRoamInfoMarkList();
        if (infoMarks == null) {
            infoMarks = new ArrayList<RoamInfoMark>(16);
        }
        int roamSize = infoMarks.size();
        for (int j = 0; j < roamSize; j++) {
            RoamInfoMark infoMark = new RoamInfoMark();
            infoMark.setMarkIndex(infoMarks.get(j).getMarkIndex());
            infoMark.setIndex(infoMarks.get(j).getIndex());
            infoMark.setSsid(infoMarks.get(j).getSsid());
            infoMark.setBeforeBssid(infoMarks.get(j).getBeforeBssid());
            infoMark.setAfterBssid(infoMarks.get(j).getAfterBssid());
            infoMark.setBeforeSignal(infoMarks.get(j).getBeforeSignal());
            infoMark.setAfterSignal(infoMarks.get(j).getAfterSignal());
            infoMark.setBeforeChannel(infoMarks.get(j).getBeforeChannel());
            infoMark.setAfterChannel(infoMarks.get(j).getAfterChannel());
            infoMark.setBeforFreBand(infoMarks.get(j).getBeforFreBand());
            infoMark.setAfterFreBand(infoMarks.get(j).getAfterFreBand());
            infoMark.setRoamTime(infoMarks.get(j).getRoamTime());
            infoMark.setOccurTime(infoMarks.get(j).getOccurTime());
            infoMark.setMarkerTitle(markerTitle);
            infoDao.add(infoMark);
        }

        // Only markers from startPoint up to size are written. Each gets its own WifiMonitorTitle,
        // which all its result rows point to. The assembled WifiMonitorResult is attached back to
        // the marker so that getScore() reads it once the marker falls below startPoint.
        for (int i = startPoint; i < size; i++) {
            WifiMonitorResult result = new WifiMonitorResult();
            WifiMonitor wifiMonitor = markers.get(i).getWifiMonitor();
            WifiMonitorTimes wifiMonitorTimes = markerTitle.getWifiMonitorTimes();
            WifiMonitorChecked wifiMonitorChecked = markerTitle.getWifiMonitorChecked();
            // WifiMonitorTitle
            WifiMonitorTitle title = new WifiMonitorTitle();
            title.setAddress(wifiMonitor.getWifiMonitorAddress());
            title.setTime(wifiMonitor.getWifiMonitorTime());
            title.setTitleType(0);
            title.setWifiMonitorTimes(wifiMonitorTimes);
            title.setWifiMonitorChecked(wifiMonitorChecked);
            wifiMonitorTitleDao.add(title);

            result.setTitle(title);
            result.setChecked(wifiMonitorChecked);

            MarkerLast markerLast = new MarkerLast();
            markerLast.setIndex(i + 1);
            // Coordinates are stored in picture space by dividing by the display scale; with scale
            // 0.5, a point at x 200 is stored as 400.
            markerLast.setPointX(markers.get(i).getPointX() / scale);
            markerLast.setPointY(markers.get(i).getPointY() / scale);
            markerLast.setStartTime(markers.get(i).getAcceptanceTime());
            markerLast.setFinishTime(markers.get(i).getFinishTime());
            // getScore(i) reads the marker's live WifiMonitor, which is still present at this
            // point.
            markerLast.setScore(getScore(i));
            markerLast.setStatus(markers.get(i).getStatus());
            markerLast.setWifiMonitorTitle(title);
            markerLast.setMarkerTitle(markerTitle);
            markerLastDao.add(markerLast);
            Log.e("zyq", "MarkerLast exe ===++++++++++++ ");

            //TimesData
            result.setTimes(wifiMonitorTimes);
            WifiInfoBean bean = wifiMonitor.getWifiInfoBean();
            bean.setWifiMonitorTitle(title);
            wifiMonitorBeanDao.add(bean);
            Log.e("zyq", "WifiInfoBean exe ===++++++++++++ ");
            result.setInfoBean(bean);
            if (isSignal) {
                WifiMonitorSignal signal = new WifiMonitorSignal();
                // A failed or missing signal result is still written, as a row with success false,
                // so each enabled item has a row for this point.
                if (wifiMonitor.getSignalResult() != null && wifiMonitor.getSignalResult().ismSignalSuccess()) {
                    signal.setSuccess(true);
                    signal.setRssi(wifiMonitor.getSignalResult().getAvgSignal());
                    signal.setScore(wifiMonitor.getSignalResult().getScore());
                    signal.setMaxRssi(wifiMonitor.getSignalResult().getMaxSignal());
                    signal.setMinRssi(wifiMonitor.getSignalResult().getMinSignal());
                } else {
                    signal.setSuccess(false);
                }
                signal.setWifiMonitorTitle(title);
                wifiMonitorSignalDao.add(signal);
                Log.e("zyq", "WifiMonitorSignal exe ===++++++++++++ ");
                result.setSignal(signal);
            }
            // Utility.saveFrequency writes the channel items and fills them into result.
            Utility.saveFrequency(this, wifiMonitor, title, result);

            if (isVmos) {
                String spVideoUrl = markerTitle.getWifiMonitorTimes().getVmosTestUrl();
                // An empty SVBasicIndexResult is passed when the marker has no vMOS result, so a
                // row is still written. The video address comes from the title's timing settings.
                VmosHistoryInfoTitle vmosInfoTitle = Utility
                        .getVmosHistoryInfoTitle(wifiMonitor.getSvBasicIndexResult() != null ? wifiMonitor.getSvBasicIndexResult()
                                : new SVBasicIndexResult(), "", 2, mContext, spVideoUrl);
                vmosInfoTitle.setWifiMonitorTitle(title);
                VmosHistoryInfoTitleDao vmosInfoTitleDao = new VmosHistoryInfoTitleDao(mContext);
                vmosInfoTitleDao.add(vmosInfoTitle);
                result.setVmosHistoryInfoTitle(vmosInfoTitle);
            }

            if (isPing) {
                PingTestResult pingTest = wifiMonitor.getPingResult();
                WifiMonitorPing ping = new WifiMonitorPing();
                // Target ping values are copied only when that test succeeded; addresses are
                // copied whenever a result exists. The gateway block below reads its result
                // directly, so it expects a gateway result whenever ping is enabled.
                if (pingTest != null && pingTest.isSuccess()) {
                    ping.setPingSuccess(true);
                    ping.setPingLostScroe(pingTest.getPingLostScore());
                    ping.setPingScroe(pingTest.getPingScore());
                    ping.setPingAvg(pingTest.getPingAvg());
                    ping.setPingLostAvg(pingTest.getPingLost());
                    ping.setPingMax(pingTest.getPingMax());
                    ping.setPingMin(pingTest.getPingMin());
                    ping.setPingSuccessResult(pingTest.isSuccessPing());
                    ping.setPingScoreResult(pingTest.getPingScoreResult());
                    ping.setPingLostScoreResult(pingTest.getPingLostScoreResult());
                    ping.setPingSuccessOther(pingTest.isSuccessPingOther());
                    ping.setPingSuccessAnother(pingTest.isSuccessPingAnother());
                    ping.setPingAvgOther(pingTest.getPingAvgOther());
                    ping.setPingAvgAnother(pingTest.getPingAvgAnother());
                    ping.setPingLostAvgOther(pingTest.getPingLostOther());
                    ping.setPingLostAvgAnother(pingTest.getPingLostAnother());
                    ping.setPingMaxOther(pingTest.getPingMaxOther());
                    ping.setPingMaxAnother(pingTest.getPingMaxAnother());
                    ping.setPingMinOther(pingTest.getPingMinOther());
                    ping.setPingMinAnother(pingTest.getPingMinAnother());
                    ping.setPingScroeOther(pingTest.getPingScoreOther());
                    ping.setPingScroeAnother(pingTest.getPingScoreAnother());
                    ping.setPingLostScroeOther(pingTest.getPingLostScoreOther());
                    ping.setPingLostScroeAnother(pingTest.getPingLostScoreAnother());
                } else {
                    ping.setPingSuccess(false);
                }
                if (pingTest != null) {
                    ping.setPingAdd(pingTest.getAddress());
                    ping.setPingAddOther(pingTest.getAddressOther());
                    ping.setPingAddAnother(pingTest.getAddressAnother());
                }

                PingTestResult pingGateTest = wifiMonitor.getPingGatewayResult();
                if (pingGateTest.isSuccess()) {
                    ping.setGatewaySuccess(true);
                    ping.setGatewayAvg(pingGateTest.getPingAvg());
                    ping.setGatewayScroe(pingGateTest.getPingScore());
                    ping.setGatewayLostAvg(pingGateTest.getPingLost());
                    ping.setGatewayLostScroe(pingGateTest.getPingLostScore());
                    ping.setPingGatewayMax(pingGateTest.getPingMax());
                    ping.setPingGatewayMin(pingGateTest.getPingMin());
                } else {
                    ping.setGatewaySuccess(false);
                }
                ping.setGatewayAdd(pingGateTest.getAddress());

                ping.setWifiMonitorTitle(title);
                wifiMonitorPingDao.add(ping);
                result.setPing(ping);
            }

            if (isInternet) {
                InternetPerformanceTest internet = wifiMonitor.getInternetPerformanceResult();
                WifiMonitorInternet wifiMonitorInternet = new WifiMonitorInternet();
                // Measured values are copied only on success. Server name, sponsor and URL are
                // copied in either case, so this block expects a result object.
                if (internet != null && internet.isSuccess()) {
                    wifiMonitorInternet.setSuccess(true);
                    wifiMonitorInternet.setDalayAvg(internet.getAvgDelayTime());
                    wifiMonitorInternet.setDelayScore(internet.getDelayScore());
                    wifiMonitorInternet.setUpAvg(internet.getAvgUploadSpeed());
                    wifiMonitorInternet.setUploadScore(internet.getUploadScore());
                    wifiMonitorInternet.setDownAvg(internet.getAvgDownloadSpeed());
                    wifiMonitorInternet.setDownloadScore(internet.getDownloadScore());
                    wifiMonitorInternet.setDownMin(internet.getMinDownloadSpeed());
                    wifiMonitorInternet.setDownMax(internet.getMaxDownloadSpeed());
                    wifiMonitorInternet.setUploadMin(internet.getMinUploadSpeed());
                    wifiMonitorInternet.setUploadMax(internet.getMaxUploadSpeed());
                } else {
                    wifiMonitorInternet.setSuccess(false);
                }
                wifiMonitorInternet.setServerName(internet.getFilePath());
                wifiMonitorInternet.setServerSponsor(internet.getSponsor());
                wifiMonitorInternet.setServerUrl(internet.getServerUrl());
                wifiMonitorInternet.setWifiMonitorTitle(title);
                wifiMonitorInternetDao.add(wifiMonitorInternet);
                result.setInternet(wifiMonitorInternet);
            }
            if (isWeb) {
                WebTestResult webTest = wifiMonitor.getWebConnectResult();
                WifiMonitorWeb web = new WifiMonitorWeb();
                // The web test counts as a success when any of the three sites connected; URLs are
                // copied in either case.
                if (webTest != null && (webTest.isSuccess() || webTest.isSuccessOther()
                        || webTest.isSuccessAnother())) {
                    web.setSuccess(true);
                    web.setScore(webTest.getScore());
                    web.setScoreDefault(webTest.getScoreDeault());
                    web.setScoreOther(webTest.getScoreOther());
                    web.setScoreAnother(webTest.getScoreAnother());
                    web.setTime(webTest.getAvgWebConnectTime());
                    web.setTimeOther(webTest.getAvgWebConnectTimeOther());
                    web.setTimeAnother(webTest.getAvgWebConnectTimeAnother());
                    web.setFirstTime(webTest.getFirstTime());
                    web.setFirstTimeOther(webTest.getFirstTimeOther());
                    web.setFirstTimeAnother(webTest.getFirstTimeAnother());
                } else {
                    web.setSuccess(false);
                }
                web.setUrl(webTest.getWebSite());
                web.setUrlOther(webTest.getWebSiteOther());
                web.setUrlAnother(webTest.getWebSiteAnother());
                web.setWifiMonitorTitle(title);
                wifiMonitorWebDao.add(web);
                result.setWebConnect(web);
            }

            if (isAss) {
                APConnectTestResult apRelate = wifiMonitor.getApConnectResult();
                WifiMonitorApRelate wifiMonitorApRelate = new WifiMonitorApRelate();
                if (apRelate != null && apRelate.isSuccess()) {
                    wifiMonitorApRelate.setSuccess(true);
                    // The average association time is stored as an int after converting from
                    // double to float.
                    wifiMonitorApRelate.setTime(MathUtils.float2Int(MathUtils.double2Float(apRelate.getAvgTime())));
                    wifiMonitorApRelate.setScore(apRelate.getScore());
                    wifiMonitorApRelate.setMaxTime(apRelate.getMaxTime());
                    wifiMonitorApRelate.setMinTime(apRelate.getMinTime());
                    wifiMonitorApRelate.setScanTime(apRelate.getScanTime());
                    wifiMonitorApRelate.setAssociateTime(apRelate.getAsociateTime());
                    wifiMonitorApRelate.setAuthenTime(apRelate.getAuthenTime());
                    wifiMonitorApRelate.setGetkeyTime(apRelate.getGetKeyTime());
                    wifiMonitorApRelate.setDHCPTime(apRelate.getDhcpTime());
                    wifiMonitorApRelate.setOtherTime(apRelate.getOtherTime());
                    wifiMonitorApRelate.setErrorTime(apRelate.getErrorTime());
                } else {
                    wifiMonitorApRelate.setSuccess(false);
                }
                // Several error messages are joined with '#', so ["a","b","c"] gives "a#b#c". A
                // single message is stored as it is, and none as an empty string.
                List<String> list = apRelate.getErrorList();
                if (list.isEmpty()) {
                    wifiMonitorApRelate.setErrorList("");
                } else if (list.size() == 1) {
                    wifiMonitorApRelate.setErrorList(list.get(0));
                } else {
                    // 多条错误信息以'#'拼接
                    String errorList = "";
                    errorList = errorList + list.get(0);
                    for (int j = 1; j < list.size(); j++) {
                        errorList = errorList + '#' + list.get(j);
                    }
                    wifiMonitorApRelate.setErrorList(errorList);

                }
                wifiMonitorApRelate.setWifiMonitorTitle(title);
                wifiMonitorApRelateDao.add(wifiMonitorApRelate);
                result.setApRelate(wifiMonitorApRelate);

            }

            if (isCap) {
                CapabilitiesTestResult safety = wifiMonitor.getCapabilitiesResult();
                WifiMonitorSafety wifiMonitorSafety = new WifiMonitorSafety();
                // The encryption score and capability string are stored only on success.
                if (safety != null && safety.isSuccess()) {
                    wifiMonitorSafety.setSuccess(true);
                    wifiMonitorSafety.setScore(safety.getScore());
                    wifiMonitorSafety.setCapabilities(safety.getCapabilities());
                } else {
                    wifiMonitorSafety.setSuccess(false);
                }
                wifiMonitorSafety.setWifiMonitorTitle(title);
                wifiMonitorSafetyDao.add(wifiMonitorSafety);
                result.setSafety(wifiMonitorSafety);
            }

            markers.get(i).setWifiMonitorResult(result);
        }
        // Every marker now in the list counts as saved for getScore() and for the next call.
        startPoint = markers.size();
    }

    /**
     * Timing and address settings of the current title. A title exists after the first save, or
     * from the start in continue mode.
     */
    public WifiMonitorTimes getConfig() {
        return markerTitle.getWifiMonitorTimes();
    }
}
