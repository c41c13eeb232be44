/*
 * Holds the paging, sort, keyword and language values shared by request parameter classes. It also
 * writes query pairs in which each value is turned into a JSON string and then URL-encoded.
 * "condition" is written without a trailing "&", so any pair appended after it needs its own
 * separator.
 */
package com.huawei.campus.mobile.common.net;

import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.StringUtil;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Base of the request parameters: paging, sort, search keyword and language, and the helpers that
 * write query items.
 */
public abstract class RequestEntity implements IRequestEntity {
    protected static final ObjectMapper MAPPER = new ObjectMapper();

    protected static final char EQU = '=';

    protected static final char AND = '&';

    /**
     * 0 means nothing has been loaded yet; setPageIndexNext depends on that.
     */
    private int pageIndex = 0;

    private int pageSize = 10;

    // 排序
    private String sort;

    // 搜索框输入内容
    private String keyword;

    // 语言
    private String lang = "en";

    /**
     * Appends "name=value&amp;" (for "condition" without the trailing "&amp;"); an empty value adds
     * nothing.
     */
    public void setItem(StringBuilder stBuild, String cellName, String cell) {
        if (!StringUtil.isEmpty(cell)) {
            if ("condition".equals(cellName)) {
                // Example: cell "a b" is written as condition=%22a+b%22. The JSON quotes become
                // %22 and the space becomes +.
                stBuild.append(cellName).append(EQU).append(encodeString(cell));
            } else {
                stBuild.append(cellName).append(EQU).append(encodeString(cell)).append(AND);
            }
        }
    }

    /**
     * The value as a JSON string, URL-encoded.
     */
    public static String encodeString(String str) {
        // Stays empty if serialising fails, so setItem then writes the name with nothing after the
        // "=".
        String result = "";
        try {
            result = URLEncoder.encode(MAPPER.writeValueAsString(str), "UTF-8");
        } catch (IOException e) {
            LogUtil.error(RequestEntity.class.getSimpleName(), "encodeString error");
        }
        return result;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Moves to the page after the rows already loaded: the first load asks page 1 when rows came,
     * later loads the page after the last full one.
     */
    public void setPageIndexNext(int currentPageCount) {
        // First load: with 0 rows received the index stays 0, and with any rows it becomes 1.
        if (pageIndex == 0) {
            pageIndex = currentPageCount == 0 ? 0 : 1;
        } else {
            // This is the ceiling of count over size, plus one. With pageSize 10, 25 rows give
            // (10+25-1)/10+1 = 4, and 20 rows give 3. pageSize must not be 0 here.
            pageIndex = (pageSize + currentPageCount - 1) / pageSize + 1;
        }
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
