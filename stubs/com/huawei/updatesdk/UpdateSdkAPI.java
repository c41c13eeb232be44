/*
 * Stand-in for the update SDK of an app store (com.huawei.updatesdk), which no registry serves:
 * only the members the app calls. It answers "no update" through the callback it is given.
 */
package com.huawei.updatesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks for a new version of the app. No store is reachable, so every check answers, on the
 * main thread, with an intent that holds no update info.
 */
public final class UpdateSdkAPI {
    /** Intent extra: the status of the check. */
    public static final String STATUS = "status";
    /** Intent extra: the ApkUpgradeInfo of a new version, when there is one. */
    public static final String INFO = "updatesdk_update_info";
    /** Status: the store offers no new version. */
    public static final int NO_UPGRADE_INFO = 3;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<CheckUpdateCallBack> PENDING = new ArrayList<>();

    private UpdateSdkAPI() {
    }

    /**
     * Every argument but the callback is ignored here, so isShowImmediate and isForce never bring
     * up a store dialog, and the callback always hears that there is no update.
     */
    public static void checkClientOTAUpdate(Context context, CheckUpdateCallBack callBack, boolean isShowImmediate,
        int delayShowMillis, boolean isForce) {
        check(callBack);
    }

    public static void checkAppUpdate(Context context, CheckUpdateCallBack callBack, boolean isShowImmediate,
        boolean isForce) {
        check(callBack);
    }

    private static void check(final CheckUpdateCallBack callBack) {
        if (callBack == null) {
            return;
        }
        PENDING.add(callBack);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!PENDING.remove(callBack)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(STATUS, NO_UPGRADE_INFO);
                callBack.onUpdateInfo(intent);
            }
        });
    }

    /**
     * Shows the new version and what it brings.
     */
    public static void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
        new AlertDialog.Builder(context).setTitle(info.getVersion_()).setMessage(info.getNewFeatures_())
            .setCancelable(!isForce).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Drops the callbacks of the pending checks.
     */
    public static void releaseCallBack() {
        PENDING.clear();
    }
}
