/*
 * Drains scan snapshots from a bounded queue and appends them to a spreadsheet file under external
 * storage, with one row for each access point in each snapshot. run builds a timestamped file
 * name, writes the header row, then loops while the activity's static running flag is set. The
 * activity's static data counter decides whether the loop polls the queue or sleeps. Each snapshot
 * taken goes to addBody, which reopens the file, adds rows at the shared rowIndex and writes the
 * whole workbook back.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import android.net.wifi.ScanResult;
import android.os.Environment;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity.HighSpeedTestActivity;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * <信息重建数据消费者>
 * 消费通知后取出数据，对数据进行拆分整理，组装成一行数据插入excel
 *
 */
public class WifiDataConsumer implements Runnable {

    // wifiData queue集合
    private BlockingQueue<EnvBean> wifiDataQueue;

    /**
     * Report folder under the external storage root; createExcelName creates it when absent.
     */
    private String apExcelPath = Environment.getExternalStorageDirectory().getPath() + "/acceptance/apeacel/";

    //excel 名字
    private String excelName = GetRes.getString(R.string.acceptance_acceptancereport_hrData);

    // 表名
    private String sheetName = "原始数据";

    // 表头字段字符串 时间,经度,维度,SSID,BSSID,CH 连接状态 频宽 RSSI(dBm)
    private String tableHeadStr = "时间,经度,纬度,SSID,BSSID,CH,连接状态,频宽,RSSI(dBm)";

    // 表宽度字符串
    private String colWidthStr = "20,20,20,20,20,20,20,20,20";

    /**
     * Log tag; the constructor appends the start time so log lines from different runs can be told
     * apart.
     */
    private String runname = "Consumer";

    //列数
    private int columnCount = 9;

    // 行号
    private int rowIndex = 0;

    /**
     * Static, so every instance of this class shares it; run assigns it before the loop and then
     * passes it to addBody.
     */
    private static File envExcel;

    public WifiDataConsumer(String dateStr, BlockingQueue<EnvBean> queue) {
        this.wifiDataQueue = queue;
        this.runname += (":" + dateStr);
    }

    /**
     * Ends when the activity clears its running flag, or early on any listed exception, which is
     * logged rather than rethrown.
     */
    @Override
    public void run() {
        ComUtil.setlog("start: " + runname);
        try {
            // 创建通用数据信息excel
            String path = createExcelName(this.excelName);
            if (!FileUtils.isFileExist(path)) {
                FileUtils.newFile(path);
            }

            envExcel = new File(path);
            // 添加表头
            HeadLable headLable = new HeadLable(rowIndex, columnCount, tableHeadStr, colWidthStr);
            ComUtil.addHead(envExcel, sheetName, headLable);
            // The header occupies row 0, so data rows start at row 1.
            rowIndex++;

            while (HighSpeedTestActivity.state) {
                // The producer raises dataInt after each successful offer and this loop lowers it
                // for each item taken. While it is zero the thread sleeps for two seconds instead
                // of blocking, so the running flag is rechecked at least that often.
                if (HighSpeedTestActivity.dataInt == 0) {
                    Thread.sleep(2000);
                    ComUtil.setlog("wifiData queue无数据等2秒");
                    continue;
                } else {
                    ComUtil.setlog("wifiData queue的取前剩余" + wifiDataQueue.size());
                    // Returns null after two seconds if nothing arrives; the loop then just goes
                    // round again.
                    EnvBean ev = wifiDataQueue.poll(2, TimeUnit.SECONDS);
                    ComUtil.setlog("wifiData queue的取后剩余" + wifiDataQueue.size());
                    if (ev != null) {
                        HighSpeedTestActivity.dataInt--;
                        ComUtil.setlog(runname + ":将{" + ev + "}处理");
                        //插入
                        addBody(envExcel, ev);
                    } else {
                        ComUtil.setlog(runname + ":队列无数据 等待1秒后结束");
                    }
                    ComUtil.setlog("wifiData excel写入1次已完成");
                }

            }
        } catch (InterruptedException e) {
            AcceptanceLogger.getInstence().log("debug", "InterruptedException", "export error");
            // Restores the interrupt status that the exception cleared, such as when the executor
            // is shut down during a sleep or poll.
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "IOException", "export error");
        } catch (WriteException e) {
            AcceptanceLogger.getInstence().log("debug", "WriteException", "export error");
        } catch (BiffException e) {
            AcceptanceLogger.getInstence().log("debug", "BiffException", "export error");
        } finally {
            ComUtil.setlog("stop: " + runname);
        }
    }

    /**
     * 每一条数据插入到excel
     *
     * @param file     excel
     * @param ev       数据
     */
    public void addBody(File file, EnvBean ev)
            throws BiffException, IOException, WriteException {
        // Reads the current file and opens a writable copy at the same path. Rows added to the
        // copy reach disk only when it is written and closed below, so each snapshot rewrites the
        // whole file.
        Workbook book = Workbook.getWorkbook(file);
        WritableWorkbook wbook = Workbook.createWorkbook(file, book);
        WritableSheet sh = wbook.getSheet(0);
        //每tan一个list<scanresult>
        List<ScanResult> scanResults = ev.getScanResult();
        int scanResultsSize = scanResults.size();

        // Reset for each access point, so only the row whose BSSID equals the connected BSSID is
        // marked; a null link BSSID marks none.
        String linkstat = "";
        //每一个scanresult里面的每一个热点
        for (int s = 0; s < scanResultsSize; s++) {
            ScanResult scanResult = scanResults.get(s);
            // 未连接wifi时连接的BSSID为空
            if (ev.getLinkBSSID() != null && ev.getLinkBSSID().equals(scanResult.BSSID)) {
                linkstat = "已连接";
            } else {
                linkstat = "";
            }
            //一个热点收集的数据line 连接状态 频宽 RSSI(dBm)
            String rtnStr = ev.getStrTime() + "," + ev.getLongitude() + "," + ev.getLatitude() + "," + scanResult.SSID + "," + scanResult.BSSID + "," + WifiUtil.getChannelFromFrequency(scanResult.frequency) + "," + linkstat + "," + WifiUtil.getWiFiWidth(scanResult).getFrequencyWidth() + "," + scanResult.level;
            // Splitting with limit columnCount gives at most nine fields, one per column in header
            // order. For example, a snapshot with three access points written right after the
            // header fills rows 1, 2 and 3 and leaves rowIndex at 4.
            for (int i = 0; i < columnCount; i++) {
                Label lab = new Label(i, rowIndex, rtnStr.split(",", columnCount)[i]);
                sh.addCell(lab);
            }
            rowIndex++;
            ComUtil.setlog("wifidataqueue添第" + rowIndex + "行" + rtnStr);
        }
        wbook.write();
        wbook.close();
    }

    /**
     * 构造excel名字
     *
     * @param excelNameStr excel名字常量
     * @return excel
     */
    public String createExcelName(String excelNameStr) {
        // Resets the row counter for the new file, whose header run then writes at row 0.
        rowIndex = 0;
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
        // Report title, then the current time and date as "(HH:mm-yyyyMMdd)", then "@", the app
        // name and ".xls".
        String excelStr = excelNameStr + "(" + df2.format(new Date()) + "-" + df1.format(new Date()) + ")@" + GetRes.getString(R.string.acceptance_app_name) + ".xls";
        if (!FileUtils.isFileExist(this.apExcelPath)) {
            FileUtils.createDirector(this.apExcelPath);
        }
        return this.apExcelPath + excelStr;
    }

}
