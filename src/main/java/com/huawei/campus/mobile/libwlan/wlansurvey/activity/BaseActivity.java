/*
 * Base activity that applies the in-app language before each screen builds its views, and hides
 * the soft keyboard on touch. On first run the choice follows the device locale and is saved as 1
 * for Chinese or 0 for English; after that the saved code decides.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.huawei.campus.mobile.libwlan.wlansurvey.util.SharedPreferencesUtil;

import java.util.Locale;

public class BaseActivity extends com.huawei.campus.mobile.libwlan.BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate but before a subclass calls setContentView, so layouts
		// inflated afterwards use the chosen locale.
		changelanguage();
	}
	
	@Override
	public void changelanguage(){
	    Locale language= getLanguageLocale(this);
        // -1 comes back only when no "language" value has been saved, which marks the first run.
        int selectLag = SharedPreferencesUtil.getInstance(this).getInt("language",-1);

        if(selectLag==-1){//初始的时候根据系统的语言来判断
            int type;
            if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language) || language.toString().contains("zh")) {
                type=1;
                changeAppLanguage(this, Locale.CHINA);
            } else {
                type=0;
                changeAppLanguage(this, Locale.ENGLISH);
            }
            SharedPreferencesUtil.getInstance(this).putInt("language", type);
        }else{//不是初始条件为0 英文，其他 中文
            if(selectLag==0){
                changeAppLanguage(this, Locale.ENGLISH);
            }else{
                // Any saved value other than 0, such as 2, is treated as Chinese.
                changeAppLanguage(this, Locale.CHINA);
            }
        }
	}
	
    /**
     * Writes the locale into the current Resources configuration in place. Every Chinese variant
     * maps to Locale.SIMPLIFIED_CHINESE, so zh_TW also becomes zh_CN, and any other locale becomes
     * English.
     */
    public static void changeAppLanguage(Context packageContext, Locale changeLanguage) {

        // 改变应用内语言
        Resources resources = packageContext.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (Locale.CHINESE.equals(changeLanguage) || Locale.CHINA.equals(changeLanguage)
                || changeLanguage.toString().contains("zh")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(config, dm);
    }
    
    public static Locale getLanguageLocale(Context context){
    	Locale locale = context.getResources().getConfiguration().locale;
    	return locale;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        // Only a press starts hiding the keyboard. The window token check skips the call when no
        // focused view is attached.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            	manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
