/*
 * Appends lines to one of two text files under the external storage directory, through one lazily
 * created instance. getInstence builds that instance once under LOCK. The constructor prepares
 * both files: it creates any that are missing and deletes any that FileUtils.comparisonFileSize
 * rejects. log stamps a message with the time and the caller name, then passes it to print, which
 * picks the file by level and opens, appends to and closes a writer on every call.
 */
package com.huawei.campus.mobile.libwlan.util.logutil;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

    /**
     * 定义日志类
     *
     */
    public final class AcceptanceLogger {
        /**
         * 单例对象，防止重复创建对象
         */
        private static AcceptanceLogger instance;

        private static final String LOG_FILE_PATH = Environment.getExternalStorageDirectory()
                + "/acceptance/acceptance_log.txt";

        private static final String LOG_TIME_FILE_PATH = Environment.getExternalStorageDirectory()
                + "/acceptance/acceptance_log_time.txt";

        /**
         * Guards both the creation and the reading of instance, so concurrent first calls still
         * create only one logger.
         */
        private static final Object LOCK = new Object();

        /**
         * 构造日志类实现打印日志单例化
         */
        private AcceptanceLogger() {
            if (!FileUtils.isFileExist(LOG_FILE_PATH)) {
                FileUtils.newFile(LOG_FILE_PATH);
            }

            // Runs after the creation step, so a file that was just made is checked as well; a
            // deleted file comes back on the next append, because FileWriter creates a missing
            // file when its directory exists.
            if (!FileUtils.comparisonFileSize(LOG_FILE_PATH)) {
                FileUtils.deleteFile(LOG_FILE_PATH);
            }

            if (!FileUtils.isFileExist(LOG_TIME_FILE_PATH)) {
                FileUtils.newFile(LOG_TIME_FILE_PATH);
            }

            if (!FileUtils.comparisonFileSize(LOG_TIME_FILE_PATH)) {
                FileUtils.deleteFile(LOG_TIME_FILE_PATH);
            }
        }

        /**
         * 获得日志类实现单例化
         *
         * @return 返回日志实例
         */
        public static AcceptanceLogger getInstence() {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AcceptanceLogger();
                }
                return instance;
            }
        }

        /**
         * 日志打印方法
         *
         * @param messageLevel 消息登记级别，常用的有debug和error两级
         * @param className    打印代码所在位置
         * @param messageInfo  要打印的消息内容
         */

        @SuppressLint("SimpleDateFormat")
        public void log(String messageLevel, String className, String messageInfo) {
            StringBuffer textBuffer = new StringBuffer();

            // Hour, minute and second are not zero-padded, and each call builds its own formatter,
            // so concurrent calls share no formatter state.
            SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd H:m:s");

            String dateTime = formatter.format(new Date());

            textBuffer.append("Time:" + dateTime)
                    .append(",ClassName:" + className)
                    .append(",Message:" + messageInfo).append(GetRes.
                    getString(R.string.acceptance_newline));

            // The level only chooses the target file in print and is not written into the text.
            // The text already ends with the newline resource, and print adds another one.
            print(messageLevel, textBuffer.toString());
        }

        public void print(String messageLevel, String textBuffer) {
            FileWriter fileWriter = null;
            BufferedWriter printWriter = null;
            try {
                // The comparison is case-sensitive and null-safe: a null level, or any other
                // value, goes to the main log file.
                if ("timing_test".equals(messageLevel)) {
                    // The second argument true opens the file in append mode, so earlier entries
                    // are kept.
                    fileWriter = new FileWriter(LOG_TIME_FILE_PATH, true);
                } else {
                    fileWriter = new FileWriter(LOG_FILE_PATH, true);
                }

                printWriter = new BufferedWriter(fileWriter);
                printWriter.write(textBuffer + GetRes.getString(R.string.acceptance_newline));
                printWriter.newLine();
                printWriter.flush();
                printWriter.close();
                fileWriter.close();
            } catch (IOException e) {
                // A write failure is reported to the system log rather than to the log file,
                // since that file may be the one that cannot be written.
                Log.d("AcceptanceLogger", "fileWriterCloseException");
            } finally {
                // These close the writers when an exception skipped the closes inside the try
                // block.
                FileUtils.closeStream(printWriter);
                FileUtils.closeStream(fileWriter);
            }
        }
    }
