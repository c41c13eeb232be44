/*
 * Measures network throughput and latency for an acceptance test. Worker threads keep a server
 * busy with requests while a Timer samples the device's network byte counters every 33 ms and
 * turns them into an estimate in Mbit/s. pingDelay times four TCP connects to a latency file.
 * fileDownload and fileUpload start four request threads plus a sampling timer, and each tick
 * buckets byte deltas into 15-sample windows. Sorted windows are trimmed and averaged into
 * aimSpeed, which callers poll through getAimSpeed. stopTest, or the setUpStop/setDownStop flags,
 * ends the threads and timer.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.speedutil;

import android.content.Context;
import android.util.Log;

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
import java.util.Timer;
import java.util.TimerTask;

/**
 * One object holds the state for both directions: the window list, idle count, best spread and the
 * aimSpeed estimate are shared by the download and upload timers, so only one direction should be
 * measured at a time.
 */
public class WholeNetOkhttpService {
    private static final String URL_RANDOM_JPG_2500 = "/random4000x4000.jpg?x=";
    private static final String URL_LATENCY_TXT = "/latency.txt?x=";
    private static WholeNetOkhttpService instance = null;
    private static final Object LOCK = new Object();
    private static Context mContext;
    /**
     * Current speed estimate in Mbit/s; 0 means "not yet set", which lets the partial-window
     * branches fill it in as a fallback.
     */
    private float aimSpeed = 0f;
    /**
     * False until a full window (14 or 15 busy ticks) has been accepted; getUpSpeed clears it so
     * upload starts its own estimate.
     */
    private boolean isStable = false;
    private long sartByte;
    private long lastByte;
    private float downLoadSpeed = 0f;
    /**
     * Counts consecutive accepted windows whose speed fell below a third of aimSpeed; two such
     * windows are needed before aimSpeed is lowered.
     */
    private int lessHalfTime = 0;
    /**
     * Spreads and speeds of the low windows buffered while lessHalfTime counts; the two lists stay
     * index-aligned and are cleared together.
     */
    private List<Float> diffList = new ArrayList<>(16);
    private List<Float> speedList = new ArrayList<>(16);
    private int byteLength = 0;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Number of ticks in the current window whose byte delta was 2841 or less; reset after each
     * 15-tick window.
     */
    private int tempZeroCount = 0;
    /**
     * Smallest max-minus-min spread of an accepted full window; a later full window is only used
     * if its trimmed samples are more uniform than this.
     */
    private float minDiffrence = Float.MAX_VALUE;
    /**
     * Volatile-free stop flags read by the worker loops and timer ticks; once true, loops exit and
     * ticks do nothing until set back to false.
     */
    private boolean isUpStop = false;
    private boolean isDownStop = false;
    private HttpURLConnection httpURLConnection = null;
    /**
     * Byte deltas of the current window, one per tick, sorted in place at the window boundary and
     * then cleared.
     */
    private List<Long> tempSaveList = new ArrayList<>(16);
    private long totalByte = 0L;
    /**
     * Tick counter; 0 marks the first tick, which seeds lastByte, and every multiple of 15 closes
     * a window.
     */
    private int downUpTime = 0;
    /**
     * Request results are discarded; speed comes only from the system byte counters, so the
     * requests just generate traffic.
     */
    private ICallBack iCallBack = new ICallBack() {
        @Override
        public void onSuccess(String response) {
        }

        @Override
        public void onFail(String error) {
        }
    };

    /**
     * Creates the single instance under LOCK on the first call; later calls return the same
     * object.
     */
    public static WholeNetOkhttpService getInstance(Context context) {
        synchronized (LOCK) {
            if (null == instance) {
                instance = new WholeNetOkhttpService(mContext);
            }
        }
        return instance;
    }

    /**
     * Stores the context in a static field, so it is shared by every instance of this class.
     */
    public WholeNetOkhttpService(Context context) {
        mContext = context;
    }

    /**
     * Returns the average connect time in milliseconds, or -1 if the URL is malformed or any
     * connect fails or exceeds the 2-second timeout.
     */
    public long pingDelay(String url) {
        long delay = 0;
        try {
            // Keeps everything up to the last slash of the given URL and swaps the file for the
            // latency file with a random query value.
            String tempPingUrl = url.substring(0, url.lastIndexOf('/')) + URL_LATENCY_TXT + NetListenerUtil.random();
            for (int i = 1; i < 5; i++) {
                // Another random value is appended each pass, so each of the four request URLs
                // differs from the others.
                tempPingUrl = tempPingUrl + NetListenerUtil.random();
                URL url2 = new URL(tempPingUrl);
                httpURLConnection = (HttpURLConnection) url2.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setConnectTimeout(2000);
                // No input is read; only the time for connect() to return is counted, not any
                // response transfer.
                httpURLConnection.setDoInput(false);
                long startTime = System.currentTimeMillis();
                httpURLConnection.connect();
                long connectTime = System.currentTimeMillis() - startTime;
                httpURLConnection.disconnect();
                httpURLConnection = null;
                delay = delay + connectTime;
            }
            // Four connections are timed, and the sum is divided by 4.
            delay = delay / 4;
        } catch (MalformedURLException e) {
            AcceptanceLogger.getInstence().log("debug", "MalformedURLException", "e");
            return -1;
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "IOException", "e");
            return -1;
        }
        return delay;
    }


    /**
     * Starts four download threads, then the sampling timer. isDownStop is not cleared here, so
     * after stopTest the caller must call setDownStop(false) first or the threads and ticks exit
     * at once.
     */
    public void fileDownload(Context context, String downLoadUrl) {
        for (int i = 0; i < 4; i++) {
            fileDownThread(context, downLoadUrl);
        }
        // Clears the estimate so the first window of this run, partial or full, can set it.
        aimSpeed = 0f;
        Log.e("sym", "启动getDownSpeed");
        getDownSpeed();
    }

    private void fileDownThread(final Context context, final String downLoadUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each thread downloads the same large image from the server directory of the
                // given URL, with one random query value fixed per thread.
                String tempUrl = downLoadUrl.substring(0, downLoadUrl.lastIndexOf('/'));
                String tempDownloadUrl = tempUrl + URL_RANDOM_JPG_2500 + NetListenerUtil.random();
                while (!isDownStop) {
                    SpeedHttpRequestManager.getInstance(context).getRequest(tempDownloadUrl, iCallBack);
                }
            }
        }).start();
    }

    /**
     * Resets the best spread and window list, then schedules a tick every 33 ms after a 1-second
     * delay. Per tick speed = delta bytes / 1024 / 1024 * 8 * (1000 / 33), in Mbit/s; for example
     * 412,500 bytes gives 402 KiB (integer division), 0.3926 MiB, 3.14 Mbit per 33 ms, about 95.2
     * Mbit/s.
     */
    private void getDownSpeed() {
        minDiffrence = Float.MAX_VALUE;
        tempSaveList = new ArrayList<>(16);
        downUpTime = 0;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                if (!isDownStop) {
                    //初始化算法兜底数据
                    if (downUpTime == 0) {
                        //开始字节
                        sartByte = NetListenerUtil.getNetworkDownBytes();
                        lastByte = sartByte;
                    }
                    //保存总时间
                    downUpTime++;

                    //当前下载字节
                    Long result = NetListenerUtil.getNetworkDownBytes();

                    //获取当前下载速度
                    Long diffByte = result - lastByte;
                    // Per-tick speed is only logged; the estimate uses the window logic below.
                    float sppe2 = MathUtils.double2Float(MathUtils.longToDouble(diffByte / 1024) / 1024 * 8 * (1000.0 / 33));

                    Log.e("sym", "Down Speed :" + sppe2);

                    lastByte = NetListenerUtil.getNetworkDownBytes();

                    //第一次过滤出为0的字节
                    if (diffByte <= 2841) {
                        tempZeroCount++;
                    }

                    //每33ms保存一次差值字节到链表里
                    tempSaveList.add(diffByte);

                    // Each 15th tick closes a window of 15 deltas; how many busy ticks it has
                    // chooses the branch.
                    if (downUpTime % 15 == 0) {
                        if (!isDownStop) {
                            Log.e("sym", "Up 进入 DownTime :" + downUpTime);

                            //每15次--》算法
                            Collections.sort(tempSaveList);
                            int length = tempSaveList.size();

                            //链表里面大于50%为0则
                            if ((length - tempZeroCount) <= 5) {
                                if (tempZeroCount == (length - 1)) {
                                    float speed2 = MathUtils.double2Float(
                                            MathUtils.longToDouble(tempSaveList.get(length - 1) / 1024) / 1024 * 8 * (1000.0 / 33));

                                    // While aimSpeed is 0, the window's own speed is stored. For
                                    // example, a window reading 20 Mbit/s sets aimSpeed to 20.
                                    if (Float.compare(aimSpeed, 0) == 0) {
                                        aimSpeed = speed2;
                                    }
                                } else if (tempZeroCount == (length - 2)) {
                                    long largestBytes = tempSaveList.get(length - 1);
                                    long secondLargestBytes = tempSaveList.get(length - 2);

                                    float speed2 = MathUtils.double2Float(
                                            MathUtils.longToDouble((largestBytes + secondLargestBytes) / 1024) / 1024 * 8 * (1000.0 / 66));

                                    if (Float.compare(aimSpeed, 0) == 0) {
                                        aimSpeed = speed2;
                                    }
                                } else if (tempZeroCount != length) {
                                    float totalValue = 0;
                                    for (int i = tempZeroCount + 1; i < length - 1; i++) {
                                        totalValue += tempSaveList.get(i);
                                    }

                                    float sppe2Value = MathUtils.double2Float(totalValue / 1024 / 1024.0 * 8
                                            * (1000.0 / ((length - tempZeroCount - 2) * 33)));

                                    if (Float.compare(aimSpeed, 0) == 0) {
                                        aimSpeed = sppe2Value;
                                    }
                                }
                            } else if ((length - tempZeroCount) <= 9) {
                                float totalValue = 0;
                                for (int i = tempZeroCount + 2; i < length - 2; i++) {
                                    totalValue += tempSaveList.get(i);
                                }

                                float sppe2Value = MathUtils.double2Float(totalValue / 1024 / 1024.0 * 8
                                        * (1000.0 / ((length - tempZeroCount - 4) * 33)));

                                if (Float.compare(aimSpeed, 0) == 0) {
                                    aimSpeed = sppe2Value;
                                }
                            } else if ((length - tempZeroCount) <= 13) {
                                float totalValue = 0;
                                for (int i = tempZeroCount + 3; i < length - 3; i++) {
                                    totalValue += tempSaveList.get(i);
                                }

                                float sppe2Value = MathUtils.double2Float(totalValue / 1024 / 1024.0 * 8
                                        * (1000.0 / ((length - tempZeroCount - 6) * 33)));

                                if (Float.compare(aimSpeed, 0) == 0) {
                                    aimSpeed = sppe2Value;
                                }
                            } else {
                                length = tempSaveList.size();
                                byteLength = length - 3 - 3;//定义新的发送给算法的字节长度
                                int startIndex = 3;
                                int endIndex = length - 3;
                                // Spread between the largest and smallest kept samples; a window
                                // is used only if it is steadier than the last accepted one.
                                float diffValue = tempSaveList.get(endIndex - 1) - tempSaveList.get(startIndex);

                                //定义了差值最小
                                if (diffValue < minDiffrence) {
                                    for (int i = startIndex; i < endIndex; i++) {
                                        // totalByte is a field, and it is set back to 0 after
                                        // every full window below. It must not carry over
                                        // between windows, or the speed would grow each time.
                                        totalByte += tempSaveList.get(i);
                                    }

                                    //总共的秒数*1000ms
                                    double totalT = byteLength * 33;

                                    //算法计算下载速度
                                    downLoadSpeed = MathUtils.double2Float((MathUtils.longToDouble(totalByte / 1024) / 1024)
                                            * 8 * (1000 / totalT));

                                    if (!isStable) {
                                        //算法第一次记录
                                        aimSpeed = downLoadSpeed;
                                        minDiffrence = diffValue;
                                        isStable = true;
                                    } else {
                                        // A new speed at least a third of aimSpeed replaces it
                                        // directly. With aimSpeed 90, a speed of 40 is accepted
                                        // (120 >= 90), while 20 falls to the next branch.
                                        if (isStable && (Float.compare(3 * downLoadSpeed, aimSpeed) >= 0)
                                                && (Float.compare(10 * downLoadSpeed, aimSpeed) > 0)) {
                                            aimSpeed = downLoadSpeed;
                                            minDiffrence = diffValue;
                                        } else if (isStable && (Float.compare(3 * downLoadSpeed, aimSpeed) < 0)) {
                                            if (lessHalfTime < 1 && (Float.compare(10 * downLoadSpeed, aimSpeed) > 0)) {
                                                diffList.add(diffValue);
                                                speedList.add(downLoadSpeed);
                                                lessHalfTime += 1;
                                            } else if (lessHalfTime == 1 && (Float.compare(10 * downLoadSpeed, aimSpeed) > 0)) {
                                                diffList.add(diffValue);
                                                speedList.add(downLoadSpeed);
                                                float tempValue = Float.MAX_VALUE;
                                                int index = 4;
                                                int tempLength = diffList.size();
                                                for (int i = 0; i < tempLength; i++) {
                                                    if (diffList.get(i) < tempValue) {
                                                        tempValue = diffList.get(i);
                                                        index = i;
                                                    }
                                                }

                                                float tempSpeed = speedList.get(index);
                                                aimSpeed = tempSpeed;
                                                minDiffrence = diffValue;
                                                lessHalfTime = 0;
                                                diffList.clear();
                                                speedList.clear();

                                            }
                                        }
                                    }
                                }
                                totalByte = 0;
                                byteLength = 0;
                            }
                            Log.e("sym", "aimSpeed :" + aimSpeed);
                            tempSaveList.clear();
                            tempZeroCount = 0;
                        }
                    }
                }
            }
        };

        // Fixed-delay scheduling: every tick waits 33 ms after the previous one, and the first
        // tick runs after 1 second.
        if (mTimer != null && mTimerTask != null) {
            Log.e("sym", "启动定时器");
            //下载速度33ms一次
            mTimer.schedule(mTimerTask, 1000L, 33L);
        }
    }


    /**
     * Starts four upload threads, then clears the shared counters and estimate before the upload
     * timer starts. isUpStop must be false beforehand, or nothing is sent or sampled.
     */
    public void fileUpload(Context context, String upLoadUrl) {
        // This value is overwritten by the upload timer's first tick.
        sartByte = NetListenerUtil.getNetworkUploadBytes();
        for (int i = 0; i < 4; i++) {
            upThread(context, upLoadUrl);
        }

        downUpTime = 0;
        totalByte = 0;
        byteLength = 0;
        aimSpeed = 0f;
        minDiffrence = Float.MAX_VALUE;
        getUpSpeed();
    }

    private void upThread(final Context context, final String upLoadUrl) {
        // The payload is generated once per thread and posted as the form field "send" on every
        // loop pass.
        final String send = StringUtils.generateDataForUpload();
        final HashMap<String, String> titleMap = new HashMap<>(16);
        titleMap.put("send", send);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isUpStop) {
                    SpeedHttpRequestManager.getInstance(context).postRequest(titleMap, upLoadUrl, iCallBack);
                }
            }
        }).start();
    }

    /**
     * Same 15-tick windowing as getDownSpeed, using the upload byte counter. It also clears
     * isStable so the first full upload window sets the estimate afresh.
     */
    private void getUpSpeed() {
        tempSaveList.clear();
        isStable = false;
        downUpTime = 0;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                if (!isUpStop) {
                    //初始化算法兜底数据
                    if (downUpTime == 0) {
                        //开始字节
                        sartByte = NetListenerUtil.getNetworkUploadBytes();
                        lastByte = sartByte;
                    }
                    //保存总时间
                    downUpTime++;

                    //当前上传字节
                    Long result = NetListenerUtil.getNetworkUploadBytes();

                    //获取当前上传速度
                    Long diffByte = result - lastByte;
                    // Per-tick speed is only logged; bytes / 1024 / 1024 * 8 * (1000 / 33)
                    // converts one 33 ms delta to Mbit/s.
                    float sppe2 = MathUtils.double2Float(MathUtils.longToDouble(diffByte / 1024) / 1024 * 8 * (1000.0 / 33));
                    Log.e("sym", "Up Speed :" + sppe2);

                    // The sampled value becomes the next baseline, so consecutive deltas cover the
                    // whole elapsed interval.
                    lastByte = result;

                    //第一次过滤出为0的字节
                    if (diffByte <= 2841) {
                        tempZeroCount++;
                    }

                    tempSaveList.add(diffByte);

                    // Window close: sort, count busy ticks and pick the matching trimmed average,
                    // as in the download timer.
                    if (downUpTime % 15 == 0) {
                        if (!isUpStop) {
                            Log.e("sym", "Up 进入 DownTime :" + downUpTime);

                            //每15次
                            Collections.sort(tempSaveList);
                            int length = tempSaveList.size();

                            //链表里面大于50%为0则
                            if ((length - tempZeroCount) <= 5) {
                                if (tempZeroCount == (length - 1)) {
                                    float speed2 = MathUtils.double2Float(
                                            MathUtils.longToDouble(tempSaveList.get(length - 1) / 1024) / 1024 * 8 * (1000.0 / 33));

                                    if (Float.compare(aimSpeed, 0) == 0) {
                                        aimSpeed = speed2;
                                    }
                                } else if (tempZeroCount == (length - 2)) {
                                    long largestBytes = tempSaveList.get(length - 1);
                                    long secondLargestBytes = tempSaveList.get(length - 2);
                                    float speed2 = MathUtils.double2Float(
                                            MathUtils.longToDouble((largestBytes + secondLargestBytes) / 1024) / 1024 * 8 * (1000.0 / 66));

                                    if (Float.compare(aimSpeed, 0) == 0) {
                                        aimSpeed = speed2;
                                    }
                                } else if (tempZeroCount != length) {
                                    float totalValue = 0;
                                    for (int i = tempZeroCount + 1; i < length - 1; i++) {
                                        totalValue += tempSaveList.get(i);
                                    }

                                    //数值修正
                                    float sppe2Value = MathUtils.double2Float(totalValue / 1024 / 1024.0 * 8
                                            * (1000.0 / ((length - tempZeroCount - 2) * 33)));

                                    if (Float.compare(aimSpeed, 0) == 0) {
                                        aimSpeed = sppe2Value;
                                    }
                                }
                            } else if ((length - tempZeroCount) <= 9) {
                                float totalValue = 0;
                                for (int i = tempZeroCount + 2; i < length - 2; i++) {
                                    totalValue += tempSaveList.get(i);
                                }
                                float sppe2Value = MathUtils.double2Float(totalValue / 1024 / 1024.0 * 8
                                        * (1000.0 / ((length - tempZeroCount - 4) * 33)));

                                if (Float.compare(aimSpeed, 0) == 0) {
                                    aimSpeed = sppe2Value;
                                }
                            } else if ((length - tempZeroCount) <= 13) {
                                float totalValue = 0;
                                for (int i = tempZeroCount + 3; i < length - 3; i++) {
                                    totalValue += tempSaveList.get(i);
                                }
                                float sppe2Value = MathUtils.double2Float(totalValue / 1024 / 1024.0 * 8
                                        * (1000.0 / ((length - tempZeroCount - 6) * 33)));

                                if (Float.compare(aimSpeed, 0) == 0) {
                                    aimSpeed = sppe2Value;
                                }
                            } else {
                                length = tempSaveList.size();
                                byteLength = length - 3 - 3;

                                int startIndex = 3;
                                int endIndex = length - 3;
                                // Spread of the nine kept samples after trimming three from each
                                // end of the sorted list.
                                float diffValue = tempSaveList.get(endIndex - 1) - tempSaveList.get(startIndex);

                                //定义了差值最小
                                if (diffValue < minDiffrence) {
                                    for (int i = startIndex; i < endIndex; i++) {
                                        totalByte += tempSaveList.get(i);
                                    }

                                    //总共的秒数*1000ms
                                    double totalT = byteLength * 33;
                                    //算法计算上传速度
                                    downLoadSpeed = MathUtils.double2Float((MathUtils.longToDouble(totalByte / 1024) / 1024)
                                            * 8 * (1000 / totalT));

                                    // First accepted full window sets the estimate and spread
                                    // outright; later ones follow the third/tenth rules below.
                                    if (!isStable) {
                                        //算法第一次记录
                                        aimSpeed = downLoadSpeed;
                                        minDiffrence = diffValue;
                                        isStable = true;
                                    } else {
                                        if (isStable && (Float.compare(3 * downLoadSpeed, aimSpeed) >= 0)
                                                && (Float.compare(10 * downLoadSpeed, aimSpeed) > 0)) {
                                            aimSpeed = downLoadSpeed;
                                            minDiffrence = diffValue;
                                        } else if (isStable && (Float.compare(3 * downLoadSpeed, aimSpeed) < 0)) {
                                            if (lessHalfTime < 1 && (Float.compare(10 * downLoadSpeed, aimSpeed) > 0)) {
                                                diffList.add(diffValue);
                                                speedList.add(downLoadSpeed);
                                                lessHalfTime += 1;
                                            } else if (lessHalfTime == 1 && (Float.compare(10 * downLoadSpeed, aimSpeed) > 0)) {
                                                diffList.add(diffValue);
                                                speedList.add(downLoadSpeed);

                                                float tempValue = Float.MAX_VALUE;
                                                int index = 4;
                                                int tempLength = diffList.size();
                                                for (int i = 0; i < tempLength; i++) {
                                                    if (diffList.get(i) < tempValue) {
                                                        tempValue = diffList.get(i);
                                                        index = i;
                                                    }
                                                }
                                                float tempSpeed = speedList.get(index);

                                                aimSpeed = tempSpeed;
                                                minDiffrence = diffValue;
                                                lessHalfTime = 0;
                                                diffList.clear();
                                                speedList.clear();
                                            }
                                        }
                                    }
                                }

                                // Cleared after every full window, whether or not it was accepted,
                                // so each window sums only its own samples.
                                totalByte = 0;
                                byteLength = 0;
                            }
                            tempSaveList.clear();
                            tempZeroCount = 0;
                        }
                    }
                }
            }
        };

        if (mTimer != null && mTimerTask != null) {
            //上传速度33ms一次
            mTimer.schedule(mTimerTask, 1000L, 33L);
        }
    }

    /**
     * Returns the live estimate for whichever test ran last; it stays at the download result until
     * fileUpload resets it.
     */
    public float getAimSpeed() {
        return aimSpeed;
    }

    /**
     * Cancels only the timer and task held in the fields now; Timer.cancel also discards any tick
     * not yet started.
     */
    private void stopTask() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Sets both stop flags before cancelling the timer, so the worker loops end and any tick still
     * running skips its work.
     */
    public void stopTest() {
        isUpStop = true;
        isDownStop = true;
        stopTask();
    }

    /**
     * Needed with false before a new upload run after stopTest, since fileUpload does not clear
     * the flag.
     */
    public void setUpStop(boolean upStop) {
        isUpStop = upStop;
    }

    public void setDownStop(boolean downStop) {
        isDownStop = downStop;
    }
}
