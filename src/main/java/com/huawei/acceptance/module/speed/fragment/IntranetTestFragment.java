/*
 * Runs an intranet speed test against a user-entered server with iperf, then shows jitter, upload
 * and download rates on a gauge and in three text fields. Tapping the test button checks Wi-Fi and
 * the server address, resets the result fields and starts one iperf run on a single background
 * thread. The run's output lines and status codes come back as Handler messages, which
 * handleMessage parses on the Handler's thread. The fields resultTime, testDownTime, startReceive
 * and mTestFinish carry the parse state between messages, and each finished or failed run is
 * written to the speed history database. The button state is mirrored into DataManager's test
 * flag, which gates the settings, SSID and test taps.
 */
package com.huawei.acceptance.module.speed.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.model.SingleAcceptSetting;
import com.huawei.acceptance.model.history.TesttingHistory;
import com.huawei.acceptance.model.interf.EidtDialogCallback;
import com.huawei.acceptance.module.history.SpeedTestTitle;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.host.dialog.EditWebSiteDialog;
import com.huawei.acceptance.module.speed.dialog.EditFileDialog;
import com.huawei.acceptance.module.speed.dialog.IperfErrorDialog;
import com.huawei.acceptance.module.speed.dialog.OpenSettingDialog;
import com.huawei.acceptance.module.speed.manager.IntranetManager;
import com.huawei.acceptance.module.speed.view.NewVelocimeterView;
import com.huawei.acceptance.util.commonutil.CommonUtil;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.speedutil.IperfService;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements Handler.Callback for iperf and ping results, EidtDialogCallback for the server and
 * file edit dialogs, and the confirm callback of OpenSettingDialog.
 */
public class IntranetTestFragment extends Fragment implements Handler.Callback, EidtDialogCallback, OpenSettingDialog.OnConfirmInterFace {

    private View rootView;

    /**
     * Button states passed to showButton and held in buttonType: START_CHECK before any run,
     * CHECKING while a run is active, RESTART_CHECK after a run ends or fails.
     */
    private static final int START_CHECK = 1;

    private static final int CHECKING = 2;

    private static final int RESTART_CHECK = 3;

    // 设置请求码
    private static final int RESULT_SSID = 1002;

    /**
     * Request code for SettingActivity; a RESULT_OK reply clears the server and file fields.
     */
    private static final int RESULT_SETTING = 1003;

    /**
     * Markers that handleMessage searches for in iperf output: a line with CONNECTED arms download
     * sampling, a line with BYTES is a report line, and SEC and MS delimit the rate and jitter
     * parts of that line.
     */
    private static final String CONNECTED = "connected";

    private static final String BYTES = "Bytes";

    private static final String SEC = "sec";

    private static final String MS = "ms";

    /**
     * Created in onActivityCreated and set to null in onDestroy, so every post guarded by a null
     * check is dropped once the fragment is destroyed.
     */
    private Handler mHandler = null;

    private IntranetManager ftpManager;

    private int timeNum;

    private int buttonType = START_CHECK;

    private String ssid;

    private String bssid;

    /**
     * Refreshed by each checkNet call; showSSID and the test tap read it only after checkNet has
     * run.
     */
    private WifiInfo infos;

    private WifiManager mWifiManager;

    private OpenSettingDialog openSettingDialog;

    private NewVelocimeterView velocimeter;

    private TextView tvPing;

    private TextView tvDownload;

    private TextView tvUpload;

    private TextView tvOneKeyTest;

    private TextView tvSsid;

    private TextView tvServer;

    private TextView tvFile;

    private ImageView ivSpeedTestSettings;

    private LinearLayout llChooseSsid;

    private LinearLayout llEditServer;

    private LinearLayout llEditFile;

    private ImageView ivIntranetTestHistory;

    private String defaultValue;

    private String serverAdd;

    private String filePath;

    /**
     * Built with mHandler, so it can deliver iperf codes and output to handleMessage.
     */
    private IperfService iperfService;

    /**
     * Set by an output line containing CONNECTED and cleared by each upload sample, so download
     * samples count only after a later connection line.
     */
    private boolean startReceive = false;

    /**
     * Ensures that only the first line holding both a percent sign and MS is read as jitter in a
     * run.
     */
    private boolean getJittter = false;

    /**
     * Per-interval rates in the order read; their averages become upRate and downRate.
     */
    private List<Double> upRates = new ArrayList<Double>(16);

    private List<Double> downRates = new ArrayList<Double>(16);

    /**
     * Counts every output line containing BYTES in the current run; the first setTestTime of them
     * are taken as upload samples.
     */
    private int resultTime = 0;

    /**
     * Seconds passed to iperf with -t, and also the number of upload samples and of download
     * samples a run waits for.
     */
    private int setTestTime = 2;

    /**
     * Number of download samples taken; reaching setTestTime ends the run.
     */
    private int testDownTime = 0;

    /**
     * Keeps a run from opening more than one error dialog when several 91 codes arrive.
     */
    private boolean isShowFailDialog = false;

    /**
     * Replaced by a new single-thread executor on each startIperf call and shut down by stopIperf.
     */
    private ExecutorService executorService;

    // 保存到数据库的参数
    private String historySSID;

    /**
     * Upper-cased BSSID captured together with historySSID when a run starts, so saveHistory
     * records the network the test ran on even if Wi-Fi changes later.
     */
    private String bbSsid;

    /**
     * True once a run has finished or failed; while it is set, handleMessage ignores further
     * output lines and 91 error codes.
     */
    private boolean mTestFinish = false;

    /**
     * Reset to -1 on each test start, so a history row saved after a failure keeps -1 for any
     * value that was never measured.
     */
    private long jitter = -1;

    private Double upRate = -1.0;

    private Double downRate = -1.0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化布局
        rootView = inflater.inflate(R.layout.fragment_inner_network, container, false);
        return rootView;
    }

    /**
     * The Handler is built before IperfService because the service is given it. The code returned
     * by initIperf is sent through the same Handler, so init results pass through handleMessage
     * just like run results.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化activity
        mHandler = new Handler(this);
        iperfService = new IperfService(mHandler);
        int what = iperfService.initIperf(getActivity());
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
        mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        defaultValue = getResources().getString(R.string.acceptance_speed_default_text);
        initView();
        showButton(buttonType);
        showServer();
        showFilePath();
        showDefaultSpeed();
    }

    /**
     * Refreshes the SSID each time the fragment starts, since Wi-Fi may have changed while it was
     * away.
     */
    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    private void initView() {
        tvOneKeyTest = (TextView) rootView.findViewById(R.id.tv_one_key_test);
        tvOneKeyTest.setOnClickListener(click);

        ivSpeedTestSettings = (ImageView) rootView.findViewById(R.id.iv_speed_test_settings);
        ivSpeedTestSettings.setOnClickListener(click);

        llChooseSsid = (LinearLayout) rootView.findViewById(R.id.ll_choose_ssid);
        llChooseSsid.setOnClickListener(click);

        llEditServer = (LinearLayout) rootView.findViewById(R.id.ll_edit_server);
        llEditServer.setOnClickListener(click);

        llEditFile = (LinearLayout) rootView.findViewById(R.id.ll_edit_file);
        llEditFile.setOnClickListener(click);

        ivIntranetTestHistory = (ImageView) rootView.findViewById(R.id.intranet_history);
        ivIntranetTestHistory.setOnClickListener(click);

        tvSsid = (TextView) rootView.findViewById(R.id.tv_ssid);
        tvServer = (TextView) rootView.findViewById(R.id.tv_server);
        tvFile = (TextView) rootView.findViewById(R.id.tv_file);
        velocimeter = (NewVelocimeterView) rootView.findViewById(R.id.velocimeter);
        tvPing = (TextView) rootView.findViewById(R.id.tv_ping);
        tvDownload = (TextView) rootView.findViewById(R.id.tv_download);
        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload);
    }

    /**
     * Swaps the test button background for an animation drawable and starts it; does nothing
     * before initView has run.
     */
    public void showAnim() {
        if (tvOneKeyTest != null) {
            tvOneKeyTest.setBackgroundResource(R.anim.speed_button_anin);
            AnimationDrawable anim1 = (AnimationDrawable) tvOneKeyTest.getBackground();
            anim1.start();
        }
    }

    /**
     * Expects the background set by showAnim, because it casts the current background to
     * AnimationDrawable.
     */
    public void stopAnim() {
        if (tvOneKeyTest != null) {
            AnimationDrawable anim = (AnimationDrawable) tvOneKeyTest.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
        }
    }

    private void init() {
        showSSID();
    }

    /**
     * Checks getActivity because it is reached from Handler messages that may arrive after detach.
     * A default value shows the placeholder text in the plain color; a real value shows its number
     * in the accept color.
     */
    private void showIntraPing(long ping, boolean isDefault) {
        if (getActivity() != null) {
            int color1 = GetRes.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvPing.setText(defaultValue);
            } else {
                color1 = GetRes.getColor(R.color.green_accept, getActivity());
                tvPing.setText(String.valueOf(ping));
            }
            tvPing.setTextColor(color1);
        }
    }

    /**
     * Puts the placeholder back in all three result fields; the -1 arguments are ignored because
     * isDefault is true.
     */
    private void showDefaultSpeed() {
        showIntraPing(-1, true);
        showIntraDown(-1, true);
        showIntraUp(-1, true);
    }

    /**
     * Real upload values are formatted with the 0.00 pattern; the download field below follows the
     * same rule.
     */
    private void showIntraUp(double upload, boolean isDefault) {
        if (getActivity() != null) {
            int color1 = GetRes.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvUpload.setText(defaultValue);
            } else {
                color1 = GetRes.getColor(R.color.green_accept, getActivity());
                tvUpload.setText(MathUtils.formatDecimal(upload, "0.00"));
            }
            tvUpload.setTextColor(color1);
        }
    }

    private void showIntraDown(double download, boolean isDefault) {
        if (getActivity() != null) {
            int color1 = GetRes.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvDownload.setText(defaultValue);
            } else {
                color1 = GetRes.getColor(R.color.green_accept, getActivity());
                tvDownload.setText(MathUtils.formatDecimal(download, "0.00"));
            }
            tvDownload.setTextColor(color1);
        }
    }

    // 显示按钮
    private void showButton(int type) {
        // Besides the label and clickability, each state sets DataManager's test flag, true only
        // for CHECKING; the click handler reads that flag to refuse settings, SSID and test taps
        // during a run.
        buttonType = type;
        switch (type) {
            case START_CHECK:
                tvOneKeyTest.setText(GetRes.getString(R.string.acceptance_speed_test_start));
                tvOneKeyTest.setClickable(true);
                DataManager.getInstance().setTest(false);
                break;
            case CHECKING:
                tvOneKeyTest.setText(GetRes.getString(R.string.acceptance_speedint_test));
                DataManager.getInstance().setTest(true);
                tvOneKeyTest.setClickable(false);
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

    /**
     * Clears the server address, so a new address must be entered before the next test can pass
     * checkAddress.
     */
    private void showServer() {
        serverAdd = "";
        tvServer.setText(serverAdd);
    }

    private void showFilePath() {
        filePath = "";
        tvFile.setText(filePath);
    }

    // 显示SSID
    public void wifiChange(final String newSsid) {
        // Posting through the Handler lets any thread call this while the view changes happen on
        // the Handler's thread; a null mHandler drops the change. An empty name stores an empty
        // ssid and shows the default text.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(newSsid)) {
                        ssid = WifiUtil.initWifiName(newSsid);
                        tvSsid.setText(WifiUtil.initWifiName(ssid));
                    } else {
                        ssid = "";
                        tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                    }

                }
            });
        }
    }

    // 显示SSID
    private void showSSID() {
        // checkNet refreshes infos, so the SSID and BSSID read next come from the current
        // connection.
        if (checkNet()) {
            ssid = WifiUtil.initWifiName(infos.getSSID());
            tvSsid.setText(ssid);
            bssid = WifiUtil.initWifiName(infos.getBSSID());
        } else {
            ssid = "";
            tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
        }
        // The posted step repeats the SSID display on the Handler's thread after the direct update
        // above.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(ssid)) {
                        ssid = WifiUtil.initWifiName(ssid);
                        tvSsid.setText(WifiUtil.initWifiName(ssid));
                    } else {
                        tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                    }
                }
            });
        }
    }

    /**
     * Returns true only when an activity is attached, the Wi-Fi network is connected or connecting
     * and connection info is present; as a side effect it stores that info in infos.
     */
    private boolean checkNet() {
        boolean flag = false;
        if (getActivity() != null) {
            infos = mWifiManager.getConnectionInfo();
            ConnectivityManager con = (ConnectivityManager) getActivity().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            if (wifi && infos != null) {
                flag = true;
            }
        }
        return flag;
    }

    private void dismissOpenDialog() {
        if (openSettingDialog != null && openSettingDialog.isShowing()) {
            openSettingDialog.dismiss();
        }
    }

    /**
     * Clears all per-run samples and parse state so values from an earlier run are not averaged
     * in. Jitter and the rates themselves are reset by the test tap, not here.
     */
    public void startIperf() {
        upRates.clear();
        downRates.clear();
        mTestFinish = false;
        getJittter = false;
        isShowFailDialog = false;
        resultTime = 0;
        testDownTime = 0;
        IperfThread iperfThread = new IperfThread();
        executorService = Executors.newSingleThreadExecutor();
        executorService.submit(iperfThread);
    }

    /**
     * shutdownNow interrupts the executor thread; both stops run only when iperfService exists.
     */
    public void stopIperf() {
        if (iperfService != null) {
            iperfService.stopIperf();
            if (executorService != null) {
                executorService.shutdownNow();
            }
        }
    }

    /**
     * Runs on the executor thread created by startIperf.
     */
    private class IperfThread implements Runnable {

        @Override
        public void run() {
            if (iperfService != null) {
                // Client mode toward serverAdd with -r, so iperf measures one direction and then
                // the reverse, over UDP (-u), with one-second reports (-i 1) for setTestTime
                // seconds at a 1000 Mbit/s target rate. With setTestTime 2 the command ends "-t 2
                // -b 1000m".
                String cmd = "iperf -c " + serverAdd + " -r -u -i 1 -t " + setTestTime + " -b 1000m";
                // The returned code is sent to the Handler so that handleMessage deals with it on
                // the Handler's thread.
                int what = iperfService.startIperf(cmd, setTestTime, null);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(what);
                }
            }
        }
    }

    // 开始测试
    private void loginFtp() {
        // Marks the run active before starting it, so DataManager's flag blocks further taps while
        // iperf runs.
        showButton(CHECKING);
        startIperf();
    }

    /**
     * Opened for a result so that onActivityResult can reset the fields on the RESULT_SETTING
     * reply.
     */
    private void gotoSetting() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivityForResult(intent, RESULT_SETTING);
        }
    }

    // 选中SSID
    private void chooseSSID() {
        if (getActivity() != null) {
            CommonUtil.setNetworkMethod(getActivity());
        }
    }

    /**
     * An SSID reply updates the display only when the returned name is non-empty; a settings reply
     * clears the server and file fields.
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
        } else if (RESULT_SETTING == requestCode && resultCode == Activity.RESULT_OK) {
            showServer();
            showFilePath();
        }
    }

    /**
     * Starts the test on confirm and then closes the dialog if it is showing.
     */
    @Override
    public void doConfirm() {
        loginFtp();
        dismissOpenDialog();
    }

    /**
     * Dispatches on msg.what and returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                //ping
                if (mHandler != null) {
                    long resultFtpPing;
                    try {
                        // A non-numeric payload becomes -1 and is then handled as a failed ping.
                        resultFtpPing = Long.parseLong(msg.obj.toString());
                    } catch (NumberFormatException e) {
                        resultFtpPing = -1;
                        AcceptanceLogger.getInstence().log("info",
                                "IntranetTestFragment",
                                "NumberFormatException");
                    }
                    if (resultFtpPing == -1) {
                        showFailDialog();
                    } else {
                        // A valid ping starts the iperf run; mTestFinish is cleared first so the
                        // run's output is accepted.
                        mTestFinish = false;
                        showIntraPing(resultFtpPing, false);
                        //开始测量双向速率
                        startIperf();
                    }
                }
                break;
            case 5:
                double upRes;
                try {
                    upRes = Double.parseDouble(msg.obj.toString());
                } catch (NumberFormatException e) {
                    // -2 sends an unparsable value into the failure branch together with negative
                    // results.
                    upRes = -2;
                    AcceptanceLogger.getInstence().log("info",
                            "IntranetTestFragment",
                            "NumberFormatException");
                }
                if (upRes < 0) {
                    showFailDialog();
                } else {
                    showIntraUp(upRes, false);
                    showButton(RESTART_CHECK);
                    velocimeter.setValue(0,false);
                    if (getActivity() != null) {
                        EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_speed_finish_toast));
                    }
                }
                break;
            case 7:
                showButton(RESTART_CHECK);
                if (getActivity() != null) {
                    EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_speet_ftp_server_error));
                }
                break;
            case 8:
                // A success code starts the ping step.
                ftpConnectSuccess();
                break;
            case 91:
                // Both guards keep to one dialog per run and ignore errors that arrive after the
                // run has finished.
                if (!isShowFailDialog && !mTestFinish) {
                    isShowFailDialog = true;
                    AcceptanceLogger.getInstence().log("info", "IperfService", "ERROR");
                    showButton(RESTART_CHECK);
                    String errString = "";
                    if (msg.obj != null) {
                        errString = (String) msg.obj;
                    }
                    showFailDialog(errString);
                }
                break;
            case 92:
                if (!mTestFinish) {
                    // Each message carries one line of iperf output as a String.
                    String result = (String) msg.obj;
                    if (result.contains(CONNECTED)) {
                        startReceive = true;
                    }
                    if (result.contains(BYTES)) {
                        // Every BYTES line counts toward resultTime, including the lines later
                        // read as jitter or download samples.
                        resultTime++;
                        String[] strs = result.split(BYTES);
                        if (strs.length == 2 && resultTime <= setTestTime) {
                            startReceive = false;
                            velocimeter.setValue(MathUtils.double2Float(iperfService.getRate(strs[1])), true);
                            upRates.add(iperfService.getRate(strs[1]));
                        } else {
                            // After the upload lines, the first line holding a percent sign and MS
                            // is read as a jitter report: the text between SEC and MS is parsed
                            // and shown in the ping field.
                            if (result.contains("%") && result.contains(MS) && !getJittter) {
                                getJittter = true;
                                String[] speedStrs = strs[1].split(SEC);
                                jitter = iperfService.getJitter(speedStrs[1].split(MS)[0]);
                                showIntraPing(jitter, false);
                            } else {
                                // Download phase starts only after resultTime passes setTestTime
                                // and a new CONNECTED line arrives. With setTestTime 2, samples
                                // come from the third and later report lines, and the second
                                // download sample ends the run.
                                if (setTestTime < resultTime && startReceive && testDownTime <= setTestTime) {
                                    testDownTime++;
                                    downRates.add(iperfService.getRate(strs[1].split(SEC)[0]));
                                    velocimeter.setValue(MathUtils.double2Float(iperfService.getRate(strs[1])), true);
                                    // At the last sample both lists are averaged and shown, and
                                    // showTestFinish ends the run and saves history.
                                    if (testDownTime == setTestTime) {
                                        velocimeter.setValue(0,false);
                                        upRate = iperfService.getAvgRate(upRates);
                                        downRate = iperfService.getAvgRate(downRates);
                                        showIntraUp(upRate, false);
                                        showIntraDown(downRate, false);
                                        showTestFinish();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Codes 81 and 83 log a cause and end the run with the failure dialog.
            case 81:
                AcceptanceLogger.getInstence().log("info", "IperfService", "NO_IPERF");
                showButton(RESTART_CHECK);
                showFailDialog();
                break;
            case 83:
                AcceptanceLogger.getInstence().log("info", "IperfService", "CMD_FORMAT_ERROR");
                showButton(RESTART_CHECK);
                showFailDialog();
                break;
            // Clears the samples and counters without stopping the run.
            case 41:
                upRates.clear();
                downRates.clear();
                resultTime = 0;
                testDownTime = 0;
                break;
            // Codes 42 and 43 stop the iperf process and the executor; resetting resultTime lets a
            // later run count from zero.
            case 42:
            case 43:
                stopIperf();
                resultTime = 0;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Sets mTestFinish first so that any output still queued is ignored; history is saved only
     * when an activity is attached.
     */
    private void showTestFinish() {
        mTestFinish = true;
        showButton(RESTART_CHECK);
        velocimeter.setValue(0,false);
        if (getActivity() != null) {
            EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_speed_finish_toast));
            // 保存历史记录
            saveHistory();
        }
    }

    /**
     * Builds ping settings with number 2, size 32 and serverAdd as the target, and hands mHandler
     * to IntranetManager so the result can come back through handleMessage.
     */
    private void ftpConnectSuccess() {
        // 登录成功后进行ping时延
        timeNum = 1;
        SingleAcceptSetting settings = new SingleAcceptSetting();
        settings.setNumber(2);
        settings.setSize(32);
        settings.setPingAddress(serverAdd);
        ftpManager = new IntranetManager();
        if (mHandler != null) {
            ftpManager.ping(settings, mHandler, timeNum);
        }
    }

    /**
     * Marks the run finished and returns the fields and gauge to their defaults. When attached, it
     * shows the error text and saves a history row with whatever was measured, leaving -1 for the
     * rest.
     */
    private void showFailDialog(String errsString) {
        mTestFinish = true;
        showDefaultSpeed();
        showButton(RESTART_CHECK);
        velocimeter.setValue(0,false);
        velocimeter.invalidate();
        if (getActivity() != null) {
            IperfErrorDialog iperfErrorDialog = new IperfErrorDialog(getActivity(), errsString);
            iperfErrorDialog.show();
            // 保存历史记录
            saveHistory();
        }
    }

    private void showFailDialog() {
        showFailDialog("");
    }

    /**
     * Trims the dialog text and routes it by the view id the dialog was opened with; any other id
     * is ignored.
     */
    @Override
    public void setEidtString(String text, int viewId) {
        if (viewId == R.id.ll_edit_server) {
            serverAdd = text.trim();
            tvServer.setText(serverAdd);
        } else if (viewId == R.id.ll_edit_file) {
            filePath = text.trim();
            tvFile.setText(filePath);
        }
    }

    /**
     * mHandler is nulled before iperf is stopped, so the fragment's own guarded posts stop once it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler = null;
        stopIperf();
    }

    /**
     * 保存历史记录
     */
    private void saveHistory() {
        // Writes a row of type 1 with the current time plus the network, server, jitter and rates
        // of the last run.
        SpeedDao speedDao = new SpeedDao(SingleApplication.getInstance().getApplicationContext());
        TesttingHistory detail = new TesttingHistory();
        long testingTime = System.currentTimeMillis();
        detail.setType(1);
        detail.setTime(testingTime);
        detail.setSsid(historySSID);
        detail.setBssid(bbSsid);
        detail.setSeverUrl(serverAdd);
        detail.setDelay(jitter);
        detail.setDownload(downRate);
        detail.setUpdateload(upRate);
        speedDao.add(detail);
    }

    /**
     * Taps are ignored when no activity is attached. Settings and SSID taps are refused while
     * DataManager's flag is set, while server and file edits are refused while buttonType is
     * CHECKING.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() != null) {
                switch (v.getId()) {
                    case R.id.iv_speed_test_settings:
                        if (DataManager.getInstance().isTest()) {
                            EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
                        } else {
                            gotoSetting();
                        }
                        break;
                    case R.id.ll_choose_ssid:
                        if (DataManager.getInstance().isTest()) {
                            EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
                        } else {
                            chooseSSID();
                        }
                        break;
                    case R.id.ll_edit_server:
                        if (buttonType == CHECKING) {
                            EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
                        } else {
                            EditWebSiteDialog serverDialog = new EditWebSiteDialog(getActivity(),
                                    GetRes.getString(R.string.acceptance_speed_server_edit_title),
                                    GetRes.getString(R.string.acceptance_roam_input_str),
                                    R.id.ll_edit_server,
                                    IntranetTestFragment.this);
                            serverDialog.show();
                        }
                        break;
                    case R.id.ll_edit_file:
                        if (buttonType == CHECKING) {
                            EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
                        } else {
                            EditFileDialog fileDialog = new EditFileDialog(getActivity(),
                                    GetRes.getString(R.string.acceptance_speed_file_edit_title),
                                    GetRes.getString(R.string.acceptance_speed_inner_file_dialog_hint),
                                    R.id.ll_edit_file,
                                    IntranetTestFragment.this);
                            fileDialog.show();
                        }
                        break;
                    case R.id.tv_one_key_test:
                        if (DataManager.getInstance().isTest()) {
                            EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_speet_now_toast));
                        } else {
                            if (buttonType == RESTART_CHECK) {
                                showDefaultSpeed();
                            }
                            // checkNet must run before infos is read below because it refreshes
                            // infos; the server address must also pass checkAddress.
                            if (!checkNet()) {
                                EasyToast.getInstence().showShort(getActivity(), getResources().getString(R.string.acceptance_speed_net_error_toast));
                            } else if (!StringUtils.checkAddress(serverAdd)) {
                                EasyToast.getInstence().showShort(getActivity(), getResources().getString(R.string.acceptance_speed_server_file_error_toast));
                            } else {
                                // Reset before the run so that a failed run saves -1 for
                                // unmeasured values; the SSID and upper-cased BSSID are captured
                                // here for saveHistory.
                                jitter = -1;
                                upRate = -1.0;
                                downRate = -1.0;
                                historySSID = ssid;
                                bssid = WifiUtil.initWifiName(infos.getBSSID());
                                bbSsid = bssid != null ? bssid.toUpperCase() : null;
                                loginFtp();
                            }
                        }
                        break;
                    case R.id.intranet_history:
                        // Opens the history screen with the markValue extra set to "1".
                        Intent intent = new Intent(getActivity(), SpeedTestTitle.class);
                        intent.putExtra("markValue", "1");
                        startActivity(intent);
                    default:
                        break;
                }
            }
        }
    };

}
