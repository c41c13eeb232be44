/*
 * Runs the system ping command against an address, parses its text output into a PingTestResult,
 * and reports it through PingCallBack with the caller's id. Each pingTest overload starts the
 * process and blocks the calling thread in waitFor. It then scans stdout for the loss line, the
 * per-reply time lines and the min/avg/max summary line. A timeout guard kills a ping that runs
 * too long: the first overload uses a polling thread, and the second posts PingDelay on a
 * main-looper Handler, which reads the id, address and callBack fields. stopTest sets isStop,
 * which makes a running test return after waitFor without calling back.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.PingTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.LineIterator;

public class PingTestManager {
    /**
     * The running ping process, shared with the timeout guard, which destroys it and sets it to
     * null.
     */
    private Process pingProcess = null;
    private Handler handler;

    /**
     * -1 while ping runs, afterwards the exit code from waitFor, where 0 means ping succeeded; the
     * watchdog thread in the first overload polls it to tell a finished run from a hung one.
     */
    private int status = -1;

    private PingDelay pingDelay;

    /**
     * Copied from the second overload's arguments so PingDelay can report a timeout for the right
     * request.
     */
    private String address;

    private PingCallBack callBack;

    private int id;

    /**
     * Set by stopTest or PingDelay; once true, a test that gets past waitFor returns without
     * sending its own result.
     */
    private boolean isStop = false;

    public void pingTest(final PingManagerPara pingManagerPara, final int pingType, final String address, final PingCallBack callBack) {
        int id = pingManagerPara.getId();
        int c = pingManagerPara.getC();
        int s = pingManagerPara.getS();
        // 初始化停止标志
        isStop = false;
        if (StringUtils.isEmpty(address)) {
            return;
        }
        String mPingMin = "";
        String mPingMax = "";
        String mPingAvg = "";
        String mPingLost = "";
        List<String> mPingTimeList = new ArrayList<>(c);
        status = -1;
        boolean mPingSuccess;
        InputStream in = null;
        BufferedReader bf = null;
        try {
            String command = "ping -c " + c + " " + "-s" + " " + s + " " +  address;///ping -c 5 -s 500 www.baidu.com
            // The whole command line, address included, is checked by FileUtils.isNotSafePath
            // before being run, and a rejected command returns here.
            if (FileUtils.isNotSafePath(command)) {
                return;
            }
            pingProcess = Runtime.getRuntime().exec(command);
            // 达到ping时间这么长，外部应该停止测试了
            int longTime;
            // Timeout budget is 8000 ms for up to four packets, otherwise 2000 ms per packet, e.g.
            // c=10 gives 20000 ms.
            if (c <= 4) {
                longTime = 8000;
            } else {
                longTime = c * 2000;
            }
            final long startThread = SystemClock.uptimeMillis();
            // 超时或ping结束后，未正常结束的进程被销毁
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!isStop) {
                            // Spins while still within the budget and status is -1; on timeout the
                            // process is destroyed, which lets waitFor in the caller return, and a
                            // stop flag ends the loop without destroying anything.
                            if (SystemClock.uptimeMillis() - startThread <= longTime && status < 0) {
                                continue;
                            }
                            if (status != 0 && pingProcess != null) {
                                pingProcess.destroy();
                                pingProcess = null;
                            }
                            break;
                        }
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        AcceptanceLogger.getInstence().log("error", "AcceptanceUtils", "InterruptedException");
                    }
                }
            }).start();

            // Blocks until ping exits or the watchdog destroys it; only exit code 0 is parsed.
            status = pingProcess.waitFor();
            if (isStop) {
                return;
            }
            if (status == 0) {
                mPingSuccess = true;
                in = pingProcess.getInputStream();
                bf = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line = null;
                LineIterator it = new LineIterator(bf);
                while (it.hasNext()) {
                    line = it.next();
                    // From a summary like "5 packets transmitted, 5 received, 0% packet loss",
                    // skipping the 10 characters of "received, " leaves "0" as the loss
                    // percentage.
                    if (line.contains("packet loss")) {
                        int i = line.indexOf("received");
                        int j = line.indexOf("%");
                        mPingLost = line.substring(i + 10, j);
                    }
                    // A reply like "... ttl=55 time=12.3 ms" yields "12.3", the text between
                    // "time=" and the next space; a "time out" line records -1 for that packet.
                    if (line.contains("time=")) {
                        int t = line.indexOf("time=");
                        int e = line.indexOf(" ", t);
                        String time = line.substring(t + 5, e);
                        mPingTimeList.add(time);
                    } else if (line.contains("time out")) {
                        mPingTimeList.add("-1");
                    }
                    // For "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms" the text after "= "
                    // splits into min 10.1, avg 12.3 and max 15.0, and the fourth part is ignored.
                    if (line.contains("min/avg/max")) {
                        String[] strings = line.substring(line.indexOf("=") + 2).split("/");
                        mPingMin = strings[0];
                        mPingAvg = strings[1];
                        mPingMax = strings[2];
                    }
                }
            } else {
                mPingSuccess = false;
            }
        } catch (InterruptedException e) {
            mPingSuccess = false;
        } catch (IOException e) {
            mPingSuccess = false;
        } finally {
            FileUtils.closeStream(bf);
            FileUtils.closeStream(in);
        }
        PingTestResult testResult = new PingTestResult();
        testResult.setSuccess(mPingSuccess);
        if (mPingSuccess) {
            // A successful run with no summary line reports an average of "0"; failed runs carry
            // only the address and the success flag.
            if (StringUtils.isEmpty(mPingAvg)) {
                testResult.setPingAvg("0");
            } else {
                testResult.setPingAvg(PingUtil.keepValidNumber(mPingAvg));
            }
            testResult.setPingLost(mPingLost);
            testResult.setPingMax(PingUtil.keepValidNumber(mPingMax));
            testResult.setPingMin(PingUtil.keepValidNumber(mPingMin));
            testResult.setPingTimeList(mPingTimeList);
        }

        testResult.setAddress(address);
        callBack.sendPingCallBack(id, testResult);
    }

    /**
     * Unlike the other overload, an empty address still produces a failure callback, the timeout
     * runs on the main-looper Handler, and a successful result also carries loss and delay scores
     * from ScoreUtil, chosen by isDefualt.
     */
    public void pingTest(PingManagerPara pingManagerPara, boolean isDefualt, String address, PingCallBack pingCallBack) {
        this.id = pingManagerPara.getId();
        int c = pingManagerPara.getC();
        int s = pingManagerPara.getS();
        // Stored in fields because PingDelay, which runs later on the main thread, needs them to
        // report a timeout for this request.
        this.address = address;
        this.callBack = pingCallBack;
        // 刷新停止标志
        isStop = false;
        boolean mPingSuccess;
        if (StringUtils.isEmpty(address)) {
            mPingSuccess = false;
            PingTestResult testResult = new PingTestResult();
            testResult.setAddress(address);
            testResult.setSuccess(mPingSuccess);
            pingCallBack.sendPingCallBack(id, testResult);
            return;
        }
        String mPingMin = "";
        String mPingMax = "";
        String mPingAvg = "";
        String mPingLost = "";
        List<String> mPingTimeList = new ArrayList<>(c);
        status = -1;
        handler = new Handler(Looper.getMainLooper());
        pingDelay = new PingDelay();
        InputStream in = null;
        BufferedReader bf = null;
        try {
            String command = "ping -c " + c + " " + "-s" + " " + s + " " + address;///ping -c 5 -s 500 www.baidu.com
            if (FileUtils.isNotSafePath(command)) {
                return;
            }
            int longTime;
            // Timeout is 12000 ms below four packets, otherwise 3000 ms per packet, e.g. c=5 gives
            // 15000 ms.
            if (c < 4) {
                longTime = 12000;
            } else {
                longTime = c * 3000;
            }
            Log.e("lq", " start  PingDelay ..... ");
            // Posted before exec so the budget also covers process start; when it fires, PingDelay
            // sends the failure result and destroys the process, which unblocks waitFor.
            handler.postDelayed(pingDelay, longTime);
            pingProcess = Runtime.getRuntime().exec(command);
            status = pingProcess.waitFor();
            // Cancels the pending timeout once ping has ended; after a timeout isStop is already
            // true, so the method returns below without a second callback.
            handler.removeCallbacksAndMessages(null);
            if (isStop) {
                return;
            }
            if (status == 0) {
                mPingSuccess = true;
                in = pingProcess.getInputStream();
                bf = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line = null;
                final LineIterator it = new LineIterator(bf);
                while (it.hasNext()) {
                    line = it.next();
                    //匹配关键字字段
                    if (line.contains("packet loss")) {
                        int i = line.indexOf("received");
                        int j = line.indexOf("%");
                        mPingLost = line.substring(i + 10, j);
                    }

                    if (line.contains("min/avg/max")) {
                        String[] strings = line.substring(line.indexOf("=") + 2).split("/");
                        mPingMin = strings[0];
                        mPingAvg = strings[1];
                        mPingMax = strings[2];
                    }

                    if (line.contains("time=")) {
                        int t = line.indexOf("time=");
                        int e = line.indexOf(" ", t);
                        String time = line.substring(t + 5, e);
                        mPingTimeList.add(time);
                    } else if (line.contains("time out")) {
                        mPingTimeList.add("-1");
                    }
                }
            } else {
                mPingSuccess = false;
            }
        } catch (IOException e) {
            mPingSuccess = false;
        } catch (InterruptedException e) {
            mPingSuccess = false;
        } finally {
            FileUtils.closeStream(in);
            FileUtils.closeStream(bf);
        }

        // Checked again after the finally block, so a stop or timeout that lands during parsing
        // also suppresses this result.
        if (isStop) {
            return;
        }
        PingTestResult testResult = new PingTestResult();
        testResult.setSuccess(mPingSuccess);
        if (mPingSuccess) {
            if (StringUtils.isEmpty(mPingAvg) || "0".equals(mPingAvg)) {
                testResult.setPingAvg("0");
                // 真实ping成功，但是平均时延为0时，置为false
                testResult.setSuccess(false);
            } else {
                testResult.setPingAvg(PingUtil.keepValidNumber(mPingAvg));
            }

            testResult.setPingLost(mPingLost);
            testResult.setPingMax(PingUtil.keepValidNumber(mPingMax));
            testResult.setPingMin(PingUtil.keepValidNumber(mPingMin));
            testResult.setPingTimeList(mPingTimeList);
            // Scores are computed only for a successful run, from the loss percentage and the
            // average delay stored above, with isDefualt passed through to ScoreUtil.
            int pingLostScore = ScoreUtil.handlePingLostScore(MathUtils.mathFloor(MathUtils.stringToDouble(testResult.getPingLost())), isDefualt);
            int pingScore = ScoreUtil.handlePingDelayScore(MathUtils.mathFloor(MathUtils.stringToDouble(testResult.getPingAvg())), isDefualt);
            testResult.setPingLostScore(pingLostScore);
            testResult.setPingScore(pingScore);
        }
        testResult.setAddress(address);
        pingCallBack.sendPingCallBack(id, testResult);
    }

    /**
     * Only raises the flag: the ping process is not killed here, and the test method notices the
     * flag after waitFor returns.
     */
    public void stopTest() {
        this.isStop = true;
    }

    public interface PingCallBack {
        void sendPingCallBack(final int id, PingTestResult testResult);

    }

    /**
     * Timeout action for the second overload, run on the main looper. It marks the test stopped
     * first, so the blocked pingTest won't report again, then sends a failure result holding only
     * the address and destroys the process.
     */
    private class PingDelay implements Runnable {
        @Override
        public void run() {
            Log.e("lq", "PingDelay ..... ");
            isStop = true;
            PingTestResult testResult = new PingTestResult();
            testResult.setSuccess(false);
            testResult.setAddress(address);
            callBack.sendPingCallBack(id, testResult);
            if (pingProcess != null) {
                pingProcess.destroy();
                pingProcess = null;
            }
        }
    }
}
