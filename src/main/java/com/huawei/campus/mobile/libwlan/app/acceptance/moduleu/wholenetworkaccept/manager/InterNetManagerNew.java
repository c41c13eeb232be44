/*
 * Runs a repeated internet performance test against one server. Each round measures ping delay,
 * then downloads and uploads for a configured time through one shared OKHttpService, reading the
 * achieved speed after each phase. Rounds build up min, max, sum and per-round lists, and once all
 * rounds pass, a summary with averages, scores, server url and sponsor goes to the callback. A
 * failed measurement or an interruption sends a single unsuccessful result and ends the run, while
 * stopTest sets a flag checked between phases and halts the service, so a stopped run returns
 * without calling the callback. Both speed getters read the same service value, so each must be
 * read right after its own phase.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.WlanAcceptanceApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.InternetPerformanceTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.speedutil.OKHttpService;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class InterNetManagerNew {

    /**
     * Default for the stored test-time choice; any value other than 0, including this one, keeps
     * the 10000 ms phase length.
     */
    private static final int SPEED_DEFAULT = 1;
    /**
     * Static, so it is shared by all instances and each constructor replaces it; the test loop
     * passes it to the service for download, upload and stop.
     */
    private static Context mContext;
    private OKHttpService newService;
    /**
     * Set by stopTest and checked only before the ping, download and upload phases, so a stop
     * during a sleep takes effect at the next check.
     */
    private boolean isStop = false;


    public InterNetManagerNew(Context context) {
        AcceptanceLogger.getInstence().log("error", "sym", " InterNetManagerNew构造 ...  ");
        mContext = context;
        if (newService == null) {
            newService = new OKHttpService();
        }

    }

    /**
     * 测试互联网连接性能
     *
     * @param id  测试友好显示
     * @param url url 地址
     */
    public void extraNetTest(final int id, final ServerModel url, final int time, boolean isDefault,
                             InterNetCallBack callBack) {
        //从SharedPreferences中读取测试时长
        AcceptanceLogger.getInstence().log("error", "sym", " 进入extraNetTest ...  ");
        // A stop requested before this run began is forgotten here, so stopTest only affects a run
        // already in progress.
        isStop = false;
        int testTime = 10000;
        SharedPreferencesUtil spUtil =
                SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext());
        // Choice 0 selects 5000 ms per phase; for example, 3 rounds at 10000 ms take about 3 ×
        // (10.1 + 0.1 + 10.1) s plus 2 s of gaps and the ping times.
        int selectPos = spUtil.getInt("internet_test_time_title", SPEED_DEFAULT);
        if (selectPos == 0) {
            testTime = 5000;
        }

        // Minimums start at the largest value and maximums at 0, so the first successful round
        // sets both.
        long min_delay = Long.MAX_VALUE;
        long max_delay = 0;
        double min_down = Double.MAX_VALUE;
        double max_down = 0;
        double min_up = Double.MAX_VALUE;
        double max_up = 0;

        long all_delay = 0;
        double all_down = 0;
        double all_up = 0;
        List<Long> delayList = new ArrayList<>(16);
        List<Double> downList = new ArrayList<>(16);
        List<Double> upList = new ArrayList<>(16);


        for (int i = 0; i < time; i++) {
            try {
                AcceptanceLogger.getInstence().log("error", "sym", " 进入循环 ...  ");
                if (isStop) {
                    return;
                }
                long res_delay = pingDelay(url.getUrl());
                // A negative delay or the maximum long value is treated as an unreachable server
                // and ends the whole run with a failure result.
                if (res_delay >= Long.MAX_VALUE || res_delay < 0) {
                    InternetPerformanceTest speedRes = new InternetPerformanceTest();
                    speedRes.setSuccess(false);
                    callBack.sendInterNetCallBack(id, speedRes);
                    return;
                }
                if (isStop) {
                    return;
                }
                AcceptanceLogger.getInstence().log("error", "sym", " 开始下载 url :" + url);
                startDown(url.getUrl(), mContext);
                AcceptanceLogger.getInstence().log("error", "sym", " startDown over");
                // The download runs in the background while this thread sleeps for the phase
                // length plus 100 ms; the speed is then sampled and the check stopped before the
                // upload begins.
                Thread.sleep(testTime + 100);
                double res_download = getDownSpeed();
                AcceptanceLogger.getInstence().log("error", "sym", "getDownSpeed");
                newService.setStopCheck(mContext);
                AcceptanceLogger.getInstence().log("error", "sym", "获取下载速度  resDownload :"
                        + res_download);
                Thread.sleep(100);


                // NaN is tested separately because comparisons with NaN are always false and would
                // let it through.
                if (res_download < 0 || Double.isNaN(res_download)) {
                    InternetPerformanceTest speedRes = new InternetPerformanceTest();
                    speedRes.setSuccess(false);
                    callBack.sendInterNetCallBack(id, speedRes);
                    return;
                }
                if (isStop) {
                    return;
                }
                AcceptanceLogger.getInstence().log("error", "sym", " 开始上传 url :" + url);
                startUp(url.getUrl(), mContext);
                Thread.sleep(testTime + 100);
                double res_upload = getUpSpeed();
                if (newService == null) {
                    return;
                }
                // Stops the upload after its speed has been read, so the next round starts a fresh
                // transfer.
                newService.stopTest(mContext);
                AcceptanceLogger.getInstence().log("error", "sym", "获取上传速度  resUpload :"
                        + res_upload);
                if (res_upload < 0 || Double.isNaN(res_upload)) {
                    InternetPerformanceTest speedRes = new InternetPerformanceTest();
                    speedRes.setSuccess(false);
                    callBack.sendInterNetCallBack(id, speedRes);
                    return;
                }
                // Statistics are recorded only after all three measurements of the round succeed,
                // so a failed round never enters the summary.
                if (min_delay > res_delay) {
                    min_delay = res_delay;
                }
                if (max_delay < res_delay) {
                    max_delay = res_delay;
                }
                if (min_down > res_download) {
                    min_down = res_download;
                }
                if (max_down < res_download) {
                    max_down = res_download;
                }
                if (min_up > res_upload) {
                    min_up = res_upload;
                }
                if (max_up < res_upload) {
                    max_up = res_upload;
                }
                all_delay += res_delay;
                all_down += res_download;
                all_up += res_upload;
                delayList.add(res_delay);
                downList.add(res_download);
                upList.add(res_upload);
                //不是最后一次迭代时，sleep 1秒
                if (i < time - 1) {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("error", "sym", " InterruptedException ...  ");
                // Interruption ends the test early and reports failure, like a failed round.
                Thread.currentThread().interrupt();
                InternetPerformanceTest speedRes = new InternetPerformanceTest();
                speedRes.setSuccess(false);
                callBack.sendInterNetCallBack(id, speedRes);
                return;
            }
        }
        Runtime.getRuntime().gc();
        AcceptanceLogger.getInstence().log("error", "sym", " internet end ...  ");
        InternetPerformanceTest speedRes = new InternetPerformanceTest();
        speedRes.setSuccess(true);
        // Integer division truncates: delays of 30 and 31 ms over 2 rounds give 61 / 2 = 30.
        speedRes.setAvgDelayTime(all_delay / time);
        speedRes.setAvgDownloadSpeed(MathUtils.get2EndingDouble(all_down / time));
        speedRes.setAvgUploadSpeed(MathUtils.get2EndingDouble(all_up / time));
        // When the rounded average download or upload speed is below 1, the server is registered
        // as a spare server keyed by its url and the GPRS flag is cleared; the result is still
        // reported as a success.
        if (MathUtils.get2EndingDouble(all_down / time) < 1
                || MathUtils.get2EndingDouble(all_up / time) < 1) {
            WlanAcceptanceApplication.getInstance().addSpareServer(url.getUrl(), url);
            WlanAcceptanceApplication.getInstance().setGprsFlag(false);
        }
        speedRes.setMaxDelayTime(max_delay);
        speedRes.setMaxDownloadSpeed(MathUtils.get2EndingDouble(max_down));
        speedRes.setMaxUploadSpeed(MathUtils.get2EndingDouble(max_up));
        speedRes.setMinDelayTime(min_delay);
        speedRes.setMinDownloadSpeed(MathUtils.get2EndingDouble(min_down));
        speedRes.setMinUploadSpeed(MathUtils.get2EndingDouble(min_up));
        speedRes.setDelayTimeList(delayList);
        speedRes.setDownloadSpeedList(downList);
        speedRes.setUploadSpeedList(upList);
        Log.e("sym", "执行callBack");
        // Scores come only from the averages; the delay is floored before scoring, and isDefault
        // selects the scoring mode in each call.
        int resultDelayScore = ScoreUtil.handleIntentDelayScore(MathUtils.mathFloor(
                speedRes.getAvgDelayTime()), isDefault);
        int downloadScore = ScoreUtil.handleIntentDownLoad(speedRes.getAvgDownloadSpeed(), isDefault);
        int uploadScore = ScoreUtil.handleIntentUpLoad(speedRes.getAvgUploadSpeed(), isDefault);
        speedRes.setDelayScore(resultDelayScore);
        speedRes.setDownloadScore(downloadScore);
        speedRes.setUploadScore(uploadScore);
        speedRes.setServerUrl(url.getUrl());
        speedRes.setSponsor(url.getSponsor());
        callBack.sendInterNetCallBack(id, speedRes);
    }

    /**
     * Sets the flag and stops the service's transfer; the test thread sees the flag at its next
     * check and returns without a callback.
     */
    public void stopTest() {
        isStop = true;
        if (newService != null) {
            newService.stopTest(mContext);
        }
    }

    /**
     * ping url
     *
     * @param url url
     * @return 延迟时间
     */
    public long pingDelay(String url) {
        // Creates the service lazily if it is missing, as startDown and startUp also do, although
        // the constructor already creates one.
        if (newService == null) {
            newService = new OKHttpService();
        }
        return newService.pingDelay(url);
    }

    /**
     * down url
     *
     * @param url     url
     * @param context context
     */
    public void startDown(String url, Context context) {
        AcceptanceLogger.getInstence().log("error", "sym", "startDown");
        if (newService == null) {
            newService = new OKHttpService();
        }
        // Starts the download with null extra arguments and the "other" tag; the caller sleeps
        // afterwards to let the transfer run before sampling the speed.
        newService.fileDownload(context, url, null, null, "other");

    }

    /**
     * Returns 0 without a service; otherwise it returns the service's current speed rounded to two
     * decimals, the same value getUpSpeed reads.
     */
    public float getDownSpeed() {
        if (newService == null) {
            return 0;
        } else {
            float res = newService.getAimSpeed();
            return MathUtils.get2EndingFloat(res);
        }
    }

    /**
     * up url
     *
     * @param url     url
     * @param context context
     */
    public void startUp(String url, Context context) {
        if (newService == null) {
            newService = new OKHttpService();
        }
        newService.fileUpload(context, url, null, null, "other");

    }

    public float getUpSpeed() {
        if (newService == null) {
            return 0;
        } else {
            float res = newService.getAimSpeed();
            return MathUtils.get2EndingFloat(res);
        }
    }


    /**
     * 外网信息回调
     */
    public interface InterNetCallBack {
        /**
         * 回调
         *
         * @param id         id
         * @param speedModel 外网相关信息
         */
        void sendInterNetCallBack(int id, InternetPerformanceTest speedModel);
    }
}
