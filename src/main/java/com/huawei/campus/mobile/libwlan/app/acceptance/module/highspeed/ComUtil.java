/*
 * Static helpers for the high-speed test: they log to Logcat under one tag, create a one-sheet jxl
 * workbook that holds only a header row, and compute the great-circle distance between
 * "longitude,latitude" strings. getDistanceByMac remembers the first location passed for each key
 * in a shared map. It measures every later location against that first one.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 高铁测试的公共方法：日志、Excel表头与经纬度距离
 */
public final class ComUtil {
    private static final String TAG = "HighSpeed";

    private static final double EARTH_RADIUS_KM = 6371.0;

    /**
     * 每个BSSID第一次被扫描到时的位置(经度,纬度)
     */
    private static final Map<String, String> FIRST_LOCAL = new HashMap<>();

    private ComUtil() {
    }

    public static void setlog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 新建只有一个sheet的Excel，在表头行写入各列名并设置列宽
     */
    public static void addHead(File file, String sheetName, HeadLable headLable) throws IOException, WriteException {
        WritableWorkbook wbook = Workbook.createWorkbook(file);
        WritableSheet sh = wbook.createSheet(sheetName, 0);
        // The limit stops the split at columnCount pieces, so extra commas end up inside the last
        // header. Widths beyond the header count are ignored, and columns without a width keep the
        // default.
        String[] heads = headLable.getTableHeadStr().split(",", headLable.getColumnCount());
        String[] widths = headLable.getColWidthStr().split(",");
        for (int i = 0; i < heads.length; i++) {
            sh.addCell(new Label(i, headLable.getRowIndex(), heads[i]));
            if (i < widths.length) {
                sh.setColumnView(i, Integer.parseInt(widths[i].trim()));
            }
        }
        wbook.write();
        wbook.close();
    }

    /**
     * 当前位置到该BSSID第一次被扫描到的位置的距离(km)
     */
    public static String getDistanceByMac(String mac, String localStr) {
        String first;
        // The lock makes the check and insert atomic, so concurrent first calls for one key all
        // measure from a single stored point; the very first call returns 0.000.
        synchronized (FIRST_LOCAL) {
            first = FIRST_LOCAL.get(mac);
            if (first == null) {
                FIRST_LOCAL.put(mac, localStr);
                first = localStr;
            }
        }
        return getDistance(localStr, first);
    }

    /**
     * 两个"经度,纬度"之间的球面距离(km)，保留三位小数
     */
    public static String getDistance(String local1, String local2) {
        String[] a = local1.split(",");
        String[] b = local2.split(",");
        double lon1 = Math.toRadians(Double.parseDouble(a[0]));
        double lat1 = Math.toRadians(Double.parseDouble(a[1]));
        double lon2 = Math.toRadians(Double.parseDouble(b[0]));
        double lat2 = Math.toRadians(Double.parseDouble(b[1]));
        // Haversine formula; for example, two points one degree of latitude apart on the same
        // meridian give about 111.195 km.
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
        double km = 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
        return String.format(java.util.Locale.ENGLISH, "%.3f", km);
    }
}
