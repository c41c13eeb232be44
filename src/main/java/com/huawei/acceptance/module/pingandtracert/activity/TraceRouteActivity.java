/*
 * Traces the route to a user-entered host by running ping with a rising TTL, showing each hop's
 * address and three times, and saving the finished trace to the history database. A Traceroute
 * runnable runs one ping on a worker thread through launchPing, turns the output into a
 * TracerouteContainer, appends it to traces and posts SHOW_RESULT to the main-thread handler.
 * showResult then either raises the TTL and submits the same runnable again, or finishes the run.
 * The two threads share traces, ttl, elapsedTimeList, ipToPing and pingProcess, and the identity
 * of tracerouteThread marks which run is current. tracertAction must reset that state before the
 * first probe, and stopProcess ends a run by clearing tracerouteThread and canShow.
 */
package com.huawei.acceptance.module.pingandtracert.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.history.tracert.TracertDetailDao;
import com.huawei.acceptance.database.history.tracert.TracertTitleDao;
import com.huawei.acceptance.model.conmmand.TracerouteContainer;
import com.huawei.acceptance.model.history.tracert.TracertDetail;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.acceptance.module.history.TracertHistoryActivity;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.eidttextutil.KeyboardUtil;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.languageutil.LanguageUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.pingutil.PingUtil;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.commons.io.LineIterator;

/**
 * Acts as its own Handler callback, so worker results are handled in handleMessage on the thread
 * that built the handler, and as the click listener for every tappable view.
 */
public class TraceRouteActivity extends BaseActivity
        implements Handler.Callback,View.OnClickListener {

    /**
     * Marker substrings searched in ping's output. The matches are case-sensitive, so FROM_PING
     * matches "From" lines but not the lowercase "from" of echo reply lines, which SMALL_FROM_PING
     * catches after lowercasing.
     */
    private static final String EXCEED_PING = "exceeded";

    private static final String PARENTHESE_OPEN_PING = "(";

    private static final String PARENTHESE_CLOSE_PING = ")";

    private static final String FROM_PING = "From";

    private static final String SMALL_FROM_PING = "from";

    private static final String TIME_PING = "time=";

    /**
     * Taken from the statistics line to mean that every packet was lost.
     */
    private static final String UNREACHABLE_PING = "100%";

    private static final String PING = "PING";

    private static final String SEQ_PING = "icmp_seq=";

    /**
     * Part of the rtt summary that ping prints when replies came back, so its presence marks a
     * probe that got echo answers.
     */
    private static final String MDEV_TIME = "mdev =";

    private static final int SHOW_RESULT = 4;

    /**
     * Highest TTL tried; a probe at this TTL ends the run, so a run issues at most 30 probes and
     * lists at most 30 hops.
     */
    private static final int MAX_TTL = 30;

    /**
     * Sent as the "type" extra when opening ConmmandActivity.
     */
    private static final int TRACEROUTETYPE = 2;

    /**
     * TTL of the next probe; reset to 1 on every start and advanced by showResult.
     */
    private int ttl = 1;

    /**
     * One entry per hop in hop order; the worker appends to it, and the main thread reads it,
     * removes the last entry and saves it.
     */
    private List<TracerouteContainer> traces = new ArrayList<>(16);

    private TextView backButton,titleText;

    private EditText tracerouteInput;

    private TextView baiduText, customConmmandText, resultText;

    private Button confirmButton, deleteButton;

    private Handler handler;

    /**
     * Host being traced; the worker reads it again for every probe.
     */
    private String tracerouteAddress="";

    /**
     * The ping now running, kept so stopProcess can destroy it and end the read loop in
     * launchPing.
     */
    private Process pingProcess;

    private String defaultWebSite = "";

    /**
     * True while idle, false from tracertAction until stop or finish; clicks use it to choose
     * between start and stop, and handleMessage uses it to drop late results.
     */
    private boolean clickable = true;

    /**
     * Runnable of the current run; each result message carries its sender, and only this
     * instance's results are used. Set to null on stop, so the next start builds a new instance.
     */
    private Traceroute tracerouteThread = null;

    /**
     * Times in ms for the current probe, cleared and filled by launchPing and read by the runnable
     * right after it returns.
     */
    private List<Long> elapsedTimeList = new ArrayList<>(16);

    /**
     * Destination IP taken from the header of the run's first probe that produced output;
     * showResult compares each hop's IP with it to detect arrival.
     */
    private String ipToPing;

    /**
     * Cleared by stopProcess so a stopped run never rewrites the result text or saves history.
     */
    private boolean canShow;

    /**
     * Start time and network name, both stored with the history title.
     */
    private long tracertTime;

    private String ssid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traceroute);
        findView();
        // Built on the main thread here, so every message a worker sends is handled there.
        handler = new Handler(this);
        initListener();
    }

    /**
     * Runs one probe at the current ttl and turns its output into a hop entry; the same instance
     * is resubmitted for every hop of a run.
     */
    private final class Traceroute implements Runnable {
        @Override
        public void run() {
            String res = "";
            // A malformed time or sequence number, or a read failure, leaves res empty, so the hop
            // is shown as unanswered.
            try {
                res = launchPing(tracerouteAddress);
            } catch (NumberFormatException | IOException e) {
                AcceptanceLogger.getInstence().log("info",
                        "TraceRouteActivity", "IOException");
            }
            TracerouteContainer trace;
            // No output at all: every column is "*" and the error label stands in for the address.
            if (StringUtils.isEmpty(res)) {
                String[] times = {"*","*","*"};
                trace = new TracerouteContainer(GetRes.getString(R.string.acceptance_ping_error_ssid),
                        times);
            } else if (!res.contains(EXCEED_PING) && res.contains(MDEV_TIME)) {
                String[] times = {"","",""};
                // The first three recorded times are used, and missing ones become "*"; for
                // example, a list of [12, 15] gives {"12", "15", "*"}. The two branches below fill
                // times the same way.
                if(elapsedTimeList.size() >= 3){
                    for(int i = 0;i < 3;i++){
                        times[i] = elapsedTimeList.get(i)+"";
                    }
                }else{
                    int size = elapsedTimeList.size();
                    for(int i = 0;i < 3;i++){
                        if(i < size){
                            times[i] = elapsedTimeList.get(i)+"";
                        }else{
                            times[i] = "*";
                        }
                    }
                }
                trace = new TracerouteContainer(parseIpFromPing(res),times);
            } else if (res.contains(UNREACHABLE_PING) && !res.contains(EXCEED_PING)) {
                String[] times = {"","",""};
                if(elapsedTimeList.size() >= 3){
                    for(int i = 0;i < 3;i++){
                        times[i] = elapsedTimeList.get(i)+"";
                    }
                }else{
                    int size = elapsedTimeList.size();
                    for(int i = 0;i < 3;i++){
                        if(i < size){
                            times[i] = elapsedTimeList.get(i)+"";
                        }else{
                            times[i] = "*";
                        }
                    }
                }
                trace = new TracerouteContainer(res.contains(FROM_PING) ? parseIpFromPing(res)
                        : GetRes.getString(R.string.acceptance_ping_error_ssid), times);
            } else {
                String[] times = {"","",""};
                if(elapsedTimeList.size() >= 3){
                    for(int i = 0;i < 3;i++){
                        times[i] = elapsedTimeList.get(i)+"";
                    }
                }else{
                    int size = elapsedTimeList.size();
                    for(int i = 0;i < 3;i++){
                        if(i < size){
                            times[i] = elapsedTimeList.get(i)+"";
                        }else{
                            times[i] = "*";
                        }
                    }
                }
                trace = new TracerouteContainer(parseIpFromPing(res),times);
            }
            // Appended before the message is sent, so showResult always finds this hop as the last
            // element. A probe of a stopped run adds nothing.
            if (this == tracerouteThread) {
                traces.add(trace);
                handler.obtainMessage(SHOW_RESULT, this).sendToTarget();
            }
        }
    }

    private void findView() {
        backButton = (TextView) findViewById(R.id.tv_title_bar_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        // The title bar's refresh button is reused as a link to the trace history.
        TextView tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        tvRefresh.setVisibility(View.VISIBLE);
        tvRefresh.setOnClickListener(this);
        tvRefresh.setText(getString(R.string.acceptance_traceroute_history));
        tracerouteInput = (EditText) findViewById(R.id.traceroute_address);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        confirmButton = (Button) findViewById(R.id.bt_traceroutestart);
        baiduText = (TextView) findViewById(R.id.baidu_text);
        customConmmandText = (TextView) findViewById(R.id.customconmmand_text);
        resultText = (TextView) findViewById(R.id.traceroute_view_layout);
        titleText.setText(R.string.acceptance_traceroute_title);
        deleteButton.setVisibility(View.GONE);
        // The default site and its label follow the app's language.
        if (LanguageUtil.getInstance().isChinese(this)) {
            baiduText.setText(GetRes.getString(R.string.acceptance_baidu_netaddress));
            defaultWebSite = "www.baidu.com";
        } else {
            baiduText.setText(GetRes.getString(R.string.acceptance_map_google));
            defaultWebSite = "www.google.com";
        }
    }

    private void initListener() {
        tracerouteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pingAddress = tracerouteInput.getText().toString().trim();
                if (!StringUtils.isEmpty(pingAddress)) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });
        baiduText.setOnClickListener(this);
        customConmmandText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Resets per-run state before the first probe: ipToPing empty so the first output sets it, ttl
     * 1, no hops, canShow true. clickable becomes false before the probe is queued, so
     * handleMessage accepts its result.
     */
    private void tracertAction(){
        getSSID();
        tracertTime = System.currentTimeMillis();
        ipToPing = "";
        canShow = true;
        traces.clear();
        ttl = 1;
        clickable = false;
        resultText.setText("");
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        changeStatus(clickable);
                    }
                });
        // An instance kept from a run that finished is reused; after a stop it is null and a new
        // one is made, so results from the stopped run no longer match.
        if (tracerouteThread == null) {
            tracerouteThread = new Traceroute();
        }
        startTracertoute();
    }

    /**
     * Stores the Wi-Fi name when Wi-Fi is connected or connecting, otherwise a label for mobile
     * data or for no network.
     */
    private void getSSID(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo.isConnectedOrConnecting()) {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
            ssid = WifiUtil.initWifiName(mWifiInfo.getSSID());
        } else {
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                ssid = GetRes.getString(R.string.acceptance_network);
            } else {
                ssid = GetRes.getString(R.string.acceptance_nointent);
            }
        }
    }

    /**
     * Each probe goes to a newly created single-thread executor; nothing is submitted when no run
     * is current.
     */
    private void startTracertoute() {
        if (tracerouteThread != null) {
            Executors.newSingleThreadExecutor().submit(tracerouteThread);
        }
    }

    /**
     * With false, greys out and disables the two shortcut texts and turns the start button into a
     * stop button; true restores both.
     */
    private void changeStatus(boolean clickable) {
        if (clickable) {
            baiduText.setTextColor(GetRes.getColor(R.color.word_blue, this));
            customConmmandText.setTextColor(GetRes.getColor(R.color.word_blue, this));
            confirmButton.setText(GetRes.getString(R.string.acceptance_tracert));
        } else {
            baiduText.setTextColor(GetRes.getColor(R.color.word_gray, this));
            customConmmandText.setTextColor(GetRes.getColor(R.color.word_gray, this));
            confirmButton.setText(GetRes.getString(R.string.acceptance_ping_stop));
        }
        baiduText.setClickable(clickable);
        customConmmandText.setClickable(clickable);
    }

    /**
     * Runs one four-packet ping at the current ttl, keeps its whole output with the newline
     * resource between lines, and records one time per answered packet in elapsedTimeList. Returns
     * empty for an empty target, a command rejected by FileUtils.isNotSafePath, or no output.
     */
    private String launchPing(String url) throws IOException, NumberFormatException {
        if(StringUtils.isEmpty(url)){
            return "";
        }
        // Each hop is probed by a ping with the current TTL
        String format = "ping -c 4 -t %d ";
        String command = String.format(format,ttl);
        String path = command + url;
        if(FileUtils.isNotSafePath(path)){
            return "";
        }
        pingProcess = PingUtil.runPing(path);
        BufferedReader stdInput;
        stdInput = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));
        StringBuffer res = new StringBuffer();
        long newStart = 0;
        long diffTime;
        elapsedTimeList.clear();
        LineIterator lineIterator = new LineIterator(stdInput);
        // The loop ends when ping exits or when stopProcess destroys the process.
        for (boolean hasNext = lineIterator.hasNext(); hasNext;hasNext=lineIterator.hasNext()) {
            String line = lineIterator.next();
            // ping prints its header line as it sends the first packet, and sends one more each
            // second, so the reply to packet n is timed from n - 1 seconds after the header.
            if (res.length() == 0) {
                newStart = System.currentTimeMillis();
            }
            res.append(line + GetRes.getString(R.string.acceptance_newline));
            if(!StringUtils.isEmpty(line)) {
                diffTime = System.currentTimeMillis() - newStart;
                if (line.contains(SEQ_PING)) {
                    // The digits after the 9-character "icmp_seq=" are the sequence number; for
                    // example, a line arriving 2150 ms after the header with icmp_seq=3 gives 2150
                    // - 2000 = 150 ms.
                    String seq = line.substring(line.indexOf(SEQ_PING) + 9).split("\\D", 2)[0];
                    diffTime -= (Long.parseLong(seq) - 1) * 1000;
                }
                // Measured times get the same 2 ms floor as the reported times below.
                if (diffTime < 2) {
                    diffTime = 2;
                }
                // A reply line with "time=" uses ping's own figure, read from after the
                // 5-character marker up to the next space.
                if (line.contains(TIME_PING)) {
                    int index = line.indexOf(TIME_PING);
                    String success = line.substring(index + 5);
                    index = success.indexOf(" ");
                    float successTime = Float.parseFloat(success.substring(0, index));
                    // Reported times of 2 ms or less are raised to the 2 ms floor. For example,
                    // "time=0.8 ms" is recorded as 2.
                    if (successTime <= 2.0f) {
                        successTime = 2;
                    }
                    elapsedTimeList.add(
                            MathUtils.int2long(MathUtils.float2Int(successTime)));
                } else if (!line.contains(TIME_PING) && line.toLowerCase().contains(
                        SMALL_FROM_PING)) {
                    elapsedTimeList.add(diffTime);
                }
            }
        }

        pingProcess.destroy();
        if(StringUtils.isEmpty(res.toString())){
            return "";
        }
        // Set only by the run's first probe that produced output, from the "(ip)" in ping's header
        // line.
        if (StringUtils.isEmpty(ipToPing)) {
            ipToPing = parseIpToPingFromPing(res.toString());
        }
        return res.toString();
    }

    /**
     * Rebuilds the whole text from traces each call, so a removed or replaced hop shows correctly.
     * With isFinish true it also returns the controls to idle and saves the trace before the text
     * is shown.
     */
    private void setResult(boolean isFinish){
        if(!canShow){
            return;
        }
        int size = traces.size();
        String result = String.format(GetRes.getString(R.string.acceptance_trace_result_begin),tracerouteAddress)
                + GetRes.getString(R.string.acceptance_newline);
        for(int i = 0;i < size;i++){
            TracerouteContainer container = traces.get(i);
            // Hops 1 to 9 get two leading spaces so their rows line up with two-digit hop numbers.
            if(i < 9) {
                // Only the first column is tested: times are filled in order, so a "*" first means
                // none were recorded and all three are "*". Such a row shows the error label
                // instead of an address.
                if (StringUtils.isEquals(container.getTime()[0], "*")) {
                    result += "  " + (i + 1) + "       " + container.getTime()[0]
                            + "            " + container.getTime()[1] + "            "
                            + container.getTime()[2]+"          "
                            + GetRes.getString(R.string.acceptance_ping_error_ssid)
                            + GetRes.getString(R.string.acceptance_newline);
                } else {
                    result += "  " + (i + 1) + "  " + container.getTime()[0] +
                            "ms " + container.getTime()[1] +
                            "ms " + container.getTime()[2] +
                            "ms  " + container.getIp() +
                            GetRes.getString(R.string.acceptance_newline);
                }
            }else{
                if (StringUtils.isEquals(container.getTime()[0], "*")) {
                    result += (i + 1) + "       " + container.getTime()[0]
                            + "            " + container.getTime()[1] + "            "
                            + container.getTime()[2]+"          "
                            + GetRes.getString(R.string.acceptance_ping_error_ssid)
                            + GetRes.getString(R.string.acceptance_newline);
                } else {
                    result += (i + 1) + "  " + container.getTime()[0] +
                            "ms " + container.getTime()[1] +
                            "ms " + container.getTime()[2] +
                            "ms  " + container.getIp() +
                            GetRes.getString(R.string.acceptance_newline);
                }
            }
        }
        if(isFinish){
            clickable = true;
            changeStatus(clickable);
            result += GetRes.getString(R.string.acceptance_trace_complete) +
                    GetRes.getString(R.string.acceptance_newline);
            saveHistory();
        }
        resultText.setText(result);
        // Line spacing is 1.5 times the normal height.
        resultText.setLineSpacing(0f,1.5f);
    }

    private String parseIpFromPing(String ping) {
        String ip = "";
        if (!StringUtils.isEmpty(ping)) {
            if (ping.contains(FROM_PING)) {
                int index = ping.indexOf(FROM_PING);
                ip = ping.substring(index + 5);
                if (ip.contains(PARENTHESE_OPEN_PING)) {
                    int indexOpen = ip.indexOf(PARENTHESE_OPEN_PING);
                    int indexClose = ip.indexOf(PARENTHESE_CLOSE_PING);
                    ip = ip.substring(indexOpen + 1, indexClose);
                } else {
                    ip = ip.substring(0, ip.indexOf(GetRes.getString(R.string.acceptance_newline)));
                    int index1 ;
                    if (ip.contains(":")) {
                        index1 = ip.indexOf(":");
                    } else {
                        index1 = ip.indexOf(" ");
                    }
                    ip = ip.substring(0, index1);
                }
            } else {
                // Same indexOf logic as parseIpToPingFromPing, so for the same header both return
                // the same string; this is what lets showResult recognise the destination.
                int indexOpen = ping.indexOf(PARENTHESE_OPEN_PING);
                int indexClose = ping.indexOf(PARENTHESE_CLOSE_PING);
                ip = ping.substring(indexOpen + 1, indexClose);
            }
        }
        return ip;
    }

    /**
     * Returns the text between the first "(" and ")" of output containing "PING", or an empty
     * string otherwise.
     */
    private String parseIpToPingFromPing(String ping) {
        String ip = "";
        if (ping.contains(PING)) {
            int indexOpen = ping.indexOf(PARENTHESE_OPEN_PING);
            int indexClose = ping.indexOf(PARENTHESE_CLOSE_PING);
            ip = ping.substring(indexOpen + 1, indexClose);
        }
        return ip;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive after the user stopped, when clickable is already true again, or
        // that come from a stopped run's probe, are dropped.
        if(clickable){
            return true;
        }
        switch (msg.what){
            case SHOW_RESULT:
                if (msg.obj == tracerouteThread) {
                    showResult();
                }
                break;
        }
        return false;
    }

    /**
     * Runs on the main thread after each hop is appended, chooses the next TTL and redraws. For
     * example, if hop 6 matches ipToPing, ttl jumps from 6 to 30 and hop 6 is dropped and probed
     * again. When that result arrives, ttl is already 30, so the run finishes with six hops.
     */
    private void showResult(){
        // Destination reached: run one final probe with the maximum TTL
        if(traces.get(traces.size()-1).getIp().equals(ipToPing)){
            if(ttl < MAX_TTL){
                ttl = MAX_TTL;
                // Removing the TTL-limited entry lets the final probe's result take the same hop
                // number.
                traces.remove(traces.size()-1);
                startTracertoute();
                // The next probe is already submitted, so the text shows the hops so far while it
                // runs.
                setResult(false);
            }else{
                setResult(true);
            }
        }else{
            // Otherwise move to the next hop; a probe at TTL 30 ends the run whatever it returns.
            if(ttl < MAX_TTL) {
                ttl++;
                startTracertoute();
                setResult(false);
            }else{
                setResult(true);
            }
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            // The start button toggles: during a run it stops at once and restores the controls;
            // when idle it traces the trimmed input, or shows a toast if the input is empty.
            case R.id.bt_traceroutestart:
                if(!clickable){
                    clickable = true;
                    changeStatus(clickable);
                    stopProcess();
                }else {
                    traces.clear();
                    resultText.setText("");
                    tracerouteAddress = tracerouteInput.getText().toString().trim();
                    if (StringUtils.isEmpty(tracerouteAddress)) {
                        EasyToast.getInstence().showShort(this,
                                R.string.acceptance_port_ip_not_null);
                    } else {
                        tracertAction();
                    }
                }
                break;
            // Fills in the locale's default site and traces it; like the two views below, it only
            // shows a toast while a run is active.
            case R.id.baidu_text:
                if(!clickable){
                    EasyToast.getInstence().showShort(this,
                            GetRes.getString(R.string.acceptance_tracert_toast));
                }else {
                    traces.clear();
                    resultText.setText("");
                    tracerouteInput.setText(defaultWebSite);
                    tracerouteAddress = defaultWebSite;
                    ttl = 1;
                    tracertAction();
                }
                break;
            case R.id.customconmmand_text:
                if(!clickable){
                    EasyToast.getInstence().showShort(this,
                            GetRes.getString(R.string.acceptance_tracert_toast));
                }else {
                    // Opens the command picker with request code 1003; its choice returns through
                    // onActivityResult.
                    Intent intent = new Intent(TraceRouteActivity.this,
                            ConmmandActivity.class);
                    intent.putExtra("type", TRACEROUTETYPE);
                    startActivityForResult(intent,1003);
                }
                break;
            case R.id.delete_btn:
                if(!clickable){
                    EasyToast.getInstence().showShort(this,
                            GetRes.getString(R.string.acceptance_tracert_toast));
                }else {
                    // Clearing the input also hides the delete button through the text watcher.
                    traces.clear();
                    tracerouteInput.setText("");
                    tracerouteInput.setError(null);
                }
                break;
            case R.id.tv_title_bar_back:
                onBackPressed();
                break;
            case R.id.tv_refresh:
                Intent intent = new Intent(this,TracertHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1003 && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            getBundleString(bundle);
        }
    }

    /**
     * Puts the "conmmand" extra into the input and traces it when no run is active; a missing
     * bundle or empty value is ignored.
     */
    private void getBundleString(Bundle bundle) {
        if(bundle != null){
            String conmmand = bundle.getString("conmmand");
            if(!StringUtils.isEmpty(conmmand)) {
                tracerouteInput.setText(conmmand);
                tracerouteAddress = conmmand;
                if(clickable){
                    tracertAction();
                }
            }
        }
    }

    /**
     * Ends a run: canShow false blocks further text updates and saving, and a null
     * tracerouteThread makes the in-flight runnable skip its hop and handleMessage ignore its
     * message. Destroying the ping ends launchPing's read loop.
     */
    private void stopProcess(){
        canShow = false;
        tracerouteThread = null;
        if(pingProcess != null){
            pingProcess.destroy();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        stopProcess();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && KeyboardUtil.isShouldHideKeyboard(v, ev)) {
                KeyboardUtil.hideKeyboard(this,v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Writes one title row with the start time, target and network name, then one detail row per
     * hop, in order, linked to that title and holding its address and three times. A hop with
     * fewer than three times is padded with "*".
     */
    private void saveHistory() {
        TracertTitleDao titleDao = new TracertTitleDao(this);
        TracertTitle title = new TracertTitle();
        title.setTime(tracertTime);
        title.setAddress(tracerouteAddress);
        title.setSsid(ssid);
        titleDao.add(title);

        TracertDetailDao detailDao = new TracertDetailDao(this);
        TracertDetail tracertDetail;
        TracerouteContainer trace;
        int length;
        int size = traces.size();
        for (int i = 0; i < size; i++) {
            trace = traces.get(i);
            tracertDetail = new TracertDetail();
            tracertDetail.setOrder(i + 1);
            tracertDetail.setTitle(title);
            tracertDetail.setIp(trace.getIp());
            length = trace.getTime().length;
            if (length >= 3) {
                tracertDetail.setFirst(trace.getTime()[0]);
                tracertDetail.setSecond(trace.getTime()[1]);
                tracertDetail.setThird(trace.getTime()[2]);
            } else if (length == 1) {
                tracertDetail.setFirst(trace.getTime()[0]);
                tracertDetail.setSecond("*");
                tracertDetail.setThird("*");
            } else if (length == 2){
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
}
