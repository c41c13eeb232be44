/*
 * Screen for running tools on one access point: flash its light, restart it, restore factory
 * settings, ping, traceroute, and open an SSH command window. Each click shows loadingDialog and
 * calls ApToolPresenter. The presenter builds its request from the getXxxBean methods and reports
 * back through the matching dealXxxResult method, which dismisses the dialog. Restart and restore
 * are confirmed first through tipDialog, with tipFlag recording which action is pending. A
 * successful restart or restore ends the device login and returns to DeviceManagerActivity. The
 * presenter and dialogs are created in onCreate, so they exist before any click can arrive.
 */
package com.huawei.operation.module.deviceservice;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.tool.sshcommand.activity.SSHCommand;
import com.huawei.operation.module.devicebean.DeviceFlashBean;
import com.huawei.operation.module.devicebean.DeviceRestartBean;
import com.huawei.operation.module.devicebean.DeviceRestorebean;
import com.huawei.operation.module.devicebean.DeviceTracerouteBean;
import com.huawei.operation.module.devicebean.PingBean;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnectManager;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.security.SecureRandom;

@SuppressLint("ResourceAsColor")
public class ApToolActivity extends BaseActivity
    implements View.OnClickListener, IApToolView, TipDialog.OnTipDialogInterface {

    /**
     * Result strings from the presenter. ERRZERO counts as success only in dealFlashResult.
     * ERRTENSIX is handled as a login timeout by the flash, restart and restore handlers.
     */
    private static final String ERRZERO = "ErrorMsg=0";
    private static final String ERRTENSIX = "ErrorMsg=1016";

    /**
     * Read from the "sessionvalue" extra and passed to the presenter; it is null if the launching
     * intent lacks that extra.
     */
    private String token;

    private static OperationLogger logger =  OperationLogger.getInstence();
    private TextView back;

    private WifiManager wifiManager;

    /**
     * 闪灯按钮 重启按钮 恢复按钮 ping按钮
     */
    private Button btnFlashLight, btnRestart, btnRestoreSettings, btnIpstart,
        btnTraceroutestart;
    private EditText pingTv, tracerouteTv;
    private TextView pingContent, tracerouteContent;

    /**
     * Shown before each presenter request and dismissed by the matching result handler, or by
     * turnActivity.
     */
    private IntentRequestLoadDialog loadingDialog = null;

    /**
     * 是否闪灯的标志
     */
    private boolean isFlash = false;

    /**
     * 除了闪灯，弹框其他的标志
     */
    private int tipFlag;

    /**
     * One dialog is shared by three prompts. tipFlag 1 means restart, 2 means restore and 3 means
     * login timeout, and doTipConfirm reads the flag to choose what to do.
     */
    private TipDialog tipDialog;

    /**
     * 标题
     */
    private TextView title;

    /**
     * Sent back as the "groupid" extra when turnActivity opens the device manager. It is "" if the
     * preference was never stored.
     */
    private  String groupId;

    /**
     * 自动连接Wifi
     */
    private WifiAutoConnectManager mWifiAutoConnectManager;

    private Button openCommand;

    private ApToolPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_tool);

        token = getIntent().getStringExtra("sessionvalue");

        // The application context is used for the system service, so the manager is not tied to
        // this activity instance.
        wifiManager = (WifiManager)getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
        findView();


        // Gets wifiHandler, and any message delivered to that handler ends this screen through
        // turnActivity.
        mWifiAutoConnectManager = new WifiAutoConnectManager(wifiManager,
            wifiHandler, this);
        isFlash = false;
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil
            .getInstance(ApToolActivity.this, "sharedpreference_file");
        groupId = sharedPreferencesUtil
            .getString("device_group_id", "");

        tipDialog = new TipDialog(ApToolActivity.this, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setTipInterface(this);

        loadingDialog = new IntentRequestLoadDialog(ApToolActivity.this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);

        // Created last, after the token and dialogs are ready. Every click handler calls into it.
        presenter = new ApToolPresenter(this, token);
    }

    /**
    * 寻找控件
    */
    private void findView() {
        btnFlashLight =  (Button)findViewById(R.id.bt_flash_light);
        btnRestart =  (Button)findViewById(R.id.bt_restart);
        btnIpstart = (Button)findViewById(R.id.bt_ipstart);
        btnTraceroutestart = (Button)findViewById(R.id.bt_traceroutestart);
        btnRestoreSettings = (Button)findViewById(R.id.bt_restorefactorysetting);
        pingTv = (EditText)findViewById(R.id.ping_ip);
        tracerouteTv = (EditText)findViewById(R.id.ping_traceroute);
        pingContent = (TextView)findViewById(R.id.ping_content);
        tracerouteContent = (TextView)findViewById(R.id.traceroute_content);
        back = (TextView)this.findViewById(R.id.title_bar_back);
        title = (TextView)this.findViewById(R.id.titlebar_txt_title);
        // The title is set here because findView runs once, from onCreate.
        title.setText(R.string.wlan_tools_btn);
        back.setOnClickListener(this);

        btnFlashLight.setOnClickListener(this);
        btnRestart.setOnClickListener(this);
        btnRestoreSettings.setOnClickListener(this);

        btnIpstart.setOnClickListener(this);
        btnTraceroutestart.setOnClickListener(this);

        //输入框添加变化监听器
        pingTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field makes the ping button unclickable and gray, and any text makes it
                // clickable and blue. Until the first edit, the button keeps the state set in the
                // layout.
                if (s.length() == 0) {
                    btnIpstart.setClickable(false);
                    btnIpstart.setBackgroundResource(R.drawable.button_style_ping);
                    btnIpstart.setTextColor(getResources
                        ().getColor(R.color.word_gray));
                }
                if (s.length() > 0) {
                    btnIpstart.setClickable(true);
                    btnIpstart.setBackgroundResource(R.drawable.button_style_diagnose);
                    btnIpstart.setTextColor(getResources
                        ().getColor(R.color.word_blue));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tracerouteTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same enable and disable rule as the ping field, applied to the traceroute
                // button.
                if (s.length() == 0) {
                    btnTraceroutestart.setClickable(false);
                    btnTraceroutestart.setBackgroundResource(R.drawable.button_style_ping);
                    btnTraceroutestart.setTextColor(getResources
                        ().getColor(R.color.word_gray));
                }
                if (s.length() > 0) {
                    btnTraceroutestart.setClickable(true);
                    btnTraceroutestart.setBackgroundResource(R.drawable.button_style_diagnose);
                    btnTraceroutestart.setTextColor(getResources
                        ().getColor(R.color.word_blue));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        openCommand = (Button)this.findViewById(R.id.bt_open_command_window);
        openCommand.setOnClickListener(this);
    }


    /**
     * 监听事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id. Restart and restore only open the confirmation prompt, while
        // flash, ping and traceroute send their request at once.
        int id = v.getId();
        if (id == R.id.title_bar_back) {
            finish();
        } else if (id == R.id.bt_flash_light) {
            // Clicks are ignored while isFlash is true, which covers the 30-second window after a
            // successful flash.
            if (!isFlash) {
                loadingDialog.show();
                presenter.deviceFlash();
            }
        } else if (id == R.id.bt_restart) {
            // tipFlag is set before the user can confirm, so doTipConfirm runs the action that
            // matches the message shown.
            tipDialog.show();
            tipFlag = 1;
            tipDialog.setShowMessage(R.string.wlan_aptools_restart_title);
        } else if (id == R.id.bt_restorefactorysetting) {
            tipDialog.show();
            tipFlag = 2;
            tipDialog.setShowMessage(R.string.wlan_aptools_restorefactorysetting_title);
        } else if (id == R.id.bt_ipstart) {
            // Ping runs only when checkPingAddress accepts the input, so invalid text never
            // reaches the presenter.
            if (checkPingAddress()) {
                loadingDialog.show();
                presenter.devicePing();

            }
        } else if (id == R.id.bt_traceroutestart) {
            if (checkTraceroute()) {
                loadingDialog.show();
                presenter.deviceTraceroute();
            }
        } else if (id == R.id.bt_open_command_window) {
            // The SSH screen gets the same "name" and "password" extras this activity was started
            // with. Either may be null.
            Intent intent = new Intent(ApToolActivity.this, SSHCommand.class);
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("password", getIntent().getStringExtra("password"));
            startActivity(intent);
        }
    }

    /**
     * 检验ping的ip合法性
     *
     * @return flag
     */
    private boolean checkPingAddress() {
        boolean flag = true;
        // Validation uses the trimmed text, while getPingBean reads the field as it was typed.
        String pingAddress = pingTv.getText().toString().trim();
        if (StringUtils.isEmpty(pingAddress) || !StringUtils.checkIp(pingAddress)) {
            flag = false;
            EasyToast.getInstence().showShort(this,
                R.string.wlan_input_format_error);
        }
        return flag;
    }

    /**
     * 检验Traceroute的域名或ip合法性
     *
     * @return flag
     */
    private boolean checkTraceroute() {
        boolean flag = true;
        String traceroute = tracerouteTv.getText().toString().trim();
        // Accepts the input if it passes either the domain check or the IP check. Empty input, or
        // input that fails both, shows a toast and returns false.
        if (StringUtils.isEmpty(traceroute) || !(StringUtils.checkDomain(traceroute) || StringUtils.checkIp(traceroute))) {
            flag = false;
            EasyToast.getInstence().showShort(this,
                R.string.wlan_input_traceroute_error);
        }
        return flag;
    }


    @Override
    public ApToolActivity getCurrentActivity() {
        return this;
    }

    @Override
    public PingBean getPingBean() {
        // messageIdRanNum is a fresh value from 0 to 99 on each call, so two requests may share an
        // id.
        PingBean pingBean = new PingBean();
        SecureRandom randomStr = new SecureRandom();
        int messageIdRanNum = randomStr.nextInt(100);
        pingBean.setMessageIdRanNum(messageIdRanNum);
        pingBean.setAddress(pingTv.getText().toString());
        return pingBean;
    }

    @Override
    public DeviceRestartBean getDeviceRestartBean() {
        DeviceRestartBean deviceRestartBean = new DeviceRestartBean();
        SecureRandom randomStr = new SecureRandom();
        int messageIdRanNum = randomStr.nextInt(100);
        deviceRestartBean.setMessageIdRanNum(messageIdRanNum);
        return deviceRestartBean;
    }

    @Override
    public DeviceTracerouteBean getDeviceTracerouteBean() {
        DeviceTracerouteBean deviceTracerouteBean = new DeviceTracerouteBean();
        SecureRandom randomStr = new SecureRandom();
        int messageIdRanNum = randomStr.nextInt(100);
        deviceTracerouteBean.setMessageIdRanNum(messageIdRanNum);
        deviceTracerouteBean.setAddress(tracerouteTv.getText().toString());
        return deviceTracerouteBean;
    }

    @Override
    public DeviceFlashBean getDeviceFlashBean() {
        DeviceFlashBean deviceFlashBean = new DeviceFlashBean();
        // The 30 sent to the device is separate from the 30000 ms re-enable delay in
        // dealFlashResult; changing one does not change the other.
        deviceFlashBean.setTime(30);
        deviceFlashBean.setType("ap");
        return deviceFlashBean;
    }

    @Override
    public void dealPingResult(String result) {
        String replyEndTag = ("</rpc-reply>");
        if (null != result) {
            if (result.contains(replyEndTag)) {
                int i = result.indexOf(replyEndTag);
                // Skips the tag "</rpc-reply>"; the text that follows is the command output.
                result = result.substring(i + replyEndTag.length());
                if (result.contains("&#x28;s&#x29;")) {
                    result = result.replace("&#x28;s&#x29;", "");
                }
                if (result.contains("&#x2F;")) {
                    result = result.replace("&#x2F;", "/");
                }
                if (result.contains("press CTRL_C to break")) {
                    result = result.replace("press CTRL_C to break", "");
                }
                pingContent.setText(result);
                logger.log("info",ApToolActivity.class.getName(),"ping success");
            } else {
                // A reply without the end tag ends the presenter's session instead of showing
                // partial output.
                presenter.disconnect();
            }
        } else {
            EasyToast.getInstence().showShort(this,
                R.string.wlan_error_ping_message);
            logger.log("error",ApToolActivity.class.getName(),"ping error");
        }
        // Reached on all three paths, so the loading dialog never stays open after a ping reply.
        loadingDialog.dismiss();
    }

    @Override
    public void dealTracerouteResult(String result) {
        // Follows the same three-way handling as dealPingResult, but writes into tracerouteContent
        // and uses its own error toast.
        String replyEndTag = ("</rpc-reply>");
        if (null != result) {
            if (result.contains(replyEndTag)) {
                int i = result.indexOf(replyEndTag);
                // Same skip past the tag as in dealPingResult.
                result = result.substring(i + replyEndTag.length());

                if (result.contains("&#x28")) {
                    result = result.replace("&#x28", "");
                }
                if (result.contains("&#x29")) {
                    result = result.replace("&#x29", "/");
                }
                if (result.contains("press CTRL_C to break")) {
                    result = result.replace("press CTRL_C to break", "");
                }
                tracerouteContent.setText(result);
                logger.log("info",ApToolActivity.class.getName(),"traceroute success");
            } else {
                presenter.disconnect();
            }
        } else {
            EasyToast.getInstence().showShort(this,
                R.string.wlan_aptools_traceroute);
            logger.log("error",ApToolActivity.class.getName(),"traceroute error");
        }
        // Dismissed on every path, as in dealPingResult.
        loadingDialog.dismiss();
    }

    @Override
    public void dealFlashResult(String result) {
        // Dismissed before the result is examined, so every outcome below runs with the loading
        // dialog closed.
        loadingDialog.dismiss();
        if (!StringUtils.isEmpty(result)) {
            switch (result) {
            case ERRZERO:
                EasyToast.getInstence().showShort(this,
                    R.string.wlan_aptools_flash);
                // Success posts two messages. Value 1 disables the button at once, and value 2
                // re-enables it 30000 ms later. A success at t=0 therefore blocks further flash
                // clicks until t=30 s.
                Message message = new Message();
                message.obj = 1;
                handler.sendMessageDelayed(message, 0);
                Message msg = new Message();
                msg.obj = 2;
                handler.sendMessageDelayed(msg, 30000L);
                logger.log("info",ApToolActivity.class.getName(),"device flash success");
                break;
            case ERRTENSIX:
                // Flag 3 has no case in doTipConfirm, so confirming this prompt starts no request.
                tipDialog.show();
                tipFlag = 3;
                tipDialog.setShowMessage(R.string.wlan_login_out);
                logger.log("error",ApToolActivity.class.getName(),"device flash error, login timeout");
                break;
            default:
                // Any other non-empty reply is reported as access denied.
                EasyToast.getInstence().showShort(this,
                    R.string.wlan_login_refuse);
                logger.log("error",ApToolActivity.class.getName(),"device flash error, access is denied");
                break;
            }
        } else {
            // A null or empty reply is treated as a timeout.
            EasyToast.getInstence().showShort(this,
                R.string.wlan_error_timeout_message);
            logger.log("error",ApToolActivity.class.getName(),"flash error");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int flag = (Integer)msg.obj;
            switch (flag) {
            case 1:
                isFlash = true;
                btnFlashLight
                    .setBackgroundResource(R.drawable.button_style_ping);
                btnFlashLight.setTextColor(getResources
                    ().getColor(R.color.word_gray));
                break;

            case 2:
                btnFlashLight
                    .setBackgroundResource(R.drawable.button_style_diagnose);
                btnFlashLight.setTextColor(getResources().getColor(R.color.word_blue));
                isFlash = false;
                break;

            default:
                break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler wifiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            turnActivity();
        }
    };

    @Override
    public void dealRestartResult(String result) {
        // ERRTENSIX only closes the loading dialog. Any other non-empty reply ends the login and
        // leaves through turnActivity, which also closes the dialog.
        if (!StringUtils.isEmpty(result)) {
            if (result.equals(ERRTENSIX)) {
                loadingDialog.dismiss();
                logger.log("error", ApToolActivity.class.getName(), "restart error, login timeout");
            } else {
                stopService();
                turnActivity();
            }
            logger.log("info",ApToolActivity.class.getName(),"restart success");
        } else {
            loadingDialog.dismiss();
            EasyToast.getInstence().showShort(this,
                R.string.wlan_error_timeout_message);
            logger.log("error",ApToolActivity.class.getName(),"restart error, connection timed out");
        }
    }

    private void stopService() {
        // Acts only when the "logindevice" preference is "login". It quits the login, stops
        // HandShakeService and clears the flag, so a second call does nothing.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil
            .getInstance(ApToolActivity.this, "sharedpreference_file");
        String loginFlag = sharedPreferencesUtil
            .getString("logindevice", "");
        if ("login".equals(loginFlag)) {
            presenter.quitLogin();
            stopService(new Intent(ApToolActivity.this,
                HandShakeService.class));
            sharedPreferencesUtil.putString("logindevice", "");
        }
    }

    @Override
    public void doTipCancel() {

    }

    @Override
    public void doTipConfirm() {
        // Only flags 1 and 2 start a request. Flag 3 and the initial 0 fall through with no
        // action.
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

    /**
     * Starts a restart without the confirmation prompt and without touching tipFlag.
     */
    public void setConfireRestart() {
        loadingDialog.show();
        presenter.deviceRestart();
    }

    /**
     * Starts a restore without the confirmation prompt, in the same way as setConfireRestart.
     */
    public void setConfireRestore() {
        loadingDialog.show();
        presenter.restoreSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the auto-connect manager created in onCreate.
        mWifiAutoConnectManager.unRegister();

        if (handler != null) {
            // Drops any pending flash message, including the delayed re-enable, so nothing touches
            // the views after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public DeviceRestorebean restoreSetting() {
        DeviceRestorebean restorebean = new DeviceRestorebean();
        SecureRandom randomStr = new SecureRandom();
        int messageIdRanNum = randomStr.nextInt(100);
        // The id is random from 0 to 99, as in the other request beans.
        restorebean.setMessageIdRanNum(messageIdRanNum);
        return restorebean;
    }

    @Override
    public void dealResotreSettingResult(String restoreSettingData) {
        // Handles the reply like dealRestartResult: a timeout closes the dialog, and any other
        // non-empty reply ends the login and leaves the screen.
        if (!StringUtils.isEmpty(restoreSettingData)) {
            if (restoreSettingData.equals(ERRTENSIX)) {
                loadingDialog.dismiss();
                logger.log("error", ApToolActivity.class.getName(), "login timeout");
            } else {
                stopService();
                turnActivity();
            }
        } else {
            loadingDialog.dismiss();
            EasyToast.getInstence().showShort(this,
                R.string.wlan_error_timeout_message);
            logger.log("error",ApToolActivity.class.getName(),"resotre error, connection timed out");
        }
    }

    private void turnActivity() {
        // finish() follows startActivity, so pressing Back from the device manager does not return
        // to this screen.
        loadingDialog.dismiss();
        Intent intent = new Intent(ApToolActivity.this, DeviceManagerActivity.class);
        intent.putExtra("groupid", groupId);
        startActivity(intent);
        finish();
    }
}
