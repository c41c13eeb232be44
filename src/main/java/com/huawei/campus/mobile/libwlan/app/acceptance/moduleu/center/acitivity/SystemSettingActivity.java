/*
 * Settings screen that loads stored preferences through SharedPreferencesUtil, shows the current
 * language, map provider, auto-update choice, data-upload switch and two upload server addresses,
 * and writes each change back as soon as the user makes it. onCreate binds views and reflects the
 * stored server choices in initView, then resolves language, map and login state in initData.
 * Every tap goes through one onClick dispatcher. Choices come back through callbacks:
 * setEidtString for the list dialogs (type 1 language, type 2 map), confirm(String) for the data
 * server address, and confirm(int) for the update prompt. The screen also clears and shares crash
 * and log files, shares a promotional image saved on a worker thread, and logs out by clearing the
 * session fields held in WlanDataManager.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.acitivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.interf.EidtDialogCallback;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.UpdateActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamAddressCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.dialog.ServerAddressDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.dialog.ShareAppDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.dialog.ShowListDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.hae.mcloud.bundle.base.Lark;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the callback for its own dialogs: EidtDialogCallback receives list selections,
 * RoamAddressCallBack receives the data server address, and ConfirmCallBack receives the update
 * prompt result. Handler.Callback backs the handler, which is used only for post.
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener, EidtDialogCallback,
        Handler.Callback, RoamAddressCallBack, ConfirmCallBack {

    // 崩溃信息时的本地存储地址
    private static final String CRAH_ADDRESS = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/wlan/WlanCrash/";
    // 下载的滚动日志保存地址
    private static final String LOGGER_ADDRESS = Environment.getExternalStorageDirectory()
            + "/acceptance/acceptance_log.txt";

    private TitleBar tbTitle;
    private LinearLayout llSwitchLanguage;
    private LinearLayout llSwitchMap;
    private LinearLayout lyUpdate;
    private LinearLayout llClearCach;
    private LinearLayout llUploadWrong;
    private LinearLayout llShare;
    private RelativeLayout btLogout;

    /**
     * Shared by the language and map pickers, so at most one of these list dialogs is tracked at a
     * time. Each picker dismisses the previous one before replacing it.
     */
    private ShowListDialog dialog = null;
    /**
     * Shared by both server pickers and replaced on every open. confirm(String) dismisses
     * whichever popup was created last.
     */
    private PopupWindow mPopupWindow = null;
    private TextView tvLanguage;
    private TextView tvMap;
    private TextView tvUpdate;
    private TextView tvLogout;
    private TextView updateIconTv;

    /**
     * Index 0 holds acceptance_map_google and index 1 holds acceptance_map_gaode. The stored
     * map_key value is an index into this list, so the order of the add calls in initData must not
     * change.
     */
    private List<String> mapData = new ArrayList<>(16);
    /**
     * Index 0 holds the English label and index 1 the Chinese label, matching the stored language
     * value: 0 is English and 1 is Chinese, as set in updateConfig.
     */
    private List<String> languageData = new ArrayList<>(16);

    private ToggleButton settingsButton;
    private RelativeLayout detailLayout;
    private ImageView imgPing;
    private TextView tx_Interface;

    private RelativeLayout vmosLayout;
    private ImageView vmosPing;
    private TextView vmosTxInt;

    /**
     * The value -1 read from preferences means no choice has been stored yet. After initData,
     * languageType is 0 or 1 unless a different value was stored earlier.
     */
    private int languageType;
    private int mapType;
    private Context context;
    /**
     * Created at the end of onCreate and used by the share worker thread to post dialog creation
     * back to the main thread.
     */
    private Handler handler;

    private SharedPreferencesUtil spUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView calls findViewById. initView must run before
        // initData, which writes text into views that initView looks up.
        setContentView(R.layout.activity_sys_setting);
        spUtil = SharedPreferencesUtil.getInstance(this);
        initView();
        initData();
        handler = new Handler(this);
    }

    private void initView() {
        context = this;
        tbTitle = (TitleBar) findViewById(R.id.rl_title);
        llSwitchLanguage = (LinearLayout) findViewById(R.id.ll_switch_language);
        llSwitchMap = (LinearLayout) findViewById(R.id.ll_switch_map);
        settingsButton = (ToggleButton) findViewById(R.id.tb_interface_settings);
        detailLayout = (RelativeLayout) findViewById(R.id.ll_data_interface);
        vmosLayout = (RelativeLayout) findViewById(R.id.ll_vmos_upload_interface);
        tx_Interface = (TextView) findViewById(R.id.tv_interface);
        vmosTxInt = (TextView) findViewById(R.id.tv_vmos_interface);
        // A missing key counts as default. When the default is selected, the row shows the default
        // label instead of the stored URL, even if a URL is stored.
        boolean isDefault = SharedPreferencesUtil.getInstance(this).getBoolean(
                "data_upload_server_select_is_default", true);
        String defaultString = spUtil.getString("data_upload_server_url",
                getResources().getString(R.string.acceptance_server_default));
        if (isDefault) {
            tx_Interface.setText(getResources().getString(R.string.acceptance_server_default));
        } else {
            tx_Interface.setText(defaultString);
        }
        //vmos服务器地址
        boolean isVmosDefault = SharedPreferencesUtil.getInstance(this).getBoolean(
                "data_vmos_upload_server_select_is_default", true);
        // Same logic as the data server above, but with separate keys, so the two servers are
        // stored and displayed independently.
        String vmosDefaultString = spUtil.getString("data_vmos_upload_server_url",
                getResources().getString(R.string.acceptance_server_default));
        if (isVmosDefault) {
            vmosTxInt.setText(getResources().getString(R.string.acceptance_server_default));
        } else {
            vmosTxInt.setText(vmosDefaultString);
        }
        tvLanguage = (TextView) findViewById(R.id.tv_language_new);
        tvMap = (TextView) findViewById(R.id.tv_map_new);
        lyUpdate = (LinearLayout) findViewById(R.id.ly_update_layout);
        tvUpdate = (TextView) findViewById(R.id.tv_update);
        btLogout = (RelativeLayout) findViewById(R.id.logout_button);
        llClearCach = (LinearLayout) findViewById(R.id.ll_clear_caching);
        tvLogout = (TextView) findViewById(R.id.tv_logout);
        llShare = (LinearLayout) findViewById(R.id.ll_shareapp);
        llUploadWrong = (LinearLayout) findViewById(R.id.ll_uploadwrong);

        tbTitle.setTitleClickListener(getResources().getString(R.string.acceptance_system_setting), this);
        llSwitchLanguage.setOnClickListener(this);
        llSwitchMap.setOnClickListener(this);
        /* 指定页面数据上传功能选择 */
        boolean isSelect = SharedPreferencesUtil.getInstance(this)
                .getBoolean("data_upload_switch_state", true);
        // The switch defaults to on. Its state decides whether both server rows are visible.
        settingsButton.setChecked(isSelect);
        detailLayout.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        detailLayout.setOnClickListener(this);
        vmosLayout.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        vmosLayout.setOnClickListener(this);
        // Each change is saved immediately and hides or shows both server rows together. This
        // keeps the stored flag and the visible rows in step.
        settingsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.getInstance(SystemSettingActivity.this)
                        .putBoolean("data_upload_switch_state", isChecked);
                detailLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                vmosLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        View rl = findViewById(R.id.layoutToggle);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row flips the toggle through setChecked, which fires the
                // listener above, so the new state is saved just as if the button itself were
                // tapped.
                settingsButton.setChecked(!settingsButton.isChecked());
            }
        });
        lyUpdate.setOnClickListener(this);
        btLogout.setOnClickListener(this);
        llClearCach.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llUploadWrong.setOnClickListener(this);

        imgPing = (ImageView) findViewById(R.id.img_ping);
        vmosPing = (ImageView) findViewById(R.id.img_vmos_ping);

        // 检测版本
        updateIconTv = (TextView) findViewById(R.id.updateicon);
        Drawable drawableRight = SystemSettingActivity.this.getResources().getDrawable(R.mipmap.red_new, null);
        drawableRight.setBounds(8, 8, 8, 8);
        // The red badge and the click listener on updateicon are added only when needupdate is
        // true. Otherwise tapping that view does nothing.
        boolean needUpdate = SharedPreferencesUtil.getInstance(this).getBoolean("needupdate", false);
        if (needUpdate) {
            updateIconTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            updateIconTv.setCompoundDrawablePadding(4);
            updateIconTv.setOnClickListener(this);
        }
    }

    private void initData() {
        // -1 is the default for a missing key and triggers locale-based detection below.
        languageType = SharedPreferencesUtil.getInstance(this).getInt("language", -1);
        mapType = SharedPreferencesUtil.getInstance(this).getInt("map_key", -1);
        if (languageType == -1) {
            Locale locale = getLanguageLocale(this);
            // Example: a locale that prints as zh_CN contains "zh", so languageType becomes 1. A
            // locale that prints as en_US becomes 0.
            if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.toString().contains("zh")) {
                languageType = 1;
            } else {
                languageType = 0;
            }
            // Stored right away so later launches skip detection and use the saved index.
            SharedPreferencesUtil.getInstance(this).putInt("language", languageType);
        }
        // The map provider is chosen the same way: a Chinese locale gives index 1 and any other
        // locale gives index 0.
        if (mapType == -1) {
            Locale locale = getLanguageLocale(this);
            if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.toString().contains("zh")) {
                mapType = 1;
            } else {
                mapType = 0;
            }
            SharedPreferencesUtil.getInstance(this).putInt("map_key", mapType);
        }

        // Both lists are cleared and rebuilt in a fixed order so that the stored indices always
        // point at the same labels.
        languageData.clear();
        String englishString = GetRes.getString(R.string.acceptance_selected_english);
        String chineseString = GetRes.getString(R.string.acceptance_selected_chinese);
        languageData.add(englishString);
        languageData.add(chineseString);

        mapData.clear();
        String googleMap = GetRes.getString(R.string.acceptance_map_google);
        String goodMap = GetRes.getString(R.string.acceptance_map_gaode);
        mapData.add(googleMap);
        mapData.add(goodMap);

        // get() expects the stored indices to be 0 or 1. Any other stored value would throw
        // IndexOutOfBoundsException here.
        tvLanguage.setText(languageData.get(languageType));
        tvMap.setText(mapData.get(mapType));

        // Writing back the value just read stores the default true on first run, so the key exists
        // from then on.
        boolean ifautoupdate = SharedPreferencesUtil.getInstance(this).getBoolean("autoupdate", true);
        if (ifautoupdate) {
            tvUpdate.setText(getResources().getText(R.string.acceptance_promopt_update_yes));
            SharedPreferencesUtil.getInstance(this).putBoolean("autoupdate", true);
        } else {
            tvUpdate.setText(getResources().getText(R.string.acceptance_promopt_update_no));
            SharedPreferencesUtil.getInstance(this).putBoolean("autoupdate", false);
        }

        // A null user name means no one is logged in. The logout row is then disabled and shown in
        // gray with the not-logged-in label.
        String username = WlanDataManager.getInstance().getUserName();
        if (username != null) {
            btLogout.setClickable(true);
            tvLogout.setText(getResources().getString(R.string.acceptance_logout));
            tvLogout.setTextColor(getResources().getColor(R.color.red));
        } else {
            btLogout.setClickable(false);
            tvLogout.setText(getResources().getString(R.string.acceptance_not_login));
            tvLogout.setTextColor(getResources().getColor(R.color.word_gray));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each branch either opens a picker, changes a setting in place, or
        // finishes the activity.
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.ll_switch_language) {
            doClickLanguage();
        } else if (id == R.id.updateicon) {
            // The flag is read again at tap time rather than relying on the state seen in
            // initView.
            boolean needUpdate = SharedPreferencesUtil.getInstance(this).getBoolean("needupdate", false);
            if (needUpdate) {
                // The activity is passed as the ConfirmCallBack with id 2. Confirming reaches
                // confirm(int), which ignores the id and opens UpdateActivity.
                CommonConfirmDialog dialog = new CommonConfirmDialog(context,
                        getResources().getString(R.string.accpetance_sys_suspend_update), this, 2);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else if (id == R.id.ll_switch_map) {
            doClickMap();
        } else if (id == R.id.ll_data_interface) {
            doClickDataInterface();
        } else if (id == R.id.ll_vmos_upload_interface) {
            doClickVmosUploadInterface();
        } else if (id == R.id.ly_update_layout) {
            doChangeAutoUpdate();
        } else if (id == R.id.logout_button) {
            // Logs out and clears the user name, cookie, CSRF token, floor and project in
            // WlanDataManager before closing the screen. After this, initData shows not logged in
            // the next time the screen opens.
            Lark.logout();
            WlanDataManager.getInstance().setUserName(null);
            WlanDataManager.getInstance().setCookie(null);
            WlanDataManager.getInstance().setCsrfToken(null);
            WlanDataManager.getInstance().setFloorName(null);
            WlanDataManager.getInstance().setProjectName(null);
            finish();
        } else if (id == R.id.ll_clear_caching) {
            // The crash directory is passed to FileUtils.emptyFile and the rolling log file is
            // deleted by path. The success toast is shown without checking either result.
            File file = new File(CRAH_ADDRESS);
            FileUtils.emptyFile(file);
            FileUtils.deleteFile(LOGGER_ADDRESS);
            EasyToast.getInstence().showShort(this, getResources().getString(R.string.acceptance_clear_cash_success));
        } else if (id == R.id.ll_uploadwrong) {
            upLoadWrong();
        } else if (id == R.id.ll_shareapp) {
            // The share row is disabled while the image is prepared to block repeated taps. Each
            // failure path and the success path turn it back on.
            llShare.setClickable(false);
            InputStream inputStream = null;
            // The Chinese or English version of the share image is chosen from assets based on the
            // current app language.
            if (LanguageUtil.getInstance().isChinese(this)) {
                try {
                    inputStream = this.getAssets().open("Share_APP.png");
                }catch (IOException e){
                    llShare.setClickable(true);
                }
            } else {
                try {
                    inputStream = this.getAssets().open("Share_APP_en.png");
                }catch (IOException e){
                    llShare.setClickable(true);
                }
            }
            //动态获取设备的宽高
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Screen size is passed to the decoder so the bitmap is subsampled to roughly fit the
            // display instead of loading at full size.
            final int heightScreen = dm.heightPixels;
            final int widthScreen = dm.widthPixels;
            // A null stream means the asset failed to open. The user sees an error toast and no
            // thread is started.
            if (inputStream == null) {
                llShare.setClickable(true);
                EasyToast.getInstence().showShort(this,"分享出错");
            } else {
                // The bitmap is decoded on the main thread; only writing it to storage happens on
                // the worker thread.
                final Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(inputStream,
                        widthScreen, heightScreen);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The file path is built from the SD card files directory, a fixed folder
                        // name, and the localized share-app string, ending in .png.
                        final String temppath = FileUtils.getSDCardFilesDir() + File.separator
                                + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator
                                + SystemSettingActivity.this.getResources().getString(R.string.acceptance_share_app)
                                + ".png";
                        // The dialog is created only after the file is saved, because
                        // ShareAppDialog receives the saved path. It is posted to the main thread
                        // because dialogs must be built and shown there.
                        if (GeneratePictureUtils.saveBitmap(bitmap, temppath)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ShareAppDialog shareAppDialog = new ShareAppDialog(SystemSettingActivity.this, bitmap, temppath);
                                    shareAppDialog.setCancelable(true);
                                    shareAppDialog.setCanceledOnTouchOutside(true);
                                    if (!shareAppDialog.isShowing()){
                                        llShare.setClickable(true);
                                        shareAppDialog.show();
                                    }
                                }
                            });
                        } else {
                            llShare.setClickable(true);
                        }
                    }
                }).start();

            }
        }
    }

    /**
     * 功能描述 : 上报错误日志、崩溃日志. <br>
     */
    private void upLoadWrong() {
        // Collects the rolling log file if it exists, plus up to five crash files, into one list
        // of full paths for sharing.
        List<String> fileList = new ArrayList<>(16);
        if (FileUtils.isFileExist(LOGGER_ADDRESS)) {
            fileList.add(LOGGER_ADDRESS);
        }

        String[] allCrash = FileUtils.getAllFileNames(CRAH_ADDRESS);
        // When the crash directory has no files, the no-message toast is shown and nothing is
        // shared, even if the log file exists.
        if (allCrash == null || (allCrash != null && allCrash.length == 0)) {
            EasyToast.getInstence().showShort(context, context.getString(R.string.acceptance_uploadwrong_nomsg));
        } else {
            // getAllFileNames returns bare names, so each one is prefixed with the directory to
            // form a full path.
            for (int i = 0; i < allCrash.length; i++) {
                allCrash[i] = CRAH_ADDRESS + allCrash[i];
            }
            List<String> crashList = Arrays.asList(allCrash);
            int crashSize = crashList.size();
            // Example: with 8 names, indices 7, 6, 5, 4 and 3 are added in that order, which are
            // the last five in the order the names were returned. With 5 or fewer names, all of
            // them are added.
            if (crashSize <= 5) {
                fileList.addAll(crashList);
            } else {
                fileList.add(crashList.get(crashSize - 1));
                Log.e("sym", crashList.get(crashSize - 1));
                fileList.add(crashList.get(crashSize - 2));
                fileList.add(crashList.get(crashSize - 3));
                fileList.add(crashList.get(crashSize - 4));
                fileList.add(crashList.get(crashSize - 5));
            }

            String title = context.getResources().getString(R.string.acceptance_uploadwrong_title);
            String text = context.getResources().getString(R.string.acceptance_uploadwrong_msg);
            if (!fileList.isEmpty()) {
                // All collected files are sent together in one multi-file share, with a localized
                // subject and body.
                ShareManager.getInstance().sendWrongMsgShareMultiple(context, fileList, title, text);
            } else {
                EasyToast.getInstence().showShort(context, context.getString(R.string.acceptance_uploadwrong_nomsg));
            }
        }
    }

    private void doClickLanguage() {
        // Any list dialog already showing is dismissed first, so the language and map pickers
        // never stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Type 1 is the code setEidtString treats as a language choice. The current index is
        // passed so the dialog can mark it as selected.
        dialog = new ShowListDialog(this, GetRes.getString(R.string.acceptance_select_language), 1, languageType,
                languageData);
        dialog.show();
    }

    private void doClickMap() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Type 2 is the code setEidtString treats as a map choice.
        dialog = new ShowListDialog(this, GetRes.getString(R.string.acceptance_select_map), 2, mapType, mapData);
        dialog.show();
    }

    /**
     * Shows a two-option popup under the data server row's icon. The first option restores the
     * default server; the second opens ServerAddressDialog with this activity as the callback, so
     * the entered address arrives at confirm(String).
     */
    private void doClickDataInterface() {
        LayoutInflater mLayoutInflater;
        mLayoutInflater = LayoutInflater.from(this);
        final View layoutDialog = mLayoutInflater.inflate(R.layout.dialog_data_interface_choose, null);
        TextView tx_Interface1 = (TextView) layoutDialog.findViewById(R.id.tx_interface1);
        TextView tx_Interface4 = (TextView) layoutDialog.findViewById(R.id.tx_interface4);
        mPopupWindow = new PopupWindow(layoutDialog, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Giving the popup a background lets outside touches dismiss it, together with
        // setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(imgPing);
        String defaultSelectedInterface = getResources().getString(R.string.acceptance_server_default);
        tx_Interface1.setText(defaultSelectedInterface);
        String defaultSelectedInterfaceDIY = getResources().getString(R.string.acceptance_server_user) + getResources().getString(R.string.acceptance_roam_config_diy);
        tx_Interface4.setText(defaultSelectedInterfaceDIY);

        tx_Interface1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the default flag and the default URL are written, so code that reads only
                // the URL still gets a valid address.
                spUtil.putBoolean("data_upload_server_select_is_default", true);
                spUtil.putString("data_upload_server_url",
                        "http://203.0.113.10:33333/api/testData", true);
                tx_Interface.setText(getResources().getString(R.string.acceptance_server_default));
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tx_Interface4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ServerAddressDialog radialog = new ServerAddressDialog(SystemSettingActivity.this, SystemSettingActivity.this);
                radialog.show();
                // The popup closes as soon as the address dialog opens. confirm(String) later
                // dismisses it again through the same field.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Same popup as the data server picker, but anchored under the VMOS icon and using the VMOS
     * keys. An anonymous callback is used instead of the activity's confirm(String) so a VMOS
     * address never overwrites the data server settings.
     */
    private void doClickVmosUploadInterface() {
        LayoutInflater mLayoutInflater;
        mLayoutInflater = LayoutInflater.from(this);
        final View layoutDialog = mLayoutInflater.inflate(R.layout.dialog_data_interface_choose, null);
        TextView tx_Interface1 = (TextView) layoutDialog.findViewById(R.id.tx_interface1);
        TextView tx_Interface4 = (TextView) layoutDialog.findViewById(R.id.tx_interface4);
        mPopupWindow = new PopupWindow(layoutDialog, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(vmosPing);
        String defaultSelectedInterface = getResources().getString(R.string.acceptance_server_default);
        tx_Interface1.setText(defaultSelectedInterface);
        String defaultSelectedInterfaceDIY = getResources().getString(R.string.acceptance_server_user) + getResources().getString(R.string.acceptance_roam_config_diy);
        tx_Interface4.setText(defaultSelectedInterfaceDIY);

        tx_Interface1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spUtil.putBoolean("data_vmos_upload_server_select_is_default", true);
                spUtil.putString("data_vmos_upload_server_url",
                        "http://203.0.113.10:33333/api/vmosData", true);
                vmosTxInt.setText(getResources().getString(R.string.acceptance_server_default));
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tx_Interface4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerAddressDialog radialog = new ServerAddressDialog(SystemSettingActivity.this,
                        new RoamAddressCallBack() {
                    @Override
                    public void confirm(String address) {
                        // An empty entry reverts to the default server, both on screen and in
                        // storage.
                        if (StringUtils.isEmpty(address)) {
                            vmosTxInt.setText(getResources().getString(R.string.acceptance_server_default));
                            spUtil.putBoolean("data_vmos_upload_server_select_is_default", true);
                            spUtil.putString("data_vmos_upload_server_url",
                                    "http://203.0.113.10:33333/api/vmosData", true);
                        } else {
                            // A non-empty entry is stored as a custom address, and the default
                            // flag is cleared so initView shows this address next time.
                            vmosTxInt.setText(address);
                            spUtil.putBoolean("data_vmos_upload_server_select_is_default", false);
                            spUtil.putString("data_vmos_upload_server_url", address, true);
                        }
                        mPopupWindow.dismiss();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                radialog.show();
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void confirm(String address) {
        // An empty address reverts the data server to default. Otherwise the entered text is shown
        // and stored as a custom URL, and the default flag is cleared.
        if (StringUtils.isEmpty(address)) {
            tx_Interface.setText(getResources().getString(R.string.acceptance_server_default));
            spUtil.putBoolean("data_upload_server_select_is_default", true);
            spUtil.putString("data_upload_server_url", "http://203.0.113.10:33333/api/testData", true);
        } else {
            tx_Interface.setText(address);
            spUtil.putBoolean("data_upload_server_select_is_default", false);
            spUtil.putString("data_upload_server_url", address, true);
        }
        // Dismisses the popup that opened the address dialog. It relies on mPopupWindow having
        // been set by doClickDataInterface before this dialog was shown.
        mPopupWindow.dismiss();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void setEidtString(String content, int type) {
        if (type == 2) {
            // Example: content "1" with type 2 sets mapType to 1, saves it, and shows the second
            // map label.
            int position = Integer.parseInt(content);
            if (position >= 0 && position < mapData.size()) {
                mapType = position;
                SharedPreferencesUtil.getInstance(this).putInt("map_key", mapType);
                tvMap.setText(mapData.get(mapType));
            }
        } else if (type == 1) {
            int position = Integer.parseInt(content);
            if (position >= 0 && position < languageData.size()) {
                languageType = position;
                tvLanguage.setText(languageData.get(languageType));
                // The language index is saved inside updateConfig, not here. reloadActivity is
                // then called so the screen redraws its text in the new locale.
                if (position == 1) {
                    setLanguageLocale(this, Locale.CHINA);
                } else if (position == 0) {
                    setLanguageLocale(this, Locale.ENGLISH);
                }
                reloadActivity();
            }
        }
    }

    public void setLanguageLocale(Context context, Locale locale) {
        // Any locale other than Chinese or China falls back to English with stored type 0.
        if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale)) {
            updateConfig(context, Locale.CHINA, 1);
        } else {
            updateConfig(context, Locale.ENGLISH, 0);
        }

    }

    /**
     * Sets the locale on the current resource configuration, saves the language index, then
     * applies the change. The saved index is what initData reads on the next launch.
     */
    private void updateConfig(Context context, Locale locale, int type) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        SharedPreferencesUtil.getInstance(this).putInt("language", type);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private void doChangeAutoUpdate() {
        // The toggle decides the current state by comparing the displayed label with the yes and
        // no strings. If the label matches neither, nothing changes.
        if (tvUpdate.getText().toString()
                .equals(getResources().getText(R.string.acceptance_promopt_update_yes))) {
            tvUpdate.setText(getResources().getText(R.string.acceptance_promopt_update_no));
            SharedPreferencesUtil.getInstance(this).putBoolean("autoupdate", false);
        } else if (tvUpdate.getText().toString()
                .equals(getResources().getText(R.string.acceptance_promopt_update_no))) {
            tvUpdate.setText(getResources().getText(R.string.acceptance_promopt_update_yes));
            SharedPreferencesUtil.getInstance(this).putBoolean("autoupdate", true);
        }
    }

    /**
     * Returning false lets Handler fall back to its own handleMessage. Messages are never sent
     * here; the handler is only used for post.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void confirm(int id) {
        Intent intent = new Intent(SystemSettingActivity.this, UpdateActivity.class);
        startActivity(intent);
    }

    @Override
    public void cancel(int id) {

    }
}
