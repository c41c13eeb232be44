/*
 * Names the numeric codes for a speed check: short states from NO_CHECK (0) up to OVER_CHECK (4)
 * in step order, int result and message codes, and int limits.
 */
package com.huawei.acceptance.contants;

public class ConstantsSpeed {
    public static final short NO_CHECK = 0; //无检测
    public static final short PING_CHECK = 1; //Ping检测
    public static final short UPLOAD_CHECK = 2; //上传检测
    public static final short DOWNLOAD_CHECK = 3; //下载检测
    public static final short OVER_CHECK = 4; //检测完成
    /**
     * Among PING_RESULT to DATABASE_QUERY_FINISHED no two codes share a value (1, 4, 6, 5, 7, 8,
     * 288, 388, 123, 124), so each can be told apart from the rest.
     */
    public static final int PING_RESULT = 1;// ping检测结果
    public static final int FTP_PING_RESULT = 4;//ftp检测ping结果
    public static final int FTP_DOWNLOAD_RESULT = 6;//ftp检测下载结果
    public static final int FTP_UPLOAD_RESULT = 5;//ftp检测上传结果
    public static final int FTP_OPEN_FAIL = 7; //ftp打开失败
    public static final int FTP_OPEN_SUCCESS = 8; //ftp打开成功
    public static final int UPLOAD_RESULT = 288; //上传结果
    public static final int DOWNLOAD_RESULT = 388; //下载结果
    public static final int DISMISS_DIALOG = 123; //关闭进度对话框
    public static final int DATABASE_QUERY_FINISHED = 124;
    public static final int DOWN_UP_SERVER_NUM = 8;
    public static final int CONNECT_OUT_TIME = 2000;
    public static final int GET_LOCATION_TIME = 20000;
    public static final int CAN_RESTART_CHECK = 5;
    public static final int MAX_DOWN_UP_TIME = 10000;
    public static final int DELAY_TIME = 33;
}
