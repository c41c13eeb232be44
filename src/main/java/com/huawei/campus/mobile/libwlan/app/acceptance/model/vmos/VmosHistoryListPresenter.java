/*
 * Exports VMOS test history to an Excel workbook and then opens it. createExcel builds a
 * time-stamped file name and drives the shared CreateVmosTestXLS instance in a fixed order: create
 * the workbook, add the page data, close the book. It then hands the finished file path to PDFUtil
 * to open it. File and write errors are only logged, so the caller gets no failure signal.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.CreateVmosTestXLS;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.PDFUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import jxl.write.WriteException;

/**
 * VMOS测试历史记录列表，导出excel
 *
 */
public class VmosHistoryListPresenter {

    /**
     * Fixed output folder under the SD card files directory; the file name from createExcel is
     * appended to it.
     */
    public static final String SAVE_XLS_DIR = FileUtils.getSDCardFilesDir() + File.separator
        + "com.huawei.campus.mobile.libwlan.app.acceptance/VmosTest/XLS/";
    private Context mContext;
    /**
     * Set by each createExcel call to the latest workbook's file name, without the directory.
     */
    private String currentPath;

    public VmosHistoryListPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 创建excel
     *
     * @param pageInfo 移动测试信息标题子页数据
     */
    public void createExcel(List<VmosHistoryInfoTitle> pageInfo) {

        /* 获得当前时间，包括年月日时分秒 */
        final String timeFile = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");
        // The name is the vmos_xls_name text, then the time in HH-mm-ss(yyyyMMdd) form, then "@",
        // then the app name and ".xls". Because it includes seconds, exports in different seconds
        // get distinct names.
        currentPath = GetRes.getString(R.string.vmos_xls_name) + timeFile + "@"
            + mContext.getResources().getString(R.string.acceptance_app_name) + ".xls";

        try {
            // Order matters: cells can only be added after createXLS opens the book, and the file
            // is opened only after closeBook has written it.
            CreateVmosTestXLS.getInstance().createXLS(SAVE_XLS_DIR, currentPath,
                GetRes.getString(R.string.vmos_test_data_first_page_name));
            CreateVmosTestXLS.getInstance().addCell(pageInfo, mContext);
            CreateVmosTestXLS.getInstance().closeBook();
            PDFUtil.openExcelFile(mContext, SAVE_XLS_DIR + currentPath);
        } catch (FileNotFoundException e) {
            // Each catch only logs the exception type. When a step fails, the steps after it,
            // including opening the file, are skipped.
            AcceptanceLogger.getInstence().log("debug", "DriveLineCharFragment",
                "FileNotFoundException");
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveLineCharFragment", "IOException");
        } catch (WriteException e) {
            AcceptanceLogger.getInstence().log("debug", "DriveLineCharFragment", "WriteException");
        }
    }
}
