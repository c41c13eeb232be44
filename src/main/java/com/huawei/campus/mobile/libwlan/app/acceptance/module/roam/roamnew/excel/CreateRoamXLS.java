/*
 * Builds a two-sheet jxl workbook for a roaming test and fills it in several calls. createXLS
 * creates the file, both sheets, the shared cell formats, the fixed header rows and an initial
 * summary block. addCell then appends one sampled record to the second sheet, and addSheetOneCell
 * appends one roam event to the first sheet while rewriting its summary block. closeBook writes
 * and closes the file. All of this state lives in static fields, so createXLS must run before
 * either add method, and closeBook ends the session and resets the first sheet's row counter. The
 * add methods and the write and close steps run while holding LOCK.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.excel;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.ExcelDataBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.LocalAddressManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.RoamRecordInfo1;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.MacUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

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
 * 生成漫游测试的excel表格
 */
public final class CreateRoamXLS {
    /**
     * 表格
     */
    private static WritableWorkbook book = null;

    /**
     * 漫游测试结果sheet页
     */
    private static WritableSheet sheetOne = null;

    /**
     * 漫游数据记录sheet页
     */
    private static WritableSheet sheetTwo = null;

    /**
     * 表格样式
     */
    private static WritableCellFormat wcfTableBlack = null;

    /**
    * 表格样式
    */
    private static WritableCellFormat wcfTableBlue = null;

    /**
     * 表格样式
     */
    private static WritableCellFormat wcfTableBold = null;

    /**
     * 普通样式的单元格
     */
    private static WritableCellFormat normal = null;

    /**
     * sheetOne中添加行的序号
     */
    private static int index = 0;

    /**
     * 字体样式
     */
    private static WritableFont wfTableBlack = null;

    /**
     * 蓝色字体样式
     */
    private static WritableFont wfTableBlue = null;

    /**
     * 锁
     */
    private static final Object LOCK = new Object();

    /**
     * 当前使用的单元格样式,用于切换颜色
     */
    private static WritableCellFormat wcfTable = null;

    /**
     * 上下文
     */
    private static Context mContext;

    /**
     * Private, so the class is used only through its static methods and static state.
     */
    private CreateRoamXLS() {

    }

    /**
     * @param context          上下文
     * @param path             excel表的存储路径
     * @param timeFile         excel文件名
     * @param pingAddress      ping目的地址,供生成表格使用
     * @throws IOException 异常
     */
    public static void createXLS(Context context, String path, String timeFile, String pingAddress)
            throws IOException {
        // The context is kept statically because addCell later reads the timeout text from its
        // resources and addSheetOneCell reads the app version name through it.
        mContext = context;

        // Creates the target directory when it is missing or is not a directory. The file path
        // below is path + timeFile with no separator between them, so path must end with its own
        // separator.
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        try {
            // Creates the workbook object for the file. Nothing is written to disk until closeBook
            // calls write.
            book = Workbook.createWorkbook(new File(path + timeFile));

            // 生成第一个工作表,参数0表示这是第一页
            sheetOne = book.createSheet(mContext.getResources().
                    getString(R.string.acceptance_roam_execel_test_result), 0);
            // Sheet index 0 holds the test result summary and roam events (sheetOne), and index 1
            // holds the per-sample records (sheetTwo).
            sheetTwo = book.createSheet(mContext.getResources()
                    .getString(R.string.acceptance_roam_execel), 1);
            // Both table fonts are 11-point Arial and not bold, and they differ only in colour.
            // The black one backs both wcfTableBlack and normal.
            wfTableBlack = new WritableFont(WritableFont.ARIAL, 11, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            WritableFont wfTitle = new WritableFont(WritableFont.ARIAL, 11, WritableFont.BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            wfTableBlue = new WritableFont(WritableFont.ARIAL, 11, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLUE2);
            // 表格的标题行使用黄色底色
            WritableCellFormat wcfTitle = new WritableCellFormat(wfTitle);
            wcfTitle.setBackground(Colour.YELLOW);
            wcfTitle.setAlignment(jxl.format.Alignment.CENTRE);
            wcfTitle.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            wcfTitle.setWrap(true);

            // Each table format is a separate object that gets the same white, centred,
            // thin-bordered styling. The formats differ only in the font they were built with.
            wcfTableBlack = new WritableCellFormat(wfTableBlack);
            setWritableFont(wcfTableBlack);

            wcfTableBlue = new WritableCellFormat(wfTableBlue);
            setWritableFont(wcfTableBlue);

            wcfTableBold = new WritableCellFormat(wfTitle);
            setWritableFont(wcfTableBold);

            normal = new WritableCellFormat(wfTableBlack);
            setWritableFont(normal);

            // 设置excle的样式
            int widthTen = 10;
            int widthFifteen = 15;
            int widthTwenty = 20;

            sheetTwo.setColumnView(0, widthTen);
            sheetTwo.setColumnView(1, widthTwenty);
            sheetTwo.setColumnView(2, widthTwenty);
            sheetTwo.setColumnView(3, widthTwenty);
            sheetTwo.setColumnView(4, widthTwenty);
            sheetTwo.setColumnView(5, widthFifteen);
            sheetTwo.setColumnView(6, widthFifteen);
            sheetTwo.setColumnView(7, widthFifteen);
            sheetTwo.setColumnView(8, widthFifteen);
            sheetTwo.setColumnView(9, widthTwenty);
            sheetTwo.setColumnView(10, widthTwenty);
            sheetTwo.setColumnView(11, widthTwenty);

            sheetOne.setColumnView(0, widthTwenty);
            sheetOne.setColumnView(1, widthTwenty);
            sheetOne.setColumnView(2, widthFifteen);
            sheetOne.setColumnView(3, widthTwenty);
            sheetOne.setColumnView(4, widthTwenty);
            sheetOne.setColumnView(5, widthFifteen);
            sheetOne.setColumnView(6, widthTwenty);
            sheetOne.setColumnView(7, widthTwenty);
            sheetOne.setColumnView(8, widthTwenty);

            // 对于sheetOne 中的标题
            Label day = new Label(0, 0, mContext.getResources()
                    .getString(R.string.acceptance_test_day), wcfTableBold);
            Label titleAdd = new Label(0, 1, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_address), wcfTableBold);
            Label titleModel = new Label(0, 2, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_model), wcfTableBold);
            Label titleMac = new Label(0, 3, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_mac), wcfTableBold);
            Label titleRoamTimes = new Label(0, 4, mContext.getResources()
                    .getString(R.string.acceptance_roam_times), wcfTableBold);

            Label titleNumber = new Label(0, 6, mContext.getResources()
                    .getString(R.string.acceptance_roam_serial_number), wcfTableBold);

            // This label text comes from GetRes rather than mContext, and it sits at row 5. The
            // serial-number header above uses row 6.
            Label titleVersion = new Label(0, 5, GetRes.getString(R.string.version_name), wcfTableBold);

            Label titleRoamBefore = new Label(1, 6, mContext.getResources()
                    .getString(R.string.acceptance_roam_test_before), wcfTableBold);
            Label titleRoamAfter = new Label(4, 6, mContext.getResources()
                    .getString(R.string.acceptance_roam_test_affer), wcfTableBold);
            Label titleRoamTime = new Label(7, 6, mContext.getResources()
                    .getString(R.string.acceptance_roam_time_consume), wcfTableBold);
            Label titlePacketLossNum = new Label(8, 6, mContext.getResources()
                    .getString(R.string.roam_packet_loss_count), wcfTableBold);
            sheetOne.addCell(day);
            sheetOne.addCell(titleAdd);
            sheetOne.addCell(titleModel);
            sheetOne.addCell(titleMac);
            sheetOne.addCell(titleRoamTimes);
            sheetOne.addCell(titleNumber);
            sheetOne.addCell(titleVersion);
            sheetOne.addCell(titleRoamBefore);
            sheetOne.addCell(titleRoamAfter);
            sheetOne.addCell(titleRoamTime);
            sheetOne.addCell(titlePacketLossNum);
            // The mergeCells arguments are (firstColumn, firstRow, lastColumn, lastRow). The
            // "before" header spans columns 1 to 3 and the "after" header spans columns 4 to 6,
            // above their BSSID, channel and signal sub-headers in row 7.
            sheetOne.mergeCells(1, 6, 3, 6);
            sheetOne.mergeCells(4, 6, 6, 6);

            Label titleRoamBeforeBSSID = new Label(1, 7, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_bssid), wcfTableBold);
            Label titleRoamBeforeChannel = new Label(2, 7, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_channel), wcfTableBold);
            Label titleRoamBeforeSignal = new Label(3, 7, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_signal), wcfTableBold);
            Label titleRoamAfterBSSID = new Label(4, 7, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_bssid), wcfTableBold);
            Label titleRoamAfterChannel = new Label(5, 7, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_channel), wcfTableBold);
            Label titleRoamAfterSignal = new Label(6, 7, mContext.getResources()
                    .getString(R.string.acceptance_drive_excel_signal), wcfTableBold);
            sheetOne.addCell(titleRoamBeforeBSSID);
            sheetOne.addCell(titleRoamBeforeChannel);
            sheetOne.addCell(titleRoamBeforeSignal);
            sheetOne.addCell(titleRoamAfterBSSID);
            sheetOne.addCell(titleRoamAfterChannel);
            sheetOne.addCell(titleRoamAfterSignal);
            // The serial number, roam time and packet-loss headers have no sub-header, so each one
            // is merged down across rows 6 and 7.
            sheetOne.mergeCells(0, 6, 0, 7);
            sheetOne.mergeCells(7, 6, 7, 7);
            sheetOne.mergeCells(8, 6, 8, 7);

            // sheetTwo also has a two-row header. Row 0 holds the group titles and row 1 holds the
            // column titles, so records start below the reference row at row 2.
            Label title = new Label(0, 0, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_no), wcfTitle);
            Label titleTime = new Label(1, 0, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_testtime), wcfTitle);
            Label titleAp = new Label(2, 0, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_apInfo), wcfTitle);
            Label titleLink = new Label(5, 0, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_connectInfo), wcfTitle);
            // The ping column title joins two resource strings around the ping target passed to
            // createXLS, then appends " (ms)". This makes the target part of the sheet header.
            Label titlePing = new Label(11, 0, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_pingdelay)
                    + " "
                    + pingAddress
                    + " "
                    + mContext.getResources().getString(R.string.delay)
                    + "(ms)", wcfTitle);

            sheetTwo.addCell(title);
            sheetTwo.addCell(titleTime);
            sheetTwo.addCell(titleAp);
            sheetTwo.addCell(titleLink);
            sheetTwo.addCell(titlePing);
            // The AP information title spans columns 2 to 4 (vendor, SSID, BSSID), and the
            // connection title spans columns 5 to 10 (channel through gateway).
            sheetTwo.mergeCells(2, 0, 4, 0);
            sheetTwo.mergeCells(5, 0, 10, 0);

            Label titleFactory = new Label(2, 1, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_apfactory), wcfTitle);
            Label titleSSID = new Label(3, 1, "SSID", wcfTitle);
            Label titleBSSID = new Label(4, 1, "BSSID", wcfTitle);
            Label titleChannel = new Label(5, 1, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_channel), wcfTitle);
            Label titleBandWidth = new Label(6, 1, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_bandwidth), wcfTitle);
            Label titleSignal = new Label(7, 1, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_rssi), wcfTitle);
            Label titleLinkSpeed = new Label(8, 1, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_linkspeed), wcfTitle);
            Label titleIP = new Label(9, 1, "IP", wcfTitle);
            Label titleGateway = new Label(10, 1, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_gateway), wcfTitle);
            sheetTwo.addCell(titleFactory);
            sheetTwo.addCell(titleSSID);
            sheetTwo.addCell(titleBSSID);
            sheetTwo.addCell(titleChannel);
            sheetTwo.addCell(titleBandWidth);
            sheetTwo.addCell(titleSignal);
            sheetTwo.addCell(titleLinkSpeed);
            sheetTwo.addCell(titleIP);
            sheetTwo.addCell(titleGateway);
            // The number, time and ping columns have no row-1 title, so each is merged vertically
            // across both header rows.
            sheetTwo.mergeCells(0, 0, 0, 1);
            sheetTwo.mergeCells(1, 0, 1, 1);
            sheetTwo.mergeCells(11, 0, 11, 1);

            // Row 2 is a fixed reference row with signal -67 and ping 200, and every other data
            // column is N/A. addCell writes record n to row n + 2, so records numbered from 1
            // start at row 3, just below it.
            Label number = new Label(0, 2, "0", wcfTableBlack);
            Label time = new Label(1, 2, mContext.getResources()
                    .getString(R.string.acceptance_roam_execel_refrenceval), wcfTableBlack);
            Label factoryPoint = new Label(2, 2, "N/A", wcfTableBlack);
            Label ssidPoint = new Label(3, 2, "N/A", wcfTableBlack);
            Label bssidPoint = new Label(4, 2, "N/A", wcfTableBlack);
            Label channelPoint = new Label(5, 2, "N/A", wcfTableBlack);
            Label bandWidthPoint = new Label(6, 2, "N/A", wcfTableBlack);
            Label signalPoint = new Label(7, 2, "-67", wcfTableBlack);
            Label linkSpeedPoint = new Label(8, 2, "N/A", wcfTableBlack);
            Label ipPoint = new Label(9, 2, "N/A", wcfTableBlack);
            Label gatewayPoint = new Label(10, 2, "N/A", wcfTableBlack);
            Label pingPoint = new Label(11, 2, "200", wcfTableBlack);
            sheetTwo.addCell(number);
            sheetTwo.addCell(time);
            sheetTwo.addCell(factoryPoint);
            sheetTwo.addCell(ssidPoint);
            sheetTwo.addCell(bssidPoint);
            sheetTwo.addCell(channelPoint);
            sheetTwo.addCell(bandWidthPoint);
            sheetTwo.addCell(signalPoint);
            sheetTwo.addCell(linkSpeedPoint);
            sheetTwo.addCell(ipPoint);
            sheetTwo.addCell(gatewayPoint);
            sheetTwo.addCell(pingPoint);
            // The alternating colour always starts black for a new workbook. addCell flips it only
            // when asked.
            wcfTable = wcfTableBlack;

            //创建单元格
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = df.format(new Date());
            Label testDay = new Label(1, 0, dateStr, normal);
            // Row 4 (roam count) is left empty here. addSheetOneCell fills it from the record id.
            String adderStr = LocalAddressManager.getInstance().getLocal();
            Label testAdder = new Label(1, 1, adderStr, normal);
            Label dedvicesVersion = new Label(1, 2, PhoneUtil.getSystemModel(), normal);
            Label deviceMac = new Label(1, 3, MacUtils.getMacAddr(), normal);
            String appVersion = APPUtil.getVersionName(mContext);
            Label version = new Label(1, 5, appVersion, normal);
            sheetOne.addCell(testDay);
            sheetOne.addCell(testAdder);
            sheetOne.addCell(dedvicesVersion);
            sheetOne.addCell(deviceMac);
            sheetOne.addCell(version);
        } catch (WriteException e) {
            Log.e("sym", "Exception");
        }
    }

    /**
     * 设置单元格样式
     * @param writableCellFormat writableCellFormat
     * @throws WriteException 异常
     */
    public static void setWritableFont(WritableCellFormat writableCellFormat) throws WriteException {
        // Despite its name, this method leaves the font untouched. It sets a white background,
        // centred alignment and a thin black border on all edges of the given format, and it is
        // used for every table and summary format.
        writableCellFormat.setBackground(Colour.WHITE);
        writableCellFormat.setAlignment(Alignment.CENTRE);
        writableCellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
    }

    /**
     * 生成文件时必须关闭文件
     */
    public static void closeBook() {
        // The counter is reset even when no workbook is open, so the next session's first roam
        // event again goes to row 8.
        index = 0;
        if (book != null) {
            // Writing inside LOCK keeps the file from being serialised while an add method is
            // placing cells.
            synchronized (LOCK) {
                try {
                    // write must come before close, because it serialises all added cells to the
                    // file. book is cleared only when both steps succeed. After an exception it
                    // still holds the old reference, so a later closeBook call tries again.
                    book.write();
                    book.close();
                    book = null;
                } catch (WriteException e) {
                    AcceptanceLogger.getInstence().log("error", "CreateRoamXLS", "WriteException");
                } catch (IOException e) {
                    AcceptanceLogger.getInstence().log("error", "CreateRoamXLS", "IOException");
                }
            }
        }

    }

    /**
     * @param excelDataBean 一条漫游数据记录
     * @param isChagne      是否换颜色
     */
    public static void addCell(ExcelDataBean excelDataBean, boolean isChagne) {
        Log.e("lq", "isChagne ---- " + isChagne);
        // The colour flip happens before this record is written and outside LOCK. Every record
        // uses the current colour until a later true flag. For example, flags false, true, false,
        // true give black, blue, blue, black.
        if (isChagne) {
            if (wcfTable.equals(wcfTableBlack)) {
                wcfTable = wcfTableBlue;
            } else {
                wcfTable = wcfTableBlack;
            }
        }
        synchronized (LOCK) {
            try {
                // Record number n goes to row n + 2. For example, number 1 goes to row 3, directly
                // under the reference row, and number 5 goes to row 7.
                int recordNumber = excelDataBean.getNumber() + 2;
                Label numberShow = new Label(0, recordNumber,
                        String.valueOf(excelDataBean.getNumber()), wcfTable);
                // Column 1 shows only the second whitespace-separated token of the time string, so
                // the time must contain whitespace after its first part. A value such as "<date>
                // <clock>" shows the clock part.
                String[] splitData =  excelDataBean.getTime().split("\\s+");
                Label time = new Label(1, recordNumber, splitData[1], wcfTable);
                Label apInfoFactory = new Label(2, recordNumber,
                        excelDataBean.getApInfo().getFactory(), wcfTable);
                Label apInfoSSID = new Label(3, recordNumber, excelDataBean.getApInfo().getSsid(),
                        wcfTable);
                Label apInfoBSSID = new Label(4, recordNumber, excelDataBean.getApInfo().getBssid(),
                        wcfTable);

                String connChannel;
                // A negative channel is shown as N/A. Otherwise it gets a "CH" prefix, so 36
                // becomes "CH36" and 0 becomes "CH0".
                if (excelDataBean.getConnInfo().getChannel() >= 0) {
                    connChannel = "CH" + excelDataBean.getConnInfo().getChannel();
                } else {
                    connChannel = "N/A";
                }
                Label connInfoChannel = new Label(5, recordNumber, connChannel, wcfTable);
                String connBandWidth;
                // Bandwidth follows the same rule with an "HT" prefix. For example, 40 becomes
                // "HT40", and -1 becomes N/A.
                if (excelDataBean.getConnInfo().getBandWidth() >= 0) {
                    connBandWidth = "HT" + excelDataBean.getConnInfo().getBandWidth();
                } else {
                    connBandWidth = "N/A";
                }

                Label conInfoBandWidth = new Label(6, recordNumber, connBandWidth, wcfTable);

                String rssi;
                // Only an RSSI strictly between -127 and 0 is shown. For example, -55 is written
                // as "-55", while 0, 5 and -127 become N/A. It also becomes N/A when the SSID or
                // BSSID is the literal "N/A", because no AP was associated.
                if (excelDataBean.getConnInfo().getRssi() >= 0 ||
                        excelDataBean.getConnInfo().getRssi() <= -127) {
                    rssi = "N/A";
                } else if ("N/A".equals(excelDataBean.getApInfo().getSsid())
                        || "N/A".equals(excelDataBean.getApInfo().getBssid())) {
                    rssi = "N/A";
                } else {
                    rssi = String.valueOf(excelDataBean.getConnInfo().getRssi());
                }
                // This cell is added at once through the helper, while the plain labels are added
                // together at the end. All cells of the row are still placed under the same LOCK.
                addCellIntTwo(wcfTable, 7, recordNumber, rssi);

                String linkSpeed;
                // Zero counts as a valid link speed and is written as "0". Only a negative speed
                // becomes N/A.
                if (excelDataBean.getConnInfo().getLinkSpeed() >= 0) {
                    linkSpeed = String.valueOf(excelDataBean.getConnInfo().getLinkSpeed());
                } else {
                    linkSpeed = "N/A";
                }
                addCellIntTwo(wcfTable, 8, recordNumber, linkSpeed);
                Label connInfoIP = new Label(9, recordNumber, excelDataBean.getConnInfo().getIp(),
                        wcfTable);
                Label connInfoGateway = new Label(10, recordNumber,
                        excelDataBean.getConnInfo().getGateway(), wcfTable);
                double pingValue = excelDataBean.getPingValue();
                String pingDelayValue;
                // The ping column shows the timeout text when MathUtils.compareDouble against
                // 1000.0 returns 0 or 1, or when the BSSID is "N/A". Otherwise it shows the raw
                // double as text, so 12.5 becomes "12.5".
                if (MathUtils.compareDouble(pingValue, 1000.0) == 0
                        || MathUtils.compareDouble(pingValue, 1000.0) == 1) {
                    pingDelayValue = mContext.getResources().
                            getString(R.string.roam_ping_time_out);
                } else if ("N/A".equals(excelDataBean.getApInfo().getBssid())) {
                    pingDelayValue = mContext.getResources().
                            getString(R.string.roam_ping_time_out);
                } else {
                    pingDelayValue = String.valueOf(pingValue);
                }
                // The value is written as a text label, not a numeric cell, in the same way as the
                // RSSI and link-speed cells.
                addCellDoubleTwo(wcfTable, 11, recordNumber, pingDelayValue);

                // These labels were built earlier, so an exception while computing a value leaves
                // none of them added. Cells already written through the helpers above remain.
                sheetTwo.addCell(numberShow);
                sheetTwo.addCell(time);
                sheetTwo.addCell(apInfoFactory);
                sheetTwo.addCell(apInfoSSID);
                sheetTwo.addCell(apInfoBSSID);
                sheetTwo.addCell(connInfoChannel);
                sheetTwo.addCell(conInfoBandWidth);
                sheetTwo.addCell(connInfoIP);
                sheetTwo.addCell(connInfoGateway);
            } catch (RowsExceededException e) {
                AcceptanceLogger.getInstence().log("error", "CreateRoamXLS", "RowsExceededException");
            } catch (WriteException e) {
                AcceptanceLogger.getInstence().log("error", "CreateRoamXLS", "WriteException");
            }
        }
    }

    /**
     * @param roamRecordInfo1 一次漫游的记录
     */
    public static void addSheetOneCell(RoamRecordInfo1 roamRecordInfo1) {
        synchronized (LOCK) {
            try {
                // The counter is incremented inside LOCK before use, so each call gets its own row
                // even when calls overlap.
                index++;
                Log.e("CreateRoamXLS", "index----" + index);

                // The event row is index + 7. The first call after creation or closeBook writes
                // row 8, just under the two header rows, and the third call writes row 10.
                int i = index + 7;
                Log.e("CreateRoamXLS", "i----" + i);

                Label roamTime = new Label(0, i, roamRecordInfo1.getRoamPointTime(), normal);
                Label beforeBssid = new Label(1, i, roamRecordInfo1.getBssidBefor(), normal);

                String channel = null;
                // The channel is a string here. The literal "N/A" is kept, and any other value
                // gets a "CH" prefix, so "6" becomes "CH6" and an empty string becomes "CH".
                if ("N/A".equals(roamRecordInfo1.getRouteBefor())) {
                    channel = "N/A";
                } else {
                    channel = "CH" + roamRecordInfo1.getRouteBefor();
                }

                Label beforeChannel = new Label(2, i, channel, normal);
                String radio = null;
                // Signal values use the same rule as RSSI in addCell. Only values strictly between
                // -127 and 0 are written, and anything else becomes N/A.
                if (roamRecordInfo1.getRadioBefor() >= 0
                        || roamRecordInfo1.getRadioBefor() <= -127) {
                    radio = "N/A";
                } else {
                    radio = String.valueOf(roamRecordInfo1.getRadioBefor());
                }
                addCellIntOne(normal, 3, i, radio);

                Label afterBssid = new Label(4, i, roamRecordInfo1.getBssidAfter(), normal);

                String channelAfter = null;
                if ("N/A".equals(roamRecordInfo1.getRouteAfter())) {
                    channelAfter = "N/A";
                } else {
                    channelAfter = "CH" + roamRecordInfo1.getRouteAfter();
                }
                Label afterChannel = new Label(5, i, channelAfter, normal);

                String radioAfter = null;
                if (roamRecordInfo1.getRadioAfter() >= 0 || roamRecordInfo1.getRadioAfter() <= -127) {
                    radioAfter = "N/A";
                } else {
                    radioAfter = String.valueOf(roamRecordInfo1.getRadioAfter());
                }
                addCellIntOne(normal, 6, i, radioAfter);

                // Switch time and packet-loss count are written exactly as String.valueOf gives
                // them, with no N/A substitution.
                addCellIntOne(normal, 7, i, String.valueOf(roamRecordInfo1.getSwitchTime()));
                addCellIntOne(normal, 8, i, String.valueOf(roamRecordInfo1.getLossBagDuring()));

                // Only the first whitespace-separated token of the roam date is kept, so "<date>
                // <time>" gives the date part. Input without whitespace is used as a whole.
                String[] splitData =  roamRecordInfo1.getRoamDate().split("\\s+");
                // The summary block in column 1 is rewritten on every call, so after the last
                // event it shows that event's address, device type, MAC and id. These replace the
                // local address, system model and MAC that createXLS wrote.
                Label testDay = new Label(1, 0, splitData[0], normal);
                Label testAdder = new Label(1, 1, roamRecordInfo1.getAddress(), normal);
                Label dedvicesVersion = new Label(1, 2,
                        roamRecordInfo1.getEndInfo().getType(), normal);
                Label deviceMac = new Label(1, 3, roamRecordInfo1.getEndInfo().getMac(), normal);
                Label roamTimes = new Label(1, 4, String.valueOf(roamRecordInfo1.getId()), normal);
                // The version name is looked up again through the context that createXLS stored,
                // so createXLS must have run first.
                String appVersion = APPUtil.getVersionName(mContext);
                Label version = new Label(1, 5, appVersion, normal);
                sheetOne.addCell(testDay);
                sheetOne.addCell(testAdder);
                sheetOne.addCell(dedvicesVersion);
                sheetOne.addCell(deviceMac);
                sheetOne.addCell(roamTimes);
                sheetOne.addCell(version);

                sheetOne.addCell(roamTime);
                sheetOne.addCell(beforeBssid);
                sheetOne.addCell(beforeChannel);
                sheetOne.addCell(afterBssid);
                sheetOne.addCell(afterChannel);
            } catch (RowsExceededException e) {
                AcceptanceLogger.getInstence().log("error", "CreateRoamXLS", "RowsExceededException");
            } catch (WriteException e) {
                AcceptanceLogger.getInstence().log("error", "CreateRoamXLS", "WriteException");
            }
        }
    }

    /**
     * Puts the string into sheetOne at column c and row r as a text label with the given format.
     * Callers pass the normal row format, not a title format, whatever the parameter is named.
     */
    private static void addCellIntOne(WritableCellFormat
                                          wcfTitle, int c, int r, String string)
            throws WriteException {
        Label tmpLable = new Label(c, r, string, wcfTitle);
        sheetOne.addCell(tmpLable);
    }

    /**
     * Does the same as the sheetOne helper but targets sheetTwo. addCell uses it for the RSSI and
     * link-speed columns with the current alternating format.
     */
    private static void addCellIntTwo(WritableCellFormat
                                          wcfTitle, int c, int r, String string)
            throws WriteException {
        Label tmpLable = new Label(c, r, string, wcfTitle);
        sheetTwo.addCell(tmpLable);
    }

    /**
     * Behaves the same as addCellIntTwo: the string is placed in sheetTwo as text. addCell uses it
     * for the ping column.
     */
    private static void addCellDoubleTwo(WritableCellFormat
                                             wcfTitle, int c, int r, String string)
            throws WriteException {
        Label tmpLable = new Label(c, r, string, wcfTitle);
        sheetTwo.addCell(tmpLable);
    }
}
