/*
 * Background service that polls the controller every 30 seconds by requesting the device list, and
 * turns each outcome into broadcasts. The handler reposts the runnable after each query until
 * onDestroy removes it. Queries run only when the current Wi-Fi SSID is non-empty and does not
 * start with hw_manage. Results reach onFinished, which tracks polls in count; the count rises on
 * each poll and is reset only by a successful reply. More than one failed remote check broadcasts
 * server state 1. Fifteen polls without success, or error code 0035010002, trigger
 * broadCastLogout, which drops the HTTP connection and token, stops the service and broadcasts the
 * logout status.
 */
package com.huawei.operation.util.loginutil;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceBean;
import com.huawei.operation.module.controllerbean.DeviceGroupBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnect;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.util.httpclient.HttpClientStack;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.wifiutil.WifiUtil;

/**
 * <消息查询后台服务>故障响应逻辑
 */
public class TimeQueryService extends Service implements TipDialog.OnTipDialogInterface {
    public static final int MSG_SAY_HELLO = 1;

    /**
     * Poll interval in milliseconds: 30 * 1000 = 30 seconds, used both for the first delay and
     * between polls.
     */
    private static final long RUNTIME = 30 * 1000;

    private Handler handler;

    /**
     * Polls since the last successful reply; 15 is the logout threshold, about 7.5 minutes at one
     * poll per 30 seconds.
     */
    private int count;
    
    private Context mContext;
    
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            queryMethod();
            // Reposting itself after each query keeps the loop going; without it the check would
            // run only once.
            handler.postDelayed(this, RUNTIME);
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.mContext= TimeQueryService.this;
        handler = new Handler();
        handler.postDelayed(runnable, RUNTIME);
        
        count = 0;
    }

    @Override
    public void onDestroy() {
        if (handler != null)
        {
            // Removing the pending runnable ends the polling loop, which would otherwise keep
            // reposting after the service is gone.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * 非管理WiFi下查询设备列表，以检测与控制器的连接状态
     */
    private void queryMethod() {

        WifiAutoConnect wifi = new WifiAutoConnect(mContext);

        String currentSSID = wifi.getSsid();
        
        if (StringUtils.isNotEmpty(currentSSID) && (!currentSSID.startsWith("hw_manage"))) {
            LoginTaskExecutor taskExecutor = new LoginTaskExecutor(this);
            taskExecutor.execute();
        }

    }

    /**
     * <消息查询后台服务>故障处理的广播
     */
    private void broadCastLogout(final String logoutType) {
        // Closing the connection and clearing the token happen on a new thread, so the service
        // stops and the broadcast is sent without waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //断开与控制器的连接
                HttpClientStack.closeConnection();
                HttpClientStack.clearToken();
            }
        }).start();
        this.stopSelf();

        Intent intent = new Intent("TimeQueryReceiver");
        intent.putExtra("loginstatus", logoutType);
        if (mContext != null) {
            // Sent with a receiver permission, so only receivers holding that permission get the
            // logout status.
            mContext.sendBroadcast(intent, "com.huawei.opertion.permission");
        }
    }
    
    /**
     * 广播服务器状态
     */
    private void broadCast(int errorCode) {
        Intent intent = new Intent("ActionServiceState");
        intent.putExtra("serverstats", errorCode);
        if (mContext != null) {
            mContext.sendBroadcast(intent, "com.huawei.opertion.permission");
        }
    }

    @Override
    public void doTipCancel() {
        
    }

    @Override
    public void doTipConfirm() {
        Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS); 
        startActivity(it); 
    }

    private final class LoginTaskExecutor extends AsyncTaskExecutor<BaseResult<DeviceBean>> {

        LoginTaskExecutor(Service service) {
            super(service);
        }

        @Override
        public BaseResult<DeviceBean> onExecute() {
            DeviceGroupBean entity = new DeviceGroupBean();
            entity.setTenantId(BaseApplication.getInstance().getTenantId());
            return new ControllerModelImpl().getDeviceList(entity);
        }

        public void onStart() {
        }

        public void onFinished(BaseResult<DeviceBean> result) {
            if (null!=result) {
                if (WifiUtil.isNetConnected()) {
                    if (!WifiUtil.isManageWifi()) {
                        TimeQueryService.this.count++;
                        // Example: with the remote server unreachable, the first failed poll
                        // broadcasts nothing, the second broadcasts state 1, and the fifteenth
                        // also logs out.
                        if (!result.isRemoteServerStats()) {
                            if (count > 1) {
                                broadCast(1);
                            }

                            if (count >= 15) {
                                broadCastLogout("0035010002");
                            }
                        } else {
                            if (null != result.getData()) {
                                if (StringUtils.isEquals(result.getErrcode(), "0")) {
                                    WifiUtil.saveWifiInfo();
                                    TimeQueryService.this.count = 0;
                                }
                                else if (StringUtils.isEquals(result.getErrcode(), "0035010002")) {
                                    broadCastLogout("0035010002");
                                }
                            }
                        }
                    }
                } else {
                    // While offline the count still rises, so a long disconnection also leads to
                    // logout after 15 polls.
                    TimeQueryService.this.count++;
                    if (count >= 15) {
                        broadCastLogout("0035010002");
                    }
                }
            }
        }
    }
}
