/*
 * Builds one Excel workbook with the jxl library from a singleton. createXLS prepares a bold
 * yellow title format and a plain white table format, creates the directory and the workbook file,
 * and opens one sheet at index 0. The format and add methods then write into that sheet, and
 * closeXLS writes the workbook, closes it and clears the state so createXLS can run again. Every
 * writer except addCelldouble returns without effect when no sheet is open. The expected order is
 * createXLS, then formatting and cells, then closeXLS.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.util.Log;

import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.format.Alignment;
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
 * 导出excel表格
 **/
public final class XLSUtil {

    private static final String TAG = "XLSUtil";

    private static XLSUtil instance;

    private static final Object LOCK = new Object();

    private WritableWorkbook book = null;

    private WritableSheet sheet = null;

    /**
     * True between a successful createXLS and closeXLS; while true, createXLS refuses to open a
     * second workbook.
     */
    private boolean isCreate = false;

    private WritableCellFormat wcfTitle = null;

    private WritableCellFormat wcfTable = null;

    private WritableFont wfTable = null;

    private XLSUtil() {
    }

    /**
     * getInstance
     *
     * @return util
     */
    public static XLSUtil getInstance() {
        // The outer check avoids locking once the instance exists; the inner one keeps two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (XLSUtil.class) {
                if (instance == null) {
                    instance = new XLSUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 创建一张sheet。使用工具类首先需要创建一张sheet，可以分多次使用，但关闭文件前只能创建一张
     *
     * @param wbPath    导出表格的保存路径
     * @param wbName    导出表格的名字
     * @param sheetName 第一张sheet的名字
     * @return 创建成功返回true
     * @throws IOException IO异常
     */
    public boolean createXLS(String wbPath, String wbName, String sheetName) throws IOException {
        Log.e(TAG, "from XLSUtil");
        boolean flag;
        // A second call before closeXLS returns false and leaves the open workbook and its sheet
        // untouched.
        if (isCreate) {
            Log.e(TAG, "createXLS: 重复调用");
            flag = false;
        } else {
            // 创建单元格标题的格式类型
            try {
                // If building a format throws, the error is only logged and the workbook is still
                // created, so a format field may be left null or partly set.
                WritableFont wfTitle = new WritableFont(WritableFont.ARIAL, 11,
                        WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
                        jxl.format.Colour.BLACK);
                wcfTitle = new WritableCellFormat(wfTitle);
                //背景颜色
                wcfTitle.setBackground(Colour.YELLOW);
                wcfTitle.setAlignment(Alignment.CENTRE);
                //边框
                wcfTitle.setBorder(jxl.format.Border.ALL, BorderLineStyle.THIN,
                        jxl.format.Colour.BLACK);
                wcfTitle.setWrap(true);
                wfTable = new WritableFont(WritableFont.ARIAL, 11, WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, jxl.format.Colour.BLACK);
                wcfTable = new WritableCellFormat(wfTable);
                wcfTable.setBackground(Colour.WHITE);
                wcfTable.setAlignment(Alignment.CENTRE);
                wcfTable.setBorder(jxl.format.Border.ALL, BorderLineStyle.THIN,
                        jxl.format.Colour.BLACK);
            } catch (WriteException e) {
                AcceptanceLogger.getInstence().log("debug", TAG, "WriteException");
            }
            File file = new File(wbPath);
            // Creates the directory when it is missing; the result of mkdirs is not checked, so a
            // failure is not reported here.
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            // The file path is plain concatenation, so wbPath must end with a separator:
            // "reports/" + "a.xls" gives reports/a.xls, while "reports" would give reportsa.xls.
            book = Workbook.createWorkbook(new File(wbPath + wbName));
            sheet = book.createSheet(sheetName, 0);
            isCreate = true;
            flag = true;
        }
        return flag;
    }

    /**
     * 设置整个表格的格式
     *
     * @param colNumber 表格的列数
     * @param colWidth  表格的列宽
     */
    public void simpleFormatColumn(int colNumber, int colWidth) {
        if (!isCreate) {
            Log.e(TAG, "addCell: 表格未创建");
            return;
        }
        if (sheet == null) {
            Log.e(TAG, "addCell: 空sheet");
            return;
        }
        // Sets the same width on columns 0 through colNumber-1; a zero or negative colNumber
        // changes nothing.
        for (int i = 0; i < colNumber; i++) {
            sheet.setColumnView(i, colWidth);
        }
    }

    /**
     * 设置整个表格的格式
     *
     * @param rowNumber 表格的行数
     * @param rowHeight 表格的行高
     * @throws RowsExceededException 行数超出上限
     */
    public void simpleFormatRow(int rowNumber, int rowHeight)
            throws RowsExceededException {
        if (!isCreate) {
            Log.e(TAG, "addCell: 表格未创建");
            return;
        }
        if (sheet == null) {
            Log.e(TAG, "addCell: 空sheet");
            return;
        }
        // Sets the same height on rows 0 through rowNumber-1; a zero or negative rowNumber changes
        // nothing.
        for (int i = 0; i < rowNumber; i++) {
            sheet.setRowView(i, rowHeight);
        }
    }

    /**
     * 设置表格某一列单元格宽度，colWidth是列宽
     *
     * @param colNum   表格的第colNum列
     * @param colWidth 表格的列宽
     */
    public void formatColumn(int colNum, int colWidth) {
        if (!isCreate) {
            Log.e(TAG, "addCell: 表格未创建");
            return;
        }
        if (sheet == null) {
            Log.e(TAG, "addCell: 空sheet");
            return;
        }
        sheet.setColumnView(colNum, colWidth);
    }

    /**
     * 设置表格某一行单元格高度
     *
     * @param rowNum    表格的第rowNum行
     * @param rowHeight 表格的行高
     * @throws RowsExceededException 行数超出上限
     */
    public void formatRow(int rowNum, int rowHeight)
            throws RowsExceededException {
        if (!isCreate) {
            Log.e(TAG, "addCell: 表格未创建");
            return;
        }
        if (sheet == null) {
            Log.e(TAG, "addCell: 空sheet");
            return;
        }
        sheet.setRowView(rowNum, rowHeight);
    }

    /**
     * 添加一个单元格
     *
     * @param x           row
     * @param y           column
     * @param msg         str
     * @param cellFormart 单元格格式
     * @throws WriteException 写入报错
     */
    public void addCell(int x, int y, String msg, WritableCellFormat cellFormart)
            throws WriteException {
        if (!isCreate) {
            Log.e(TAG, "addCell: 表格未创建");
            return;
        }
        if (sheet == null) {
            Log.e(TAG, "addCell: 空sheet");
            return;
        }
        Label label;
        // jxl's Label takes the column first, so x (row) and y (column) are swapped here:
        // addCell(2, 5, ...) writes row 2, column 5, which is cell F3.
        label = new Label(y, x, msg, cellFormart);
        sheet.addCell(label);
    }

    /**
     * 添加一个Int类型数据单元格
     *
     * @param x   row
     * @param y   column
     * @param msg Str
     * @throws WriteException 写入报错
     */
    public void addCellInt(int x, int y, String msg) throws WriteException {
        // Unlike addCell, this returns without logging when no sheet exists; the value is written
        // as text in the table format.
        if (!isCreate) {
            return;
        }
        if (sheet == null) {
            return;
        }
        Label label;
        label = new Label(y, x, msg, wcfTable);
        sheet.addCell(label);
    }

    /**
     * 添加一个double类型的单元格
     *
     * @param x   row
     * @param y   column
     * @param msg Str
     * @throws WriteException 写入报错
     */
    public void addCelldouble(int x, int y, String msg) throws WriteException {
        // Must only be called between createXLS and closeXLS: it has no check, and with a null
        // sheet the call throws NullPointerException.
        Label label;
        label = new Label(y, x, msg, wcfTable);
        sheet.addCell(label);
    }

    /**
     * 添加一个标题格式的单元格
     *
     * @param x   row
     * @param y   column
     * @param msg str
     * @throws WriteException 写入报错
     */
    public void addTitleCell(int x, int y, String msg) throws WriteException {
        // Uses the title format built in createXLS and goes through addCell, so the same
        // row/column order and checks apply.
        addCell(x, y, msg, wcfTitle);
    }

    /**
     * 添加一个表格文字格式的单元格
     *
     * @param x   row
     * @param y   column
     * @param msg str
     * @throws WriteException 写入报错
     */
    public void addTableCell(int x, int y, String msg) throws WriteException {
        addCell(x, y, msg, wcfTable);
    }

    /**
     * 写入并关闭表格
     */
    public void closeXLS() {
        if (book == null) {
            Log.e(TAG, "closeXLS: 空book");
            return;
        }
        // write must come before close, because only write puts the sheet contents into the file.
        synchronized (LOCK) {
            try {
                book.write();
                book.close();
            } catch (WriteException e) {
                AcceptanceLogger.getInstence().log("debug", TAG, "WriteException");
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("debug", TAG, "IOException");
            }
        }
        // State is cleared even when writing failed, so after any closeXLS that found a book,
        // createXLS can start a new workbook.
        book = null;
        sheet = null;
        isCreate = false;
    }

    /**
     * 获取第一个sheet
     *
     * @return 表格第一页
     */
    public WritableSheet getSheet() {
        // Returns null when no workbook is open, so callers must check before using the result.
        if (!isCreate) {
            Log.e(TAG, "getSheet: 表格未创建");
            return null;
        }
        return sheet;
    }

}
