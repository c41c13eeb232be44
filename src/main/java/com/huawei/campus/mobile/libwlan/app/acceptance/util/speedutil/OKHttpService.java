/*
 * Measures connection latency and download and upload throughput for a network speed test.
 * pingDelay times five HTTP connects to a latency path built from the site and averages them.
 * fileDownload and fileUpload each start four threads that keep issuing requests through
 * SpeedHttpRequestManager. They then schedule a Timer task that, every 33 ms, reads device byte
 * counters from NetListenerUtil, groups 15 samples into a window, trims extremes and folds the
 * result into aimSpeed, shown on a NewVelocimeterView or sent as Handler messages. Threads and
 * timer share instance fields; a run ends after 303 ticks or when stopTest or setStopCheck sets
 * isDoStopCheck and cancels the timer.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.speedutil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.view.NewVelocimeterView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.NetListenerUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ping、上传文件至服务器、下载服务器文件
 */
public class OKHttpService {
    /**
     * Path put after the last '/' of the site for latency probes; the output of
     * NetListenerUtil.random() follows the "x=" parameter.
     */
    private static final String URL_LATENCY_TXT = "/latency.txt?x=";
    /**
     * Image path fetched over and over by the download threads, joined to the site the same way as
     * the latency path.
     */
    private static final String URL_RANDOM_JPG_2500 = "/random3500x3500.jpg?x=";
    /**
     * Byte counter value at the previous timer tick; each tick's traffic is the current counter
     * minus this value, and then this field is overwritten.
     */
    private long lastByte;
    /**
     * Only one Timer and task are held at a time; stopTask cancels and nulls both, so if a
     * download and an upload are started together on one instance, only the later pair stays
     * referenced.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Counter value read at the first tick of a sampling loop; it also seeds lastByte.
     */
    private long sartByte;
    /**
     * Current accepted speed estimate in Mbit/s, shown at the end of a run and returned by
     * getAimSpeed. The partial-window branches seed it only while it is exactly zero; after that
     * only the full-window branches replace it.
     */
    private float aimSpeed = 0.0f;
    /**
     * Counts sudden drops seen since the last reset: the first full window below a third of
     * aimSpeed moves it from 0 to 1, and the second moves it back to 0.
     */
    private int lessHalfTime = 0;
    /**
     * Spreads and speeds of the drop windows, kept index-aligned so that the entry with the
     * smallest spread picks the speed to adopt.
     */
    private List<Float> diffList = new ArrayList<>(16);
    private List<Float> speedList = new ArrayList<>(16);
    /**
     * Becomes true once the first full window is accepted; before that, any full window whose
     * spread is below minDiffrence is adopted outright.
     */
    private boolean isStable = false;
    /**
     * Speed in Mbit/s of the most recent full window; the upload loop stores its result in this
     * field as well.
     */
    private float downLoadSpeed = 0.0f;
    /**
     * Smallest spread (largest minus smallest trimmed sample) of any accepted full window; a
     * window with a spread at or above it is only averaged into the gauge.
     */
    private float minDiffrence = Float.MAX_VALUE;
    /**
     * Number of samples at or below 2841 bytes in the current window; both loops share it, and it
     * is reset when a window closes.
     */
    private int tempZeroCount = 0;
    /**
     * Only stopTest sets these and nothing in this class clears them, so after stopTest every tick
     * of the timer tasks on this instance does nothing.
     */
    private boolean isUpStop = false;
    private boolean isDownStop = false;
    /**
     * Number of samples summed for a full window: the window size minus the three trimmed from
     * each end.
     */
    private int byteLength = 0;
    /**
     * Connection of the ping attempt in progress; it is set to null after each disconnect.
     */
    private HttpURLConnection httpURLConnection = null;
    /**
     * Loop condition for the worker threads: once it is true, each thread leaves its request loop
     * at its next check.
     */
    private boolean isDoStopCheck = false;
    /**
     * Checked by pingDelay before each probe and by the worker loops along with isDoStopCheck;
     * pingDelay sets it to false on entry.
     */
    private boolean isForcedStop = false;

    /**
     * 监测延时
     *
     * @param site 监测网站地址
     * @return delay 延时数值，失败或被停止时为-1
     */
    public long pingDelay(String site) {
        // Both stop flags are reset at the start of a ping run.
        isDoStopCheck = false;
        isForcedStop = false;
        String strUrl = null;
        long delay = 0L;
        // site must contain '/': the URL keeps everything before the last slash, so a site
        // "a/b/up" becomes "a/b" plus the latency path. Without a slash, lastIndexOf gives -1 and
        // substring throws StringIndexOutOfBoundsException, which neither catch handles.
        try {
            // 设置新的Url
            strUrl = site.substring(0, site.lastIndexOf('/')) + URL_LATENCY_TXT
                    + NetListenerUtil.random();
            Log.e("sym", "OKHttpService serverAddress ---- " + strUrl);
            // Five probes are made, and each appends another random value to the growing URL, so
            // every attempt asks for a longer, different address. Example: 20, 30, 25, 35 and 42
            // ms sum to 152, and 152 / 5 gives 30 by integer division.
            for (int i = 1; i <= 5; i++) {
                if (isForcedStop) {
                    return -1L;
                }
                strUrl = strUrl + NetListenerUtil.random();
                Log.e("sym", "OKHttpService serverAddress :" + strUrl + "   i:" + i);
                URL url = new URL(strUrl);
                // 设置链接
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // 设置是否使用缓存
                httpURLConnection.setUseCaches(false);
                // 设置连接时间
                httpURLConnection.setConnectTimeout(2000);
                // 设置是否从httpURLConnection获入，默认值为true
                httpURLConnection.setDoInput(false);
                // setDoInput(false) above means no response body is read, so only connection setup
                // is timed. A connect slower than the 2000 ms timeout throws
                // SocketTimeoutException, which the IOException catch below handles.
                long startTime = System.currentTimeMillis();
                httpURLConnection.connect();
                long endTime = System.currentTimeMillis();
                long reviseEndTime = endTime - startTime;
                // The connection is closed and the field set to null each round, so the field only
                // ever refers to the attempt in progress.
                httpURLConnection.disconnect();
                httpURLConnection = null;
                // 累加单次连接耗时
                delay += reviseEndTime;
            }
            // 累计耗时按5求平均
            delay = delay / 5;
        } catch (MalformedURLException exception) {
            // A failure in any one probe makes the whole result -1 and discards the timings summed
            // so far.
            delay = -1L;
            AcceptanceLogger.getInstence().log("debug", "ExtraNetService", "e");
        } catch (IOException ex) {
            delay = -1L;
            AcceptanceLogger.getInstence().log("debug", "IOException", "e");
        }
        return delay;
    }

    /**
     * Callback passed to every worker request in this class. Both methods are empty, so request
     * results are ignored and throughput comes only from the byte counters that the timer tasks
     * sample.
     */
    private ICallBack iCallBack = new ICallBack() {
        @Override
        public void onSuccess(String msg) {
        }

        @Override
        public void onFail(String msg) {
        }
    };

    /**
     * Puts data in a Message whose what is the given type (388 for download, 288 for upload in
     * this class) and delivers it to the handler after 100 ms.
     */
    private void sendHandleMessage(Handler mHandler, int type, String data, String flag) {
        if (mHandler != null || StringUtils.isEquals(flag, "other")) {
            Message message = new Message();
            message.what = type;
            message.obj = data;
            mHandler.sendMessageDelayed(message, 100L);
        }
    }

    /**
     * 文件下载监测
     *
     * @param context       Context
     * @param site          site
     * @param velocimeter   velocimeter
     * @param handler       handler
     * @param flag          flag
     */
    public void fileDownload(Context context, String site, NewVelocimeterView velocimeter, Handler handler,
                             String flag) {
        AcceptanceLogger.getInstence().log("error", "sym", "fileDownload");
        // Reset before the threads start; if it were still true from an earlier stop, each new
        // worker would exit its loop at once.
        isDoStopCheck = false;
        // Four parallel downloaders create the traffic. createDownTask then samples total device
        // traffic, and its first tick comes one second after scheduling, once the threads have
        // started.
        for (int i = 0; i < 4; i++) {
            fileDownLoadThread(context, site);
        }
        AcceptanceLogger.getInstence().log("error", "sym", "createDownTask");
        createDownTask(context, velocimeter, handler, flag);
        AcceptanceLogger.getInstence().log("error", "sym", "createDownTask over");
    }

    private void fileDownLoadThread(Context context, String site) {
        AcceptanceLogger.getInstence().log("error", "sym", "fileDownLoadThread");
        // The URL is built once per thread, so every request from a thread goes to the same
        // address.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 设置新的Url
                String strUrl = site.substring(0, site.lastIndexOf('/'))
                        + URL_RANDOM_JPG_2500 + NetListenerUtil.random();
                // Requests run back to back until either stop flag is set; the loop has no pause
                // of its own.
                while (!isDoStopCheck && !isForcedStop) {
                    SpeedHttpRequestManager.getInstance(context).getRequest(strUrl, iCallBack);
                }
            }
        }).start();
    }

    /**
     * Rolling buffer of at most 30 speeds: below 30 entries it appends; at 30 it first removes the
     * oldest (index 0). Example: with s1..s30 held, adding s31 leaves s2..s31.
     */
    private void addSpeed(Float speed, List<Float> list) {
        // 最多保留30个数去平均,防止数据太长,计算增慢
        if (list.size() < 30) {// 如果未满30,就正常add
            list.add(speed);
        } else { // 如果满了,就从头开始删除
            list.remove(0);
            list.add(speed);
        }
    }

    /**
     * Trimmed mean for the drive-mode display, and 0 for null or empty input. It sorts a copy so
     * the caller's insertion order, which addSpeed needs to drop the oldest entry, stays intact.
     * The divisor is fixed at 20, which matches the count summed when the list holds 30, the only
     * size at which this class calls it.
     */
    private float getAvgSpeed(List<Float> speedList) {
        float finalSpeed = 0.0f;
        if (speedList == null || speedList.isEmpty()) {
            return finalSpeed;
        }
        List<Float> tempList = new ArrayList<>(speedList);
        Collections.sort(tempList);
        float sum = 0.0f;
        // With 30 entries, i runs from 7 to 26, so the 7 lowest and 3 highest readings are left
        // out.
        for (int i = 7; i < tempList.size() - 3; i++) {
            sum += tempList.get(i);
        }
        finalSpeed = sum / 20.0f;
        return finalSpeed;
    }

    /**
     * Byte deltas per tick for the current 15-tick window; the list is sorted when the window
     * closes and then cleared.
     */
    private List<Long> tempSaveList = Collections.synchronizedList(new ArrayList<Long>(16));
    /**
     * Timer ticks since the sampling loop started, shared by both loops; at 33 ms a tick, 303
     * ticks is about 10 s of sampling after the 1 s start delay.
     */
    private int downUpTime = 0;
    /**
     * Sum of the trimmed samples of one full window; it is set back to 0 after each full window.
     */
    private long totalByte = 0L;
    /**
     * Rolling buffers of speeds per tick for drive mode, each holding at most 30 entries.
     */
    private List<Float> downSpeedList = new ArrayList<>(30);
    private List<Float> upSpeedList = new ArrayList<>(30);

    /**
     * 创建下载监测任务
     *
     * @param context       Context
     * @param velocimeter   velocimeter
     * @param handler       handler
     * @param flag          flag
     */
    private void createDownTask(Context context, NewVelocimeterView velocimeter, Handler handler, String flag) {
        AcceptanceLogger.getInstence().log("error", "sym", "进入下载监听");
        // A fresh list drops samples left from an earlier run. aimSpeed, isStable, minDiffrence,
        // lessHalfTime and tempZeroCount are not reset here, so they keep whatever the last run on
        // this instance left.
        tempSaveList = new ArrayList<>(16);
        downUpTime = 0;
        // A new Timer replaces the field without cancelling an earlier one; only stopTask cancels
        // the previous Timer.
        mTimer = new Timer();
        downSpeedList.clear();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick runs on the Timer's background thread; gauge updates are posted to
                // handler so that they run on its thread instead.
                if (!isDownStop) {
                    // At the first tick the counter is read here and again a few statements later,
                    // so the first delta covers only the time between those two reads, not a full
                    // 33 ms.
                    if (downUpTime == 0) {
                        AcceptanceLogger.getInstence().log("error", "sym", "before sartByte");
                        sartByte = NetListenerUtil.getNetworkDownBytes();
                        AcceptanceLogger.getInstence().log("error", "sym", "after sartByte");
                        lastByte = sartByte;
                    }
                    downUpTime++;
                    if (handler != null || StringUtils.isEquals(flag, "other")) {
                        AcceptanceLogger.getInstence().log("error", "sym", "before  diffByte");
                        Long diffByte = NetListenerUtil.getNetworkDownBytes() - lastByte;
                        // Bytes are turned into Mbit/s: whole KiB, then /1024 to MiB, ×8 to
                        // megabits, and ×30.30 (1000/33) to a per-second rate. Example: 41,000
                        // bytes gives 41000/1024 = 40 KiB, then 40/1024 × 8 = 0.3125, and × 30.30
                        // ≈ 9.47 Mbit/s.
                        float downSpeed = MathUtils.double2Float(
                                MathUtils.longToDouble(diffByte / 1024L) / 1024.0 * 8.0 * 30.303030303030305);
                        AcceptanceLogger.getInstence().log("error",
                                "sym", "Down Speed :" + downSpeed + "downUpTime :" + downUpTime);
                        Log.e("sym", "Down Speed :" + downSpeed + "downUpTime :" + downUpTime);
                        // Drive mode with no gauge: each tick's speed goes into the rolling
                        // buffer. Once it holds 30 entries the trimmed mean is sent, and before
                        // that the plain mean, as message 388 on every tick. Example: after three
                        // ticks of 9, 10 and 11 it sends 10.0.
                        if (velocimeter == null && StringUtils.isEquals(flag, "drive")) {
                            float downSpeed1 = 0.0f;
                            addSpeed(downSpeed, downSpeedList);
                            if (downSpeedList.size() == 30) {
                                downSpeed1 = getAvgSpeed(downSpeedList);
                            } else if (!downSpeedList.isEmpty()) {
                                float sum = 0.0f;
                                for (int i = 0; i < downSpeedList.size(); i++) {
                                    sum = sum + downSpeedList.get(i);
                                }
                                downSpeed1 = sum / downSpeedList.size();
                            }
                            Log.e("OKHttpService", "downSpeed----" + downSpeed1);
                            sendHandleMessage(handler, 388, String.valueOf(downSpeed1),
                                    "drive");
                        }
                        // The counter is read again instead of reusing the value from the delta,
                        // so bytes that arrive between the two reads fall into neither tick.
                        lastByte = NetListenerUtil.getNetworkDownBytes();
                        // 流量不超过该字节数时视为无流量
                        if (diffByte <= 2841L) {
                            tempZeroCount++;
                        }
                        tempSaveList.add(diffByte);
                        // 每15个采样周期统计一次
                        if (downUpTime % 15 == 0
                                && downUpTime < 303
                                && !isDownStop) {
                            // Sorting in place puts the smallest samples first, and the index
                            // ranges below rely on that order to trim the extremes.
                            Collections.sort(tempSaveList);
                            int size = tempSaveList.size();
                            // 本周期内的流量均为0，速度减半
                            if (tempZeroCount == size) {
                                float tempSpeed = (0.0f + aimSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                AcceptanceLogger.getInstence().log("error", "sym",
                                        "if (tempZeroCount == size)");
                            } else if (tempZeroCount == size - 1) {
                                // 只有最后一个值大于0,有响应
                                float windowSpeed = MathUtils.double2Float(
                                        MathUtils.longToDouble(
                                                tempSaveList.get(size - 1)
                                                        / 1024L) / 1024.0 * 8.0 * 30.303030303030305);
                                // One busy sample, the largest after sorting, is converted as a
                                // single 33 ms tick. The gauge shows the average of it and
                                // aimSpeed, and aimSpeed takes the window speed only while it is
                                // still exactly zero.
                                float tempSpeed = (aimSpeed + windowSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                if (Float.compare(aimSpeed, 0.0f) == 0) {
                                    aimSpeed = windowSpeed;
                                }
                                AcceptanceLogger.getInstence().log("error", "sym",
                                        "tempZeroCount == size - 1");
                            } else if (tempZeroCount == size - 2) {// 当最后两个值
                                // 大于0,有响应
                                float windowSpeed = MathUtils.double2Float(MathUtils.longToDouble(
                                        (tempSaveList.get(size - 1) +
                                                tempSaveList.get(size - 2))
                                                / 1024L) / 1024.0 * 8.0 * 15.151515151515152);
                                // Two busy samples: their sum spans two ticks, so the factor is
                                // 15.15 (1000/66). Example: 40 KiB + 40 KiB = 80 KiB, and 80/1024
                                // × 8 × 15.15 ≈ 9.47 Mbit/s.
                                float tempSpeed = (aimSpeed + windowSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                // The same zero test as in the other branches, written as an
                                // epsilon comparison.
                                if (Math.abs(aimSpeed - 0.0f) < 1e-08) {
                                    aimSpeed = windowSpeed;
                                }
                                AcceptanceLogger.getInstence().log("error", "sym",
                                        "tempZeroCount == size - 2");
                            } else if (size - tempZeroCount > 2 && size - tempZeroCount
                                    <= 5) {// 有3到5个非零值
                                // Three to five busy samples: the smallest and largest busy ones
                                // are dropped, leaving size - tempZeroCount - 2 samples over that
                                // many 33 ms ticks. Example: with 11 idle and 4 busy of 15,
                                // indices 12 and 13 are summed over 66 ms.
                                float tempTotalByte = 0.0f;
                                for (int i = tempZeroCount + 1;
                                     i < size - 1; i++) {
                                    tempTotalByte += (float) tempSaveList.get(i);
                                }
                                float windowSpeed = MathUtils.double2Float(tempTotalByte / 1024.0f / 1024.0
                                        * 8.0 * (1000.0 / ((size - tempZeroCount - 2) * 33)));
                                float tempSpeed = (aimSpeed + windowSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                if (Float.compare(aimSpeed, 0.0f) == 0) {
                                    aimSpeed = windowSpeed;
                                }
                                AcceptanceLogger.getInstence().log("error", "sym",
                                        "size - tempZeroCount >2 && size - tempZeroCount<=5");
                            } else if (size - tempZeroCount <= 9
                                    && size - tempZeroCount > 5) { // 有6到9个非零值
                                // Six to nine busy samples: two are dropped at each end, leaving
                                // size - tempZeroCount - 4. Example: with 7 idle and 8 busy,
                                // indices 9 to 12 are summed, four samples over 132 ms.
                                float tempTotalByte = 0.0f;
                                for (int i = tempZeroCount + 2; i < size - 2; i++) {
                                    tempTotalByte += (float)
                                            tempSaveList.get(i);
                                }
                                float windowSpeed = MathUtils.double2Float(tempTotalByte / 1024.0f / 1024.0
                                        * 8.0 * (1000.0 / ((size - tempZeroCount - 4) * 33)));
                                float tempSpeed = (aimSpeed + windowSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                if (Float.compare(aimSpeed, 0.0f) == 0) {
                                    aimSpeed = windowSpeed;
                                }
                                AcceptanceLogger.getInstence().log("error", "sym",
                                        "size - tempZeroCount <= 9 && size - tempZeroCount >5");
                            } else if (size - tempZeroCount > 9
                                    && size - tempZeroCount <= 13) {// 有10到13个非零值
                                // Ten to thirteen busy samples: three are dropped at each end.
                                // Example: with 3 idle and 12 busy, indices 6 to 11 are summed,
                                // six samples over 198 ms.
                                float tempTotalByte = 0.0f;
                                for (int i = tempZeroCount + 3; i < size - 3; i++) {
                                    tempTotalByte += (float)
                                            tempSaveList.get(i);
                                }
                                float windowSpeed = MathUtils.double2Float(tempTotalByte / 1024.0f / 1024.0
                                        * 8.0 * (1000.0 / ((size - tempZeroCount - 6) * 33)));
                                float tempSpeed = (aimSpeed + windowSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                if (Float.compare(aimSpeed, 0.0f) == 0) {
                                    aimSpeed = windowSpeed;
                                }
                                AcceptanceLogger.getInstence().log("error", "sym",
                                        "size - tempZeroCount  >9 &&size - tempZeroCount <= 13");
                            } else if (size - tempZeroCount > 13) {
                                // 非零值多于13个,进入得到准确值的条件，去掉首尾各三个不准确值
                                AcceptanceLogger.getInstence().log("error", "sym",
                                        "size - tempZeroCount >13");
                                // Fourteen or fifteen busy samples count as a full window.
                                // Trimming three from each end of the whole sorted list leaves
                                // indices 3 to size-4 (9 samples, 297 ms, when size is 15). diff
                                // is the spread between the largest and smallest of those, and a
                                // smaller spread marks a steadier window.
                                int subNum = tempSaveList.size();
                                int diffist = 3;
                                int endIndex = 3;
                                byteLength = subNum - diffist - endIndex;
                                endIndex = subNum - endIndex;
                                float diff = tempSaveList.get(endIndex - 1)
                                        - tempSaveList.get(diffist);
                                // The speed is computed here only for a window steadier than any
                                // accepted so far; otherwise the last branch computes it. Example:
                                // 9 samples totalling 369,000 bytes give 360 KiB, and /1024 × 8 ×
                                // (1000/297) ≈ 9.47 Mbit/s.
                                if (diff < minDiffrence) {
                                    for (int i = diffist; i < endIndex; i++) {
                                        totalByte += tempSaveList.get(i);
                                    }
                                    double totalTimes = byteLength * 33;
                                    downLoadSpeed = MathUtils.double2Float(
                                            MathUtils.longToDouble(
                                                    totalByte / 1024L) / 1024.0 * 8.0 * (1000.0
                                                    / totalTimes));
                                }
                                // A steady window at or below a tenth of aimSpeed only redraws
                                // aimSpeed. Each later diff < minDiffrence branch needs more than
                                // a tenth, and the last needs diff ≥ minDiffrence, so this reading
                                // changes neither aimSpeed nor minDiffrence.
                                if (diff < minDiffrence && isStable && Float.compare(downLoadSpeed
                                        * 10.0f, aimSpeed) <= 0) {
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(aimSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                }
                                AcceptanceLogger.getInstence().log("error", "sym", "第一次得到准确值");
                                // First accepted full window: it becomes aimSpeed, its spread
                                // becomes the bar later windows must beat, and isStable is set.
                                if (diff < minDiffrence && !isStable) { // 如果第一次就获得一个很准
                                    // 的值,又或者是下载波动
                                    float tempSpeed = downLoadSpeed;
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(tempSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                    aimSpeed = downLoadSpeed;
                                    minDiffrence = diff;
                                    isStable = true;
                                    AcceptanceLogger.getInstence().log("error",
                                            "sym", "diff < minDiffrence && !isStable");
                                } else if (diff < minDiffrence && isStable && Float.compare(downLoadSpeed
                                        * 3.0f, aimSpeed) >= 0 && Float.compare(downLoadSpeed *
                                        10.0f, aimSpeed) > 0) {// 如果diff
                                    // 非第一次获得的值,且小于上次,速度不低于瞄准值的三分之一,直接采用
                                    float tempSpeed = downLoadSpeed;
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(tempSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                    // A steadier window at no less than a third of aimSpeed is
                                    // adopted directly, and its spread becomes the new bar.
                                    // Example: with aimSpeed 30, a new 12 gives 36 ≥ 30 and is
                                    // accepted, while a new 9 gives 27 < 30 and goes to the drop
                                    // branches.
                                    aimSpeed = downLoadSpeed;
                                    minDiffrence = diff;
                                    AcceptanceLogger.getInstence().log("error", "sym",
                                            "处理正常情况(非第一次)");
                                } else if (diff < minDiffrence && isStable && Float.compare(downLoadSpeed *
                                        3.0f, aimSpeed) < 0 && lessHalfTime < 1
                                        && Float.compare(downLoadSpeed * 10.0f, aimSpeed) > 0) {// 如果突然获得
                                    // 一个低于三分之一的降速的值,先取平均值并记录
                                    float tempSpeed = (downLoadSpeed + aimSpeed) / 2.0f;
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(tempSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                    // First drop below a third but above a tenth of aimSpeed: the
                                    // gauge shows the midpoint, aimSpeed and minDiffrence are
                                    // kept, and this window's spread and speed are recorded.
                                    // Example: with aimSpeed 30, a new 8 shows as 19.
                                    diffList.add(diff);
                                    speedList.add(downLoadSpeed);
                                    lessHalfTime++;
                                    AcceptanceLogger.getInstence().log("error",
                                            "sym", "处理异常情况，突然降速");
                                } else if (diff < minDiffrence && isStable && Float.compare(downLoadSpeed *
                                        3.0f, aimSpeed) < 0 && lessHalfTime == 1
                                        && Float.compare(downLoadSpeed * 10.0f,
                                        aimSpeed) > 0) {// 再次降速时,
                                    // 读取记录中diff最小的一次速度
                                    diffList.add(diff);
                                    speedList.add(downLoadSpeed);
                                    // Second drop: among the recorded drop windows, the one with
                                    // the smallest spread sets aimSpeed, the current spread
                                    // becomes the bar, and the record is cleared. Example:
                                    // recorded (spread 500, speed 8) and now (300, 7), so 7 is
                                    // adopted.
                                    float minDiffrenceTemp = Float.MAX_VALUE;
                                    int diffIndex = 4;
                                    int tempSize = diffList.size();
                                    for (int i = 0; i < tempSize; i++) {
                                        if (diffList.get(i) < minDiffrenceTemp) {
                                            minDiffrenceTemp = diffList.get(i);
                                            diffIndex = i;
                                        }
                                    }
                                    float tempSpeed = speedList.get(diffIndex);
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(tempSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                    aimSpeed = tempSpeed;
                                    minDiffrence = diff;
                                    lessHalfTime = 0;
                                    diffList.clear();
                                    speedList.clear();
                                    AcceptanceLogger.getInstence().log("error",
                                            "sym", "果连续三次出现缩减一半则读取");
                                } else if (diff >= minDiffrence) {
                                    for (int i = diffist; i < endIndex; i++) {
                                        totalByte += tempSaveList.get(i);
                                    }
                                    double totalTimes = byteLength * 33;
                                    downLoadSpeed = MathUtils.double2Float(
                                            MathUtils.longToDouble(
                                                    totalByte / 1024L) / 1024.0 * 8.0 * (1000.0
                                                    / totalTimes));
                                    float tempSpeed = (downLoadSpeed + aimSpeed) / 2.0f;
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(tempSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                    AcceptanceLogger.getInstence().log("error",
                                            "sym", "diff >= minDiffrence");
                                }
                                // Reset so the next full window sums from zero; each branch above
                                // sums the window at most once.
                                totalByte = 0L;
                                byteLength = 0;
                            }
                            // Whichever branch ran, the next window starts empty with an idle
                            // count of zero.
                            tempSaveList.clear();
                            tempZeroCount = 0;
                        }
                        if (downUpTime % 15 == 0 && downUpTime
                                == 303 && !isDownStop) {
                            float tempSpeed = aimSpeed;
                            if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        velocimeter.setValue(tempSpeed, true);
                                        velocimeter.invalidate();
                                    }
                                });
                            }
                            AcceptanceLogger.getInstence().log("error", "sym", "downUpTime"
                                    + " % showTime == 0 && downUpTime == ConstantsSpeed.MAX_DOWN_UP_TIME /"
                                    + " ConstantsSpeed.DELAY_TIME && !isDownStop");
                        }
                        // From tick 303 on, with a gauge (any flag), the threads and timer stop
                        // and aimSpeed is sent as message 388. In drive mode nothing stops, so
                        // this block runs again on each tick. With flag "other" and no gauge, the
                        // run stops without a message.
                        if (downUpTime + 1 > 303) {
                            AcceptanceLogger.getInstence().log("error", "sym", "last");
                            if (velocimeter != null) {
                                // Set before stopTask so that the worker threads leave their
                                // loops; cancelCall(null) on the request manager comes last.
                                isDoStopCheck = true;
                                stopTask();
                                sendHandleMessage(handler, 388, String.valueOf(aimSpeed), "normal");
                                SpeedHttpRequestManager.getInstance(context).cancelCall(null);
                            } else if (StringUtils.isEquals(flag, "drive")) {
                                isDoStopCheck = false;
                            } else if (StringUtils.isEquals(flag, "other")) {
                                isDoStopCheck = true;
                                stopTask();
                                SpeedHttpRequestManager.getInstance(context).cancelCall(null);
                            }
                        }
                    }
                }
            }
        };
        // The first tick runs after 1000 ms and then every 33 ms. The speed formulas assume
        // exactly 33 ms per tick, while Timer.schedule uses fixed-delay timing, so a slow tick
        // stretches the real interval.
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 1000L, 33L);
        }
        AcceptanceLogger.getInstence().log("error", "sym", "end");
    }

    /**
     * Cancels and drops the current Timer and task; calling it again does nothing because both
     * fields are checked for null. It does not touch the worker threads, which stop only through
     * isDoStopCheck or isForcedStop.
     */
    public void stopTask() {
        AcceptanceLogger.getInstence().log("error", "sym", "before stopTask");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        AcceptanceLogger.getInstence().log("error", "sym", "after stopTask");
    }

    /**
     * 上传文件
     *
     * @param context       Context
     * @param site          site
     * @param velocimeter   velocimeter
     * @param handler       handler
     * @param flag          flag
     */
    public void fileUpload(Context context, String site, NewVelocimeterView velocimeter, Handler handler, String flag) {
        // Reset before the workers start, as in fileDownload, so that new threads do not exit at
        // once.
        isDoStopCheck = false;
        // This start value is overwritten at the first tick of createUpTask, because downUpTime is
        // set back to 0 before that tick.
        sartByte = NetListenerUtil.getNetworkUploadBytes();
        // One payload string is made once and shared by all four threads, each posting it under
        // the key "send".
        String data = StringUtils.generateDataForUpload();
        Map<String, String> titelMap = new HashMap<>(16);
        titelMap.put("send", data);
        for (int i = 0; i < 4; i++) {
            fileUploadhread(context, site, titelMap);
        }
        // These shared fields are reset here for the upload run, so minDiffrence starts with no
        // bar; createUpTask resets aimSpeed and isStable.
        downUpTime = 0;
        totalByte = 0L;
        byteLength = 0;
        minDiffrence = Float.MAX_VALUE;
        createUpTask(context, velocimeter, handler, flag);
    }

    /**
     * Same loop as the download workers, but it posts the shared map to site itself rather than to
     * a URL built from it.
     */
    private void fileUploadhread(Context context, String site, Map<String, String> titelMap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isDoStopCheck && !isForcedStop) {
                    SpeedHttpRequestManager.getInstance(context).postRequest(titelMap, site, iCallBack);
                }
            }
        }).start();
    }

    /**
     * 创建上传监测任务
     *
     * @param context       Context
     * @param velocimeter   velocimeter
     * @param handler       handler
     * @param flag          flag
     */
    private void createUpTask(Context context, NewVelocimeterView velocimeter, Handler handler, String flag) {
        AcceptanceLogger.getInstence().log("error", "sym", "createUpTask");
        // Clears the tempSaveList shared with the download loop and the upload rolling buffer;
        // tempZeroCount and lessHalfTime are not reset here.
        tempSaveList.clear();
        upSpeedList.clear();
        aimSpeed = 0.0f;
        isStable = false;
        downUpTime = 0;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Follows the download task step by step, reading the upload counter and using
                // message 288; only the differences are noted below.
                if (!isUpStop) {
                    if (downUpTime == 0) {
                        sartByte = NetListenerUtil.getNetworkUploadBytes();
                        lastByte = sartByte;
                    }
                    downUpTime++;
                    if (handler != null || StringUtils.isEquals(flag, "other")) {
                        // Unlike the download loop, lastByte is refreshed right after the delta,
                        // before the idle check and the 1000/33 conversion to upSpeed.
                        Long diffByte = NetListenerUtil.getNetworkUploadBytes() - lastByte;
                        lastByte = NetListenerUtil.getNetworkUploadBytes();
                        // 流量不超过该字节数时视为无流量
                        if (diffByte <= 2841L) {
                            tempZeroCount++;
                        }
                        tempSaveList.add(diffByte);
                        float upSpeed = MathUtils.double2Float(
                                MathUtils.longToDouble(diffByte / 1024L) / 1024.0 * 8.0 * 30.303030303030305);
                        Log.e("sym", "Up Speed :" + upSpeed + "downUpTime :" + downUpTime);
                        AcceptanceLogger.getInstence().log("error", "sym", "1111");
                        // Drive mode: the plain mean, or the trimmed mean once 30 entries are
                        // held, of upload speeds per tick is sent as message 288 on every tick.
                        if (velocimeter == null && StringUtils.isEquals(flag, "drive")) {
                            float upSpeed1 = 0.0f;
                            addSpeed(upSpeed, upSpeedList);
                            if (upSpeedList.size() == 30) {
                                upSpeed1 = getAvgSpeed(upSpeedList);
                                Log.e("OKHttpService", "upSpeed----" + upSpeed1);
                            } else if (!upSpeedList.isEmpty()) {
                                float sum = 0.0f;
                                for (int i = 0; i < upSpeedList.size(); i++) {
                                    sum = sum + upSpeedList.get(i);
                                }
                                upSpeed1 = sum / upSpeedList.size();
                            }
                            Log.e("OKHttpService", "upSpeed----" + upSpeed1);
                            sendHandleMessage(handler, 288, String.valueOf(upSpeed1),
                                    "drive");
                        }
                        // 每15个采样周期统计一次
                        if (downUpTime % 15 == 0 && downUpTime
                                < 303 && !isUpStop) {
                            Collections.sort(tempSaveList);
                            int size = tempSaveList.size();
                            // All samples idle: the gauge shows half of aimSpeed, and aimSpeed is
                            // unchanged.
                            if (tempZeroCount == size) {// 本周期内的流量均为0,速度减半
                                float tempSpeed = (0.0f + aimSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                            } else if (tempZeroCount == size - 1) {
                                // 只有最后一个值大于0,有响应
                                float windowSpeed = MathUtils.double2Float(
                                        MathUtils.longToDouble(
                                                tempSaveList.get(size - 1)
                                                        / 1024L) / 1024.0 * 8.0 * 30.303030303030305);
                                // One busy sample converted as a single 33 ms tick; aimSpeed takes
                                // it only while it is still zero.
                                float tempSpeed = (aimSpeed + windowSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                if (Float.compare(aimSpeed, 0.0f) == 0) {
                                    aimSpeed = windowSpeed;
                                }
                            } else if (tempZeroCount == size - 2) {
                                // 当最后两个值大于0,有响应
                                long lastValue = tempSaveList.get(size - 1);
                                float windowSpeed = MathUtils.double2Float(MathUtils.longToDouble(
                                        (tempSaveList.get(size - 2) + lastValue)
                                                / 1024L) / 1024.0 * 8.0 * 15.151515151515152);
                                // Two busy samples over 66 ms, with the larger one read into a
                                // long first; the conversion matches the download case with two
                                // samples.
                                float tempSpeed = (aimSpeed + windowSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                if (Float.compare(aimSpeed, 0.0f) == 0) {
                                    aimSpeed = windowSpeed;
                                }
                            } else if (size - tempZeroCount > 2
                                    && size - tempZeroCount <= 5) {// 有3到5个非零值
                                // Three to five busy samples with one dropped at each end, as in
                                // the download task.
                                float tempTotalByte = 0.0f;
                                for (int i = tempZeroCount + 1; i < size - 1; i++) {
                                    tempTotalByte += (float) tempSaveList.get(i);
                                }
                                float windowSpeed = MathUtils.double2Float(tempTotalByte / 1024.0f / 1024.0
                                        * 8.0 * (1000.0 / ((size - tempZeroCount - 2) * 33)));
                                float tempSpeed = (aimSpeed + windowSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                if (Float.compare(aimSpeed, 0.0f) == 0) {
                                    aimSpeed = windowSpeed;
                                }
                                AcceptanceLogger.getInstence().log("error", "sym", "1112313211");
                            } else if (size - tempZeroCount <= 9 && size - tempZeroCount
                                    > 5) { // 有6到9个非零值
                                // Six to nine busy samples with two dropped at each end.
                                float tempTotalByte = 0.0f;
                                for (int i = tempZeroCount + 2; i < size - 2; i++) {
                                    tempTotalByte += (float) tempSaveList.get(i);
                                }
                                float windowSpeed = MathUtils.double2Float(tempTotalByte / 1024.0f / 1024.0
                                        * 8.0 * (1000.0 / ((size - tempZeroCount - 4) * 33)));
                                float tempSpeed = (aimSpeed + windowSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                if (Float.compare(aimSpeed, 0.0f) == 0) {
                                    aimSpeed = windowSpeed;
                                }
                                AcceptanceLogger.getInstence().log("error", "sym", "111231212343211");
                            } else if (size - tempZeroCount > 9
                                    && size - tempZeroCount <= 13) {// 有10到13个非零值
                                // Ten to thirteen busy samples with three dropped at each end,
                                // summed into afterByte.
                                float afterByte = 0.0f;
                                for (int i = tempZeroCount + 3; i < size - 3; i++) {
                                    afterByte += (float) tempSaveList.get(i);
                                }
                                float windowSpeed = MathUtils.double2Float(afterByte / 1024.0f / 1024.0
                                        * 8.0 * (1000.0 / ((size - tempZeroCount - 6) * 33)));
                                float tempSpeed = (aimSpeed + windowSpeed) / 2.0f;
                                if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            velocimeter.setValue(tempSpeed, true);
                                            velocimeter.invalidate();
                                        }
                                    });
                                }
                                if (Float.compare(aimSpeed, 0.0f) == 0) {
                                    aimSpeed = windowSpeed;
                                }
                                AcceptanceLogger.getInstence().log("error", "sym",
                                        "13123113212343211");
                            } else if (size - tempZeroCount > 13) {// 非零值多于
                                // 13个,进入得到准确值的条件，去掉首尾各三个不准确值
                                int ownTemp = tempSaveList.size();
                                int lessendEnd = 3;
                                int lesseridst = 3;
                                byteLength = ownTemp - lessendEnd - lesseridst;
                                lessendEnd = ownTemp - lessendEnd;
                                float diffnow = tempSaveList.get(lessendEnd - 1)
                                        - tempSaveList.get(lesseridst);
                                if (diffnow < minDiffrence) {
                                    for (int i = lesseridst; i < lessendEnd; i++) {
                                        totalByte += tempSaveList.get(i);
                                    }
                                    double totalTimes = byteLength * 33;
                                    downLoadSpeed = MathUtils.double2Float(
                                            MathUtils.longToDouble(
                                                    totalByte / 1024L) / 1024.0 * 8.0 * (1000.0
                                                    / totalTimes));
                                }
                                // A steady window at or below a tenth of aimSpeed only redraws
                                // aimSpeed and leaves the estimate unchanged, as in the download
                                // loop.
                                if (diffnow < minDiffrence && isStable && Float.compare(downLoadSpeed *
                                        10.0f, aimSpeed) <= 0) {
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(aimSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                }
                                AcceptanceLogger.getInstence().log("error", "sym",
                                        "131231qweq13212343211");
                                // The first accepted upload window becomes aimSpeed and sets the
                                // spread bar.
                                if (diffnow < minDiffrence && !isStable) { // 如果第一次就获得一个很准
                                    // 的值,又或者是上传波动
                                    float tempSpeed = downLoadSpeed;
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(tempSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                    aimSpeed = downLoadSpeed;
                                    minDiffrence = diffnow;
                                    isStable = true;
                                } else if (diffnow < minDiffrence && isStable && Float.compare(downLoadSpeed *
                                        3.0f, aimSpeed) >= 0 && Float.compare(downLoadSpeed *
                                        10.0f, aimSpeed) > 0) {// 如果diff
                                    // 非第一次获得的值,且小于上次,速度不低于瞄准值的三分之一,直接采用
                                    float tempSpeed = downLoadSpeed;
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(tempSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                    // A steadier window at no less than a third of aimSpeed is
                                    // adopted directly.
                                    aimSpeed = downLoadSpeed;
                                    minDiffrence = diffnow;
                                } else if (diffnow < minDiffrence && isStable && Float.compare(downLoadSpeed *
                                        3.0f, aimSpeed) < 0 && lessHalfTime < 1
                                        && Float.compare(
                                        downLoadSpeed * 10.0f, aimSpeed) > 0) {// 如果突然获得
                                    // 一个低于三分之一的降速的值,先取平均值并记录
                                    float tempSpeed = (downLoadSpeed + aimSpeed) / 2.0f;
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(tempSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                    // First sudden drop: the midpoint is shown, and the spread and
                                    // speed are recorded.
                                    diffList.add(diffnow);
                                    speedList.add(downLoadSpeed);
                                    lessHalfTime++;
                                } else if (diffnow < minDiffrence && isStable && Float.compare(downLoadSpeed *
                                        3.0f, aimSpeed) < 0 && lessHalfTime == 1
                                        && Float.compare(downLoadSpeed * 10.0f,
                                        aimSpeed) > 0) {// 再次降速时,
                                    // 读取记录中diff最小的一次速度
                                    diffList.add(diffnow);
                                    speedList.add(downLoadSpeed);
                                    float minDiffrenceTemp = Float.MAX_VALUE;
                                    // Second drop: the recorded window with the smallest spread
                                    // becomes aimSpeed, and the record is cleared.
                                    int diffIndex = 4;
                                    int tempSize = diffList.size();
                                    for (int i = 0; i < tempSize; i++) {
                                        if (diffList.get(i) < minDiffrenceTemp) {
                                            minDiffrenceTemp = diffList.get(i);
                                            diffIndex = i;
                                        }
                                    }
                                    float tempSpeed = speedList.get(diffIndex);
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(tempSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                    aimSpeed = tempSpeed;
                                    minDiffrence = diffnow;
                                    lessHalfTime = 0;
                                    diffList.clear();
                                    speedList.clear();
                                } else if (diffnow >= minDiffrence) {
                                    AcceptanceLogger.getInstence().log("error",
                                            "sym", " up diff >= minDiffrence");
                                    // Less steady window: its speed is only averaged with aimSpeed
                                    // for display.
                                    for (int i = lesseridst; i < lessendEnd; i++) {
                                        totalByte += tempSaveList.get(i);
                                    }
                                    double totalTimes = byteLength * 33;
                                    downLoadSpeed = MathUtils.double2Float(
                                            MathUtils.longToDouble(
                                                    totalByte / 1024L) / 1024.0 * 8.0 * (1000.0
                                                    / totalTimes));
                                    float tempSpeed = (downLoadSpeed + aimSpeed) / 2.0f;
                                    if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                velocimeter.setValue(tempSpeed, true);
                                                velocimeter.invalidate();
                                            }
                                        });
                                    }
                                }
                                totalByte = 0L;
                                byteLength = 0;
                            }
                            tempSaveList.clear(); // 每个统计周期重新计算
                            tempZeroCount = 0;
                        }
                        if (downUpTime % 15 == 0 && downUpTime
                                == 303 && !isUpStop) {
                            float tempSpeed = aimSpeed;
                            if (handler != null && StringUtils.isEquals(flag, "normal")) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        velocimeter.setValue(tempSpeed, true);
                                        velocimeter.invalidate();
                                    }
                                });
                            }
                            AcceptanceLogger.getInstence().log("error", "sym", " " +
                                    "01213213213asdf ");
                        }
                        // From tick 303 on, unless stopTest has run, the same stop rules as the
                        // download loop apply, with message 288 for the gauge case.
                        if (downUpTime + 1 > 303
                                && !isUpStop) {
                            AcceptanceLogger.getInstence().log("error", "sym", " 12613 ");
                            if (velocimeter != null) {
                                isDoStopCheck = true;
                                stopTask();
                                sendHandleMessage(handler, 288, String.valueOf(aimSpeed),
                                        "normal");
                                SpeedHttpRequestManager.getInstance(context).cancelCall(null);
                            } else if (StringUtils.isEquals(flag, "drive")) {
                                isDoStopCheck = false;
                            } else if (StringUtils.isEquals(flag, "other")) {
                                isDoStopCheck = true;
                                stopTask();
                                SpeedHttpRequestManager.getInstance(context).cancelCall(null);
                            }
                        }
                    }
                }
            }
        };
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 1000L, 33L);
        }
    }

    /**
     * 停止上传下载
     *
     * @param context       Context
     */
    public void stopTest(Context context) {
        // Sets all three stop flags, so the workers leave their loops and both timer tasks skip
        // every later tick, since nothing in this class clears isUpStop or isDownStop.
        isDoStopCheck = true;
        isUpStop = true;
        isDownStop = true;
        stopTask();
        AcceptanceLogger.getInstence().log("error", "sym", "before stopTest");
        SpeedHttpRequestManager.getInstance(context).cancelCall(null);
    }

    /**
     * 停止多线程上传下载
     *
     * @param context       Context
     */
    public void setStopCheck(Context context) {
        // Unlike stopTest, this does not set isUpStop or isDownStop; it stops the workers and the
        // current timer only.
        AcceptanceLogger.getInstence().log("error", "sym", "setStopCheck");
        isDoStopCheck = true;
        stopTask();
        SpeedHttpRequestManager.getInstance(context).cancelCall(null);
    }

    /**
     * Current time in epoch milliseconds as a decimal string.
     */
    public String getDate() {
        return "" + System.currentTimeMillis();
    }

    /**
     * Speed estimate in Mbit/s from whichever sampling loop ran last on this instance, final or
     * still in progress.
     */
    public float getAimSpeed() {
        return aimSpeed;
    }

}
