/*
 * Runs a repeated ping test. The user either types a target or taps a quick target: a fixed site,
 * a language-dependent default site, the Wi-Fi gateway or DNS server, one of two recent targets,
 * or a command picked in another screen. Starting a test schedules a Timer that calls PingUtil
 * once a second on a background thread, cuts the reply text into a ResultInfo, and posts it to a
 * main-thread Handler. The Handler counts sends and failures, tracks min, max and total time, and
 * appends a line to the list. The canClick flag marks idle versus running and most entry points
 * check it, while canShow gates posting so late timer ticks are dropped after a stop. Stopping by
 * the button, by reaching the configured count, or by a confirmed back press appends a summary
 * line, fills the score panel and stores a PingNewHistory record, which the share action renders
 * to a PNG and hands to ShareManager.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.ResultInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter.TracerouteAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean.PingNewHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.dao.PingHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.view.PingResultView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.log.AppLogger;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener itself, so one onClick dispatches on view id for the title bar, quick
 * targets, start/stop, recent targets, clear and share.
 */
public class PingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same object as this activity, set in onCreate; the recent-target helpers use it to reach
     * SharedPreferencesUtil.
     */
    private Context context;

    private EditText pingInput;

    private Button deleteButton;

    private Button confirmButton;

    private ListView lvIpRecord;

    private ImageView iv_customconmmand;

    private TextView huaweiText;

    private TextView otherText;

    private TextView gatewayText;

    private TextView dnsText;

    private LinearLayout ll_history;

    private TextView tv_history1;

    private TextView tv_history2;

    private ImageView iv_clear;

    private LinearLayout llSummary;

    private TextView tvCurrent;

    private TextView tvWebSite;

    private TextView tvTime;

    private TextView tvScore;

    private TextView tvScoreTitle;

    private TextView tvScoreUnit;

    private TextView tvSend;

    private TextView tvSendTitle;

    private TextView tvSendUnit;

    private TextView tvReceive;

    private TextView tvReceiveTitle;

    private TextView tvReceiveUnit;

    private TextView tvLost;

    private TextView tvLostTitle;

    private TextView tvLostUnit;

    private TextView tvMin;

    private TextView tvMinTitle;

    private TextView tvMinUnit;

    private TextView tvMax;

    private TextView tvMaxTitle;

    private TextView tvMaxUnit;

    private TextView tvAvg;

    private TextView tvAvgTitle;

    private TextView tvAvgUnit;

    private ImageView ivShare;

    /**
     * Created on the first showAdapter call and reused afterwards.
     */
    private TracerouteAdapter mAdapter;

    /**
     * Target of the current or last test. Every start path assigns it before pingAction(false),
     * and pingDo reads it from the timer thread.
     */
    private String pingAddress = "";

    private String defaultWebSite = "";

    /**
     * Set once in findView. It picks which default site the other button pings and which one is
     * kept out of the recent list.
     */
    private boolean isChinese;

    /**
     * True only while a test runs. The timer thread checks it before posting, and stopPing and
     * onDestroy clear it so ticks already in flight post nothing.
     */
    private boolean canShow;

    /**
     * True while idle. pingAction sets it, and click handlers refuse to start a test or open
     * settings or history while it is false.
     */
    private boolean canClick = true;

    /**
     * All lines of the current run in order: one per reply or failure, plus the summary line from
     * stopPing. Cleared at each start.
     */
    private List<String> dataLists = new ArrayList<String>(16);

    /**
     * Copy of dataLists handed to the adapter, so the adapter never holds the list the handler
     * appends to.
     */
    private List<String> showList = new ArrayList<String>(16);

    /**
     * Passed as the type extra to the command picker.
     */
    private static final int PINGTYPE = 1;

    /**
     * Passed as the size argument to PingUtil. Re-read from preferences in each onStart, default
     * 32.
     */
    private int packageSize;

    /**
     * Number of sends after which the handler stops the test; -1 means no limit. Re-read in
     * onStart, default 1000.
     */
    private int pingTestTime;

    private LoadingDialog loadingDialog;

    /**
     * Uptime in ms of the last start action; the start button ignores presses within 2000 ms of
     * it.
     */
    private long optionStartTime;

    /**
     * Wall-clock start of the run, set by initAdd. It feeds the shown start time, the duration and
     * the share file name.
     */
    private long startTime;

    private Timer mTimer;

    private TimerTask mTask;

    private String pingString;

    /**
     * Last result handled on the main thread. stopPing writes a summary, and calls refreshAdd,
     * only when it is non-null.
     */
    private ResultInfo info;

    /**
     * Sum in ms of the times of received replies; it is divided by the reply count for the
     * average.
     */
    private double pingTime;

    /**
     * Starts at the largest double so the first reply always replaces it; reset by pintTest.
     */
    private double pingMinTime = Double.MAX_VALUE;

    /**
     * Starts at the most negative double so the first reply always replaces it.
     */
    private double pingMaxTime = -Double.MAX_VALUE;

    // 总请求次数
    private int pingNum;

    /**
     * Sends whose result had neither address nor byte count; received is pingNum minus this.
     */
    private int pingFailNum;

    /**
     * Record built and stored by the last refreshAdd; shareImage renders it.
     */
    private PingNewHistory pingNewHistory = null;

    /**
     * Wi-Fi name taken at the start of the run and stored with the history record.
     */
    private String ssid;

    /**
     * Last DNS address looked up by getGateWayOrDns; saveUrlList leaves it out of the recent list.
     */
    private String dnsStr;

    /**
     * Last gateway address looked up by getGateWayOrDns; saveUrlList leaves it out of the recent
     * list.
     */
    private String gatewayStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping);
        context = this;
        findView();
        addView();
        // Needs llSummary, which addView assigns, so it must come after addView.
        initAdd();
        // Listeners are attached last, once pingInput, deleteButton and confirmButton exist.
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        // Read here rather than in onCreate, so values changed in the settings screen take effect
        // when the user comes back. The keys must match whatever writes them, spelled as they
        // stand.
        super.onStart();
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(this);
        packageSize = spUtil.getInt("ping_test_package_szie", 32);
        pingTestTime = spUtil.getInt("ping_test_time", 1000);
    }

    /**
     * Looks up the input area, quick-target buttons and recent-target row, and routes their clicks
     * to onClick. It also sets the default-site label by language, builds the loading dialog and
     * fills the recent row from preferences.
     */
    private void findView() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_main_ping_test_title), this);
        titleBar.setFirstClickListener(R.mipmap.setting_newucd, this);
        titleBar.setSecondClickListener(R.mipmap.history_newucd, this);
        pingInput = (EditText)findViewById(R.id.ping_ip);
        deleteButton = (Button)findViewById(R.id.delete_btn);
        // Hidden until the input has non-blank text; the TextWatcher in initListener toggles it.
        deleteButton.setVisibility(View.GONE);
        confirmButton = (Button)findViewById(R.id.bt_ipstart);
        lvIpRecord = (ListView)findViewById(R.id.lv_ip_record);
        gatewayText = (TextView)findViewById(R.id.gateway_text);
        gatewayText = (TextView)findViewById(R.id.gateway_text);
        gatewayText = (TextView)findViewById(R.id.gateway_text);
        gatewayText = (TextView)findViewById(R.id.gateway_text);
        huaweiText = (TextView)findViewById(R.id.huawei_text);
        huaweiText.setOnClickListener(this);
        gatewayText = (TextView)findViewById(R.id.gateway_text);
        gatewayText.setOnClickListener(this);
        iv_customconmmand = (ImageView)findViewById(R.id.iv_customconmmand);
        iv_customconmmand.setOnClickListener(this);
        dnsText = (TextView)findViewById(R.id.dns_text);
        dnsText.setOnClickListener(this);
        otherText = (TextView)findViewById(R.id.other_text);
        otherText.setOnClickListener(this);
        ll_history = (LinearLayout)findViewById(R.id.ll_history);
        // Hidden until showHistory finds at least one stored target.
        ll_history.setVisibility(View.GONE);
        tv_history2 = (TextView)findViewById(R.id.tv_history2);
        tv_history2.setOnClickListener(this);
        iv_clear = (ImageView)findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        tv_history1 = (TextView)findViewById(R.id.tv_history1);
        tv_history1.setOnClickListener(this);
        isChinese = LanguageUtil.getInstance().isChinese(this);
        // The label follows the language, matching the site onClick pings for this button.
        if (isChinese) {
            otherText.setText(GetRes.getString(R.string.ping_address_baidu));
        } else {
            otherText.setText(GetRes.getString(R.string.ping_address_google));
        }
        // Cancelable with the back key but not by touching outside. The handler dismisses it on
        // the first result, and pingAction dismisses it on stop.
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        // Empty until a gateway or DNS lookup, so until then saveUrlList excludes nothing on their
        // account.
        dnsStr = "";
        gatewayStr = "";
        // Needs ll_history and both history views, all assigned above.
        showHistory(getUrlList());
    }

    /**
     * Binds the summary panel. Each metric is an included layout with the same three ids, so views
     * are looked up inside each container: tv_first holds the value, tv_second the title and
     * tv_unit the unit. The time block reuses tv_second for the start time and hides its unit.
     */
    private void addView() {
        llSummary = findViewById(R.id.ll_summary);
        tvWebSite = findViewById(R.id.tv_web_site);
        ivShare = findViewById(R.id.iv_share);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        RelativeLayout llTime = findViewById(R.id.ll_time);
        tvTime = llTime.findViewById(R.id.tv_first);
        tvCurrent = llTime.findViewById(R.id.tv_second);
        TextView tvUnit = llTime.findViewById(R.id.tv_unit);
        tvUnit.setVisibility(View.GONE);
        RelativeLayout llScroe = (RelativeLayout)findViewById(R.id.ll_score);
        tvScore = llScroe.findViewById(R.id.tv_first);
        tvScoreTitle = llScroe.findViewById(R.id.tv_second);
        tvScoreUnit = llScroe.findViewById(R.id.tv_unit);
        RelativeLayout llSend = findViewById(R.id.ll_send);
        tvSend = llSend.findViewById(R.id.tv_first);
        tvSendTitle = llSend.findViewById(R.id.tv_second);
        tvSendUnit = llSend.findViewById(R.id.tv_unit);
        RelativeLayout llReceive = findViewById(R.id.ll_receive);
        tvReceive = llReceive.findViewById(R.id.tv_first);
        tvReceiveTitle = llReceive.findViewById(R.id.tv_second);
        tvReceiveUnit = llReceive.findViewById(R.id.tv_unit);
        RelativeLayout llLost = findViewById(R.id.ll_lost);
        tvLost = llLost.findViewById(R.id.tv_first);
        tvLostTitle = llLost.findViewById(R.id.tv_second);
        tvLostUnit = llLost.findViewById(R.id.tv_unit);
        RelativeLayout llMin = findViewById(R.id.ll_min);
        tvMin = llMin.findViewById(R.id.tv_first);
        tvMinTitle = llMin.findViewById(R.id.tv_second);
        tvMinUnit = llMin.findViewById(R.id.tv_unit);
        RelativeLayout llMax = findViewById(R.id.ll_max);
        tvMax = llMax.findViewById(R.id.tv_first);
        tvMaxTitle = llMax.findViewById(R.id.tv_second);
        tvMaxUnit = llMax.findViewById(R.id.tv_unit);
        RelativeLayout llAvg = findViewById(R.id.ll_avg);
        tvAvg = llAvg.findViewById(R.id.tv_first);
        tvAvgTitle = llAvg.findViewById(R.id.tv_second);
        tvAvgUnit = llAvg.findViewById(R.id.tv_unit);
    }

    /**
     * Marks a new run start and hides the summary. Called from onCreate, and again by pintTest
     * after the timer is scheduled.
     */
    private void initAdd() {
        startTime = System.currentTimeMillis();
        llSummary.setVisibility(View.GONE);
    }

    /**
     * Fills the summary panel from the counters of the finished run, computes loss and score, and
     * stores the run as a PingNewHistory through PingHistoryDao. Only stopPing calls it, and only
     * when a result was handled and a refresh was asked for.
     */
    private void refreshAdd() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(startTime);
        tvCurrent.setText(simpleDateFormat.format(date));
        // Elapsed seconds. For example, 3725 s gives hour 1, min 2, second 5 and the text
        // 01:02:05.
        int diffTime = MathUtils.long2Int((System.currentTimeMillis() - startTime) / 1000);
        int hour = diffTime / 3600;
        int min = (diffTime % (60 * 60)) / 60;
        int second = diffTime % 60;
        // With Locale.CHINA the three fields are zero-padded two-digit ASCII numbers.
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
        tvTime.setText(time);
        double lose = 0.0;
        // Loss percent with two decimals; for example, 1 failure in 3 sends gives 33.33. It stays
        // 0.0 when nothing was sent.
        if (pingNum > 0) {
            lose = MathUtils.divide(pingFailNum * 100, pingNum, 2);
        }
        // Capped at 100, so the shown and stored loss never go past a whole.
        if (lose > 100) {
            lose = 100;
        }
        llSummary.setVisibility(View.VISIBLE);
        tvSend.setText(String.valueOf(pingNum));
        tvSendTitle.setText(getString(R.string.acceptance_ping_send_title));
        tvSendUnit.setText(getString(R.string.acceptance_fre_unit));

        tvReceive.setText(String.valueOf(pingNum - pingFailNum));
        tvReceiveTitle.setText(getString(R.string.acceptance_ping_receive_title));
        tvReceiveUnit.setText(getString(R.string.acceptance_fre_unit));

        tvLost.setText(String.valueOf(lose) + "%");
        tvLostTitle.setText(getString(R.string.acceptance_ping_lost_title));
        tvLostUnit.setText("");
        int score = 0;
        String result = getString(R.string.acceptance_wifi_monitor_speed_ping_bad);
        boolean isSuccess = false;
        // Success means at least one reply arrived. With none, score stays 0, the verdict stays
        // bad, and min, max and average show N/A.
        if (pingFailNum < pingNum) {
            isSuccess = true;
            // Average over replies only, to one decimal; for example, times of 10, 20 and 31 ms
            // give 61 / 3 = 20.3.
            double avg = MathUtils.divide(pingTime, (pingNum - pingFailNum), 1);
            int pingLostScore = ScoreUtil.handlePingLostScore(MathUtils.mathFloor(lose));
            int pingScore = ScoreUtil.handlePingDelayScore(MathUtils.mathFloor(avg));
            // Integer mean of the loss and delay sub-scores, each taken from ScoreUtil on the
            // floored value. For example, 90 and 81 give 171 / 2 = 85, which is excellent; 70 to
            // 84 is good, and lower is bad.
            score = (pingLostScore + pingScore) / 2;
            if (score >= 85) {
                result = getString(R.string.acceptance_wifi_monitor_speed_ping_excellent);
            } else if (score < 85 && score >= 70) {
                result = getString(R.string.acceptance_wifi_monitor_speed_ping_good);
            } else {
                result = getString(R.string.acceptance_wifi_monitor_speed_ping_bad);
            }
            tvMin.setText(String.valueOf(pingMinTime));
            tvMinTitle.setText(getString(R.string.acceptance_ping_min_time_title));
            tvMinUnit.setText(getString(R.string.acceptance_ac_ms));

            tvMax.setText(String.valueOf(pingMaxTime));
            tvMaxTitle.setText(getString(R.string.acceptance_ping_max_time_title));
            tvMaxUnit.setText(getString(R.string.acceptance_ac_ms));

            tvAvg.setText(String.valueOf(avg));
            tvAvgTitle.setText(getString(R.string.acceptance_ping_avg_time_title));
            tvAvgUnit.setText(getString(R.string.acceptance_ac_ms));
        } else {
            tvMin.setText("N/A");
            tvMinTitle.setText(getString(R.string.acceptance_ping_min_time_title));
            tvMinUnit.setText("");

            tvMax.setText("N/A");
            tvMaxTitle.setText(getString(R.string.acceptance_ping_max_time_title));
            tvMaxUnit.setText("");

            tvAvg.setText("N/A");
            tvAvgTitle.setText(getString(R.string.acceptance_ping_avg_time_title));
            tvAvgUnit.setText("");
        }

        tvScoreTitle.setText(result);
        tvScore.setText(String.valueOf(score));
        tvScoreUnit.setText(getString(R.string.acceptance_ac_score));
        tvWebSite.setText(pingAddress);
        // A new record is built and saved on every refresh, so each stopped run with a handled
        // result adds one history entry.
        pingNewHistory = new PingNewHistory();
        pingNewHistory.setSsid(ssid);
        pingNewHistory.setWebSite(pingAddress);
        pingNewHistory.setSuccess(isSuccess);
        pingNewHistory.setStartTime(simpleDateFormat.format(date));
        pingNewHistory.setContinuedTime(time);
        pingNewHistory.setScore(score);
        pingNewHistory.setSendNum(pingNum);
        pingNewHistory.setReceiveNum(pingNum - pingFailNum);
        pingNewHistory.setLost(lose);
        // Failed runs store -1 for each duration instead of N/A.
        if (isSuccess) {
            pingNewHistory.setMinDuration(pingMinTime + "");
            pingNewHistory.setMaxDuration(pingMaxTime + "");
            pingNewHistory.setAvgDuration(MathUtils.divide(pingTime, (pingNum - pingFailNum), 1) + "");
        } else {
            pingNewHistory.setMinDuration("-1");
            pingNewHistory.setMaxDuration("-1");
            pingNewHistory.setAvgDuration("-1");
        }
        PingHistoryDao dao = new PingHistoryDao(this);
        dao.add(pingNewHistory);
    }

    /**
     * Switches between idle and running. true stops the run, with a summary refresh, and hides the
     * dialog. false records the target in the recent list, shows the loading dialog and starts the
     * timer. changeStatus then matches the button text and input lock to the new state.
     */
    private void pingAction(boolean clickable) {
        canClick = clickable;
        if (canClick) {
            stopPing(true);
            loadingDialog.dismiss();
        } else {
            // Saved before the test starts, so the recent row updates even if no reply ever
            // arrives.
            saveUrlList(pingAddress);
            loadingDialog.show();
            pintTest();
        }
        changeStatus(canClick);
    }

    /**
     * Resets counters, sentinels and the list, then schedules pingDo on a new Timer thread.
     */
    private void pintTest() {
        pingNum = 0;
        pingFailNum = 0;
        pingMaxTime = -Double.MAX_VALUE;
        pingMinTime = Double.MAX_VALUE;
        pingTime = 0.0;

        dataLists.clear();
        showAdapter();
        // Must be true before scheduling, because the first tick runs with no delay.
        canShow = true;
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                pingDo();
            }
        };
        // Delay 0, period 1000 ms: the first send is immediate, then one per second.
        // Timer.schedule is fixed-delay, so a slow pingDo pushes later ticks back.
        mTimer.schedule(mTask, 0, 1000);
        // Resets startTime while the timer is already running.
        initAdd();
        // Read on the main thread at start and kept for the history record.
        ssid = getSSID();
    }

    /**
     * Returns the current Wi-Fi name passed through WifiUtil.initWifiName, or empty when the
     * connection info is null.
     */
    private String getSSID() {
        WifiManager mWifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo infos = mWifiManager.getConnectionInfo();
        return infos != null ? WifiUtil.initWifiName(infos.getSSID()) : "";
    }

    /**
     * Runs on the Timer thread. It sends one ping of the configured size to pingAddress and takes
     * the second returned line if there is more than one, otherwise the first. It then cuts
     * address, byte count, average time and TTL out of that text by fixed markers.
     */
    private void pingDo() {
        List<String> list = PingUtil.ping("1", String.valueOf(packageSize), "1", pingAddress);
        if (list.size() > 1) {
            pingString = list.get(1);
        } else {
            pingString = list.get(0);
        }
        ResultInfo resultInfo = new ResultInfo();
        try {
            resultInfo.setRoam(false);
            // The address runs from just after "from" to the first colon in the whole string, and
            // keeps any leading space.
            resultInfo.setPingAddress(pingString.substring(pingString.indexOf("from") + 4, pingString.indexOf(":")));
            // The byte count starts 6 characters after the start of "data." and ends 6 characters
            // before "from". If "40 bytes from" follows right after "data." and one separator,
            // this leaves "40 ", which the handler trims and reduces by 8.
            resultInfo.setPingByte(pingString.substring(pingString.indexOf("data.") + 6, pingString.indexOf("from") - 6));
            resultInfo.setPingTime(subAvg(pingString));
            // TTL is the text between "ttl=" and "time=", including the space before time=.
            resultInfo.setPingTtl(pingString.substring(pingString.indexOf("ttl=") + 4, pingString.indexOf("time=")));
            // A new Message per result; its obj carries the ResultInfo to the main-thread handler.
            Message message = new Message();
            message.obj = resultInfo;
            // Checked just before posting, so a tick already running when the test stopped drops
            // its result.
            if (canShow) {
                pingHandler.sendMessage(message);
            }
        } catch (StringIndexOutOfBoundsException e) {
            ResultInfo mInfo = new ResultInfo();
            mInfo.setRoam(false);
            Message message = new Message();
            message.obj = mInfo;
            if (canShow) {
                pingHandler.sendMessage(message);
            }
        }
    }

    /**
     * Returns the middle field of the min/avg/max summary. For "min/avg/max/mdev = 1.2/3.4/5.6/0.7
     * ms", the cut text starts at the label, the first slash at or after index 15 follows 1.2, and
     * the next follows 3.4, so "3.4" is returned. Without the label, indexStart is -1 and
     * substring throws StringIndexOutOfBoundsException, which pingDo catches.
     */
    private String subAvg(String pingString) {
        int indexStart = pingString.indexOf("min/avg/max");
        int indexEnd = pingString.indexOf("ms", indexStart);
        String summary = pingString.substring(indexStart, indexEnd);
        int x = summary.indexOf("/", 15);
        int y = summary.indexOf("/", x + 1);
        return summary.substring(x + 1, y);
    }

    /**
     * No result is written until at least one reply has been handled, because info is only set by
     * the handler. In that case the test is only stopped here.
     */
    private void stopPing(boolean needRefreshAdd) {
        if (info != null) {
            StringBuffer resultBuffer = new StringBuffer();
            String ipAddress = info.getPingAddress();
            // Falls back to the target itself when the last result carried no address, as after a
            // failed send.
            if (StringUtils.isEmpty(ipAddress)) {
                ipAddress = pingAddress;
            }
            resultBuffer.append(String.format(GetRes.getString(R.string.acceptance_ping_result_from), ipAddress));
            // 换行
            resultBuffer.append(GetRes.getString(R.string.acceptance_newline));
            resultBuffer.append(" ");
            resultBuffer.append(" ");
            // Integer loss for the summary line; for example, 1 failure in 3 gives 33, while
            // refreshAdd shows 33.33.
            int lose = 0;
            if (pingNum > 0) {
                lose = pingFailNum * 100 / pingNum;
            }
            resultBuffer.append(String.format(GetRes.getString(R.string.acceptance_ping_result_time_num), pingNum,
                pingNum - pingFailNum, pingFailNum, lose));
            resultBuffer.append(GetRes.getString(R.string.acceptance_ping_result_lose_end));
            // Time figures are added only when at least one reply arrived; otherwise min and max
            // still hold their sentinels.
            if (pingFailNum < pingNum) {
                resultBuffer.append(GetRes.getString(R.string.acceptance_newline));
                resultBuffer.append(GetRes.getString(R.string.acceptance_ping_result_time_title));
                resultBuffer.append(GetRes.getString(R.string.acceptance_newline));
                resultBuffer.append(" ");
                resultBuffer.append(" ");
                resultBuffer.append(
                    String.format(GetRes.getString(R.string.acceptance_ping_result_time), pingMinTime + "",
                        pingMaxTime + "", MathUtils.divide(pingTime, (pingNum - pingFailNum), 1) + ""));
            }
            resultBuffer.append(GetRes.getString(R.string.acceptance_newline));
            dataLists.add(resultBuffer.toString());
            showAdapter();
        }
        // Cleared before cancelling, so a tick in progress does not post after the stop.
        canShow = false;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        if (pingHandler != null) {
            // Drops results already queued, so no line is added after the summary.
            pingHandler.removeCallbacksAndMessages(null);
        }
        // Passing false, as the idle back press does, skips storing a history record.
        if (info != null && needRefreshAdd) {
            refreshAdd();
        }
    }

    /**
     * true restores the start label and unlocks the input in black; false shows the stop label,
     * locks the input and greys it.
     */
    private void changeStatus(boolean clickable) {
        if (clickable) {
            confirmButton.setText(GetRes.getString(R.string.acceptance_setting_ping));
            pingInput.setEnabled(true);
            deleteButton.setClickable(true);
            pingInput.setTextColor(Color.BLACK);
        } else {
            confirmButton.setText(GetRes.getString(R.string.acceptance_ping_stop));
            pingInput.setEnabled(false);
            deleteButton.setClickable(false);
            pingInput.setTextColor(Color.GRAY);
        }
    }

    private void initListener() {
        pingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pingAddress = pingInput.getText().toString().trim();
                if (!StringUtils.isEmpty(pingAddress)) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }

            }
        });
        deleteButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * type 1 returns the DHCP gateway and any other value returns the first DNS server. Each is
     * formatted as a dotted IPv4 string by Formatter.formatIpAddress and cached in gatewayStr or
     * dnsStr for saveUrlList. Returns empty when DhcpInfo is null, leaving the caches as they
     * were.
     */
    public String getGateWayOrDns(int type) {    // type 1 网关，2 dns
        String emptyResult = "";
        WifiManager wifiService =
                (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiService.getDhcpInfo();

        if (dhcpInfo == null) {
            return emptyResult;
        }

        if (type == 1) {
            gatewayStr = Formatter.formatIpAddress(dhcpInfo.gateway);
            return gatewayStr;
        }
        dnsStr = Formatter.formatIpAddress(dhcpInfo.dns1);
        return dnsStr;
    }

    /**
     * When idle, it stops without a history write and leaves. When running, it asks first: confirm
     * stops the run with a refresh, so the run is stored, then finishes; cancel keeps the test
     * going.
     */
    @Override
    public void onBackPressed() {
        if (canClick) {
            stopPing(false);
            finish();
        } else {
            CommonConfirmDialog dialog =
                    new CommonConfirmDialog(this, getString(R.string.acceptance_is_sure_exit), new ConfirmCallBack() {

                        @Override
                        public void confirm(int id) {
                            stopPing(true);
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
     * Stops the timer and discards queued results, so no result is handled after destroy; no
     * summary or history is written here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        canShow = false;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created as a field, so it binds to the main thread's Looper when the activity is built. The
     * counters and lists are therefore changed on the main thread only.
     */
    private Handler pingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the loading dialog on the first result of a run; later calls find it already
            // closed.
            loadingDialog.dismiss();
            info = (ResultInfo)msg.obj;
            pingNum++;
            // Null address and null byte count mark a failed send, the shape pingDo builds in its
            // catch.
            if (info.getPingByte() == null && info.getPingAddress() == null) {
                pingFailNum++;
                dataLists.add(pingNum + "." + GetRes.getString(R.string.acceptance_ping_error_ssid));
            } else {
                String infoStr = pingNum + "." + String.format(
                        GetRes.getString(R.string.acceptance_repeat_roam), info.getPingAddress())
                        + GetRes.getString(R.string.acceptance_newline)
                        + GetRes.getString(R.string.acceptance_byte_roam)
                        + (Integer.parseInt(info.getPingByte().trim()) - 8) + ","
                        + GetRes.getString(R.string.acceptance_tm_roam);

                double time = 0.0;
                try {
                    // A time that cannot be parsed is logged and counted as 0 ms, so the reply
                    // still counts as received and pulls the average down.
                    time = Double.parseDouble(PingUtil.keepValidNumber(info.getPingTime().trim()));
                } catch (NumberFormatException e) {
                    AcceptanceLogger.getInstence().log("debug", "PingNewActivity", "NumberFormatException");
                }
                infoStr = infoStr + time + GetRes.getString(R.string.acceptance_tm_point_roam)
                        + GetRes.getString(R.string.acceptance_ttl_roam) + info.getPingTtl();
                dataLists.add(infoStr);

                pingTime = pingTime + time;
                // compareDouble results 1 and 0 take new maxima and ties; below, -1 and 0 take new
                // minima.
                if (MathUtils.compareDouble(time, pingMaxTime) == 1
                        || MathUtils.compareDouble(time, pingMaxTime) == 0) {
                    pingMaxTime = time;
                }
                if (MathUtils.compareDouble(time, pingMinTime) == -1
                        || MathUtils.compareDouble(time, pingMinTime) == 0) {
                    pingMinTime = time;
                }
            }

            showAdapter();

            // Stops automatically after pingTestTime sends, unless it is -1. pingAction(true)
            // writes the summary and history and unlocks the input.
            if (pingNum >= pingTestTime && pingTestTime != -1) {
                pingAction(true);
            }
        }
    };

    /**
     * activity回调
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回参数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 is the request code used when opening the command picker; the chosen text arrives
        // in the conmmand extra.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            String conmmand = data.getExtras().getString("conmmand");
            pingInput.setText(conmmand);
            pingAddress = conmmand;
            // Starts at once only when the text is non-empty and no test runs; otherwise it just
            // fills the input.
            if (!StringUtils.isEmpty(conmmand) && canClick) {
                optionStartTime = SystemClock.uptimeMillis();
                pingAction(false);
            }
        }
    }

    /**
     * On each touch down, hides the soft keyboard when KeyboardUtil decides the touch falls
     * outside the focused view. The event is always passed on.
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
     * Copies dataLists into showList and hands it to the adapter, creating the adapter on first
     * use. Later calls refresh it and scroll to the end so the newest line shows.
     */
    private void showAdapter() {
        if (dataLists == null) {
            dataLists = new ArrayList<String>(16);
        }
        showList.clear();
        showList.addAll(dataLists);
        if (mAdapter == null) {
            mAdapter = new TracerouteAdapter(this, showList);
            lvIpRecord.setAdapter(mAdapter);
        } else {
            mAdapter.setList(showList);
            mAdapter.notifyDataSetChanged();
            lvIpRecord.setSelection(mAdapter.getCount());
        }
    }

    /**
     * Every start path sets optionStartTime and pingAddress, fills the input, then calls
     * pingAction(false); while a test runs, those paths only show a toast.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title and its two icons arrive here through the TitleBar listeners set in findView.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            // 设置ping
            if (canClick) {
                Intent intent = new Intent(this, PingSettingActivity.class);
                startActivity(intent);
            } else {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_ping_setting_toast));
            }
        } else if (id == R.id.iv_second) {
            if (canClick) {
                Intent intent = new Intent(this, PingHistoryTitleActivity.class);
                startActivity(intent);
            } else {
                EasyToast.getInstence()
                    .showShort(this, GetRes.getString(R.string.acceptance_ping_tracert_history_toast));
            }
        } else if (id == R.id.huawei_text) {
            // ping华为
            if (canClick) {
                optionStartTime = SystemClock.uptimeMillis();
                defaultWebSite = "www.huawei.com";
                pingInput.setText(defaultWebSite);
                pingAddress = defaultWebSite;
                pingAction(false);
            } else {
                EasyToast.getInstence()
                    .showShort(this, GetRes.getString(R.string.acceptance_ping_tracert_history_toast));
            }
        } else if (id == R.id.bt_ipstart) {
            // Debounce: a press within 2000 ms of the last start action, including a quick-target
            // start, only shows a toast. This also blocks stopping in that window.
            if (SystemClock.uptimeMillis() - optionStartTime < 2000) {
                EasyToast.getInstence().showShort(this, getString(R.string.acceptance_ping_toast));
                return;
            }
            optionStartTime = SystemClock.uptimeMillis();
            if (canClick) {
                // The typed text is read only here; the other start paths write the input
                // themselves.
                pingAddress = pingInput.getText().toString().trim();
                if (StringUtils.isEmpty(pingAddress)) {
                    EasyToast.getInstence().showShort(this, R.string.acceptance_port_ip_not_null);
                } else {
                    pingAction(false);
                }
            } else {
                // While running, this press is the stop request.
                pingAction(true);
            }
        } else if (id == R.id.delete_btn) {
            pingInput.setText("");
            pingInput.setError(null);
        } else if (id == R.id.gateway_text) {
            if (canClick) {
                optionStartTime = SystemClock.uptimeMillis();
                // Empty means no DHCP info; gateway and DNS each have their own message.
                String gateway = getGateWayOrDns(1);
                if (StringUtils.isEmpty(gateway)) {
                    EasyToast.getInstence().showShort(this, R.string.acceptance_gateway_null);
                } else {
                    pingInput.setText(gateway);
                    pingAddress = gateway;
                    pingAction(false);
                }
            } else {
                EasyToast.getInstence()
                    .showShort(this, GetRes.getString(R.string.acceptance_ping_tracert_history_toast));
            }
        } else if (id == R.id.dns_text) {
            if (canClick) {
                optionStartTime = SystemClock.uptimeMillis();
                String dns = getGateWayOrDns(2);
                if (StringUtils.isEmpty(dns)) {
                    EasyToast.getInstence().showShort(this, R.string.acceptance_dns_null);
                } else {
                    pingInput.setText(dns);
                    pingAddress = dns;
                    pingAction(false);
                }
            } else {
                EasyToast.getInstence()
                    .showShort(this, GetRes.getString(R.string.acceptance_ping_tracert_history_toast));
            }
        } else if (id == R.id.other_text) {
            if (canClick) {
                optionStartTime = SystemClock.uptimeMillis();
                if (isChinese) {
                    defaultWebSite = "www.baidu.com";
                } else {
                    defaultWebSite = "www.google.com";
                }
                pingInput.setText(defaultWebSite);
                pingAddress = defaultWebSite;
                pingAction(false);
            } else {
                EasyToast.getInstence()
                    .showShort(this, GetRes.getString(R.string.acceptance_ping_tracert_history_toast));
            }
        } else if (id == R.id.iv_customconmmand) {
            if (canClick) {
                Intent intent = new Intent(this, ConmmandActivity.class);
                intent.putExtra("type", PINGTYPE);
                startActivityForResult(intent, 1003);
            } else {
                EasyToast.getInstence()
                    .showShort(this, GetRes.getString(R.string.acceptance_ping_tracert_history_toast));
            }
        } else if (id == R.id.iv_settings) {
            if (canClick) {
                Intent intent = new Intent(this, PingSettingActivity.class);
                startActivity(intent);
            } else {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_ping_setting_toast));
            }
        } else if (id == R.id.iv_share) {
            shareImage();
        } else if (id == R.id.tv_history1) {
            if (canClick) {
                optionStartTime = SystemClock.uptimeMillis();
                // The recent buttons ping the text they show.
                defaultWebSite = tv_history1.getText().toString();
                pingInput.setText(defaultWebSite);
                pingAddress = defaultWebSite;
                pingAction(false);
            } else {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_ping_setting_toast));
            }
        } else if (id == R.id.tv_history2) {
            if (canClick) {
                optionStartTime = SystemClock.uptimeMillis();
                defaultWebSite = tv_history2.getText().toString();
                pingInput.setText(defaultWebSite);
                pingAddress = defaultWebSite;
                pingAction(false);
            } else {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_ping_setting_toast));
            }
        } else if (id == R.id.iv_clear) {
            if (!canClick) {
                EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_ping_setting_toast));
            } else {
                // Clears the stored recent targets and hides the row; the gateway and DNS caches
                // are untouched.
                SharedPreferencesUtil.getInstance(context).putString("ping_address_history", "", true);
                showHistory(new ArrayList<>());
            }
        }
    }

    /**
     * Renders the last stored record to a PNG named from the share title, the run start time and
     * the app name, under the temp path from FileUtils. It then passes the path to ShareManager
     * with the localized subject and body.
     */
    private void shareImage() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        Date date = new Date(startTime);
        String time = simpleDateFormat.format(date);
        String tempPath =
                FileUtils.getTmpPath("com.huawei.campus.mobile.libwlan.app.acceptance")
                        + GetRes.getString(R.string.acceptance_ping_tracert_history_share_title)
                        + "_" + time
                        + "@" + GetRes.getString(R.string.acceptance_app_name) + ".png";
        Log.e("lq", "tempPath--- " + tempPath);
        // Blocks the calling thread until rendering ends; the path is empty when saving failed.
        String path = saveTempPicture(pingNewHistory, tempPath);
        Log.e("lq", "222   path --- " + path);
        ShareManager.getInstance()
                .sendEmailSingal(this, path, GetRes.getString(R.string.acceptance_ping_tracert_history_share_email_title),
                        GetRes.getString(R.string.acceptance_ping_tracert_history_share_email_text));
    }

    /**
     * True while the render thread works; volatile, so the waiting loop sees the worker's clear.
     */
    private volatile boolean tempFlag;

    /**
     * Set by the render thread only on a successful save, before tempFlag is cleared, so the
     * waiting thread reads the final value.
     */
    private String tempPath = "";

    /**
     * First holds the UNSPECIFIED measure spec, then the measured height used for layout and
     * bitmap.
     */
    private int height;

    /**
     * 保存临时数据
     *
     * @param historyTitle 标题
     * @param path 路径
     * @return String
     */
    private String saveTempPicture(PingNewHistory historyTitle, final String path) {
        tempFlag = true;
        tempPath = "";
        PingResultView resultView = new PingResultView(this, historyTitle);
        final View view = resultView.getView();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        // Width is fixed to the screen width and height is left unspecified, so the view grows to
        // fit all its rows.
        height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
        height = view.getMeasuredHeight();

        // Layout, drawing and the file write run on a new thread while this thread waits below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GeneratePictureUtils.layoutView(view, width, height);
                Bitmap bitmap = GeneratePictureUtils.loadBitmapFromView(view, width, height);
                boolean flag = GeneratePictureUtils.saveBitmap(bitmap, path);
                if (flag) {
                    tempPath = path;
                }
                tempFlag = false;
            }
        }).start();
        try {
            Object lockObject = new Object();
            // Polls every 10 ms. The lock is local and the worker never notifies it, so wait acts
            // only as a timed sleep.
            while (tempFlag) {
                synchronized (lockObject) {
                    lockObject.wait(10);
                }
            }

        } catch (InterruptedException e) {
            AppLogger.getInstence().log("debug", "PingActivity", "InterruptedException");
        }
        return tempPath;
    }

    /**
     * Adds a target to the two-entry recent list unless it is the current language's default site,
     * the fixed site, or the last gateway or DNS address; the nested tests pass only when none
     * match. A repeat moves to the end, and only the last two are kept, stored comma-joined. For
     * example, stored a,b plus c gives b,c, and stored b,c plus b gives c,b.
     */
    private void saveUrlList(String urlStr) {
        if (!urlStr.equals("www.google.com") || isChinese) {
            if (!"www.huawei.com".equals(urlStr)) {
                if (!urlStr.equals("www.baidu.com") || !isChinese) {
                    if (!urlStr.equals(gatewayStr)) {
                        if (!urlStr.equals(dnsStr)) {
                            List<String> addressList = getUrlList();
                            List<String> saveAddressList = new ArrayList<>();
                            String result = "";
                            boolean isSave = true;
                            for (String address : addressList) {
                                if (urlStr.equals(address)) {
                                    isSave = false;
                                    break;
                                }
                            }
                            if (isSave) {
                                addressList.add(urlStr);
                            } else {
                                addressList.remove(urlStr);
                                addressList.add(urlStr);
                            }
                            if (addressList.size() > 2) {
                                saveAddressList.add(addressList.get(addressList.size() - 2));
                                saveAddressList.add(addressList.get(addressList.size() - 1));
                            } else {
                                saveAddressList.addAll(addressList);
                            }
                            for (String address : saveAddressList) {
                                result += address + ",";
                            }
                            if (!saveAddressList.isEmpty()) {
                                result = result.substring(0, result.length() - 1);
                            }
                            SharedPreferencesUtil.getInstance(context).putString("ping_address_history", result, true);
                            showHistory(saveAddressList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits the stored comma list; an empty preference gives an empty list. The current
     * language's default site is dropped, so an entry saved while the other language was active is
     * not shown.
     */
    private List<String> getUrlList() {
        String result = SharedPreferencesUtil.getInstance(context).getString("ping_address_history", "");
        List<String> saveAddressList = new ArrayList<>();
        if (!result.isEmpty()) {
            saveAddressList.addAll(Arrays.asList(result.split(",")));
        }
        if (isChinese) {
            saveAddressList.remove("www.baidu.com");
        } else {
            saveAddressList.remove("www.google.com");
        }
        return saveAddressList;
    }

    /**
     * tv_history1 gets the newer entry (index 1) and tv_history2 the older. With one entry only
     * tv_history1 shows, and tv_history2 stays INVISIBLE to keep its place. With none, the whole
     * row is GONE.
     */
    private void showHistory(List<String> saveAddressList) {
        if (saveAddressList.size() > 1) {
            ll_history.setVisibility(View.VISIBLE);
            tv_history1.setVisibility(View.VISIBLE);
            tv_history2.setVisibility(View.VISIBLE);
            tv_history1.setText(saveAddressList.get(1));
            tv_history2.setText(saveAddressList.get(0));
        } else if (saveAddressList.size() == 1) {
            ll_history.setVisibility(View.VISIBLE);
            tv_history1.setVisibility(View.VISIBLE);
            tv_history2.setVisibility(View.INVISIBLE);
            tv_history1.setText(saveAddressList.get(0));
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

}
