/*
 * Logs in to a network device and reports the result through a callback that the caller supplies.
 * deviceLogin reads stored credentials and asks DeviceLoginPresenter to log in.
 * dealDeviceLoginResult then retries, falls back to an SFTP shell login through ShellExecuter on a
 * worker thread, or loads a device page in the caller's WebView and reads a token from its HTML
 * through a JavaScript bridge. With a token it starts HandShakeService, may flash the device and
 * fetch its ESN, and ends in doLoginSuccess. Dialog changes from other threads go through
 * loadingHandler as Integer flags in Message.obj, and setConfigInterface must be called before any
 * login can finish.
 */
package com.huawei.operation.util.loginutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.huawei.operation.R;
import com.huawei.operation.model.device.DeviceLogin;
import com.huawei.operation.module.devicebean.DeviceEsnBean;
import com.huawei.operation.module.devicebean.DeviceFlashBean;
import com.huawei.operation.module.devicebean.DeviceGetRuMacBean;
import com.huawei.operation.module.devicebean.DeviceLoginBean;
import com.huawei.operation.module.devicebean.DeviceModifyPasswordBean;
import com.huawei.operation.module.deviceservice.DeviceLoginPresenter;
import com.huawei.operation.module.deviceservice.DeviceUtil;
import com.huawei.operation.module.deviceservice.HandShakeService;
import com.huawei.operation.module.deviceservice.IDeviceLoginView;
import com.huawei.operation.module.deviceservice.LoginEditPasswordDialog;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.module.opening.ui.dialog.IgnoreCertificatesDialog;
import com.huawei.operation.module.opening.ui.dialog.PassWordErrorDialog;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.util.commonutil.DialogUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.ProperUtil;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientDeviceStack;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;
import com.jcraft.jsch.ChannelSftp;

import java.security.SecureRandom;

/**
 * 设备登录业务类
 * 
 */
public class LoginDeviceUtil implements IDeviceLoginView, LoginEditPasswordDialog.OnEditPassWordInterface,
    TipDialog.OnTipDialogInterface, PassWordErrorDialog.OnErrorPwdInterface,
    IgnoreCertificatesDialog.OnIgnoreDialogInterface {

    
    /**
     * Shared logger instance; every log call below passes a level string, a tag and a message.
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    /**
     * Used to build dialogs, read properties and preferences, and start or stop HandShakeService;
     * doEditPasswordCancel casts it to BaseActivity, so it must be an activity of that type.
     */
    private Context mContext;
    
    /**
     * Created fresh by each sftpLogin and kept so that fitLoginSuccess and the SSH branch of
     * deviceFlash can run more commands on the same session.
     */
    private ShellExecuter shellExecuter;
    
    /**
     * Created lazily by loadingHandler on its first message, so it may be null before then.
     */
    private IntentRequestLoadDialog loadingDialog;
    
    // 是否修改密码
    private boolean isModify;
    
    // 判断是否登录云端成功
    private boolean isLoginCloud;
    
    // 是否使用默认密码
    private boolean useDefaultPassWord;
    
    // 默认密码
    private String deviceDefaultPassWord;
    
    // 第一次登录设备
    private boolean isFirst;
    
    // 从设备界面获取的token信息
    private String token;
    
    /**
     * Read from the "username" property by login, or replaced by what the user types in the
     * credential dialog; used by both the HTTP and the SFTP login.
     */
    private String deviceUserName;
    
    /**
     * Starts as the "default" property, falls back to "online", and becomes the new password
     * during a forced password change.
     */
    private String devicePassWord;
    
    // 编辑设备用户名和密码的对话框
    private LoginEditPasswordDialog editPasswordDialog;
    
    // 错误信息提示对话框
    private TipDialog tipDialog;
    
    // 登录错误的对话框
    private PassWordErrorDialog loginErrorDialog;
    
    /**
     * Non-null only after a token-based login; the fallback branch of dealDeviceLoginResult stops
     * this service before trying SFTP.
     */
    private Intent startServiceIntent;
    
    /**
     * Supplied by each deviceLogin call and set to null by destoryWebView, so getToken needs a new
     * deviceLogin after the WebView is destroyed.
     */
    private WebView webView;
    
    // 闪灯时间
    private int flashTimes;
    
    // 是否闪灯
    private boolean isFlash;
    
    // 回调
    private onLoginDeviceInterface mLoginInterFace;
    
    // 是否需要esn
    private boolean isNeedEsn;
    
    // 当前设备类型
    private String apType;
    
    // RU设备的MAC
    private String ruMac;
    
    // 选择设备的信息
    private String selectApType;
    
    // 选择AD设备的SSID
    private String selectSSID;
    
    // 当前设备的工作模式
    private String apMode;
    
    /**
     * Given this object as its view in the constructor; results of its requests come back through
     * the deal*Result methods below.
     */
    private DeviceLoginPresenter presenter;
    
    // 是否不存在用户名
    private boolean noUserName;
    
    // SSL错误处理
    private SslErrorHandler sslHandler;
    
    /**
     * Bound to the thread that builds this object, so each message runs there; worker threads and
     * the JavaScript bridge send flags here to change dialogs. Message.obj must be an Integer or
     * the cast below throws. Flag 1 shows the loading box, 2 and 4 open the credential dialog, 3
     * and 7 hide dialogs, 5 shows the password error dialog, 8 shows the SSH toast, and any other
     * value does nothing.
     */
    @SuppressLint("HandlerLeak") private Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int flag = (Integer) msg.obj;
            if (loadingDialog == null) {
                // The loading dialog is built here on first use rather than in initData, so any
                // flag can arrive first.
                loadingDialog = new IntentRequestLoadDialog(mContext, R.style.dialog);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            switch (flag) {
                // 显示加载框
                case 1:
                    loadingDialog.show();
                    loadingDialog.setShowMessage(GetRes.getString(R.string.wlan_login_device));
                    break;
                // 输入用户名密码
                case 2:
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    editPasswordDialog.show();
                    editPasswordDialog.setUserName(deviceUserName);
                    break;
                // 取消登录
                case 3:
                    loginErrorDialog.dismiss();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                // 确定登录
                case 4:
                    if (loginErrorDialog.isShowing()) {
                        loginErrorDialog.dismiss();
                    }
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Flag 4 reopens the credential dialog with its login button set grey through
                    // setLoginGray.
                    editPasswordDialog.show();
                    editPasswordDialog.setUserName(deviceUserName);
                    editPasswordDialog.setLoginGray();
                    break;
                // 显示密码错误的提示框
                case 5:
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loginErrorDialog.show();
                    break;
                // 隐藏加载框
                case 7:
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                // ssh修改提示
                case 8:
                    Toast.makeText(mContext, R.string.wlan_ssh_login_modify,
                        Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * 构造函数
     * 
     * @param contxt context
     */
    public LoginDeviceUtil(Context contxt) {
        mContext = contxt;
        // Dialogs are built before the presenter exists, so any callback the presenter triggers
        // already has them.
        initData();
        presenter = new DeviceLoginPresenter(mContext, this);
    }
    
    /**
     * 设备登录
     * @param type type
     * @param ssid ssid
     * @param login  login
     */
    public void deviceLogin(String type, String ssid, DeviceLogin login) {
        // Only these per-login settings are replaced on each call; isModify, isLoginCloud,
        // useDefaultPassWord and noUserName are reset only by the constructor, so a second login
        // on the same object starts from whatever state the first one left.
        selectApType = type;
        selectSSID = ssid;
        webView = login.getWebView();
        isFlash = login.isFlash();
        flashTimes = login.getFlashTime();
        isNeedEsn = login.isNeedEsn();
        login();
    }
    
    private void login() {
        // The loading box is shown through the handler first, so it also appears when the method
        // returns early to ask for credentials.
        Message message = new Message();
        message.obj = 1;
        loadingHandler.sendMessage(message);
        
        deviceUserName = ProperUtil.getProperties(mContext, "username");
        devicePassWord = ProperUtil.getProperties(mContext, "default");
        if (StringUtils.isEmpty(deviceUserName)) {
            noUserName = true;
        }
        // With no "default" password, the "online" one is used and useDefaultPassWord turns off,
        // so a later password rejection shows the error dialog instead of retrying.
        if (StringUtils.isEmpty(devicePassWord)) {
            useDefaultPassWord = false;
            devicePassWord = ProperUtil.getProperties(mContext, "online");
        }
        // A missing user name or a missing password in both properties stops the login and opens
        // the credential dialog; doEditPasswordConfirm resumes from there.
        if (noUserName || StringUtils.isEmpty(devicePassWord)) {
            Message msg = new Message();
            msg.obj = 2;
            loadingHandler.sendMessage(msg);
            return;
        }
        presenter.deviceLogin();
    }
    
    private void initData() {
        editPasswordDialog = new LoginEditPasswordDialog(mContext, R.style.dialog);
        editPasswordDialog.setConfigInterface(this);
        editPasswordDialog.setCanceledOnTouchOutside(false);
        
        loginErrorDialog = new PassWordErrorDialog(mContext, R.style.dialog);
        loginErrorDialog.setCanceledOnTouchOutside(false);
        loginErrorDialog.setErrorPwdInterface(this);
        
        // 温馨提示的对话框
        tipDialog = new TipDialog(mContext, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setTipInterface(this);
        
        isModify = false;
        isLoginCloud = true;
        useDefaultPassWord = true;
        isFirst = true;
        noUserName = false;
    }
    
    /** 
     * {@inheritDoc} 
     */
    @Override
    public DeviceFlashBean getDeviceFlashBean() {
        DeviceFlashBean flash = new DeviceFlashBean();
        flash.setType("ap");
        flash.setTime(flashTimes);
        return flash;
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public void dealDeviceFlashResult(String result) {}

    /** 
     * {@inheritDoc} 
     */
    @Override
    public DeviceLoginBean getDeviceLoginBean() {
        // Builds the login request data from the current credentials; the message id is a
        // SecureRandom value from 0 to 99.
        DeviceLoginBean bean = new DeviceLoginBean();
        bean.setUserName(deviceUserName);
        bean.setPassword(devicePassWord);
        bean.setLanguageType("0");
        SecureRandom random = new SecureRandom();
        int randValue = random.nextInt(100);
        bean.setMessageIdRanNum(randValue);
        return bean;
    }

    /**
     * @param result 登录返回 
     */
    @Override
    public void dealDeviceLoginResult(String result) {
    	Log.e("zyq","dealDeviceLoginResult === " + result );
        LOGGER.log("info", "-fxf-log-", "fxf---login-result=" + result);
        // Branches are tested in order on substrings. "1008" is checked before "10" because it
        // also contains "10", and "0" or "6" count as success only as whole results. Example:
        // "1010" and "10" both take the "10" branch, while "0" reaches the success branch. A null
        // result only hides the loading box and shows an error toast.
        if (result != null) {
            if (result.contains("Exception")) {
                // The first "Exception" retries the same HTTP login once with isLoginCloud
                // cleared; a second one resets the flag and falls back to SFTP.
                if (isLoginCloud) {
                    isLoginCloud = false;
                    presenter.deviceLogin();
                } else {
                    isLoginCloud = true;
                    // The SFTP login runs on a new thread so that its network work stays off the
                    // calling thread; Looper.prepare gives the thread a message loop for code that
                    // needs one, and Looper.loop keeps the thread running after sftpLogin returns.
                    new Thread() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            sftpLogin();
                            Looper.loop();
                        }
                    }.start();
                }
            } else if (result.contains("1008")) {
                // The first rejection while using the "default" password retries once with the
                // "online" one; after that the error dialog is shown, unless it is already open.
                if (useDefaultPassWord) {
                    devicePassWord = ProperUtil.getProperties(mContext, "online");
                    presenter.deviceLogin();
                    useDefaultPassWord = false;
                } else {
                    Message showErrdialogMess = new Message();                    
                    if (!loginErrorDialog.isShowing()) {
                        showErrdialogMess.obj = 5;
                        loadingHandler.sendMessage(showErrdialogMess);
                    }
                }
                
            // 密码错误
            } else if (result.contains("10")) {
                if (useDefaultPassWord) {
                    devicePassWord = ProperUtil.getProperties(mContext, "online");
                    presenter.deviceLogin();
                    useDefaultPassWord = false;
                } else {
                    Message showErrdialogMess = new Message();
                    if (!loginErrorDialog.isShowing()) {
                        showErrdialogMess.obj = 5;
                        loadingHandler.sendMessage(showErrdialogMess);
                    }
                    LOGGER.log("error", EnterInformation.class.getName(), "device login error" + result);
                }
            // 登录成功
            } else if ("0".equals(result) || "6".equals(result)) {
                getToken();
                LOGGER.log("info", EnterInformation.class.getName(), "device login success");
            // 需要修改密码
            } else if ("2".equals(result)) {
                // The device demands a new password: the current one is kept as the old password
                // for getDeviceModifyPasswordBean, and the "online" value becomes the new one. If
                // there is none, the user is asked to type it; otherwise getToken loads the
                // password page at once.
                isModify = true;
                deviceDefaultPassWord = devicePassWord;
                devicePassWord = ProperUtil.getProperties(mContext, "online");
                if (StringUtils.isEmpty(devicePassWord)) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    editPasswordDialog.show();
                    editPasswordDialog.setUserName(deviceUserName);
                    editPasswordDialog.setShowModify();
                } else {
                    getToken();
                }
            } else {
                // Any other result stops a running HandShakeService and tries the SFTP login
                // instead.
                if (startServiceIntent != null) {
                    mContext.stopService(startServiceIntent);
                }
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        sftpLogin();
                        Looper.loop();
                    }
                }.start();
            }
        } else {
            Message msg = new Message();
            msg.obj = 7;
            loadingHandler.sendMessage(msg);
            EasyToast.getInstence().showShort(mContext, R.string.wlan_login_error_message);
        }
    }
    
    private void sftpLogin() {
        // 获取shell登录的对象
        shellExecuter = new ShellExecuter(mContext, deviceUserName, devicePassWord);
        
        // 登录ssh
        ChannelSftp channelSftp = shellExecuter.login();
        // On success apMode becomes "2", which sends later flash requests over SSH in deviceFlash.
        // Flag 8 shows the SSH toast, and fitLoginSuccess finishes the login.
        if (channelSftp != null && channelSftp.isConnected()) {
            LOGGER.log("info", "-fxf-log-", "fxf---sftp login success");
            apMode = "2";
            Message showErrdialogMess = new Message();
            showErrdialogMess.obj = 8;
            loadingHandler.sendMessage(showErrdialogMess);
            fitLoginSuccess();
        } else {
            LOGGER.log("info", "-fxf-log-", "fxf---sftp login fail");
            Message showErrdialogMess = new Message();
            if (!loginErrorDialog.isShowing()) {
                showErrdialogMess.obj = 5;
                loadingHandler.sendMessage(showErrdialogMess);
            }
        }
    }
    
    /**
     * Sets apType from the type string that the shell reports, then flashes. Empty gives "ap";
     * otherwise "AP" is checked before "AD", so a string holding both gives "ap". A string with
     * both "R" and "D" but neither pair gives "ru", and any other string leaves apType unchanged.
     */
    private void initType(String type) {
        if (StringUtils.isEmpty(type)) {
            apType = "ap";
        } else {
            if (type.contains("AP")) {
                apType = "ap";
            } else if (type.contains("AD")) {
                apType = "ad";
            } else {
                if (type.contains("R") && type.contains("D")) {
                    apType = "ru";
                }
            }
        }
        deviceFlash();
    }
    
    /**
     * 获取设备密码
     * 
     * @return String
     */
    public String getDevicePassWord() {
        return devicePassWord;
    }
    
    /**
     * 获取用户名
     * 
     * @return String
     */
    public String getDeviceUserName() {
        return deviceUserName;
    }
    
    /** 
     * {@inheritDoc} 
     */
    @Override
    public void doEditPasswordCancel() {
        // 取消加载框
        DialogUtil.dismissDialog(loadingDialog, (BaseActivity) mContext);
        // 取消密码输入框
        DialogUtil.dismissDialog(editPasswordDialog, (BaseActivity) mContext);
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public void doEditPasswordConfirm(String username, String password) {
        // Typed credentials replace the stored ones and stop the default-password retry. During a
        // forced change they go straight to the password page through getToken; otherwise the HTTP
        // login starts again.
        useDefaultPassWord = false;
        deviceUserName = username;
        devicePassWord = password;
        Message message = new Message();
        message.obj = 1;
        loadingHandler.sendMessage(message);
        if (isModify) {
            getToken();
        } else {
            // 登录设备
            presenter.deviceLogin();
        }
    }
    
    /**
     * 是否需要保存用户名 {@inheritDoc}
     */
    @Override
    public void doSaveDevicePassWord(boolean isSave) {
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void getToken() {
        // isFirst is reset so that only the first showHTML call after this load acts; later page
        // loads that call showHTML again are ignored.
        isFirst = true;
        MyJavaScript js = null;
        // Without a stored "loginsession" value the method returns without loading anything, and
        // no further callback follows from it.
        String session = SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file")
            .getString("loginsession", "");
        if (!StringUtils.isEmpty(session)) {
            js = new MyJavaScript();
            WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);
            setting.setBuiltInZoomControls(true);
            
            // 同步cookie
            syncCookieToWebView(session);
            // The page's HTML reaches MyJavaScript.showHTML through the name "HTMLOUT", which the
            // script in onPageFinished uses.
            webView.addJavascriptInterface(js, "HTMLOUT");
            webView.setWebViewClient(new WebViewClient() {
                
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                    SslError error) {
                    // The handler is kept until the user answers the certificate dialog;
                    // doIgnoreConfirm proceeds and doIgnoreCancel cancels the load.
                    sslHandler = handler;
                    LOGGER.log("info", LoginDeviceUtil.class.getName(),
                        "Ask the user about the ssl certificate warning.");
                    IgnoreCertificatesDialog ignoreDialog = new IgnoreCertificatesDialog(mContext, R.style.dialog);
                    ignoreDialog.setIgnoreInterface(LoginDeviceUtil.this);
                    ignoreDialog.setCancelable(false);
                    ignoreDialog.show();
                }
                
                @Override
                public void onPageFinished(WebView view, String url) {
                    LOGGER.log("info", LoginDeviceUtil.class.getName(),
                        "Invoke showHTML after load html url.");
                    // Runs a script that sends the whole html element's innerHTML, wrapped in head
                    // tags, back to showHTML.
                    view.loadUrl("javascript:window.HTMLOUT."
                        + "showHTML('<head>'+document.getElementsByTagName('html')[0]." + "innerHTML+'</head>');");
                }
            });
            // A forced password change loads the modify page, and any other case loads the default
            // page; both use the authority from HttpClientDeviceStack.
            if (isModify) {
                webView.loadUrl("https://" + HttpClientDeviceStack.getDeviceAuthority() + "/view/main/modifyPwd.html");
            } else {
                webView.loadUrl("https://" + HttpClientDeviceStack.getDeviceAuthority() + "/view/main/default.html");
            }
        }
    }
    
    private void syncCookieToWebView(String cookies) {
        // Sets the stored session as a cookie for the device authority and syncs it, so the
        // WebView request carries it; a null value skips setCookie but still syncs.
        CookieSyncManager.createInstance(mContext);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        String url = "http://" + HttpClientDeviceStack.getDeviceAuthority();
        if (cookies != null) {
            cm.setCookie(url, cookies);
        }
        CookieSyncManager.getInstance().sync();
    }

    private class MyJavaScript {
        @JavascriptInterface
        public void showHTML(String html) {
            // The token is parsed on each call, but only the first call after getToken acts on it.
            token = praseHtml(html);
            LOGGER.log("info", LoginDeviceUtil.class.getName(), "isFirst=" + String.valueOf(isFirst)
                + "  isModify=" + String.valueOf(isModify));
            if (isFirst) {
                isFirst = false;
                if (!StringUtils.isEmpty(token)) {
                    // On the modify page the token starts the password change, which ends in
                    // dealDeviceModifyPasswordResult. Otherwise the token is saved to preferences,
                    // passed to HandShakeService, and apMode "1" selects the HTTP flash path.
                    if (isModify) {
                        presenter.deviceModify(token);
                    } else {
                        SharedPreferencesUtil
                            .getInstance(mContext, "sharedpreference_file")
                            .putString("logindevice", "login");
                        SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file")
                            .putString("logindevicetoken", token);
                        startServiceIntent = new Intent(mContext, HandShakeService.class);
                        startServiceIntent.putExtra("sessionvalue", token);
                        mContext.startService(startServiceIntent);
                        apMode = "1";
                        cloudLoginSuccess();
                    }
                } else {
                    // An empty or unparsable token hides the loading box and shows a network error
                    // tip.
                    Message msg = new Message();
                    msg.obj = 7;
                    loadingHandler.sendMessage(msg);
                    // showHTML runs on the WebView's JS bridge thread: the dialog goes to the main thread
                    loadingHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.show();
                            tipDialog.setShowMessage(R.string.wlan_message_network_error);
                        }
                    });
                }
            }
        }
    }
    
    private String praseHtml(String html) {
        String tokenValue = null;
        try {
            // Takes the text between "vartTag=" and "htmlID=" in the compacted HTML, skipping 9
            // characters after the tag's start so that the character after "=" is dropped too.
            // Example: for "...vartTag='abc';varhtmlID=...", the slice is "abc';var"; removing
            // "var" gives "abc';", and cutting the last 2 characters gives "abc".
            String compactHtml = StringUtils.replaceSpace(html);
            int oneIndex = compactHtml.indexOf("vartTag=");
            int twoIndex = compactHtml.indexOf("htmlID=");
            tokenValue = compactHtml.substring(oneIndex + 9, twoIndex).trim();
            if (StringUtils.isNotEmpty(tokenValue) && tokenValue.contains("var")) {
                tokenValue = tokenValue.replace("var", "").trim();
            }
            tokenValue = tokenValue.substring(0, tokenValue.length() - 2);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        
        return tokenValue;
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public DeviceGetRuMacBean getDeviceRuMac() {
        // Holds only a SecureRandom message id from 0 to 99; the request needs no other data.
        DeviceGetRuMacBean bean = new DeviceGetRuMacBean();
        
        SecureRandom random = new SecureRandom();
        int randValue = random.nextInt(100);
        bean.setMessageIdRanNum(randValue);
        return bean;
    }

    @Override
    public void dealDeviceGetRuMacResult(String result) {
        LOGGER.log("info", "-fxf-log-", "fxf---device-result=" + result);
        // Used on the HTTP flash path. A MAC found for selectSSID marks the device "ad" and, when
        // the user chose "ru", flashes the RU with that MAC through getDeviceRuFlashBean; without
        // a MAC the device is flashed as "ap". Either way the loading box is hidden and the login
        // finishes, with the ESN fetch first when isNeedEsn is set.
        if (!StringUtils.isEmpty(result)) {
            ruMac = DeviceUtil.dealMac(result, selectSSID);
            LOGGER.log("info", "-fxf-log-", "fxf---device-selectSSID=" + selectSSID);
            LOGGER.log("info", "-fxf-log-", "fxf---device-ruMac=" + ruMac);
            if (!StringUtils.isEmpty(ruMac)) {
                apType = "ad";
                if (!StringUtils.isEmpty(selectApType) && "ru".equals(selectApType)) {
                    presenter.deviceRuFlash(token);
                } else {
                    presenter.deviceFlash(token);
                }
            } else {
                presenter.deviceFlash(token);
                apType = "ap";
            }
        } else {
            apType = "ap";
            presenter.deviceFlash(token);
        }
        Message msg = new Message();
        msg.obj = 7;
        loadingHandler.sendMessage(msg);
        LOGGER.log("info", "-fxf-log-", "fxf---device-apType=" + apType);
        LOGGER.log("info", "-fxf-log-", "fxf--dologinsuccess--3");
        if (isNeedEsn) {
            presenter.deviceEsn(token);
        } else {
            mLoginInterFace.doLoginSuccess(apMode, token, apType, null);
        }
    }

    private void fitLoginSuccess() {
        if (isFlash) {
            // Flashing on the SSH path sets apType from the shell's type string; without flashing,
            // apType keeps its earlier value, null before any flash.
            String type = shellExecuter.getType();
            LOGGER.log("info", "-fxf-log-", "fxf---sftp-type=" + type);
            initType(type);
        }
        if (isNeedEsn) {
            // The token passed here is whatever the field already holds, because this SSH path
            // never sets it.
            String deviceEsn = shellExecuter.getEsn();
            LOGGER.log("info", "-fxf-log-", "fxf---sftp--deviceEsn=" + deviceEsn);
            // 隐藏加载框
            Message msg = new Message();
            msg.obj = 7;
            loadingHandler.sendMessage(msg);
            LOGGER.log("info", "-fxf-log-", "fxf--dologinsuccess--4");
            mLoginInterFace.doLoginSuccess(apMode, token, apType, deviceEsn);
        } else {
            Message msg = new Message();
            msg.obj = 7;
            loadingHandler.sendMessage(msg);
            LOGGER.log("info", "-fxf-log-", "fxf---sftp--no need esn");
            LOGGER.log("info", "-fxf-log-", "fxf--dologinsuccess--5");
            mLoginInterFace.doLoginSuccess(apMode, token, apType, null);
        }
    }
    
    private void cloudLoginSuccess() {
        // With flashing on, the login finishes later in dealDeviceGetRuMacResult, since
        // deviceFlash with apMode "1" only requests the RU MAC.
        if (isFlash) {
            deviceFlash();
            return;
        }
        // Without flashing, apType is not set on this path and keeps its earlier value.
        if (isNeedEsn) {
            presenter.deviceEsn(token);
        } else {
            // 隐藏加载框
            Message msg = new Message();
            msg.obj = 7;
            loadingHandler.sendMessage(msg);
            LOGGER.log("info", "-fxf-log-", "fxf--dologinsuccess--1");
            mLoginInterFace.doLoginSuccess(apMode, token, apType, null);
        }
       
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public DeviceFlashBean getDeviceRuFlashBean() {
        // Used for an RU flash; the MAC comes from dealDeviceGetRuMacResult, so that must run
        // first.
        DeviceFlashBean deviceFlash = new DeviceFlashBean();
        deviceFlash.setType("ru");
        deviceFlash.setTime(flashTimes);
        deviceFlash.setMac(ruMac);
        return deviceFlash;
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public DeviceEsnBean getDeviceEsnBean() {
        DeviceEsnBean esnBean = new DeviceEsnBean();

        // Holds only a SecureRandom message id from 0 to 99.
        SecureRandom random = new SecureRandom();
        int randValue = random.nextInt(100);
        esnBean.setMessageIdRanNum(randValue);
        return esnBean;
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public void dealDeviceEsnResult(String result) {
        LOGGER.log("info", "-fxf-log-", "fxf---center-result=" + result);
        // The ESN parsed from the device's reply is passed on as the last doLoginSuccess argument;
        // the other paths pass null there when no ESN is needed.
        String deviceEsn = DeviceUtil.initEsn(result);
        LOGGER.log("info", "-fxf-log-", "fxf---center-deviceEsn=" + deviceEsn);
        // 隐藏加载框
        Message msg = new Message();
        msg.obj = 7;
        loadingHandler.sendMessage(msg);
        LOGGER.log("info", "-fxf-log-", "fxf--dologinsuccess--2");
        mLoginInterFace.doLoginSuccess(apMode, token, apType, deviceEsn);
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public DeviceModifyPasswordBean getDeviceModifyPasswordBean() {
        DeviceModifyPasswordBean modifyPasword = new DeviceModifyPasswordBean();
        modifyPasword.setUserName(deviceUserName);
        // The old password is the one that was rejected with result "2" in dealDeviceLoginResult,
        // and the new one is the "online" property or the password the user typed.
        modifyPasword.setOldPassword(deviceDefaultPassWord);
        modifyPasword.setNewPassword(devicePassWord);
        return modifyPasword;
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public void dealDeviceModifyPasswordResult(String result) {
        // Each failure code is matched as a substring, hides the loading box and shows its toast;
        // only the exact text "ErrorMsg=0" counts as success, which then goes through the same
        // steps as a token login.
        if (result != null) {
            if (result.contains("1008")) {
                Message msg = new Message();
                msg.obj = 7;
                loadingHandler.sendMessage(msg);
                EasyToast.getInstence().showShort(mContext, R.string.wlan_error_old_password);
                LOGGER
                    .log("error", EnterInformation.class.getName(),
                        "failed to modify password, old password is wrong");
            } else if (result.contains("1022")) {
                Message msg = new Message();
                msg.obj = 7;
                loadingHandler.sendMessage(msg);
                EasyToast.getInstence().showShort(mContext, R.string.wlan_change_password_same);
                LOGGER
                    .log(
                        "error",
                        EnterInformation.class.getName(),
                        "failed to modify password, the new password is the same as the default password");
            } else if (result.contains("2001")) {
                Message msg = new Message();
                msg.obj = 7;
                loadingHandler.sendMessage(msg);
                EasyToast.getInstence().showShort(mContext, R.string.wlan_change_password_fail);
                LOGGER.log("error", EnterInformation.class.getName(), "failed to modify password");
            } else if (result.contains("2004")) {
                Message msg = new Message();
                msg.obj = 7;
                loadingHandler.sendMessage(msg);
                EasyToast.getInstence().showShort(mContext, R.string.wlan_change_password_complexity);
                LOGGER
                    .log("error", EnterInformation.class.getName(),
                        "failed to modify password, new password complexity is not met");
            } else if (result.contains("2003")) {
                Message msg = new Message();
                msg.obj = 7;
                loadingHandler.sendMessage(msg);
                EasyToast.getInstence().showShort(mContext, R.string.wlan_change_password_illegal);
                LOGGER
                    .log("error", EnterInformation.class.getName(),
                        "failed to modify password, the password contains an illegal character");
            } else if (result.contains("1016")) {
                Message msg = new Message();
                msg.obj = 7;
                loadingHandler.sendMessage(msg);
                EasyToast.getInstence().showShort(mContext, R.string.wlan_error_timeout_message);
                LOGGER.log("error", EnterInformation.class.getName(),
                    "failed to modify password, connection timed out");
            // 密码修改成功
            } else if ("ErrorMsg=0".equals(result)) {
                // isModify is cleared so that later password-dialog confirms log in again instead
                // of reloading the modify page.
                isModify = false;
                LOGGER.log("info", EnterInformation.class.getName(), "password reset complete");
                SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file").putString(
                    "logindevice", "login");
                SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file").putString(
                    "logindevicetoken", token);
                startServiceIntent = new Intent(mContext, HandShakeService.class);
                startServiceIntent.putExtra("sessionvalue", token);
                mContext.startService(startServiceIntent);
                apMode = "1";
                cloudLoginSuccess();
            } else {
                Message msg = new Message();
                msg.obj = 7;
                loadingHandler.sendMessage(msg);
                EasyToast.getInstence().showShort(mContext, R.string.wlan_change_password_fail);
            }
        } else {
            Message msg = new Message();
            msg.obj = 7;
            loadingHandler.sendMessage(msg);
            EasyToast.getInstence().showShort(mContext, R.string.wlan_change_password_fail);
        }
    }
    
    /**
     * 错误信息提示对话框取消
     */
    @Override
    public void doTipCancel() {
      
    }

    /**
     * 错误信息提示对话框确定
     */
    @Override
    public void doTipConfirm() {
        
    }
    
    /**
     * 设备闪灯
     */
    private void deviceFlash() {
        // apMode "1" means HTTP login, so the flash starts by asking for the RU MAC; apMode "2"
        // means SSH login, so the flash runs over the shell on a new thread. Any other mode does
        // nothing.
        if ("1".equals(apMode)) {
            presenter.deviceGetRuMac(token);
        } else if ("2".equals(apMode)) {
            new Thread() {
                @Override
                public void run() {
                    // An RU is flashed only when the user chose "ru" and initType detected "ad";
                    // the RU MAC is read over the shell first.
                    if (("ru".equals(selectApType)) && ("ad".equals(apType))) {
                        ruMac = shellExecuter.getRuEsnOrMac(selectSSID, false);
                        shellExecuter.ruFlash(flashTimes, ruMac, false);
                    } else {
                        shellExecuter.flash(flashTimes, false);
                    }
                }
            }.start();
        } 
    }

    /**
     * Must be set before a login can succeed, since every success path calls this callback without
     * a null check.
     */
    public void setConfigInterface(onLoginDeviceInterface logindeviceinterface) {
        mLoginInterFace = logindeviceinterface;
    }


    /**
     * <修改密码取消后的回调函数> {@inheritDoc}
     */
    @Override
    public void doModifyPasswordCancel() {
        // Flag 3 closes the password error dialog and the loading box.
        Message message = new Message();
        message.obj = 3;
        loadingHandler.sendMessage(message);
    }

    /**
     * 修改密码确定后的回调函数
     */
    @Override
    public void doModifyPasswordConfirm() {
        // Flag 4 reopens the credential dialog, and the default-password retry stays off for the
        // next attempt.
        useDefaultPassWord = false;
        Message message = new Message();
        message.obj = 4;
        loadingHandler.sendMessage(message);
    }
    
    /**  
     * 登录成功的回调
     */
    public interface onLoginDeviceInterface {
        /**
         * mode is "1" for the token login and "2" for SFTP, sessionId is the token, and esn is
         * null when no ESN was requested.
         */
        public void doLoginSuccess(String mode, String sessionId, String type, String esn);
        public void doLoginFaild();
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public void doIgnoreCancel() {
        // Requires a prior SSL error; cancelling stops the page load, so the loading box is hidden
        // here.
        sslHandler.cancel();
        Message msg = new Message();
        msg.obj = 7;
        loadingHandler.sendMessage(msg);
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public void doIgnoreConfirm() {
        // Lets the pending page load continue despite the certificate error; onPageFinished then
        // reads the token.
        sslHandler.proceed();
    }

    public void destoryWebView() {
        // Sets the field to null, so a later getToken needs a new WebView from deviceLogin.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

}
