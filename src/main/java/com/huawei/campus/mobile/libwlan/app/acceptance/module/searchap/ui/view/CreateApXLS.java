/*
 * Exports Wi-Fi scan results, grouped by SSID, to an .xls file under external storage using the
 * jxl library. createApXLS takes a timestamped path from createExcelName, creates the file if it
 * is missing, builds a bold title format and a plain body format, then writes a device block
 * (model, MAC, app version) in rows 0 to 2, column titles in row 3 and one row per scan result
 * from row 4. The body font and format live in static fields that each call rebuilds before any
 * cell uses them. The class is reached through a lazily created singleton, and the export returns
 * the file path on success or null when jxl or file I/O fails.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.WifiScanResult;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.MacUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * XLS表格处理
 */
@SuppressLint("SimpleDateFormat")
public class CreateApXLS {
    /**
     * Body font and cell format, reassigned at the start of every export before any data cell is
     * built with them.
     */
    private static WritableFont wfTableNoBold = null;
    private static WritableCellFormat wcfTableBlack = null;
    private static CreateApXLS sInstance;

    /**
     * CreateApXLS单例
     *
     * @return CreateApXLS
     */
    public static CreateApXLS getInstance() {
        // Created on first use and then reused, so apExcelPath is computed only once, when this
        // instance is made.
        if (sInstance == null) {
            sInstance = new CreateApXLS();
        }
        return sInstance;
    }
    /**
     * Excel文件路径
     */
    private String apExcelPath = Environment.getExternalStorageDirectory().getPath()
            + "/acceptance/apeacel/";
    /**
     * 将按Ssid分组的扫描结果导出为Excel文件
     *
     * @param scanResultsMap ssidMap
     * @return Excel文件路径
     */
    public String createApXLS(Context mContext, Map<String, List<WifiScanResult>> scanResultsMap,
                              List<WifiScanResult> groupList) {
        // The time in the name has one-second resolution, so two exports in the same second get
        // the same path; the existing file is then kept, not recreated, and the workbook is
        // written into it.
        String path = createExcelName();
        try {
            if (!FileUtils.isFileExist(path)) {
                FileUtils.newFile(path);
            }
            // 字体
            wfTableNoBold = new WritableFont(WritableFont.ARIAL,
                    11, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            // Differs from the body font only in weight, bold instead of normal; both are 11-point
            // black Arial.
            WritableFont wfTitle = new WritableFont(WritableFont.ARIAL,
                    11, WritableFont.BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            // 首行标题
            WritableCellFormat wcfTitle = new WritableCellFormat(wfTitle);
            wcfTitle.setBackground(Colour.WHITE);
            wcfTitle.setAlignment(Alignment.CENTRE);
            wcfTitle.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            // 设置单元格背景为白色，边框为黑色
            wcfTableBlack = new WritableCellFormat(wfTableNoBold);
            wcfTableBlack.setBackground(Colour.WHITE);
            wcfTableBlack.setAlignment(Alignment.CENTRE);
            wcfTableBlack.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            // 创建工作簿booke对象，并打开工作簿
            WritableWorkbook book = Workbook.createWorkbook(new File(path));
            // 创建sheet对象，并设定名称
            WritableSheet sheet = book.createSheet("Data", 0);
            // 表头
            // Cell(0-0):机型
            Label titleModel = new Label(0, 0, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_model), wcfTitle);
            // Cell(0-1):MAC地址
            Label titleMac = new Label(0, 1, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_mac), wcfTitle);
            // Cell(0-2):版本名称
            Label titleVersion = new Label(0, 2,
                    GetRes.getString(R.string.version_name), wcfTitle);
            // Cell(1-0):机型名称
            Label endTypeCell = new Label(1, 0, PhoneUtil.getSystemModel(), wcfTableBlack);
            // Cell(1-1):MAC地址
            Label endMacCell = new Label(1, 1,  MacUtils.getMacAddr(), wcfTableBlack);
            // Cell(1-2):版本名称
            String packageVision = APPUtil.getVersionName(mContext);
            // jxl Label takes the column first and the row second, so the device block fills
            // columns 0 and 1 of rows 0 to 2, names on the left and values on the right.
            Label endTitleVersion = new Label(1, 2, packageVision, wcfTableBlack);
            // Column titles go in row 3, directly under the device block, across columns 0 to 5;
            // the data loop writes below them.
            Label sSIDLabl = new Label(0, 3, "SSID", wcfTitle);
            Label bSSIDLabel = new Label(1, 3, "BSSID", wcfTitle);
            Label manifacLabel = new Label(2, 3, "Manufacturer",  wcfTitle);
            Label rSSILabel = new Label(3, 3, "RSSI",  wcfTitle);
            Label channelLabel = new Label(4, 3, "Channel",  wcfTitle);
            Label freBandLable = new Label(5, 3, "freBand",  wcfTitle);
            // 添加title
            sheet.addCell(sSIDLabl);
            sheet.addCell(bSSIDLabel);
            sheet.addCell(manifacLabel);
            sheet.addCell(rSSILabel);
            sheet.addCell(channelLabel);
            sheet.addCell(freBandLable);
            // 机型、Mac、VersonName
            sheet.addCell(titleModel);
            sheet.addCell(titleMac);
            sheet.addCell(titleVersion);
            sheet.addCell(endTypeCell);
            sheet.addCell(endMacCell);
            sheet.addCell(endTitleVersion);
            // 设置列宽
            sheet.setColumnView(0, 20);
            sheet.setColumnView(1, 35);
            sheet.setColumnView(2, 50);
            sheet.setColumnView(3, 5);
            sheet.setColumnView(4, 10);
            sheet.setColumnView(5, 10);
            // groupList sets the order of the SSID groups and each entry's SSID is looked up in
            // scanResultsMap, which must hold a list for it because the list's size is read with
            // no null check. If two entries share an SSID, that group's results are written twice;
            // an empty groupList leaves only the header rows and the path is still returned.
            int groupListSize = groupList.size();
            // Raised before each write, so the first result lands on row 4; groups of 2, 1 and 4
            // results fill rows 4 to 10.
            int rowIndex = 3;
            for (int i = 0; i < groupListSize; i++) {
                String content = groupList.get(i).getSsid();
                List<WifiScanResult> childList = scanResultsMap.get(content);
                int childListSize = childList.size();
                for (int j = 0; j < childListSize; j++) {
                    WifiScanResult scanResult = childList.get(j);
                    rowIndex = rowIndex + 1;
                    Label sSIDLabl1 = new Label(0, rowIndex,
                            scanResult.getSsid(), wcfTableBlack);
                    sheet.addCell(sSIDLabl1);
                    Label bSSIDLabel1 = new Label(1, rowIndex,
                            scanResult.getBssid(), wcfTableBlack);
                    sheet.addCell(bSSIDLabel1);
                    Label manifacLabel1;
                    // With no manufacturer object the cell is left empty; otherwise the trimmed
                    // text is written, and any text containing a fixed substring is swapped for a
                    // fixed company string.
                    if (scanResult.getFactoryInfo() != null) {
                        String strFactory = scanResult.getFactoryInfo().getFactoryInfo().trim();
                        if (strFactory.contains("Cambridge")) {
                            strFactory = "Huawei Technologies Co.,Ltd";
                        }
                        manifacLabel1 = new Label(2, rowIndex,
                                strFactory, wcfTableBlack);
                    } else {
                        manifacLabel1 = new Label(2, rowIndex,
                                "", wcfTableBlack);
                    }
                    sheet.addCell(manifacLabel1);
                    Label rSSILabel1 = new Label(3, rowIndex,
                            scanResult.getLevel() + "", wcfTableBlack);
                    sheet.addCell(rSSILabel1);
                    Label channelLabel1 = new Label(4, rowIndex,
                            String.valueOf(scanResult.getChannel()), wcfTableBlack);
                    sheet.addCell(channelLabel1);
                    Label freBandLable1 = new Label(5, rowIndex,
                            String.valueOf(scanResult.getFreBand()), wcfTableBlack);
                    sheet.addCell(freBandLable1);
                }
            }
            // Nothing reaches the file until write, and close must follow it to finish and release
            // the file.
            book.write();
            book.close();
        } catch (IOException | RowsExceededException e) {
            // Failures are logged and null is returned, since the file may be partial or empty.
            AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
            return null;
        } catch (WriteException e) {
            // Handled like the case above, so callers get null for any jxl or I/O failure; other
            // exceptions, such as a group with no map entry, are not caught and reach the caller.
            AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
            return null;
        }
        return path;
    }

    /**
     * 生成Excel文件名(列表名_HH-m-ss(yyyyMMdd)@应用名.xls)
     * @return Excel文件路径
     */
    private String createExcelName() {
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
        // The minute field has a single letter and is not zero-padded, so the time 09:05:07
        // becomes 09-5-07.
        SimpleDateFormat df2 = new SimpleDateFormat("HH-m-ss");
        String excelName = GetRes.getString(R.string.wifi_list) + "_"
                + df2.format(new Date()) + "("
                + df1.format(new Date()) + ")@" + GetRes.getString(R.string.acceptance_app_name) + ".xls";
        return apExcelPath + excelName;
    }
}
