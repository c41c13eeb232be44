/*
 * Appends log lines to a text file named after a millisecond timestamp inside one directory. The
 * constructor records the directory and calls initialize to create it if needed and pick the file.
 * format builds a header from level, time, thread and class name. log then writes that header, the
 * detail text and CRLF. Once the current file is over 2 MiB, later writes move to a freshly named
 * file.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileHandler {
    private static final String COLON = ":";
    private static final int BUFFER_SIZE = 1024 * 1024 * 2;
    private String path;
    private StringBuilder builder = null;
    private File file = null;
    private String fileNamePattern;

    /**
     * The path must end with a separator, because initialize joins it to the file name by plain
     * concatenation.
     */
    public FileHandler(String path) {
        if (null != path)
            this.path = path;

        fileNamePattern = "%t.dlg";
        initialize();
    }

    /**
     * Parts are joined with no separators. For example, level INFO, thread main and class Foo give
     * "[INFO]<timestamp>mainFoo:".
     */
    public String format(LogLevel level, String classname) {
        builder = new StringBuilder(64);
        builder.append(level.toString());
        builder.append(TimeUtil.genTimeStampStrIncludeMillionSecond());
        builder.append(Thread.currentThread().getName());
        builder.append(classname);
        builder.append(COLON);

        return builder.toString();

    }

    /**
     * Returns null when the write succeeds, otherwise the message of the last IOException caught.
     */
    public String log(String tag, String detail) {
        String message = null;

        if (!file.exists() || !file.isFile()) {
            FileUtils.newFile(file.getAbsolutePath());
        }

        BufferedOutputStream output = null;

        try {
            output = new BufferedOutputStream(new FileOutputStream(file, true));

            // The stream is already open on the old file, so this message still lands there; only
            // later calls write to the new file.
            if (slicable()) {
                sliceFile();
            }

            output.write(tag.getBytes("UTF-8"));
            output.write(detail.getBytes("UTF-8"));
            output.write('\r');
            output.write('\n');

            output.flush(); // 立即写入

        } catch (IOException e) {
            message = e.getMessage();
        } finally {
            if (null != output) {
                try {
                    output.close();
                } catch (IOException e) {
                    message = e.getMessage();
                }
            }
        }

        return message;
    }

    /**
     * If the directory neither exists nor can be created, file keeps its previous value.
     */
    private void initialize() {
        if (FileUtils.isDirectoryExist(this.path) || FileUtils.createDirector(this.path)) {
            file = new File(this.path + formatFileName());
        }
    }

    private String formatFileName() {
        Pattern p = Pattern.compile("%t.dlg");
        Matcher m = p.matcher(fileNamePattern);

        return m.replaceAll(TimeUtil.genTimeStampStrIncludeMillionSecond()) + ".txt";
    }

    private void sliceFile() {
        initialize();
    }

    private boolean slicable() {
        // BUFFER_SIZE is 1024 * 1024 * 2 = 2,097,152 bytes.
        return file.length() > BUFFER_SIZE ? true : false;
    }

}
