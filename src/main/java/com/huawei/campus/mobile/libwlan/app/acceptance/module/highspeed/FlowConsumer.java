/*
 * Consumer thread that creates a timestamped .xls under the external storage directory and writes
 * a five-column header. Then, while HighSpeedTestActivity.state stays true, it takes iperf lines
 * from FlowProducer's queue. Each line is appended with the current time, the SSID, and the
 * GpsProducer's latest longitude and latitude.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import android.os.Environment;

import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity.HighSpeedTestActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 消费者-流量：把iperf的输出行连同时间、SSID与经纬度写入excel
 */
public class FlowConsumer implements Runnable {
    private final String apExcelPath = Environment.getExternalStorageDirectory().getPath() + "/acceptance/apeacel/";

    private final String ssid;

    private final GpsProducer gp;

    /**
     * Next sheet row to write; row 0 holds the header, so data starts at 1, and addRow advances
     * the row after each write.
     */
    private int rowIndex = 0;

    public FlowConsumer(String ssid, GpsProducer gp) {
        this.ssid = ssid;
        this.gp = gp;
    }

    @Override
    public void run() {
        ComUtil.setlog("start: FlowConsumer");
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            File dir = new File(apExcelPath);
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            File excel = new File(dir, ssid + "-flow-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".xls");
            ComUtil.addHead(excel, ssid, new HeadLable(rowIndex, 5, "时间,SSID,经度,纬度,iperf", "20,20,20,20,80"));
            rowIndex++;
            while (HighSpeedTestActivity.state) {
                // A timed poll instead of take, so the loop re-checks the state flag at least
                // every 2 seconds and ends even when no lines arrive.
                String line = FlowProducer.FLOW_QUEUE.poll(2, TimeUnit.SECONDS);
                if (line != null) {
                    addRow(excel, new String[] {sdf.format(new Date()), ssid, String.valueOf(gp.getLongitude()),
                        String.valueOf(gp.getLatitude()), line});
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException | WriteException | BiffException e) {
            ComUtil.setlog("FlowConsumer export error");
        } finally {
            ComUtil.setlog("stop: FlowConsumer");
        }
    }

    private void addRow(File file, String[] cells) throws IOException, WriteException, BiffException {
        // Each row reopens the file, copies it into a writable workbook and rewrites it whole, so
        // the file on disk is complete after every line.
        Workbook book = Workbook.getWorkbook(file);
        WritableWorkbook wbook = Workbook.createWorkbook(file, book);
        WritableSheet sh = wbook.getSheet(0);
        for (int i = 0; i < cells.length; i++) {
            sh.addCell(new Label(i, rowIndex, cells[i]));
        }
        rowIndex++;
        wbook.write();
        wbook.close();
    }
}
