/*
 * Common base for the app's activities. On creation it applies the saved or system language,
 * initializes the application singleton, prepares the server-tip dialog and the time-query
 * broadcast receiver, and registers itself with SingleApplication. Each onResume registers the
 * receiver once, refreshes network and server state, and requests missing runtime permissions
 * until the user denies one. The receiver reports to onNetState, which shows a relogin dialog when
 * a logout mark arrives, unless setShowRelogin has turned that off. Subclasses also get jumpToPage
 * helpers for starting activities and reloadActivity for restarting themselves.
 */
package com.huawei.operation.module.menu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.common.db.DatabaseHelper;
import com.huawei.operation.model.mine.CanvasNodeIcon;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.module.opening.ui.dialog.ServerTipDialog;
import com.huawei.operation.util.commonutil.CommonUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.loginutil.TimeQueryBroadcastReceiver;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseActivity extends FragmentActivity implements TimeQueryBroadcastReceiver.NetStateListener,
        ServerTipDialog.OnServerTipDialogInterface {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    private TimeQueryBroadcastReceiver mTimeQueryBroadcastReceiver;

    private IntentFilter mTimeQueryFilter;

    /**
     * Guards registerReceiver so that repeated onResume calls register the receiver only once per
     * instance.
     */
    private boolean mTimeQueryRegistered = false;

    private boolean mNetState;

    /**
     * Read once when the instance is constructed; onResume and onNetState overwrite it with the
     * current value.
     */
    private int mServerState = SingleApplication.getInstance().getServerState();

    private ServerTipDialog tipDialog;

    private CanvasNodeIcon nodeIcon;

    /**
     * While false, logout notifications reaching onNetState do not open the relogin dialog.
     */
    private boolean canShowRelogin = true;

    /**
     * Checked on every resume while isNeedCheckPermission is true; subclasses can replace the
     * array to change which permissions are requested.
     */
    protected String[] requestPermissions = { Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};
    /**
     * Turned off after the user denies any requested permission, so later resumes of this instance
     * stop asking.
     */
    protected boolean isNeedCheckPermission = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything else, including the setContentView in subclass onCreate, so
        // resources are loaded in the chosen locale.
        changelanguage();
        SingleApplication.getInstance().initialize(getApplicationContext());
        nodeIcon = CanvasNodeIcon.getInstance(this);
        canShowRelogin = true;
        initDialog();
        initTimeQuery();
        SingleApplication.getInstance().addCurrentActivity(this);
    }

    /**
     * Collects every permission that is not granted, or for which the system would show a
     * rationale because it was denied before. The collected permissions are requested together
     * under request code 0, which onRequestPermissionsResult handles.
     */
    private void checkAndRequestPermission() {
        List<String> deniedPermissionList = new ArrayList<>();
        for (String permission : requestPermissions) {
            if (ContextCompat.checkSelfPermission(this,
                    permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                deniedPermissionList.add(permission);
            }
        }
        if (deniedPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissionList.toArray(
                    new String[deniedPermissionList.size()]), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,grantResults);
        // Only request code 0 is handled. A single denial among the results shows a toast and
        // disables further automatic checks. An empty grantResults array leaves isUserGranted
        // true.
        switch (requestCode) {
            case 0:
                boolean isUserGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isUserGranted = false;
                        break;
                    }
                }
                if (!isUserGranted) {
                    EasyToast.getInstence().showShort(this, R.string.wlan_permission_tip);
                    isNeedCheckPermission = false;
                }
                break;
            default:
        }
    }

    private void initDialog() {
        tipDialog = new ServerTipDialog(this, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setServerTipInterface(this);
    }

    /**
     * The receiver is created here but registered only in onResume. It listens for the
     * "TimeQueryReceiver" and "ActionServiceState" actions and reports back to this activity as
     * its listener.
     */
    private void initTimeQuery() {
        mTimeQueryBroadcastReceiver = new TimeQueryBroadcastReceiver();

        mTimeQueryFilter = new IntentFilter();
        mTimeQueryFilter.addAction("TimeQueryReceiver");
        mTimeQueryFilter.addAction("ActionServiceState");
        mTimeQueryBroadcastReceiver.setTimeQueryListener(this);
    }

    /**
     * A stored value of 1 selects Chinese and 0 selects English. Any other value, such as the
     * default -1 on first run, derives the language from the system locale and saves both
     * "language" and "map_key" so later launches skip detection. Example: locale zh_TW contains
     * "zh", so Chinese is chosen and 1 is stored.
     */
    private void changelanguage() {
        int lanType = SharedPreferencesUtil.getInstance(this, "share_data").getInt("language", -1);
        String language;
        if (lanType == 1) {
            language = "zh";
        } else if (lanType == 0) {
            language = "en";
        } else {
            Configuration configuration = getResources().getConfiguration(); // 获取设置对象
            Locale local = configuration.locale;
            if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local)
                    || local.toString().contains("zh")) {
                language = "zh";
                SharedPreferencesUtil.getInstance(this, "share_data").putInt("language", 1);
                SharedPreferencesUtil.getInstance(this, "share_data").putInt("map_key", 1);
            } else {
                language = "en";
                SharedPreferencesUtil.getInstance(this, "share_data").putInt("language", 0);
                SharedPreferencesUtil.getInstance(this, "share_data").putInt("map_key", 0);
            }
        }
        CommonUtil.changeAppLanguage(this, language);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mTimeQueryBroadcastReceiver != null) {
            // Unregisters the one registration that the first onResume made.
            unregisterReceiver(mTimeQueryBroadcastReceiver);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered with a broadcast permission, so only broadcasts from senders holding it are
        // delivered to the receiver.
        if (mTimeQueryBroadcastReceiver != null && !mTimeQueryRegistered) {
            registerReceiver(mTimeQueryBroadcastReceiver, mTimeQueryFilter, "com.huawei.opertion.permission",
                    null);
            mTimeQueryRegistered = true;
        }
        mNetState = WifiUtil.isNetConnected();
        mServerState = SingleApplication.getInstance().getServerState();
        // Passes logout mark 0, so this refresh on resume only updates mServerState and never
        // opens the relogin dialog.
        onNetState(mNetState, mServerState, 0);
        if(isNeedCheckPermission){
            checkAndRequestPermission();
        }
    }

    public DatabaseHelper getDbHelper() {
        return SingleApplication.getInstance().getDbHelper();
    }

    public CanvasNodeIcon getNodeIcon() {
        return nodeIcon;
    }

    public void setNodeIcon(CanvasNodeIcon nodeIcon) {
        this.nodeIcon = nodeIcon;
    }

    /**
     * 跳转到其他界面
     * @param des 目标页
     * @param bundle 需要传递数据
     * @param flag 是否需要返回结果
     * @param requestCode 请求码
     * @param isFinish 当前页是否销毁
     */
    public void jumpToPage(Class<?> des, Bundle bundle, boolean flag, int requestCode,
            boolean isFinish) {
        // Does nothing when des is null. With flag set, the target is started for a result under
        // requestCode, and with isFinish set this activity finishes right after the start call.
        // The shorter overloads delegate here with flag false and requestCode 0.
        BaseActivity ctx = this;
        if (des != null) {
            Intent intent = new Intent();
            intent.setClass(ctx, des);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (flag) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
            if (isFinish) {
                ctx.finish();
            }
        }

    }
    public void jumpToPage(Class<?> des) {
        jumpToPage(des, null, false, 0, false);
    }
    public void jumpToPage(Class<?> des,boolean isFinish) {
        jumpToPage(des, null, false, 0, isFinish);
    }
    public void jumpToPage(Class<?> des,Bundle bundle ) {
        jumpToPage(des, bundle, false, 0, false);
    }

    /**
     * 跳转到其他界面
     *
     * @param des 目标页
     * @param bundle 需要传递数据
     * @param isFinish 当前页是否销毁
     */
    public void jumpToPage(Class<?> des, Bundle bundle, boolean isFinish) {
        jumpToPage(des, bundle, false, 0, isFinish);
    }
    public void setShowRelogin(boolean show) {
        this.canShowRelogin = show;
    }

    @Override
    public void onNetState(Boolean netState, int serverState, int logoutMark) {
        mServerState = serverState;
        // Only a positive logoutMark, while canShowRelogin is true, opens the relogin dialog. A
        // new dialog is built on each such call, and neither the back key nor an outside touch can
        // dismiss it.
        if (logoutMark > 0 && canShowRelogin) {
            LOGGER.log("error", BaseActivity.class.getName(), "TimeOut1---" + logoutMark);
            LOGGER.log("error", BaseActivity.class.getName(), "TimeOut2---" + canShowRelogin);
            ReloginDialog reloginDialog = new ReloginDialog(BaseActivity.this);
            reloginDialog.setCancelable(false);
            reloginDialog.setCanceledOnTouchOutside(false);
            reloginDialog.show();
        }
    }

    @Override
    public void doServerTipCancel() {
    }

    /**
     * Confirming the server tip opens the system Wi-Fi settings; cancelling it does nothing.
     */
    @Override
    public void doServerTipConfirm() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    /**
     * 对当前的Activity进行重启操作
     */
    protected void reloadActivity() {
        // Restarts with the same intent. overridePendingTransition(0, 0) around both finish and
        // startActivity, plus FLAG_ACTIVITY_NO_ANIMATION, suppress the exit and enter animations
        // so the reload looks immediate.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }
}
