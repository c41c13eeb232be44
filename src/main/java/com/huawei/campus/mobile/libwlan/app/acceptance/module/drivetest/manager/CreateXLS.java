/*
 * Builds a drive-test spreadsheet with the jxl library, keeping the workbook, its sheet and its
 * cell formats in static fields shared by all methods. createXLS makes the target directory and
 * workbook, lays out fixed caption and header rows 0–6 and a baseline row 7, and resets the
 * per-file counters. Each addCell call then writes one measurement row at number + 7, overwrites
 * the summary values in column 1 of rows 0–4, and switches the row text colour between black and
 * blue when a new BSSID other than "N/A" appears. closeBook writes everything to the file and
 * drops the workbook. createXLS must run before addCell and closeBook, since both read the fields
 * it sets, and only one workbook can be open at a time.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.ExcelDataBean;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.WorkbookSettings;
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
 * 生成excel表格工具类
 *
 */
public final class CreateXLS {

    /**
     * Open workbook, set by createXLS; closeBook writes it and nulls it, so a later closeBook call
     * does nothing.
     */
    private static WritableWorkbook book = null;

    /**
     * Sheet at index 0 of book; every cell in this class is added here.
     */
    private static WritableSheet sheet = null;

    /**
     * Regular black format with border, used for the summary values in rows 0–4 and as one of the
     * two data-row colours.
     */
    private static WritableCellFormat wcfTableBlack = null;

    /**
     * Regular blue format, the other data-row colour that addCell alternates with wcfTableBlack.
     */
    private static WritableCellFormat wcfTableBlue = null;

    /**
     * Bold format for the captions in rows 0–4 and for the whole baseline row 7.
     */
    private static WritableCellFormat wcfTableBold = null;

    private static WritableFont wfTableNoBold = null;

    /**
     * Number of addCell calls since the last createXLS; while it is 0 the first row never switches
     * colour.
     */
    private static int cellCount = 0;// 用于分AP标识

    /**
     * BSSID of the most recent row whose BSSID was not "N/A"; createXLS resets it to empty.
     */
    private static String lastBSSID = "";// 前一项记录bssid，用于分AP标识

    /**
     * Held around cell additions in addCell and around write/close in closeBook, so the book is
     * not written while cells are being added.
     */
    private static final Object LOCK = new Object();// 防止异步

    /**
     * Format used for the current data row; createXLS sets it to black and addCell toggles it.
     */
    private static WritableCellFormat wcfTable = null;// 当前数据行样式

    /**
     * Private constructor, because the class is used only through its static methods.
     */
    private CreateXLS() {

    }

    /**
     * 创建并设置格式
     *
     * @param mContext mContext
     * @param path 路径
     * @param timeFile 文件名
     */
    public static void createXLS(Context mContext, String path, String timeFile) throws IOException {
        // timeFile is appended to path with no separator, so path must already end with one, e.g.
        // "drive/" + "t.xls".
        File driveDir = new File(path);
        if (!driveDir.exists() || !driveDir.isDirectory()) {
            // The result of mkdirs is not checked; a directory that could not be made shows up as
            // an error when the workbook file is created below.
            driveDir.mkdirs();
        }
        try {

            // 创建一个工作本
            WorkbookSettings setting = new WorkbookSettings();
            setting.setEncoding("ISO-8859-1");
            // jxl builds the workbook in memory; nothing reaches the file until closeBook calls
            // write.
            book = Workbook.createWorkbook(new File(path + timeFile), setting);

            // 下标从0开始,创建一个sheet
            sheet = book.createSheet(GetRes.getString(R.string.acceptance_drive_data_first_page_name), 0);

            // 设置字体
            // 创建字体对象，参数分别为字体，字号，是否加粗，是否斜体，下划线，颜色
            // 加粗字体
            WritableFont writableFont = new WritableFont(WritableFont.ARIAL, 11, WritableFont.BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

            // 黑色常规字体
            wfTableNoBold = new WritableFont(WritableFont.ARIAL, 11, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

            // 蓝色常规字体
            WritableFont wfTableBlue = new WritableFont(WritableFont.ARIAL, 11, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLUE2);

            // 创建单元格样式
            WritableCellFormat wcfTitle = new WritableCellFormat(writableFont);
            // Header format: bold font, yellow fill, centred, thin border, and wrapping so long
            // header text can take several lines.
            wcfTitle.setBackground(Colour.YELLOW);
            wcfTitle.setAlignment(Alignment.CENTRE);// 单元格内容居中
            wcfTitle.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);// 带边框
            wcfTitle.setWrap(true);// 自动换行

            // 黑色单元格样式
            wcfTableBlack = new WritableCellFormat(wfTableNoBold);
            wcfTableBlack.setBackground(Colour.WHITE);
            wcfTableBlack.setAlignment(Alignment.CENTRE);// 单元格内容居中
            wcfTableBlack.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);// 带边框

            // 蓝色单元格样式
            wcfTableBlue = new WritableCellFormat(wfTableBlue);
            wcfTableBlue.setBackground(Colour.WHITE);
            wcfTableBlue.setAlignment(Alignment.CENTRE);// 单元格内容居中
            wcfTableBlue.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);// 带边框

            wcfTableBold = new WritableCellFormat(writableFont);
            wcfTableBold.setBackground(Colour.WHITE);
            wcfTableBold.setAlignment(Alignment.CENTRE);// 单元格内容居中
            wcfTableBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);// 带边框

            // 1.设置列宽
            sheet.setColumnView(0, 10);
            sheet.setColumnView(1, 20);
            sheet.setColumnView(2, 15);
            sheet.setColumnView(3, 20);
            sheet.setColumnView(4, 20);
            sheet.setColumnView(5, 15);
            sheet.setColumnView(6, 15);
            sheet.setColumnView(7, 10);
            sheet.setColumnView(8, 10);
            sheet.setColumnView(9, 20);
            sheet.setColumnView(10, 20);
            sheet.setColumnView(11, 15);
            sheet.setColumnView(12, 15);
            sheet.setColumnView(13, 15);

            sheet.setColumnView(14, 15);
            sheet.setColumnView(15, 15);
            // 2设置行高
            sheet.setRowView(5, 500);

            // 3. 创建Label
            Label date = new Label(0, 0, GetRes.getString(R.string.acceptance_test_day), wcfTableBold);
            Label titleAdd =
                    new Label(0, 1, GetRes.getString(R.string.acceptance_drive_excel_address), wcfTableBold);
            Label titleModel = new Label(0, 2, GetRes.getString(R.string.acceptance_drive_excel_model), wcfTableBold);
            Label titleMac = new Label(0, 3, GetRes.getString(R.string.acceptance_drive_excel_mac), wcfTableBold);
            Label titleVersion =
                    new Label(0, 4, GetRes.getString(R.string.version_name), wcfTableBold);
            // 第5行表头
            Label title = new Label(0, 5, GetRes.getString(R.string.acceptance_drive_excel_number), wcfTitle);
            Label titleTime = new Label(1, 5, GetRes.getString(R.string.acceptance_drive_excel_time), wcfTitle);
            Label titleAp = new Label(2, 5, GetRes.getString(R.string.acceptance_drive_excel_ap), wcfTitle);
            Label titleLink = new Label(5, 5, GetRes.getString(R.string.acceptance_drive_excel_link), wcfTitle);

            // 获取ping地址
            SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(mContext);
            // The ping header includes the ping address stored in shared preferences, or an empty
            // string if none is stored.
            Label titlePing = new Label(11, 5, String.format(GetRes.getString(R.string.acceptance_ping_baidu_delay),
                    spUtil.getString("drive_test_ping_address", "")), wcfTitle);
            Label titleGatewayPing =
                    new Label(12, 5, GetRes.getString(R.string.acceptance_drive_excel_gateway_delay), wcfTitle);
            Label titleUpload = new Label(13, 5, GetRes.getString(R.string.acceptance_drive_excel_upload), wcfTitle);
            Label titleDownload = new Label(14, 5, GetRes.getString(R.string.acceptance_drive_excel_download), wcfTitle);


            // 4.添加到表格
            sheet.addCell(date);
            sheet.addCell(titleAdd);
            sheet.addCell(titleModel);
            sheet.addCell(titleMac);
            sheet.addCell(titleVersion);
            sheet.addCell(title);
            sheet.addCell(titleTime);
            sheet.addCell(titleAp);
            sheet.addCell(titleLink);
            sheet.addCell(titlePing);
            sheet.addCell(titleUpload);
            sheet.addCell(titleDownload);
            sheet.addCell(titleGatewayPing);

            // 小标
            sheet.mergeCells(1, 0, 2, 0);
            sheet.mergeCells(1, 1, 2, 1);
            sheet.mergeCells(1, 2, 2, 2);
            sheet.mergeCells(1, 3, 2, 3);
            sheet.mergeCells(1, 4, 2, 4);

            // Groups the AP title over columns 2–4 (factory, SSID, BSSID) and the link title over
            // columns 5–10 (channel to gateway).
            sheet.mergeCells(2, 5, 4, 5);
            sheet.mergeCells(5, 5, 10, 5);

            Label titleFactory = new Label(2, 6, GetRes.getString(R.string.acceptance_drive_excel_factory), wcfTitle);
            Label titleSSID = new Label(3, 6, GetRes.getString(R.string.acceptance_drive_excel_ssid), wcfTitle);
            Label titleBSSID = new Label(4, 6, GetRes.getString(R.string.acceptance_drive_excel_bssid), wcfTitle);
            Label titleChannel =
                    new Label(5, 6, GetRes.getString(R.string.acceptance_drive_excel_channel), wcfTitle);
            Label titleBandWidth =
                    new Label(6, 6, GetRes.getString(R.string.acceptance_drive_excel_band_width), wcfTitle);
            Label titleSignal = new Label(7, 6, GetRes.getString(R.string.acceptance_drive_excel_signal), wcfTitle);
            Label titleLinkSpeed =
                    new Label(8, 6, GetRes.getString(R.string.acceptance_drive_excel_link_speed), wcfTitle);
            Label titleIP = new Label(9, 6, GetRes.getString(R.string.acceptance_drive_excel_ip), wcfTitle);
            Label titleGateway = new Label(10, 6, GetRes.getString(R.string.acceptance_drive_excel_gateway), wcfTitle);

            sheet.addCell(titleFactory);
            sheet.addCell(titleSSID);
            sheet.addCell(titleBSSID);
            sheet.addCell(titleChannel);
            sheet.addCell(titleBandWidth);
            sheet.addCell(titleSignal);
            sheet.addCell(titleLinkSpeed);
            sheet.addCell(titleIP);
            sheet.addCell(titleGateway);


            // 合并
            sheet.mergeCells(0, 5, 0, 6);
            sheet.mergeCells(1, 5, 1, 6);
            sheet.mergeCells(11, 5, 11, 6);
            sheet.mergeCells(12, 5, 12, 6);
            sheet.mergeCells(13, 5, 13, 6);
            sheet.mergeCells(14, 5, 14, 6);

            // 增加基准行
            Label numberCell1 = new Label(0, 7, "0", wcfTableBold);
            Label timeCell1 = new Label(1, 7, GetRes.getString(R.string.acceptance_drive_excel_basic), wcfTableBold);
            Label apFactoryCell1 = new Label(2, 7, "N/A", wcfTableBold);
            Label ssidCell1 = new Label(3, 7, "N/A", wcfTableBold);
            Label bssidCell1 = new Label(4, 7, "N/A", wcfTableBold);
            Label channelCell1 = new Label(5, 7, "N/A", wcfTableBold);
            Label bandWidthCell1 = new Label(6, 7, "N/A", wcfTableBold);
            Label signalCell1 = new Label(7, 7, "-67", wcfTableBold);
            Label linkSpeedCell1 = new Label(8, 7, "N/A", wcfTableBold);
            Label ipCell1 = new Label(9, 7, "N/A", wcfTableBold);
            Label gatewayCell1 = new Label(10, 7, "N/A", wcfTableBold);
            Label pingCell1 = new Label(11, 7, "200", wcfTableBold);
            Label gatewayPingCell1 = new Label(12, 7, "50", wcfTableBold);
            Label uploadCell1 = new Label(13, 7, "3", wcfTableBold);
            Label downloadCell1 = new Label(14, 7, "6", wcfTableBold);

            sheet.addCell(numberCell1);
            sheet.addCell(timeCell1);
            sheet.addCell(apFactoryCell1);
            sheet.addCell(ssidCell1);
            sheet.addCell(bssidCell1);
            sheet.addCell(channelCell1);
            sheet.addCell(bandWidthCell1);
            sheet.addCell(signalCell1);
            sheet.addCell(linkSpeedCell1);
            sheet.addCell(ipCell1);
            sheet.addCell(gatewayCell1);
            sheet.addCell(pingCell1);
            sheet.addCell(uploadCell1);
            sheet.addCell(downloadCell1);
            sheet.addCell(gatewayPingCell1);
            // Each new workbook starts its data rows in black.
            wcfTable = wcfTableBlack;
        } catch (WriteException e) {
            AcceptanceLogger.getInstence().log("debug", "CreateXLS", "WriteException");
        }

        // Reset so the first row of the new workbook does not switch colour based on the previous
        // file's last BSSID.
        cellCount = 0;
        lastBSSID = "";
    }

    /**
     * 将数据写入并关闭
     */
    public static void closeBook() {
        // The null check runs outside the lock, so a call after a successful close returns at
        // once.
        if (null != book) {
            synchronized (LOCK) {
                try {
                    // write sends all queued cells to the file; close then releases it.
                    book.write();
                    book.close();
                    // book is cleared only after both succeed; if either throws, it stays set and
                    // a later call tries again.
                    book = null;
                } catch (WriteException e) {
                    AcceptanceLogger.getInstence().log("debug", "CreateXLS", "WriteException");
                } catch (IOException e) {
                    AcceptanceLogger.getInstence().log("debug", "CreateXLS", "IOException");
                }
            }
        }
    }

    /**
     * 将数据传进excel单元格
     *
     * @param bean 传入实体类
     * @param mContext mContext
     */
    public static void addCell(ExcelDataBean bean, Context mContext) {
        // BSSID变化时切换字体颜色，标识不同AP
        String curBssid = bean.getApInfo().getBssid();
        // The colour switches only when this is not the first row, the BSSID is not "N/A", and it
        // differs from the last one remembered. Example for BSSIDs A, A, N/A, B: rows one to three
        // stay black, with lastBSSID still A after the N/A row, and B switches the fourth row to
        // blue. This switch happens outside the lock.
        if (cellCount > 0 && !"N/A".equals(curBssid) && !lastBSSID.equals(bean.getApInfo().getBssid())) {
            if (wcfTable.equals(wcfTableBlack)) {
                wcfTable = wcfTableBlue;
            } else {
                wcfTable = wcfTableBlack;
            }
        }
        synchronized (LOCK) {
            try {
                // Data rows sit below the baseline row, so number 1 goes to row 8 and number 5 to
                // row 12.
                int i = bean.getNumber() + 7;
                // The time is split on whitespace: arr[0] goes to the date cell in row 0 and
                // arr[1] to this row's time cell. The time must therefore contain whitespace, or
                // reading arr[1] throws an unchecked exception that the catches below do not
                // handle.
                String[] arr = bean.getTime().split("\\s+");
                // Rows 0–4 are rewritten on every call, so after the last call they hold that
                // bean's date, address, end type, MAC and app version; adding a cell at an
                // occupied position replaces it.
                Label date = new Label(1, 0, arr[0], wcfTableBlack);
                Label addressCell = new Label(1, 1, bean.getAddress(), wcfTableBlack);
                Label endTypeCell = new Label(1, 2, bean.getEndInfo().getType(), wcfTableBlack);
                Label endMacCell = new Label(1, 3, bean.getEndInfo().getMac(), wcfTableBlack);

                String packageVision = APPUtil.getVersionName(mContext);
                Label endTitleVersion = new Label(1, 4, packageVision, wcfTableBlack);

                // 每隔一个BSSID换个颜色
                Label numberCell = new Label(0, i, String.valueOf(bean.getNumber()), wcfTable);
                Label timeCell = new Label(1, i, arr[1], wcfTable);
                Label apFactoryCell = new Label(2, i, bean.getApInfo().getFactory(), wcfTable);
                Label ssidCell = new Label(3, i, bean.getApInfo().getSsid(), wcfTable);
                Label bssidCell = new Label(4, i, bean.getApInfo().getBssid(), wcfTable);

                // A positive channel is shown with a prefix, e.g. 36 becomes "CH36"; 0 or less
                // becomes "N/A".
                String channel =
                        bean.getConnInfo().getChannel() > 0 ? "CH" + bean.getConnInfo().getChannel() : "N/A";
                Label channelCell = new Label(5, i, channel, wcfTable);

                // Any bandwidth of 0 or more gets the "HT" prefix, e.g. 40 becomes "HT40" and 0
                // becomes "HT0"; only negatives become "N/A".
                String bandWidth =
                        bean.getConnInfo().getBandWidth() >= 0 ? "HT" + bean.getConnInfo().getBandWidth() : "N/A";
                Label bandWidthCell = new Label(6, i, bandWidth, wcfTable);

                // RSSI is kept only in the range from -105 up to but not including -10: -67 stays
                // "-67", while -10 and -106 become "N/A".
                String rssi = bean.getConnInfo().getRssi() < -10 && bean.getConnInfo().getRssi() >= -105
                        ? String.valueOf(bean.getConnInfo().getRssi()) : "N/A";

                // Negative link speed becomes "N/A"; 0 is written as "0".
                String linkSpeed =
                        bean.getConnInfo().getLinkSpeed() >= 0 ? String.valueOf(bean.getConnInfo().getLinkSpeed())
                                : "N/A";
                Label ipCell = new Label(9, i, bean.getConnInfo().getIp(), wcfTable);
                Label gatewayCell = new Label(10, i, bean.getConnInfo().getGateway(), wcfTable);

                // Ping of 0 or less becomes "N/A", above 1000 becomes ">1000", and otherwise the
                // double text is used, e.g. 23.5 gives "23.5" and exactly 1000.0 gives "1000.0".
                String ping = bean.getMainBean().getPing() <= 0.0 ? "N/A" : (bean.getMainBean().getPing()
                        > 1000.0 ? ">1000" : String.valueOf(bean.getMainBean().getPing()));

                // These helpers also write text labels, so the numbers are stored in the sheet as
                // text.
                addCellInt(wcfTable, 7, i, rssi);
                addCellInt(wcfTable, 8, i, linkSpeed);
                addCelldouble(wcfTable, 11, i, ping);

                // Gateway ping comes from the second bean but uses the same rules as ping.
                String gatewayPing = bean.getSecondBean().getPingGateway() <= 0.0 ? "N/A" : (
                        bean.getSecondBean().getPingGateway() > 1000.0 ? ">1000"
                                : String.valueOf(bean.getSecondBean().getPingGateway()));
                addCelldouble(wcfTable, 12, i, gatewayPing);

                // Upload and download become "N/A" only when negative, so 0.0 is written as "0.0",
                // unlike ping.
                String upload =
                        bean.getMainBean().getUpload() < 0.0 ? "N/A" : String.valueOf(bean.getMainBean().getUpload());
                addCelldouble(wcfTable, 13, i, upload);

                String download = bean.getMainBean().getDownload() < 0.0 ? "N/A"
                        : String.valueOf(bean.getMainBean().getDownload());
                addCelldouble(wcfTable, 14, i, download);

                // The labels built above are added only here, while the lock is still held,
                // together with the cells the helpers have already added.
                sheet.addCell(date);
                sheet.addCell(numberCell);
                sheet.addCell(timeCell);
                sheet.addCell(addressCell);
                sheet.addCell(endTypeCell);
                sheet.addCell(endMacCell);
                sheet.addCell(endTitleVersion);

                sheet.addCell(apFactoryCell);
                sheet.addCell(ssidCell);
                sheet.addCell(bssidCell);
                sheet.addCell(channelCell);
                sheet.addCell(bandWidthCell);
                sheet.addCell(ipCell);
                sheet.addCell(gatewayCell);
            } catch (RowsExceededException e) {
                AcceptanceLogger.getInstence()
                        .log("debug", "CreateXLS", "RowsExceededException");
            } catch (WriteException e) {
                AcceptanceLogger.getInstence().log("debug", "CreateXLS", "WriteException");
            }
        }

        // "N/A" BSSIDs are not remembered, so an "N/A" row between two rows of the same AP does
        // not switch the colour.
        if (!"N/A".equals(curBssid)) {
            lastBSSID = curBssid;
        }
        // Counted even when the write failed, so the next row with a new BSSID can still switch
        // the colour.
        cellCount++;
    }

    /**
     * 写入一个Label
     *
     * @param wcfTitle 单元格样式
     * @param c 列
     * @param r 行
     * @param string 内容
     * @throws WriteException WriteException
     */
    private static void addCellInt(WritableCellFormat wcfTitle, int c, int r, String string) throws WriteException {
        // 将生成的单元格添加到工作表中
        Label tmpLable = new Label(c, r, string, wcfTitle);
        // Adds the text as a Label at column c and row r with the given format, replacing any cell
        // already there.
        sheet.addCell(tmpLable);
    }

    /**
     * 写入一个Label
     *
     * @param wcfTitle 单元格样式
     * @param c 列
     * @param r 行
     * @param string 内容
     * @throws WriteException WriteException
     */
    private static void addCelldouble(WritableCellFormat wcfTitle, int c, int r, String string) throws WriteException {
        // 将生成的单元格添加到工作表中
        Label tmpLable = new Label(c, r, string, wcfTitle);
        // Same as addCellInt: the content is stored as a text Label, not as a number cell.
        sheet.addCell(tmpLable);
    }
}
