/*
 * Shows the personal-center screen: the login area with user name and logout, language and map
 * pickers, the app version with update markers, and entries to privacy, feedback, cloud management
 * and support screens. doOnCreate binds the views and then loads the saved language and map
 * choices from the "share_data" preferences. onStart refreshes the login area each time the
 * fragment is shown. Clicks go through doOnClick. Picker choices come back through setEditPos, and
 * a confirmed logout comes back through doTipConfirm into loginOut. Update-check results arrive in
 * onUpdateInfo, which stores whether a newer version exists so that initView shows the markers the
 * next time the screen is built.
 */
package com.huawei.operation.home.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.home.dialog.EditDialogCallBack;
import com.huawei.operation.home.dialog.ShowListDialog;
import com.huawei.operation.module.login.services.LoginPresenter;
import com.huawei.operation.module.login.services.LogoutPresenter;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.more.CloudManagerActivity;
import com.huawei.operation.module.more.PrivacyStatementActivity;
import com.huawei.operation.module.more.SupportActivity;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.module.usercenter.util.LanguageManager;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Personal Center Interface
 */
public class UserFragment extends BaseFragment implements EditDialogCallBack, TipDialog.OnTipDialogInterface, CheckUpdateCallBack
{
    
    /**
     * Language names shown in the picker, where index 0 is English and 1 is Chinese; setEditPos
     * and the stored "language" value rely on this order.
     */
    private List<String> languageData = null;
    
    /**
     * Map names shown in the picker; the chosen index is stored under "map_key".
     */
    private List<String> mapData = null;
    
    /**
     * Holds -1 until init reads a stored index or derives one from the current locale; it is
     * passed to the language dialog as the preselected row.
     */
    private int selectLanguage = -1;
    
    private TextView tvLanguage;
    
    private TextView tvMap;
    
    private LinearLayout llLanguageSwitch;
    
    private LinearLayout llMapSwitch;
    
    private LinearLayout llFeedback;
    
    private LinearLayout tvLoginView;
    
    /**
     * The single list dialog in use; each picker click dismisses any open one and replaces it.
     */
    private ShowListDialog dialog = null;
    
    private TextView versionInfo;
    
    private LinearLayout llCloudManager;

    private LinearLayout llSupport;
    
    private View layoutLogout;
    
    private TipDialog tipDialog;
    
    private TextView tvUserName;
    
    private ImageView arrowRight;
    
    /**
     * Set in onStart when a WLAN user name exists, and read by loginOut to choose between the
     * WLAN-only and the full logout path.
     */
    private boolean isWlanLogin = false;
    
    private LinearLayout llPrivacy;

    private LinearLayout llUpdateSelf;
    
    /**
     * Hidden by the layout unless the last update check stored "is_latest_version" as false.
     */
    private ImageView updateLeft,updateRight;

    /**
     * Index into mapData; init and setEditPos keep it between 0 and mapData.size() - 1.
     */
    private int mapType;

    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_mainpage_user);
        // initView must run before init, because init writes into tvLanguage and tvMap.
        initView();
        init();
    }
    
    @Override
    protected void doOnClick(final View v)
    {
        // Dispatches on the clicked view's id; only views registered in initView reach here, and
        // other ids are ignored.
        int i = v.getId();
        if (i == R.id.ll_language_switch) {
            doClickLanguage();
        }
        else if (i == R.id.ll_map_switch) {
            doClickMap();
        }
        else if (i == R.id.ll_privacy) {
            doClickPrivacy();
        }
        else if (i == R.id.ll_feedback) {
            doClickFeedBack();
        }
        else if (i == R.id.ll_cloudmanager) {
            doClickCloudManager();
        }
        else if (i == R.id.ll_support) {
            doClickSupport();
        }
        else if (i == R.id.tv_login_view) {
            doClickUserName();
        }
        else if (i == R.id.layout_logout) {
            // Only asks for confirmation; the logout itself runs when the dialog calls
            // doTipConfirm.
            tipDialog.show();
            tipDialog.setShowMessage(R.string.wlan_tip_sure_quit_login);
        }
        else if (i == R.id.update_self) {
            // Starts the update check with this fragment as callback, so the result arrives later
            // in onUpdateInfo or one of the error callbacks.
            UpdateSdkAPI.checkAppUpdate(getActivity(), this, false, false);
        }
    }
    
    /**
     * Cancelling the logout prompt leaves the login state untouched.
     */
    @Override
    public void doTipCancel()
    {
        
    }
    
    @Override
    public void doTipConfirm()
    {
        loginOut();
    }
    
    @Override
    public void setEditPos(int type, int pos)
    {
        if (type == R.id.ll_language_switch) {
            tvLanguage.setText(languageData.get(pos));
            if (1 == pos) {
                LanguageManager.setLanguageLocale(getActivity(), Locale.CHINA);
                SharedPreferencesUtil.getInstance(getActivity(), "share_data").putInt("language", 1);
            }
            else if (0 == pos) {
                LanguageManager.setLanguageLocale(getActivity(), Locale.ENGLISH);
                SharedPreferencesUtil.getInstance(getActivity(), "share_data").putInt("language", 0);
            }
            reloadActivity();
        }
        else if (type == R.id.ll_map_switch) {
            // Ignores out-of-range rows; for example, pos 1 with two map entries stores map_key 1
            // and shows the second name.
            if (pos >= 0 && pos < mapData.size()) {
            mapType = pos;
            SharedPreferencesUtil.getInstance(getActivity(), "share_data").putInt("map_key", mapType);
                tvMap.setText(mapData.get(mapType));
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        String wlanName = WlanDataManager.getInstance().getUserName();
        if (!StringUtils.isEmpty(wlanName)) {
            isWlanLogin = true;
            tvUserName.setText(wlanName);
            tvLoginView.setClickable(false);
            layoutLogout.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.INVISIBLE);
            // A WLAN user without a campus login clears the app session in the background and
            // keeps the WLAN name on screen.
            if (!WlanDataManager.getInstance().isCampusLogin()) {
                loginOut1();
            }
        }
        else {
            if (SingleApplication.isLogined()) {
                String userName = SharedPreferencesUtil.getInstance(getActivity(), "share_data").getString("username", "");
                if (!StringUtils.isEmpty(userName)) {
                    tvUserName.setText(userName);
                    tvLoginView.setClickable(false);
                    layoutLogout.setVisibility(View.VISIBLE);
                    arrowRight.setVisibility(View.INVISIBLE);
                }else {
                    tvUserName.setText(getResources().getString(R.string.wlan_not_login));
                    tvLoginView.setClickable(true);
                    layoutLogout.setVisibility(View.INVISIBLE);
                    arrowRight.setVisibility(View.VISIBLE);
                }
            }else {
                tvUserName.setText(getResources().getString(R.string.wlan_not_login));
                tvLoginView.setClickable(true);
                layoutLogout.setVisibility(View.INVISIBLE);
                arrowRight.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Two paths. For a WLAN user without a campus login, only the WLAN user name is cleared and
     * the screen is finished and reloaded. Otherwise the preferences, HTTP token and login flag
     * are cleared, LogoutPresenter.logout is called, and LoginActivity is opened.
     */
    private void loginOut()
    {
        if (isWlanLogin && !WlanDataManager.getInstance().isCampusLogin()) {
            WlanDataManager.getInstance().setUserName(null);
            isWlanLogin = false;
            finish();
            reloadActivity();
        }
        else {
            SharedPreferencesUtil shareUtil = SharedPreferencesUtil.getInstance(getActivity(), "share_data");
            shareUtil.clearCache();
            HttpClientStack.clearToken();
            SingleApplication.setLogined(false);
            LogoutPresenter logoutPresenter = new LogoutPresenter();
            logoutPresenter.logout(getActivity());
            finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    
    private void loginOut1()
    {
        SharedPreferencesUtil shareUtil = SharedPreferencesUtil.getInstance(getActivity(), "share_data");
        shareUtil.clearCache();
        HttpClientStack.clearToken();
        SingleApplication.setLogined(false);
        LogoutPresenter logoutPresenter = new LogoutPresenter();
        logoutPresenter.logout(getActivity());
    }

    private void initView()
    {
        versionInfo = getViewById(R.id.tv_version_info);
        versionInfo.setText(getAppInfo());
        tvLoginView = getViewById(R.id.tv_login_view);
        tvUserName = getViewById(R.id.tv_user_name);
        arrowRight = getViewById(R.id.tv_login_arrow);
        setOnClickListener(tvLoginView);
        llLanguageSwitch = getViewById(R.id.ll_language_switch);
        setOnClickListener(llLanguageSwitch);
        tvLanguage = getViewById(R.id.tv_language);
        llMapSwitch = getViewById(R.id.ll_map_switch);
        setOnClickListener(llMapSwitch);
        tvMap = getViewById(R.id.tv_map);

        llUpdateSelf = getViewById(R.id.update_self);
        setOnClickListener(llUpdateSelf);

        llPrivacy = getViewById(R.id.ll_privacy);
        setOnClickListener(llPrivacy);
        llFeedback = getViewById(R.id.ll_feedback);
        setOnClickListener(llFeedback);
        llCloudManager = getViewById(R.id.ll_cloudmanager);
        setOnClickListener(llCloudManager);
        llSupport = getViewById(R.id.ll_support);
        setOnClickListener(llSupport);

        updateLeft = getViewById(R.id.update_image_left);
        updateRight = getViewById(R.id.update_image_right);
        // The default of true keeps the markers hidden until a check has actually stored false.
        if (!SharedPreferencesUtil.getInstance(getActivity(), "share_data").getBoolean("is_latest_version", true)) {
            updateLeft.setVisibility(View.VISIBLE);
            updateRight.setVisibility(View.VISIBLE);
        }
        
        layoutLogout = getViewById(R.id.layout_logout);
        setOnClickListener(layoutLogout);
        tipDialog = new TipDialog(getActivity(), R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(true);
        // The tip dialog reports back through doTipConfirm and doTipCancel on this fragment.
        tipDialog.setTipInterface(this);
    }
    
    private void init()
    {
        languageData = new ArrayList<String>(16);
        languageData.add(getResources().getString(R.string.wlan_english));
        languageData.add(getResources().getString(R.string.wlan_chinese));
        mapData = new ArrayList<String>(16);
        mapData.add(getResources().getString(R.string.wlan_map_google));
        mapData.add(getResources().getString(R.string.wlan_map_gaode));
        selectLanguage = SharedPreferencesUtil.getInstance(getActivity(), "share_data").getInt("language", -1);
        // With no stored language, the index is derived from the locale: any locale whose string
        // contains "zh", such as zh_TW, gives 1 and the rest give 0. If no "map_key" is stored,
        // the map defaults to that same index, so Chinese gives map 1.
        if (selectLanguage == -1) {
            Locale local = LanguageManager.getLanguageLocale(getActivity());
            if (tvLanguage != null) {
                if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local) || local.toString().contains("zh")) {
                    selectLanguage = 1;
                }else {
                    selectLanguage = 0;
                }
                mapType = SharedPreferencesUtil.getInstance(getActivity(), "share_data").getInt("map_key", selectLanguage);
                tvLanguage.setText(languageData.get(selectLanguage));
                tvMap.setText(mapData.get(mapType));
                SharedPreferencesUtil.getInstance(getActivity(), "share_data").putInt("language", selectLanguage);
                SharedPreferencesUtil.getInstance(getActivity(), "share_data").putInt("map_key", mapType);
            }
        }else {
            // A stored index outside the list, such as 2, falls back to 0.
            if (selectLanguage >= languageData.size()) {
                selectLanguage = 0;
            }
            tvLanguage.setText(languageData.get(selectLanguage));
            // On the first launch the map follows the language index. The flag is then cleared, so
            // later launches read the stored "map_key" instead.
            if (SharedPreferencesUtil.getInstance(getActivity(), "share_data").getBoolean("first_launcher_app", true)) {
                mapType = selectLanguage;
                SharedPreferencesUtil.getInstance(getActivity(), "share_data").putBoolean("first_launcher_app", false);
            }else {
                mapType = SharedPreferencesUtil.getInstance(getActivity(), "share_data").getInt("map_key", 0);
            }
            // Clamps a stale or negative stored map index to 0 before it is used to index mapData.
            if(mapType < 0 || mapType >= mapData.size()) {
                mapType = 0;
            }
            tvMap.setText(mapData.get(mapType));
            SharedPreferencesUtil.getInstance(getActivity(), "share_data").putInt("language", selectLanguage);
            SharedPreferencesUtil.getInstance(getActivity(), "share_data").putInt("map_key", mapType);
        }
    }
    
    private String getAppInfo()
    {
        String versionName ="";
        try {
            String pkName = getActivity().getPackageName();
            versionName = getActivity().getPackageManager().getPackageInfo(pkName, 0).versionName;
        }
        catch (Exception e) {
            OperationLogger.getInstence().log("debug", UserFragment.class.getName(), "Exception");
        }
        return versionName;
    }
    
    private void doClickLanguage()
    {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ShowListDialog(this, getResources().getString(R.string.wlan_select_language), R.id.ll_language_switch, selectLanguage, languageData);
        dialog.show();
    }
    
    private void doClickMap()
    {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ShowListDialog(this, getResources().getString(R.string.wlan_select_map), R.id.ll_map_switch, mapType, mapData);
        dialog.show();
    }
    
    private void doClickPrivacy()
    {
        Intent intent = new Intent(getActivity(), PrivacyStatementActivity.class);
        startActivity(intent);
    }
    
    private void doClickCloudManager() 
    {
        Intent intent = new Intent(getActivity(), CloudManagerActivity.class);
        startActivity(intent);
    }
    
    private void doClickSupport()
    {
        Intent intent = new Intent(getActivity(), SupportActivity.class);
        startActivity(intent);
    }
    
    private void doClickUserName()
    {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }
    
    @SuppressLint("SimpleDateFormat")
    private void doClickFeedBack()
    {
        //Log Collection
        Intent email;
        ArrayList<Uri> attachesList = new ArrayList<Uri>();
        File logfile = new File(Environment.getExternalStorageDirectory().getPath() + "/operation/operation.log");
        if (logfile.exists()) {
            Uri log = FileProvider.getUriForFile(getActivity(), "com.huawei.operation.provider", logfile);
            attachesList.add(log);
        }

        File crashFile = new File(Environment.getExternalStorageDirectory().getPath() + "/operation/crash");
        if (crashFile.exists() && crashFile.isDirectory()) {

            File[] crashFiles = crashFile.listFiles();
            if (crashFiles != null && crashFiles.length > 0) {
                // Walks the listing from its last entry to its first and skips subfolders and
                // non-".log" files.
                for (int i = crashFiles.length - 1; i >= 0; i--) {
                    String filePath = crashFiles[i].toString();
                    File fileChile = new File(filePath);
                    if (fileChile.exists() && fileChile.isFile()) {
                        String fileName = fileChile.getName();
                        if (fileName.endsWith(".log")) {
                            Uri log = FileProvider.getUriForFile(getActivity(), "com.huawei.operation.provider", fileChile);
                            attachesList.add(log);
                        }
                    }
                }
            }
        }

        // Two or more attachments use ACTION_SEND_MULTIPLE with the whole list. One attachment
        // uses ACTION_SEND with a single stream, and none sends a plain ACTION_SEND with no
        // stream.
        if (attachesList.size() > 1) {
            email = new Intent(Intent.ACTION_SEND_MULTIPLE);
            email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachesList);
        } else {
            email = new Intent(Intent.ACTION_SEND);
            if (attachesList.size() == 1) {
                email.putExtra(Intent.EXTRA_STREAM, attachesList.get(0));
            }
        }

        email.setType("text/plain");
        email.setType("image/*");
        String[] mailto = {"feedback@tools.example"};
        email.putExtra(Intent.EXTRA_EMAIL, mailto);
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.wlan_feedback_title));

        //Model ID, softWare Version, Date, contact Way
        String version = "Andriod " + this.getSystemVersion();
        // Brand and model are joined with no separator.
        String model = this.getSystemBrand() + this.getSystemModel();
        String packageVision = "";
        try {
            packageVision = this.getVersionName();
        }
        catch (Exception e) {
            OperationLogger.getInstence().log("debug", LoginPresenter.class.getName(), "Exception");
        }
        // The date uses the device's local time zone and default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = df.format(new Date());
        // Each labelled body line is ended with CRLF, and the trailing info lines with LFCR pairs.
        email.putExtra(Intent.EXTRA_TEXT, "\r\n" + getResources().getString(R.string.wlan_feedback_terminal) + model + "\r\n" + getResources().getString(R.string.wlan_feedback_version) + version + "\r\n" +
                getResources().getString(R.string.wlan_feedback_packageVision) + packageVision + "\r\n" + getResources().getString(R.string.wlan_feedback_date) + date + "\r\n" + getResources().getString(R.string.wlan_feedback_contact_info) + "\r\n" +
                getResources().getString(R.string.wlan_feedback_info) + "\n\r" + getResources().getString(R.string.wlan_feedback_info1) + "\n\r" + getResources().getString(R.string.wlan_feedback_info2) + "\n\r" + "\n\r" + "\n\r" + getResources().getString(R.string.wlan_feedback_android));
        // The chooser lets the user pick the mail app instead of relying on a default.
        startActivity(Intent.createChooser(email, getResources().getString(R.string.wlan_select_email_application)));
    }
    
    public String getSystemVersion()
    {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getSystemBrand()
    {
        return android.os.Build.BRAND;
    }
    
    public String getSystemModel()
    {
        return android.os.Build.MODEL;
    }
    
    private String getVersionName()
    {
        PackageManager packageManager = getActivity().getPackageManager();
        String version = "";
        try {
            version = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            OperationLogger.getInstence().log("error",  "UserCenterActivity","NameNotFoundException");
        }
        return version;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
        Serializable info = intent.getSerializableExtra("updatesdk_update_info");
        if (info != null && info instanceof ApkUpgradeInfo) {
            ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
            UpdateSdkAPI.showUpdateDialog(getActivity(), upgradeInfo, false);
            SharedPreferencesUtil.getInstance(getActivity(), "share_data").putBoolean("is_latest_version", false);
        } else {
            SharedPreferencesUtil.getInstance(getActivity(), "share_data").putBoolean("is_latest_version", true);
        }
        if (isExit) {
            finish();
        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
        //Do nothing.
    }

    @Override
    public void onMarketStoreError(int responseCode) {
        //Do nothing.
    }

    @Override
    public void onUpdateStoreError(int responseCode) {
        //Do nothing.
    }

    @Override
    public void onDestroy() {
        UpdateSdkAPI.releaseCallBack();
        super.onDestroy();
    }
}
