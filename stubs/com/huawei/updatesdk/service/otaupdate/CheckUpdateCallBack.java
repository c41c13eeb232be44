/*
 * Stand-in for the update SDK of an app store (com.huawei.updatesdk), which no registry serves:
 * only the members the app calls. It answers "no update" through the callback it is given.
 */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

/**
 * Told of the outcome of an update check.
 */
public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int responseCode);

    void onUpdateStoreError(int responseCode);
}
