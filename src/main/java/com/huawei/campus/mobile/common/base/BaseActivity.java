/*
 * Serves as a base activity that routes the framework's lifecycle and UI listener callbacks to
 * empty doOn... hooks for subclasses, logging each step under the subclass's simple name. On
 * create it registers itself with AppManager and builds a NetStateReceiver for connectivity
 * changes and two custom actions. On each resume it asks once for missing runtime permissions,
 * registers that receiver if needed, and pushes the current network and server state through
 * onNetState. onNetState updates an optional error banner and can start the login redirect. The
 * class also forces the app locale to Chinese or English from a stored preference, and offers
 * helpers for views, dialogs, permission requests and page jumps.
 */
package com.huawei.campus.mobile.common.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.campus.mobile.common.R;
import com.huawei.campus.mobile.common.broadcast.NetStateReceiver;
import com.huawei.campus.mobile.common.listener.NetStateListener;
import com.huawei.campus.mobile.common.permission.RuntimeRationale;
import com.huawei.campus.mobile.common.util.AppManager;
import com.huawei.campus.mobile.common.util.BaseViewUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.MessageDialog;
import com.huawei.campus.mobile.common.util.NetConnectUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.campus.mobile.common.util.SharedPreferencesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.common.util.WaitProgressDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, View.OnLongClickListener, AdapterView.OnItemLongClickListener,
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, NetStateListener {
    /**
     * Replaced on every showProgressDialog call, so dismissProgressDialog only reaches the most
     * recently shown dialog.
     */
    private WaitProgressDialog mProgressDialog;
    protected LinearLayout netErrorTripLnly;
    private LinearLayout toDetailLnly;

    /**
     * Set only by initNetErrorLayout; while false, onNetState skips all banner work, so pages
     * without the banner layout are unaffected.
     */
    private boolean withNetErrorTips = false;

    private boolean mNetState;
    /**
     * Read from the application singleton when the activity is constructed, then refreshed on
     * every onResume and by each onNetState call while the banner is enabled.
     */
    private int mServerState = BaseApplication.getInstance().getServerState();

    // 登录失效时跳转的目标页面
    private Class<?> targetClass;

    /**
     * Filter and receiver are built in onCreate but registered only in onResume, so broadcasts
     * before the first resume are not delivered here.
     */
    private IntentFilter mFilter;
    private NetStateReceiver mNetStateReceiver;

    /**
     * Created lazily by getViewUtil and then cached for the life of the activity.
     */
    private BaseViewUtil viewUtil;

    // 获取权限配置
    protected String[] requestPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};

    /**
     * Package-private callback shape; no method shown here takes or calls it.
     */
    interface OnPermissionListener {
        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);
    }

    /**
     * Subclasses can set this to false before onResume to skip the automatic permission check
     * entirely.
     */
    protected boolean isNeedCheckPermission = true;

    /**
     * Guards checkAndRequestPermission so the system dialog is requested at most once per activity
     * instance, even though the check runs on every resume.
     */
    private boolean mPermissionRequested = false;

    /**
     * Lets onResume register the receiver only on the first resume; repeated registration would
     * deliver each broadcast more than once.
     */
    private boolean mReceiverRegistered = false;

    /**
     * 当前页面是否需要相机权限
     */
    public boolean needCameraPermission = false;

    /**
     * 检测并请求权限
     */
    private void checkAndRequestPermission() {
        // Collects each entry of requestPermissions that is not yet settled, keeping the array
        // order.
        List<String> deniedPermissionList = new ArrayList<>();
        for (String permission : requestPermissions) {
            // A permission counts as settled only if it is granted and no rationale is pending.
            // Every other permission is asked for once per activity instance.
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // 存储权限授权完成之后执行的操作(应用初始化)
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Runs on every resume where storage is already granted, not just the first,
                    // so overrides must tolerate repeated calls.
                    doAfterGetPermissionPre();
                }
                continue;
            }

            deniedPermissionList.add(permission);
        }

        // With nothing missing, or after one request was made, no dialog is shown; a permission
        // denied later stays denied until the page is recreated.
        if (deniedPermissionList.size() > 0 && !mPermissionRequested) {
            mPermissionRequested = true;
            // Request code 0 is the only code onRequestPermissionsResult reacts to.
            ActivityCompat.requestPermissions(this, deniedPermissionList.toArray(new String[deniedPermissionList.size()]), 0);
        }
    }

    /**
     * 应用初始化之前的操作
     */
    public void doAfterGetPermissionPre() {

    }

    /**
     * Answers the request from checkAndRequestPermission; only a granted WRITE_EXTERNAL_STORAGE
     * triggers the hook, and grants of the other permissions are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            for (int idx = 0; idx < grantResults.length; idx++) {
                if (grantResults[idx] == PackageManager.PERMISSION_GRANTED) {
                    // 存储权限授权完成之后执行的操作(应用初始化)
                    if (permissions[idx].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        doAfterGetPermissionPre();
                        // Returns as soon as storage is found granted, so the hook fires at most
                        // once per result even if the array held duplicates.
                        return;
                    }

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(getActivityName(), "onCreate");
        // Registered here and removed in onDestroy; isForeground relies on AppManager's current
        // activity being kept up to date this way.
        AppManager.getAppManager().addActivity(this);
        mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Besides connectivity changes, the receiver listens for two app-defined actions whose
        // handling lives in NetStateReceiver.
        mFilter.addAction("com.huawei.cloudServer");
        mFilter.addAction("com.huawei.cloudLogin");
        mNetStateReceiver = new NetStateReceiver();
        // The receiver reports back through onNetState on this activity.
        mNetStateReceiver.setOnNetStateListener(this);
        // Subclasses usually call setContentView here; doInitScreen runs right after, so
        // layout-dependent setup belongs there.
        doOnCreate(savedInstanceState);
        doInitScreen();

        // 未选择语言时默认以手机系统语言为语言
        changelanguage();
    }

    /**
     * Only acts when insert is true and on API 19 or later; the window then lays content out
     * behind the status bar, and on API 21 or later the bar itself is painted transparent.
     */
    public void insert(boolean insert) {
        if (insert && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    protected void doInitScreen() {

    }

    protected void doOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.info(getActivityName(), "onStart");
        doOnStart();
    }

    protected void doOnStart() {

    }

    @Override
    protected void onResume() {
        // Runs before super.onResume so the permission dialog is requested as the page comes back
        // to the front.
        if (isNeedCheckPermission) {
            checkAndRequestPermission();
        }
        super.onResume();
        LogUtil.info(getActivityName(), "onResume");
        if (!mReceiverRegistered) {
            // Registration requires senders to hold the app's custom broadcast permission, so the
            // two custom actions are accepted only from such senders.
            registerReceiver(mNetStateReceiver, mFilter, "com.huawei.campus.mobile.permission.BROADCASTPERMISSION", null);
            mReceiverRegistered = true;
        }
        mNetState = NetConnectUtil.isNetConnected();
        mServerState = BaseApplication.getInstance().getServerState();
        // Passing type 0 refreshes the banner without starting the login redirect, because
        // onNetState only redirects for types above 0.
        onNetState(mNetState, mServerState, 0);
        doOnResume();
    }

    protected void doOnResume() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.info(getActivityName(), "onStop");
        doOnStop();
    }

    protected void doOnStop() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.info(getActivityName(), "onPause");
        doOnPause();
    }

    protected void doOnPause() {

    }

    @Override
    protected void onDestroy() {
        LogUtil.info(getActivityName(), "onDestroy");
        // Removing the activity first keeps AppManager's current activity from pointing at a page
        // that is being destroyed.
        AppManager.getAppManager().finishActivity(this);
        doOnDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, for example if the page is destroyed before its first resume; the catch
        // keeps onDestroy from failing then.
        try {
            unregisterReceiver(mNetStateReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.error(getActivityName(), "IllegalArgumentException");
        }
        super.onDestroy();
        // Cancels any toast still showing from the shared toast helper so it does not outlive the
        // page.
        PopuToastUtil.getInstence().cancelToast();
    }

    protected void doOnDestroy() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.info(getActivityName(), "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.info(getActivityName(), "onRestoreInstanceState");
    }

    @Override
    public void onClick(View v) {
        // A click that BaseViewUtil judges a fast double click is dropped completely, including
        // the subclass's doOnClick.
        if (!getViewUtil().isFastDoubleClick()) {
            if (R.id.net_error_trip == v.getId()) {// 网络异常状态下，点击设置跳转到设置页面
                // Settings are opened only while the network is down; when connected, a tap on the
                // banner just falls through to doOnClick.
                if ((!NetConnectUtil.isNetConnected())) {
                    if (Build.VERSION.SDK_INT > 10) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));// 3.0以上版本直接打开设置界面
                    } else {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));// 否则打开无线设置界面
                    }
                }
            }
            // Called for every accepted click, including the banner, so subclasses see the banner
            // id too.
            doOnClick(v);
        }
    }

    protected void doOnClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Hook runs before the framework's back handling.
        doOnBackPressed();
        super.onBackPressed();
    }

    protected void doOnBackPressed() {
        // The default hook finishes the activity itself; an override that does not call it leaves
        // the finishing to super.onBackPressed.
        super.finish();
    }

    public final String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.info(getActivityName(), "onItemClick");
        doOnItemClick(parent, view, position, id);
    }

    protected void doOnItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onLongClick(View v) {
        LogUtil.info(getActivityName(), "onLongClick");
        return doOnLongClick(v);
    }

    protected boolean doOnLongClick(View v) {
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return doOnItemLongClick(parent, view, position, id);
    }

    protected boolean doOnItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        doOnPageScrollStateChanged(state);
    }

    protected void doOnPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        doOnPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    protected void doOnPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        doOnPageSelected(position);
    }

    protected void doOnPageSelected(int position) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Typed lookup through the cached BaseViewUtil, so the return type is inferred at the call
     * site and a wrong type fails at the cast.
     */
    public final <T> T getViewById(int viewId) {
        return getViewUtil().getViewById(viewId);
    }

    public final <T> T getViewWithListener(int viewId) {
        // Looks up the view and attaches this activity as its listener, so clicks arrive in
        // onClick and then doOnClick.
        return getViewUtil().getViewWithListener(this, viewId);
    }

    public final void hideView(final View... views) {
        getViewUtil().hideView(views);
    }

    public final void hideView(int... viewIds) {
        getViewUtil().hideView(viewIds);
    }

    public final void showView(final int... viewIds) {
        getViewUtil().showView(viewIds);
    }

    public final void dismissView(final View... views) {
        getViewUtil().dismissView(views);
    }

    public final void showView(final View... views) {
        getViewUtil().showView(views);
    }

    public final void dismissView(final int... viewIds) {
        getViewUtil().dismissView(viewIds);
    }

    protected final void setOnClickListener(final View... views) {
        getViewUtil().setOnClickListener(this, views);
    }

    protected final void setOnClickListener(final int... viewIds) {
        getViewUtil().setOnClickListener(this, viewIds);
    }

    /**
     * 显示等待对话框
     */
    public void showProgressDialog() {
        // Shows the shared wait dialog with the waiting text; the third argument is passed to
        // WaitProgressDialog.show unchanged.
        this.mProgressDialog = WaitProgressDialog.show(this, getString(R.string.waitting), true);

    }

    public void dismissProgressDialog() {
        // The window check keeps dismiss from being called on a dialog whose window is gone, for
        // example once the activity has gone away.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()
                && null != this.mProgressDialog.getWindow()) {
            this.mProgressDialog.dismiss();
        }

    }

    protected boolean showMessageDialog(String title, String message, int dialogTyep) {
        MessageDialog mMessageDialog = new MessageDialog(this, title, message, dialogTyep);
        int result = mMessageDialog.show();
        // Only a show result of exactly 1 counts as confirmed; every other result maps to false.
        return result == 1 ? true : false;
    }

    protected boolean showMessageDialog(String titleTip, String message, Drawable iconResId, int dialogTyep) {
        MessageDialog mMessageDialog = new MessageDialog(this, titleTip, message, iconResId, dialogTyep);
        int result = mMessageDialog.show();
        return result == 1 ? true : false;
    }

    protected String showMessageDialog(String titleTip, List<String> data, String defaultName) {
        MessageDialog mMessageDialog = new MessageDialog(this, titleTip, data, defaultName);
        int result = mMessageDialog.show();
        // A negative result means no choice and yields an empty string; otherwise the result is an
        // index into data, e.g. result 2 returns data.get(2).
        return result < 0 ? "" : data.get(result);
    }

    /**
     * Restarts this page with the same intent; transitions are suppressed on both sides of finish
     * so the reload looks instant.
     */
    protected void reloadActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    protected View getContentView() {
        // The decor view's first child is taken as the content root for BaseViewUtil.
        ViewGroup vp = (ViewGroup) getWindow().getDecorView();
        return vp.getChildAt(0);
    }

    protected BaseViewUtil getViewUtil() {
        // Built on first use and never rebuilt, so the first call must come after the layout is
        // set or lookups search the wrong tree.
        if (viewUtil == null) {
            View contentView = getContentView();
            viewUtil = new BaseViewUtil(contentView);
        }
        return viewUtil;
    }

    /**
     * 需要显示网络提示的页面初始化边框
     */
    protected void initNetErrorLayout(View netErrorLnly) {
        // After this, onNetState manages the three views; if any lookup below returns null,
        // onNetState leaves the banner alone.
        withNetErrorTips = true;
        netErrorTripLnly = netErrorLnly.findViewById(R.id.net_error_trip);
        toDetailLnly = netErrorLnly.findViewById(R.id.lnly_wlan_monitor_todetail);
        netErrotTripText = netErrorLnly.findViewById(R.id.net_errot_trip_text);
        // Routes banner taps into onClick, which opens system settings while offline.
        netErrorTripLnly.setOnClickListener(this);
    }

    private TextView netErrotTripText;

    @Override
    public void onNetState(Boolean netState, int serverState, int loginoutType) {
        // 如果处理了网络相关broadcast，进行提示
        if (0 < loginoutType) {
            startLoginActivity(loginoutType);
        }
        if (withNetErrorTips) {
            mNetState = netState;
            mServerState = serverState;
            if ((null != netErrorTripLnly) && (null != netErrotTripText) && (null != toDetailLnly)) {
                // Offline shows the network message and the detail link; when online, server state
                // 0 hides the banner and -1 shows the server message without the link.
                if (!netState) {
                    netErrotTripText.setText(R.string.net_error_trip);
                    netErrorTripLnly.setVisibility(View.VISIBLE);
                    toDetailLnly.setVisibility(View.VISIBLE);
                } else {
                    // Any other server state leaves the banner exactly as it was.
                    if (0 == serverState) {
                        netErrorTripLnly.setVisibility(View.GONE);
                    } else if (-1 == serverState) {
                        netErrotTripText.setText(R.string.esight_server_state);
                        netErrorTripLnly.setVisibility(View.VISIBLE);
                        toDetailLnly.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 监听到退出或者登录时间超时
     *
     * @param loginoutType 退出类型
     */
    protected void startLoginActivity(int loginoutType) {
        // Only the activity that AppManager reports as current reacts, so pages further down the
        // back stack stay quiet.
        if (isForeground(this, getClass().getName())) {
            // Type 1 and type 2 each show their own message under the same title and icon; any
            // other type shows no dialog but can still redirect.
            if (loginoutType == 1) {
                showMessageDialog(GetResourcesUtil.getString(R.string.login_title_tips),
                        GetResourcesUtil.getString(R.string.loginout_delete_or_force),
                        GetResourcesUtil.getDrawable(R.drawable.imgv_net_warning_bg), 2);
            } else if (loginoutType == 2) {
                showMessageDialog(GetResourcesUtil.getString(R.string.login_title_tips),
                        GetResourcesUtil.getString(R.string.loginout_timeout),
                        GetResourcesUtil.getDrawable(R.drawable.imgv_net_warning_bg), 2);
            }
            // 只有设置了targetclass才需要跳转
            if (null != targetClass) {
                // NEW_TASK plus CLEAR_TOP clears activities above an existing target instance, and
                // finish closes this page, so back does not return here.
                Intent intent = new Intent(this, getTargetClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * Compares class names only, so the answer is true when the current activity is any instance
     * of the same class.
     */
    private boolean isForeground(Context context, String className) {
        if ((null != context) && (!StringUtil.isEmpty(className))) {
            Activity activity = AppManager.getAppManager().currentActivity();
            String classNames = activity.getClass().getName();
            return className.equals(classNames);
        }
        return false;
    }

    private AlertDialog dialog;

    /**
     * Each argument is one group of permissions passed as a whole to AndPermission; granted
     * results go to doAfterGetPermission.
     */
    public void requestPermissions(String[]... permissions) {
        Log.e("test", "scan--requestPermissions--" + permissions);
        AndPermission.with(this).runtime().permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.e("test", "request---ongrant");

                        doAfterGetPermission(permissions);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        Log.e("test", "request---onDenied");

                        // The settings dialog appears only when a permission is denied
                        // permanently; an ordinary denial is silently ignored.
                        if (AndPermission.hasAlwaysDeniedPermission(BaseActivity.this, permissions)) {
                            Log.e("test", "request---showSettingDialog");

                            showSettingDialog(BaseActivity.this, permissions);
                        }
                    }
                }).start();
    }

    /**
     * 拒绝后是否有其他操作,有操作返回true
     *
     * @return 是否已处理
     */
    public boolean onStorageAndLocationRefuseHandled() {
        return false;
    }

    public void showSettingDialog(Context context, List<String> permissions) {
        List<String> permissionNames = RuntimeRationale.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        // The dialog and its message are built on the first call only; later calls reuse them, so
        // a different permission list still shows the first list's names.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(R.string.title_dialog)
                    .setMessage(message)
                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Log.e("test", "showSettingDialog---setPermission");

                            setPermission();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Log.e("test", "showSettingDialog---oncancel");

                        }
                    }).create();
        }
        // Prevents stacking a second copy when the dialog is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * 权限回调
     */
    public void doAfterGetPermission(List<String> permissions) {
    }

    public void doAfterGetPermissionStorageAndLocation() {
    }

    /**
     * 设置权限,到设置界面
     */
    private void setPermission() {
        // Opens the system app settings page; returning from it triggers an empty callback, so any
        // recheck happens through onResume.
        AndPermission.with(this)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {

                    }
                })
                .start();

    }

    public static Locale getLanguageLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * 设置语言，首次打开时系统语言为中文则使用中文，否则使用英文
     */
    public void changelanguage() {
        // The current resource locale matters only when no language has been stored yet.
        Locale language = getLanguageLocale(this);
        // Stored language: -1 means unset, 0 means English, and any other value means Chinese.
        int selectLag = SharedPreferencesUtil.getInstance(this).getInt("language", -1);

        if (selectLag == -1) {
            int type;
            // Any locale whose text holds zh counts as Chinese, e.g. zh_TW gives type 1 and
            // Locale.CHINA, and ends up as simplified Chinese.
            if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language) || language.toString().contains("zh")) {
                type = 1;
                changeAppLanguage(this, Locale.CHINA);
            } else {
                type = 0;
                changeAppLanguage(this, Locale.ENGLISH);
            }
            // Saving the detected choice means later launches ignore the system language until the
            // preference changes.
            SharedPreferencesUtil.getInstance(this).putInt("language", type);
        } else if (selectLag == 0) {
            changeAppLanguage(this, Locale.ENGLISH);
        } else {
            changeAppLanguage(this, Locale.CHINA);
        }
    }

    /**
     * 设置语言
     */
    public static void changeAppLanguage(Context context, Locale locale) {
        // 本地语言设置
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Every Chinese variant collapses to SIMPLIFIED_CHINESE and every other locale to ENGLISH,
        // so only those two configurations are applied.
        if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.toString().contains("zh")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            configuration.locale = Locale.ENGLISH;
        }
        // Updates the shared Resources in place; views already inflated keep their old text until
        // reloaded, for example through reloadActivity.
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * 跳转页面
     *
     * @param jumpToCls  目标
     * @param bundle     参数
     * @param resultCode 请求码，当前未使用
     * @param isFinish   关闭本页面
     */
    public void jumpToPage(Class<?> jumpToCls, Bundle bundle, int resultCode, boolean isFinish) {
        // A null target does nothing, including not finishing this page.
        if (null != jumpToCls) {
            Intent intent = new Intent();
            intent.setClass(this, jumpToCls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            // Finish runs after startActivity so the new page is already requested before this one
            // closes.
            if (isFinish) {
                finish();
            }
        }

    }

    /**
     * 跳转页面
     *
     * @param jumpToCls 目标
     */
    public void jumpToPage(Class<?> jumpToCls) {
        jumpToPage(jumpToCls, null, 0, false);
    }

    /**
     * 跳转页面
     *
     * @param jumpToCls 目标
     */
    public void jumpToPage(Class<?> jumpToCls, boolean isFinish) {
        jumpToPage(jumpToCls, null, 0, isFinish);
    }

    /**
     * 跳转页面
     *
     * @param jumpToCls 目标
     * @param bundle    参数
     */
    public void jumpToPage(Class<?> jumpToCls, Bundle bundle) {
        jumpToPage(jumpToCls, bundle, 0, false);
    }

    /**
     * 跳转页面
     *
     * @param jumpToCls 目标
     * @param bundle    参数
     * @param isFinish  是否关闭页面
     */
    public void jumpToPage(Class<?> jumpToCls, Bundle bundle, boolean isFinish) {
        jumpToPage(jumpToCls, bundle, 0, isFinish);
    }
}
