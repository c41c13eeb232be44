/*
 * Static entry point that sets up the library and forwards each public call to a worker object.
 * The init overloads chain into each other, so the fullest one runs every setup step: context,
 * logging, optional native library, environment, mode and the two-factor flag. Login, auto-login,
 * logout and user lookup go through Login and StorageManager, with or without a group name.
 * Download calls check their arguments and then go to the Download singleton, which issues and
 * later accepts task IDs. Version checks, verification and log upload each build a fresh helper
 * per call, so no state is kept here between calls.
 */
package com.huawei.hae.mcloud.bundle.base;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.download.Download;
import com.huawei.hae.mcloud.bundle.base.download.DownloadCallback;
import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.TwoFactor;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.logupload.LogUpload;
import com.huawei.hae.mcloud.bundle.base.logupload.LogUploadCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.CheckAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.CheckPluginVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamAppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamPluginCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.W3AppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkAppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkPluginCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.DateUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.List;
import java.util.Map;

import org.meteogroup.jbrotli.libloader.BrotliLibraryLoader;

/**
 * Lark初始化类<br>
 * 用于完成程序初始化
 */
public class Lark {

    /**
     * 构造方法，静态类不能实例化
     */
    private Lark() {
    }

    /**
     * 初始化请求环境，用于登录使用，请尽早初始化
     * 
     * @param context Application环境context
     */
    public static void init(Context context) {
        // Gives the context to AppUtils and then to MLog; every init overload reaches these two
        // steps before setting anything else.
        AppUtils.setContext(context);
        MLog.init(context);

        //如果是arm环境，则加载brotli
        if(AppUtils.isArmCPU()){
            // The Brotli native library is loaded only when AppUtils reports an ARM CPU; on any
            // other CPU this step is skipped and nothing else changes.
            BrotliLibraryLoader.load();
        }
    }

    /**
     * 设置初始化环境
     * 
     * @param context Application环境context
     * @param env 设置使用开发环境SIT，预发环境PRE，上线环境
     * @param isUniportal true单入口模式，false一云多端模式
     */
    public static void init(Context context, String env, boolean isUniportal) {
        // Runs the one-argument init first, then stores env and mode, so calling this after the
        // one-argument form repeats the base setup before setting the new values.
        init(context);
        AppUtils.setEnv(env);
        AppUtils.setIsUniportal(isUniportal);
    }

    /**
     * 设置初始化环境
     * 
     * @param context Application环境context
     * @param env 设置使用开发环境SIT，预发环境PRE，上线环境
     * @param isUniportal true单入口模式，false一云多端模式
     * @param needTF true需要双因子认证地址，false不需要
     */
    public static void init(Context context, String env, boolean isUniportal, boolean needTF) {
        // Chains through the three-argument init, so the two-factor flag is the last value stored.
        init(context, env, isUniportal);
        AppUtils.setNeedTF(needTF);
    }

    /**
     * 登录接口，用于进行登录并获取登录的Cookie返回值，获取的Cookie会保存在本地，<br>
     * 后续调用接口自动传入Cookie
     * 
     * @param userName 用户名，不能为空
     * @param password 登录密码，不能为空
     * @param loginCallback 登录成功或失败的回调接口对象，不能为空<br>
     *        若登录失败，调用onFailure方法，返回错误码和失败原因
     * @see com.huawei.hae.mcloud.bundle.base.login.LoginCallback
     */
    public static void login(String userName, String password, LoginCallback loginCallback) {
        // The end time is logged here only on the early-failure path below; on the normal path the
        // Login object takes over.
        MLog.p("Login", "Login.login startTime:" + DateUtils.getCurrentTime());
        // When StringUtils.isEmpty reports the pair as empty, the callback gets code 11001 and no
        // Login is built, so no request is sent.
        if (StringUtils.isEmpty(userName, password)) {
            loginCallback.onFailure(11001,
                    "UserName or password is empty");
            MLog.p("Login", "Login.login endTime:" + DateUtils.getCurrentTime());
            return;
        }
        // A new Login is built for each call with the fixed extra arguments "0" and false, and the
        // result reaches the caller only through loginCallback.
        new Login(userName, password, "0", false).login(loginCallback);
    }

    /**
     * 自动登录接口，本地Cookie未过期且账号一致时直接返回本地用户信息，否则重新登录
     * 
     * @param loginCallback 登录成功或失败的回调接口对象，不能为空<br>
     *        若登录失败，调用onFailure方法，返回错误码和失败原因
     * @see com.huawei.hae.mcloud.bundle.base.login.LoginCallback
     */
    public static void autoLogin(LoginCallback loginCallback) {

        // Passes a null group, so this runs the same stored-login and cookie checks as the group
        // overload with group set to null.
        autoLogin(null, loginCallback);
    }

    /**
     * 退出登录接口
     */
    public static boolean logout() {
        MLog.p("Login", "Login.logout startTime:" + DateUtils.getCurrentTime());
        // Logs out with a Login built without credentials; the method returns true whatever logout
        // does.
        Login login = new Login();
        login.logout();
        return true;
    }

    /**
     * 获取当前登录的用户信息
     * 
     * @return 当前用户信息
     */
    public static User getUser() {
        // Same lookup as getUser(null): reads the stored user from the StorageManager singleton
        // without any network call.
        return StorageManager.getInstance().getUser(null);
    }

    /**
     * 根据邮箱或手机号码获取验证码
     * 
     * @param account 邮箱或手机号码
     * @param callback 结果回调
     */
    public static void getVerifyCode(String account, LoginCallback callback) {
        MLog.p("Login", "Login.getVerifyCode startTime:" + DateUtils.getCurrentTime());
        // Builds a TwoFactor from the account alone; the code request's outcome reaches the caller
        // only through the callback.
        TwoFactor dataIP = new TwoFactor(account);
        dataIP.getVerifyCode(callback);
    }

    /**
     * 双因子认证接口
     * 
     * @param key 验证类型
     * @param verifyCode 验证码
     * @param callback 结果回调
     */
    public static void verify(String key, String verifyCode, LoginCallback callback) {
        MLog.p("Login", "Login.verify startTime:" + DateUtils.getCurrentTime());
        // The two-argument TwoFactor carries the key and the code; verify reports through the same
        // LoginCallback type as login.
        TwoFactor dataIP = new TwoFactor(key, verifyCode);
        dataIP.verify(callback);

    }

    /**
     * 登录接口，用于进行登录并获取登录的Cookie返回值，获取的Cookie会保存在本地，<br>
     * 后续调用接口自动传入Cookie
     * 
     * @param group 分组名称
     * @param userName 用户名，不能为空
     * @param password 登录密码，不能为空
     * @param loginCallback 登录成功或失败的回调接口对象，不能为空<br>
     *        若登录失败，调用onFailure方法，返回错误码和失败原因
     * @see com.huawei.hae.mcloud.bundle.base.login.LoginCallback
     */
    public static void login(String group, String userName, String password,
            LoginCallback loginCallback) {
        MLog.p("Login", "Login.login startTime:" + DateUtils.getCurrentTime());
        if (StringUtils.isEmpty(userName, password)) {
            loginCallback.onFailure(11001,
                    "UserName or password is empty");
            MLog.p("Login", "Login.login endTime:" + DateUtils.getCurrentTime());
            return;
        }
        // Same flow as the two-credential login, but setGroup is applied before login; it returns
        // the Login itself, which lets the calls chain.
        new Login(userName, password, "0", false).setGroup(group).login(loginCallback);
    }

    /**
     * 自动登录接口，本地Cookie未过期且账号一致时直接返回本地用户信息，否则重新登录
     * 
     * @param group 分组名称
     * @param loginCallback 登录成功或失败的回调接口对象，不能为空<br>
     *        若登录失败，调用onFailure方法，返回错误码和失败原因
     * @see com.huawei.hae.mcloud.bundle.base.login.LoginCallback
     */
    public static void autoLogin(String group, LoginCallback loginCallback) {
        MLog.p("Login", "Login.autoLogin startTime:" + DateUtils.getCurrentTime());
        // A stored Login for this group is the precondition for auto-login; without one the
        // callback gets code 11002 and nothing else runs.
        Login login = StorageManager.getInstance().getLogin(group);
        if (login == null) {
            loginCallback.onFailure(11002,
                    "You have not login.Please login!");

        } else {
            // Logs in again when the group's local cookie has expired or the stored user name
            // differs from LoginHelper.getLocalAreaAccount(); for example, with a valid cookie and
            // matching names the stored user is returned at once and no login is sent.
            if (CookieUtils.localCookieIsExpired(group)
                    || !login.getUserName().equals(LoginHelper.getLocalAreaAccount())) {
                login.setGroup(group).login(loginCallback);
            } else {
                loginCallback.onSuccess(StorageManager.getInstance().getUser(group));
            }
        }
    }

    /**
     * 退出登录接口
     *
     * @param group 分组名称
     */
    public static boolean logout(String group) {
        MLog.p("Login", "Login.logout startTime:" + DateUtils.getCurrentTime());
        Login login = new Login();
        // Applies the group before logout, so only that group's login is targeted, and returns
        // true whatever the outcome.
        login.setGroup(group).logout();
        return true;
    }

    /**
     * 获取当前登录的用户信息
     *
     * @param group 分组名称
     * @return 当前用户信息
     */
    public static User getUser(String group) {

        // Group-scoped read of the stored user; a null group gives the same result as getUser().
        return StorageManager.getInstance().getUser(group);
    }

    /**
     * 多线程下载方法。请在非UI线程调用
     * 
     * @param url 下载的URL地址，不能为空
     * @param files 下载参数
     * @param callback 下载成功或失败的回调接口对象，不能为空<br>
     * @see com.huawei.hae.mcloud.bundle.base.download.DownloadCallback
     * @return 下载的任务ID
     */
    public static String download(String url, Map<String, Object> files, DownloadCallback callback) {
        // Both argument checks run before anything is logged or queued, so an empty URL or null
        // callback is reported through StringUtils.illegalArgument first.
        if (StringUtils.isEmpty(url)) {
            StringUtils.illegalArgument("The params of url can not be null");
        }
        if (callback == null) {
            StringUtils.illegalArgument("The params of callback can not be null");
        }
        MLog.p("Download",
                AppUtils.buildStart(Lark.class, "download", url, files));
        // The returned task ID comes from the shared Download instance and is the key that cancel,
        // pause and resume pass back to it.
        return Download.getInstance().download(url, files, callback);
    }

    /**
     * 单线程下载方法。请在非UI线程调用
     *
     * @param url 下载的URL地址，不能为空
     * @param files 下载参数
     * @param callback 下载成功或失败的回调接口对象，不能为空<br>
     * @see com.huawei.hae.mcloud.bundle.base.download.DownloadCallback
     * @return 下载的任务ID
     */
    public static String downloadBySinglethread(String url, Map<String, Object> files, DownloadCallback callback) {
        if (StringUtils.isEmpty(url)) {
            StringUtils.illegalArgument("The params of url can not be null");
        }
        if (callback == null) {
            StringUtils.illegalArgument("The params of callback can not be null");
        }
        MLog.p("Download",
                AppUtils.buildStart(Lark.class, "download", url, files));

        // Uses the same checks and the same "download" log label as the multi-threaded form; only
        // the Download method called differs.
        return Download.getInstance().downloadBySinglethread(url, files, callback);
    }

    /**
     * 取消任务
     *
     * @param taskId 下载的任务ID，不能为空
     */
    public static void cancel(String taskId) {
        // This check uses the platform TextUtils.isEmpty, while resume uses StringUtils.isEmpty
        // for the same kind of ID.
        if (TextUtils.isEmpty(taskId)) {
            StringUtils.illegalArgument("The params of url can not be null");
        }
        MLog.p("Download", AppUtils.buildStart(Lark.class, "cancel", taskId));
        // Cancels by ID on the same Download instance that issued it; there is no callback, so the
        // outcome is not reported here.
        Download.getInstance().cancel(taskId);
    }


    /**
     * 暂停任务
     *
     * @param taskId 下载的任务ID，不能为空
     */
    public static void pause(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            StringUtils.illegalArgument("The params of url can not be null");
        }
        MLog.p("Download", AppUtils.buildStart(Lark.class, "pause", taskId));
        // Pause also takes no callback; a later resume with the same ID supplies the callback that
        // receives further progress.
        Download.getInstance().pause(taskId);
    }

    /**
     * 恢复任务
     *
     * @param taskId 下载的任务ID，不能为空
     * @param callback 下载成功或失败的回调接口对象，不能为空<br>
     * @see com.huawei.hae.mcloud.bundle.base.download.DownloadCallback
     */
    public static void resume(String taskId, DownloadCallback callback){
        if (StringUtils.isEmpty(taskId)) {
            StringUtils.illegalArgument("The params of url can not be null");
        }
        if (callback == null) {
            StringUtils.illegalArgument("The params of callback can not be null");
        }
        MLog.p("Download",
                AppUtils.buildStart(Lark.class, "resume", taskId));
        // Resume needs a fresh callback, since pause and cancel do not hold onto one at this
        // level.
        Download.getInstance().resume(taskId, callback);
    }

    /**
     * 用于W3应用升级检测
     * 
     * @param packId 应用标识
     * @param appVersionNo 本地版本号
     * @param deviceType 客户端
     * @param appLabel 设备类型
     * @param langCode 语言
     * @param callback 升级检测成功或失败的回调接口对象，不能为空<br>
     * @see com.huawei.hae.mcloud.bundle.base.upgrade.callback.W3AppCallback
     */
    public static void checkW3AppVersion(String packId, String appVersionNo, String deviceType, String appLabel,
            String langCode, W3AppCallback callback) {
        MLog.p("Upgrade", "Upgrade.checkW3AppVersion startTime:" + DateUtils.getCurrentTime());
        // A new CheckAppVersion is made per call; the three app checks share this helper type but
        // each calls its own method.
        CheckAppVersion checkAppVersion = new CheckAppVersion();
        checkAppVersion.checkW3AppVersion(packId, appVersionNo, deviceType, appLabel, langCode, callback);
    }

    /**
     * 用于MAM应用升级检测
     * 
     * @param packId 应用标识
     * @param appVersionNo 本地版本号
     * @param deviceType 设备类型
     * @param langCode 语言
     * @param callback 升级检测成功或失败的回调接口对象，不能为空<br>
     * @see com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamAppCallback
     */
    public static void checkMamAppVersion(String packId, String appVersionNo, String deviceType, String langCode,
            MamAppCallback callback) {
        MLog.p("Upgrade", "Upgrade.checkMamAppVersion startTime:" + DateUtils.getCurrentTime());
        CheckAppVersion checkAppVersion = new CheckAppVersion();
        checkAppVersion.checkMamAppVersion(packId, appVersionNo, deviceType, langCode, callback);
    }

    /**
     * 用于WeLink应用升级检测
     * 
     * @param packId 应用标识
     * @param appVersionNo 本地版本号
     * @param deviceType 设备类型
     * @param langCode 语言
     * @param callback 升级检测成功或失败的回调接口对象，不能为空<br>
     * @see com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkAppCallback
     */
    public static void checkWeLinkAppVersion(String packId, String appVersionNo, String deviceType, String langCode,
            WeLinkAppCallback callback) {
        MLog.p("Upgrade", "Upgrade.checkWeLinkAppVersion startTime:" + DateUtils.getCurrentTime());
        CheckAppVersion checkAppVersion = new CheckAppVersion();
        checkAppVersion.checkWeLinkAppVersion(packId, appVersionNo, deviceType, langCode, callback);
    }

    /**
     * 用于MAM轻应用升级检测
     * 
     * @param packId 应用标识
     * @param appVersionNo 应用版本号
     * @param pluginInfo 插件信息
     * @param deviceType 设备类型
     * @param langCode 语言
     * @param callback 升级检测成功或失败的回调接口对象，不能为空<br>
     * @see com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamPluginCallback
     */
    public static void checkMamPluginVersion(String packId, String appVersionNo,
            List<Map<String, String>> pluginInfo, String deviceType, String langCode, MamPluginCallback callback) {
        MLog.p("Upgrade", "Upgrade.checkWeLinkAppVersion startTime:" + DateUtils.getCurrentTime());
        // The plugin list of maps is passed through unchanged to a new CheckPluginVersion.
        CheckPluginVersion checkPluginVersion = new CheckPluginVersion();
        checkPluginVersion.checkMamPluginVersion(packId, appVersionNo, pluginInfo, deviceType, langCode, callback);
    }

    /**
     * 用于WeLink轻应用升级检测
     * 
     * @param packId 应用标识
     * @param appVersionNo 应用版本号
     * @param pluginInfo 插件信息
     * @param deviceType 设备类型
     * @param langCode 语言
     * @param callback 升级检测成功或失败的回调接口对象，不能为空<br>
     * @see com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkPluginCallback
     */
    public static void checkWeLinkPluginVersion(String packId, String appVersionNo,
            List<Map<String, String>> pluginInfo, String deviceType, String langCode,
            WeLinkPluginCallback callback) {
        MLog.p("Upgrade", "Upgrade.checkWeLinkAppVersion startTime:" + DateUtils.getCurrentTime());
        CheckPluginVersion checkPluginVersion = new CheckPluginVersion();
        checkPluginVersion.checkWeLinkPluginVersion(packId, appVersionNo, pluginInfo, deviceType, langCode,
                callback);
    }

    /**
     * 上传日志文件
     * 
     * @param date 日志日期
     * @param callback 上传结果回调
     */
    public static void uploadLog(String date, LogUploadCallback callback) {
        MLog.p("LogUpload", "LogUpload.upload startTime:" + DateUtils.getCurrentTime());

        // LogUpload keeps the date and callback from its constructor, so upload() needs no
        // arguments and reports only through that callback.
        LogUpload upload = new LogUpload(date, callback);
        upload.upload();
    }
}
