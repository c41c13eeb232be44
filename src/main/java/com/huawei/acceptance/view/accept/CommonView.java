/*
 * Declares the callbacks an acceptance test screen offers: showing time, SSID and BSSID in given
 * text views, handing out its handler and view, and completing or stopping the test and its
 * handler and thread.
 */
package com.huawei.acceptance.view.accept;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public interface CommonView {
    void showTime(TextView pTvRightTopSsid);

    void showSSID(TextView pTvLeftTopSsid);

    void showBSSID(TextView pTvCenterSsid);

    Handler getmAcceptHandler();

    void acceptComplete();

    void stopAccept();

    void setIsLocateFinish(boolean pIsLocateFinish);

    void stopHandler();

    void stopThread();

    View getAcceptView();
}
