/*
 * Codes and limits for the network speed test. The short values 0 to 4 name timer phases in the
 * order their comments give: none, ping, upload, download and finished. The int values tag results
 * and notifications, such as FTP ping, upload, download and whether the FTP connection opened.
 * Numbers repeat across groups: FTP_PING_RESULT and OVER_CHECK are both 4, and FTP_OPEN_SUCCESS
 * and DOWN_UP_SERVER_NUM are both 8. A value therefore only has meaning within its own group.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.contants;

/**
 * [简述]:
 * [详细描述]:网络测速需要的参数
 */
public class ConstantsSpeed {
    /**
     * ping结果
     */
    public static final int PING_RESULT = 1;
    /**
     * timer无需发送
     */
    public static final short NO_CHECK = 0;
    /**
     * timer开始ping
     */
    public static final short PING_CHECK = 1;
    /**
     * timer开始upload
     */
    public static final short UPLOAD_CHECK = 2;
    /**
     * timer开始download
     */
    public static final short DOWNLOAD_CHECK = 3;
    /**
     * timer测速结束
     */
    public static final short OVER_CHECK = 4;
    /**
     * ftpPing
     */
    public static final int FTP_PING_RESULT = 4;
    /**
     * ftpupload
     */
    public static final int FTP_UPLOAD_RESULT = 5;
    /**
     * ftpdownload
     */
    public static final int FTP_DOWNLOAD_RESULT = 6;
    /**
     * ftp服务器连接失败
     */
    public static final int FTP_OPEN_FAIL = 7;
    /**
     * ftp服务器连接成功
     */
    public static final int FTP_OPEN_SUCCESS = 8;
    /**
     * down up服务器
     */
    public static final int DOWN_UP_SERVER_NUM = 8;
    /**
     * 最小允许就绪检查时间
     */
    public static final int CAN_RESTART_CHECK = 5;
    /**
     * 最大的单次上传下载时间
     */
    public static final int MAX_DOWN_UP_TIME = 10000;
    /**
     * 上传结果
     */
    public static final int UPLOAD_RESULT = 288;
    /**
     * 下载结果
     */
    public static final int DOWNLOAD_RESULT = 388;

    /**
     * 连接超时时间
     */
    public static final int CONNECT_OUT_TIME = 2000;
    /**
     * 延迟通知时间
     */
    public static final int DELAY_TIME = 33;

    /**
     * 查询数据库线程完成后消除dialog通知
     */
    public static final int DATABASE_QUERY_FINISHED = 124;
    /**
     * This is one below DATABASE_QUERY_FINISHED, so a receiver can tell a plain dialog dismissal
     * from the end of a query.
     */
    public static final int DISMISS_DIALOG = 123;
    /**
     * 获取位置信息的持续时间
     */
    public static final int GET_LOCATION_TIME = 20000;
}
