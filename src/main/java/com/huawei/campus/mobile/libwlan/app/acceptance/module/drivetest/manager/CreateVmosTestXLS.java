/*
 * Writes VMOS video test history into an Excel sheet through the XLSUtil singleton. createXLS
 * opens the workbook and sets column widths. It then writes the fixed layout: labels for device
 * model, MAC and app version in column 0 of rows 0–2, and 29 column headers in row 3. addCell with
 * a list fills column 1 of rows 0–2 with this device's values and writes one row per record from
 * row 4 on. closeBook ends the file. All methods act on XLSUtil's current workbook, so the calls
 * must run in the order createXLS, addCell, closeBook.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.MacUtils;

import java.io.IOException;
import java.util.List;

import jxl.write.WriteException;

/**
 * Create VmosTest XLS
 */
public final class CreateVmosTestXLS {
    /**
     * Number of formatted columns
     */
    private static final int COLUMN_COUNT = 30;
    /**
     * Column width
     */
    private static final int COLUMN_WIDTH = 15;
    /**
     * Singleton instance
     */
    private static CreateVmosTestXLS instance;

    /**
     * Construction method
     */
    private CreateVmosTestXLS() {
    }

    /**
     * Instantiate
     *
     * @return CreateVmosTestXLS
     */
    public static CreateVmosTestXLS getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (CreateVmosTestXLS.class) {
                if (instance == null) {
                    instance = new CreateVmosTestXLS();
                }
            }
        }
        return instance;
    }

    /**
     * @param path path
     * @param fileName fileName
     * @param sheetName sheetName
     * @return boolean
     * @throws IOException
     */
    public boolean createXLS(String path, String fileName, String sheetName) throws IOException {
        // The returned flag reflects only workbook creation. Formatting and header writes still
        // run afterwards, and their write failures are logged, not returned.
        boolean isSuccess = XLSUtil.getInstance().createXLS(path, fileName, sheetName);
        // Gives the first 30 columns a width of 15, which covers header columns 0 to 28.
        XLSUtil.getInstance().simpleFormatColumn(COLUMN_COUNT, COLUMN_WIDTH);
        // Labels go in column 0 of rows 0–2; the matching values are written later into column 1
        // by addCell with the list.
        addTable(0, 0, GetRes.getString(R.string.acceptance_drive_excel_model));
        addTable(1, 0, GetRes.getString(R.string.acceptance_drive_excel_mac));
        addTable(2, 0, GetRes.getString(R.string.version_name));
        // Header row 3; these column indexes must stay in step with the ones used in addCell for a
        // single record.
        addTitle(3, 0, GetRes.getString(R.string.vmos_title));
        addTitle(3, 1, GetRes.getString(R.string.vmos_time));
        addTitle(3, 2, GetRes.getString(R.string.vmos_vmos));
        addTitle(3, 3, GetRes.getString(R.string.vmos_quality));
        addTitle(3, 4, GetRes.getString(R.string.vmos_loading));
        addTitle(3, 5, GetRes.getString(R.string.vmos_stalling));
        addTitle(3, 6, GetRes.getString(R.string.vmos_initial_buffering_duration));
        addTitle(3, 7, GetRes.getString(R.string.vmos_stall_ration));
        addTitle(3, 8, GetRes.getString(R.string.vmos_total_paly_duration));
        addTitle(3, 9, GetRes.getString(R.string.vmos_dl_speed_for_play));
        addTitle(3, 10, GetRes.getString(R.string.vmos_dl_speed_play_userpercept));
        addTitle(3, 11, GetRes.getString(R.string.vmos_dl_speed_total_process));
        addTitle(3, 12, GetRes.getString(R.string.vmos_dl_speed_total_process_userpercept));
        addTitle(3, 13, GetRes.getString(R.string.vmos_peek_dl_speed));
        addTitle(3, 14, GetRes.getString(R.string.vmos_init_peek_dl_speed));
        addTitle(3, 15, GetRes.getString(R.string.vmos_video_server_avgrtt));
        addTitle(3, 16, GetRes.getString(R.string.vmos_first_reachable_hop_avgrtt));
        addTitle(3, 17, GetRes.getString(R.string.vmos_imei));
        addTitle(3, 18, GetRes.getString(R.string.vmos_network_type));
        addTitle(3, 19, GetRes.getString(R.string.vmos_plmn));
        addTitle(3, 20, GetRes.getString(R.string.vmos_network_operatorname));
        addTitle(3, 21, GetRes.getString(R.string.vmos_lac));
        addTitle(3, 22, GetRes.getString(R.string.vmos_ssid));
        addTitle(3, 23, GetRes.getString(R.string.vmos_bssid));
        addTitle(3, 24, GetRes.getString(R.string.vmos_rssi));
        addTitle(3, 25, GetRes.getString(R.string.vmos_channel));
        addTitle(3, 26, GetRes.getString(R.string.vmos_channel_width));
        addTitle(3, 27, GetRes.getString(R.string.vmos_link_speed));
        addTitle(3, 28, GetRes.getString(R.string.vmos_video_quality));
        return isSuccess;
    }

    /**
     * @param row row
     * @param column column
     * @param str str
     */
    public void addTitle(int row, int column, String str) {
        // A WriteException is caught per cell and logged, so one failed cell does not stop the
        // remaining writes.
        try {
            XLSUtil.getInstance().addTitleCell(row, column, str);
        } catch (WriteException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveLineCharFragment", "WriteException");
        }
    }

    /**
     * Closes the workbook
     */
    public void closeBook() {
        // Call only after every cell has been written, since all writers use the workbook opened
        // by createXLS.
        XLSUtil.getInstance().closeXLS();
    }

    /**
     * @param row row
     * @param column column
     * @param str str
     */
    public void addTable(int row, int column, String str) {
        // Writes the value as a text cell, with no number conversion.
        try {
            XLSUtil.getInstance().addTableCell(row, column, str);
        } catch (WriteException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveLineCharFragment", "WriteException");
        }
    }

    /**
     * @param row row
     * @param column column
     * @param str str
     * @param type 1 writes an integer cell, otherwise a decimal cell
     */
    public void addTable(int row, int column, String str, int type) {
        try {
            // Type 1 writes an integer cell and any other value writes a decimal cell; the record
            // writer passes 2 for decimals. The value arrives as a string and XLSUtil does the
            // conversion.
            if (type == 1) {
                XLSUtil.getInstance().addCellInt(row, column, str);
            } else {
                XLSUtil.getInstance().addCelldouble(row, column, str);
            }
        } catch (WriteException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveLineCharFragment", "WriteException");
        }
    }

    /**
     * Writes the device info and all records
     *
     * @throws WriteException WriteException
     */
    public void addCell(List<VmosHistoryInfoTitle> list, Context context)
        throws WriteException {
        // A null list writes nothing, not even device info; an empty list writes only the three
        // device values.
        if (list != null) {
            addTable(0, 1, PhoneUtil.getDeviceBrand() + " " + PhoneUtil.getSystemModel());
            addTable(1, 1, MacUtils.getMacAddr());
            addTable(2, 1, APPUtil.getVersionName(context));
            for (int i = 0, size = list.size(); i < size; i++) {
                // Passing i + 1 puts the first record (i = 0) on row 4, right under header row 3.
                addCell(list.get(i), i + 1);
            }
        }
    }

    /**
     * Writes one record below the header rows
     *
     * @throws WriteException WriteException
     */
    public void addCell(VmosHistoryInfoTitle vmosHistoryInfoTitle, int position) throws WriteException {
        // The row is position + 3: position 1 goes to row 4 and position 5 to row 8.
        int i = position + 3;
        addTable(i, 0, vmosHistoryInfoTitle.getTitle());
        addTable(i, 1, vmosHistoryInfoTitle.getTime());
        // Score values are turned into strings with String.valueOf and stored as decimal cells.
        addTable(i, 2, String.valueOf(vmosHistoryInfoTitle.getvMOS()), 2);
        addTable(i, 3, String.valueOf(vmosHistoryInfoTitle.getsQuality()), 2);
        addTable(i, 4, String.valueOf(vmosHistoryInfoTitle.getsLoading()), 2);
        addTable(i, 5, String.valueOf(vmosHistoryInfoTitle.getsStalling()), 2);
        // Durations, RTTs, RSSI, channel and link speed use type 1, so they are stored as integer
        // cells.
        addTable(i, 6, String.valueOf(vmosHistoryInfoTitle.getInitialBufferingDuration()), 1);
        addTable(i, 7, String.valueOf(vmosHistoryInfoTitle.getStallingRatio()), 2);
        addTable(i, 8, String.valueOf(vmosHistoryInfoTitle.getTotalPlayDuration()), 1);
        // Speed values are converted from kbps to Mbps before they are stored as decimals.
        addTable(i, 9, String.valueOf(kbps2mbps(vmosHistoryInfoTitle.getDlSpeedForPlay())), 2);
        addTable(i, 10, String.valueOf(kbps2mbps(vmosHistoryInfoTitle.getDlSpeedForPlayUserPercept())), 2);
        addTable(i, 11, String.valueOf(kbps2mbps(vmosHistoryInfoTitle.getDLSpeedForTotalProcessFromCreate())), 2);
        addTable(i, 12,
            String.valueOf(kbps2mbps(vmosHistoryInfoTitle.getDLSpeedForTotalProcessFromCreateUserPercept())), 2);
        addTable(i, 13, String.valueOf(kbps2mbps(vmosHistoryInfoTitle.getPeekDlSpeed())), 2);
        addTable(i, 14, String.valueOf(kbps2mbps(vmosHistoryInfoTitle.getInitPeekDLSpeed())), 2);
        addTable(i, 15, String.valueOf(vmosHistoryInfoTitle.getPingNumBytesVideoServerAvgRTT()), 1);
        addTable(i, 16, String.valueOf(vmosHistoryInfoTitle.getFirstReachableHopAvgRtt()), 1);
        // Identity and network text fields are written as plain text cells.
        addTable(i, 17, vmosHistoryInfoTitle.getIMEI());
        addTable(i, 18, vmosHistoryInfoTitle.getNetworkType());
        addTable(i, 19, vmosHistoryInfoTitle.getPLMN());
        addTable(i, 20, vmosHistoryInfoTitle.getNetworkOperatorName());
        addTable(i, 21, vmosHistoryInfoTitle.getLAC());
        addTable(i, 22, vmosHistoryInfoTitle.getSsid());
        addTable(i, 23, vmosHistoryInfoTitle.getBssid());
        addTable(i, 24, String.valueOf(vmosHistoryInfoTitle.getRssi()), 1);
        addTable(i, 25, String.valueOf(vmosHistoryInfoTitle.getChannel()), 1);
        addTable(i, 26, vmosHistoryInfoTitle.getChannelWidth());
        addTable(i, 27, String.valueOf(vmosHistoryInfoTitle.getLinkSpeed()), 1);
        addTable(i, 28, vmosHistoryInfoTitle.getVideoQuality());
    }

    // Converts kbps to Mbps, rounded to two decimals
    private double kbps2mbps(double kps) {
        // Divides by 1000 to two decimals, so 2500 kbps gives 2.5 and 1234 kbps gives 1.23.
        return MathUtils.divide(kps, 1000.0, 2);
    }
}
