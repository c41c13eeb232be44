/*
 * Repeatedly scans for Wi-Fi access points and records each result set with the connected BSSID,
 * the current GPS position and a timestamp as one snapshot. It offers that same snapshot object to
 * four queues read by consumer threads. The loop runs while the activity's static running flag is
 * set. After each successful offer it raises the activity's matching static counter. It sleeps for
 * the activity's scan interval between passes. An interrupt, such as from shutting down the
 * executor, ends the loop.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity.HighSpeedTestActivity;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * <收集WIFI、GPS、时间数据>
 * 生产者-wifi信息
 *
 */
public class WifiProducer implements Runnable {

    // 时间格式化对象
    private SimpleDateFormat sdf;
    // 环境队列集合
    private BlockingQueue<EnvBean> wifiQueue;

    private BlockingQueue<EnvBean> wifiCHQueue;

    private BlockingQueue<EnvBean> wifiDataQueue;

    private BlockingQueue<EnvBean> signalQueue;

    /**
     * Supplies the latitude and longitude copied into each snapshot.
     */
    private GpsProducer gp;

    private String runname = "";

    public WifiProducer(String dateStr, BlockingQueue<EnvBean> wifiQueue, BlockingQueue<EnvBean> wifiCHQueue,
                        BlockingQueue<EnvBean> wifiDataQueue, BlockingQueue<EnvBean> signalQueue, GpsProducer gp) {
        // Produces the snapshot time strings that consumers write into report rows.
        this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.wifiQueue = wifiQueue;
        this.wifiCHQueue = wifiCHQueue;
        this.wifiDataQueue = wifiDataQueue;
        this.signalQueue = signalQueue;
        this.gp = gp;
        this.runname += ("HRoadWifiProducer:" + dateStr);
    }

    @Override
    public void run() {
        ComUtil.setlog("start: " + runname);
        try {
            while (true) {
                try {
                    // Checked at the start of each pass, so clearing the flag ends the thread
                    // after at most one more sleep.
                    if (!HighSpeedTestActivity.state) {
                        return;
                    }
                    WifiManager wifiManager = (WifiManager) SingleApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // startScan only requests a scan; getScanResults returns the latest results
                    // the system holds, which may come from an earlier scan.
                    wifiManager.startScan();
                    /**
                     * 获取wifi扫描结果
                     */
                    List<ScanResult> pointScanResults = wifiManager.getScanResults();

                    /**
                     * 获取连接信息
                     */
                    String linkbssid = wifiManager.getConnectionInfo().getBSSID();

                    String s = getRandomStr() + "[" + runname + "]wifisize:【" + pointScanResults.size() + "】";
                    ComUtil.setlog("queue的塞前剩余" + wifiQueue.size());
                    ComUtil.setlog("wifiDataQueue的塞前剩余" + wifiDataQueue.size());
                    EnvBean ev = new EnvBean();
                    ev.setScanResult(pointScanResults);
                    ev.setLocalStr(getLocal());
                    ev.setLatitude(gp.getLatitude());
                    ev.setLongitude(gp.getLongitude());
                    ev.setStrTime(sdf.format(new Date()));
                    // Consumers compare this with each result's BSSID to mark the connected access
                    // point.
                    ev.setLinkBSSID(linkbssid);

                    // The environment and data offers wait up to 2 seconds for room in a bounded
                    // queue; the signal and channel offers do not wait, as those queues may have no consumer.
                    if (wifiQueue.offer(ev, 2, TimeUnit.SECONDS)) {
                        // A counter is raised only when its offer succeeds, because the data
                        // consumer polls only while its counter is above zero.
                        HighSpeedTestActivity.evnInt++;
                    }
                    if (wifiDataQueue.offer(ev, 2, TimeUnit.SECONDS)) {
                        HighSpeedTestActivity.dataInt++;
                    }
                    if (signalQueue.offer(ev)) {
                        HighSpeedTestActivity.signInt++;
                    }
                    if (wifiCHQueue.offer(ev)) {
                        HighSpeedTestActivity.chInt++;
                    }

                    ComUtil.setlog("queue的塞后剩余" + wifiQueue.size());
                    ComUtil.setlog("wifiDataQueue的塞后剩余" + wifiDataQueue.size());
                    ComUtil.setlog("signalQueue 的塞后剩余" + signalQueue.size());

                    // scanTime is in seconds and is read on every pass; with the default of 2 the
                    // thread sleeps 2000 ms.
                    Thread.sleep(HighSpeedTestActivity.scanTime * 1000);
                } catch (InterruptedException e) {
                    AcceptanceLogger.getInstence().log("debug", "WifiProducer", "export InterruptedException");
                    Thread.currentThread().interrupt();
                    // Leaving the loop after restoring the interrupt status lets the finally block
                    // log the stop.
                    break;
                }
            }
        } finally {
            ComUtil.setlog("stop: " + runname);
        }
    }

    /**
     * 中断当前线程
     */
    public void stop() {
        // Sets the interrupt flag of whichever thread calls this method.
        Thread.currentThread().interrupt();
    }

    /**
     * 获取随机标识字符串
     */
    public String getRandomStr() {
        // Builds an 8-character random tag wrapped in 【】 for log text.
        String charTable = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            int number = random.nextInt(62);
            sb.append(charTable.charAt(number));
        }
        return "【" + sb.toString() + "】";
    }

    /**
     * 获取定位
     *
     * @return 定位
     */
    public String getLocal() {
        // Longitude first, then latitude, joined by a comma.
        return String.valueOf(gp.getLongitude()) + "," + String.valueOf(gp.getLatitude());
    }
}
