/*
 * Drives the quick-deployment progress screen for one AP through three steps: start-up, mode
 * switch and going online. The "mode" extra chooses the entry point. The stepHandle messages
 * update the step views, set runMode and schedule the shared runnable on handler. The runnable
 * either scans Wi-Fi for the managed SSID every 3 s or asks the presenter for deploy status every
 * 10 s. The presenter answers through apIsOnline, which stops polling and enables the next button.
 * A separate path, startDiagnosis, connects to the managed SSID, logs into the device through the
 * WebView and opens LocalAPActivity with the session token.
 */
package com.huawei.operation.module.mine.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.device.DeviceLogin;
import com.huawei.operation.module.controllerbean.CheckDeployStatusBean;
import com.huawei.operation.module.controllerservice.presenter.ModeSwitchPresenter;
import com.huawei.operation.module.controllerservice.view.IModeSwitchView;
import com.huawei.operation.module.localap.ui.activity.LocalAPActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnect;
import com.huawei.operation.module.mine.ui.dialog.DiagonseWifiConnectDialog;
import com.huawei.operation.module.mine.ui.dialog.RegistrationFailedDialog;
import com.huawei.operation.module.mine.ui.dialog.StartUpFailedDialog;
import com.huawei.operation.util.fileutil.ProperUtil;
import com.huawei.operation.util.loginutil.LoginDeviceUtil;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.wifiutil.AutoConnectWifiUtil;
import com.huawei.operation.util.wifiutil.WifiUtil;

import java.util.List;

/**
 * 模式切换界面（快速部署在此切换）<br>
 * <p>
 * 快速部署:1.AP启动2.AP切换模式3.AP上线
 * 录入式部署略过快速部署的1  2步骤
 * </p>
 */
public class ModeSwitchActivity extends BaseActivity implements IModeSwitchView, DiagonseWifiConnectDialog.OnDiagonseConfirmInterFace, AutoConnectWifiUtil.OnAutoConnectInterFace, LoginDeviceUtil.onLoginDeviceInterface {

    /**
     * Delay in milliseconds between Wi-Fi scan ticks while waiting for the managed SSID to appear.
     */
    private static final long RUNTIME_STARTUP = 3000;
    /**
     * Delay in milliseconds between deploy-status checks while waiting for the AP to come online.
     */
    private static final long RUNTIME_REGISTERED = 10000;

    /**
     * AP启动进行中
     */
    private ProgressBar mProgressStart;

    /**
     * AP切换进行中
     */
    private ProgressBar mProgressSwitch;

    /**
     * AP切换结束状态
     */
    private ImageView mImageSwitch;

    /**
     * AP启动结束状态
     */
    private ImageView mImageStart;

    /**
     * AP上线结束状态
     */
    private ImageView mImageOnline;

    /**
     * AP启动的文字显示
     */
    private TextView mTextStart;

    /**
     * AP上线的文字显示
     */
    private TextView mTextOnline;

    /**
     * AP上线进行中
     */
    private ProgressBar mProgressOnline;

    /**
     * 查看部署信息
     */
    private Button mButtonNext;

    /**
     * title文字
     */
    private TextView mTextTitle;
    /**
     * 后退键
     */
    private TextView mTextBack;

    /**
     * Handed to DeviceLogin in doAutoConnectWifiSuccess so the device login runs inside this view.
     */
    private WebView webView;
    /**
     * manage wifi password.
     */
    private String wifiPwd;

    /**
     * Logs into the device after the Wi-Fi connection succeeds and reports back through
     * doLoginSuccess or doLoginFaild.
     */
    private LoginDeviceUtil loginDeviceUtil;

    /**
     * no registered
     */
    private RegistrationFailedDialog mRegistrationFailedDialog;

    /**
     * start up failed
     */
    private StartUpFailedDialog mStartUpFailedDialog;

    /**
     * Polls deploy status; it reads the ESN from getCheckDeployStatusData and reports through
     * apIsOnline.
     */
    private ModeSwitchPresenter presenter;

    /**
     * Counts scan ticks; startUpState needs it above 2 for success and gives up once it passes 60.
     */
    private int scanCount;

    /**
     * Counts deploy-status ticks; apIsOnline shows the failure dialog once it passes 30.
     */
    private int checkCount;

    /**
     * Runs the polling runnable; it is set to null in onDestroy after its callbacks are removed.
     */
    private Handler handler;

    /**
     * Wi-Fi state captured once at creation; startUpSuccess turns Wi-Fi off again only when this
     * was false.
     */
    private boolean isWifi;

    /**
     * esn
     */
    private String mStrEsn;

    /**
     * ap ssid
     */
    private String manageSsid;

    /**
     * 记录当前所处状态 1 ：ap已启动 2：ap已切换
     */
    private String apMode;

    /**
     * whether the AP has started up
     */
    private boolean isStartUp;

    /**
     * Used to trigger scans and, in startUpSuccess, to switch Wi-Fi off.
     */
    private WifiManager mWifiManager;

    private List<ScanResult> scanlist;

    private WifiAutoConnect mWifiAutoConnect;

    /**
     * Selects what each runnable tick does: 1 scans for the SSID, 2 checks deploy status; only
     * stepHandle sets it.
     */
    private int runMode;

    /**
     * Self-rescheduling poll shared by both phases; removing it from handler is the only way it
     * stops.
     */
    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            switch (runMode) {
                // Count before checking, so startUpState sees 1 on the first tick. The next tick is
                // posted before the check, so a success or failure there removes it.
                case 1:
                    scanCount++;
                    handler.postDelayed(this, RUNTIME_STARTUP);
                    startUpState();
                    break;
                case 2:
                    checkCount++;
                    checkDeploy();
                    handler.postDelayed(this, RUNTIME_REGISTERED);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Makes the online-success branch of apIsOnline run at most once, even if several successful
     * responses arrive.
     */
    private boolean isOnly;

    private AutoConnectWifiUtil autoUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_switch);
        initView();
        initData();
        addListener();
    }

    @Override
    public com.huawei.operation.module.controllerbean.CheckDeployStatusBean getCheckDeployStatusData() {
        com.huawei.operation.module.controllerbean.CheckDeployStatusBean bean = new com.huawei.operation.module.controllerbean.CheckDeployStatusBean();
        bean.setApSN(mStrEsn);
        return bean;
    }

    /**
     * init views(initialize views)
     */
    private void initView() {
        findView();
        // The flag defaults to true, so the quick-deploy title is shown unless the caller passes
        // false.
        boolean isExistFloorImage = getIntent().getBooleanExtra("isExistFloorImage", true);
        if (isExistFloorImage) {
            mTextTitle.setText(R.string.wlan_quikd_deploy);
        } else {
            mTextTitle.setText(R.string.wlan_inforenter_deploy);
        }
    }

    /**
     * findView
     */
    private void findView() {
        mProgressStart = findViewById(R.id.pb_ap_start_on);
        mProgressSwitch = findViewById(R.id.pb_ap_switch_on);
        mImageSwitch = findViewById(R.id.image_ap_switch_end);
        mImageStart = findViewById(R.id.image_ap_start_end);
        mImageOnline = findViewById(R.id.image_ap_onlie_end);
        mTextStart = findViewById(R.id.tv_ap_start_on);
        mTextOnline = findViewById(R.id.tv_ap_online_end);
        mProgressOnline = findViewById(R.id.pb_ap_online_on);
        mButtonNext = findViewById(R.id.btn_confirm);
        mTextBack = findViewById(R.id.title_bar_back);
        mTextTitle = findViewById(R.id.titlebar_txt_title);

        webView = findViewById(R.id.webview_choose);
    }

    /**
     * init Data(initialize data)
     */
    private void initData() {
        mRegistrationFailedDialog = new RegistrationFailedDialog(this, R.style.dialog);
        mRegistrationFailedDialog.setCanceledOnTouchOutside(false);
        mStartUpFailedDialog = new StartUpFailedDialog(this, R.style.dialog);
        mStartUpFailedDialog.setCanceledOnTouchOutside(false);
        presenter = new ModeSwitchPresenter(this);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiAutoConnect = new WifiAutoConnect(this);
        autoUtil = new AutoConnectWifiUtil(this);
        autoUtil.setInterface(this);
        loginDeviceUtil = new LoginDeviceUtil(this);
        loginDeviceUtil.setConfigInterface(this);
        // Counters start at zero so each phase's thresholds count ticks from its own start.
        scanCount = 0;
        checkCount = 0;
        isStartUp = false;
        isWifi = WifiUtil.isOrNotWifi();
        handler = new Handler();
        isOnly = true;
        mStrEsn = getIntent().getStringExtra("deviceesn");
        manageSsid = getIntent().getStringExtra("SSID");
        apMode = getIntent().getStringExtra("mode");

        // Mode "1": the switch step is already done, so the switch row shows complete and start-up
        // shows in progress. After 2 s, message 0 marks start-up complete and begins online
        // polling.
        if ("1".equals(apMode)) {
            mProgressSwitch.setVisibility(View.GONE);
            mImageSwitch.setVisibility(View.VISIBLE);
            mProgressStart.setVisibility(View.VISIBLE);
            mTextStart.setTextColor(GetRes.getColor(R.color.quick_green, this));
            isStartUp = true;
            Message msg = new Message();
            msg.obj = 0;
            stepHandle.sendMessageDelayed(msg, 2000);
        }

        // Mode "2": after 2 s, message 1 marks the switch complete and schedules scanning. Any
        // other value posts nothing, so the screen stays idle.
        if ("2".equals(apMode)) {
            Message msg = new Message();
            msg.obj = 1;
            stepHandle.sendMessageDelayed(msg, 2000);
        }

    }

    /**
     * 处理click事件
     */
    private void addListener() {

        mTextBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //下一步按钮
        mButtonNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Navigation happens only after start-up has succeeded; until then the click is
                // ignored. The floor-image flag is forwarded only when false, since the next
                // screen presumably defaults it to true.
                if (isStartUp) {
                    Intent intent = new Intent(ModeSwitchActivity.this, SingleAcceptActivity.class);
                    boolean isExistFloorImage = getIntent().getBooleanExtra("isExistFloorImage", true);
                    if (!isExistFloorImage) {
                        intent.putExtra("isExistFloorImage", false);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending step messages and the poll are cleared so no view updates or network checks run
        // after the activity is gone.
        if (autoUtil != null) {
            autoUtil.destory();
        }
        if (stepHandle != null) {
            stepHandle.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    /**
     * Success stops polling, shows the online step as done and enables the next button. Failure is
     * reported only after checkCount passes 30, which takes 31 ticks or about 310 s at the 10 s
     * interval; earlier negative answers are ignored so polling continues.
     */
    @Override
    public void apIsOnline(boolean isOnline) {
        //Ap上线成功
        if (isOnline && isOnly) {
            checkCount = 0;
            isOnly = false;
            handler.removeCallbacks(runnable);
            mProgressOnline.setVisibility(View.GONE);
            mImageOnline.setVisibility(View.VISIBLE);
            mTextOnline.setText(R.string.wlan_ap_online_end);
            mButtonNext.setEnabled(true);
            mButtonNext.setBackgroundColor(GetRes.getColor(R.color.word_blue));
        } else if (checkCount > 30) {
            checkCount = 0;
            handler.removeCallbacks(runnable);
            if (!mRegistrationFailedDialog.isShowing()) {
                mRegistrationFailedDialog.show();
            }
        }
    }

    @Override
    public BaseActivity getControllerActivity() {
        return this;
    }

    /**
     * check Deploy status
     */
    private void checkDeploy() {
        presenter.checkDeployStatus();
    }

    /**
     * updates the step views and starts the matching polling mode
     */
    @SuppressLint("HandlerLeak")
    private Handler stepHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must hold an Integer; initData and startUpSuccess post only 0 or 1.
            int flag = (Integer) msg.obj;

            switch (flag) {
                // Step 0: start-up is done. The first deploy check runs 10 s later and repeats
                // every 10 s.
                case 0:
                    mProgressStart.setVisibility(View.GONE);
                    mImageStart.setVisibility(View.VISIBLE);
                    mTextStart.setText(R.string.wlan_ap_start_end);
                    mImageOnline.setVisibility(View.GONE);
                    mProgressOnline.setVisibility(View.VISIBLE);
                    mTextOnline.setText(R.string.wlan_ap_online_on);
                    mTextOnline.setTextColor(GetRes.getColor(R.color.quick_green, ModeSwitchActivity.this));
                    runMode = 2;
                    handler.postDelayed(runnable, RUNTIME_REGISTERED);
                    break;
                // Step 1: the switch is done. Scanning begins only after 120000 ms (2 min), then
                // repeats every 3 s.
                case 1:
                    mProgressSwitch.setVisibility(View.GONE);
                    mImageSwitch.setVisibility(View.VISIBLE);
                    mProgressStart.setVisibility(View.VISIBLE);
                    mTextStart.setTextColor(GetRes.getColor(R.color.quick_green, ModeSwitchActivity.this));
                    runMode = 1;
                    handler.postDelayed(runnable, 120000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * AP single state
     */
    private void startUpState() {
        // The scan is started but the list is read at once, so each tick may see results from an
        // earlier scan.
        mWifiManager.startScan();  //会调用wifi接受广播
        scanlist = mWifiAutoConnect.getWifiList();
        // An empty list does nothing this tick; the next tick is already posted, so scanning
        // continues. Success needs scanCount of at least 3, so it can come no earlier than about
        // 126 s after step 1. With a non-empty list and no match, scanCount 61, about 300 s after
        // step 1, shows the failure dialog.
        if (!scanlist.isEmpty()) {
            int size = scanlist.size();
            for (int i = 0; i < size; i++) {
                ScanResult scanResult = scanlist.get(i);
                if (!StringUtils.isEmpty(manageSsid) && manageSsid.equals(WifiUtil.initWifiName(scanResult.SSID)) && scanCount > 2) {
                    // The first matching entry ends the pass, so only one step-0 message is posted.
                    startUpSuccess();
                    break;
                } else if (scanCount > 60) {
                    scanCount = 0;
                    handler.removeCallbacks(runnable);
                    if (!mStartUpFailedDialog.isShowing()) {
                        mStartUpFailedDialog.show();
                    }
                }
            }
        }
    }

    /**
     * start up success
     */
    public void startUpSuccess() {
        // Stops scanning before posting step 0, which starts the online poll on the same runnable.
        handler.removeCallbacks(runnable);
        isStartUp = true;
        if (!isWifi) {
            mWifiManager.setWifiEnabled(false);
        }
        Message message = new Message();
        message.obj = 0;
        stepHandle.sendMessage(message);
    }

    /**
     * start up faild
     */
    public void startUpFaild() {
        // Marks the start-up step failed and enables the next button. Because isStartUp is false,
        // a click then does not navigate.
        isStartUp = false;
        mProgressStart.setVisibility(View.GONE);
        mImageStart.setVisibility(View.VISIBLE);
        mTextStart.setText(R.string.wlan_ap_start_faild);
        mImageStart.setBackgroundResource(R.drawable.acceptance_fail_icon);
        mButtonNext.setEnabled(true);
        mButtonNext.setBackgroundColor(GetRes.getColor(R.color.word_blue));
    }

    /**
     * diagonse Connect AP
     */
    public void startDiagnosis() {
        // Reads the password saved under the "manage" key; when it is empty, the dialog collects
        // it and doDiagonseConfirm continues the connection.
        wifiPwd = ProperUtil.getProperties(this, "manage");  //读取已保存的wifi密码
        if (StringUtils.isEmpty(wifiPwd)) {
            //wifi 密码为空需要输入
            DiagonseWifiConnectDialog dialog = new DiagonseWifiConnectDialog(this, R.style.dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setInterface(this);
            dialog.show();
        } else {
            autoUtil.connectWifi(manageSsid, true, 3, wifiPwd , false);
        }
    }

    @Override
    public void doDiagonseConfirm(String pwd) {
        // Uses the password just typed, with the same connection arguments as the saved-password
        // path in startDiagnosis.
        wifiPwd = pwd;
        autoUtil.connectWifi(manageSsid, true, 3, pwd, false);
    }

    @Override
    public void doSaveWifiPassword(boolean isSave) {

    }

    @Override
    public void doAutoConnectWifiSuccess() {
        // Logs in without flashing and without requiring the ESN, passing null for the first two
        // arguments.
        DeviceLogin deviceLogin = new DeviceLogin();
        deviceLogin.setWebView(webView);
        deviceLogin.setFlash(false);
        deviceLogin.setFlashTime(0);
        deviceLogin.setNeedEsn(false);
        loginDeviceUtil.deviceLogin(null, null, deviceLogin);
    }


    @Override
    public void doAutoConnectWifiFalid() {

    }


    @Override
    public void doLoginSuccess(String mode, String tokenValue, String apType, String esn) {
        // The login token goes to the local AP screen as "sessionvalue"; this screen is then
        // finished, so Back does not return to it.
        Intent intent = new Intent(this, LocalAPActivity.class);
        intent.putExtra("sessionvalue", tokenValue);
        startActivity(intent);
        finish();
    }

    @Override
    public void doLoginFaild() {

    }
}
