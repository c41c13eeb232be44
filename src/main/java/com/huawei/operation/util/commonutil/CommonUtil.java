/*
 * Static helpers for Android screens: switching the app locale, giving buttons and text views a
 * selected or default look, checking that two numeric text fields form a non-descending range,
 * querying connectivity through ConnectivityManager, and scaling a bitmap to a target size. The
 * methods share no state, and each reads what it needs from the passed Context or view. The
 * selected look pairs the button_press background with the ap_blue text colour. The default look
 * pairs button_default with ap_word2, so changeBtn, resetBtn, resetText and changeText stay
 * consistent only while they keep these pairings.
 */
package com.huawei.operation.util.commonutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.Locale;

/**
 * 通用工具类
 */
@SuppressLint("SimpleDateFormat")
public final class CommonUtil { 

    /**
     * 构造函数
     */
    private CommonUtil() {
        
    }
    
    /**
     * 转换app语言
     * @param context 上下文
     * @param language 语言
     */
    public static void changeAppLanguage(Context context,String language) {
        // Changes the Resources' current Configuration in place and pushes it back with
        // updateConfiguration, so resource strings loaded afterwards through this Resources object
        // come from the chosen locale.
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The test asks whether "zh" ends with the given code, so "zh" selects Simplified Chinese
        // while "en", "fr" or "zh-CN" fall through to English.
        if("zh".endsWith(language)) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(config, dm);
    }
    
    /**
     * 按钮选中状态
     * @param context 上下文
     * @param view 按钮
     */
    public static void changeBtn(Context context,Button view) {
        // Selection, the pressed background and the ap_blue text colour are set together; resetBtn
        // reverses exactly these three settings.
        view.setSelected(true);
        view.setBackgroundResource(R.drawable.button_press);
        view.setTextColor(GetRes.getColor(R.color.ap_blue, context));
    }
    
    /**
     * 重置按钮状态
     * @param context 上下文
     * @param view 按钮
     */
    public static void resetBtn(Context context,Button view) {
        view.setSelected(false);
        view.setBackgroundResource(R.drawable.button_default);
        view.setTextColor(GetRes.getColor(R.color.ap_word2, context));
    }
    
    /**
     * 重置文字颜色等
     * @param context 上下文
     * @param view 按钮
     */
    public static void resetText(Context context,TextView view) {
        // Puts any TextView into the same unselected look that resetBtn uses: selection cleared,
        // button_default background and ap_word2 text colour.
        view.setSelected(false);
        view.setBackgroundResource(R.drawable.button_default);
        view.setTextColor(GetRes.getColor(R.color.ap_word2, context));
        view.setSelected(false);
        view.setBackgroundResource(R.drawable.button_default);
        view.setTextColor(GetRes.getColor(R.color.ap_word2, context));
    }
    
    /**
     * 文字按钮选中状态
     * @param context 上下文
     * @param view 按钮
     */
    public static void changeText(Context context,TextView view) {
        // Toggles the selected state; the background and text colour follow the new state.
        if (!view.isSelected()) {
            view.setSelected(true);
            view.setBackgroundResource(R.drawable.button_press);
            view.setTextColor(GetRes.getColor(R.color.ap_blue, context));
        } else {
            view.setSelected(false);
            view.setBackgroundResource(R.drawable.button_default);
            view.setTextColor(GetRes.getColor(R.color.ap_word2, context));
        }
    }
    
    /**
     * 文本输入是否合理
     * @param beginNumEt 开始
     * @param endNumEt 结束
     * @return 结果
     */
    public static boolean isRational(EditText beginNumEt, EditText endNumEt) {
        // Returns false only when both fields hold text and the first parses to a larger number;
        // if either field is empty, the range is accepted. For example, "10" and "5" give false,
        // "5" and "5" give true, and an empty begin field with "5" gives true.
        String beginNum = beginNumEt.getText().toString();
        String endNum = endNumEt.getText().toString();
        if (!StringUtils.isEmpty(beginNum) && !StringUtils.isEmpty(endNum)) {
            // Double.valueOf throws NumberFormatException for text that is not a number, such as
            // "1a", and that exception propagates to the caller.
            double begin = Double.valueOf(beginNum);
            double end = Double.valueOf(endNum);
            if (begin > end) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 查看当前网络是否可用
     * @param context 上下文
     * @return 网络可用状态
     */
    public static boolean checkNetworkState(Context context) {  
        // A missing connectivity service makes the method return false without checking any
        // network.
        ConnectivityManager connManager = (ConnectivityManager) context.  
                getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (null != connManager) {  
            // The active network is checked when a mobile or a wifi NetworkInfo exists,
            // so a device lacking both types always reports false.
            NetworkInfo mobileNetwork = connManager.getNetworkInfo(ConnectivityManager.  
                    TYPE_MOBILE); // 移动网络  
            NetworkInfo wifiNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  // 无线网络  
            if (null != mobileNetwork || null != wifiNetwork) {  
                NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();  // 当前激活的网络  
                // isAvailable reports whether connectivity is possible on the active network,
                // which is weaker than the connected-or-connecting test used by isWifiConnected
                // and isMobileConnected.
                if ((null != activeNetInfo) && activeNetInfo.isAvailable()) {  
                    return true;  
                }  
            }  
        }  
        return false;  
    }
    
    /**
     * wifi是否连接
     * @param context 上下文
     * @return 连接状态
     */
   public static boolean isWifiConnected(Context context) {  
        // Looks only at the wifi network entry. A link that is still connecting already counts, so
        // true does not mean traffic can flow yet.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (null != cm) {  
            NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting()) {  
                return true;  
            }  
        }  
        return false;  
    }  

    /**
    * Mobile是否连接  
    * @param context 上下文
    * @return 连接状态
    */
   public static boolean isMobileConnected(Context context) {  
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (null != cm) {  
            // Uses the same test as isWifiConnected on the mobile entry; because the two inspect
            // different network types, both can return true at once.
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {  
                return true;  
            }  
        }  
        return false;  
    }  
     
    /**
     * 图片拉伸
     * @param bitmap Bitmap
     * @param newWidth 拉伸宽度
     * @param newHeight 拉伸高度
     * @return 图片
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int newWidth,  int newHeight) {
    	// Each axis is scaled on its own, so the aspect ratio is not kept: a 100x50 bitmap zoomed
    	// to 200x200 gets the factors 2 and 4.
    	int width = bitmap.getWidth();
    	int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = MathUtils.int2Float(newWidth) / width;
        float scaleHeight = MathUtils.int2Float(newHeight) / height;
        matrix.postScale(scaleWidht, scaleHeight);
        // The whole source is drawn through the scale matrix with filtering on for smoother
        // scaling, and the source bitmap itself is not modified.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
    }
}
