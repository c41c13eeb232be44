/*
 * Runs a timed game latency test. The user picks a game from a single-choice list; each game's
 * server and port are kept in SharedPreferencesUtil. Tapping the round progress bar starts or
 * cancels a test. A main-thread Handler, also given to UDPHelper, stores delay messages in
 * delayList and drives a one-second tick that advances the bar until minuteTime minutes have
 * passed. finishTest then saves a GameSpeedTitle, a GameSpeedTestResult built from UDPHelper's
 * counters and one chart row per delay, and opens the detail screen for that title.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed.GameSpeedChartInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed.GameSpeedTestResultDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed.GameSpeedTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedChartInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.manager.GameRoundProgressBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.manager.NetWorkListerner;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.manager.UDPHelper;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏加速测试：选择游戏，向该游戏的服务器（设置中填写）持续发送UDP包，实时显示时延，
 * 测试结束后保存结果并打开详情
 */
public class GameSpeddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 每个游戏的服务器地址与端口在设置中的键，后接游戏序号
     */
    public static final String KEY_GAME_SERVER = "game_speed_server_";

    /**
     * Same scheme as the server key: the port for game 2 is stored under this prefix followed by
     * 2.
     */
    public static final String KEY_GAME_PORT = "game_speed_port_";

    /**
     * Position of the last chosen game, restored when the screen opens.
     */
    public static final String KEY_GAME_INDEX = "game_speed_index";

    /**
     * Port shown for a game that has no saved port yet.
     */
    private static final int DEFAULT_GAME_PORT = 9992;

    /**
     * Message code for a measured delay; arg1 holds the delay in milliseconds.
     */
    private static final int MSG_DELAY = 1005;

    private static final int MSG_TICK = 1;

    /**
     * Tick period in milliseconds; one tick is one second of test time.
     */
    private static final int TICK_TIME = 1000;

    private Context mContext;

    private ListView gameListView;

    private EditText etServer;

    private EditText etPort;

    private TextView tvDelay;

    private GameRoundProgressBar progressBar;

    private UDPHelper udpHelper;

    /**
     * Keeps startListener to a single call for the life of udpHelper, even across several tests.
     */
    private boolean isListening = false;

    /**
     * True only between startTest and cancelTest or finishTest. It gates delay recording, ticks,
     * game switching and the history button.
     */
    private boolean isTesting = false;

    /**
     * Test length in minutes. It sets the bar's maximum (1 gives 60 ticks), the stop point in the
     * handler and the values passed to UDPHelper.
     */
    private int minuteTime = 1;

    private int passSeconds = 0;

    private int gameIndex = 0;

    /**
     * Wall-clock start of the running test; finishTest stores it as the title's time.
     */
    private long startTime;

    /**
     * Delays in arrival order for the current test; each becomes one chart row.
     */
    private final List<Integer> delayList = new ArrayList<>(16);

    /**
     * Bound to the main looper, so views can be updated here even when messages are posted from
     * other threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DELAY) {
                // Delay messages that arrive after a cancel or finish are dropped, so they never
                // join the next test's data.
                if (isTesting) {
                    delayList.add(msg.arg1);
                    tvDelay.setText(msg.arg1 + "ms");
                }
            } else if (msg.what == MSG_TICK && isTesting) {
                passSeconds++;
                progressBar.setCurrentProgressCount(passSeconds);
                // With minuteTime 1, the 60th tick reaches 60 and ends the test. Before that, each
                // tick schedules exactly one successor, so only one tick is ever pending.
                if (passSeconds >= minuteTime * 60) {
                    finishTest();
                } else {
                    sendEmptyMessageDelayed(MSG_TICK, TICK_TIME);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_game_speed);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_game_speed_test), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setSecondClickListener(R.mipmap.history_newucd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTesting) {
                    startActivity(new Intent(mContext, GameSpeedHistoryActivity.class));
                }
            }
        });
        etServer = (EditText) findViewById(R.id.et_game_server);
        etPort = (EditText) findViewById(R.id.et_game_port);
        tvDelay = (TextView) findViewById(R.id.tv_game_delay);
        progressBar = (GameRoundProgressBar) findViewById(R.id.game_progress_bar);
        // The bar counts seconds, so its maximum is the test length in seconds.
        progressBar.setMaxProgressCount(minuteTime * 60);
        progressBar.setCurrentProgressCount(0);
        progressBar.setOnClickListener(this);
        gameListView = (ListView) findViewById(R.id.lv_games);
        String[] games = getResources().getStringArray(R.array.game_speed_games);
        gameListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, games));
        gameListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        gameIndex = SharedPreferencesUtil.getInstance(this).getInt(KEY_GAME_INDEX, 0);
        // A saved index past the end of the game array falls back to the first game.
        if (gameIndex >= games.length) {
            gameIndex = 0;
        }
        gameListView.setItemChecked(gameIndex, true);
        showGameServer();
        gameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isTesting) {
                    // The ListView has already moved its check to the tapped row, so the running
                    // game's row is checked again to undo that.
                    gameListView.setItemChecked(gameIndex, true);
                    return;
                }
                // The current fields are saved under the old index first; otherwise edits made for
                // one game would be lost, or shown for another, after the switch.
                saveGameServer();
                gameIndex = position;
                SharedPreferencesUtil.getInstance(mContext).putInt(KEY_GAME_INDEX, gameIndex);
                showGameServer();
            }
        });
    }

    private void showGameServer() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
        etServer.setText(sp.getString(KEY_GAME_SERVER + gameIndex, ""));
        etPort.setText(String.valueOf(sp.getInt(KEY_GAME_PORT + gameIndex, DEFAULT_GAME_PORT)));
    }

    private void saveGameServer() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
        sp.putString(KEY_GAME_SERVER + gameIndex, etServer.getText().toString().trim());
        sp.putInt(KEY_GAME_PORT + gameIndex, getPort());
    }

    /**
     * Returns -1 for an empty or non-numeric port. startTest rejects it, and saveGameServer stores
     * it as it is.
     */
    private int getPort() {
        try {
            return Integer.parseInt(etPort.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.game_progress_bar) {
            if (isTesting) {
                cancelTest();
            } else {
                startTest();
            }
        }
    }

    private void startTest() {
        // Checks run in order (server not empty, port in 1..65535, a network connection) and stop
        // at the first failure with a toast, so nothing is saved or sent on bad input.
        String server = etServer.getText().toString().trim();
        int port = getPort();
        if (TextUtils.isEmpty(server)) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_game_server_empty);
            return;
        }
        if (port <= 0 || port > 65535) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_game_port_error);
            return;
        }
        if (!NetWorkListerner.isNetWorkConnected(this)) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_nowifi_or_mobile);
            return;
        }
        // The validated server and port become the saved values for this game before sending
        // starts.
        saveGameServer();
        // The helper is created once, on the first test, with the WLAN service from the
        // application context and this handler.
        if (udpHelper == null) {
            udpHelper = new UDPHelper((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE),
                    mHandler);
        }
        // clear runs before the server is set, so counters from an earlier test do not carry into
        // this one.
        udpHelper.clear();
        udpHelper.setServer(server, port);
        if (!isListening) {
            udpHelper.startListener();
            isListening = true;
        }
        // Per-test state is reset before isTesting turns true, so the first delay message lands in
        // an empty list.
        delayList.clear();
        passSeconds = 0;
        startTime = System.currentTimeMillis();
        isTesting = true;
        tvDelay.setText("");
        progressBar.setCurrentProgressCount(0);
        progressBar.setClickText(true);
        udpHelper.send(minuteTime, UDPHelper.DATA_DEFAULT_TIME_SPACE);
        // The first tick comes one second after sending begins, matching passSeconds 1.
        mHandler.sendEmptyMessageDelayed(MSG_TICK, TICK_TIME);
    }

    /**
     * 用户中途停止：不保存结果
     */
    private void cancelTest() {
        // udpHelper exists here, because isTesting becomes true only after startTest has created
        // it.
        isTesting = false;
        // Removing the pending tick stops the count, so finishTest cannot run for a cancelled
        // test.
        mHandler.removeMessages(MSG_TICK);
        udpHelper.setSendCancled(true);
        udpHelper.clear();
        progressBar.setClickText(false);
        progressBar.setCurrentProgressCount(0);
    }

    /**
     * 测试时间到：统计并保存结果，打开详情
     */
    private void finishTest() {
        // Same shutdown steps as cancelTest, except that the counters are left uncleared because
        // the result below reads them.
        isTesting = false;
        mHandler.removeMessages(MSG_TICK);
        udpHelper.setSendCancled(true);
        progressBar.setClickText(false);

        GameSpeedTitle title = new GameSpeedTitle();
        title.setTime(startTime);
        // The title is inserted first so that it is stored before the result and chart rows that
        // refer to it are added.
        new GameSpeedTitleDao(this).add(title);

        GameSpeedTestResult result = new GameSpeedTestResult();
        // Test length in minutes, the same value the latency figures below are computed with.
        result.setTestTime(minuteTime);
        result.setDelayTime(udpHelper.calculateDelayTime());
        result.setUpstreamCount(udpHelper.getMapDataLength());
        result.setUpstreamLossCount(udpHelper.getFailMapDataLength());
        result.setUpstreamLossRate(udpHelper.calculateRate());
        result.setDownstreamSendCount(udpHelper.getDownStreamLength(minuteTime));
        result.setDownstreamLossRate(udpHelper.calculateDownStreamRate(minuteTime));
        result.setTitle(title);
        new GameSpeedTestResultDao(this).add(result);

        // One chart row per recorded delay, in arrival order, all tied to this run's title.
        List<GameSpeedChartInfo> chartInfos = new ArrayList<>(delayList.size());
        for (Integer delay : delayList) {
            GameSpeedChartInfo info = new GameSpeedChartInfo();
            info.setUnitDelayTime(delay);
            info.setTitle(title);
            chartInfos.add(info);
        }
        new GameSpeedChartInfoDao(this).add(chartInfos);

        Intent intent = new Intent(this, GameSpeedHistoryDetailActivity.class);
        // The detail screen reads the serialized title from this extra and looks up the result and
        // chart rows by it.
        intent.putExtra("GameSpeedResult", title);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending message stops a tick from firing after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (udpHelper != null) {
            udpHelper.releaseAll();
        }
        super.onDestroy();
    }
}
