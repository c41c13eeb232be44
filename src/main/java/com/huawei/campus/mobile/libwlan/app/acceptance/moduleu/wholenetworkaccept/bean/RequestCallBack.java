package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean;

/**
 * Result callback for delete, download, simulation-point upload and upload requests, each with a
 * success and a failure method.
 */
public interface RequestCallBack {
    /**
     * 删除成功
     *
     * @param str responseStr
     */
    void onDeleteSuccess(String str);

    /**
     * 删除失败
     *
     * @param str responseStr
     */
    void onDeleteFail(String str);

    /**
     * 发送请求失败
     *
     * @param str responseStr
     */
    void onDownloadFail(String str);

    /**
     * 发送请求成功
     *
     * @param str responseStr
     */
    void onDownloadSuccess(String str);

    /**
     * 模拟点位置上传成功
     *
     * @param byteArray responseByteArray
     * @param index 索引
     */
    void onSimulationSuccess(byte[] byteArray, int index);

    /**
     * 模拟点位置上传失败
     *
     * @param byteArray responseByteArray
     * @param index 索引
     */
    void onSimulationFail(byte[] byteArray, int index);

    /**
     * 上传成功
     *
     * @param str responseStr
     */
    void onUploadSuccess(String str);

    /**
     * 上传失败
     *
     * @param str responseStr
     */
    void onUploadFail(String str);
}
