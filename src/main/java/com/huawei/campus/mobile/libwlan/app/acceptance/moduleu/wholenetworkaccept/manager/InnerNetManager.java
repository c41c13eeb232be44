/*
 * Runs an iperf UDP throughput test against a server host and reports a single
 * InternetPerformanceTest through InnerNetCallBack. Results arrive as messages on IperfHandler:
 * code 94 carries a result, and code 91 or the 10-second timer reports failure. hasSend is reset
 * when each run starts and lets only the first of these through. stopTest sets isStop so the
 * handler ignores messages, stops iperf, cancels the timer and clears pending messages.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.InternetPerformanceTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.iperfutil.IperfService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class InnerNetManager {
    private IperfService iperfService;

    /**
     * The first character cannot be '-', so the host is never read as an iperf option. Spaces are
     * excluded, so it stays one token of the command string.
     */
    private static final Pattern SERVER_HOST_PATTERN = Pattern.compile("^[A-Za-z0-9_.:%\\[\\]][A-Za-z0-9_.:%\\[\\]-]*$");

    @SuppressLint("HandlerLeak")
    private class IperfHandler extends Handler {
        @Override
        public void handleMessage(Message msgResult) {
            super.handleMessage(msgResult);
            // After stopTest, both results and failures from iperf are ignored.
            if (isStop) {
                return;
            }

            // 91: iperf finished without a result, 94: iperf result available (dropped when the
            // timeout has already reported a failure)
            if (msgResult.what == 91) {
                sendFinish();
            } else if (msgResult.what == 94 && !hasSend) {
                hasSend = true;

                InternetPerformanceTest testReuslt = (InternetPerformanceTest) msgResult.obj;

                testReuslt.setSuccess(true);

                callBack.sendInnerNetCallBack(testReuslt);

            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs InnerNetManager.
     * Messages are handled on that thread, and construction needs a thread that has a Looper.
     */
    private IperfHandler iperfHandler = new IperfHandler();

    public interface InnerNetCallBack {
        void sendInnerNetCallBack(InternetPerformanceTest testResult);
    }

    private InnerNetCallBack callBack = null;

    private volatile boolean hasSend = false;

    private Timer timer;

    public void innernetPerformanceTest(final Context context, final InternetPerformanceTest test,
            final InnerNetCallBack callBack) {
        this.callBack = callBack;
        isStop = false;
        hasSend = false;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                sendFinish();
            }
        };
        // An earlier run's timeout is dropped, so it cannot report a failure for this run.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Report a failure if no result has been sent within 10 seconds; the test below runs 2
        // seconds in each direction
        timer.schedule(task, 10 * 1000);

        iperfService = new IperfService(iperfHandler);

        int initRet = iperfService.initIperf(context);
        // 82: iperf initialised successfully
        if (initRet != 82) {
            // hasSend is set first, so the timer already scheduled for this run cannot report a
            // second failure.
            hasSend = true;
            InternetPerformanceTest testResult = new InternetPerformanceTest();
            testResult.setSuccess(false);
            callBack.sendInnerNetCallBack(testResult);
        } else {
            String url = test.getServerUrl();
            if (!isServerHost(url)) {
                sendFinish();
                return;
            }
            // -c runs as a client, -r tests each direction in turn, and -u sends UDP at the -b
            // rate of 1000m. -i 1 reports every second and -t 2 runs for 2 seconds.
            String cmd = "iperf -c " + url + " -r -u -i 1 -t 2 -b 1000m";
            iperfService.startIperf(cmd);
        }
    }

    private static boolean isServerHost(String host) {
        return host != null && SERVER_HOST_PATTERN.matcher(host).matches();
    }

    private void sendFinish() {
        if (!hasSend) {
            hasSend = true;
            InternetPerformanceTest testResult = new InternetPerformanceTest();
            testResult.setSuccess(false);
            callBack.sendInnerNetCallBack(testResult);
        }
    }

    private volatile boolean isStop = false;

    /**
     * Must follow innernetPerformanceTest, since iperfService and timer are null before the first
     * run.
     */
    public void stopTest() {
        isStop = true;
        iperfService.stopIperf();
        // The 10-second failure report is dropped as well.
        timer.cancel();
        iperfHandler.removeCallbacksAndMessages(null);
    }
}
