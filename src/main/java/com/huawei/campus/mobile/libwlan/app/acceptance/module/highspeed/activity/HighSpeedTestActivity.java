/*
 * Screen that starts and stops a high-speed Wi-Fi test and shows a looping progress animation. On
 * creation it reads the saved test settings into fields, including public static ones that the
 * worker threads read directly. The saved title index chooses one of three test modes. Pressing
 * the button either sets the static running flag and starts a new thread pool with a Wi-Fi
 * producer and the consumers for the chosen mode, or clears the flag and shuts that pool down. The
 * static counters track how many snapshots each queue received, and a consumer may lower its
 * counter again.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.EnvBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.FlowConsumer;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.FlowProducer;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.GpsProducer;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.SignalConsumer;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.WifiCHConsumer;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.WifiConsumer;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.WifiDataConsumer;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.WifiProducer;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.view.AnimatedView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.view.AnimatorPlayer;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.view.HesitateInterpolator;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.view.ProgressLayout;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 高铁高铁的测试界面
 *
 */
public class HighSpeedTestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the saved test settings; findView reads them once.
     */
    private SharedPreferencesUtil spUtil;
    // 标题栏
    private TitleBar titleBar;
    /**
     * Shown to the user after a stop; the consumers write under the external storage root followed
     * by this same folder.
     */
    private String apExcelPath = "/acceptance/apeacel/";
    // 开始测试按钮
    private TextView startBtnTxt;
    private TextView testTv = null;
    private TextView tvSSid = null;
    private TextView acceptanceExcelName = null;
    private FrameLayout progressLayout = null;
    // 标题位置下标
    private int pos = 0;
    // 共需要的进度条
    private int size;
    // 每个进度条显示内容，即图片
    private int[] loadingArr = {R.mipmap.high_loading1, R.mipmap.high_loading2,
        R.mipmap.high_loading3, R.mipmap.high_loading4, R.mipmap.high_loading5};
    // 采集线程池
    private ExecutorService serviceWifiP;
    // 扫描间隔
    public static int scanTime = 2;
    /**
     * Target SSID for the signal-strength mode; it is passed to the channel, signal and flow
     * consumers.
     */
    public static String ssidTxt = "";
    /**
     * Argument string for the traffic test, built in findView and passed to FlowProducer.
     */
    public static String cmdStr = "";
    public static double firstLongitude = 0.0;
    public static double firstLatitude = 0.0;
    /**
     * WifiProducer raises each counter when its offer to the matching queue succeeds;
     * WifiDataConsumer lowers dataInt for each item it takes.
     */
    public static int evnInt = 0;
    public static int dataInt = 0;
    public static int signInt = 0;
    public static int chInt = 0;

    /**
     * 进度条
     */
    private AnimatedView[] spots;
    /**
     * The producer and consumers use this as their loop condition; the producer returns at once if
     * it is false.
     */
    public static boolean state = false;

    /**
     * Created in onCreate and stopped in onStop.
     */
    private AnimatorPlayer animator;

    /**
     * initProgress must run before createAnimations, which reads the spots it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highspeed_test);
        findView();
        initProgress();
        animator = new AnimatorPlayer(createAnimations());
        animator.play();
    }

    /**
     * 找到页面显示组件
     *
     */
    private void findView() {
        // 标题
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // 开始测试按钮
        startBtnTxt = (TextView) findViewById(R.id.tv_status_button);
        testTv = (TextView) findViewById(R.id.tv_test_title);
        tvSSid = (TextView) findViewById(R.id.tv_ssid);
        acceptanceExcelName = (TextView) findViewById(R.id.acceptance_excel_name);
        acceptanceExcelName.setOnClickListener(this);
        progressLayout = (FrameLayout) findViewById(R.id.progress);

        // Tapping the title bar closes the screen.
        titleBar.setTitleClickListener(WlanDataManager.getInstance().getHighSpeedTestName(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });

        startBtnTxt.setOnClickListener(this);

        spUtil = SharedPreferencesUtil.getInstance(this);
        //pos 标题编号
        pos = spUtil.getInt("high_road_test_title", 0);
        // 扫描间隔
        scanTime = spUtil.getInt("high_road_scan_time", 2);
        // 场强测试ssid
        ssidTxt = spUtil.getString("high_road_signal_scan", "");
        String flowType = spUtil.getString("high_road_traffic_terminal_type", "s");
        String proxyType = spUtil.getString("high_road_traffic_agreement_type", "u");
        int testTime = spUtil.getInt("high_road_traffic_long_time", 2);
        int interval = spUtil.getInt("high_road_traffic_space_time", 1);
        int bandWidth = spUtil.getInt("high_road_traffic_speed", 100);
        // Defaults apply to keys never saved; with every default the command string is " -s  -u -r
        // -b 100M -i 1 -t 2", with two spaces where the empty server address goes.
        String serverIp = spUtil.getString("high_road_traffic_server", "");
        //-s 为服务器地址   -u 为agent  -r -b 100M -i 1 -t 2
        cmdStr = " -" + flowType + " " + serverIp + " -" + proxyType + " -r -b " + bandWidth + "M -i " + interval + " -t " + testTime;

        initTitle();

    }

    /**
     * 根据不同的场景展示不同页面
     */
    private void initTitle() {
        // The signal mode shows the saved target SSID; the other modes show the currently
        // connected SSID.
        if (pos == 0) {
            testTv.setText(GetRes.getString(R.string.acceptance_wifi_monitor_enviroment_scan));
            showSSID();
        } else if (pos == 1) {
            //场强扫描
            testTv.setText(GetRes.getString(R.string.acceptance_wifi_monitor_singal_scan));
            String ssid = spUtil.getString("high_road_signal_scan", "");
            tvSSid.setText(ssid);
        } else {
            testTv.setText(GetRes.getString(R.string.acceptance_wifi_monitor_stream_test));
            showSSID();
        }
    }

    /**
     * 表示显示现在连上的wifi
     */
    private void showSSID() {
        WifiAutoConnect wifiConnect = new WifiAutoConnect(this);
        // Leaves the SSID view unchanged when no SSID is reported.
        if (!StringUtils.isEmpty(wifiConnect.getSsid())) {
            tvSSid.setText(wifiConnect.getSsid());
        }
    }

    /**
     * 初始化进度条
     */
    private void initProgress() {
        ProgressLayout progress = (ProgressLayout) findViewById(R.id.progress);

        // The layout's spot count sets how many views are made, and each takes its image from
        // loadingArr by index, so the count must not exceed its five entries.
        this.size = progress.getSpotsCount();
        spots = new AnimatedView[this.size];
        // This local size is a pixel dimension that hides the field, which keeps the spot count.
        int size = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
        int progressWidth = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.progress_width);

        for (int i = 0; i < spots.length; i++) {
            AnimatedView v = new AnimatedView(getApplicationContext());
            v.setBackgroundResource(loadingArr[i]);
            v.setTarget(progressWidth);
            v.setXFactor(-1);
            progress.addView(v, size, size);
            spots[i] = v;
        }
    }

    /**
     * Each spot moves its xFactor from 0 to 1 over 2500 ms through a HesitateInterpolator,
     * starting 250 ms after the previous one; with five spots the last starts 1000 ms after the
     * first.
     */
    private Animator[] createAnimations() {
        Animator[] animators = new Animator[size];
        for (int i = 0; i < spots.length; i++) {
            Animator move = ObjectAnimator.ofFloat(spots[i], "xFactor", 0f, 1f);
            move.setDuration(2500);
            HesitateInterpolator hesitateInterpolator = new HesitateInterpolator();
            move.setInterpolator(hesitateInterpolator);
            move.setStartDelay(i * 250);
            animators[i] = move;
        }
        return animators;
    }

    @Override
    public void onClick(View view) {
        // Both the start button and the file-path label use this listener and the view is not
        // checked, so tapping either one toggles the test.
        if (state) {
            // Clearing state lets the worker loops exit on their next check; shutdownNow also
            // interrupts them, so none of them runs on into a quick restart.
            state = false;
            startBtnTxt.setText("开始测试");
            if (serviceWifiP != null) {
                serviceWifiP.shutdownNow();
            }
            // After a stop, the label tells the user which folder holds the report files.
            acceptanceExcelName.setText("请到以下SD卡路径查看扫描结果：" + apExcelPath);
            progressLayout.setVisibility(View.INVISIBLE);
            acceptanceExcelName.setVisibility(View.VISIBLE);
        } else {
            acceptanceExcelName.setVisibility(View.INVISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            // Set before hSWifiTest so the producer's first flag check passes.
            state = true;
            startBtnTxt.setText("暂停测试");
            //11000 11110 00001
            if (pos == 0) {
                //环境扫描
                hSWifiTest("11000");

            } else if (pos == 1) {
                //场强扫描
                hSWifiTest("11110");
            } else {
                hSWifiTest("00001");
            }

        }
    }

    /**
     * 开启线程 采集
     *
     * @param strExcel 标题 (如：11110)
     */
    public void hSWifiTest(String strExcel) {
        // One GpsProducer per start feeds the Wi-Fi producer and, in traffic mode, the flow
        // consumer.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        GpsProducer gp = new GpsProducer(locationManager);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Every queue is bounded at 10, so the producer blocks for up to 2 seconds per full
        // environment or data queue.
        BlockingQueue<EnvBean> wifiQueue = new LinkedBlockingQueue<EnvBean>(10);
        BlockingQueue<EnvBean> wifiCHQueue = new LinkedBlockingQueue<EnvBean>(10);
        BlockingQueue<EnvBean> dataQueue = new LinkedBlockingQueue<EnvBean>(10);
        BlockingQueue<EnvBean> signalQueue = new LinkedBlockingQueue<EnvBean>(10);

        // Each start creates a new cached pool and stores it in serviceWifiP so the stop branch of
        // onClick can shut it down.
        serviceWifiP = Executors.newCachedThreadPool();
        WifiProducer wifiProducer = new WifiProducer(sdf.format(new Date()), wifiQueue, wifiCHQueue, dataQueue, signalQueue, gp);
        // The Wi-Fi producer starts in every mode; in traffic mode none of its four queues has a
        // consumer.
        serviceWifiP.execute(wifiProducer);

        // "11000" drains the environment and data queues, "11110" also drains the channel and
        // signal queues, and "00001" starts the flow producer and consumer.
        if ("11000".equals(strExcel)) {
            WifiConsumer wifiConsumer = new WifiConsumer(sdf.format(new Date()), wifiQueue);
            serviceWifiP.execute(wifiConsumer);

            WifiDataConsumer wifidataConsumer = new WifiDataConsumer(sdf.format(new Date()), dataQueue);
            serviceWifiP.execute(wifidataConsumer);

        }
        if ("11110".equals(strExcel)) {
            WifiConsumer wifiConsumer = new WifiConsumer(sdf.format(new Date()), wifiQueue);
            serviceWifiP.execute(wifiConsumer);

            WifiCHConsumer wifiCHConsumer = new WifiCHConsumer(sdf.format(new Date()), wifiCHQueue, ssidTxt);
            serviceWifiP.execute(wifiCHConsumer);

            WifiDataConsumer wifidataConsumer = new WifiDataConsumer(sdf.format(new Date()), dataQueue);
            serviceWifiP.execute(wifidataConsumer);

            SignalConsumer signalConsumer = new SignalConsumer(sdf.format(new Date()), signalQueue, ssidTxt);
            serviceWifiP.execute(signalConsumer);

        }
        if ("00001".equals(strExcel)) {

            FlowProducer flowProducer = new FlowProducer(this, cmdStr);
            serviceWifiP.execute(flowProducer);

            FlowConsumer flowConsumer = new FlowConsumer(ssidTxt, gp);
            serviceWifiP.execute(flowConsumer);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the progress animation when the screen is no longer visible; onStart does not
        // restart it.
        animator.stop();
    }

}
