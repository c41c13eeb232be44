/*
 * Holds the tenant-list query and turns it into request text. getConditionUrl builds a GET query
 * string from mspId, the paging values, a keyword cleaned character by character in keywordAppend,
 * and the sort field with a direction prefix taken from desc. getHttpEntity builds a UTF-8 form
 * body with only the paging values and sort. The items list and the desc flag also carry the sort
 * popup's options and chosen direction between calls.
 */
package com.huawei.operation.monitor.agent.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.widget.orderpopupwindow.OrderItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询参数bean
 */
public class MSPRequestEntity extends RequestEntity {
    private String mspId;
    private String ternatId;
    private String firstStr;
    private List<OrderItem> items;
    /**
     * Starts true, so the sort prefix is "-" until setDesc(false) is called.
     */
    private boolean desc = true;
    /**
     * These constants are character codes compared in keywordAppend.
     */
    private static final int SIX_TWO = 62;
    private static final int THREE_SEVEN = 37;
    private static final int THREE_FIVE = 35;
    private static final int THREE_FOUR = 34;
    private static final int SIX_ZERO = 60;
    private static final int NINE_FOUR = 94;
    private static final int ONE_TWO_FIVE = 125;
    private static final int ONE_TWO_THREE = 123;

    /**
     * 重载GET请求的getUrl方法，将各个要追加的参数拼装并返回
     *
     * @return 请求URL
     * @see RequestEntity#getConditionUrl()
     */
    @Override
    public String getConditionUrl() {
        StringBuilder sbuilder = new StringBuilder("?");
        // String.valueOf turns a null mspId into the text "null" in the query.
        sbuilder.append("mspId").append('=').append(String.valueOf(mspId));
        sbuilder.append('&');
        sbuilder.append("pageIndex").append('=').append(getPageIndex());
        sbuilder.append('&');
        sbuilder.append("pageSize").append('=').append(getPageSize());
        sbuilder.append('&');

        String tempKeyword;
        // A null keyword is sent as an empty value, giving "keyword=&".
        if (getKeyword() == null) {
            tempKeyword = "";
        } else {
            tempKeyword = getKeyword();
        }

        StringBuffer keyword = new StringBuffer();
        for (int i = 0;i < tempKeyword.length();i++) {
            keywordAppend("&|",tempKeyword,keyword,i);
        }

        // Example: mspId "m1", page index 1, page size 10, keyword "a&b" and sort "name" with desc
        // true produce "?mspId=m1&pageIndex=1&pageSize=10&keyword=ab&sort=-name".
        sbuilder.append("keyword").append('=').append(keyword);
        sbuilder.append('&');
        // The sort value is prefixed with '-' for descending or '+' (sent encoded as "%2B") for
        // ascending, for example "-name"; with no sort field the value is left empty.
        sbuilder.append("sort").append('=')
                .append(getSort() == null ? ""
                        : new StringBuilder().append(desc ? "-" : "%2B").append(getSort())
                        .toString());
        return sbuilder.toString();
    }

    /**
     * Appends the escaped form of the character at index i to keyword. Characters in dropChars are
     * tested first, so they are only removed and never escaped. Each code listed in the constants
     * is replaced by its own fixed text, for example code 35 by "%23"; any other character is
     * copied unchanged.
     */
    private void keywordAppend(String dropChars, String tempKeyword, StringBuffer keyword,int i) {
        // Characters found in dropChars are skipped entirely, so "a&b|c" becomes "abc".
        if (dropChars.indexOf(tempKeyword.charAt(i)) < 0) {
            int asciiIndex = tempKeyword.charAt(i);
            if (asciiIndex == THREE_FIVE) {
                keyword.append("%23");
            } else if (asciiIndex == THREE_FOUR) {
                keyword.append("%22");
            } else if (asciiIndex == THREE_SEVEN) {
                keyword.append("%25");
            } else if (asciiIndex == NINE_FOUR) {
                keyword.append("u005E");
            } else if (asciiIndex == SIX_ZERO) {
                keyword.append("%3C");
            } else if (asciiIndex == SIX_TWO) {
                keyword.append("%3E");
            } else if (asciiIndex == ONE_TWO_THREE) {
                keyword.append("u007B");
            } else if (asciiIndex == ONE_TWO_FIVE) {
                keyword.append("u007D");
            } else {
                keyword.append(tempKeyword.charAt(i));
            }

        }
    }

    /**
     * 生成post的请求体
     *
     * @return 请求体
     */
    @Override
    public HttpEntity getHttpEntity() {
        // Stays null, and is returned as null, if building the UTF-8 form throws, because the
        // IOException is only logged.
        UrlEncodedFormEntity urlentity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();

            formparams.add(new BasicNameValuePair("pageIndex", String
                    .valueOf(getPageIndex())));
            formparams.add(new BasicNameValuePair("pageSize", String
                    .valueOf(getPageSize())));
            // Unlike the query string, the form carries no mspId or keyword, and the sort value
            // has no direction prefix.
            formparams.add(new BasicNameValuePair("sort", getSort()));

            urlentity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LogUtil.error("Advertisement", "IOException");
        }
        return urlentity;
    }

    @Override
    public String getStringEntity() {

        // No raw string body is provided for this request.
        return null;
    }

    public String getMspId() {
        return mspId;
    }

    public void setMspId(String mspId) {
        this.mspId = mspId;
    }

    public String getTernatId() {
        return ternatId;
    }

    public void setTernatId(String ternatId) {
        this.ternatId = ternatId;
    }

    public final String getFirstStr() {
        return firstStr;
    }

    public final void setFirstStr(String firstStr) {
        this.firstStr = firstStr;
    }

    /**
     * Returns the stored list itself, so checked flags that callers change stay on this entity.
     */
    public final List<OrderItem> getItems() {
        return items;
    }

    public final void setItems(List<OrderItem> items) {
        this.items = items;
    }

    public final boolean isDesc() {
        return desc;
    }

    public final void setDesc(boolean desc) {
        this.desc = desc;
    }

}
