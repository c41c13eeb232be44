/*
 * Opens a local report file in whichever installed app handles its MIME type. Both public methods
 * pass their fixed type to open.
 */
package com.huawei.campus.mobile.libwlan.util.fileutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.io.File;

/**
 * Opens an exported report (Excel or Word file) in an app that can show it.
 */
public final class PDFUtil {
    private static final String EXCEL_TYPE = "application/vnd.ms-excel";

    private static final String WORD_TYPE = "application/msword";

    private PDFUtil() {
    }

    public static void openExcelFile(Context context, String path) {
        open(context, path, EXCEL_TYPE);
    }

    public static void openReportWordFile(Context context, String path) {
        open(context, path, WORD_TYPE);
    }

    private static void open(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an activity start the viewer. The grant flag asks
        // that the receiving app be given read access to the data.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AcceptanceLogger.getInstence().log("error", PDFUtil.class.getName(), "no app opens " + type);
        }
    }
}
