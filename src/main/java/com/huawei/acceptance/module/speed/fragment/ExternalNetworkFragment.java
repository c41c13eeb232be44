/*
 * Runs an external-network speed test. It asks for location through GpsService, then loads servers
 * from a local database on a worker thread, sorts them by distance and keeps the nearest eight in
 * currentServer. It then drives a NewExternalNetManager through ping, download and upload. Each
 * stage reports back as a Handler message, and handleMessage starts the next stage and finally
 * writes a history row. The handler is created in onActivityCreated before anything posts to it
 * and is nulled in onDestroy, so most later paths check it first. buttonType is copied into the
 * DataManager test flag, which the click handler consults to block actions while a test runs.
 */
package com.huawei.acceptance.module.speed.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.model.history.TesttingHistory;
import com.huawei.acceptance.module.history.SpeedTestTitle;
import com.huawei.acceptance.module.host.activity.ChooseServerActivity;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.host.manager.GpsService;
import com.huawei.acceptance.module.speed.dialog.OpenSettingDialog;
import com.huawei.acceptance.module.speed.manager.NewExternalNetManager;
import com.huawei.acceptance.module.speed.manager.NewExternalNetService;
import com.huawei.acceptance.module.speed.view.NewVelocimeterView;
import com.huawei.acceptance.util.commonutil.CommonUtil;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.WifiUtil;
import com.huawei.acceptance.view.accept.QueryDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Implements Handler.Callback so that mHandler delivers to handleMessage. GpsService.Callback
 * delivers location results, OnConfirmInterFace calls doConfirm, and DialogCallbackImp calls
 * setString after the location query dialog closes.
 */
public class ExternalNetworkFragment extends Fragment
        implements Handler.Callback, GpsService.Callback, OpenSettingDialog.OnConfirmInterFace, DialogCallbackImp {

    /**
     * Start-button state before any run; showButton also clears the shared test flag.
     */
    private static final int START_CHECK = 0x01;

    /**
     * Start-button state while a run is active; the button then acts as a stop button and the
     * shared test flag is set.
     */
    private static final int CHECKING = 0x02;

    /**
     * Start-button state after a run finishes, fails or is stopped; a click in this state first
     * restores the placeholder readings.
     */
    private static final int RESTART_CHECK = 0x03;

    /**
     * Request codes matched in onActivityResult against the activity results returned to this
     * fragment.
     */
    private static final int RESULT_SSID = 1001;

    private static final int RESULT_SERVER = 1002;

    private static final int RESULT_SETTING = 1003;

    /**
     * Message code posted at start-up when the stored server_model_info flag is false; it only
     * shows a toast.
     */
    private static final int SERVER_MODEL_INFO_NOT_FINISH = 0x6e;

    private LinearLayout llChooseSsid;

    private LinearLayout llChooseServer;

    private TextView tvOneKeyTest;

    private TextView tvSsid;

    private TextView tvServer;

    private TextView tvPing;

    private TextView tvDownload;

    private TextView tvUpload;

    private NewVelocimeterView velocimeter;

    /**
     * Last WifiInfo read by checkNet.
     */
    private WifiInfo infos;

    private ProgressDialog mProgressDialog;

    /**
     * Up to eight servers nearest the current reference point, in ascending distance; this is the
     * list handed to the manager for every stage.
     */
    private List<ServerModel> currentServer = new ArrayList<ServerModel>(8);

    /**
     * Created in onActivityCreated and set to null in onDestroy; worker-thread and callback paths
     * skip posting once it is null.
     */
    private Handler mHandler = null;

    /**
     * All candidate servers sorted by distance. getArrayList replaces this list on a worker
     * thread, and the 0x7c message then copies its head into currentServer.
     */
    private List<ServerModel> array = new ArrayList<ServerModel>(16);

    private ImageView ivSpeedTestSettings;

    /**
     * False only while a GPS run started by startLocation is pending; the timeout sets it back to
     * true so that a late fix is ignored.
     */
    private boolean netIsError = true;

    /**
     * Coordinates of the last fix, used by getArrayList to compute server distances.
     */
    private double mLatitude = 0d;

    private double mLongitude = 0d;

    private OpenSettingDialog openSettingDialog;

    private ImageView ivIntranetTestHistory;

    /**
     * Current start-button state, one of START_CHECK, CHECKING or RESTART_CHECK, written only by
     * showButton.
     */
    private int buttonType = START_CHECK;

    /**
     * Set when the user taps the server row, so that the server chooser opens once the list
     * finishes loading (message 0x7c).
     */
    private boolean gotoChooseServer = false;

    private View rootView;

    /**
     * Ping, download and upload results of the current run; -1 means not measured yet, and that
     * value is what the history row gets for stages that never completed.
     */
    private long delay = -1;

    private Double upRate = -1.0;

    private Double downRate = -1.0;

    /**
     * Server sponsor text currently shown; saved as the server field in history.
     */
    private String serverAdd;

    /**
     * Network name from checkNet: the Wi-Fi SSID, "4G" on mobile data only, or "" when there is no
     * connection.
     */
    private String ssid;

    /**
     * Snapshots of ssid and the upper-cased bssid taken when a run starts, so the history row
     * names the network the test ran on.
     */
    private String hisSsid;

    private String bbSsid;

    private String bssid;

    /**
     * Placeholder text shown for readings that have no value.
     */
    private String defaultValue;

    private WifiManager mWifiManager;

    private NewExternalNetManager manager;

    private GpsService gpsService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_external_network, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending delayed messages, such as the 20-second location timeout or the 2053
        // upload trigger, so they do not run against a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before init and the start-up logic below, because both can post
        // to it.
        mHandler = new Handler(ExternalNetworkFragment.this);
        mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        defaultValue = getResources().getString(R.string.acceptance_speed_default_text);
        initView();
        init();
        if (getActivity() != null) {
            gotoChooseServer = false;
            boolean serverFlag = SharedPreferencesUtil
                    .getInstance(getActivity(), "acceptance_share_pre").getBoolean("server_model_info", false);
            // When the stored server_model_info flag is false, only a toast is shown and no
            // location run starts; otherwise startLocation(true) may first show the query dialog.
            if (!serverFlag) {
                mHandler.sendEmptyMessage(SERVER_MODEL_INFO_NOT_FINISH);
            } else {
                startLocation(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Finds the views; every clickable view shares the one click listener, which dispatches on the
     * view id.
     */
    private void initView() {
        tvOneKeyTest = (TextView) rootView.findViewById(R.id.tv_one_key_test);
        tvOneKeyTest.setOnClickListener(click);
        ivSpeedTestSettings = (ImageView) rootView.findViewById(R.id.iv_speed_test_settings);
        ivSpeedTestSettings.setOnClickListener(click);
        llChooseSsid = (LinearLayout) rootView.findViewById(R.id.ll_choose_ssid);
        llChooseSsid.setOnClickListener(click);
        llChooseServer = (LinearLayout) rootView.findViewById(R.id.ll_choose_server);
        llChooseServer.setOnClickListener(click);
        tvSsid = (TextView) rootView.findViewById(R.id.tv_ssid);
        tvServer = (TextView) rootView.findViewById(R.id.tv_server);
        velocimeter = (NewVelocimeterView) rootView.findViewById(R.id.velocimeter);
        tvPing = (TextView) rootView.findViewById(R.id.tv_ping);
        tvDownload = (TextView) rootView.findViewById(R.id.tv_download);
        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload);
        ivIntranetTestHistory = (ImageView) rootView.findViewById(R.id.intranet_nethistory);
        ivIntranetTestHistory.setOnClickListener(click);
    }

    /**
     * 启动动画
     */
    public void showAnim() {
        // The animation resource must inflate to an AnimationDrawable, or the cast below fails.
        if (tvOneKeyTest != null) {
            tvOneKeyTest.setBackgroundResource(R.anim.speed_button_anin);
            AnimationDrawable anim = (AnimationDrawable) tvOneKeyTest.getBackground();
            anim.start();
        }
    }

    /**
     * 停止
     */
    public void stopAnim() {
        if (tvOneKeyTest != null) {
            // Casts the current background, so it relies on showAnim having set the animated
            // background first.
            AnimationDrawable anim = (AnimationDrawable) tvOneKeyTest.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
        }
    }

    /**
     * Puts the screen into its initial state: start button, placeholder readings and the current
     * network name.
     */
    private void init() {
        showButton(START_CHECK);
        showDefaultSpeed();
        showSSID();
    }

    private void showDefaultSpeed() {
        // The -1 values are ignored because isDefault is true.
        showPing(-1, true);
        showDown(-1, true);
        showUp(-1, true);
    }

    /**
     * In default mode this shows the placeholder in the neutral colour. Otherwise it shows the
     * value in green and records it into delay for saveHistory; showDown and showUp do the same
     * for downRate and upRate.
     */
    private void showPing(long ping, boolean isDefault) {
        if (getActivity() != null) {
            int color = GetRes.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvPing.setText(defaultValue);
            } else {
                color = GetRes.getColor(R.color.green_accept, getActivity());
                tvPing.setText(String.valueOf(ping));
                delay = ping;
            }
            tvPing.setTextColor(color);
        }
    }

    private void showDown(double download, boolean isDefault) {
        if (getActivity() != null) {
            int color = GetRes.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvDownload.setText(defaultValue);
            } else {
                color = GetRes.getColor(R.color.green_accept, getActivity());
                tvDownload.setText(String.valueOf(download));
                downRate = download;
            }
            tvDownload.setTextColor(color);
        }
    }

    private void showUp(double upload, boolean isDefault) {
        if (getActivity() != null) {
            int color = GetRes.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvUpload.setText(defaultValue);
            } else {
                color = GetRes.getColor(R.color.green_accept, getActivity());
                tvUpload.setText(String.valueOf(upload));
                upRate = upload;
            }
            tvUpload.setTextColor(color);
        }
    }

    /**
     * Counts as connected when Wi-Fi is connected or connecting with a non-null WifiInfo, or when
     * mobile data is connected. When both are up, the Wi-Fi names win; for example, with Wi-Fi and
     * 4G both active, ssid comes from the Wi-Fi info rather than "4G".
     */
    private boolean checkNet() {
        boolean connected = false;
        if (getActivity() != null) {
            infos = mWifiManager.getConnectionInfo();
            ConnectivityManager con = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            boolean mobile = false;
            // The mobile NetworkInfo is checked for null before use because getNetworkInfo can
            // return null for a network type the device lacks.
            if (con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                mobile = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
            }
            if ((wifi && infos != null) || mobile) {
                if (wifi && infos != null) {
                    ssid = WifiUtil.initWifiName(infos.getSSID());
                    bssid = WifiUtil.initWifiName(infos.getBSSID());
                } else {
                    ssid = "4G";
                }
                connected = true;
            }
        }
        return connected;
    }

    /**
     * With no connection, ssid is cleared to "" and the default label is shown.
     */
    private void showSSID() {
        if (checkNet()) {
            tvSsid.setText(ssid);
        } else {
            ssid = "";
            tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
        }

    }

    /**
     * Keeps the shown label and serverAdd in step so the history row records what the user saw.
     */
    private void showServer(String sponsor) {
        tvServer.setText(sponsor);
        serverAdd = sponsor;
    }

    /**
     * Asks the manager to stop; its callback posts message 5, which zeroes the gauge. The manager
     * is nulled right away, and the result cases 0x01, 388, 288 and 2053 all require a non-null
     * manager, so results that arrive afterwards are ignored.
     */
    private void stopCheck() {
        if (manager != null) {
            manager.stopCheck(new NewExternalNetService.StopNetCheck() {
                @Override
                public void isStopFinish(boolean isFinish) {
                    mHandler.sendEmptyMessage(5);
                }
            });
            manager = null;
        }
        showButton(RESTART_CHECK);
    }

    /**
     * A fresh manager bound to this handler is built for every run. Only the ping stage starts
     * here; its result arrives as message 0x01, which starts the download.
     */
    private void startSpeedTest() {
        manager = new NewExternalNetManager(mHandler);
        showButton(CHECKING);
        if (mHandler != null && manager != null) {
            manager.pingDelay(currentServer, velocimeter);
        }
    }

    private void dismissOpenDialog() {
        if (openSettingDialog != null && openSettingDialog.isShowing()) {
            openSettingDialog.dismiss();
        }
    }

    /**
     * The pref lacation_action decides the flow. With showDialog true and a value of 0 or 1, the
     * QueryDialog is shown and its setString callback re-enters this method with showDialog false.
     * If the value is then 0, no GPS run starts; otherwise GPS starts.
     */
    private void startLocation(boolean showDialog) {
        int type = SharedPreferencesUtil.getInstance(SingleApplication.getInstance()
                .getApplicationContext(), "acceptance_share_pre").getInt("lacation_action", 0);
        if (showDialog) {
            if (type == 0 || type == 1) {
                QueryDialog dialog = new QueryDialog(getActivity(), this);
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        } else {
            if (type == 0) {
                return;
            }
        }
        // Starts GPS, marks the run pending via netIsError, and shows the progress dialog that
        // onLocationGetSuccess later updates.
        if (getActivity() != null) {
            gpsService = new GpsService(getActivity(), this);
            gpsService.startGps();
            netIsError = false;
            showDialog();
            if (mHandler != null) {
                // Location timeout: message 0x7b fires after 20 seconds unless
                // onLocationGetSuccess removes it first.
                mHandler.sendEmptyMessageDelayed(0x7b, 20000);
            }
        }
    }

    /**
     * One ProgressDialog is created lazily and reused, and it is shown only if it is not already
     * showing.
     */
    private void showDialog() {
        if (getActivity() != null) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setMessage(getResources().getString(R.string.acceptance_location_toast));
                mProgressDialog.setCanceledOnTouchOutside(true);
                mProgressDialog.setCancelable(true);
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void gotoSetting() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivityForResult(intent, RESULT_SETTING);
        }
    }

    private void chooseSSID() {
        if (getActivity() != null) {
            CommonUtil.setNetworkMethod(getActivity());
        }
    }

    private boolean canNewActivity = false;

    /**
     * canNewActivity blocks a second launch of the chooser until onResume resets it, so repeated
     * taps or repeated 0x7c messages open only one chooser. The whole sorted server list goes to
     * the chooser.
     */
    private synchronized void chooseServer() {
        if (getActivity() != null && !canNewActivity) {
            canNewActivity = true;
            Intent intent = new Intent(getActivity(), ChooseServerActivity.class);
            Bundle bunlde = new Bundle();
            bunlde.putParcelableArrayList("ArrayList", (ArrayList<? extends Parcelable>) array);
            intent.putExtras(bunlde);
            startActivityForResult(intent, RESULT_SERVER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen re-enables chooseServer.
        canNewActivity = false;
    }

    /**
     * For a server result, the list is re-sorted by distance from the chosen server's own
     * coordinates. The nearest eight to that server then become currentServer, and its sponsor
     * becomes the label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        if (requestCode == RESULT_SSID && resultCode == Activity.RESULT_OK) {
            if (bundle != null) {
                ssid = bundle.getString("SSID");
                if (!StringUtils.isEmpty(ssid)) {
                    tvSsid.setText(ssid);
                }
            }
        } else if (requestCode == RESULT_SERVER && resultCode == Activity.RESULT_OK) {
            if (bundle != null) {
                ServerModel server = bundle.getParcelable("CurrentServer");
                if (server != null) {
                    getResultArrayList(server.getLatitude(), server.getLongitude());
                    showServer(server.getSponsor());
                }
            }
        }
    }

    /**
     * Recomputes every distance from the given point, sorts in ascending order and keeps at most
     * eight. For example, 20 servers leave the first 8 after sorting, and 5 servers leave all 5.
     */
    private void getResultArrayList(double latitude, double longitude) {
        int length = array.size();
        for (int i = 0; i < length; i++) {
            ServerModel model = array.get(i);
            model.setDistance(latitude, longitude);
        }
        Collections.sort(array, new SortByDistance());
        currentServer.clear();
        if (array.size() <= 8) {
            currentServer.addAll(array);
            return;
        }
        for (int i = 0; i < 8; i++) {
            currentServer.add(array.get(i));
        }
    }

    /**
     * Runs on the main thread for both stage results and location events. It always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Ping result: msg.obj holds a long, and a negative value means the ping failed. On
            // success the reading is shown and the download stage starts on the same servers.
            case 0x01:
                if (mHandler != null && manager != null) {
                    long time = (long) msg.obj;
                    if (time < 0) {
                        showFailDialog();
                    } else {
                        showPing(time, false);
                        manager.downloadCheck(currentServer, velocimeter);
                    }
                }
                break;
            // Posted by the stop callback in stopCheck; it resets the gauge.
            case 5:
                velocimeter.setValue(0.0f, false);
                velocimeter.invalidate();
                break;
            case SERVER_MODEL_INFO_NOT_FINISH:
                if (getActivity() != null) {
                    EasyToast.getInstence().showShort(getActivity(),
                            GetRes.getString(R.string.acceptance_net_server_model_not_finish_toast));
                }
                break;
            // Location timeout or error. It removes any further queued copy, closes the progress
            // dialog and sets netIsError so a late fix is ignored. It then stops GPS and clears
            // the server label.
            case 0x7b:
                mHandler.removeMessages(0x7b);
                dismissDialog();
                netIsError = true;
                if (gpsService != null) {
                    gpsService.stopLocation();
                    gpsService = null;
                }
                if (getActivity() != null) {
                    EasyToast.getInstence().showShort(getActivity(),
                            GetRes.getString(R.string.acceptance_net_error_toast));
                    showServer("");
                }
                break;
            // Server list loaded. array is already sorted, so its first eight entries are the
            // nearest, and the nearest becomes the label. When array is empty, neither
            // currentServer nor the label changes and the chooser does not open.
            case 0x7c:
                dismissDialog();
                if (gpsService != null) {
                    gpsService.stopLocation();
                    gpsService = null;
                }
                if (array != null && !array.isEmpty()) {
                    currentServer.clear();
                    if (array.size() <= 8) {
                        currentServer.addAll(array);
                    } else {
                        for (int i = 0; i < 8; i++) {
                            currentServer.add(array.get(i));
                        }
                    }
                    showServer(currentServer.get(0).getSponsor());
                    if (gotoChooseServer) {
                        chooseServer();
                    }
                }
                break;
            // Download result as text. A positive speed is shown and schedules the upload 2
            // seconds later via message 2053. A negative value, NaN or unparsable text fails the
            // run. A value of exactly 0 matches neither branch, so nothing further happens for
            // this message.
            case 388:
                if (mHandler != null && manager != null) {
                    String downRes = msg.obj.toString();
                    try {
                        double downSpeed = Double.parseDouble(downRes);
                        if (downSpeed > 0) {
                            showDown(downSpeed, false);
                            mHandler.sendEmptyMessageDelayed(2053, 2000);
                            velocimeter.setValue(0.0f, false);
                            velocimeter.invalidate();
                        } else if (Double.isNaN(downSpeed) || downSpeed < 0) {
                            showFailDialog();
                        }
                    } catch (NumberFormatException e) {
                        showFailDialog();
                        AcceptanceLogger.getInstence().log("info", "ExternalNetworkFragment", "NumberFormatException");
                    }
                }
                break;
            // The manager is checked again because a stop during the 2-second delay nulls it,
            // which cancels the upload.
            case 2053:
                if (manager != null) {
                    manager.uploadCheck(currentServer, velocimeter);
                }
                break;
            // Upload result. Like the download branch, this is handled only while the manager is
            // set and catches NumberFormatException; a history row is saved whichever branch is taken.
            case 288:
                if (mHandler != null && manager != null) {
                    String upRes = msg.obj.toString();
                    try {
                        double upSpeed = Double.parseDouble(upRes);
                        // Unlike download, an upload speed of 0 counts as a result and finishes
                        // the run.
                        if (upSpeed >= 0) {
                            showUp(upSpeed, false);
                            showButton(RESTART_CHECK);
                            velocimeter.setValue(0.0f, false);
                            velocimeter.invalidate();
                            // If the activity is gone, this break leaves the switch before
                            // saveHistory, so no history row is written for that run.
                            if (getActivity() == null) {
                                break;
                            }
                            EasyToast.getInstence().showShort(getActivity(),
                                    GetRes.getString(R.string.acceptance_speed_finish_toast));
                        } else if (Double.isNaN(upSpeed) || upSpeed < 0) {
                            showFailDialog();
                        }
                        saveHistory();
                    } catch (NumberFormatException e) {
                        showFailDialog();
                        AcceptanceLogger.getInstence().log("info", "ExternalNetworkFragment", "NumberFormatException");
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Writes one history row of type 0 from the snapshot taken at run start and the values
     * recorded by the show methods; stages that never completed keep -1.
     */
    private void saveHistory() {
        SpeedDao speedDao = new SpeedDao(SingleApplication.getInstance().getApplicationContext());
        TesttingHistory detail = new TesttingHistory();
        long testingTime = System.currentTimeMillis();
        detail.setType(0);
        detail.setTime(testingTime);
        detail.setSsid(hisSsid);
        detail.setBssid(bbSsid);
        detail.setDelay(delay);
        detail.setDownload(downRate);
        detail.setUpdateload(upRate);
        detail.setSeverUrl(serverAdd);
        speedDao.add(detail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the handler nulled, the location callbacks and the worker thread stop posting
        // messages.
        mHandler = null;
        if (gpsService != null) {
            gpsService.stopLocation();
            gpsService = null;
        }
    }

    /**
     * 改变SSID
     *
     * @param ssid SSID
     */
    public void wifiChange(final String ssid) {
        // The update is posted through the handler so it runs on the main thread. Only the label
        // changes; the ssid field is not updated.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(ssid)) {
                        tvSsid.setText(WifiUtil.initWifiName(ssid));

                    } else {
                        tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                    }
                }
            });
        }
    }

    /**
     * Returns the button to RESTART_CHECK and zeroes the gauge. When an activity is present, it
     * shows a dialog whose button only closes it and saves history with whatever stages completed.
     */
    private void showFailDialog() {
        showButton(RESTART_CHECK);
        velocimeter.setValue(0.0f, false);
        velocimeter.invalidate();
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(GetRes.getString(R.string.acceptance_speed_fail_title))
                    .setMessage(GetRes.getString(R.string.acceptance_speed_fail_message)).setPositiveButton(
                    GetRes.getString(R.string.acceptance_speed_fail_config),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            saveHistory();
        }
    }

    /**
     * A fix is ignored once the timeout has set netIsError. Otherwise it cancels the timeout,
     * stops GPS and updates the progress text, which is safe because startLocation showed the
     * dialog. The list is then loaded off the main thread, because getArrayList queries the
     * database.
     */
    @Override
    public void onLocationGetSuccess(double latitude, double longitude) {
        if (!netIsError && mHandler != null) {
            mHandler.removeMessages(0x7b);
            if (gpsService != null) {
                gpsService.stopLocation();
            }
            mLatitude = latitude;
            mLongitude = longitude;
            mProgressDialog.setMessage(GetRes.getString(R.string.acceptance_loading_internet_server_list));
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    getArrayList(mLatitude, mLongitude);
                }
            });
        }

    }

    @Override
    public void onLocationGetError() {
        if (gpsService != null) {
            gpsService.stopLocation();
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0x7b);
        }
    }

    /**
     * Runs on the worker thread. The nearby query comes first; fewer than eight results fall back
     * to the broader query, and an empty result falls back to every server. For example, 3 nearby
     * servers trigger queryMoreByLocation. The list is sorted by distance, then 0x7c hands control
     * back to the main thread.
     */
    private void getArrayList(double latitude, double longitude) {
        if (mHandler != null) {
            if (getActivity() == null) {
                mHandler.sendEmptyMessage(0x7b);
            } else {
                ServerModelInfoDB serverDB = new ServerModelInfoDB(getActivity());
                array = serverDB.queryByLocation(latitude, longitude);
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
                        model.setDistance(mLatitude, mLongitude);
                    }
                    Collections.sort(array, new SortByDistance());
                }
                mHandler.sendEmptyMessage(0x7c);
            }
        }
    }

    /**
     * Starts a run and then closes the open-setting dialog.
     */
    @Override
    public void doConfirm() {
        startSpeedTest();
        dismissOpenDialog();
    }

    /**
     * Settings and network choice are blocked while the shared test flag is set. The server row is
     * blocked only while this fragment is in CHECKING.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() != null) {
                int id = v.getId();
                if (id == R.id.iv_speed_test_settings) {
                    if (DataManager.getInstance().isTest()) {
                        EasyToast.getInstence().showShort(getActivity(),
                                GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
                    } else {
                        gotoSetting();
                    }
                } else if (id == R.id.ll_choose_ssid) {
                    if (DataManager.getInstance().isTest()) {
                        EasyToast.getInstence().showShort(getActivity(),
                                GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
                    } else {
                        chooseSSID();
                    }
                } else if (id == R.id.ll_choose_server) {
                    if (buttonType == CHECKING) {
                        EasyToast.getInstence().showShort(getActivity(),
                                GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
                    } else {
                        if (!checkNet()) {
                            EasyToast.getInstence().showShort(getActivity(),
                                    getResources().getString(R.string.acceptance_speed_net_error_toast));
                        } else {
                            // Choosing a server re-runs location and the list load, and
                            // gotoChooseServer makes the 0x7c handler open the chooser once the
                            // list is ready.
                            startLocation(true);
                            gotoChooseServer = true;
                        }
                    }
                } else if (id == R.id.tv_one_key_test) {
                    // While the shared flag is set, the button stops this fragment's run only if
                    // buttonType is CHECKING; otherwise it shows a toast instead of starting.
                    if (DataManager.getInstance().isTest()) {
                        if (buttonType == CHECKING) {
                            stopCheck();
                        } else {
                            EasyToast.getInstence().showShort(getActivity(),
                                    GetRes.getString(R.string.acceptance_speet_now_toast));
                        }
                    } else {
                        if (buttonType == RESTART_CHECK) {
                            showDefaultSpeed();
                        }
                        if (!checkNet()) {
                            EasyToast.getInstence().showShort(getActivity(),
                                    getResources().getString(R.string.acceptance_speed_net_error_toast));
                        } else {
                            // An empty currentServer means no list has loaded yet, for example
                            // after a location timeout or when location was declined, so the run
                            // cannot start.
                            if (currentServer.isEmpty()) {
                                EasyToast.getInstence().showShort(getActivity(),
                                        getResources().getString(
                                                R.string.acceptance_speed_internet_server_error_toast));
                            } else {
                                // Clears the previous readings and snapshots the network names for
                                // history. bbSsid keeps its previous value when bssid is empty.
                                delay = -1;
                                upRate = -1.0;
                                downRate = -1.0;
                                hisSsid = ssid;
                                if (!StringUtils.isEmpty(bssid)) {
                                    bbSsid = bssid.toUpperCase();
                                }
                                startSpeedTest();
                            }
                        }
                    }
                } else if (id == R.id.intranet_nethistory) {
                    Intent intent = new Intent(getActivity(), SpeedTestTitle.class);
                    intent.putExtra("markValue", "0");
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * The only writer of buttonType. The shared test flag is true only for CHECKING, which is what
     * the click handler reads.
     */
    private void showButton(int type) {
        buttonType = type;
        switch (type) {
            case START_CHECK:
                tvOneKeyTest.setText(GetRes.getString(R.string.acceptance_speed_test_start));
                tvOneKeyTest.setClickable(true);
                DataManager.getInstance().setTest(false);
                break;
            case CHECKING:
                tvOneKeyTest.setText(GetRes.getString(R.string.acceptance_stop_test));
                tvOneKeyTest.setClickable(true);
                DataManager.getInstance().setTest(true);
                break;
            case RESTART_CHECK:
                tvOneKeyTest.setText(GetRes.getString(R.string.acceptance_speed_test_restart));
                tvOneKeyTest.setClickable(true);
                DataManager.getInstance().setTest(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setString(String text) {
        startLocation(false);
    }

    /**
     * Sorts in ascending order of the distance string, parsed as a double on every comparison. For
     * example, "1.5" against "0.3" returns 1, so 0.3 comes first.
     */
    private static final class SortByDistance implements Comparator<ServerModel> {
        @Override
        public int compare(ServerModel lhs, ServerModel rhs) {
            return Double.parseDouble(lhs.getDistance()) > Double.parseDouble(rhs.getDistance()) ? 1
                    : (Double.parseDouble(lhs.getDistance()) < Double.parseDouble(rhs.getDistance()) ? -1 : 0);
        }
    }
}
