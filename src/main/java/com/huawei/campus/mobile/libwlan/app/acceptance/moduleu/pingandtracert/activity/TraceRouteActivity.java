/*
 * Runs a hop-by-hop trace to a host the user types or picks. It does this by pinging the host with
 * the system ping command at a rising TTL, then shows each hop with its round-trip times and a
 * looked-up location, and saves finished traces as history. A start resets shared state and
 * submits the Traceroute runnable, which runs launchPing on a background thread and hands the
 * output to request. request does an HTTP location lookup, appends one TracerouteContainer to
 * traces and posts SHOW_RESULT. On the main thread, handleMessage passes that to showResult, which
 * either raises ttl and starts the next ping or finishes through setResult. The identity of
 * tracerouteThread marks which run's results still count, so stopProcess clearing it makes late
 * results be dropped.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.tracert.TracertDetailDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.tracert.TracertTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.conmmand.TracerouteContainer;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertDetail;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.history.TracertHistoryTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.RequestManager;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.KeyboardUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.LineIterator;

/**
 *traceroute
 */
public class TraceRouteActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    /**
     * Marks a ping output line saying the TTL ran out at an intermediate router; getTrace tests
     * for it when choosing a branch.
     */
    private static final String EXCEED_PING = "exceeded";
    /**
     * Marker before the reply time that launchPing parses; it is five characters long, which is
     * why launchPing skips index + 5.
     */
    private static final String TIME_PING = "time=";
    /**
     * Lower-case form, matched against lower-cased lines in launchPing and against raw output in
     * parseIpFromPing.
     */
    private static final String SMALL_FROM_PING = "from";
    /**
     * Starts the line ping prints when a router or host reports an error; its four letters plus
     * the following space are why parseIpFromPing skips index + 5.
     */
    private static final String FROM_PING = "From";
    /**
     * ping's header line starts with this; parseIpToPingFromPing requires it before reading the
     * address in the first parentheses.
     */
    private static final String PING = "PING";
    /**
     * Nine characters long, which is why launchPing skips index + 9 to reach the sequence number.
     */
    private static final String SEQ_PING = "icmp_seq=";
    private static final String PARENTHESE_OPEN_PING = "(";
    private static final String PARENTHESE_CLOSE_PING = ")";
    /**
     * Matches the "100% packet loss" summary; getTrace uses it together with EXCEED_PING to pick a
     * branch.
     */
    private static final String UNREACHABLE_PING = "100%";
    /**
     * Part of ping's round-trip summary line; getTrace treats its presence without EXCEED_PING as
     * the target having replied.
     */
    private static final String MDEV_TIME = "mdev =";
    /**
     * Highest TTL tried, and hence the most hops a trace can list; showResult also jumps straight
     * to it once the target answers.
     */
    private static final int MAX_TTL = 30;
    /**
     * The what value of the Message that request sends once a hop is in traces; handleMessage acts
     * on it only when its obj is the current tracerouteThread.
     */
    private static final int SHOW_RESULT = 4;
    /**
     * Sent as the "type" extra when opening ConmmandActivity.
     */
    private static final int TRACEROUTETYPE = 2;
    /**
     * Row holding the two history shortcuts; showHistory hides it when nothing is stored.
     */
    private LinearLayout ll_history;
    private TextView tv_history1;
    private TextView tv_history2;
    private ImageView iv_clear;
    private Context mContext;
    /**
     * Set true at the start of a trace and false by stopProcess; setResult renders nothing while
     * it is false, so a stopped trace's text is left as it was.
     */
    private boolean canShow;
    /**
     * Created on the main thread in onCreate, so SHOW_RESULT messages sent from background threads
     * are handled by handleMessage on the main thread.
     */
    private Handler handler;
    /**
     * 输入文本框
     */
    private EditText tracerouteInput;
    private Button deleteButton;
    private TextView huaweiText;
    private TextView gatewayText;
    private TextView dnsText;
    private TextView otherText;
    private ImageView iv_customconmmand;
    private TextView resultText;
    /**
     * Gateway and DNS addresses last read by connectWifiUI; saveUrlList compares against them to
     * keep them out of the history.
     */
    private String gatewayStr;
    private String dnsStr;
    /**
     * 是否是中文
     */
    private boolean isChinese;
    /**
     * 耗时
     */
    private List<Long> elapsedTimeList;
    /**
     * 等待框
     */
    private LoadingDialog loadingDialog;
    /**
     * ttl
     */
    private int ttl = 1;
    /**
     * Hops of the current trace in order, index 0 being hop 1. request appends to it from a
     * background thread; showResult, setResult and saveHistory read it on the main thread.
     */
    private List<TracerouteContainer> traces = new ArrayList<>(16);
    /**
     * Target of the current trace, passed unchanged to ping and stored in history.
     */
    private String tracerouteAddress = "";
    private String defaultWebSite = "";
    /**
     * True while no trace runs; most controls check it and refuse with a toast while it is false.
     */
    private boolean clickable = true;
    private Button confirmButton;
    /**
     * Runnable of the current trace. It is reused across hops and compared by identity in request
     * and handleMessage. stopProcess clears it, so the next tracertAction makes a new one.
     */
    private Traceroute tracerouteThread = null;
    /**
     * ping的进程
     */
    private Process process;
    /**
     * Destination IP read from the first ping header of a trace and reset to "" by tracertAction.
     * showResult compares each hop's IP with it to tell when the target is reached, and Traceroute
     * puts it into the location URL.
     */
    private String ipToPing;
    /**
     * Location found by the latest lookup; written by request's thread and read by getTrace right
     * after, before SHOW_RESULT is sent.
     */
    private String resultAddress;
    /**
     * Start time of the trace in milliseconds, saved with the history title.
     */
    private long tracertTime;
    /**
     * Network label saved with the history: the Wi-Fi name, or a mobile or no-network string.
     */
    private String ssid;

    /**
     * onCreate方法
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        elapsedTimeList = new ArrayList<>(16);
        setContentView(R.layout.activity_traceroute);
        // mContext must be set before findView, because findView calls showHistory and getUrlList,
        // which read SharedPreferences through it.
        mContext = this;
        findView();
        handler = new Handler(this);
        initListener();
    }

    /**
     * Looks up the views, wires the title bar's back and history icons, labels the default-site
     * shortcut by locale, builds the loading dialog and shows stored history. dnsStr and
     * gatewayStr start as "" until connectWifiUI fills them.
     */
    private void findView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_traceroute_title), this);
        // The first icon opens the history list; onClick handles it as iv_first.
        titleBar.setFirstClickListener(R.mipmap.history_newucd, this);

        tracerouteInput = (EditText) findViewById(R.id.traceroute_address);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        confirmButton = (Button) findViewById(R.id.bt_traceroutestart);
        huaweiText = (TextView) findViewById(R.id.huawei_text);
        gatewayText = (TextView) findViewById(R.id.gateway_text);
        dnsText = (TextView) findViewById(R.id.dns_text);
        otherText = (TextView) findViewById(R.id.other_text);
        iv_customconmmand = (ImageView) findViewById(R.id.iv_customconmmand);
        resultText = (TextView) findViewById(R.id.traceroute_view_layout);
        deleteButton.setVisibility(View.GONE);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        ll_history.setVisibility(View.GONE);
        tv_history1 = (TextView) findViewById(R.id.tv_history1);
        tv_history1.setOnClickListener(this);
        tv_history2 = (TextView) findViewById(R.id.tv_history2);
        tv_history2.setOnClickListener(this);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        isChinese = LanguageUtil.getInstance().isChinese(this);
        if (isChinese) {
            otherText.setText(GetRes.getString(R.string.ping_address_baidu));
        } else {
            otherText.setText(GetRes.getString(R.string.ping_address_google));
        }
        // The dialog can be cancelled with back but not by touching outside; tracertAction shows
        // it and handleMessage dismisses it when a hop result arrives.
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        dnsStr = "";
        gatewayStr = "";
        showHistory(getUrlList());
    }

    /**
     * Only the text listener does work of its own: it shows the clear button whenever the trimmed
     * input is non-empty. Every other view routes to onClick.
     */
    private void initListener() {
        tracerouteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String pingAddress = tracerouteInput.getText().toString().trim();
                if (!StringUtils.isEmpty(pingAddress)) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });
        huaweiText.setOnClickListener(this);
        gatewayText.setOnClickListener(this);
        dnsText.setOnClickListener(this);
        otherText.setOnClickListener(this);
        iv_customconmmand.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Starts a new trace of tracerouteAddress from hop 1. ipToPing must be "" so the first ping
     * header sets it, and canShow must be true so setResult renders. traces and ttl must be reset
     * before the runnable is submitted, because launchPing reads ttl and request appends to traces
     * as soon as it runs.
     */
    private void tracertAction() {
        // Recorded before the run, so an address enters the history shortcuts even if the trace is
        // later stopped.
        saveUrlList(tracerouteAddress);
        loadingDialog.show();
        getSSID();
        // Start time that saveHistory stores with the title row.
        tracertTime = System.currentTimeMillis();
        ipToPing = "";
        canShow = true;
        traces.clear();
        ttl = 1;
        clickable = false;
        resultText.setText("");
        // changeStatus is posted to the handler, so it runs on a later pass of the main loop
        // rather than inside this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                changeStatus(clickable);
            }
        });
        // A runnable left from an earlier finished trace is reused; one cleared by stopProcess is
        // replaced, which gives the new run a new identity.
        if (tracerouteThread == null) {
            tracerouteThread = new Traceroute();
        }
        startTracertoute();
    }

    /**
     * Checks Wi-Fi first, then mobile; a network that is still connecting also counts as
     * connected.
     */
    private void getSSID() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
            ssid = WifiUtil.initWifiName(mWifiInfo.getSSID());
        } else {
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                ssid = GetRes.getString(R.string.acceptance_network);
            } else {
                ssid = GetRes.getString(R.string.acceptance_nointent);
            }
        }
    }

    /**
     * Each call submits the runnable to a newly made single-thread executor, so each hop's ping
     * runs on its own background thread; after stopProcess the runnable is null and nothing
     * starts.
     */
    private void startTracertoute() {
        if (tracerouteThread != null) {
            Executors.newSingleThreadExecutor().submit(tracerouteThread);
        }
    }

    /**
     * Switches between idle and running: while running, the start button reads as stop, the input
     * is disabled and greyed, and the clear button stops reacting.
     */
    private void changeStatus(boolean clickable) {
        if (clickable) {
            confirmButton.setText(GetRes.getString(R.string.acceptance_tracert));
            tracerouteInput.setEnabled(true);
            deleteButton.setClickable(true);
            tracerouteInput.setTextColor(Color.BLACK);
        } else {
            confirmButton.setText(GetRes.getString(R.string.acceptance_ping_stop));
            tracerouteInput.setEnabled(false);
            deleteButton.setClickable(false);
            tracerouteInput.setTextColor(Color.GRAY);
        }
    }

    /**
     * 启动ping命令
     *
     * @param url url
     * @return ping的结果
     * @throws IOException IOException
     * @throws NumberFormatException 耗时解析失败
     */
    private String launchPing(String url) throws IOException, NumberFormatException {
        String output;
        if (!StringUtils.isEmpty(url)) {
            // -c 4 sends four echo requests and -t sets the TTL to the current hop; for ttl 3 this
            // builds "ping -c 4 -t 3 " followed by the address.
            String command = String.format("ping -c 4 -t %d ", ttl);
            String path = command + url;
            // When FileUtils.isNotSafePath rejects the command string, nothing runs and "" comes
            // back, which getTrace turns into a row of stars.
            if (FileUtils.isNotSafePath(path)) {
                return "";
            }
            // Kept in the field so stopProcess can destroy it from the main thread, which ends the
            // read loop below.
            process = Runtime.getRuntime().exec(path);
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer res = new StringBuffer();
            // Cleared for each hop; it gets at most one time per reply or error line, and getTrace
            // uses only the first three.
            elapsedTimeList.clear();
            LineIterator lineIterator = new LineIterator(stdInput);
            boolean hasNext = lineIterator.hasNext();
            // ping prints its header line as it sends the first packet, and sends one more each
            // second, so the reply to packet n is timed from n - 1 seconds after this.
            long newStart = System.currentTimeMillis();
            while (hasNext) {
                String line = lineIterator.next();
                // Every line, empty or not, goes into the output that the parsers and getTrace
                // examine.
                res.append(line + GetRes.getString(R.string.acceptance_newline));
                if (!StringUtils.isEmpty(line)) {
                    long diffTime = System.currentTimeMillis() - newStart;
                    if (line.contains(SEQ_PING)) {
                        // For "icmp_seq=3 ttl=..." the marker is skipped and the leading digits
                        // give 3, so 2000 ms is taken off the elapsed time; an empty number throws
                        // NumberFormatException.
                        String seq = line.substring(line.indexOf(SEQ_PING) + 9).split("\\D", 2)[0];
                        diffTime -= (Long.parseLong(seq) - 1) * 1000;
                    }
                    // Wall-clock estimates under 2 ms are raised to 2 ms, the same floor that is
                    // applied to times ping reports.
                    if (diffTime < 2) {
                        diffTime = 2;
                    }
                    // The number after "time=" (5 characters) runs up to the next space. For
                    // "time=12.7 ms" this parses 12.7. A reply that ping timed at 2 ms or less is
                    // stored as the 2 ms floor. A non-numeric value throws
                    // NumberFormatException, which the Traceroute runnable catches.
                    if (line.contains(TIME_PING)) {
                        int index = line.indexOf(TIME_PING);
                        String success = line.substring(index + 5);
                        index = success.indexOf(" ");
                        float successTime = Float.parseFloat(success.substring(0, index));
                        if (successTime <= 2) {
                            successTime = 2;
                        }
                        elapsedTimeList.add(MathUtils.int2long(MathUtils.float2Int(successTime)));
                    } else if (!line.contains(TIME_PING) && line.toLowerCase().contains(SMALL_FROM_PING)) {
                        elapsedTimeList.add(diffTime);
                    }
                }
                hasNext = lineIterator.hasNext();
            }
            // Reached once ping closes its output, either after its four packets or when
            // stopProcess destroys it.
            process.destroy();
            /**
             * ping结果为空
             */
            if (StringUtils.isEmpty(res.toString())) {
                return "";
            }
            // Only the first hop that produces output sets ipToPing; later hops keep that value.
            if (StringUtils.isEmpty(ipToPing)) {
                ipToPing = parseIpToPingFromPing(res.toString());
            }
            output = res.toString();
        } else {
            /**
             * pingAddress为空
             */
            output = "";

        }
        return output;
    }

    /**
     * Rebuilds the whole text from traces on each call, so the screen always shows every hop so
     * far. With isFinish it also re-enables the controls, adds the completion line and saves
     * history. It does nothing while canShow is false.
     */
    private void setResult(boolean isFinish) {
        if (!canShow) {
            return;
        }
        int size = traces.size();
        String result = String.format(GetRes.getString(R.string.acceptance_trace_result_begin), tracerouteAddress) + GetRes.getString(R.string.acceptance_newline);
        for (int i = 0; i < size; i++) {
            TracerouteContainer container = traces.get(i);
            // Hops 1 to 9 get two leading spaces so their one-digit numbers line up with two-digit
            // ones.
            if (i < 9) {
                // A hop whose first time is "*" shows stars and the error string in place of times
                // and an IP.
                if (StringUtils.isEquals(container.getTime()[0], "*")) {
                    result += "  " + (i + 1) + "       " + container.getTime()[0] + "            " + container.getTime()[1] + "            " + container.getTime()[2] + "          " + GetRes.getString(R.string.acceptance_ping_error_ssid) + GetRes.getString(R.string.acceptance_newline);
                } else {
                    result += "  " + (i + 1) + "  " + container.getTime()[0] + "ms " + container.getTime()[1] + "ms " + container.getTime()[2] + "ms  " + container.getIp() + GetRes.getString(R.string.acceptance_newline);
                }
            } else {
                if (StringUtils.isEquals(container.getTime()[0], "*")) {
                    result += (i + 1) + "       " + container.getTime()[0] + "            " + container.getTime()[1] + "            " + container.getTime()[2] + "          " + GetRes.getString(R.string.acceptance_ping_error_ssid) + GetRes.getString(R.string.acceptance_newline);
                } else {
                    result += (i + 1) + "  " + container.getTime()[0] + "ms " + container.getTime()[1] + "ms " + container.getTime()[2] + "ms  " + container.getIp() + GetRes.getString(R.string.acceptance_newline);
                }
            }
            // A non-empty hostname is printed on its own indented line under the hop.
            if (!container.getHostname().isEmpty()) {
                result += "      " + container.getHostname() + GetRes.getString(R.string.acceptance_newline);
            }
        }
        if (isFinish) {
            clickable = true;
            changeStatus(clickable);
            result += GetRes.getString(R.string.acceptance_trace_complete) + GetRes.getString(R.string.acceptance_newline);
            // Only a finished trace reaches this, so stopped traces are never stored.
            saveHistory();
        }
        resultText.setText(result);
        resultText.setLineSpacing(0.0f, 1.5f);
    }

    /**
     * Takes the responding IP from ping output in three forms. "From host (ip)" gives the text
     * inside the parentheses. "From ip: ..." or "From ip icmp..." gives the text up to the colon
     * or space on that line. Output with a reply line but without "From" gives the first
     * parenthesised text, which is the address in the "PING host (ip)" header. Output with no
     * reply at all gives "".
     */
    private String parseIpFromPing(String ping) {
        String ip = "";
        if (!StringUtils.isEmpty(ping)) {
            if (ping.contains(FROM_PING)) {
                int index = ping.indexOf(FROM_PING);
                // Skips "From" and the space after it.
                ip = ping.substring(index + 5);
                if (ip.contains(PARENTHESE_OPEN_PING)) {
                    int indexOpen = ip.indexOf(PARENTHESE_OPEN_PING);
                    int indexClose = ip.indexOf(PARENTHESE_CLOSE_PING);
                    // With a host name present, the address is the text inside the first
                    // parentheses after "From".
                    ip = ip.substring(indexOpen + 1, indexClose);
                } else {
                    // Cuts at the end of the first "From" line before looking for the colon or
                    // space.
                    ip = ip.substring(0, ip.indexOf(GetRes.getString(R.string.acceptance_newline)));
                    int index1;
                    if (ip.contains(":")) {
                        index1 = ip.indexOf(":");
                    } else {
                        index1 = ip.indexOf(" ");
                    }
                    ip = ip.substring(0, index1);
                }
            } else if (ping.contains(SMALL_FROM_PING)) {
                int indexOpen = ping.indexOf(PARENTHESE_OPEN_PING);
                int indexClose = ping.indexOf(PARENTHESE_CLOSE_PING);
                ip = ping.substring(indexOpen + 1, indexClose);
            }
        }
        return ip;
    }

    /**
     * 解析出要ping的地址
     *
     * @param ping ping的内容
     * @return 要ping的地址
     */
    private String parseIpToPingFromPing(String ping) {
        // Returns "" when no header is present, which leaves ipToPing to be filled by a later hop.
        // Otherwise it returns the text in the first parentheses of the output, which belong to
        // the header because ping prints it first.
        String ip = "";
        if (ping.contains(PING)) {
            int indexOpen = ping.indexOf(PARENTHESE_OPEN_PING);
            int indexClose = ping.indexOf(PARENTHESE_CLOSE_PING);
            ip = ping.substring(indexOpen + 1, indexClose);
        }
        return ip;
    }

    /**
     * While idle, every message is consumed without action, so results arriving after a stop
     * change nothing. While running, only SHOW_RESULT from the current runnable advances the
     * trace, and the method returns false.
     */
    @Override
    public boolean handleMessage(Message message) {
        boolean handled;
        if (clickable) {
            handled = true;
        } else {
            if (message.what == SHOW_RESULT && message.obj == tracerouteThread) {
                loadingDialog.dismiss();
                showResult();
            }
            handled = false;
        }
        return handled;
    }

    /**
     * Decides the next step from the hop just added. If the target is reached before MAX_TTL, that
     * hop is dropped, ttl jumps to MAX_TTL and the target is pinged once more; the hop added by
     * that ping ends the trace. Otherwise ttl rises by one, and any result at MAX_TTL ends the
     * trace. Example: a target at hop 5 is pinged at ttl 1 to 5, then 30, and five hops are
     * listed.
     */
    private void showResult() {
        // traces is never empty here, because request appends a hop before sending SHOW_RESULT.
        if (traces.get(traces.size() - 1).getIp().equals(ipToPing)) {
            if (ttl < MAX_TTL) {
                ttl = MAX_TTL;
                traces.remove(traces.size() - 1);
                startTracertoute();
                setResult(false);
            } else {
                setResult(true);
            }
        } else {
            if (ttl < MAX_TTL) {
                ttl++;
                startTracertoute();
                setResult(false);
            } else {
                setResult(true);
            }
        }

    }

    /**
     * Handles every click. While a trace runs (clickable false), every action except back and the
     * start button's stop role is refused with a toast.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bt_traceroutestart) {
            // The start button doubles as stop: stopping re-enables the controls and kills the
            // running ping, leaving the partial result on screen.
            if (!clickable) {
                clickable = true;
                changeStatus(clickable);
                stopProcess();
            } else {
                traces.clear();
                resultText.setText("");
                tracerouteAddress = tracerouteInput.getText().toString().trim();
                if (StringUtils.isEmpty(tracerouteAddress)) {
                    EasyToast.getInstence().showShort(this, R.string.acceptance_port_ip_not_null);
                } else {
                    tracertAction();
                }
            }
        } else if (viewId == R.id.huawei_text) {
            if (!clickable) {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_tracert_toast));
            } else {
                traces.clear();
                resultText.setText("");
                // Built-in shortcuts set the input, target and ttl directly and start at once;
                // saveUrlList keeps them out of the history.
                defaultWebSite = "www.huawei.com";
                tracerouteInput.setText(defaultWebSite);
                tracerouteAddress = defaultWebSite;
                ttl = 1;
                tracertAction();
            }
        } else if (viewId == R.id.gateway_text) {
            if (!clickable) {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_tracert_toast));
            } else {
                traces.clear();
                resultText.setText("");
                // Type 1 traces the Wi-Fi gateway, type 2 its DNS server.
                connectWifiUI(1);
            }
        } else if (viewId == R.id.dns_text) {
            if (!clickable) {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_tracert_toast));
            } else {
                traces.clear();
                resultText.setText("");
                connectWifiUI(2);
            }
        } else if (viewId == R.id.other_text) {
            if (!clickable) {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_tracert_toast));
            } else {
                traces.clear();
                resultText.setText("");
                if (isChinese) {
                    defaultWebSite = "www.baidu.com";
                } else {
                    defaultWebSite = "www.google.com";
                }
                tracerouteInput.setText(defaultWebSite);
                tracerouteAddress = defaultWebSite;
                ttl = 1;
                tracertAction();
            }
        } else if (viewId == R.id.iv_customconmmand) {
            if (!clickable) {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_tracert_toast));
            } else {
                Intent intent = new Intent(this, ConmmandActivity.class);
                intent.putExtra("type", TRACEROUTETYPE);
                // Request code 1003 is matched in onActivityResult, which starts a trace with the
                // returned command.
                startActivityForResult(intent, 1003);
            }
        } else if (viewId == R.id.delete_btn) {
            if (!clickable) {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_tracert_toast));
            } else {
                traces.clear();
                tracerouteInput.setText("");
                // Clearing the input also removes any error shown on it.
                tracerouteInput.setError(null);
            }
        } else if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.iv_first) {
            if (clickable) {
                Intent intent = new Intent(this, TracertHistoryTitleActivity.class);
                startActivity(intent);
            } else {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_testing_stop_toast));
            }
        } else if (viewId == R.id.tv_history1) {
            if (!clickable) {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_tracert_toast));
            } else {
                traces.clear();
                resultText.setText("");
                // A history shortcut re-traces the address it displays; saveUrlList then moves
                // that address to the newest slot.
                defaultWebSite = tv_history1.getText().toString();
                tracerouteInput.setText(defaultWebSite);
                tracerouteAddress = defaultWebSite;
                ttl = 1;
                tracertAction();
            }
        } else if (viewId == R.id.tv_history2) {
            if (!clickable) {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_tracert_toast));
            } else {
                traces.clear();
                resultText.setText("");
                defaultWebSite = tv_history2.getText().toString();
                tracerouteInput.setText(defaultWebSite);
                tracerouteAddress = defaultWebSite;
                ttl = 1;
                tracertAction();
            }
        } else if (viewId == R.id.iv_clear) {
            if (!clickable) {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_tracert_toast));
            } else {
                // Stores "" under the history key, which getUrlList reads back as an empty list.
                SharedPreferencesUtil.getInstance(mContext).putString("tracert_address_history", "", true);
                showHistory(new ArrayList<String>());
            }
        }
    }

    /**
     * Puts the address returned by ConmmandActivity into the input, and starts it only when it is
     * non-empty and no trace runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            String conmmand = data.getExtras().getString("conmmand");
            tracerouteInput.setText(conmmand);
            tracerouteAddress = conmmand;
            if (!StringUtils.isEmpty(conmmand)) {
                if (clickable) {
                    tracertAction();
                }
            }
        }
    }

    /**
     * Ends a run from the main thread in three steps. canShow false stops rendering. Clearing
     * tracerouteThread makes request and handleMessage drop this run's results. Destroying the
     * process ends the ping being read.
     */
    private void stopProcess() {
        canShow = false;
        tracerouteThread = null;
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Leaves at once when idle; during a trace it asks first, and finishing leads to onDestroy,
     * which stops the trace.
     */
    @Override
    public void onBackPressed() {
        if (clickable) {
            finish();
        } else {
            final CommonConfirmDialog dialog = new CommonConfirmDialog(this, getString(R.string.acceptance_is_sure_exit), new ConfirmCallBack() {
                @Override
                public void confirm(int id) {
                    finish();
                }

                @Override
                public void cancel(int id) {
                }
            }, 0);
            dialog.show();
        }
    }

    /**
     * Stops any running trace, so its ping process is destroyed and its remaining results are
     * ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProcess();
    }

    /**
     * On each touch down, hides the soft keyboard when KeyboardUtil.isShouldHideKeyboard says the
     * touch calls for it; the event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && KeyboardUtil.isShouldHideKeyboard(v, ev)) {
                KeyboardUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Writes one title row (start time, address, network label). It then writes one detail row per
     * hop with its 1-based order, IP, hostname and three times.
     */
    private void saveHistory() {
        TracertTitleDao titleDao = new TracertTitleDao(this);
        TracertTitle title = new TracertTitle();
        title.setTime(tracertTime);
        title.setAddress(tracerouteAddress);
        title.setSsid(ssid);
        titleDao.add(title);
        TracertDetailDao detailDao = new TracertDetailDao(this);
        int size = traces.size();
        for (int i = 0; i < size; i++) {
            TracerouteContainer trace = traces.get(i);
            TracertDetail tracertDetail = new TracertDetail();
            tracertDetail.setOrder(i + 1);
            tracertDetail.setTitle(title);
            tracertDetail.setIp(trace.getIp());
            tracertDetail.setNode(trace.getHostname());
            // Time arrays shorter than three are padded with "*"; longer ones keep only the first
            // three.
            int length = trace.getTime().length;
            if (length >= 3) {
                tracertDetail.setFirst(trace.getTime()[0]);
                tracertDetail.setSecond(trace.getTime()[1]);
                tracertDetail.setThird(trace.getTime()[2]);
            } else if (length == 1) {
                tracertDetail.setFirst(trace.getTime()[0]);
                tracertDetail.setSecond("*");
                tracertDetail.setThird("*");
            } else if (length == 2) {
                tracertDetail.setFirst(trace.getTime()[0]);
                tracertDetail.setSecond(trace.getTime()[1]);
                tracertDetail.setThird("*");
            } else {
                tracertDetail.setFirst("*");
                tracertDetail.setSecond("*");
                tracertDetail.setThird("*");
            }
            detailDao.add(tracertDetail);
        }
    }

    /**
     * Looks up the location of the current hop on a background thread. While its run is still the
     * current one, every outcome appends exactly one hop to traces and sends SHOW_RESULT: a bad
     * URL, an I/O error, or success. This is what keeps showResult advancing. On failure the
     * location is left as "".
     */
    private void request(final String url, final String res, final Traceroute owner) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request;
                try {
                    request = new Request.Builder().get().url(url).build();
                } catch (IllegalArgumentException e) {
                    AcceptanceLogger.getInstence().log("debug", "TraceRouteActivity", "IllegalArgumentException");
                    resultAddress = "";
                    // The owner check drops the results of a run that was stopped or replaced in
                    // the meantime.
                    if (owner == tracerouteThread) {
                        // The hop is added before SHOW_RESULT is sent, because handling that
                        // message starts the next ping. That ping clears elapsedTimeList and lets
                        // a new lookup overwrite resultAddress.
                        traces.add(getTrace(res));
                        handler.obtainMessage(SHOW_RESULT, owner).sendToTarget();
                    }
                    return;
                }
                // Each lookup waits at most 10 seconds for connect, write and read, and then fails
                // with an IOException.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS);
                OkHttpClient mOkHttpClient = builder.build();
                Call call = mOkHttpClient.newCall(request);
                try {
                    Response response = call.execute();
                    InputStream inputStream = response.body().byteStream();
                    String ret = RequestManager.convertStreamToString(inputStream);
                    // The page text is scanned by getResult; an empty result just leaves the
                    // location blank.
                    resultAddress = getResult(ret);
                    if (owner == tracerouteThread) {
                        traces.add(getTrace(res));
                        handler.obtainMessage(SHOW_RESULT, owner).sendToTarget();
                    }
                } catch (IOException e) {
                    AcceptanceLogger.getInstence().log("debug", "TraceRouteActivity", "IOException");
                    resultAddress = "";
                    if (owner == tracerouteThread) {
                        traces.add(getTrace(res));
                        handler.obtainMessage(SHOW_RESULT, owner).sendToTarget();
                    }
                }
            }
        }).start();
    }

    /**
     * Takes the text from the marker up to the next "</li>" and trims it, then returns whatever
     * follows "->", also trimmed. For a list item holding the marker, "->" and a place name, it
     * returns the place name. Without the marker it returns "".
     */
    private String getResult(String ret) {
        int index = ret.indexOf("准确归属地");
        String address;
        if (index < 0) {
            address = "";
        } else {
            String tail = ret.substring(index);
            int end_index = tail.indexOf("</li>");
            String line = tail.substring(0, end_index).trim();
            address = line.substring(line.indexOf("->") + 2).trim();
        }
        return address;
    }

    /**
     * Turns one ping's output into a hop. Empty output (no address, a rejected command or a failed
     * ping) gives three stars and the error string as the IP. Otherwise every branch below builds
     * the hop the same way: the first three entries of elapsedTimeList, padded with "*", plus the
     * IP from parseIpFromPing. Example: elapsed [12, 2] gives "12", "2", "*".
     */
    private TracerouteContainer getTrace(String res) {
        TracerouteContainer trace;
        if (StringUtils.isEmpty(res)) {
            String[] times = {"*", "*", "*"};
            trace = new TracerouteContainer(GetRes.getString(R.string.acceptance_ping_error_ssid), times, resultAddress);
        } else {
            if (!res.contains(EXCEED_PING) && res.contains(MDEV_TIME)) {
                String[] times = new String[3];
                if (elapsedTimeList.size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        times[i] = String.valueOf(elapsedTimeList.get(i));
                    }
                } else {
                    int size = elapsedTimeList.size();
                    for (int i = 0; i < 3; i++) {
                        if (i < size) {
                            times[i] = String.valueOf(elapsedTimeList.get(i));
                        } else {
                            times[i] = String.valueOf('*');
                        }
                    }
                }
                trace = new TracerouteContainer(parseIpFromPing(res), times, resultAddress);
            } else {
                if (res.contains(UNREACHABLE_PING) && !res.contains(EXCEED_PING)) {
                    String[] times = new String[3];
                    if (elapsedTimeList.size() >= 3) {
                        for (int i = 0; i < 3; i++) {
                            times[i] = String.valueOf(elapsedTimeList.get(i));
                        }
                    } else {
                        int size = elapsedTimeList.size();
                        for (int i = 0; i < 3; i++) {
                            if (i < size) {
                                times[i] = String.valueOf(elapsedTimeList.get(i));
                            } else {
                                times[i] = String.valueOf('*');
                            }
                        }
                    }
                    trace = new TracerouteContainer(parseIpFromPing(res), times, resultAddress);
                } else {
                    String[] times = new String[3];
                    if (elapsedTimeList.size() >= 3) {
                        for (int i = 0; i < 3; i++) {
                            times[i] = String.valueOf(elapsedTimeList.get(i));
                        }
                    } else {
                        int size = elapsedTimeList.size();
                        for (int i = 0; i < 3; i++) {
                            if (i < size) {
                                times[i] = String.valueOf(elapsedTimeList.get(i));
                            } else {
                                times[i] = String.valueOf('*');
                            }
                        }
                    }
                    trace = new TracerouteContainer(parseIpFromPing(res), times, resultAddress);
                }
            }
        }
        return trace;
    }

    /**
     * 获取网关或者dns
     *
     * @return 空字符串或者地址
     */
    public String getGateWayOrDns(int type) {
        // Reads the Wi-Fi DHCP lease and returns its gateway for type 1 or its first DNS server
        // for any other type, as dotted text. It returns "" when no DHCP info is available.
        WifiManager wifiService = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiService.getDhcpInfo();
        return (dhcpInfo == null) ? "" : ((type == 1)
                ? Formatter.formatIpAddress(dhcpInfo.gateway)
                : Formatter.formatIpAddress(dhcpInfo.dns1));
    }

    /**
     * Fills the input with the gateway or DNS address and starts the trace. When the requested
     * address is empty, a toast is shown and no trace starts.
     */
    private void connectWifiUI(int type) {
        defaultWebSite = getGateWayOrDns(type);
        tracerouteAddress = defaultWebSite;
        tracerouteInput.setText(defaultWebSite);
        ttl = 1;
        // Both addresses are read whatever the type, because saveUrlList compares the target
        // against each of them.
        dnsStr = getGateWayOrDns(2);
        if (StringUtils.isEmpty(dnsStr) && type == 2) {
            EasyToast.getInstence().showShort(mContext, R.string.acceptance_dns_null);
        } else {
            gatewayStr = getGateWayOrDns(1);
            if (StringUtils.isEmpty(gatewayStr) && type == 1) {
                EasyToast.getInstence().showShort(mContext, R.string.acceptance_gateway_null);
            } else {
                tracertAction();
            }
        }
    }

    /**
     * Keeps the two most recently traced custom addresses and skips the fixed shortcut sites, the
     * current DNS and the gateway. A repeated address moves to the end, and the last two entries
     * are stored comma-joined with the newest last. Example: with "a,b" stored, tracing "c" gives
     * [a,b,c] and saves "b,c"; tracing "a" instead gives [b,a] and saves "b,a".
     */
    private void saveUrlList(String urlStr) {
        if (!urlStr.equals("www.huawei.com")) {
            if (!(urlStr.equals("www.baidu.com") && isChinese)) {
                if (!(urlStr.equals("www.google.com") && !isChinese)) {
                    if (!urlStr.equals(dnsStr)) {
                        if (!urlStr.equals(gatewayStr)) {
                            List<String> stringList = getUrlList();
                            List<String> saveList = new ArrayList<>();
                            String result = "";
                            boolean isSave = true;
                            for (String str : stringList) {
                                if (urlStr.equals(str)) {
                                    isSave = false;
                                    break;
                                }
                            }
                            if (isSave) {
                                stringList.add(urlStr);
                            } else {
                                stringList.remove(urlStr);
                                stringList.add(urlStr);
                            }
                            if (stringList.size() > 2) {
                                saveList.add(stringList.get(stringList.size() - 2));
                                saveList.add(stringList.get(stringList.size() - 1));
                            } else {
                                saveList.addAll(stringList);
                            }
                            for (String str : saveList) {
                                result += str + ",";
                            }
                            if (!saveList.isEmpty()) {
                                // Drops the trailing comma left by the join loop.
                                result = result.substring(0, result.length() - 1);
                            }
                            SharedPreferencesUtil.getInstance(mContext).putString("tracert_address_history", result, true);
                            showHistory(saveList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the comma-joined history into an ArrayList, because Arrays.asList is fixed-size and
     * saveUrlList adds and removes entries. One occurrence of the locale's default site is then
     * removed.
     */
    private List<String> getUrlList() {
        String result = SharedPreferencesUtil.getInstance(mContext).getString("tracert_address_history", "");
        List<String> stringList = new ArrayList<>();
        if (!result.isEmpty()) {
            stringList.addAll(Arrays.asList(result.split(",")));
        }
        if (isChinese) {
            stringList.remove("www.baidu.com");
        } else {
            stringList.remove("www.google.com");
        }
        return stringList;
    }

    /**
     * The list is ordered oldest first, so the newest entry at index 1 goes to tv_history1. With
     * one entry the second slot is INVISIBLE, keeping its space; with none the whole row is
     * hidden.
     */
    private void showHistory(List<String> stringList) {
        if (stringList.size() > 1) {
            ll_history.setVisibility(View.VISIBLE);
            tv_history1.setVisibility(View.VISIBLE);
            tv_history2.setVisibility(View.VISIBLE);
            tv_history1.setText(stringList.get(1));
            tv_history2.setText(stringList.get(0));
        } else if (stringList.size() == 1) {
            ll_history.setVisibility(View.VISIBLE);
            tv_history1.setVisibility(View.VISIBLE);
            tv_history2.setVisibility(View.INVISIBLE);
            tv_history1.setText(stringList.get(0));
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    /**
     * 子线程
     */
    private final class Traceroute implements Runnable {
        /**
         * Runs one hop: it pings the target at the current ttl, then always hands the output,
         * possibly "", to request, which records the hop. A parse or I/O failure leaves res as "",
         * so the hop shows as stars and the trace keeps going.
         */
        @Override
        public void run() {
            String res = "";
            try {
                res = launchPing(tracerouteAddress);
            } catch (NumberFormatException | IOException e) {
                AcceptanceLogger.getInstence().log("info", "TraceRouteActivity", "IOException");
            }
            // Before the first header is parsed, ipToPing may be "" and the lookup goes to a page
            // with no IP. The hop is recorded anyway. The location lookup goes to the server set
            // under ip_location_server; with none set the URL is invalid and the hop is recorded
            // without a location.
            request(SharedPreferencesUtil.getInstance(TraceRouteActivity.this).getString("ip_location_server", "")
                    + ipToPing + ".html", res, this);
        }
    }
}
