/*
 * Application subclass that keeps process-wide session values (server address, language, header
 * token and cookies, tenant and device group data, server and logout state) in plain fields that
 * other code sets and reads, and drives runtime permission requests. onCreate resets the resource
 * configuration, runs the doOnCreate hook, syncs the language when enabled, and registers a
 * listener so that each time an activity comes to the front the storage, location and phone-state
 * permissions are requested, with camera added when the activity asks for it. Grant and denial
 * results are routed back to that activity, and permissions denied for good lead to a settings
 * dialog held in one field. It also creates a per-installation id, stores it in a file and caches
 * it in a static field.
 */
package com.huawei.campus.mobile.common.base;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.campus.mobile.common.R;
import com.huawei.campus.mobile.common.permission.RuntimeRationale;
import com.huawei.campus.mobile.common.util.AppFrontBackHelper;
import com.huawei.campus.mobile.common.util.AsyncTaskManager;
import com.huawei.campus.mobile.common.util.LanguageManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BaseApplication extends MultiDexApplication {

    /**
     * Cached installation id, null until the first getUUID call; being static, it is shared for
     * the rest of the process.
     */
    private static String uuid = null;
    private static final String INSTALLATION_FILE_NAMAE = "INSTALLATION";
    private AsyncTaskManager taskManager;
    /**
     * Assigned only through setInstance, since onCreate does not set it, so getInstance returns
     * null until some code calls setInstance.
     */
    private static BaseApplication instance;

    private String serverIP;
    private String serverPort;
    private String langType;
    private String headerToken;
    private String headerCookies;
    private String deviceGroupId;
    private String deviceGroupName;
    private String tenantName;
    private String tenantType;
    private String tenantId;
    private String mspId;
    private String desc;
    private int serverState;
    /**
     * Starts at 0, the same value as BaseConstants.DEFAULT_TYPE.
     */
    private int loginoutType = 0;
    /**
     * When false, neither onCreate nor onConfigurationChanged calls LanguageManager; a subclass
     * can turn it off in doOnCreate, which runs before onCreate reads it.
     */
    private boolean isEnableLanguageSetting = true;

    /**
     * The settings dialog currently built and the context it was built with; onDismiss clears
     * both, so the next showSettingDialog call builds a new one.
     */
    private AlertDialog dialog;
    private Context dialogContext;

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getServerIP() {
        return this.serverIP;
    }

    public void setserverPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getserverPort() {
        return this.serverPort;
    }

    public void setlangType(String langType) {
        this.langType = langType;
    }

    public String getlangType() {
        return this.langType;
    }

    public void setheaderToken(String headerToken) {
        this.headerToken = headerToken;
    }

    public String getheaderToken() {
        return this.headerToken;
    }

    public void setheaderCookies(String headerCookies) {
        this.headerCookies = headerCookies;
    }

    public String getheaderCookies() {
        return this.headerCookies;
    }

    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    public void setDeviceGroupName(String deviceGroupName) {
        this.deviceGroupName = deviceGroupName;
    }

    public int getServerState() {
        return serverState;
    }

    public void setServerState(int serverState) {
        this.serverState = serverState;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        taskManager = new AsyncTaskManager();

        Resources res = getResources();
        // A fresh Configuration reset with setToDefaults replaces the resource configuration, so
        // values such as font scale and locale start from defaults before the language sync below
        // applies the app's own language.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        initdb();
        // Subclass hook, run after the configuration reset and before the language sync.
        doOnCreate();
        if (isEnableLanguageSetting) {
            LanguageManager.syncLocalLanguage(this);
        }
        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.register(BaseApplication.this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront(BaseActivity activity) {
                //runtime permission get
                if (activity.needCameraPermission) {
                    // The camera group is passed as a fourth array only when the activity sets
                    // needCameraPermission; the onGranted callback checks the same flag to pick
                    // the activity method it calls.
                    requestPermissions(activity, Permission.Group.STORAGE, Permission.Group.LOCATION,
                            new String[]{"android.permission.READ_PHONE_STATE"}, Permission.Group.CAMERA);
                } else {
                    requestPermissions(activity, Permission.Group.STORAGE, Permission.Group.LOCATION,
                            new String[]{"android.permission.READ_PHONE_STATE"});
                }
            }

            @Override
            public void onBack() {
            }
        });
    }

    /**
     * Empty hook for subclasses to extend startup.
     */
    protected void doOnCreate() {
    }

    private void initdb() {
    }

    public AsyncTaskManager getTaskManager() {
        return taskManager;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isEnableLanguageSetting) {
            LanguageManager.syncLocalLanguage(this);
        }
    }

    public PackageInfo getPackageInfo() {
        // Asks for this package's info with no flags; if the package manager is null or the lookup
        // throws NameNotFoundException, an empty PackageInfo is returned, so callers never get
        // null but its fields may be unset.
        PackageInfo pi = null;
        try {
            if (null != getPackageManager()) {
                pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("EsightApplication", "NameNotFoundException");
        }
        if (null == pi) {
            pi = new PackageInfo();
        }
        return pi;
    }

    public String getAppBuildTime() {
        // Takes the modification time of the classes.dex entry inside the installed APK and
        // formats it as a four-digit year, a dash and a two-digit month; it returns the empty
        // string when an IOException or NameNotFoundException is caught.
        String formatDate = "";
        try {
            ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), 0);
            ZipFile zf = new ZipFile(ai.sourceDir);
            ZipEntry ze = zf.getEntry("classes.dex");
            long time = ze.getTime();
            // The cast relies on getInstance returning a SimpleDateFormat for the default locale.
            SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
            formatter.applyPattern("yyyy-MM");
            formatDate = formatter.format(new Date(time));
            zf.close();
        } catch (IOException e) {
            Log.e("BaseApplication", "IOException");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("BaseApplication", "NameNotFoundException");
        }
        return formatDate;
    }

    /**
     * get the installation id, created once and kept in the app's files directory
     * @return installation id
     */
    public synchronized String getUUID() {
        // The method is synchronized on the application, so concurrent first callers create the
        // file at most once; after that the cached value is returned, and a failed read caches the
        // empty string without retrying.
        if (uuid == null) {
            File installation = new File(getApplicationContext().getFilesDir(), BaseApplication.INSTALLATION_FILE_NAMAE);
            if (!installation.exists()) {
                writeInstallationFile(installation);
            }
            uuid = readInstallationFile(installation);
        }
        return uuid;
    }

    /**
     * read the installation id
     * @param installationName
     * @return uuids, empty if the file could not be read
     */
    private String readInstallationFile(File installationName) {
        RandomAccessFile openFile = null;
        String uuids = "";
        try {
            openFile = new RandomAccessFile(installationName, "r");
            // The buffer is sized to the whole file; the writer stores one canonical UUID string,
            // which is 36 bytes in UTF-8.
            byte[] bytes = new byte[(int) openFile.length()];
            openFile.readFully(bytes);
            uuids = new String(bytes, "UTF-8");
        } catch (IOException e) {
            Log.e("BaseApplication", "IOException");
        } finally {
            if (openFile != null) {
                try {
                    openFile.close();
                } catch (IOException e) {
                    Log.e("BaseApplication", "IOException");
                }
            }
        }
        return uuids;
    }

    /**
     * write a new random installation id
     * @param installationName
     */
    private void writeInstallationFile(File installationName) {
        FileOutputStream fileOutputStream = null;
        // A random UUID in canonical text form, 32 hex digits and four hyphens, written as UTF-8
        // bytes with no newline.
        String randomUUID = UUID.randomUUID().toString();
        try {
            fileOutputStream = new FileOutputStream(installationName);
            fileOutputStream.write(randomUUID.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e("BaseApplication", "IOException");
        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e("BaseApplication", "IOException occur when fileOutputStream close");
                }
            }
        }
    }

    public static void setInstance(BaseApplication instance) {
        BaseApplication.instance = instance;
    }

    public void setLanguageSetEnable(boolean enable) {
        isEnableLanguageSetting = enable;
    }

    public String getTenantType() {
        return tenantType;
    }

    public void setTenantType(String tenantType) {
        this.tenantType = tenantType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMspId() {
        return mspId;
    }

    public void setMspId(String mspId) {
        this.mspId = mspId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public int getLoginoutType() {
        return loginoutType;
    }

    public void setLoginoutType(int loginoutType) {
        this.loginoutType = loginoutType;
    }

    /**
     * Each vararg is one permission group as a String array, handed to AndPermission as groups of
     * a single runtime request.
     */
    public void requestPermissions(final BaseActivity activity, String[]... permissions) {
        Log.e("test", "baseapplication---request--- --- " + permissions);
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.e("test", "request---ongrant---doAfterGetPermission");
                        // Camera-needing activities receive the granted list; others get the
                        // callback without arguments.
                        if (activity.needCameraPermission) {
                            activity.doAfterGetPermission(permissions);
                        } else {
                            activity.doAfterGetPermissionStorageAndLocation();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        Log.e("test", "request---onDenied--permissions--" + permissions.toString());
                        // A denial that includes any base permission (location, storage or phone
                        // state) shows a toast and, unless the activity reports that it handled
                        // the refusal, starts a home activity in another package with an exit
                        // extra set to true.
                        if (isBasePermission(permissions)) {
                            Log.e("test", "exit");
                            Toast.makeText(activity, activity.getString(R.string.permission_error), Toast.LENGTH_SHORT)
                                    .show();
                            if (!activity.onStorageAndLocationRefuseHandled()) {
                                Log.e("test", "exit to mainactivity");
                                Intent intent = new Intent();
                                ComponentName componentName = new ComponentName("com.huawei.operation",
                                        "com.huawei.operation.home.HomeActivity");
                                intent.setComponent(componentName);
                                intent.putExtra("exit", true);
                                activity.startActivity(intent);
                            }
                        } else {
                            // Here no base permission was denied, so the activity is told with a
                            // null list; the settings dialog appears only if some permission was
                            // denied with no further prompt allowed.
                            activity.doAfterGetPermission(null);
                            if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                                Log.e("test", "request---showSettingDialog");
                                showSettingDialog(activity, permissions);
                            }
                        }
                    }
                })
                .start();
    }

    public void showSettingDialog(Context context, final List<String> permissions) {
        // The permission names are turned into readable names and joined with newlines into the
        // dialog message.
        List<String> permissionNames = RuntimeRationale.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        // The dialog is reused while it is open for the same context, so its message stays that of
        // the call that built it even when later calls pass a different permission list.
        if (dialog == null || dialogContext != context) {
            dialogContext = context;
            dialog = new AlertDialog.Builder(context).setCancelable(false)
                    .setTitle(R.string.title_dialog)
                    .setMessage(message)
                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("test", "showSettingDialog---setPermission");
                            setPermission();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("test", "showSettingDialog---oncancel");
                        }
                    })
                    .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    BaseApplication.this.dialog = null;
                    dialogContext = null;
                }
            });
        }
        // Keeps an already open dialog from being shown twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void setPermission() {
        // Opens the app's permission settings screen from the application context; onComeback does
        // nothing, so the return from settings is not handled here.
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

    private boolean isBasePermission(List<String> permissions) {
        // Returns true on the first match; an empty list or one holding only null or empty strings
        // gives false. For example, android.permission.CAMERA gives false, while
        // android.permission.ACCESS_FINE_LOCATION gives true because it contains LOCATION.
        boolean isBase = false;
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)
                    && (permission.contains("LOCATION") || permission.contains("STORAGE") || permission.contains("READ_PHONE_STATE"))) {
                isBase = true;
                break;
            }
        }
        return isBase;
    }
}
