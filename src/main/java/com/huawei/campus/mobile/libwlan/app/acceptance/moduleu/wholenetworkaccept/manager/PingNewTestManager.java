/*
 * Runs ping tests against one to three hosts in turn by starting the system ping command, parsing
 * its loss and min/avg/max lines, and scoring delay and loss for each host. pingTest validates the
 * input, marks a test as running, collects one result per host, copies them into the primary,
 * Other and Another slots of a PingTestResult, averages the scores and calls the callback. The
 * test thread shares state with a watchdog thread per ping: pingProcess and pingStatus let the
 * watchdog kill a ping that runs past its time limit, and isStop lets stopPingTest abandon a run,
 * which then ends without any callback. finishTest must run on every exit after startTest, or
 * later tests are refused as duplicates.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.os.SystemClock;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.PingTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.commons.io.LineIterator;

public class PingNewTestManager {

    private static final String TAG = "PingNewTestManager";


    /**
     * True from startTest to finishTest; a second pingTest call in that window is refused.
     */
    private boolean isTesting = false;
    private boolean isStop = false;
    /**
     * The ping now running; the watchdog compares it with its own process to notice it has been
     * replaced, and reset destroys and clears it.
     */
    private Process pingProcess;
    /**
     * Exit code of the current ping, or -1 while it has not finished; the test thread writes it
     * and the watchdog reads it.
     */
    private int pingStatus = -1;

    /**
     * ping测试
     *
     * @param pingPara 参数
     * @param urls url
     * @param diffMulSort 补偿因子
     * @param isDefault   是否默认计分
     * @param pingCallBack ping回调
     */
    public void pingTest(final PingManagerPara pingPara, List<String> urls,
                         final int diffMulSort, final boolean isDefault, PingCallBack pingCallBack) {
        // isStop is set only while a test runs (see stopPingTest) and finishTest clears it, so
        // this refuses only a call made while a stopping test is still finishing.
        if (isStop) {
            Log.e(TAG, "ending");
            return;
        }
        if (isTesting) {
            Log.e(TAG, "duplicate ping test");
            return;
        }
        // An empty list, or more than three urls, is rejected because the result holds only three slots: primary,
        // Other and Another.
        if (urls == null || urls.isEmpty() || urls.size() > 3) {
            Log.e(TAG, "urls error");
            return;
        }
        startTest();
        final List<PingSingleResult> semiArray = new ArrayList<>(16);
        int pingAmount = urls.size();
        for (int i = 0; i < pingAmount; i++) {
            if (isStop) {
                finishTest();
                return;
            }
            String url = urls.get(i);
            // This can return null for an empty url, an unsafe command or a stop; a null counts as
            // a failed host.
            PingSingleResult singleResult = singlePingTest(pingPara, url, diffMulSort, isDefault);
            // A default PingSingleResult has success false and zero scores, so a failed or skipped
            // host still lowers the averaged scores.
            if (singleResult == null) {
                singleResult = new PingSingleResult();
            }
            semiArray.add(singleResult);
        }
        if (isStop) {
            finishTest();
            return;
        }
        PingTestResult pingResult = new PingTestResult();
        int urlsSize = urls.size();
        int pingScore = 0;
        int pingLostScore = 0;
        // Slot i takes urls[i] and semiArray[i]; the size check above guarantees that no more than
        // three slots are needed.
        if (urlsSize >= 1) {
            pingResult.setSuccessPing(semiArray.get(0).success);
            pingResult.setAddress(urls.get(0));
            pingResult.setPingAvg(semiArray.get(0).pingAvg);
            pingResult.setPingLost(semiArray.get(0).pingLost);
            pingResult.setPingMax(semiArray.get(0).pingMax);
            pingResult.setPingMin(semiArray.get(0).pingMin);
            pingResult.setPingScoreResult(semiArray.get(0).pingScore);
            pingResult.setPingLostScoreResult(semiArray.get(0).pingLostScore);
            pingScore += semiArray.get(0).pingScore;
            pingLostScore += semiArray.get(0).pingLostScore;
        }
        if (urlsSize >= 2) {
            pingResult.setSuccessPingOther(semiArray.get(1).success);
            pingResult.setAddressOther(urls.get(1));
            pingResult.setPingAvgOther(semiArray.get(1).pingAvg);
            pingResult.setPingLostOther(semiArray.get(1).pingLost);
            pingResult.setPingMaxOther(semiArray.get(1).pingMax);
            pingResult.setPingMinOther(semiArray.get(1).pingMin);
            pingResult.setPingScoreOther(semiArray.get(1).pingScore);
            pingResult.setPingLostScoreOther(semiArray.get(1).pingLostScore);
            pingScore += semiArray.get(1).pingScore;
            pingLostScore += semiArray.get(1).pingLostScore;
        }
        if (urlsSize >= 3) {
            pingResult.setSuccessPingAnother(semiArray.get(2).success);
            pingResult.setAddressAnother(urls.get(2));
            pingResult.setPingAvgAnother(semiArray.get(2).pingAvg);
            pingResult.setPingLostAnother(semiArray.get(2).pingLost);
            pingResult.setPingMaxAnother(semiArray.get(2).pingMax);
            pingResult.setPingMinAnother(semiArray.get(2).pingMin);
            pingResult.setPingScoreAnother(semiArray.get(2).pingScore);
            pingResult.setPingLostScoreAnother(semiArray.get(2).pingLostScore);
            pingScore += semiArray.get(2).pingScore;
            pingLostScore += semiArray.get(2).pingLostScore;
        }
        // Scores are integer averages, e.g. 90 + 85 + 70 = 245, and 245 / 3 = 81.
        pingScore = pingScore / urlsSize;
        pingLostScore = pingLostScore / urlsSize;
        pingResult.setPingScore(pingScore);
        pingResult.setPingLostScore(pingLostScore);
        // The overall test succeeds when at least one host succeeded.
        pingResult.setSuccess(pingResult.isSuccessPing()
            || pingResult.isSuccessPingOther() || pingResult.isSuccessPingAnother());
        // finishTest runs before the callback, so the callback can start a new test without it
        // being refused as a duplicate.
        finishTest();
        pingCallBack.sendPingCallBack(pingResult);
    }

    /**
     * ping测试
     *
     * @param pingPara 参数封装类
     * @param url url地址
     * @param diffMulSort 补偿系数
     * @param isDefault 是否默认计分模式
     * @param pingCallBack 回调
     */
    public void pingTest(final PingManagerPara pingPara, String url, final int diffMulSort,
        final boolean isDefault, final PingCallBack pingCallBack) {
        // A null or empty url passes the list check, but singlePingTest returns null for it, so
        // the callback gets a failed primary slot.
        List<String> urls = new ArrayList<>(16);
        urls.add(url);
        pingTest(pingPara, urls, diffMulSort, isDefault, pingCallBack);
    }

    /**
     * ping测试结果
     */
    public interface PingCallBack {
        /**
         * 回调
         *
         * @param testResult 测试结果
         */
        void sendPingCallBack(PingTestResult testResult);
    }

    /**
     * Holds one host's parsed figures as strings and its two scores; the strings stay null unless
     * the ping succeeds.
     */
    private class PingSingleResult {
        int pingScore;
        int pingLostScore;
        boolean success;
        String pingAvg;
        String pingMax;
        String pingMin;
        String pingLost;
    }

    private PingSingleResult singlePingTest(final PingManagerPara pingPara,
                                            final String url, final int diffMulSort, final boolean isDefault) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        PingSingleResult testResult = new PingSingleResult();
        InputStream inStream = null;
        BufferedReader buffReader = null;
        // Cleared so the watchdog of this ping does not see the previous ping's exit code.
        pingStatus = -1;
        int c = pingPara.getC();
        int s = pingPara.getS();
        String pingAvg = "";
        String pingMax = "";
        String pingMin = "";
        String pingLost = "";
        // The time limit is diffMulSort times the packet count in milliseconds; for example, 1000
        // × 4 = 4000 ms for four packets.
        int diffTime = diffMulSort * c;
        String path = "ping -c " + c + " " + "-s" + " " + s + " " + url;
        if (FileUtils.isNotSafePath(path)) {
            return null;
        }
        try {
            pingProcess = Runtime.getRuntime().exec(path);
            final Process process = pingProcess;
            final long longTime = diffTime;
            final long startThread = SystemClock.uptimeMillis();
            // The watchdog busy-waits until the limit passes, an exit code appears or a later ping
            // has replaced this one, then kills its own process if ping has not exited with 0.
            // Each call creates a new executor that is never shut down.
            Executors.newSingleThreadExecutor().execute(new Thread(new Runnable() {
                @Override
                public void run() {
                    // A stop request also ends the loop, but without destroying the process.
                    while (!isStop) {
                        if (SystemClock.uptimeMillis() - startThread > longTime || pingStatus >= 0
                            || pingProcess != process) {
                            if (pingStatus != 0) {
                                process.destroy();
                            }
                            break;
                        }
                    }
                }
            }));
            // Blocks until ping exits; if the watchdog destroys it, waitFor returns, normally with
            // a non-zero status, so the host is marked failed.
            pingStatus = pingProcess.waitFor();
            // A stop during the wait discards this host; the finally block still closes the
            // streams and resets the process.
            if (isStop) {
                return null;
            }
            // Any non-zero exit, such as from lost packets or a kill, returns a failure without
            // parsing the output.
            if (pingStatus != 0) {
                testResult.success = false;
                return testResult;
            }
            inStream = pingProcess.getInputStream();
            testResult.success = true;
            buffReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
            String content;
            int x;
            int y;
            LineIterator iterator = new LineIterator(buffReader);
            while (iterator.hasNext()) {
                content = iterator.next();
                // From a line like "4 packets transmitted, 4 received, 0% packet loss", the text
                // starts 10 characters after "received" (skipping "received, ") and ends before
                // "%", giving "0".
                if (content.contains("packet loss")) {
                    x = content.indexOf("received");
                    y = content.indexOf("%");
                    pingLost = content.substring(x + 10, y);
                }

                // From "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms", the text after "= " splits on
                // "/" into min 1.2, avg 3.4 and max 5.6.
                if (content.contains("min/avg/max")) {
                    String substring = content.substring(content.indexOf("=") + 2);
                    pingMin = substring.split("/")[0];
                    pingAvg = substring.split("/")[1];
                    pingMax = substring.split("/")[2];
                }
            }
        } catch (IOException | InterruptedException ex) {
            testResult.success = false;
        } finally {
            FileUtils.closeStream(buffReader);
            FileUtils.closeStream(inStream);
            // reset destroys the ping process and clears pingProcess, which also ends the watchdog
            // loop because it no longer sees its own process.
            reset();
        }
        if (testResult.success) {
            testResult.pingAvg = PingUtil.keepValidNumber(pingAvg);
            testResult.pingLost = pingLost;
            testResult.pingMax = PingUtil.keepValidNumber(pingMax);
            testResult.pingMin = PingUtil.keepValidNumber(pingMin);
            // Scores use the raw parsed strings floored to whole numbers, while the stored figures
            // pass through PingUtil.keepValidNumber.
            testResult.pingScore = ScoreUtil.handlePingDelayScore(MathUtils.mathFloor(
                    MathUtils.stringToDouble(pingAvg)), isDefault);
            testResult.pingLostScore = ScoreUtil.handlePingLostScore(MathUtils.mathFloor(
                    MathUtils.stringToDouble(pingLost)), isDefault);
            // An average that keepValidNumber turns into "0" marks the host as failed even though
            // ping exited normally; its scores stay set.
            if ("0".equals(testResult.pingAvg)) {
                testResult.success = false;
            }
        }
        return testResult;
    }

    /**
     * Sets a flag that only takes effect between hosts and in the watchdog; it does not interrupt
     * a waitFor in progress. A stop while no test runs is ignored, so it cannot block the next test.
     */
    public void stopPingTest() {
        if (isTesting) {
            isStop = true;
        }
    }

    /**
     * Sets pingStatus back to -1 and destroys any running ping; it runs after every single ping
     * and from finishTest.
     */
    private void reset() {
        pingStatus = -1;
        if (pingProcess != null) {
            pingProcess.destroy();
            pingProcess = null;
        }
    }

    /**
     * Clears both flags so the next pingTest is accepted; every return in pingTest after startTest
     * passes through here.
     */
    private void finishTest() {
        reset();
        isTesting = false;
        isStop = false;
    }

    private void startTest() {
        isTesting = true;
    }

}
