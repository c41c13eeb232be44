/*
 * Runs one Wi-Fi monitoring pass for the chosen scene, saves it and opens the simple result screen
 * with it. onCreate resolves the scene through TestRunner.getScenes and finishes at once when
 * there is none. Otherwise it starts a TestRunner whose step names update the progress text on the
 * main thread. TestRunner runs every checked test in turn on its single worker thread, turning
 * each manager callback into a blocking wait with a CountDownLatch capped at 120 seconds, and then
 * writes the whole run to the database in save. Leaving the screen calls stop, which flags the
 * runner, ends the managers' tests and interrupts the worker, so no result is delivered
 * afterwards.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.ServerModelInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.APConnectTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.FrequencyTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.InternetPerformanceTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.PingTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.SignalTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.WebTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.AdjacentFrequencyManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.ApRelateManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.CapabilitiesManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.InterNetManagerNew;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.PingManagerPara;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.PingNewTestManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.SameFrequencyManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.SignalManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.WebConnectManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.WebConnectPara;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.GetWifiInfoManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import mlab.android.speedvideo.plus.sdk.PlusAuth;
import mlab.android.speedvideo.plus.sdk.SVInputInfo;
import mlab.android.speedvideo.plus.sdk.SVOutputCallback;
import mlab.android.speedvideo.plus.sdk.SpeedPlusAgent;
import mlab.android.speedvideo.sdk.SVBasicIndexResult;
import mlab.android.speedvideo.sdk.SVVideoResult;

/**
 * Wi-Fi监控测试：按所选场景（设置中的 scenes_select_title_id，IsDefault 时用默认场景）依次执行
 * 已勾选的测试项，保存结果后打开结果页
 */
public class WifiMonitorTestActivity extends BaseActivity {
    /**
     * Created only after a scene is found; it stays null when onCreate finishes early, which is
     * why onDestroy checks it.
     */
    private TestRunner runner;

    private TextView tvStep;

    /**
     * Read from the IsDefault extra and passed on both to the runner and to the result screen.
     */
    private boolean isDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_test_activity);
        isDefault = getIntent().getBooleanExtra("IsDefault", false);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_wifi_monitor_test_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStep = (TextView) findViewById(R.id.tv_test_step);
        findViewById(R.id.tv_test_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getScenes already falls back to the default scene, so null here means not even that
        // could be provided.
        ScenesBean scenesBean = TestRunner.getScenes(this, isDefault);
        if (scenesBean == null) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_wifi_monitor_no_scene);
            finish();
            return;
        }
        // 每次测试存一份所用的设置，带上场景类型：历史记录按它显示场景并选出可对比的记录
        WifiMonitorTimes times = scenesBean.getWifiMonitorTimes();
        times.setType(scenesBean.getType());
        // An id of 0 is what makes save insert these settings as a new row instead of linking to
        // the scene's stored record.
        times.setId(0);
        runner = new TestRunner(this, scenesBean.getWifiMonitorChecked(), times, isDefault);
        // Both callbacks arrive on the main thread and are dropped once stop has been called, so
        // the views can be touched here without further checks.
        runner.start(new TestRunner.Listener() {
            @Override
            public void onStep(int stepName) {
                tvStep.setText(stepName);
            }

            @Override
            public void onFinish(WifiMonitorResult result) {
                showResult(result);
            }
        });
    }

    private void showResult(WifiMonitorResult result) {
        // Wi-Fi监控的历史只列类型为1的记录
        result.getTitle().setTitleType(1);
        // save always writes type 0; this update runs before the isFinishing check, so the run is
        // listed in history even when the screen is already closing.
        new WifiMonitorTitleDao(this).update(result.getTitle());
        if (isFinishing()) {
            return;
        }
        // The preferences record that a Wi-Fi test has been run and keep the latest score and
        // time.
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(this);
        spUtil.putBoolean("IsFirstWifiTest", false);
        spUtil.putInt("WifiMonitorScore", result.getTitle().getScore());
        spUtil.putString("WifiMonitorTime", result.getTitle().getTime());
        Intent intent = new Intent(this, WifiMonitorSimpleResultActivity.class);
        intent.putExtra("WifiMonitorResult", result);
        intent.putExtra("IsDefault", isDefault);
        // The IsSingleTest extra of this screen's own intent is forwarded under the name IsSingle.
        intent.putExtra("IsSingle", getIntent().getBooleanExtra("IsSingleTest", false));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping here ends the running test, drops pending step and finish callbacks and shuts
        // the worker down.
        if (runner != null) {
            runner.stop();
        }
        super.onDestroy();
    }

    /**
     * 执行一次Wi-Fi监控：在后台线程里按顺序执行已勾选的测试项（每项等到其回调或超时），
     * 再把结果存入数据库；步骤与结果回到主线程通知。定时测试与全网验收也用它测一个点
     */
    public static class TestRunner {
        /**
         * Seconds that await waits for any one callback; for example a ping that never answers
         * holds the worker for at most 120 seconds, and a video test can wait that long in every
         * round.
         */
        private static final long STEP_TIMEOUT = 120;

        /**
         * Passed unchanged to PingNewTestManager.pingTest together with the count and packet size.
         */
        private static final int PING_WATCHDOG = 2000;

        /**
         * Used both to authorise the video SDK and to initialise it in vmosTest.
         */
        private static final String VMOS_SDK_KEY = "YOUR_VMOS_SDK_KEY";

        /**
         * 步骤与结果的通知，在主线程调用
         */
        public interface Listener {
            /**
             * stepName is a string resource id such as R.string.wifimonitor_detail_ping, ready for
             * setText.
             */
            void onStep(int stepName);

            void onFinish(WifiMonitorResult result);
        }

        /**
         * 只测不存时的通知（全网验收的测试点由验收页统一保存），在主线程调用
         */
        public interface MonitorListener {
            void onStep(int stepName);

            /**
             * sameTop3 and adjTop3 come from the frequency callbacks and are empty when those
             * tests did not report.
             */
            void onMonitor(WifiMonitor monitor, String sameTop3, String adjTop3);
        }

        /**
         * Application context of the caller; every manager and database access uses it, while only
         * the video test uses host.
         */
        private final Context context;

        /**
         * 视频体验项的视频叠放在发起测试的界面上播放
         */
        private final Context host;

        private final WifiMonitorChecked checked;

        private final WifiMonitorTimes times;

        private final boolean isDefault;

        /**
         * Used to post steps and results to the main thread and to start the web test there.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * One worker thread, so the tests of a run execute strictly one after another, and a
         * second start or collect call waits behind the first.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        private final SignalManager signalManager = new SignalManager();

        private final SameFrequencyManager sameManager = new SameFrequencyManager();

        private final AdjacentFrequencyManager adjacentManager = new AdjacentFrequencyManager();

        private final PingNewTestManager pingManager = new PingNewTestManager();

        private final WebConnectManager webManager = new WebConnectManager();

        private final ApRelateManager apRelateManager = new ApRelateManager();

        /**
         * Created anew in internetTest and kept so stop can reach the running internet test; it is
         * null until that test starts.
         */
        private InterNetManagerNew interNetManager;

        /**
         * Written by stop on the main thread and read on the worker and in posted runnables, hence
         * volatile; once true it is never reset.
         */
        private volatile boolean isStop = false;

        /**
         * Set by the same-frequency and adjacent-frequency callbacks and handed out only by
         * collect; both stay empty when those tests are not checked or never answer.
         */
        private String sameTop3 = "";

        private String adjTop3 = "";

        public TestRunner(Context context, WifiMonitorChecked checked, WifiMonitorTimes times, boolean isDefault) {
            this.context = context.getApplicationContext();
            this.host = context;
            this.checked = checked;
            this.times = times;
            this.isDefault = isDefault;
        }

        /**
         * 所选的场景；没有所选或要默认场景时取办公场景
         */
        public static ScenesBean getScenes(Context context, boolean isDefault) {
            ScenesBeanDao dao = new ScenesBeanDao(context);
            ScenesBean scenesBean = null;
            // The stored id defaults to -1, which skips the lookup; a lookup that returns null
            // also falls through to the default scene.
            if (!isDefault) {
                int id = SharedPreferencesUtil.getInstance(context).getInt("scenes_select_title_id", -1);
                scenesBean = id == -1 ? null : dao.queryForId(id);
            }
            if (scenesBean == null) {
                scenesBean = ScenesUtility.addDefaultScenesBean(context, 1);
            }
            return scenesBean;
        }

        /**
         * Runs the tests and saves them on the worker, then posts onFinish with the saved result;
         * after a stop runAll returns null, so save is skipped and nothing is delivered.
         */
        public void start(final Listener listener) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    WifiMonitor monitor = runAll(new StepListener() {
                        @Override
                        public void onStep(int stepName) {
                            listener.onStep(stepName);
                        }
                    });
                    final WifiMonitorResult result = monitor == null ? null : save(context, monitor);
                    // isStop is checked again inside the posted runnable because stop may be
                    // called between posting and delivery.
                    if (result != null && !isStop) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isStop) {
                                    listener.onFinish(result);
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * 只执行测试，不保存
         */
        public void collect(final MonitorListener listener) {
            // Same flow as start but without save: the raw monitor is delivered together with the
            // top-three strings from the frequency tests.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    final WifiMonitor monitor = runAll(new StepListener() {
                        @Override
                        public void onStep(int stepName) {
                            listener.onStep(stepName);
                        }
                    });
                    if (monitor != null && !isStop) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isStop) {
                                    listener.onMonitor(monitor, sameTop3, adjTop3);
                                }
                            }
                        });
                    }
                }
            });
        }

        private interface StepListener {
            void onStep(int stepName);
        }

        /**
         * The flag is set first so runAll skips the remaining tests and queued callbacks are
         * dropped; each manager is then told to end its current test, and shutdownNow interrupts a
         * worker blocked in await. After this the executor rejects any further start or collect
         * call.
         */
        public void stop() {
            isStop = true;
            signalManager.stopTest();
            sameManager.stopTest();
            adjacentManager.stopTest();
            pingManager.stopPingTest();
            webManager.stopTest();
            SpeedPlusAgent.stopTest();
            apRelateManager.stopTest();
            if (interNetManager != null) {
                interNetManager.stopTest();
            }
            executor.shutdownNow();
        }

        /**
         * Posts the step name to the main thread; isStop is read at delivery time, so a step
         * queued just before stop is never shown.
         */
        private void step(final StepListener listener, final int name) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isStop) {
                        listener.onStep(name);
                    }
                }
            });
        }

        /**
         * Returns whatever the callback stored, or null when 120 seconds pass or the wait is
         * interrupted; callers substitute an empty result where they need one.
         */
        private static <T> T await(CountDownLatch latch, AtomicReference<T> ref) {
            try {
                latch.await(STEP_TIMEOUT, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag makes every later latch wait in the same run return
                // at once, so a stopped run does not sit out each timeout.
                Thread.currentThread().interrupt();
            }
            return ref.get();
        }

        /**
         * Runs the checked tests in a fixed order, starting each one only while not stopped, and
         * reads the Wi-Fi info first because the gateway ping needs its gateway. For example, a
         * stop during the same-frequency test lets that call return, skips every later test and
         * makes the method return null.
         */
        private WifiMonitor runAll(StepListener listener) {
            WifiMonitor monitor = new WifiMonitor();
            monitor.setChecked(checked);
            monitor.setWifiMonitorTimes(times);
            // The run time is fixed when the run starts, using the English locale so the digits
            // and format do not depend on the device language.
            monitor.setWifiMonitorTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            monitor.setWifiInfoBean(getWifiInfo());
            if (checked.isSignal() && !isStop) {
                step(listener, R.string.wifimonitor_detail_signal);
                monitor.setSignalResult(signalTest());
            }
            if (checked.isSameFre() && !isStop) {
                step(listener, R.string.wifimonitor_detail_same);
                monitor.setFrequencySameResult(sameTest());
            }
            if (checked.isAdjustFre() && !isStop) {
                step(listener, R.string.wifimonitor_detail_adjust);
                monitor.setFrequencyAdjustResult(adjacentTest());
            }
            if (checked.isVmos() && !isStop) {
                step(listener, R.string.wifimonitor_detail_vmos);
                monitor.setSvBasicIndexResult(vmosTest());
            }
            if (checked.isPing() && !isStop) {
                step(listener, R.string.wifimonitor_detail_ping);
                // Up to three ping targets come from the settings; empty entries are dropped, and
                // a list left empty makes pingTest return a failed result without pinging.
                List<String> urls = new ArrayList<>(3);
                addUrl(urls, times.getPingAddress());
                addUrl(urls, times.getPingAddressOther());
                addUrl(urls, times.getPingAddressAnother());
                monitor.setPingResult(pingTest(urls));
                // The gateway is pinged as a separate result with a single target; a missing
                // gateway leaves the list empty and so gives a failed result.
                String gateway = monitor.getWifiInfoBean() == null ? null : monitor.getWifiInfoBean().getGateway();
                List<String> gatewayUrls = new ArrayList<>(1);
                addUrl(gatewayUrls, gateway);
                monitor.setPingGatewayResult(pingTest(gatewayUrls));
            }
            if (checked.isInternet() && !isStop) {
                step(listener, R.string.wifimonitor_detail_internet);
                monitor.setInternetPerformanceResult(internetTest());
            }
            if (checked.isWebConnect() && !isStop) {
                step(listener, R.string.wifimonitor_detail_web);
                monitor.setWebConnectResult(webTest());
            }
            if (checked.isApRelate() && !isStop) {
                step(listener, R.string.wifimonitor_detail_ap_relate);
                monitor.setApConnectResult(apRelateTest());
            }
            if (checked.isSafety() && !isStop) {
                step(listener, R.string.wifimonitor_detail_safety);
                // The safety check runs synchronously on the worker, with no latch or timeout.
                monitor.setCapabilitiesResult(new CapabilitiesManager().getCapabilitiesTestResult(context));
            }
            return isStop ? null : monitor;
        }

        /**
         * Skips empty values and values equal to the dash literal, so a settings field holding
         * either adds no target.
         */
        private static void addUrl(List<String> urls, String url) {
            if (!TextUtils.isEmpty(url) && !"——".equals(url)) {
                urls.add(url);
            }
        }

        /**
         * Never returns null: on timeout or interrupt an empty WifiInfoBean is used, so save still
         * gets a bean, though its SSID and gateway may be null.
         */
        private WifiInfoBean getWifiInfo() {
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicReference<WifiInfoBean> ref = new AtomicReference<>();
            new GetWifiInfoManager().getWifiInfo(context, new GetWifiInfoManager.WifiInfoCallBack() {
                @Override
                public void sendWifiInfoCallBack(WifiInfoBean pBean) {
                    ref.set(pBean);
                    latch.countDown();
                }
            });
            WifiInfoBean bean = await(latch, ref);
            return bean == null ? new WifiInfoBean() : bean;
        }

        private SignalTestResult signalTest() {
            final AtomicReference<SignalTestResult> ref = new AtomicReference<>();
            // Math.max(1, ...) keeps at least one round when the setting is 0 or negative; the
            // same guard is applied to the other test counts below.
            signalManager.signalTest(context, Math.max(1, times.getSignalTime()), isDefault, 0,
                    new SignalManager.SignalCallBack() {
                        @Override
                        public void sendSignalCallBack(int id, SignalTestResult testResult) {
                            ref.set(testResult);
                        }
                    });
            return ref.get();
        }

        private FrequencyTestResult sameTest() {
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicReference<FrequencyTestResult> ref = new AtomicReference<>();
            sameManager.sameFrequencyTest(context, isDefault, 0, new SameFrequencyManager.SameCallBack() {
                @Override
                public void sendSameCallBack(int id, FrequencyTestResult testResult, String max3Same) {
                    // Written before countDown, which makes the value visible to the worker once
                    // await returns.
                    sameTop3 = max3Same;
                    ref.set(testResult);
                    latch.countDown();
                }
            });
            // A timeout returns null as is; unlike ping, web and AP relate, no empty result is
            // substituted here.
            return await(latch, ref);
        }

        private FrequencyTestResult adjacentTest() {
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicReference<FrequencyTestResult> ref = new AtomicReference<>();
            adjacentManager.adjacentFrequencyTest(context, isDefault, 0, new AdjacentFrequencyManager.AdjacentCallBack() {
                @Override
                public void sendAdjacentCallBack(int id, FrequencyTestResult result, String max3Adj) {
                    adjTop3 = max3Adj;
                    ref.set(result);
                    latch.countDown();
                }
            });
            return await(latch, ref);
        }

        /**
         * 视频体验：与视频测试一样先过SDK的授权，再按场景设置的视频地址、时长和次数逐次播放，
         * 有效的结果取平均；授权不过或没有有效结果时vMOS为0，记为失败
         */
        private SVBasicIndexResult vmosTest() {
            // Collects only results whose vMOS is neither -1 nor 0; for example, three rounds with
            // one error and one vMOS of 0 leave a single result, which then becomes the average.
            final List<SVBasicIndexResult> results = new ArrayList<>(16);
            if (PlusAuth.auth(VMOS_SDK_KEY)) {
                // Initialisation and the input setup run once per vmosTest call; only startTest is
                // repeated for each round.
                SpeedPlusAgent.SDKInit(host, VMOS_SDK_KEY);
                SVInputInfo input = new SVInputInfo();
                input.setOriginalUrl(times.getVmosTestUrl());
                input.setBitrate(3000);
                input.setDuration(100);
                input.setWidth(1920);
                input.setHeight(1080);
                // Each startTest plays one test; the number of rounds comes from the loop below.
                input.setTestCount("1");
                input.setTestDuration(String.valueOf(times.getVmosTestDuration()));
                input.setTestInterval("5");
                input.setTestFirstHop(false);
                input.setQuality("1080");
                input.setVideoSize(32000000L);
                input.setTestType(0);
                input.setShouldDirectTest(true);
                SpeedPlusAgent.onVideoInitInfo(host, input);
                // Runs at least one round and ends early once stop is called; each round waits for
                // success or error, or at most 120 seconds.
                for (int i = 0; i < Math.max(1, times.getVmosTestTimes()) && !isStop; i++) {
                    final CountDownLatch latch = new CountDownLatch(1);
                    // A new callback is registered before every start, so each round counts down
                    // its own latch.
                    SpeedPlusAgent.onOutputComplete(host, new SVOutputCallback() {
                        @Override
                        public void onSuccess(SVVideoResult svVideoResult, int responseCode, Map rawData) {
                            if (svVideoResult != null && svVideoResult.getSvBasicIndexSet().getvMOS() != -1
                                    && svVideoResult.getSvBasicIndexSet().getvMOS() != 0) {
                                results.add(svVideoResult.getSvBasicIndexSet());
                            }
                            latch.countDown();
                        }

                        @Override
                        public void onError(SVVideoResult svVideoResult, int responseCode, Throwable e) {
                            latch.countDown();
                        }
                    });
                    SpeedPlusAgent.startTest(host, input);
                    // The reference is unused; only the latch matters for this wait.
                    await(latch, new AtomicReference<>());
                }
            }
            return results.isEmpty() ? new SVBasicIndexResult() : Utility.getSVBasicIndexResult(results);
        }

        /**
         * 目标为空时不发起ping，结果记为失败
         */
        private PingTestResult pingTest(List<String> urls) {
            // The failed result carries the first target, so a timeout still shows which address
            // was pinged; with no target the address is empty.
            PingTestResult failed = new PingTestResult();
            failed.setAddress(urls.isEmpty() ? "" : urls.get(0));
            if (urls.isEmpty()) {
                return failed;
            }
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicReference<PingTestResult> ref = new AtomicReference<>();
            PingManagerPara para = new PingManagerPara();
            // At least one echo per target, and a packet size of 32 when the setting is 0 or
            // negative; for example, a stored size of 0 pings with 32.
            para.setC(Math.max(1, times.getPingTime()));
            para.setS(times.getPingSize() > 0 ? times.getPingSize() : 32);
            pingManager.pingTest(para, urls, PING_WATCHDOG, isDefault, new PingNewTestManager.PingCallBack() {
                @Override
                public void sendPingCallBack(PingTestResult testResult) {
                    ref.set(testResult);
                    latch.countDown();
                }
            });
            PingTestResult result = await(latch, ref);
            return result == null ? failed : result;
        }

        private InternetPerformanceTest internetTest() {
            // Only the first stored server is tested; with no server configured the test is
            // skipped and an empty result is scored.
            List<ServerModel> servers = new ServerModelInfoDB(context).queryAll();
            InternetPerformanceTest failed = new InternetPerformanceTest();
            if (servers == null || servers.isEmpty()) {
                return failed;
            }
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicReference<InternetPerformanceTest> ref = new AtomicReference<>();
            // Assigned before the test starts so that stop can end it.
            interNetManager = new InterNetManagerNew(context);
            interNetManager.extraNetTest(0, servers.get(0), Math.max(1, times.getInternetTime()), isDefault,
                    new InterNetManagerNew.InterNetCallBack() {
                        @Override
                        public void sendInterNetCallBack(int id, InternetPerformanceTest speedModel) {
                            ref.set(speedModel);
                            latch.countDown();
                        }
                    });
            InternetPerformanceTest result = await(latch, ref);
            return result == null ? failed : result;
        }

        private WebTestResult webTest() {
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicReference<WebTestResult> ref = new AtomicReference<>();
            final WebConnectPara para = new WebConnectPara();
            para.setId(0);
            para.setWebTestNum(Math.max(1, times.getWebConnectTime()));
            para.setUrll(times.getWebAddress());
            para.setUrlOther(times.getWebAddressOther());
            para.setUrlAnother(times.getWebAddressAnother());
            para.setDefault(isDefault);
            // 网页测试创建WebView并在当前线程的Handler上计时，须在主线程执行
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webManager.webConnectTest(context, para, new WebConnectManager.WebConnectCallBack() {
                        @Override
                        public void sendWebConnectCallBack(int id, WebTestResult webTestResult) {
                            ref.set(webTestResult);
                            latch.countDown();
                        }
                    });
                }
            });
            WebTestResult result = await(latch, ref);
            // A timeout gives an empty WebTestResult rather than null, and apRelateTest below
            // handles its timeout the same way.
            return result == null ? new WebTestResult() : result;
        }

        private APConnectTestResult apRelateTest() {
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicReference<APConnectTestResult> ref = new AtomicReference<>();
            apRelateManager.apConnectTest(0, context, Math.max(1, times.getApRelateTime()), isDefault,
                    new ApRelateManager.ApRelateCallBack() {
                        @Override
                        public void sendApRelateCallBack(int id, APConnectTestResult connectTestResult) {
                            ref.set(connectTestResult);
                            latch.countDown();
                        }
                    });
            APConnectTestResult result = await(latch, ref);
            return result == null ? new APConnectTestResult() : result;
        }

        /**
         * 存入一次监控的全部结果；总分为已测各项得分的平均值
         */
        public static WifiMonitorResult save(Context context, WifiMonitor monitor) {
            // Static so that a monitor gathered elsewhere can be stored too; every call inserts
            // new rows, and the checked flags are taken from the monitor, not from a runner.
            WifiMonitorChecked checked = monitor.getChecked();
            // 默认场景的设置尚未入库时先存入，监控记录才能关联到它们
            if (checked.getId() == 0) {
                new WifiMonitorCheckedDao(context).add(checked);
            }
            if (monitor.getWifiMonitorTimes() != null && monitor.getWifiMonitorTimes().getId() == 0) {
                new WifiMonitorTimesDao(context).add(monitor.getWifiMonitorTimes());
            }
            WifiMonitorResult result = new WifiMonitorResult();
            // The title is inserted before any detail row, with type 0 and no score yet, because
            // the Wi-Fi info and every saved test row are linked to it; the score is written by
            // the update at the end.
            WifiMonitorTitle title = new WifiMonitorTitle();
            WifiInfoBean infoBean = monitor.getWifiInfoBean();
            title.setTime(monitor.getWifiMonitorTime());
            // An empty address is stored when no SSID is known, as after a Wi-Fi info timeout.
            title.setAddress(infoBean == null || infoBean.getSsid() == null ? "" : infoBean.getSsid());
            title.setTitleType(0);
            title.setWifiMonitorChecked(checked);
            title.setWifiMonitorTimes(monitor.getWifiMonitorTimes());
            new WifiMonitorTitleDao(context).add(title);
            result.setTitle(title);
            result.setChecked(checked);
            result.setTimes(monitor.getWifiMonitorTimes());
            if (infoBean != null) {
                infoBean.setWifiMonitorTitle(title);
                new WifiMonitorBeanDao(context).add(infoBean);
                result.setInfoBean(infoBean);
            }
            // Each checked test adds its score to total and one to count; the two frequency tests
            // count only when saveFrequency left a result for them.
            int total = 0;
            int count = 0;
            if (checked.isSignal()) {
                result.setSignal(Utility.saveSignal(context, monitor, title));
                total += result.getSignal().getScore();
                count++;
            }
            // Called regardless of the checked flags; the checks below read the frequency results
            // it leaves in result.
            Utility.saveFrequency(context, monitor, title, result);
            if (checked.isSameFre() && result.getSameFrequency() != null) {
                total += result.getSameFrequency().getScore();
                count++;
            }
            if (checked.isAdjustFre() && result.getAdjustanceFrequency() != null) {
                total += result.getAdjustanceFrequency().getScore();
                count++;
            }
            if (checked.isVmos()) {
                VmosHistoryInfoTitle vmos = Utility.getVmosHistoryInfoTitle(monitor.getSvBasicIndexResult(), "", 1,
                        context, monitor.getWifiMonitorTimes().getVmosTestUrl());
                vmos.setWifiMonitorTitle(title);
                new VmosHistoryInfoTitleDao(context).add(vmos);
                result.setVmosHistoryInfoTitle(vmos);
                // The video score is derived from the stored vMOS, so a failed video test still
                // counts toward the average.
                total += ScoreUtil.getvMosScore(vmos.getvMOS());
                count++;
            }
            if (checked.isPing()) {
                result.setPing(Utility.savePing(context, monitor, title));
                total += result.getPing().getPingScoreResult();
                count++;
            }
            if (checked.isInternet()) {
                result.setInternet(Utility.saveInternet(context, monitor, title));
                // The internet test contributes only its download score.
                total += result.getInternet().getDownloadScore();
                count++;
            }
            if (checked.isWebConnect()) {
                result.setWebConnect(Utility.saveWebConnect(context, monitor, title));
                total += result.getWebConnect().getScore();
                count++;
            }
            if (checked.isApRelate()) {
                result.setApRelate(Utility.saveApRelate(context, monitor, title));
                total += result.getApRelate().getScore();
                count++;
            }
            if (checked.isSafety()) {
                result.setSafety(Utility.saveSafety(context, monitor, title));
                total += result.getSafety().getScore();
                count++;
            }
            // Integer average of the counted scores: 80, 65 and 70 give 215 / 3 = 71. With nothing
            // checked, count is 0 and the score is 0.
            title.setScore(count == 0 ? 0 : total / count);
            monitor.setWifiMonitorScore(title.getScore());
            // This second write stores the score on the title row inserted above.
            new WifiMonitorTitleDao(context).update(title);
            return result;
        }
    }
}
