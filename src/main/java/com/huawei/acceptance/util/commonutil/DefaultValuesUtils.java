/*
 * Picks a default website host from the UI language: when LanguageUtil reports Chinese for the
 * given context, the first host is returned, otherwise the second.
 */
package com.huawei.acceptance.util.commonutil;

import android.content.Context;

import com.huawei.acceptance.util.languageutil.LanguageUtil;

/**
 * 默认值工具类
 *
 */
public final class DefaultValuesUtils {

    private DefaultValuesUtils() {
    }

    /**
     * 默认站点
     * <默认站点>
     *
     * @param context 上下文
     * @return 默认站点
     */
    public static String defaultWebSite(Context context){
        return LanguageUtil.getInstance().isChinese(context)?"www.baidu.com":"www.google.com";
    }
}
