/*
 * Defines what a test screen provides. It fills given text views with the access point name, MAC
 * address and time, and supplies a title and a view for the flow diagram. It also exposes its
 * Handler and lets callers stop the test, release its threads and handler, or finish the test and
 * move to the completion page.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.accept;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.SingleHistoryTitle;

public interface CommonView {

    /**
     * showSSID [显示AP名称]
     */
    void showSSID(TextView txtApName);

    /**
     * showBSSID [显示MAC地址 ]
     */
    void showBSSID(TextView txtBSSID);

    /**
     * showTime [显示时间]
     */
    void showTime(TextView txtAcceptTime);

    void setIsLocateFinish(boolean isLocate);

    /**
     * getHistoryTitle [为流程图提供文字]
     */
    SingleHistoryTitle getHistoryTitle();

    /**
     * getAcceptView [为流程图提供AcceptView]
     */
    View getAcceptView();

    /**
     * stopAccept
     * [停止测试]
     */
    void stopAccept();

    /**
     * stopThread
     * [关闭线程等]
     */
    void stopThread();

    /**
     * getmAcceptHandler
     * [获取Handler]
     */
    Handler getmAcceptHandler();

    /**
     * acceptComplete
     * [完成测试，跳转到测试完成页面]
     */
    void acceptComplete();

    /**
     * stopHandler
     * [关闭handler等]
     */
    void stopHandler();
}
