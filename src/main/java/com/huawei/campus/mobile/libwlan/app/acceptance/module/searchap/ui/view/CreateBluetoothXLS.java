/*
 * Exports a list of Bluetooth scan results to an .xls file under external storage using jxl, in
 * the same sheet layout as the Wi-Fi export but with four data columns. createBluetoothXLS takes a
 * timestamped path from createExcelName, makes sure the file exists, builds bold title and plain
 * body formats, writes model, MAC and app version in rows 0 to 2, column titles in row 3 and one
 * device per row from row 4 in list order. The body format lives in static fields rebuilt on each
 * call, and the class is used through a lazily created singleton. The file path is returned, or
 * null when writing fails.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.BluetoothInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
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
public class CreateBluetoothXLS {
    /**
     * Body font and format, replaced at the start of each export before the data cells are built
     * with them.
     */
    private static WritableFont wfTableNoBold = null;
    private static WritableCellFormat wcfTableBlack = null;
    /**
     * Excel文件路径
     */
    private String apExcelPath = Environment.getExternalStorageDirectory().getPath()
            + "/acceptance/apeacel/";
    /**
     * Created lazily by getInstance and then reused, so apExcelPath is fixed when that first
     * instance is made.
     */
    private static CreateBluetoothXLS sInstance;

    /**
     * CreateBluetoothXLS单例
     *
     * @return CreateBluetoothXLS
     */
    public static CreateBluetoothXLS getInstance() {
        if (sInstance == null) {
            sInstance = new CreateBluetoothXLS();
        }
        return sInstance;
    }

    /**
     * 将蓝牙扫描结果导出为Excel文件
     *
     * @return Excel文件路径
     */
    public String createBluetoothXLS(Context mContext, List<BluetoothInfo> bluetoothInfoList) {
        // One-second time resolution in the name means a second export within the same second
        // targets the same file, which is then reused rather than recreated.
        String path = createExcelName();
        try {
            if (!FileUtils.isFileExist(path)) {
                FileUtils.newFile(path);
            }
            // 字体
            wfTableNoBold = new WritableFont(WritableFont.ARIAL,
                    11, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            // 设置单元格背景为白色，边框为黑色
            wcfTableBlack = new WritableCellFormat(wfTableNoBold);
            wcfTableBlack.setBackground(Colour.WHITE);
            wcfTableBlack.setAlignment(Alignment.CENTRE);
            wcfTableBlack.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            // 首行标题
            WritableFont wfTitle = new WritableFont(WritableFont.ARIAL,
                    11, WritableFont.BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            // Both formats are ready before any Label is created, because each Label takes its
            // format when it is constructed.
            WritableCellFormat wcfTitle = new WritableCellFormat(wfTitle);
            wcfTitle.setBackground(Colour.WHITE);
            wcfTitle.setAlignment(Alignment.CENTRE);
            wcfTitle.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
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
            Label endMacCell = new Label(1, 1, MacUtils.getMacAddr(), wcfTableBlack);
            // Cell(1-2):版本名称
            String packageVision = APPUtil.getVersionName(mContext);
            // Label arguments are column then row, so rows 0 to 2 pair a name in column 0 with its
            // value in column 1.
            Label endTitleVersion = new Label(1, 2, packageVision, wcfTableBlack);
            // 列标题
            Label sSIDLabl = new Label(0, 3, "Name", wcfTitle);
            Label bSSIDLabel = new Label(1, 3, "Address", wcfTitle);
            Label manifacLabel = new Label(2, 3, "Manufacturer", wcfTitle);
            Label rSSILabel = new Label(3, 3, "RSSI", wcfTitle);
            // 添加title
            sheet.addCell(sSIDLabl);
            sheet.addCell(bSSIDLabel);
            sheet.addCell(manifacLabel);
            sheet.addCell(rSSILabel);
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
            // An empty list writes only the header rows, and the path is still returned.
            int bluetoothListSize = bluetoothInfoList.size();
            // Raised before each write, so device i, counted from 0, goes to row i + 4; three
            // devices fill rows 4, 5 and 6.
            int rowIndex = 3;
            for (int i = 0; i < bluetoothListSize; i++) {
                // 内容
                rowIndex = rowIndex + 1;
                // Devices are written in the order of the list; nothing here sorts or groups them.
                BluetoothInfo bluetoothInfo = bluetoothInfoList.get(i);
                Label sSIDLabl1 = new Label(0, rowIndex,
                        bluetoothInfo.getName(), wcfTableBlack);
                sheet.addCell(sSIDLabl1);
                Label bSSIDLabel1 = new Label(1, rowIndex,
                        bluetoothInfo.getAddress(), wcfTableBlack);
                sheet.addCell(bSSIDLabel1);
                FactoryInfo factoryInfo = bluetoothInfo.getFactoryInfo();
                Label manifacLabel1;
                // With no manufacturer object the cell is left empty; otherwise the trimmed text
                // is written, and any text containing a fixed substring is swapped for a fixed
                // company string.
                if (factoryInfo != null) {
                    String strFactory = factoryInfo.getFactoryInfo().trim();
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
                // The RSSI value goes into the cell as text exactly as getRssi returns it, with no
                // conversion.
                Label rSSILabel1 = new Label(3, rowIndex,
                        bluetoothInfo.getRssi(), wcfTableBlack);
                sheet.addCell(rSSILabel1);
            }
            // The sheet reaches the file only on write; close must follow to finish and release
            // it.
            book.write();
            book.close();
        } catch (IOException | RowsExceededException e) {
            // Errors are logged and null is returned, since the file may be partial or empty.
            AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
            return null;
        } catch (WriteException e) {
            // Same handling as the catch above, so callers see null for every jxl or I/O failure.
            AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
            return null;
        }
        return path;
    }

    /***
     * 生成Excel文件名(列表名_HH-m-ss(yyyyMMdd)@应用名.xls)
     *
     * @return Excel文件路径
     */
    private String createExcelName() {
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
        // The minute field is a single letter and not zero-padded, so the time 09:05:07 becomes
        // 09-5-07.
        SimpleDateFormat df2 = new SimpleDateFormat("HH-m-ss");
        // The bluetooth_list prefix is what tells these files apart from the Wi-Fi export's files,
        // since both go into the same apExcelPath folder.
        String excelName = GetRes.getString(R.string.bluetooth_list) + "_"
                + df2.format(new Date()) + "("
                + df1.format(new Date()) + ")@" + GetRes.getString(R.string.acceptance_app_name) + ".xls";
        return apExcelPath + excelName;
    }
}
