/*
 * Runs a repeated ping on a background thread and reports the averaged delay to a handler. Each
 * call makes a single-thread executor and submits one runnable. The runnable calls PingServer.ping
 * `time` times, using the setting's count, packet size and address with an interval of 1, adds up
 * the delays and posts the result as message what 4. A -1 from any round stops the loop, and that
 * -1 is sent unchanged.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.manager;

import android.os.Handler;
import android.os.Message;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.SingleAcceptSetting;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 内网测试管理类（ping操作）
 */
public class IntranetManager {
    /**
     * 点击开始按钮触发ping操作
     *
     * @param mAcceptSetting 参照接口的一个对象
     * @param mHandler 异步更新结果的handler
     * @param time 取平均值的次数
     */
    public void ping(final SingleAcceptSetting mAcceptSetting, final Handler mHandler, final int time) {
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        Runnable pingRunnable = new Runnable() {
            @Override
            public void run() {
                long res = 0L;
                for (int i = 0; i < time; i++) {
                    long roundDelay = PingServer.ping(String.valueOf(mAcceptSetting.getNumber()),
                            String.valueOf(mAcceptSetting.getSize()),
                            String.valueOf(1),
                            mAcceptSetting.getPingAddress());
                    if (roundDelay == -1L) {
                        res = roundDelay;
                        break;
                    }
                    res += roundDelay;
                }
                // Only a positive sum is divided. For example, rounds of 10, 12 and 14 with time 3
                // give 36 / 3 = 12. When time is 0 the loop never runs, res stays 0 and the
                // division is skipped, so there is no divide by zero.
                if (res > 0L) {
                    res = res / time;
                }
                // With a null handler the pings still run, but the result is dropped.
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.obj = res;
                    msg.what = 4;
                    mHandler.sendMessage(msg);
                }
            }
        };
        singleThreadExecutor.submit(pingRunnable);
    }
}
