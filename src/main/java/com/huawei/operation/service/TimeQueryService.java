/*
 * Runs as a background service that polls the login state every RUNTIME milliseconds on a
 * self-reposting Handler runnable. Each poll runs only when the current Wi-Fi SSID is non-empty
 * and does not start with hw_manage, and it queries asynchronously through LoginTaskExecutor.
 * onFinished broadcasts server status 0 or -1. A logout broadcast is sent when count reaches
 * RUN_COUNTS while the server is unreachable or the network is down, or when the server returns
 * the logout URL built in onCreate; in each case the HTTP connection is closed on a new thread and
 * the service stops. count is shared by the poll runnable, which increments it, and the async
 * result, which reads it or resets it to 0.
 */
package com.huawei.operation.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.HttpClientStack;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.NetConnectUtil;
import com.huawei.campus.mobile.common.util.SPUtils;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnect;
import com.huawei.operation.user.model.ILoginModel;
import com.huawei.operation.user.model.LoginModelImpl;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * 长期无操作后，则退出应用且在后台请求退出接口 退出成功,请求在线状态接口一直返回：[https://ip:port/security-sso/logout]
 *
 */
public class TimeQueryService extends Service {

    private static final String RIGHT_LOGOUT_DATA = "/security-sso/logout]";

    private static final String LEFT_LOGOUT_DATA = "[https://";

    private Handler handler;

    /**
     * 每隔RUNTIME查询一次登录接口，判断是否在线。连续RUN_COUNTS次判断未在线，则服务自动停止和退出登录
     *
     */
    private static final int RUN_COUNTS = 15;

    /**
     * 15 000 ms between polls.
     */
    private static final long RUNTIME = 15 * 1000;

    /**
     * Counts polls since the last successful server contact. onCreate sets it to 1 and each run
     * adds one, so the 14th run, about 210 s after start, brings it to 15, and failing results
     * from then on trigger logout.
     */
    private int count;

    private Context mContext;

    private String logoutReturnData;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.mContext = this;

        // 初始化
        handler = new Handler();
        count++;
        // Starts the single polling chain; the runnable reposts itself from then on.
        handler.postDelayed(runnable, RUNTIME);

        String port = (String)SPUtils.get(mContext, "port", "18008");
        String ip = SPUtils.get(mContext, "ip", "naas.huaweicloud.com").toString();
        // Builds the exact text the server returns once the session has been logged out, using the
        // stored ip and port, or their defaults when none are stored.
        logoutReturnData = LEFT_LOGOUT_DATA + ip + ":" + port + RIGHT_LOGOUT_DATA;
    }

    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // count grows even when queryMethod skips the request because of the SSID, so the
            // first failure after such a skipped stretch can trigger logout at once.
            count++;
            queryMethod();
            //递归调用本runnable对象，每隔RUNTIME执行一次
            handler.postDelayed(this, RUNTIME);
        }
    };

    @Override
    public void onDestroy() {
        // 终止掉自动线程
        if (handler != null) {
            // Without this, the reposting runnable would keep polling after stopSelf.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    private void broadCast(int errorCode) {
        // Sends -1 when the server could not be reached and 0 on success; only receivers holding
        // the named permission get it.
        Intent intent = new Intent("com.huawei.cloudServer");
        intent.putExtra("serverStatus", errorCode);

        if (mContext != null) {
            mContext.sendBroadcast(intent, "com.huawei.campus.mobile.permission.BROADCASTPERMISSION");
        }
    }

    private void broadCastLogout(String logoutType) {
        Intent intent = new Intent("com.huawei.cloudLogin");
        intent.putExtra("logoutStatus", logoutType);

        if (mContext != null) {
            mContext.sendBroadcast(intent, "com.huawei.campus.mobile.permission.BROADCASTPERMISSION");
        }
    }

    /**
     * 请求在线状态的方法定义
     *
     */
    private void queryMethod() {
        WifiAutoConnect wifiAutoConnect = new WifiAutoConnect(mContext);
        String currentSSID = wifiAutoConnect.getSsid();

        // 连接hw_manage不请求login接口查询是否在线
        if (StringUtils.isNotEmpty(currentSSID) && !currentSSID.startsWith("hw_manage")) {
            LoginTaskExecutor executor = new LoginTaskExecutor(this);
            executor.execute();
        }

    }

    /**
     * 异步查询当前用户是否在线
     *
     */
    private final class LoginTaskExecutor extends AsyncTaskExecutor<BaseResult<String>> {

        /**
         * 构造函数
         *
         * @param context context
         */
        public LoginTaskExecutor(final Service context) {
            super(context);
        }

        @Override
        public BaseResult<String> onExecute() {
            ILoginModel model = new LoginModelImpl();
            return model.queryLogout();
        }

        @Override
        public void onFinished(final BaseResult<String> result) {

            // A null result is ignored entirely: there is no broadcast and count is not reset.
            if (result != null) {

                if (NetConnectUtil.isNetConnected()) {

                    if (!result.isRemoteServerStats()) { // 连接华为云失败或服务器忙

                        broadCast(-1);

                        // 登录接口连续查询RUN_COUNTS次，状态值一直为-1，则退出应用
                        if (count >= RUN_COUNTS) {
                            broadCastLogout("0035010003");

                            // Closes the shared HTTP connection on a separate thread so the
                            // network call stays off the thread running onFinished.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HttpClientStack.closeConnection();
                                }
                            }).start();

                            // 请求失败之后，则停止服务
                            TimeQueryService.this.stopSelf();
                        }

                    } else { // 连接华为云成功

                        // A successful contact restarts the failure count, so only consecutive
                        // failed polls can reach RUN_COUNTS.
                        TimeQueryService.this.count = 0;
                        broadCast(0);
                        // 当前在线 验证登录信息：
                        if (!CollectionUtil.isEmpty(result.getData())) {

                            String logoutData = result.getData().toString();
                            String errCode = result.getErrcode();
                            // 已退出登录，返回退出登录接口URL，直接退出应用
                            if (logoutData.equals(logoutReturnData)) {

                                broadCastLogout(errCode);

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        HttpClientStack.closeConnection();
                                    }
                                }).start();

                                // 停止服务
                                TimeQueryService.this.stopSelf();
                            }
                        }
                    }
                } else {

                    // 离线状态连续RUN_COUNTS次，则退出登录
                    if (count >= RUN_COUNTS) {
                        // When the device has no network connection, the same RUN_COUNTS threshold
                        // applies, but no server status broadcast is sent.
                        broadCastLogout("0035010003");

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpClientStack.closeConnection();
                            }
                        }).start();

                        // 请求失败之后，则停止服务
                        TimeQueryService.this.stopSelf();
                    }

                }

            }
        }

    }

}
