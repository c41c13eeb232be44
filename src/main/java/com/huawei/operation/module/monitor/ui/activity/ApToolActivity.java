/*
 * Runs the access-point tool screen, with buttons for flash light, restart, factory reset, ping
 * and traceroute. ApToolPresenter does the device work: it pulls request beans from this activity
 * through the IApToolView getters and passes raw response strings back into the deal…Result
 * callbacks. The shared loading dialog is shown before each request and dismissed by the matching
 * result handler or by turnActivity. Restart and reset go through a TipDialog first, and tipFlag
 * records which action its confirm button should run. After a successful restart or reset the
 * device login is ended and the screen moves to DeviceManagerActivity with the stored group id.
 */
package com.huawei.operation.module.monitor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.devicebean.DeviceFlashBean;
import com.huawei.operation.module.devicebean.DeviceRestartBean;
import com.huawei.operation.module.devicebean.DeviceRestorebean;
import com.huawei.operation.module.devicebean.DeviceTracerouteBean;
import com.huawei.operation.module.devicebean.PingBean;
import com.huawei.operation.module.deviceservice.ApToolPresenter;
import com.huawei.operation.module.deviceservice.HandShakeService;
import com.huawei.operation.module.deviceservice.IApToolView;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnectManager;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentReuestLoadDialog;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.security.SecureRandom;

/**
 * AP工具activity.
 */
@SuppressLint("ResourceAsColor")
public class ApToolActivity extends BaseActivity implements OnClickListener, IApToolView,
    TipDialog.OnTipDialogInterface {

    /**
     * The result handlers compare the whole response to this with equals. Flash, restart and reset
     * all treat it as a login timeout.
     */
    private static final String ERRTENSIX = "ErrorMsg=1016";

    /**
     * dealFlashResult treats this exact response as a successful flash. Any other non-empty
     * response except ERRTENSIX is reported as refused.
     */
    private static final String ERRZERO = "ErrorMsg=0";
    
    private static OperationLogger logger = OperationLogger.getInstence();

    private TextView back;

    private Button btnRestart;

    private Button btnFlashLight;

    private Button btnIpstart;

    private Button btnTraceroutestart;

    private Button btnRestoreSettings;

    // ping地址
    private EditText pingTv;

    // traceroute地址
    private EditText tracerouteTv;

    private TextView pingContent;

    private TextView tracerouteContent;

    private TextView title;

    /**
     * True while the flash window runs, and onClick ignores the flash button while it is set. The
     * handler clears it 30000 ms after a successful flash.
     */
    private boolean isFlash;

    private WifiManager wifiManager;

    private TipDialog tipDialog;

    private IntentReuestLoadDialog loadingDialog = null;

    private String token;

    /**
     * Records which confirmation the shared tip dialog is showing: 1 for restart, 2 for factory
     * reset, 3 for the login timeout after a flash. doTipConfirm switches on it.
     */
    private int tipFlag;

    private ApToolPresenter presenter;

    /**
     * Gets wifiHandler in onCreate and is unregistered in onDestroy.
     */
    private WifiAutoConnectManager mWifiAutoConnectManager;

    /*用于获取群组号跳转页面*/
    private String groupId;

    /**
     * Handler initialization.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an Integer or the unboxing fails. dealFlashResult posts 1 at once
            // and 2 after 30000 ms, so the flash button stays grey and ignored for 30 s after a
            // success.
            int flag = (Integer) msg.obj;
            switch (flag) {
                case 1:
                    isFlash = true;
                    btnFlashLight.setBackgroundResource(R.drawable.button_style_ping);
                    btnFlashLight.setTextColor(getResources().getColor(R.color.word_gray));
                    break;
                case 2:
                    btnFlashLight.setBackgroundResource(R.drawable.button_style_diagnose);
                    btnFlashLight.setTextColor(getResources().getColor(R.color.word_blue));
                    isFlash = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handler initialization.
     */
    @SuppressLint("HandlerLeak")
    private Handler wifiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message, whatever it holds, closes the loading dialog and leaves for the device
            // manager.
            turnActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_tool);
        // This session token goes to the presenter at the end of onCreate. It is null if the
        // starting intent carried no such extra.
        token = getIntent().getStringExtra("sessionvalue");
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        findView();
        isFlash = false;
        mWifiAutoConnectManager = new WifiAutoConnectManager(wifiManager, wifiHandler, this);
        SharedPreferencesUtil sharedPreferencesUtil =
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file");
        // This is an empty string when no group was stored, and turnActivity passes it to
        // DeviceManagerActivity unchanged.
        groupId = sharedPreferencesUtil.getString("device_group_id", "");
        tipDialog = new TipDialog(this, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setTipInterface(this);
        loadingDialog = new IntentReuestLoadDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The presenter takes this activity as its view, along with the session token. Both
        // dialogs must exist before any result comes back, because the result callbacks dismiss
        // loadingDialog and may show tipDialog.
        presenter = new ApToolPresenter(this, token);

    }

    /**
     * 共有方法，对控件初始化 .
     */
    private void findView() {
        btnFlashLight = (Button) findViewById(R.id.bt_flash_light);
        btnRestart = (Button) findViewById(R.id.bt_restart);
        btnIpstart = (Button) findViewById(R.id.bt_ipstart);
        btnTraceroutestart = (Button) findViewById(R.id.bt_traceroutestart);
        btnRestoreSettings = (Button) findViewById(R.id.bt_restorefactorysetting);
        pingTv = (EditText) findViewById(R.id.ping_ip);
        tracerouteTv = (EditText) findViewById(R.id.ping_traceroute);
        pingContent = (TextView) findViewById(R.id.ping_content);
        tracerouteContent = (TextView) findViewById(R.id.traceroute_content);
        back = (TextView) findViewById(R.id.title_bar_back);
        title = (TextView) findViewById(R.id.titlebar_txt_title);
        title.setText(R.string.wlan_tools_btn);
        back.setOnClickListener(this);
        btnFlashLight.setOnClickListener(this);
        btnRestart.setOnClickListener(this);
        btnRestoreSettings.setOnClickListener(this);
        btnIpstart.setOnClickListener(this);
        btnTraceroutestart.setOnClickListener(this);
        pingTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters this change inserted, not the field's length.
                // Any insertion enables the ping button in blue, and a change that inserts
                // nothing, such as a deletion, disables it and greys it out.
                if (count == 0) {
                    btnIpstart.setClickable(false);
                    btnIpstart.setBackgroundResource(R.drawable.button_style_ping);
                    btnIpstart.setTextColor(getResources().getColor(R.color.word_gray));
                }
                if (count > 0) {
                    btnIpstart.setClickable(true);
                    btnIpstart.setBackgroundResource(R.drawable.button_style_diagnose);
                    btnIpstart.setTextColor(getResources().getColor(R.color.word_blue));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tracerouteTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the ping field, applied to the traceroute button.
                if (count == 0) {
                    btnTraceroutestart.setClickable(false);
                    btnTraceroutestart.setBackgroundResource(R.drawable.button_style_ping);
                    btnTraceroutestart.setTextColor(getResources().getColor(R.color.word_gray));
                }
                if (count > 0) {
                    btnTraceroutestart.setClickable(true);
                    btnTraceroutestart
                        .setBackgroundResource(R.drawable.button_style_diagnose);
                    btnTraceroutestart.setTextColor(getResources().getColor(R.color.word_blue));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.title_bar_back) {
            finish();
        } else if (vId == R.id.bt_flash_light) {
            // Taps during the flash window are ignored, and no loading dialog or request follows.
            if (isFlash == false) {
                loadingDialog.show();
                presenter.deviceFlash();
            }
        } else if (vId == R.id.bt_restart) {
            // Restart and reset only open the tip dialog. The request itself is sent from
            // doTipConfirm once the user confirms, using the tipFlag set here.
            tipDialog.show();
            tipFlag = 1;
            tipDialog.setShowMessage(R.string.wlan_aptools_restart_title);
        } else if (vId == R.id.bt_restorefactorysetting) {
            tipDialog.show();
            tipFlag = 2;
            tipDialog.setShowMessage(R.string.wlan_aptools_restorefactorysetting_title);
        } else if (vId == R.id.bt_ipstart) {
            // Invalid input only shows a toast, so the loading dialog appears only when a request
            // is actually sent.
            if (checkPingAddress()) {
                loadingDialog.show();
                presenter.devicePing();
            }
        } else if (vId == R.id.bt_traceroutestart) {
            if (checkTraceroute()) {
                loadingDialog.show();
                presenter.deviceTraceroute();
            }
        }
    }

    private boolean checkPingAddress() {
        String pingAddress = pingTv.getText().toString().trim();
        boolean result = true;
        // The trimmed text must be non-empty and pass StringUtils.checkIp, so ping accepts no
        // domain names.
        if (StringUtils.isEmpty(pingAddress) || !StringUtils.checkIp(pingAddress)) {
            EasyToast.getInstence().showShort(this, R.string.wlan_input_format_error);
            result = false;
        }
        return result;
    }

    private boolean checkTraceroute() {
        String traceroute = tracerouteTv.getText().toString().trim();
        boolean result = true;
        // Unlike ping, traceroute accepts either a domain name or an IP address.
        if (StringUtils.isEmpty(traceroute)
            || !(StringUtils.checkDomain(traceroute) || StringUtils.checkIp(traceroute))) {
            EasyToast.getInstence().showShort(this, R.string.wlan_input_traceroute_error);
            result = false;
        }
        return result;
    }

    @Override
    public ApToolActivity getCurrentActivity() {
        return ApToolActivity.this;
    }

    @Override
    public PingBean getPingBean() {
        PingBean pingBean = new PingBean();
        // The message id is a random number from 0 to 99, because nextInt(100) excludes its bound.
        // The restart, traceroute and reset beans get their ids the same way.
        SecureRandom secureRandom = new SecureRandom();
        int randomValue = secureRandom.nextInt(100);
        pingBean.setMessageIdRanNum(randomValue);
        String pingIp = pingTv.getText().toString();
        pingBean.setAddress(pingIp);
        return pingBean;
    }

    @Override
    public DeviceRestartBean getDeviceRestartBean() {
        DeviceRestartBean deviceRestartBean = new DeviceRestartBean();
        SecureRandom secureRandom = new SecureRandom();
        int randomValue = secureRandom.nextInt(100);
        deviceRestartBean.setMessageIdRanNum(randomValue);
        return deviceRestartBean;
    }

    @Override
    public DeviceTracerouteBean getDeviceTracerouteBean() {
        DeviceTracerouteBean tracerouteBean = new DeviceTracerouteBean();
        SecureRandom secureRandom = new SecureRandom();
        int randomValue = secureRandom.nextInt(100);
        tracerouteBean.setMessageIdRanNum(randomValue);
        String tracerouteIp = tracerouteTv.getText().toString();
        tracerouteBean.setAddress(tracerouteIp);
        return tracerouteBean;
    }

    @Override
    public DeviceFlashBean getDeviceFlashBean() {
        DeviceFlashBean deviceFlashBean = new DeviceFlashBean();
        // Flash requests carry no random message id. The 30000 ms re-enable delay is fixed in
        // dealFlashResult and is not read from this value.
        int time = 30;
        deviceFlashBean.setTime(time);
        String type = "ap";
        deviceFlashBean.setType(type);
        return deviceFlashBean;
    }

    @Override
    public void dealPingResult(String response) {
        String flag = "</rpc-reply>";
        // There are three outcomes, and all of them end with the loading dialog dismissed. Null
        // shows an error toast. A reply without the closing tag makes the presenter disconnect and
        // leaves the output view unchanged. Otherwise the text after the tag is cleaned and shown,
        // so "<rpc-reply>x</rpc-reply>Reply from host" displays "Reply from host".
        if (response != null) {
            if (response.contains(flag)) {
                int start = response.indexOf(flag);
                // Skips the 12 characters of "</rpc-reply>" so only the text after the first
                // closing tag is shown; a response holding the tag but nothing after it shows an
                // empty result.
                String substring = response.substring(start + flag.length());
                // replace acts on every occurrence; the contains checks only skip building a new
                // string when there is nothing to change.
                if (substring.contains("&#x28;s&#x29;")) {
                    substring = substring.replace("&#x28;s&#x29;", "");
                }
                if (substring.contains("&#x2F;")) {
                    substring = substring.replace("&#x2F;", "/");
                }
                if (substring.contains("press CTRL_C to break")) {
                    substring = substring.replace("press CTRL_C to break", "");
                }
                pingContent.setText(substring);
                logger.log("info", ApToolActivity.class.getName(), "ping success");
            } else {
                presenter.disconnect();
            }
        } else {
            EasyToast.getInstence().showShort(this, R.string.wlan_error_ping_message);
            logger.log("error", ApToolActivity.class.getName(), "ping error");
        }
        loadingDialog.dismiss();
    }

    @Override
    public void dealTracerouteResult(String response) {
        String flag = "</rpc-reply>";
        // Follows the same three outcomes as dealPingResult, with its own toast and log text, and
        // writes into the traceroute output view.
        if (response != null) {
            if (response.contains(flag)) {
                int start = response.indexOf(flag);
                // Same 12-character skip past "</rpc-reply>" as the ping result.
                String substring = response.substring(start + flag.length());
                // Here the escape text is matched without its trailing ";", so "&#x28" is removed
                // and "&#x29" becomes "/", leaving any ";" in the text.
                if (substring.contains("&#x28")) {
                    substring = substring.replace("&#x28", "");
                }
                if (substring.contains("&#x29")) {
                    substring = substring.replace("&#x29", "/");
                }
                if (substring.contains("press CTRL_C to break")) {
                    substring = substring.replace("press CTRL_C to break", "");
                }
                tracerouteContent.setText(substring);
                logger.log("info", ApToolActivity.class.getName(), "traceroute success");
            } else {
                presenter.disconnect();
            }
        } else {
            EasyToast.getInstence().showShort(this, R.string.wlan_aptools_traceroute);
            logger.log("error", ApToolActivity.class.getName(), "traceroute error");
        }

        loadingDialog.dismiss();
    }

    @Override
    public void dealFlashResult(String response) {
        // The dialog is dismissed first, so every branch below leaves it closed.
        loadingDialog.dismiss();
        if (!StringUtils.isEmpty(response)) {
            if (response.equals(ERRZERO)) {
                EasyToast.getInstence().showShort(this, R.string.wlan_aptools_flash);
                // Message 1 greys the button and sets isFlash at once. Message 2, 30000 ms later,
                // turns it blue and clears isFlash, and onDestroy drops it if the screen closes
                // sooner.
                Message msg = new Message();
                msg.obj = 1;
                handler.sendMessageDelayed(msg, 0);

                Message msgs = new Message();
                msgs.obj = 2;
                handler.sendMessageDelayed(msgs, 30000);
                logger.log("info", ApToolActivity.class.getName(), "device flash success");
            } else if (response.equals(ERRTENSIX)) {
                // Reuses the restart/reset tip dialog to report the timeout. Changing tipFlag to 3
                // means a later confirm no longer starts a restart or reset.
                tipDialog.show();
                tipFlag = 3;
                tipDialog.setShowMessage(R.string.wlan_login_out);
                logger.log("error", ApToolActivity.class.getName(), 
                    "device flash error, login timeout");
            } else {
                EasyToast.getInstence().showShort(this, R.string.wlan_login_refuse);
                logger.log("error", ApToolActivity.class.getName(), 
                    "device flash error, access is denied");
            }
        } else {
            // A null or empty response is reported as a timeout.
            EasyToast.getInstence().showShort(this, R.string.wlan_error_timeout_message);
            logger.log("error", ApToolActivity.class.getName(), "flash error");
        }
    }

    @Override
    public void dealRestartResult(String response) {
        // Any non-empty response other than ERRTENSIX counts as done: the login is ended and the
        // screen moves to the device manager, with turnActivity closing the loading dialog.
        // ERRTENSIX only closes the dialog and logs, and shows no toast or tip.
        if (!StringUtils.isEmpty(response)) {
            if (response.equals(ERRTENSIX)) {
                loadingDialog.dismiss();
                logger.log("error", ApToolActivity.class.getName(), 
                    "restart error, login timeout");
            } else {
                stopService();
                turnActivity();
            }
            logger.log("info", ApToolActivity.class.getName(), "restart success");
        } else {
            loadingDialog.dismiss();
            EasyToast.getInstence().showShort(this, R.string.wlan_error_timeout_message);
            logger.log("error", ApToolActivity.class.getName(), 
                "restart error, connection timed out");
        }
    }

    /**
     * 停止服务.
     * 
     */
    private void stopService() {
        // CHECKSTYLE:OFF
        SharedPreferencesUtil sharedPreferencesUtil1 =
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file");
        // CHECKSTYLE:ON
        String login = sharedPreferencesUtil1.getString("logindevice", "");
        // Runs only while the stored flag reads "login". Clearing the flag afterwards means a
        // second call does nothing.
        if ("login".equals(login)) {
            presenter.quitLogin();
            // This calls the framework's stopService(Intent) overload, not this no-argument
            // method.
            stopService(new Intent(this, HandShakeService.class));
            // CHECKSTYLE:OFF
            SharedPreferencesUtil sharedPreferencesUtil =
                SharedPreferencesUtil.getInstance(this, "sharedpreference_file");
            // CHECKSTYLE:ON
            sharedPreferencesUtil.putString("logindevice", "");
        }
    }

    /**
     * 重启设备.
     */
    public void setConfireRestart() {
        // Same request path as confirming the restart tip in doTipConfirm, but without the
        // confirmation step.
        loadingDialog.show();
        presenter.deviceRestart();
    }

    /**
     * 恢复出厂值.
     */
    public void setConfireRestore() {
        // Same request path as confirming the reset tip in doTipConfirm, but without the
        // confirmation step.
        loadingDialog.show();
        presenter.restoreSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWifiAutoConnectManager.unRegister();
        if (handler != null) {
            // Drops the pending delayed flash-reset message so it cannot change buttons on a
            // destroyed screen.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public DeviceRestorebean restoreSetting() {
        DeviceRestorebean deviceRestorebean = new DeviceRestorebean();
        SecureRandom secureRandom = new SecureRandom();
        // The message id is a random number from 0 to 99, like the other request beans.
        int randValue = secureRandom.nextInt(100);
        deviceRestorebean.setMessageIdRanNum(randValue);
        return deviceRestorebean;
    }

    @Override
    public void dealResotreSettingResult(String response) {
        // Same outcome rules as dealRestartResult. ERRTENSIX only closes the dialog, other
        // non-empty replies end the login and move on, and empty ones show a timeout toast.
        if (!StringUtils.isEmpty(response)) {
            if (response.equals(ERRTENSIX)) {
                loadingDialog.dismiss();
                logger.log("error", ApToolActivity.class.getName(), "login timeout");
            } else {
                stopService();
                turnActivity();
            }
        } else {
            loadingDialog.dismiss();
            EasyToast.getInstence().showShort(this, R.string.wlan_error_timeout_message);
            logger.log("error", ApToolActivity.class.getName(), 
                "resotre error, connection timed out");
        }
    }

    /**
     * 跳转至设备管理.
     * 
     */
    private void turnActivity() {
        // The dialog is closed before finish() so it is not left showing on a finishing activity.
        // finish() takes this screen off the back stack, so pressing back from the device manager
        // does not return here.
        loadingDialog.dismiss();
        Intent intent = new Intent(ApToolActivity.this, DeviceManagerActivity.class);
        intent.putExtra("groupid",groupId);
        startActivity(intent);
        finish();
    }

    @Override
    public void doTipCancel() {

    }

    @Override
    public void doTipConfirm() {
        // Any value other than 1 or 2 does nothing, including the 3 set for the login-timeout tip.
        switch (tipFlag) {
            case 1:
                loadingDialog.show();
                presenter.deviceRestart();
                break;
            case 2:
                loadingDialog.show();
                presenter.restoreSetting();
                break;
            default:
                break;
        }
    }
}
