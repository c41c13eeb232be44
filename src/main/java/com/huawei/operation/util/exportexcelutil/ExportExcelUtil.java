/*
 * Exports scanned device records to an .xls workbook with the jxl library and opens such files in
 * an external viewer. createExcel writes one sheet with a header row for number, SN and MAC, then
 * one row per scan result, and saves it under EXCELPATH with a name from createExcelName.
 * openExcelFile resolves a bare file name against the same EXCELPATH and shares it through a
 * FileProvider content URI. The lazily created single instance has no fields, so every call works
 * only from its arguments.
 */
package com.huawei.operation.util.exportexcelutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.huawei.operation.R;
import com.huawei.operation.module.scancode.bean.ScanResult;
import com.huawei.operation.util.fileutil.FileUtils;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.GetRes;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 *  导出Excel工具类
 */
@SuppressLint("SimpleDateFormat")
public final class ExportExcelUtil {

    /** EXCELPATH */
    private static final String EXCELPATH = Environment.getExternalStorageDirectory().getPath() + "/operation/excel/";
    
    /** 唯一入口 */
    private static ExportExcelUtil s_instance ;
    
    /**
     * 单例
     * @return objec
     */
    public static ExportExcelUtil getInstance() {
        if (s_instance == null) {
            s_instance = new ExportExcelUtil();
        }
        return s_instance;
    }
    
    /**
     * 创建excel文件
     * @param scanList 列表
     */
    public void createExcel(List<ScanResult> scanList) {
            // Any IOException or jxl write failure is only logged, so the caller gets no signal
            // that the export failed.
            try {
                String excelName = createExcelName();
                if (!FileUtils.isFileExist(excelName)) {
                    FileUtils.newFile(excelName);
                }
                WritableWorkbook wwb = Workbook.createWorkbook(new File(excelName));
                WritableSheet sheet = wwb.createSheet("Data" , 0);
                // Label takes the column first and the row second, so row 0 holds the three
                // headers, with the localized number heading in column 0.
                Label numberLabl = new Label(0, 0, GetRes.getString(R.string.wlan_number_no));
                Label snLabel = new Label(1, 0, "SN");
                Label macLabel = new Label(2, 0, "MAC");
                sheet.addCell(numberLabl);
                sheet.addCell(snLabel);
                sheet.addCell(macLabel);
                // jxl column widths are counted in characters: 35 for the SN column and 20 for the
                // MAC column, while column 0 keeps the default width.
                sheet.setColumnView(1, 35);
                sheet.setColumnView(2, 20);
                // Each scan result lands one row below its list index, so item 0 goes to row 1
                // under the headers, and an empty list yields a sheet with only the header row.
                int size = scanList.size();
                for(int i=0 ; i < size; i++) {
                    // String.valueOf turns the device number into text, so the sheet stores it as
                    // a label rather than a numeric cell.
                    Label numberLabl1 = new Label(0, i+1, String.valueOf(scanList.get(i).getDeviceNumber()));
                    sheet.addCell(numberLabl1);
                    Label snLabel1 = new Label(1, i+1, scanList.get(i).getDeviceSN());
                    sheet.addCell(snLabel1);
                    Label macLabel1 = new Label(2, i+1, scanList.get(i).getDeviceMAC());
                    sheet.addCell(macLabel1);
                        
                   }
                // The cells reach the file only when write runs, and close must follow to release
                // the file.
                wwb.write();
                wwb.close();
            } catch (IOException|RowsExceededException e) {
                OperationLogger.getInstence().log("debug","ExportExcelUtil","export error");
            } catch (WriteException e) {
                OperationLogger.getInstence().log("debug","ExportExcelUtil","export error");
            }
        
    }
    
    /**
     *  manage excel file name
     * @return name
     */
    @SuppressLint("SimpleDateFormat")
    private String createExcelName() {
        // Builds the path EXCELPATH plus <wlan_sao>_<time>(<yyyyMMdd>)@<app name>.xls. The time
        // pattern has an unpadded minute, so 09:05:07 is formatted as "09-5-07".
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH-m-ss");
        // The time part and the date part each read the clock through their own new Date().
        String excelName = GetRes.getString(R.string.wlan_sao) + "_" + hourFormat.format(new Date()) 
                                + "(" + dataFormat.format(new Date()) + ")@" + GetRes.getString(R.string.wlan_app_name) + ".xls";
        excelName = EXCELPATH + excelName;
        return excelName;
    }
    
    /**
     *  打开excel
     * @param name 名字
     * @param context 上下文
     */
    public void openExcelFile(String name, Context context) {
        // name is a bare file name joined to EXCELPATH, not the full path that createExcelName
        // returns.
        String excelPath = EXCELPATH + name;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK allows the viewer to be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The authority string must match a FileProvider declared in the manifest, and the file
        // must lie under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.huawei.operation.provider", new File(excelPath));
        // Gives the receiving viewer read access to the content URI, which it could not open
        // without this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        // If no installed app handles application/vnd.ms-excel, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent);
    }
}
