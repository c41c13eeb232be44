/*
 * Shared base for the acceptance screens: on creation it tints the status bar, takes the
 * CanvasRoamMarkerIcon instance and hands the application context to the SingleApplication
 * singleton. The UI language comes from the stored "language" preference (-1 unset, 0 English,
 * otherwise Chinese). On first run it is seeded from the device locale, and changeAppLanguage
 * applies it by rewriting the resources configuration. Each jumpToPage overload shown funnels into
 * the four-argument version, which starts the target and can finish this screen. The class also
 * offers a reload without animation and a select-all toggle for history lists.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.CheckBox;

import com.huawei.campus.mobile.libwlan.app.MainActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.CanvasRoamMarkerIcon;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.util.List;
import java.util.Locale;

public class BaseActivity extends com.huawei.campus.mobile.libwlan.BaseActivity {
    private CanvasRoamMarkerIcon roamMarkerIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setWindowStatusBarColor(this);
        roamMarkerIcon = CanvasRoamMarkerIcon.getInstance(this);
        // Passes the application context rather than this activity, so the singleton is
        // re-initialized with it on every screen creation.
        SingleApplication.getInstance().initialize(getApplicationContext());
    }

    @Override
    public boolean onStorageAndLocationRefuseHandled() {
        Intent intent = new Intent(this, MainActivity.class);
        // Starts MainActivity with an "exit" extra set to true, then reports false to the caller.
        intent.putExtra("exit", true);
        startActivity(intent);
        return false;
    }

    public static Locale getLanguageLocale(Context mContext) {
        // Reads Configuration.locale, the primary locale of the current resources.
        return mContext.getResources().getConfiguration().locale;
    }

    @Override
    public void changelanguage() {
        Locale language = getLanguageLocale(this);
        // The -1 default means no choice has been saved yet; saved values are 0 for English and 1
        // for Chinese.
        int selectLag = SharedPreferencesUtil.getInstance(this).getInt("language", -1);
        int type;
        if (-1 == selectLag) { // 首次登陆
            // Any locale whose string contains "zh" counts as Chinese, for example zh_TW, and is
            // passed on as CHINA.
            if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language)
                    || language.toString().contains("zh")) {
                type = 1;
                changeAppLanguage(this, Locale.CHINA);
            } else {
                type = 0;
                changeAppLanguage(this, Locale.ENGLISH);
            }
            // Persisting the detected type makes later launches follow the saved value even if the
            // device locale changes.
            SharedPreferencesUtil.getInstance(this).putInt("language", type);
        } else {
            // Any saved value other than 0 selects Chinese, not only 1.
            if (0 == selectLag) {
                changeAppLanguage(this, Locale.ENGLISH);
            } else {
                changeAppLanguage(this, Locale.CHINA);
            }
        }
    }

    public static void changeAppLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Example: zh_TW contains "zh" and becomes SIMPLIFIED_CHINESE, while fr_FR falls through
        // to ENGLISH; no other languages are produced.
        if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale)
                || locale.toString().contains("zh")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            configuration.locale = Locale.ENGLISH;
        }
        // Changes the shared Resources in place; views that are already inflated keep their old
        // strings until they are recreated (see reloadActivity).
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the toast held by the shared EasyToast instance when this screen is destroyed.
        EasyToast.getInstence().cancelToast();
    }

    /**
     * 跳转页面
     *
     * @param activityClass 界面ACTIVITY
     * @param bundle        传送消息
     * @param requestCode   请求代码
     * @param isFinish      是否结束当前界面
     */
    @Override
    public void jumpToPage(Class<?> activityClass, Bundle bundle, int requestCode, boolean isFinish) {
        // A null class is ignored: nothing is started and isFinish is not applied.
        if (activityClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, activityClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            // Finishing happens after startActivity, so the new screen is already launching when
            // this one leaves.
            if (isFinish) {
                finish();
            }
        }
    }

    /**
     * 跳转页面
     *
     * @param activityClass 界面ACTIVITY
     */
    @Override
    public void jumpToPage(Class<?> activityClass) {
        this.jumpToPage(activityClass, null, 0, false);
    }

    @Override
    public void jumpToPage(Class<?> activityClass, boolean isFinish) {
        this.jumpToPage(activityClass, null, 0, isFinish);
    }

    @Override
    public void jumpToPage(Class<?> activityClass, Bundle bundle) {
        this.jumpToPage(activityClass, bundle, 0, false);
    }

    @Override
    public void jumpToPage(Class<?> activityClass, Bundle bundle, boolean isFinish) {
        this.jumpToPage(activityClass, bundle, 0, isFinish);
    }

    public CanvasRoamMarkerIcon getRoamMarkerIcon() {
        return roamMarkerIcon;
    }

    /**
     * @param roamMarkerIcon roamMarkerIcon
     */
    public void setRoamMarkerIcon(CanvasRoamMarkerIcon roamMarkerIcon) {
        this.roamMarkerIcon = roamMarkerIcon;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void reloadActivity() {
        Intent intent = getIntent();
        // The zero transitions around finish and the NO_ANIMATION flag make the restart look
        // instant; reusing getIntent keeps the original extras.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * 全选和取消全选
     */
    public void selectAll(CheckBox cbSelectAll, List<WholeHistorySelected> fileList) {
        // Flips the box first, then copies its new state into every item; for example, an
        // unchecked box with 3 items becomes checked and all 3 are selected. No adapter is
        // notified here.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        final int fileSize = fileList.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < fileSize; i++) {
                fileList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < fileSize; i++) {
                fileList.get(i).setSelected(false);
            }
        }
    }


}
