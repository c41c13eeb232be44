/*
 * Gathers the shared keys, header names, sizes and codes for the download code. The KEY_ constants
 * name entries in the caller's params map and in the request header, and the HEADER_ constants are
 * HTTP header names. Each ERROR_CODE_ constant pairs with an ERROR_MESSAGE_ constant that a task
 * reports when it fails.
 */
package com.huawei.hae.mcloud.bundle.base.download;

public class DownloadConstants {

    private DownloadConstants() {
    }

    public static final String TAG = "Download";

    public static final String KEY_BODY = "body";
    public static final String KEY_HEADER = "header";
    public static final String KEY_NEED_COOKIE = "needCookie";
    public static final String KEY_FILE_NAME = "fileName";
    public static final String KEY_TASK_ID = "taskId";
    public static final String KEY_PATH = "path";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_CODE = "code";

    public static final String HEADER_RANGE = "Range";
    public static final String HEADER_CONTENT_RANGE = "Content-Range";
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";
    public static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";

    public static final String DOWNLOAD_CRC32 = "EDM-Content-CRC32";
    public static final String DOWNLOAD_CONTENT_MD5 = "Content-MD5";
    public static final String DOWNLOAD_MD5STRING = "MD5String";
    /**
     * 4 * 1024 * 1024 = 4194304 bytes. The product is computed as an int and widened to long, and
     * it fits.
     */
    public static final long RANGE_SIZE = 4 * 1024 * 1024;
    /**
     * Read from the device when the class loads, so it varies by device: 8 available processors
     * give 9.
     */
    public static final int RANGE_COUNTS_MAX = Runtime.getRuntime().availableProcessors() + 1;
    public static final long BUFFER_SDCARD = 1024 * 1024;
    /**
     * The read buffer DownloadTask.writeFile allocates, 4096 bytes. It is not final, so changing
     * it affects every later download.
     */
    public static int BUFFER_SIZE = 1024 * 4;
    public static int EACH_TEMP_SIZE = 16;

    /**
     * These are the message kinds a task sends: error, success, progress and start.
     */
    public static final int ERROR = 0x1;
    public static final int SUCCESS = 0x2;
    public static final int PROGRESS = 0x3;
    public static final int START = 0x4;

    public static final String ERROR_MESSAGE_FILENAME_EMPTY = "Filename should be not null";
    /**
     * The codes 12001 to 12006 each pair with the message constant beside them.
     */
    public static final int ERROR_CODE_FILENAME_EMPTY = 12001;
    public static final int ERROR_CODE_SDCARD_FREE_SPACE_NOT_ENOUGH = 12002;
    public static final String ERROR_MESSAGE_SDCARD_FREE_SPACE_NOT_ENOUGH = "The free space of sdcard is not enough";
    public static final String ERROR_MESSAGE_SERVER_FILE_LENGTH_EMPTY = "The server does not support the breakpoint download and dose not return to content-length";
    public static final int ERROR_CODE_SERVER_FILE_LENGTH_EMPTY = 12003;
    public static final String ERROR_MESSAGE__VERIFY_FILE_FAILED = "File check failed";
    public static final int ERROR_CODE_VERIFY_FILE_FAILED = 12004;
    public static final String ERROR_MESSAGE__WRITING_FILE = "An error occurred while writing the file";
    public static final int ERROR_CODE_WRITING_FILE = 12005;
    public static final String ERROR_MESSAGE_SERVER_CHECK_CODE_EMPTY = "The server does not return check code";
    public static final int ERROR_CODE_SERVER_CHECK_CODE_EMPTY = 12006;
}
