/*
 * Builds a SpannableString that colours each case-insensitive occurrence of a search key in a
 * name.
 */
package com.huawei.operation.util.statisticsutil;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * 搜索结果中关键字高亮
 */
public final class SearchStrUtil {
    private static final int HIGHLIGHT = Color.rgb(0x3F, 0x8E, 0xF5);

    private SearchStrUtil() {
    }

    /**
     * 标出name中每处key（不区分大小写）；name或key为空、或不含key时返回null
     */
    public static SpannableString counStr(String name, String key) {
        if (name == null || key == null || key.isEmpty()) {
            return null;
        }
        // Both strings are lowercased with a fixed English locale, so matching does not depend on
        // the device language.
        String lowerName = name.toLowerCase(Locale.ENGLISH);
        String lowerKey = key.toLowerCase(Locale.ENGLISH);
        int index = lowerName.indexOf(lowerKey);
        if (index < 0) {
            return null;
        }
        SpannableString span = new SpannableString(name);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(HIGHLIGHT), index, index + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the current match, so matches never overlap: key "aa" in
            // "aaaa" highlights 0-2 and 2-4.
            index = lowerName.indexOf(lowerKey, index + key.length());
        }
        return span;
    }
}
