package com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.view;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.TrendData;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.WifiScanResult;

/**
 * Description: WiFi信息
 *
 */

public interface WifiStatusView {

    /**
     * Description: 更新当前的信道
     *
     * @param channel channel
     */
    void updateChannel(String channel);

    /**
     * Description: 更新信号强度
     *
     * @param value value
     */
    void updateSignalNum(String value);

    /**
     * Description: 更新链接速率
     *
     * @param value value
     */
    void updateLinkSpeed(String value);

    /**
     * Description: 更新曲线图
     */
    void updateChart(TrendData data);

    /**
     * Description: 更新扫描结果
     *
     * @param result result
     */
    void setCommonConnectInfo(WifiScanResult result);

    /**
     * Description: 更新WiFi信息
     */
    void updateInfoWhenException();


    /**
     * Description: 更新输出信息
     */
    void updatePrintMsg(String msg);
}
