/*
 * Builds a settings page that shows the app version and lets the user pick a display language and
 * a map provider, send feedback by email, or open the special-thanks page. On create, init reads
 * both choices from shared preferences, fills any missing value from the current locale and saves
 * it, then shows the matching entry of two fixed lists. A tap on either switch opens a
 * ShowListDialog over that list. The dialog calls back into setEidtString with the chosen index
 * and the switch's view id. That method stores the new choice and, for language, applies the
 * locale through setLanguageLocale and updateConfig before reloadActivity.
 */
package com.huawei.acceptance.module.center.acitivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.model.interf.EidtDialogCallback;
import com.huawei.acceptance.module.center.dialog.ShowListDialog;
import com.huawei.acceptance.util.commonutil.CommonUtil;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 该页面为“用户中心”页面
 *
 *{@link BaseActivity}
 */
@SuppressLint("SimpleDateFormat")
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, EidtDialogCallback {
    private TextView mBack;
    
    private TextView versionInfo;
    
    private TextView mTitle;
    
    private LinearLayout llLanguageSwitch;
    
    private LinearLayout llMapSwitch;
    
    private TextView tvLanguage;
    
    private TextView tvMap;
    
    /**
     * Only one list dialog exists at a time; the language and map switches both reuse this field.
     */
    private ShowListDialog dialog = null;
    
    /**
     * Index order matters: index 0 gets the acceptance_map_google string and 1 the
     * acceptance_map_gaode string, matching the stored acceptance_map_type values.
     */
    private List<String> mapData = new ArrayList<>(16);
    
    /**
     * Index 0 holds the English label and 1 the Chinese label; languageType and the stored
     * language preference use the same numbering.
     */
    private List<String> languageData = new ArrayList<>(16);
    
    private int languageType;
    
    /**
     * Index into mapData, read from a different preferences file ("acceptance_share_pre") than
     * languageType ("share_data"); -1 after reading means no choice has been saved yet.
     */
    private int mapType;
    
    private TextView mQQgroup;
    
    private TextView mFeedBack;
    
    private TextView mThanks;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        init();
    }
    
    /**
     * 初始化整个界面的所有要素
     *
     */
    private void init() {
        mBack = (TextView) findViewById(R.id.tv_title_bar_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(GetRes.getString(R.string.acceptance_user_center));
        
        versionInfo = (TextView) findViewById(R.id.tv_version_info);
        versionInfo.setText(getAppInfo());
        
        mQQgroup = (TextView) findViewById(R.id.tv_qq_group);
        mQQgroup.setText("100000000");
        
        mFeedBack = (TextView) findViewById(R.id.tv_feedback);
        mFeedBack.setOnClickListener(this);
        
        mThanks = (TextView) findViewById(R.id.tv_thanks);
        mThanks.setOnClickListener(this);
        
        llLanguageSwitch = (LinearLayout) findViewById(R.id.ll_language_switch);
        llLanguageSwitch.setOnClickListener(this);
        
        llMapSwitch = (LinearLayout) findViewById(R.id.ll_map_switch);
        llMapSwitch.setOnClickListener(this);
        
        tvLanguage = (TextView) findViewById(R.id.tv_language);
        tvMap = (TextView) findViewById(R.id.tv_map);
        
        // -1 is the default when the key is absent, and it is replaced below before it is used as
        // a list index.
        languageType = SharedPreferencesUtil.getInstance(this, "share_data").getInt("language", -1);
        mapType =
            SharedPreferencesUtil.getInstance(this, "acceptance_share_pre").getInt("acceptance_map_type", -1);
        // With no saved language, Chinese is picked for a zh locale and English otherwise. For
        // example, zh_TW equals neither Locale.CHINESE nor Locale.CHINA, but its text contains
        // "zh", so languageType becomes 1. The result is saved, so later starts skip this step.
        if (languageType == -1) {
            Locale language = getLanguageLocale(this);
            if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language)
                || language.toString().contains("zh")) {
                languageType = 1;
            } else {
                languageType = 0;
            }
            SharedPreferencesUtil.getInstance(this, "share_data").putInt("language", languageType);
        }
        // The same locale test decides the default map: a zh locale gets index 1 (Gaode), any
        // other gets 0 (Google), and the choice is persisted.
        if (mapType == -1) {
            Locale language = getLanguageLocale(this);
            if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language)
                || language.toString().contains("zh")) {
                mapType = 1;
            } else {
                mapType = 0;
            }
            SharedPreferencesUtil.getInstance(this, "acceptance_share_pre").putInt("acceptance_map_type",
                mapType);
        }
        // The lists are cleared first so a repeated init cannot add duplicate entries; the add
        // order fixes the index meaning used everywhere else.
        languageData.clear();
        String english = GetRes.getString(R.string.acceptance_selected_english);
        String chinese = GetRes.getString(R.string.acceptance_selected_chinese);
        languageData.add(english);
        languageData.add(chinese);
        mapData.clear();
        String google = GetRes.getString(R.string.acceptance_map_google);
        String gaoDe = GetRes.getString(R.string.acceptance_map_gaode);
        mapData.add(google);
        mapData.add(gaoDe);
        // get relies on the index being 0 or 1; every value this class writes to either preference
        // is one of those.
        tvLanguage.setText(languageData.get(languageType));
        
        tvMap.setText(mapData.get(mapType));
        
    }
    
    /**
     * 获取应用版本名称，获取失败时返回空字符串
     *
     * @return String
     */
    private String getAppInfo() {
        // Both start empty, so a failed lookup returns an empty string.
        String pkName = "";
        String versionName = "";
        
        try {
            pkName = this.getPackageName();
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AcceptanceLogger.getInstence().log("error", "UserCenterActivity", "Exception");
        }
        return versionName;
    }
    
    @Override
    public void onClick(View v) {
        // Dispatches by view id; the back button has its own listener and never reaches here.
        int viewId = v.getId();
        if (viewId == R.id.tv_feedback) {
            // ACTION_SENDTO with a mailto URI limits the choices to apps that handle email.
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                GetRes.getString(R.string.acceptance_app_name) + GetRes.getString(R.string.acceptance_user_feedback));
            // The body collects device brand and model, OS version, app version and the current
            // time, so each report carries its context.
            String version = "Andriod " + CommonUtil.getSystemVersion();
            String model = CommonUtil.getSystemBrand() + CommonUtil.getSystemModel();
            String packageVision = "";
            try {
                // Missing package info only leaves the version blank; the email is still composed
                // and sent to the chooser.
                packageVision = getVersionName();
            } catch (PackageManager.NameNotFoundException e) {
                AcceptanceLogger.getInstence().log("info", "UserCenterActivity", "yi");
            }
            // Formats the current time in the device's default time zone as yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = df.format(new Date());
            emailIntent.putExtra(Intent.EXTRA_TEXT, GetRes.getString(R.string.acceptance_newline_2)
                + GetRes.getString(R.string.acceptance_feedback_terminal) + model
                + GetRes.getString(R.string.acceptance_newline_2) + GetRes.getString(R.string.acceptance_feedback_version)
                + version + GetRes.getString(R.string.acceptance_newline_2)
                + GetRes.getString(R.string.acceptance_feedback_packageVision) + packageVision
                + GetRes.getString(R.string.acceptance_newline_2) + GetRes.getString(R.string.acceptance_feedback_date)
                + date + GetRes.getString(R.string.acceptance_newline_2)
                + GetRes.getString(R.string.acceptance_feedback_contact_info)
                + GetRes.getString(R.string.acceptance_newline_2)
                + GetRes.getString(R.string.acceptance_feedback_info)
                + GetRes.getString(R.string.acceptance_newline_2)
                + GetRes.getString(R.string.acceptance_feedback_info1)
                + GetRes.getString(R.string.acceptance_newline_2)
                + GetRes.getString(R.string.acceptance_feedback_info2)
                + GetRes.getString(R.string.acceptance_newline_2) + GetRes.getString(R.string.acceptance_newline_2)
                + GetRes.getString(R.string.acceptance_newline_2) + GetRes.getString(R.string.acceptance_feedback_android));
            // createChooser shows the app picker each time instead of letting a default mail app
            // open directly.
            startActivity(Intent.createChooser(emailIntent, GetRes.getString(R.string.acceptance_Select_email_application)));
        } else if (viewId == R.id.tv_thanks) {
            Intent intent = new Intent(this, SpecialThanksActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.ll_map_switch) {
            doClickMap();
        } else if (viewId == R.id.ll_language_switch) {
            doClickLanguage();
        }
    }
    
    private void doClickLanguage() {
        // An open dialog is dismissed before the field is overwritten, since after reassignment no
        // reference would remain to close it.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The view id doubles as the request id, so setEidtString can tell which list the returned
        // index belongs to; languageType marks the current choice.
        dialog =
            new ShowListDialog(this, GetRes.getString(R.string.acceptance_select_language), R.id.ll_language_switch,
                languageType, languageData);
        dialog.show();
    }
    
    private void doClickMap() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog =
            new ShowListDialog(this, GetRes.getString(R.string.acceptance_select_map), R.id.ll_map_switch, mapType,
                mapData);
        dialog.show();
    }
    
    /**
     * Unlike getAppInfo, this lets NameNotFoundException reach the caller, which catches it in
     * onClick.
     */
    private String getVersionName() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }
    
    /**
     * Receives the tapped row index as text from ShowListDialog, along with the switch's view id
     * that was passed as requestId.
     */
    @Override
    public void setEidtString(String string, int requestId) {
        if (requestId == R.id.ll_map_switch) {
            // parseInt cannot fail on the dialog's String.valueOf(position); the range check still
            // ignores any index outside the list.
            int pos = Integer.parseInt(string);
            if (pos >= 0 && pos < mapData.size()) {
                mapType = pos;
                // The map choice is only saved and shown; no locale change or reload follows.
                SharedPreferencesUtil.getInstance(this, "acceptance_share_pre").putInt("acceptance_map_type",
                    mapType);
                tvMap.setText(mapData.get(mapType));
            }
        } else if (requestId == R.id.ll_language_switch) {
            int pos = Integer.parseInt(string);
            if (pos >= 0 && pos < languageData.size()) {
                languageType = pos;
                // The language preference itself is written inside updateConfig, not here.
                tvLanguage.setText(languageData.get(languageType));
                if (pos == 1) {
                    setLanguageLocale(this, Locale.CHINA);
                } else if (pos == 0) {
                    setLanguageLocale(this, Locale.ENGLISH);
                }
                
                // Runs only after updateConfig has stored and applied the new locale.
                reloadActivity();
            }
        }
    }
    
    /**
     * 切换语言类型
     */
    public void setLanguageLocale(Context context, Locale locale) {
        // Any locale other than Chinese or China, such as Locale.FRENCH, falls back to English
        // with type 0.
        if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale)) {
            updateConfig(context, Locale.CHINA, 1);
        } else {
            // 英文
            updateConfig(context, Locale.ENGLISH, 0);
        }
    }
    
    /**
     * 更新本地配置
     */
    private void updateConfig(Context context, Locale locale, int type) {
        // Changes the Configuration held by this context's Resources in place, then pushes it back
        // with updateConfiguration. The type is saved before the update, so the preference matches
        // the locale being applied.
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        SharedPreferencesUtil.getInstance(this, "share_data").putInt("language", type);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
