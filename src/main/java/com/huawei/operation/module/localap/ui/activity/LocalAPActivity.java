/*
 * Runs the local management screen for one device reached over Wi-Fi, with monitor, configuration
 * and diagnosis tabs, each held as a fragment in a ViewPager. The activity acts as the view for
 * LocalApPresenter: it builds the request beans the presenter asks for, and its deal* callbacks
 * parse the XML replies and chain the next request. Much of this is driven by shared mutable
 * state. The type field selects which diagnosis query is sent next and how its reply is read,
 * dataBean is filled in step by step, and firstConfig and firstDiagnose make each tab load only
 * once. A successful configuration upload logs out and, once the logout reply arrives, hands over
 * to CheckWholenessActivity.
 */
package com.huawei.operation.module.localap.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.acceptance.ui.activity.CheckWholenessActivity;
import com.huawei.operation.module.devicebean.DeviceConfigMessageBean;
import com.huawei.operation.module.devicebean.DeviceDataBean;
import com.huawei.operation.module.devicebean.DeviceDataSecBean;
import com.huawei.operation.module.devicebean.DeviceDatafirstBean;
import com.huawei.operation.module.devicebean.DeviceDiagnoseBean;
import com.huawei.operation.module.devicebean.DeviceModifyConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceOpenConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceRestorebean;
import com.huawei.operation.module.devicebean.DeviceSystemNameAndUptimeBean;
import com.huawei.operation.module.deviceservice.DeviceUtil;
import com.huawei.operation.module.deviceservice.HandShakeService;
import com.huawei.operation.module.deviceservice.ILocalApView;
import com.huawei.operation.module.deviceservice.LocalApPresenter;
import com.huawei.operation.module.localap.ui.adapter.FragmentViewPagerAdapter;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnectManager;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.timeutil.TimeUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalAPActivity extends BaseActivity implements View.OnClickListener, ILocalApView {
    private static OperationLogger logger = OperationLogger.getInstence();
    private TextView txtBack, txtMonitor, txtConfigure, txtDiagnosis;
    private LinearLayout monitorLayout, layout, diagnosisLayout;
    private RelativeLayout configureLayout;
    private FragmentViewPagerAdapter adapter;
    private LocalMonitorFragment mLocalMonitorFragment;
    private LocDevConfigFragment mLocDevConfigFragment;
    private LocalDiagnosisFragment mLocalDiagnosisFragment;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList;
    private LocalApPresenter localApPresenter;
    private String token; // sessionvalue
    private int type = 1;// 1 : normal type ; 2: get the auto-diagnose result;
    // 3: get the lasted online-failed-record; 4:
    // get the lasted offline-failed-record;5: get
    // the device base information; 6: get the device software version
    private DeviceDataBean dataBean;
    /**
     * Filled only by a successful dealConfigMessage. openConfiguration compares the user's values
     * against it.
     */
    private DeviceConfigMessageBean configBean;
    /**
     * Accumulates auto-diagnose results plus the online and offline failure records. firstDiagnose
     * keeps it from being filled twice.
     */
    private List<DeviceDiagnoseBean> diagnoseList;
    private WifiManager wifiManager;
    private IntentRequestLoadDialog loadingDialog = null;
    private WifiAutoConnectManager mWifiAutoConnectManager;
    /**
     * True until the diagnosis or configuration data has been requested once. The flag is cleared
     * before the request is sent, so later visits only re-render the cached result, and a failed
     * load is not requested again.
     */
    private boolean firstDiagnose;
    private boolean firstConfig;
    private boolean isShowDiagnosePageOnly = false;// 是否只显示智能诊断页面

    // Control whether the device base infomation is being collected
    private boolean isGettingDeviceBaseInfo;
    // Control whether the logout operation is caused by configuration
    private boolean isConfigQuit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below and reload from the device, so saved fragments are not
        // restored: the activity would not hold them.
        super.onCreate(null);
        setContentView(R.layout.activity_local_ap);
        logger.log("info", "LocalAPActivity", "Enter LocalAPActivity onCreate.");
        // Must be read before findViews and initViews, because both choose their layout and
        // fragment set from this flag.
        isShowDiagnosePageOnly = getIntent().getBooleanExtra("showdiagnosepageonly", false);
        token = getIntent().getStringExtra("sessionvalue");
        // Order matters: initViews creates localApPresenter and loadingDialog's host views, and
        // initData then uses the presenter straight away.
        findViews();
        initViews();
        initData();
        initListener();
        logger.log("info", "LocalAPActivity", "Leave LocalAPActivity onCreate.");
    }

    private void initData() {
        // The dialog stays up across the whole chain of device requests. Each chain's final or
        // failing callback dismisses it.
        loadingDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕不消失
        loadingDialog.show();
        isGettingDeviceBaseInfo = true;
        // In diagnose-only mode, the base-info chain is skipped. With isGettingDeviceBaseInfo
        // false, dealDiagnoseResult moves to type 2 (auto-diagnose) rather than type 5.
        // firstDiagnose is cleared so the single tab does not request again.
        if (isShowDiagnosePageOnly) {
            isGettingDeviceBaseInfo = false;
            firstDiagnose = false;
            getDiagnosis();
        } else {
            localApPresenter.getDeviceSystemNameAndUptime();
        }
    }

    private void findViews() {
        txtBack = (TextView) findViewById(R.id.localap_back);
        monitorLayout = (LinearLayout) findViewById(R.id.localap_layout_monitor);
        configureLayout = (RelativeLayout) findViewById(R.id.localap_layout_configure);
        diagnosisLayout = (LinearLayout) findViewById(R.id.localap_layout_diagnosis);

        // In diagnose-only mode, only the diagnosis tab header stays visible.
        if (isShowDiagnosePageOnly) {
            monitorLayout.setVisibility(View.GONE);
            configureLayout.setVisibility(View.GONE);
        }

        txtMonitor = (TextView) findViewById(R.id.localap_text_monitor);
        txtConfigure = (TextView) findViewById(R.id.localap_text_configure);
        txtDiagnosis = (TextView) findViewById(R.id.localap_text_diagnosis);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        layout = (LinearLayout) findViewById(R.id.localap_layout);
    }

    private void initViews() {
        firstDiagnose = true;
        firstConfig = true;
        isConfigQuit = false;
        localApPresenter = new LocalApPresenter(this, token);
        diagnoseList = new ArrayList<DeviceDiagnoseBean>(16);
        wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        mWifiAutoConnectManager = new WifiAutoConnectManager(wifiManager,
                wifiHandler, this);
        // List positions are the indices that changeView, showData and onClick use: 0 monitor, 1
        // configuration, 2 diagnosis. In diagnose-only mode, the list holds just the diagnosis
        // fragment at 0.
        fragmentList = new ArrayList<Fragment>(16);
        if (isShowDiagnosePageOnly) {
            mLocalDiagnosisFragment = new LocalDiagnosisFragment(this);
            fragmentList.add(0, mLocalDiagnosisFragment);
        } else {
            mLocalMonitorFragment = new LocalMonitorFragment(token);
            fragmentList.add(0, mLocalMonitorFragment);
            mLocalMonitorFragment
                    .setDeviceLoginName(getIntent().getStringExtra("name"));
            mLocalMonitorFragment
                    .setDeviceLoginPassword(getIntent().getStringExtra(
                            "password"));
            mLocDevConfigFragment = new LocDevConfigFragment(this);
            fragmentList.add(1, mLocDevConfigFragment);
            mLocalDiagnosisFragment = new LocalDiagnosisFragment(this);
            fragmentList.add(2, mLocalDiagnosisFragment);
        }

        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        changeView(0);
    }

    @SuppressLint("HandlerLeak")
    private Handler wifiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            turnActivity();
        }
    };

    private void initListener() {
        txtBack.setOnClickListener(this);
        monitorLayout.setOnClickListener(this);
        configureLayout.setOnClickListener(this);
        diagnosisLayout.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new LocalAPOnPageChangeListener());
    }

    private class LocalAPOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moves focus onto the container, taking it away from whatever view held it on the
            // page being left.
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            layout.requestFocus();
            layout.requestFocusFromTouch();
            changeView(position);
            showData(position);
        }

    }

    /**
     * Called on each page swipe. Monitor is re-rendered from the cached dataBean. Configuration
     * and diagnosis request data only the first time, and later just redraw configBean or
     * diagnoseList.
     */
    private void showData(int index) {
        switch (index) {
            case 0:// monitor
                mLocalMonitorFragment.dealDeviceFirstDataResult(dataBean);
                break;
            case 1:// configuration
                if (firstConfig) {
                    firstConfig = false;
                    loadingDialog.show();
                    getConfigMsg();
                } else
                    mLocDevConfigFragment.dealConfigMessage(configBean);
                break;
            case 2:// diagnosis
                if (firstDiagnose) {
                    firstDiagnose = false;
                    loadingDialog.show();
                    getDiagnosis();
                } else
                    mLocalDiagnosisFragment.addViewLayout(diagnoseList);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.localap_back:
                this.finish();
                break;
            case R.id.localap_layout_monitor:
                changeView(0);
                mViewPager.setCurrentItem(0);
                mLocalMonitorFragment.dealDeviceFirstDataResult(dataBean);
                break;
            case R.id.localap_layout_configure:
                changeView(1);
                mViewPager.setCurrentItem(1);
                if (firstConfig) {
                    firstConfig = false;
                    loadingDialog.show();
                    getConfigMsg();
                } else
                    mLocDevConfigFragment.dealConfigMessage(configBean);
                break;
            case R.id.localap_layout_diagnosis:
                changeView(2);
                mViewPager.setCurrentItem(2);
                if (firstDiagnose) {
                    firstDiagnose = false;
                    loadingDialog.show();
                    getDiagnosis();
                } else {
                    mLocalDiagnosisFragment.addViewLayout(diagnoseList);
                }
                break;
        }
    }

    /**
     * 获取配置信息
     */
    private void getConfigMsg() {
        localApPresenter.getDeviceConfigMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the device session when the screen closes. isConfigQuit was cleared in
        // dealQuitResult, so a reply to this logout does not navigate again.
        localApPresenter.quitLogin();
        mWifiAutoConnectManager.unRegister();
        String mark = SharedPreferencesUtil.getInstance(this,
                "sharedpreference_file").getString("logindevice", "");
        // The "login" mark in shared preferences means the handshake service was started for this
        // device login. The service is stopped and the mark is cleared so it is not stopped twice.
        if ("login".equals(mark)) {
            stopService(new Intent(this, HandShakeService.class));
            SharedPreferencesUtil.getInstance(this,
                    "sharedpreference_file").putString("logindevice", "");
        }
        if (wifiHandler != null) {
            // Drops pending Wi-Fi messages so turnActivity cannot start another screen after this
            // one is destroyed.
            wifiHandler.removeCallbacksAndMessages(null);
        }
    }

    public void changeView(int index) {
        // First resets all three tab headers to the unselected look, then highlights only the
        // given index. The outer tabs use shape drawables, and the middle one uses a plain color.
        // An index outside 0 to 2 leaves all three unselected.
        monitorLayout.setBackgroundResource(R.drawable.local_left_shape);
        diagnosisLayout.setBackgroundResource(R.drawable.local_right_shape);
        configureLayout.setBackgroundColor(GetRes.getColor(R.color.transparent,
                this));
        txtMonitor.setTextColor(GetRes.getColor(
                R.color.mBackground_blue, this));
        txtDiagnosis.setTextColor(GetRes.getColor(
                R.color.mBackground_blue, this));
        txtConfigure.setTextColor(GetRes.getColor(
                R.color.mBackground_blue, this));
        switch (index) {
            case 0:
                txtMonitor.setTextColor(GetRes.getColor(R.color.ap_top,
                        this));
                monitorLayout.setBackgroundResource(R.drawable.local_left_shape2);
                break;
            case 1:
                txtConfigure.setTextColor(GetRes.getColor(R.color.ap_top,
                        this));
                configureLayout.setBackgroundColor(GetRes.getColor(
                        R.color.local_title_blue2, this));
                break;
            case 2:
                txtDiagnosis.setTextColor(GetRes.getColor(R.color.ap_top,
                        this));
                diagnosisLayout.setBackgroundResource(R.drawable.local_right_shape2);
                break;
        }
    }

    @Override
    public LocalAPActivity getCurrentActivity() {
        return this;
    }

    /**
     * 获取诊断信息
     */
    public void getDiagnosis() {
        localApPresenter.getDiagnosis();
    }

    /**
     * 获取软件版本信息
     */
    public void getFirstApInfo() {
        localApPresenter.getDeviceFirstData();
    }

    /**
     * 获取mac、公网Ip、内网Ip
     */
    public void getSecondApInfo() {
        localApPresenter.getDeviceSecData();
    }

    /**
     * 下发开局配置
     */
    public void mOpenConfiguration() {
        loadingDialog.show();
        localApPresenter.firstOpenConfiguration();
    }

    /**
     * 设置诊断通知信息
     */
    @Override
    public DeviceDiagnoseBean getDeviceDiagnoseBean() {
        // The current type is stamped into the request, so the value set before each getDiagnosis
        // call decides which query goes out.
        DeviceDiagnoseBean diagnose = new DeviceDiagnoseBean();
        // The message id is random in 0 to 99 inclusive. The other request beans below use the
        // same scheme.
        int requestID = new SecureRandom().nextInt(100);
        diagnose.setMessageIdRanNum(requestID);
        diagnose.setType(type);
        return diagnose;
    }

    /**
     * 处理诊断通知结果
     */
    @Override
    public void dealDiagnoseResult(String result) {
        // This handles the reply to the diagnose notification. On "ok", it picks the follow-up
        // query: type 5 (base info) while the base-info chain runs, otherwise type 2
        // (auto-diagnose). The reply then arrives in dealDiagnoseSecResult. On failure, it resets
        // to type 1 and ends the chain.
        if (result != null && result.contains("ok")) {
            logger.log("info", LocalAPActivity.class.getName(),
                    "the processing of intelligent diagnostic information was successful");
            if (isGettingDeviceBaseInfo)
                type = 5;
            else
                type = 2;
            localApPresenter.getDiagnosis();
        } else {
            logger.log("info", LocalAPActivity.class.getName(),
                    "the processing of intelligent diagnostic information failed");
            isGettingDeviceBaseInfo = false;
            type = 1;
            loadingDialog.dismiss();
        }
    }

    @Override
    public DeviceModifyConfigurationBean openConfiguration() {
        // Only type "3" beans get change flags. Any other type is returned as the fragment built
        // it. This relies on configBean, which a successful dealConfigMessage has loaded.
        DeviceModifyConfigurationBean modifyBean = mLocDevConfigFragment
                .openConfiguration();
        if (modifyBean.getType().equals("3")) {
            if (modifyBean.getType().equals("3")) {
                if (modifyBean.getIp().equals(configBean.getIpAddress())
                        && modifyBean.getSubnetMask().equals(
                        configBean.getMask())) {
                    modifyBean.setOnlyIp(false);
                } else {
                    modifyBean.setOnlyIp(true);
                }
                // the device ip differs from the configured ip, so the ip must be sent
                if (dataBean != null && dataBean.getHwIpAdEntAddr() != null
                        && !dataBean.getHwIpAdEntAddr().equals(
                        configBean.getIpAddress()))
                    modifyBean.setOnlyIp(true);
                // The gateway is flagged for sending only when it differs from the loaded one.
                if (modifyBean.getDefaultGateway().equals(
                        configBean.getGateway())) {
                    modifyBean.setGateway(false);
                } else {
                    modifyBean.setGateway(true);
                }
                // DNS counts as changed when a non-empty main DNS differs from the loaded one.
                // Otherwise, it is checked by a non-empty spare DNS differing from the loaded
                // secondary. For example, an unchanged main DNS and an empty spare give false.
                if (!StringUtils.isEmpty(modifyBean.getMainDns())
                        && !modifyBean.getMainDns()
                        .equals(configBean.getMainDns())) {
                    modifyBean.setDns(true);
                } else if (!StringUtils.isEmpty(modifyBean.getSpareDns())
                        && !modifyBean.getSpareDns().equals(
                        configBean.getSecDns())) {
                    modifyBean.setDns(true);
                } else {
                    modifyBean.setDns(false);
                }

                // when the connected device is an AD model, onlyip and
                // gateway are always set
                if (dataBean != null && dataBean.getEntPhysicalName() != null
                        && !StringUtils.isEmpty(dataBean.getEntPhysicalName())
                        && dataBean.getEntPhysicalName().startsWith("AD")) {
                    modifyBean.setOnlyIp(true);
                    modifyBean.setGateway(true);
                }
            }
        }
        return modifyBean;
    }

    /**
     * 处理配置结果
     */
    @Override
    public void dealOpenConfigurationResult(String result) {
        // Handles the reply to the modify-configuration upload. Success requires the exact
        // "<ok/></rpc-reply>" ending. An empty reply is reported as a timeout, and any other reply
        // as refused.
        if (!StringUtils.isEmpty(result)) {
            if (result.contains("<ok/></rpc-reply>")) {
                // The dialog stays open on success. Logout follows, and dealQuitResult sees
                // isConfigQuit and calls turnActivity, which dismisses it.
                isConfigQuit = true;
                localApPresenter.quitLogin();
                logger.log("info", LocalAPActivity.class.getName(),
                        "startup The device configuration has been successfully uploaded");
            } else {
                loadingDialog.dismiss();
                EasyToast.getInstence().showShort(this,
                        R.string.wlan_login_refuse);
                logger.log(
                        "info",
                        LocalAPActivity.class.getName(),
                        "unsuccessful upload of device configuration information, access denied, please check the network");
            }
        } else {
            loadingDialog.dismiss();
            EasyToast.getInstence().showShort(this,
                    R.string.wlan_error_timeout_message);
            logger.log("info", LocalAPActivity.class.getName(),
                    "unsuccessful upload of device configuration information, connection timed out");
        }
    }

    /**
     * 返回一键验收之前的activity(CheckWholenessActivity)
     */
    private void turnActivity() {
        // Navigates back to the acceptance screen for the stored device group. An empty group id
        // is passed if none was saved. This activity then finishes.
        loadingDialog.dismiss();
        String groupId = SharedPreferencesUtil.getInstance(this,
                "sharedpreference_file")
                .getString("device_group_id", "");
        Intent intent = new Intent(this, CheckWholenessActivity.class);
        intent.putExtra("groupid", groupId);
        startActivity(intent);
        finish();
    }

    @Override
    public DeviceSystemNameAndUptimeBean getDeviceSystemNameAndUptimeBean() {
        // Request bean for the system name and uptime query that initData sends first.
        DeviceSystemNameAndUptimeBean bean = new DeviceSystemNameAndUptimeBean();
        int requestID = new SecureRandom().nextInt(100);
        bean.setMessageIdRanNum(requestID);
        return bean;
    }

    @Override
    public DeviceDataSecBean getDeviceSecDataBean() {
        DeviceDataSecBean bean = new DeviceDataSecBean();
        int requestID = new SecureRandom().nextInt(100);

        bean.setMessageIdRanNum(requestID);
        return bean;
    }

    @Override
    public DeviceDatafirstBean getDeviceFirstDataBean() {
        DeviceDatafirstBean bean = new DeviceDatafirstBean();
        int requestID = new SecureRandom().nextInt(100);
        bean.setMessageIdRanNum(requestID);
        return bean;
    }

    @Override
    public void dealDeviceSystemNameAndUptimeResult(String xml) {
        logger.log("info", LocalAPActivity.class.getName(),
                "Enter dealDeviceSystemNameAndUptimeResult.");
        // A reply without "data" counts as failure. The base-info chain stops here, so the later
        // steps never run.
        if (xml != null && xml.contains("data")) {
            dataBean = DeviceUtil.getSystemNameAndUptime(xml);
            if (dataBean != null) {
                logger.log("info", LocalAPActivity.class.getName(),
                        "the device system name is: " + dataBean.getSysName()
                                + " system up time is: "
                                + dataBean.getSysUpTime().trim());
                mLocalMonitorFragment.dealDeviceSystemNameAndUptime(dataBean);
                // Starts the base-info chain. Type 1 sends the diagnose notification, and because
                // isGettingDeviceBaseInfo is still true, dealDiagnoseResult then moves to type 5.
                type = 1;
                getDiagnosis();
            } else {
                logger.log("info", LocalAPActivity.class.getName(),
                        "get device system name and uptime fail.");
                isGettingDeviceBaseInfo = false;
                loadingDialog.dismiss();
            }
        } else {
            isGettingDeviceBaseInfo = false;
            loadingDialog.dismiss();
            EasyToast.getInstence().showShort(this,
                    R.string.wlan_error_monitor_message);
            logger.log("error", "LocalAPActivity",
                    "device system name and uptime information acquisition failed");
        }
    }

    /**
     * 获取设备厂商设备信息
     */
    @Override
    public void dealDeviceFirstDataResult(String xml) {

        if (xml != null && xml.contains("data")) {
            // Replaces dataBean entirely with the parsed vendor data, then chains to the MAC and
            // address query. The loading dialog stays up until dealDeviceSecDataResult.
            dataBean = DeviceUtil.getXmlNodeValue(xml);
            mLocalMonitorFragment.dealDeviceFirstDataResult(dataBean);
            logger.log("info", LocalAPActivity.class.getName(),
                    "the device information is successfully obtained");
            getSecondApInfo();
        } else {
            loadingDialog.dismiss();
            EasyToast.getInstence().showShort(this,
                    R.string.wlan_error_monitor_message);
            logger.log("error", "LocalAPActivity",
                    "device information acquisition failed");
        }
    }

    @Override
    public void dealDeviceSecDataResult(String xml) {

        if (xml != null && xml.contains("<ok/>")) {
            loadingDialog.dismiss();
            // Only the MAC is merged into dataBean, which the first-data step must already have
            // set. The full parsed bean goes to the monitor fragment.
            DeviceDataBean bean = DeviceUtil.getDeviceMacValue(xml);
            dataBean.setMac(bean.getMac());

            mLocalMonitorFragment.dealDeviceSecDataResult(bean);
            logger.log("info", LocalAPActivity.class.getName(),
                    "the device information is successfully obtained");
        } else {
            loadingDialog.dismiss();
            EasyToast.getInstence().showShort(this,
                    R.string.wlan_error_monitor_message);
            logger.log("error", LocalAPActivity.class.getName(),
                    "device information acquisition failed");
        }
    }

    @Override
    public void dealDiagnoseSecResult(String xml) {
        // Reply handler for each diagnosis query, as a state machine on type. Diagnosis runs 2
        // (auto-diagnose), then 3 (online failures), then 4 (offline failures), then back to 1.
        // Base info runs 5, then 6, then back to 1.
        if (type == 2) {
            logger.log("info", LocalAPActivity.class.getName(), "auto-diagnose result: " + xml);
            // next: get the online-failed-record
            if (xml != null && xml.contains("<ok/>")) {
                diagnoseList.addAll(DeviceUtil.getDiagnoseResult(xml));
            } else {
                EasyToast.getInstence().showShort(this,
                        R.string.wlan_error_diagoness_message);
                logger.log("info", LocalAPActivity.class.getName(),
                        "intelligent diagnostic result acquisition failed");
            }
            // A failed auto-diagnose is reported but does not stop the chain. The failure records
            // are still fetched.
            type = 3;
            localApPresenter.getDiagnosis();
        } else if (type == 3) {
            logger.log("info", LocalAPActivity.class.getName(), "Lasted 5 online-fail-record: " + xml);
            if (xml != null && xml.contains("<ok/>")) {
                logger.log("info", LocalAPActivity.class.getName(), "Begin to parse online-failed-record.");
                DeviceDiagnoseBean onlineBean = DeviceUtil
                        .getOnlineOrOfflineRecordDiagnoseResult(xml, type);
                if (onlineBean != null) {
                    diagnoseList.add(onlineBean);
                } else {
                    logger.log("info", LocalAPActivity.class.getName(), "Parse online-failed-record failed.");
                }
            } else {
                logger.log("info", LocalAPActivity.class.getName(), "Fail to get lasted 5 online-fail-record");
            }
            // A failed or unparsable online record is only logged, and the offline query follows
            // anyway.
            type = 4;
            localApPresenter.getDiagnosis();
        } else if (type == 4) {
            logger.log("info", LocalAPActivity.class.getName(), "Lasted 5 offline-fail-record: " + xml);
            if (xml != null && xml.contains("<ok/>")) {
                DeviceDiagnoseBean offlineBean = DeviceUtil
                        .getOnlineOrOfflineRecordDiagnoseResult(xml, type);
                if (offlineBean != null) {
                    diagnoseList.add(offlineBean);
                } else {
                    logger.log("info", LocalAPActivity.class.getName(), "Parse offline-failed-record failed.");
                }
            } else {
                logger.log("info", LocalAPActivity.class.getName(), "Fail to get lasted 5 offline-fail-record");
            }
            // End of the diagnosis chain. Whatever was collected, possibly nothing, is shown in
            // the diagnosis tab.
            type = 1;
            loadingDialog.dismiss();
            mLocalDiagnosisFragment.addViewLayout(diagnoseList);
        } else if (type == 5) {
            logger.log("info", LocalAPActivity.class.getName(), "get device base information result: " + xml);
            if (xml != null && xml.contains("<ok/>")) {
                // Copies five fields into dataBean while keeping the system name and uptime from
                // the first step. The software version is fetched separately as type 6. Any
                // failure here ends the chain, and the version is then never fetched.
                DeviceDataBean bean = DeviceUtil.getDeviceBaseInfoResult(xml, type);
                if (bean != null && dataBean != null) {
                    dataBean.setEntPhysicalName(bean.getEntPhysicalName());
                    dataBean.setMac(bean.getMac());
                    dataBean.setEntPhysicalSerialNum(bean.getEntPhysicalSerialNum());
                    dataBean.setHwIpAdEntAddr(bean.getHwIpAdEntAddr());
                    dataBean.setHwLanIpAdEntAddr(bean.getHwLanIpAdEntAddr());
                    type = 6;
                    getDiagnosis();
                } else {
                    logger.log("info", LocalAPActivity.class.getName(), "parse device base information failed");
                    isGettingDeviceBaseInfo = false;
                    type = 1;
                    loadingDialog.dismiss();
                }
            } else {
                logger.log("info", LocalAPActivity.class.getName(), "get device base information failed.");
                isGettingDeviceBaseInfo = false;
                type = 1;
                loadingDialog.dismiss();
            }
        } else if (type == 6) {
            logger.log("info", LocalAPActivity.class.getName(), "get device software version result: " + xml);
            if (xml != null && xml.contains("<ok/>")) {
                DeviceDataBean bean = DeviceUtil.getDeviceBaseInfoResult(xml, type);
                if (bean != null && dataBean != null) {
                    dataBean.setEntPhysicalSoftwareRev(bean.getEntPhysicalSoftwareRev());
                    mLocalMonitorFragment.dealDeviceBaseInfo(dataBean);
                } else {
                    logger.log("info", LocalAPActivity.class.getName(), "parse device software version failed.");
                }
            } else {
                logger.log("info", LocalAPActivity.class.getName(), "get device software version failed.");
            }
            // End of the base-info chain, success or not. The flag is cleared, so the next
            // diagnose notification goes to the auto-diagnose path instead.
            isGettingDeviceBaseInfo = false;
            type = 1;
            loadingDialog.dismiss();
        } else {
            // Type 1 replies, or any other value, land here. The flow is reset and the dialog is
            // closed.
            logger.log("info", LocalAPActivity.class.getName(), "unkown type value,don't need to dealwith it.");
            type = 1;
            loadingDialog.dismiss();
        }
    }

    @Override
    public DeviceRestorebean restoreSetting() {
        // Restore-settings and first-configuration beans come straight from the configuration
        // fragment's form.
        return mLocDevConfigFragment.restoreSettingBean();
    }

    /**
     * 处理获取结果
     */
    @Override
    public void dealConfigMessage(String xml) {
        // The dialog is dismissed before parsing, so it closes on every outcome. On failure,
        // configBean keeps its previous value, possibly null.
        loadingDialog.dismiss();
        if (xml != null) {
            if (xml.contains("<ok/>")) {
                configBean = DeviceUtil.getDeviceConfigMessage(xml);
                mLocDevConfigFragment.dealConfigMessage(configBean);
                logger.log("info", LocalAPActivity.class.getName(),
                        "the configuration information is successfully obtained");
            } else {
                EasyToast.getInstence().showShort(this,
                        R.string.wlan_error_config_message);
                logger.log("info", LocalAPActivity.class.getName(),
                        "configuration information acquisition failed");
            }
        } else {
            EasyToast.getInstence().showShort(this,
                    R.string.wlan_error_config_message);
            logger.log("info", LocalAPActivity.class.getName(),
                    "configuration information acquisition failed");
        }
    }

    @Override
    public void dealQuitResult(String result) {
        // Only a logout triggered by a successful configuration upload navigates away. The flag is
        // cleared first, so a later logout reply does nothing.
        if (isConfigQuit) {
            isConfigQuit = false;
            turnActivity();
        }
        logger.log("error", LocalAPActivity.class.getName(),
                "Support: Log out");
    }

    @Override
    public DeviceOpenConfigurationBean openFirstConfiguration() {
        return mLocDevConfigFragment.openFirstConfiguration();
    }

    @Override
    public void dealOpenFirstConfiguration(String result) {
        if (!StringUtils.isEmpty(result)) {
            // Handles the reply to the first-time configuration. A "same address" reply switches
            // to the modify-configuration request, whose reply goes to
            // dealOpenConfigurationResult. That check runs before the "<?xml" one, so a reply
            // containing both takes the modify path.
            if (result.contains("same address")) {
                logger.log("info", LocalAPActivity.class.getName(),
                        "Configuration failed, the cloud controller ip has been configured");
                localApPresenter.openConfiguration();
            } else if (result.contains("<?xml")) {
                // Any other XML reply is taken as success: log out, then turnActivity once the
                // logout reply comes back.
                isConfigQuit = true;
                localApPresenter.quitLogin();
            } else {
                loadingDialog.dismiss();
                EasyToast.getInstence().showShort(this,
                        R.string.wlan_open_upload_faild);
            }
        } else {
            loadingDialog.dismiss();
            EasyToast.getInstence().showShort(this,
                    R.string.wlan_open_upload_faild);
        }
    }

    public String getDeviceBaseInfoForEmail() {
        // A summary passed in by the caller takes precedence. Otherwise, one is built from
        // dataBean. If neither exists, the empty or null extra is returned as it is.
        String deviceBaseInfoForEmail = getIntent().getStringExtra("devicebaseinformation");
        if (StringUtil.isEmpty(deviceBaseInfoForEmail)) {
            if (dataBean != null) {
                deviceBaseInfoForEmail = "device base information\n";
                deviceBaseInfoForEmail += "name:      " + dataBean.getSysName() + "\n";
                deviceBaseInfoForEmail += "type:      " + dataBean.getEntPhysicalName() + "\n";
                deviceBaseInfoForEmail += "ESN:       " + dataBean.getEntPhysicalSerialNum() + "\n";
                deviceBaseInfoForEmail += "version:   " + dataBean.getEntPhysicalSoftwareRev() + "\n";
                deviceBaseInfoForEmail += "Mac:       " + dataBean.getMac() + "\n";
                deviceBaseInfoForEmail += "Public IP: " + dataBean.getHwIpAdEntAddr() + "\n";
                deviceBaseInfoForEmail += "Lan IP:    " + dataBean.getHwLanIpAdEntAddr() + "\n";
                // sysUpTime must be a numeric string, or parseLong throws.
                // Shown in whole hours, so an uptime past a day keeps its days.
                long upTime = Long.parseLong(dataBean.getSysUpTime());
                // Hours come from dividing by 3,600,000, so sysUpTime is treated as milliseconds.
                // For example, 90,061,000 gives "25", and 3,600,000 gives "01" after the two-digit
                // padding.
                deviceBaseInfoForEmail += "Uptime:    " + String.format(Locale.ENGLISH, "%02d", upTime / 3600000L) + TimeUtil.duration2Time(upTime, ":mm:ss") + "\n";
            }
        }

        return deviceBaseInfoForEmail;
    }
}
