/*
 * Keeps a device session alive by posting a handshake to /handshake.cgi every 20 seconds, using
 * the session token from the start intent. onCreate seeds a counter below 100. onStart resets the
 * response count and swaps in a new timer, and each timer run sends the counter and then adds one
 * to it. The loop cancels itself after three non-empty responses, and onDestroy cancels the
 * current task.
 */
package com.huawei.operation.module.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.operation.module.devicebean.HandShakeBean;
import com.huawei.operation.util.httpclient.RequestHelp;
import com.huawei.operation.util.httpclient.RestType;
import com.huawei.operation.util.stringutil.StringUtils;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备握手服务
 *
 */
public class HandShakeService extends Service {

    /**
     * The timer is replaced on every start after cancelling the previous one, so only one
     * handshake loop runs.
     */
    private Timer timer;

    private TimerTask task;

    private HandShakeBean bean;

    /**
     * Random value from 0 to 99 sent with each handshake; it grows by one per run, so a start of
     * 42 sends 42, 43, 44.
     */
    private int randValue;

    private int errorNun;

    private String token;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        randValue = new SecureRandom().nextInt(100);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            token = intent.getStringExtra("sessionvalue");
            errorNun = 0;
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    bean = new HandShakeBean();
                    bean.setRan(randValue);
                    final String result =
                            RequestHelp.rest(RestType.DEVICEPOST, "/handshake.cgi", bean, token);
                    if (!StringUtils.isEmpty(result)) {
                        errorNun++;
                    }
                    // The third non-empty response makes the count 3, so the task stops and no
                    // later runs happen.
                    if (errorNun > 2) {
                        task.cancel();
                    }
                    randValue++;
                }
            };
            timer.schedule(task, 0, 20 * 1000);
        }
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        if (task != null) {
            task.cancel();
        }
        super.onDestroy();
    }
}
