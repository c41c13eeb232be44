/*
 * Builds an Excel workbook of Wi-Fi test results with the jxl library, using static state shared
 * by all calls. createXLS must run first: it opens the workbook, creates the one sheet, and sets
 * up cell formats and column widths. It then writes three device-info rows (0 to 2), a merged
 * group-header row (3) and a per-column header row (4). Each addCell call then writes one result
 * row from row 5 onward, using the same column layout as row 4. closeBook writes the workbook out
 * and releases it, and addCell and closeBook serialise on one lock.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.ExcelWiFiTestDataBean;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.MacUtils;

import java.io.File;
import java.io.IOException;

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
 * 这个类用来生成WiFi测试结果xls
 *
 */
public final class CreateWiFiTestXLS {
    /**
     * The open workbook shared by all methods; it is set by createXLS and cleared by closeBook
     * after a successful write and close, so a second closeBook call does nothing.
     */
    private static WritableWorkbook book = null;
    /**
     * The only sheet, at index 0; addCellString writes every cell into it.
     */
    private static WritableSheet sheetOne = null;
    /**
     * Format for data rows in addCell; createXLS assigns it as its final step, so it is still
     * unset if createXLS stops early on a WriteException.
     */
    private static WritableCellFormat wcfTable = null;
    private static WritableCellFormat wcfTableBlue = null;
    private static WritableCellFormat wcfTableBlack = null;
    private static WritableCellFormat wcfTableBold = null;
    /**
     * Bold black Arial 11 font, shared by the header-row format and the bold device-info format.
     */
    private static WritableFont wfTitle = null;
    private static WritableFont wfTable = null;
    /**
     * Monitor object that addCell and closeBook synchronise on, so a row is never written while
     * the book is being flushed and closed.
     */
    private static final Object LOCK = new Object();

    /**
     * All members are static, so the class is never instantiated.
     */
    private CreateWiFiTestXLS() {
    }

    /**
     * 创建测试结果数据文件
     *
     * @param path     xls路径
     * @param timeFile 本次测试记录xls文件名称
     */
    public static void createXLS(Context mContext, String path, String timeFile, int type) throws IOException {
        // The workbook file is built as path + timeFile with no separator added, so path is
        // expected to end with a separator; missing directories are created first.
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        try {
            // jxl holds the sheet contents in memory; nothing is written to the file until
            // closeBook calls write(). An IOException here propagates to the caller, unlike
            // WriteException.
            book = Workbook.createWorkbook(new File(path + timeFile));
            // 种类
            if (type == 1) {
                // Type 1 names the sheet for the monitor test and type 2 for the timing test; the
                // name is the only difference at this point.
                sheetOne = book.createSheet(GetRes.getString(R.string.acceptance_wifi_monitor_test_data_first_page_name), 0);
            } else if (type == 2) {
                sheetOne = book.createSheet(GetRes.getString(R.string.acceptance_timing_test_data_first_page_name), 0);
            }
            // Both fonts are Arial 11 black and differ only in weight: bold for headers, normal
            // for data.
            wfTitle = new WritableFont(WritableFont.ARIAL, 11, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            wfTable = new WritableFont(WritableFont.ARIAL, 11, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            WritableFont wfTableBlue = new WritableFont(WritableFont.ARIAL, 11, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLUE2);
            WritableCellFormat wcfTitle = new WritableCellFormat(wfTitle);
            // Header cells get a yellow background, centred text, thin black borders on all sides,
            // and wrapping so long header text stays within the set column width.
            wcfTitle.setBackground(Colour.YELLOW);
            wcfTitle.setAlignment(Alignment.CENTRE);
            wcfTitle.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            wcfTitle.setWrap(true);
            // White, centred, bordered, non-bold format that becomes wcfTable for the data rows.
            wcfTableBlack = new WritableCellFormat(wfTable);
            wcfTableBlack.setBackground(Colour.WHITE);
            wcfTableBlack.setAlignment(Alignment.CENTRE);
            wcfTableBlack.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            wcfTableBlue = new WritableCellFormat(wfTableBlue);
            wcfTableBlue.setBackground(Colour.WHITE);
            wcfTableBlue.setAlignment(Alignment.CENTRE);
            wcfTableBlue.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            // Same as the data format but in the bold title font; it is used for the device-info
            // rows 0 to 2.
            wcfTableBold = new WritableCellFormat(wfTitle);
            wcfTableBold.setBackground(Colour.WHITE);
            wcfTableBold.setAlignment(Alignment.CENTRE);
            wcfTableBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);

            // 设置列宽
            sheetOne.setColumnView(0, 10);
            // Widths are in characters; the columns line up with the header columns written below,
            // 0 to 50.
            sheetOne.setColumnView(1, 20);
            sheetOne.setColumnView(2, 20);
            sheetOne.setColumnView(3, 15);
            sheetOne.setColumnView(4, 15);
            sheetOne.setColumnView(5, 15);
            sheetOne.setColumnView(6, 15);
            sheetOne.setColumnView(7, 10);
            sheetOne.setColumnView(8, 20);
            sheetOne.setColumnView(9, 20);
            sheetOne.setColumnView(10, 10);
            sheetOne.setColumnView(11, 15);
            sheetOne.setColumnView(12, 15);
            sheetOne.setColumnView(13, 15);
            sheetOne.setColumnView(14, 15);
            sheetOne.setColumnView(15, 20);
            sheetOne.setColumnView(16, 20);
            sheetOne.setColumnView(17, 20);
            sheetOne.setColumnView(18, 20);
            sheetOne.setColumnView(19, 15);
            sheetOne.setColumnView(20, 15);
            sheetOne.setColumnView(21, 20);
            sheetOne.setColumnView(22, 20);
            sheetOne.setColumnView(23, 20);
            sheetOne.setColumnView(24, 20);
            sheetOne.setColumnView(25, 15);
            sheetOne.setColumnView(26, 15);
            sheetOne.setColumnView(27, 15);
            sheetOne.setColumnView(28, 15);
            sheetOne.setColumnView(29, 15);
            sheetOne.setColumnView(30, 15);
            sheetOne.setColumnView(31, 15);
            sheetOne.setColumnView(32, 15);
            sheetOne.setColumnView(33, 15);
            sheetOne.setColumnView(34, 15);
            sheetOne.setColumnView(35, 15);
            sheetOne.setColumnView(36, 15);
            sheetOne.setColumnView(37, 15);
            sheetOne.setColumnView(38, 15);
            sheetOne.setColumnView(39, 15);
            sheetOne.setColumnView(40, 15);
            sheetOne.setColumnView(41, 15);
            sheetOne.setColumnView(42, 15);
            sheetOne.setColumnView(43, 15);
            sheetOne.setColumnView(44, 15);
            sheetOne.setColumnView(45, 15);
            sheetOne.setColumnView(46, 15);
            sheetOne.setColumnView(47, 15);
            sheetOne.setColumnView(48, 15);
            sheetOne.setColumnView(49, 15);
            sheetOne.setColumnView(50, 15);
            // Rows 0 to 2 are key/value pairs: the label in column 0 and the value in column 1.
            // They hold device brand and model, MAC address, and app version.
            addCellString(wcfTableBold, 0, 0, GetRes.getString(R.string.acceptance_drive_excel_model));
            addCellString(wcfTableBold, 1, 0, PhoneUtil.getDeviceBrand() + " " + PhoneUtil.getSystemModel());
            addCellString(wcfTableBold, 0, 1, GetRes.getString(R.string.acceptance_drive_excel_mac));
            addCellString(wcfTableBold, 1, 1, MacUtils.getMacAddr());
            addCellString(wcfTableBold, 0, 2, GetRes.getString(R.string.version_name));
            // The version name is read through the passed Context, so mContext must be valid at
            // call time.
            String packageVision = APPUtil.getVersionName(mContext);
            addCellString(wcfTableBold, 1, 2, packageVision);

            // Each group title goes in the first column of its group in row 3 and is stretched
            // across the group by the merges that follow.
            addCellString(wcfTitle, 0, 3, GetRes.getString(R.string.acceptance_drive_excel_number));
            addCellString(wcfTitle, 1, 3, GetRes.getString(R.string.acceptance_wifi_monitor_base_info_result_title));
            addCellString(wcfTitle, 11, 3, GetRes.getString(R.string.acceptance_signal_strength_result));
            addCellString(wcfTitle, 14, 3, GetRes.getString(R.string.acceptance_wifi_inter));
            addCellString(wcfTitle, 28, 3, GetRes.getString(R.string.acceptance_delay_ping));
            addCellString(wcfTitle, 36, 3, GetRes.getString(R.string.acceptance_network_speed));
            addCellString(wcfTitle, 39, 3, GetRes.getString(R.string.acceptance_webpage_exeper));
            addCellString(wcfTitle, 45, 3, GetRes.getString(R.string.acceptance_station_connect));
            addCellString(wcfTitle, 46, 3, GetRes.getString(R.string.acceptance_network_security));
            addCellString(wcfTitle, 47, 3, GetRes.getString(R.string.vmos_xls_name));

            // mergeCells takes (firstCol, firstRow, lastCol, lastRow). For example, (1,3,10,3)
            // joins columns 1 to 10 of row 3 under the base-info title, so the ranges here must
            // match the sub-headers in row 4.
            sheetOne.mergeCells(1, 3, 10, 3);
            sheetOne.mergeCells(11, 3, 13, 3);
            sheetOne.mergeCells(14, 3, 27, 3);
            sheetOne.mergeCells(28, 3, 35, 3);
            sheetOne.mergeCells(36, 3, 38, 3);
            sheetOne.mergeCells(39, 3, 44, 3);
            sheetOne.mergeCells(45, 3, 45, 3);
            sheetOne.mergeCells(46, 3, 46, 3);
            sheetOne.mergeCells(47, 3, 50, 3);

            // Row 4 holds one header per data column; addCell writes each bean field into the
            // column of the same index, so both lists must change together.
            addCellString(wcfTitle, 1, 4, GetRes.getString(R.string.acceptance_test_location));
            addCellString(wcfTitle, 2, 4, GetRes.getString(R.string.acceptance_drive_excel_time));
            addCellString(wcfTitle, 3, 4, GetRes.getString(R.string.acceptance_drive_excel_ip));
            addCellString(wcfTitle, 4, 4, GetRes.getString(R.string.acceptance_wifi_gateway));
            addCellString(wcfTitle, 5, 4, GetRes.getString(R.string.acceptance_wifi_dns));
            addCellString(wcfTitle, 6, 4, GetRes.getString(R.string.acceptance_router_brandd));
            addCellString(wcfTitle, 7, 4, GetRes.getString(R.string.acceptance_roam_ping_ssid));
            addCellString(wcfTitle, 8, 4, GetRes.getString(R.string.acceptance_export_project_bssid));
            addCellString(wcfTitle, 9, 4, GetRes.getString(R.string.acceptance_drive_excel_link_speed));
            // Only type 1 has a total-score column at index 10. For other types, a width of 0
            // hides that column, and addCell merges the link-speed cell across it.
            if (type == 1) {
                addCellString(wcfTitle, 10, 4, GetRes.getString(R.string.acceptance_point_point));
            } else {
                sheetOne.setColumnView(10, 0);
            }
            addCellString(wcfTitle, 11, 4, GetRes.getString(R.string.acceptance_signal_strength_result_unit));
            addCellString(wcfTitle, 12, 4, GetRes.getString(R.string.acceptance_drive_excel_channel));
            addCellString(wcfTitle, 13, 4, GetRes.getString(R.string.acceptance_drive_excel_band_width));
            addCellString(wcfTitle, 14, 4, GetRes.getString(R.string.acceptance_channel_score));
            addCellString(wcfTitle, 15, 4, GetRes.getString(R.string.acceptance_samefrequence_count));
            addCellString(wcfTitle, 16, 4, GetRes.getString(R.string.acceptance_samefrequence_max_unit));
            addCellString(wcfTitle, 17, 4, GetRes.getString(R.string.acceptance_samefrequence_max_ssid));
            addCellString(wcfTitle, 18, 4, GetRes.getString(R.string.acceptance_samefrequence_max_bssid));
            addCellString(wcfTitle, 19, 4, GetRes.getString(R.string.acceptance_samefrequence_max_channel));
            addCellString(wcfTitle, 20, 4, GetRes.getString(R.string.acceptance_samefrequence_max_freband));
            addCellString(wcfTitle, 21, 4, GetRes.getString(R.string.acceptance_neifrequence_count));
            addCellString(wcfTitle, 22, 4, GetRes.getString(R.string.acceptance_neifrequence_max_unit));
            addCellString(wcfTitle, 23, 4, GetRes.getString(R.string.acceptance_neifrequence_max_ssid));
            addCellString(wcfTitle, 24, 4, GetRes.getString(R.string.acceptance_neifrequence_max_bssid));
            addCellString(wcfTitle, 25, 4, GetRes.getString(R.string.acceptance_neifrequence_max_channel));
            addCellString(wcfTitle, 26, 4, GetRes.getString(R.string.acceptance_neifrequence_max_freband));
            addCellString(wcfTitle, 27, 4, GetRes.getString(R.string.acceptance_route_compare_unit));
            addCellString(wcfTitle, 28, 4, GetRes.getString(R.string.acceptance_gateway));
            addCellString(wcfTitle, 29, 4, GetRes.getString(R.string.acceptance_gateway_delay_unit));
            addCellString(wcfTitle, 30, 4, GetRes.getString(R.string.acceptance_dhs_address));
            addCellString(wcfTitle, 31, 4, GetRes.getString(R.string.acceptance_ping_dns_delay_unit));
            addCellString(wcfTitle, 32, 4, GetRes.getString(R.string.acceptance_dhs_address_other));
            addCellString(wcfTitle, 33, 4, GetRes.getString(R.string.acceptance_ping_dns_delay_unit));
            addCellString(wcfTitle, 34, 4, GetRes.getString(R.string.acceptance_dhs_address_another));
            addCellString(wcfTitle, 35, 4, GetRes.getString(R.string.acceptance_ping_dns_delay_unit));
            addCellString(wcfTitle, 36, 4, GetRes.getString(R.string.acceptance_server));
            addCellString(wcfTitle, 37, 4, GetRes.getString(R.string.acceptance_download_speed_unit));
            addCellString(wcfTitle, 38, 4, GetRes.getString(R.string.acceptance_upload_speed_unit));
            addCellString(wcfTitle, 39, 4, GetRes.getString(R.string.acceptance_website));
            addCellString(wcfTitle, 40, 4, GetRes.getString(R.string.acceptance_load_time_unit));
            addCellString(wcfTitle, 41, 4, GetRes.getString(R.string.acceptance_website2));
            addCellString(wcfTitle, 42, 4, GetRes.getString(R.string.acceptance_load_time_unit));
            addCellString(wcfTitle, 43, 4, GetRes.getString(R.string.acceptance_website3));
            addCellString(wcfTitle, 44, 4, GetRes.getString(R.string.acceptance_load_time_unit));
            // Columns 31, 33 and 35 share one delay-unit header, and columns 40, 42 and 44 share
            // one load-time header, because each follows its own address or website column.
            addCellString(wcfTitle, 45, 4, GetRes.getString(R.string.acceptance_avg_connect_unit));
            addCellString(wcfTitle, 46, 4, GetRes.getString(R.string.acceptance_whether_safety));
            addCellString(wcfTitle, 47, 4, GetRes.getString(R.string.vmos_vmos));
            addCellString(wcfTitle, 48, 4, GetRes.getString(R.string.word_vmos_test_sQuatity));
            addCellString(wcfTitle, 49, 4, GetRes.getString(R.string.word_vmos_test_sLoading));
            addCellString(wcfTitle, 50, 4, GetRes.getString(R.string.word_vmos_test_sStalling));

            // Column 0 has no sub-header, so its number title is merged down across rows 3 and 4.
            sheetOne.mergeCells(0, 3, 0, 4);
            // From here on, data rows use the plain black format.
            wcfTable = wcfTableBlack;
        } catch (WriteException e) {
            // The failure is only logged, and the caller gets no signal; any header cells written
            // before the exception remain in the sheet.
            AcceptanceLogger.getInstence().log("debug", "CreateXLS", "WriteException");
        }
    }

    /**
     * 在指定列、行写入文本单元格
     */
    private static void addCellString(WritableCellFormat wcfTitle, int c, int r, String string) throws WriteException {
        // Label takes column before row, so every call in this class passes (column, row), not
        // (row, column).
        Label tmpLable = new Label(c, r, string, wcfTitle);
        sheetOne.addCell(tmpLable);
    }

    /**
     * 关闭excel
     */
    public static void closeBook() {
        // When createXLS was never called, or the book was already closed, there is nothing to
        // flush.
        if (book != null) {
            synchronized (LOCK) {
                try {
                    // write() must come before close(), since it is what puts the in-memory sheet
                    // into the file.
                    book.write();
                    book.close();
                    // book is cleared only after both steps succeed; if either throws, book stays
                    // set and a later call tries again.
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
     * 导出数据
     *
     * @param bean 实例
     * @param type 测试类型
     */
    public static void addCell(ExcelWiFiTestDataBean bean, int type) {
        // Rows may come from more than one caller, and the lock keeps a row write from overlapping
        // a closeBook.
        synchronized (LOCK) {
            try {
                // Data starts below the five header rows, and the serial column is one-based. For
                // example, bean number 0 goes to row 5 and shows "1", and number 7 goes to row 12
                // and shows "8".
                int i = bean.getNumber() + 5;
                addCellString(wcfTable, 0, i, String.valueOf(bean.getNumber() + 1));
                addCellString(wcfTable, 1, i, bean.getInfoLocation());
                addCellString(wcfTable, 2, i, bean.getInfoTime());
                addCellString(wcfTable, 3, i, bean.getInfoIp());
                addCellString(wcfTable, 4, i, bean.getInfoGateway());
                addCellString(wcfTable, 5, i, bean.getInfoDns());
                addCellString(wcfTable, 6, i, bean.getInfoBrand());
                addCellString(wcfTable, 7, i, bean.getInfoSSID());
                addCellString(wcfTable, 8, i, bean.getInfoBSSID());
                addCellString(wcfTable, 9, i, bean.getLinkSpeed());
                // This branch must match the type used in createXLS, or column 10 will disagree
                // with its header and width.
                if (type == 1) {
                    addCellString(wcfTable, 10, i, bean.getTotalScore());
                } else {
                    // 无总分列时，连接速率单元格合并到第10列
                    sheetOne.mergeCells(9, i, 10, i);
                }
                // Columns 11 to 50 follow the same order as the row-4 headers: signal,
                // interference, ping delays, speed, web load times, connection, security and vMOS
                // values.
                addCellString(wcfTable, 11, i, bean.getSignalStrength());
                addCellString(wcfTable, 12, i, bean.getSignalChannel());
                addCellString(wcfTable, 13, i, bean.getSignalBrand());
                addCellString(wcfTable, 14, i, bean.getChannelScore());
                addCellString(wcfTable, 15, i, bean.getFreSameCount());
                addCellString(wcfTable, 16, i, bean.getFreSameMax());
                addCellString(wcfTable, 17, i, bean.getFreSameMaxSSID());
                addCellString(wcfTable, 18, i, bean.getFreSameMaxBSSID());
                addCellString(wcfTable, 19, i, bean.getFreSameMaxChannel());
                addCellString(wcfTable, 20, i, bean.getFreSameMaxFreBand());
                addCellString(wcfTable, 21, i, bean.getFreNeiCount());
                addCellString(wcfTable, 22, i, bean.getFreNeiMax());
                addCellString(wcfTable, 23, i, bean.getFreNeiMaxSSID());
                addCellString(wcfTable, 24, i, bean.getFreNeiMaxBSSID());
                addCellString(wcfTable, 25, i, bean.getFreNeiMaxChannel());
                addCellString(wcfTable, 26, i, bean.getFreNeiMaxFreBand());
                addCellString(wcfTable, 27, i, bean.getFreRoute());
                addCellString(wcfTable, 28, i, bean.getGatewayName());
                addCellString(wcfTable, 29, i, bean.getGatewayDelay());
                addCellString(wcfTable, 30, i, bean.getGatewayDNSAdress());
                addCellString(wcfTable, 31, i, bean.getGatewayDNSDely());
                addCellString(wcfTable, 32, i, bean.getPingAddress2());
                addCellString(wcfTable, 33, i, bean.getPingAvg2());
                addCellString(wcfTable, 34, i, bean.getPingAddress3());
                addCellString(wcfTable, 35, i, bean.getPingAvg3());
                addCellString(wcfTable, 36, i, bean.getSpeedServer());
                addCellString(wcfTable, 37, i, bean.getSpeedDown());
                addCellString(wcfTable, 38, i, bean.getSpeedUp());
                addCellString(wcfTable, 39, i, bean.getWebSite());
                addCellString(wcfTable, 40, i, bean.getWebLoadTime());
                addCellString(wcfTable, 41, i, bean.getWebSiteOther());
                addCellString(wcfTable, 42, i, bean.getWebLoadTimeOther());
                addCellString(wcfTable, 43, i, bean.getWebSiteAnother());
                addCellString(wcfTable, 44, i, bean.getWebLoadTimeAnother());
                addCellString(wcfTable, 45, i, bean.getApAVG());
                addCellString(wcfTable, 46, i, bean.getSecurityWhether());
                addCellString(wcfTable, 47, i, bean.getVmosValue());
                addCellString(wcfTable, 48, i, bean.getsQuality());
                addCellString(wcfTable, 49, i, bean.getsLoading());
                addCellString(wcfTable, 50, i, bean.getsStalling());
            } catch (RowsExceededException e) {
                AcceptanceLogger.getInstence().log("debug", "CreateXLS", "RowsExceededException");
            } catch (WriteException e) {
                AcceptanceLogger.getInstence().log("debug", "CreateXLS", "WriteException");
            }
        }
    }
}
