/*
 * Runs an intranet speed test from an Android fragment. It builds an iperf command from saved
 * preferences and the chosen UDP or TCP mode, runs it on a worker thread through IperfService, and
 * parses the output lines that come back as handler messages. The start-up check, the run's return
 * code, each output line, and the ping and upload values are posted to handleMessage on the main
 * thread. There the view is updated and rate and jitter strings are collected in fields; at the
 * end of a run the result panel is shown and a history record is saved. The flags isTesting,
 * mTestFinish, resultShown and isUpRate carry the state of one run: startIperf resets most of
 * them, and showTestResult or showFailDialog end the run.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SpeedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.SingleAcceptSetting;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.interf.EidtDialogCallback;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity.IntranetSettingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.adapter.SpeedTestAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.dialog.IperfErrorDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.dialog.OpenSettingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.manager.IntranetManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.UploadManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.iperfutil.IperfService;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * 内网测速碎片
 */
public class IntranetTestFragment extends Fragment implements Handler.Callback,
        OpenSettingDialog.OnConfirmInterFace,EidtDialogCallback {
    /**
     * In UDP mode an output line containing this text flips isUpRate, so the connection lines
     * iperf prints split a run into phases.
     */
    private static final String CONNECTED = "connected";
    /**
     * Marks the iperf line from which the UDP upload rate and jitter are read, in both server and
     * client mode.
     */
    private static final String SERVER_REPORT = "Server Report";
    /**界面布局view*/
    private View rootView;
    /**TCP/UDP选择LinearLayout*/
    private LinearLayout llTcpUdp;
    /**存放结果的RelativeLayout*/
    private RelativeLayout rlSsidBssid;
    /**再次测试TextView*/
    private TextView tvTestAgain;
    /**多列显示ListView*/
    private ListView listView;
    /**设置按钮*/
    private ImageView ivSetting;
    /**SSID*/
    private TextView tvSetSsid;
    /**MAC地址*/
    private TextView tvSetBssid;
    /**命令显示地方*/
    private TextView edtPro;
    /**延时结果*/
    private TextView tvPing;
    /**下载速率*/
    private TextView tvDownload;
    /**上传速率*/
    private TextView tvUpload;
    /**开始测速按钮*/
    private TextView tvStartTest;
    /**下载速率/带宽标题*/
    private TextView txtDownrateTip;
    /**抖动时间*/
    private View layoutJitter;
    /**下载速率*/
    private View layoutDownRate;
    /**上传速率*/
    private View layoutUpRate;
    /**显示线条RelativeLayout*/
    private RelativeLayout rlShowLines;
    /**UDP*/
    private CheckBox cbUdp;
    /**TCP*/
    private CheckBox cbTcp;
    /**评分好TextView*/
    private TextView tvGood;
    /**评分中TextView*/
    private TextView tvNormal;
    /**评分差TextView*/
    private TextView tvBad;
    /**评分显示View*/
    private View pointShow;
    /**命令显示RelativeLayout*/
    private RelativeLayout rlCodeStart;
    /**IperfService*/
    private IperfService iperfService;
    /**服务器地址*/
    private String serverAdd = "";
    /**Handler*/
    private Handler mHandler = null;
    /**是否为udp*/
    private boolean isUdpMode = true;
    /**测试命令*/
    private String testCmd = "";
    /**测试时间*/
    private String testTime;
    /**时间间隔*/
    private String timeInterval;
    /**手机连接上的接入点返回的连接最大速度*/
    private int linkSpeed = 0;
    /**目标带宽*/
    private String targetBandwith;
    /**
     * Preference store read by initData and getTestCmd; every intranal_* key used in this class
     * comes from it.
     */
    private SharedPreferencesUtil sp;
    /**
     * Re-read from the intranal_test_mode preference each time getTestCmd runs. It chooses between
     * the -s and -c commands and between the two UDP parsers.
     */
    private boolean isServerMode = false;
    /**
     * UDP phase flag. It starts false for each run and toggles on every line containing CONNECTED.
     * Client mode takes the download rate while it is false, server mode while it is true.
     */
    private boolean isUpRate = false;
    private List<Double> upRates = new ArrayList<>(16);
    private List<Double> downRates = new ArrayList<>(16);
    /**
     * Parsed values are kept as the text iperf printed. Empty means not seen yet, and
     * showTestResult then shows the placeholder instead.
     */
    private String rateDownResult;
    private String rateUpResult;
    private String jitterResult;
    /**
     * TCP bandwidth, the last number before Mbits on the latest matching line. Unlike the UDP
     * strings, it is cleared only when a run starts.
     */
    private String brandWidth;
    /**
     * SSID and upper-cased BSSID captured at run start and written to the history record.
     */
    private String historySSID;
    private String bbSsid;
    /**
     * Set by showFailDialog and cleared by startIperf and by a valid ping. While it is set, output
     * lines and further error messages are ignored.
     */
    private boolean mTestFinish = false;
    /**
     * Lets only the first error message of a run open a dialog.
     */
    private boolean isShowFailDialog = false;
    private String ssid;
    private String bssid;
    private List<String> dataList = new ArrayList<>(16);
    private SpeedTestAdapter mAdapter;
    private FrameLayout flClear;
    private IntranetManager ftpManager;
    /**
     * Set to 1 before each ping in ftpConnectSuccess and passed along to IntranetManager.ping.
     */
    private int timeNum;
    /**
     * Blocks the start and setting buttons while a run is in progress. It is set by the click
     * handler and cleared when a run is rejected, shown or failed.
     */
    private boolean isTesting = false;
    /**
     * Placeholder text for result fields with no known value. It is loaded in onActivityCreated
     * before any field is filled.
     */
    private String defaultValue;
    /**
     * One listener serves the four clickable views. It returns early once the fragment is
     * detached, because its branches start activities or touch views.
     */
    private View.OnClickListener click = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            if(getActivity() == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.rl_start_speed_test) {
                // isTesting is set before startIperf, so a second tap during the run does nothing;
                // startIperf clears it again if it rejects the run.
                if (!isTesting) {
                    isTesting = true;
                    startIperf();
                }
            } else if (id == R.id.iv_test_setting) {
                if (!isTesting) {
                    Intent intent = new Intent(getActivity(), IntranetSettingActivity.class);
                    // The setting screen gets testType 1 for UDP and 0 for TCP. Changes made there
                    // are picked up in onResume.
                    if (isUdpMode) {
                        intent.putExtra("testType", 1);
                    } else {
                        intent.putExtra("testType", 0);
                    }
                    startActivity(intent);
                }
            } else if (id == R.id.tv_test_again) {
                // Returns to the start layout with placeholder values; the log list is kept.
                showPrimary();
                showDefaultSpeed();
            } else if (id == R.id.fl_clear_all) {
                // The adapter is notified only when there was data to remove.
                if (0 != dataList.size()) {
                    dataList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_fragment_inner_network, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created on the main thread with this fragment as callback, so messages posted from the
        // worker thread are handled here on the UI thread.
        mHandler = new Handler(this);
        iperfService = new IperfService(mHandler);
        // The start-up check returns a message code instead of throwing. Posting that code sends a
        // failed check to the same cases in handleMessage as later failures.
        int what = iperfService.initIperf(getActivity());
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
        WifiAutoConnect wifiConnect = new WifiAutoConnect(getActivity());
        if (wifiConnect != null) {
            // The Wi-Fi link speed, in Mbps, becomes the default target bandwidth in initData when
            // none is saved.
            linkSpeed = wifiConnect.getWifiInfo().getLinkSpeed();
        }
        // Order matters here. defaultValue must be loaded before showDefaultSpeed writes it into
        // the result fields, and initView must run before initData, which writes the command into
        // edtPro.
        defaultValue = getResources().getString(R.string.acceptance_speed_default_text);
        initView();
        initData();
        showDefaultSpeed();
    }

    private void initView() {
        listView = (ListView) rootView.findViewById(R.id.lv_ip_record);
        cbUdp = (CheckBox) rootView.findViewById(R.id.cb_udp);
        cbTcp = (CheckBox) rootView.findViewById(R.id.cb_tcp);
        txtDownrateTip = (TextView) rootView.findViewById(R.id.txt_downRate_tip);
        layoutJitter = rootView.findViewById(R.id.layout_jitter);
        layoutDownRate = rootView.findViewById(R.id.layout_downRate);
        layoutUpRate = rootView.findViewById(R.id.layout_upRate);
        edtPro = (TextView) rootView.findViewById(R.id.edt_pro);
        tvPing = (TextView) rootView.findViewById(R.id.tv_ping);
        tvDownload = (TextView) rootView.findViewById(R.id.tv_download);//下载速率
        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload);//上传速率
        ivSetting = (ImageView) rootView.findViewById(R.id.iv_test_setting);
        tvStartTest = (TextView) rootView.findViewById(R.id.rl_start_speed_test);
        llTcpUdp = (LinearLayout) rootView.findViewById(R.id.checkbox_tcpudp);
        rlSsidBssid = (RelativeLayout) rootView.findViewById(R.id.rl_ssid_bssid);
        tvTestAgain = (TextView) rootView.findViewById(R.id.tv_test_again);
        pointShow = rootView.findViewById(R.id.point_show);
        rlCodeStart = (RelativeLayout) rootView.findViewById(R.id.rl_code_start);
        rlShowLines = (RelativeLayout) rootView.findViewById(R.id.show_lines);
        tvSetSsid = (TextView) rootView.findViewById(R.id.tv_set_ssid);
        tvSetBssid = (TextView) rootView.findViewById(R.id.tv_set_bssid);
        flClear = (FrameLayout) rootView.findViewById(R.id.fl_clear_all);
        tvGood = (TextView) rootView.findViewById(R.id.tv_test_good);
        tvNormal = (TextView) rootView.findViewById(R.id.tv_test_normal);
        tvBad = (TextView) rootView.findViewById(R.id.tv_test_bad);
        showPrimary();
        ivSetting.setOnClickListener(click);
        tvStartTest.setOnClickListener(click);
        tvTestAgain.setOnClickListener(click);
        flClear.setOnClickListener(click);
        // Starting with UDP checked matches the initial value of isUdpMode.
        cbUdp.setChecked(true);
        cbTcp.setChecked(false);
        // Checking one protocol unchecks the other. The nested setChecked(false) fires the other
        // listener's else branch, which sets isUdpMode to the same value, so the flag stays
        // consistent. Unchecking a box directly leaves neither checked, and startIperf rejects
        // that.
        cbUdp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showDefaultSpeed();
                if (isChecked) {
                    txtDownrateTip.setText(R.string.acceptance_speed_download_title);
                    isUdpMode = true;
                    cbTcp.setChecked(false);
                    layoutJitter.setVisibility(View.VISIBLE);
                    layoutUpRate.setVisibility(View.VISIBLE);
                    // The command is rebuilt because the UDP and TCP commands differ in the -u, -r
                    // and -b options.
                    getTestCmd();
                    edtPro.setText(testCmd);
                } else {
                    isUdpMode = false;
                }
            }
        });
        cbTcp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showDefaultSpeed();
                if (isChecked) {
                    txtDownrateTip.setText(R.string.acceptance_brandwidth);
                    isUdpMode = false;
                    cbUdp.setChecked(false);
                    // TCP shows only the bandwidth figure, so jitter and upload are hidden but
                    // keep their space.
                    layoutJitter.setVisibility(View.INVISIBLE);
                    layoutUpRate.setVisibility(View.INVISIBLE);
                    getTestCmd();
                    edtPro.setText(testCmd);
                } else {
                    isUdpMode = true;
                }
            }
        });
        mAdapter = new SpeedTestAdapter(getActivity(), dataList);
        listView.setAdapter(mAdapter);
    }

    /**
     * Restores the pre-test layout: protocol choice, command text and log visible, result panel
     * hidden, and all three score labels back to grey.
     */
    private void showPrimary() {
        llTcpUdp.setVisibility(View.VISIBLE);
        rlSsidBssid.setVisibility(View.GONE);
        tvTestAgain.setVisibility(View.GONE);
        pointShow.setVisibility(View.GONE);
        rlCodeStart.setVisibility(View.VISIBLE);
        rlShowLines.setVisibility(View.VISIBLE);
        tvGood.setBackgroundColor(getResources().getColor(R.color.speed_test_bg));
        tvNormal.setBackgroundColor(getResources().getColor(R.color.speed_test_bg));
        tvBad.setBackgroundColor(getResources().getColor(R.color.speed_test_bg));
        tvGood.setTextColor(getResources().getColor(R.color.mgraymore));
        tvNormal.setTextColor(getResources().getColor(R.color.mgraymore));
        tvBad.setTextColor(getResources().getColor(R.color.mgraymore));
    }

    /**
     * Reads the settings with defaults of 5 for the test time, 1 for the interval and the link
     * speed for the target bandwidth. It runs in onActivityCreated and again in every onResume, so
     * values edited on the setting screen reach the next command.
     */
    private void initData() {
        sp = SharedPreferencesUtil.getInstance(getActivity());
        testTime = sp.getString("intranal_test_time", "5");
        timeInterval = sp.getString("intranal_interval_time", "1");
        targetBandwith = sp.getString("intranal_traget_bandwith",String.valueOf(linkSpeed));
        serverAdd = sp.getString("intranal_server_address", "");
        ssid = sp.getString("intranal_note_ssid", "");
        bssid = sp.getString("intranal_note_bssid", "");
        getTestCmd();
        edtPro.setText(testCmd);
    }

    /**
     * Builds the command from the current fields. For UDP with server S, interval 1, time 5 and
     * bandwidth 72, the client command is iperf -c S -u -r -i 1 -t 5 -b 72m -f m; the server
     * command drops the address, -r and -b. The -f m option prints rates in Mbits, which every
     * parser here relies on when it splits on Mbits.
     */
    private void getTestCmd(){
        isServerMode = sp.getBoolean("intranal_test_mode", false);
        if (isUdpMode) {
            String udpClientCmd = "iperf -c " + serverAdd + " -u -r -i "
                    + timeInterval + " -t " + testTime + " -b " + targetBandwith + "m -f m";
            String udpServerCmd = "iperf -s  -u -i " + timeInterval + " -t " + testTime + " -f m";
            testCmd = isServerMode ? udpServerCmd : udpClientCmd;
        } else {
            String udpClientCmd = "iperf -c " + serverAdd + " -i "
                    + timeInterval + " -t " + testTime + " -f m";
            // These variables keep the udp names but hold the TCP commands, which have no -u, -r
            // or -b.
            String udpServerCmd = "iperf -s  -i " + timeInterval + " -t " + testTime + " -f m";
            testCmd = isServerMode ? udpServerCmd : udpClientCmd;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 将延时、下载、上传显示恢复为默认值
     */
    private void showDefaultSpeed() {
        showIntraPing(-1, true);
        showIntraDown(-1, true);
        showIntraUp(-1, true);
    }

    /**
     * Each show method writes either defaultValue in black or the given value in green, chosen by
     * isDefault; in the default case the value argument is ignored. Nothing is written once the
     * fragment is detached.
     */
    private void showIntraPing(long ping, boolean isDefault) {
        if(null != getActivity()) {
            int color = GetRes.getColor(R.color.word_black, getActivity());
            if (isDefault) {
                tvPing.setText(defaultValue);
            } else {
                color = GetRes.getColor(R.color.green_accept, getActivity());
                tvPing.setText(String.valueOf(ping));
            }
            tvPing.setTextColor(color);
        }
    }

    private void showIntraDown(double download, boolean isDefault) {
        if(null !=getActivity()) {
            int color = GetRes.getColor(R.color.word_black, getActivity());
            if (isDefault) {
                tvDownload.setText(defaultValue);
            } else {
                color = GetRes.getColor(R.color.green_accept, getActivity());
                tvDownload.setText(MathUtils.formatDecimal(download, "0.0"));
            }
            tvDownload.setTextColor(color);
        }
    }

    private void showIntraUp(double upload, boolean isDefault) {
        if(null != getActivity()) {
            int color = GetRes.getColor(R.color.word_black, getActivity());
            if (isDefault) {
                tvUpload.setText(defaultValue);
            } else {
                color = GetRes.getColor(R.color.green_accept, getActivity());
                tvUpload.setText(MathUtils.formatDecimal(upload, "0.0"));
            }
            tvUpload.setTextColor(color);
        }
    }

    /**
     * Checks the input and starts one run. A missing server address or no protocol choice shows a
     * toast and clears isTesting. Otherwise the per-run results and flags are reset and the
     * command runs on a new thread. It also runs after a valid ping result and from doConfirm.
     */
    public void startIperf() {
        Log.e("fxf","startIperf  ");
        if (StringUtils.isEmpty(serverAdd)) {
            EasyToast.getInstence().showShort(getActivity(), R.string.acceptance_speed_inner_server_hint);
            isTesting = false;
        } else if (!cbTcp.isChecked() && !cbUdp.isChecked()) {
            EasyToast.getInstence().showShort(getActivity(), R.string.acceptance_choose_mode);
            isTesting = false;
        } else {
            // 设置正在测速
            WlanDataManager.getInstance().setTest(true);
            jitterResult = "";
            rateDownResult = "";
            rateUpResult = "";
            brandWidth = "";
            historySSID = ssid;
            // bssid comes from preferences with an empty default. The upper-cased form is shown in
            // the result panel and stored in history.
            bbSsid = bssid.toUpperCase();
            isUpRate = false;
            upRates.clear();
            downRates.clear();
            mTestFinish = false;
            // Resetting resultShown lets showTestResult display this run; clearing mTestFinish
            // lets output lines be parsed again.
            resultShown = false;
            isShowFailDialog = false;
            // 设置正在测速
            WlanDataManager.getInstance().setTest(true);
            // IperfThread reads testCmd, testTime and isServerMode when it runs on the worker
            // thread, not at this point.
            IperfThread iperfThread = new IperfThread();
            new Thread(iperfThread).start();
        }
    }

    @Override
    public void setEidtString(String eidtString, int trafficValue) {

    }


    /**
     * Runs iperf off the main thread. testTime, parsed to an int, is passed as the delay before
     * server mode is set and the command starts. The code returned by startIperf is posted to
     * mHandler, so the end of the run is handled on the UI thread.
     */
    private class IperfThread implements Runnable {
        @Override
        public void run() {
            if(null != iperfService){
                iperfService.setDelay(MathUtils.stringToInt(testTime));
                if(isServerMode) {
                    iperfService.setServerMode();
                }
                int what = iperfService.startIperf(testCmd);
                if (mHandler != null) {
                    Log.e("fraq","what" + what);
                    mHandler.sendEmptyMessage(what);
                }
            }

        }
    }

    public void stopIperf() {
        if (null != iperfService) {
            iperfService.stopIperf();
        }
    }

    /**
     * Handles message codes posted by IperfService, the ping manager and the connection step, and
     * returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Log.e("test","(msg.what)"+msg.what);
        switch (msg.what) {
            // 没有iperf
            case 81:
                AcceptanceLogger.getInstence().log("info", "IperfService", "NO_IPERF");
                showFailDialog();
                break;
            // 命令格式错误
            case 83:
                AcceptanceLogger.getInstence().log("info", "IperfService", "CMD_FORMAT_ERROR");
                showFailDialog();
                break;
            // 线程停止
            case 42:
                Log.e("frag","THREAD_STOP");
                // A stopped or finished run shows what has been parsed so far, then stops the
                // service. The resultShown guard keeps a second end message from saving a second
                // record.
                showTestResult();
                stopIperf();
                break;
            // 线程结束
            case 43:
                Log.e("frag","THREAD_FINISH");
                showTestResult();
                stopIperf();
                break;
            // 出错
            case 91:
                // Only the first error of a run opens a dialog, and none opens after the run has
                // already been marked finished.
                if (!isShowFailDialog && !mTestFinish) {
                    isShowFailDialog = true;
                    AcceptanceLogger.getInstence().log("info", "IperfService", "ERROR");
                    String reslut = "";
                    showFailDialog(reslut);
                }
                break;
            // 输出结果行
            case 92:
                // Lines that arrive after a failure are dropped.
                if (!mTestFinish) {
                    String result = (String) msg.obj;
                    Log.e("frag","IntranentTestFragment-----" + result);
                    dataList.add(result);
                    mAdapter.notifyDataSetChanged();
                    // Scrolls the log to its newest line.
                    listView.setSelection(mAdapter.getCount());
                    if (isUdpMode) {
                        // Each connection line flips the phase, so the first one sets isUpRate to
                        // true and the second sets it back to false.
                        if (result.contains(CONNECTED)) {
                            isUpRate = !isUpRate;
                        }
                        if(isServerMode) {
                            getServerModeTestResult(result);
                        }else{
                            getClientModeTestResult(result);
                        }
                    } else {
                        // Takes the number just before Mbits. For a line ending '3.1 MBytes  5.2
                        // Mbits/sec', splitting on Mbits gives a part ending in '5.2 ' and '/sec'.
                        // The last space-separated token of the first part is 5.2, because split
                        // drops trailing empty strings. With more than two parts, the token comes
                        // from the second part instead.
                        if (result.contains("Mbits")) {
                            String[] strs = result.split("Mbits");
                            String[] strs2 = strs[0].split(" ");
                            if (strs.length > 2) {
                                strs2 = strs[1].split(" ");
                            }
                            int length = strs2.length;
                            brandWidth = strs2[length - 1];
                            if (isServerMode) {
                                // In TCP server mode the result is shown after the second line
                                // containing ' 0.0-', and the counter goes back to 0. TCP client
                                // mode instead waits for the run's end message.
                                if (result.contains(" 0.0-")) {
                                    clientResultShowTime++;
                                    if(clientResultShowTime == 2){
                                        showTestResult();
                                        clientResultShowTime = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            // 内网ping结果
            case 4:
                if (mHandler != null) {
                    // -1 stands both for a parse failure and for a reported ping of -1; either one
                    // ends the run with the failure dialog.
                    long resultFtpPing = -1L;
                    try {
                        resultFtpPing = Long.parseLong(msg.obj.toString());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("info", "IntranetTestFragment", "NumberFormatException");
                    }
                    if (resultFtpPing == -1L) {
                        showFailDialog();
                    } else {
                        mTestFinish = false;
                        showIntraPing(resultFtpPing, false);
                        // A valid ping is shown in tvPing, and then the iperf run starts.
                        startIperf();
                    }
                }
                break;
            // Empties both rate lists and changes nothing else.
            case 41:
                upRates.clear();
                downRates.clear();
                break;

            //网络测速上传结果
            case 5:
                // -2.0 marks a parse failure, so any negative value, reported or defaulted, leads
                // to the failure dialog and an early return.
                double upRes = -2.0;
                try {
                    upRes = Double.parseDouble(msg.obj.toString());
                } catch (NumberFormatException e) {
                    AcceptanceLogger.getInstence().log("info", "IntranetTestFragment", "NumberFormatException");
                }
                if (upRes < 0.0) {
                    showFailDialog();
                    return false;
                }
                showIntraUp(upRes, false);
                if (null != getActivity()) {
                    EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_speed_finish_toast));
                }
                break;

            // 连接服务器成功
            case 8:
                // Starts the ping step against serverAdd.
                ftpConnectSuccess();
                break;

            // 连接服务器失败
            case 7:
                if (null != getActivity()) {
                    EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_speet_ftp_server_error));
                }
                break;
            default:
                break;
        }
        return false;
    }

    //服务器模式获取测试结果
    private void getServerModeTestResult(String result){
        // In server mode, Mbits lines set the download rate while isUpRate is true, each one
        // overwriting the last. The Server Report line then gives the upload rate and jitter and
        // shows the result right away.
        if (isUpRate) {
            if (result.contains("Mbits")) {
                String[] strs = result.split("Mbits");
                String[] strs2 = strs[0].split(" ");
                int length = strs2.length;
                rateDownResult = strs2[length - 1];
            }
        }
        // The "Server Report" line carries both the rate (before "Mbits") and the jitter (before
        // "ms"). A report line without "Mbits" is skipped, since it would leave a single part and
        // reading index 1 would throw ArrayIndexOutOfBoundsException.
        if (result.contains(SERVER_REPORT) && result.contains("Mbits")) {
                String[] strs = result.split("Mbits");
                Log.e("fxf", "Mbits-----strs0" + strs[0] + "strs1" + strs[1]);
                String[] strs2 = strs[0].split(" ");
                int length = strs2.length;
                // For a report ending '5.2 Mbits/sec  0.412 ms  0/ 2200 (0%)', the rate is 5.2.
                // Splitting the rest on ms and taking the last token before it gives a jitter of
                // 0.412.
                rateUpResult = strs2[length-1];
                String[] strs3 = strs[1].split("ms");
                String[] strs4 = strs3[0].split(" ");
                int length3 = strs4.length;
                jitterResult = strs4[length3 - 1];
                Log.e("fxf", "rateDownResult" + rateDownResult + "--rateup" + rateUpResult + "--jitter" + jitterResult);
                showTestResult();
        }
    }

    //客户端模式获取测试结果
    private void getClientModeTestResult(String result){
        // Client mode reads upload and jitter from the "Server Report" line. Like server mode, a
        // report line without "Mbits" is skipped, since indexing strs[1] would throw.
        if (result.contains(SERVER_REPORT) && result.contains("Mbits")) {
            String[] strs = result.split("Mbits");
            Log.e("frag", "Mbits-----strs0" + strs[0] + "strs1" + strs[1]);
            String[] strs2 = strs[0].split(" ");
            int length = strs2.length;
            rateUpResult = strs2[length - 1];
            String[] strs3 = strs[1].split("ms");
            String[] strs4 = strs3[0].split(" ");
            int length3 = strs4.length;
            jitterResult = strs4[length3 - 1];
            // Client mode keeps only the integer part of the jitter, so 0.412 becomes 0; server
            // mode keeps the decimals.
            if (jitterResult != null && !StringUtils.isEmpty(jitterResult)) {

                if (jitterResult.contains(".")) {
                    String[] temp = jitterResult.split("\\.");
                    if (temp.length > 0) {
                        jitterResult = temp[0];
                    }
                }
            }
        }
        // While isUpRate is false, any Mbits line sets the download rate. This check runs after
        // the report parse, so the Server Report line can set it too.
        if (!isUpRate) {
            if (result.contains("Mbits")) {
                String[] strs = result.split("Mbits");
                String[] strs2 = strs[0].split(" ");
                int length = strs2.length;
                rateDownResult = strs2[length - 1];
            }
        }
    }

    /**
     * Counts ' 0.0-' lines in TCP server mode and is reset only when it reaches 2.
     */
    private int clientResultShowTime = 0;
    /**
     * Set by the first showTestResult call of a run and reset in startIperf.
     */
    private boolean resultShown = false;
    /**
     * Both the 42 and 43 messages call this. The parsed strings are cleared at the end, after the
     * history is saved, so only the first call in a run shows and saves a result.
     */
    private void showTestResult() {
        // The busy flag is cleared on every call, even when the guard below skips the rest.
        WlanDataManager.getInstance().setTest(false);
        if (getActivity() != null && !resultShown) {
            resultShown = true;
            Log.e("fxf","showTestResult");
            isTesting = false;
            int sucColor = GetRes.getColor(R.color.green_accept, getActivity());
            int priColor = GetRes.getColor(R.color.word_black, getActivity());
            // UDP shows jitter in the tvPing field, which held the ping time before the run.
            if (isUdpMode) {
                layoutJitter.setVisibility(View.VISIBLE);
                layoutUpRate.setVisibility(View.VISIBLE);
                layoutDownRate.setVisibility(View.VISIBLE);
                txtDownrateTip.setText(R.string.acceptance_speed_download_title);

                //抖动
                if (StringUtils.isEmpty(jitterResult)) {
                    tvPing.setText(defaultValue);
                    tvPing.setTextColor(priColor);
                } else {
                    tvPing.setText(jitterResult);
                    tvPing.setTextColor(sucColor);
                }

                //下载速率
                if (StringUtils.isEmpty(rateDownResult)) {
                    tvDownload.setText(defaultValue);
                    tvDownload.setTextColor(priColor);
                } else {
                    tvDownload.setText(rateDownResult);
                    tvDownload.setTextColor(sucColor);
                }

                //上传速率
                if (StringUtils.isEmpty(rateUpResult)) {
                    tvUpload.setText(defaultValue);
                    tvUpload.setTextColor(priColor);
                } else {
                    tvUpload.setText(rateUpResult);
                    tvUpload.setTextColor(sucColor);
                }
                // Scoring runs only for UDP, because it needs jitter, download and upload.
                resultPoint();

            } else {
                txtDownrateTip.setText(R.string.acceptance_brandwidth);
                layoutJitter.setVisibility(View.INVISIBLE);
                layoutUpRate.setVisibility(View.INVISIBLE);
                //带宽
                if (StringUtils.isEmpty(brandWidth)) {
                    tvDownload.setText(defaultValue);
                    tvDownload.setTextColor(priColor);
                } else {
                    tvDownload.setText(brandWidth);
                    tvDownload.setTextColor(sucColor);
                }

            }
            // Switches to the result layout, the reverse of showPrimary.
            tvSetSsid.setText(ssid);
            tvSetBssid.setText(bbSsid);
            llTcpUdp.setVisibility(View.GONE);
            rlSsidBssid.setVisibility(View.VISIBLE);
            tvTestAgain.setVisibility(View.VISIBLE);
            pointShow.setVisibility(View.VISIBLE);
            rlCodeStart.setVisibility(View.GONE);
            rlShowLines.setVisibility(View.GONE);
            // History is saved before the strings are cleared, because saveHistory reads them.
            saveHistory();
            rateDownResult = "";
            rateUpResult = "";
            jitterResult = "";
        }
    }

    /**
     * Builds ping settings with number 2 and size 32 for serverAdd and starts the ping through a
     * new IntranetManager; timeNum is set to 1 first.
     */
    private void ftpConnectSuccess() {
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
     * Ends a run as failed. It clears the busy flags and sets mTestFinish so later output and
     * errors are ignored, then resets the displayed values. While the fragment is attached, it
     * shows the dialog and saves a history entry with whatever was parsed.
     */
    private void showFailDialog(String errsString) {
        WlanDataManager.getInstance().setTest(false);
        isTesting = false;
        mTestFinish= true;
        showDefaultSpeed();
        if(null != getActivity()) {
            IperfErrorDialog iperfErrorDialog;
            iperfErrorDialog = new IperfErrorDialog(getActivity(), errsString);
            iperfErrorDialog.show();
            saveHistory();
        }
    }

    /**
     * Stores one record of type 1 with the current time, SSID, BSSID and server. UDP stores the
     * jitter as delay plus both rates; TCP stores the bandwidth as download and -1 for delay and
     * upload. The same record then goes to UploadManager with operator name, system version,
     * device brand and type 6.
     */
    private void saveHistory() {
        WlanDataManager.getInstance().setTest(false);
        SpeedDao speedDao = new SpeedDao(SingleApplication.getInstance().getApplicationContext());
        TesttingHistory detail = new TesttingHistory();
        long testingTime = System.currentTimeMillis();
        detail.setType(1);
        detail.setTime(testingTime);
        detail.setSsid(historySSID);
        detail.setBssid(bbSsid);
        detail.setSeverUrl(serverAdd);
        if (isUdpMode) {
            detail.setDelay(MathUtils.double2Long(MathUtils.stringToDouble(jitterResult)));
            detail.setDownload(MathUtils.stringToDouble(rateDownResult));
            detail.setUpdateload(MathUtils.stringToDouble(rateUpResult));
        } else {
            detail.setDelay(-1L);
            detail.setDownload(MathUtils.stringToDouble(brandWidth));
            detail.setUpdateload(-1.0);
        }
        speedDao.add(detail);
        UploadManager uploadManager = new UploadManager(getActivity());
        String oprateName = PhoneUtil.getNetWorkOperatorName(getActivity());
        String androidVersion = PhoneUtil.getSystemVersion();
        String manufact = PhoneUtil.getDeviceBrand();
        Log.e("sym"," oprateName :"+oprateName+" androidVersion :"+androidVersion
                +" manufact :"+manufact);
        uploadManager.setAddtoMap(oprateName, androidVersion, manufact);
        uploadManager.setDataMap("type", "6");
        uploadManager.setSpeedTestDataToMap(detail);
    }

    private void showFailDialog() {
         showFailDialog("");
    }

    /**
     * Confirming the setting dialog restarts the test directly.
     */
    @Override
    public void doConfirm() {
        startIperf();
    }

    /**
     * Gets three scores from ScoreUtil: floored jitter, download and upload. It floors their sum,
     * divides by 3 with MathUtils.divideInterger, and highlights one label: 85 or more is good, 70
     * to 84 normal, 0 to 69 bad. A negative score highlights none. If the division gives 80, only
     * the normal label turns coral.
     */
    private void resultPoint() {
        int delayScore = ScoreUtil.handleIntentDelayScore(MathUtils.mathFloor(MathUtils.stringToDouble(jitterResult)));
        int downScore = ScoreUtil.handleIntentDownLoad(MathUtils.stringToDouble(rateDownResult));
        int upScore = ScoreUtil.handleIntentUpLoad(MathUtils.stringToDouble(rateUpResult));
        int score = MathUtils.divideInterger(MathUtils.mathFloor(upScore + downScore + delayScore), 3);
        if (score >= 85) {
            tvGood.setTextColor(getResources().getColor(R.color.word_white));
            tvGood.setBackgroundColor(getResources().getColor(R.color.coral));
        } else if (score >= 70) {
            tvNormal.setTextColor(getResources().getColor(R.color.word_white));
            tvNormal.setBackgroundColor(getResources().getColor(R.color.coral));
        } else if (score >= 0) {
            tvBad.setTextColor(getResources().getColor(R.color.word_white));
            tvBad.setBackgroundColor(getResources().getColor(R.color.coral));
        }
    }
}
