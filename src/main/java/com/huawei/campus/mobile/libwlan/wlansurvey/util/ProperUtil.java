/*
 * Reads configuration values. getProperties returns a value stored encrypted in AppProperties and
 * decrypts it in two stages: first a master key, then the requested entry. getPropertiesDefault
 * reads plain entries from the bundled application.properties asset, and getAssertInputstream
 * opens a numbered rkc asset. The asset readers return null when the application, its context or
 * the asset cannot be reached.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.wlansurvey.common.constans.SingleApplication;
import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.SDCardHelper;
import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt.Crypter;
import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt.CrypterFactory;
import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.framework.AppProperties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 
 * Properties工具类<br>
 * 
 */
public final class ProperUtil
{

    /**
     * This is the property name under which the encrypted master key is kept.
     */
    private static final String CONFIGVALUE = "configValue1";

    /**
     * 私有构造函数
     */
    private ProperUtil()
    {

    }

    /**
     * 从配置文件中获取默认密码<br>
     * 
     * @param context  context
     * @param key  key
     * @return String get password default
     */
    public static String getProperties(Context context, String key)
    {
        /* 获取私有路径*/
        SDCardHelper.setPrivatePath(context);

        /* 获取Crypter对象*/
        Crypter aes = CrypterFactory.getCrypter("AES_CBC");
        // Without an AES_CBC crypter nothing can be decrypted, so the value is reported as absent.
        if (aes == null)
        {
            return null;
        }
        String raw = "";
		char[] key1 = raw.toCharArray();
        /* 从配置文件中读取加密的主密钥*/
        String configEncrypted =
                AppProperties.get(CONFIGVALUE, "");
        // A missing entry gives an empty string rather than null, so toCharArray cannot fail here.
        char[] encrypted = configEncrypted.toCharArray();
        /* 解密主密钥*/
        char[] work = aes.decryptByRootKey(encrypted);

        /* 从配置文件中读取加密的存储key*/
        String configEncrypted1 =
                AppProperties.get(key,"");
        // The requested entry is decrypted with the work key recovered just above, so the master
        // key must be read and decrypted first.
        char[] encrypted1 = configEncrypted1.toCharArray();

        /* 解密存储key*/
        char[] key2 = aes.decrypt(encrypted1,work);

		String wifiPassWord = null;
        // A null from decrypt becomes a null result instead of a string.
        if(key2 != null){
        	wifiPassWord = String.valueOf(key2);         
        }
        return wifiPassWord;
    }

    /***
     * 获取默认密码<br>
     * 
     * @param  key key
     * @return String get propertie default
     */
    public static String getPropertiesDefault(final String key)
    {
        Properties prop = new Properties();
        InputStream in = null;
        try
        {
            SingleApplication instance = SingleApplication.getInstance();
            // Without an application instance, context or asset manager, the properties stay empty
            // and the lookup below returns null.
            if ((instance != null)&&(instance.getApplicationContext() != null) && (instance.getApplicationContext().getAssets() !=null))
            {
                in = instance.getApplicationContext().getAssets().open("application.properties");
                prop.load(in);
            }
        }
        catch (IOException e)
        {
        }
        // getProperty returns null both for an absent key and when loading failed.
        return prop.getProperty(key);
    }

    /**
     * 从assets中读取rkc文件<br>
     * @param index    文件序号
     * @return        输入流，失败时为null
     */
    public static InputStream getAssertInputstream(int index)
    {
        InputStream in = null;
        try
        {
            SingleApplication instance = SingleApplication.getInstance();
            if ((instance != null)&&(instance.getApplicationContext() != null) && (instance.getApplicationContext().getAssets() != null))
            {
                in = instance.getApplicationContext().getAssets().open("rkc" + index);
            }
        }
        catch (IOException e)
        {
            return null;
        }
        // The caller owns the returned stream and must close it; index 3, for example, opens the
        // asset named rkc3.
        return in;
    }
}
