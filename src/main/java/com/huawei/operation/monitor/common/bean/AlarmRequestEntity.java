/*
 * Builds the request for a page of alarms scoped to a tenant, a device group or a single device,
 * chosen by type. getConditionUrl makes a path plus query string, and getHttpEntity makes a JSON
 * body with the same scope id plus paging, sort and language. getStringEntity yields only the page
 * size. The type and scope id must be set before these calls, because each call reads them when it
 * runs.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LanguageManager;
import com.huawei.campus.mobile.common.util.LogUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmRequestEntity extends RequestEntity {

    /**
     * device ESN
     */
    private String deviceEsn;
    public String getDeviceEsn() {
        return deviceEsn;
    }
    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    /**
     * tenant Id
     */
    private String tenantId;
    public String getTenantId() {
        return tenantId;
    }
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * group Id
     */
    private String groupId;
    public String getGroupId() {
        return groupId;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * type: 0 tenant, 1 device group, 2 device
     */
    private int type;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The path is "/" and then a scope segment with the encoded id and "?"; the paging and
     * language items follow through setItem.
     */
    @Override
    public String getConditionUrl() {
        StringBuilder sbuilder = new StringBuilder();
        sbuilder.append("/");
        switch (getType()) {
            case 0:
                sbuilder.append("tenant/");
                // String.valueOf turns an unset id into the text "null" before encoding; the same
                // holds in the other two branches.
                sbuilder.append(encodeString(String.valueOf(tenantId)));
                sbuilder.append(new StringBuffer("?"));
                break;
            case 1:
                sbuilder.append("deviceGroup/");
                sbuilder.append(encodeString(String.valueOf(groupId)));
                sbuilder.append(new StringBuffer("?"));
                break;
            case 2:
                sbuilder.append("device/");
                sbuilder.append(encodeString(String.valueOf(deviceEsn)));
                sbuilder.append(new StringBuffer("?"));
                break;
            // Any type other than 0, 1 or 2 adds no segment and no "?", so the path is just "/"
            // before the items.
            default:
                break;
        }
        // The URL carries the page index plus one: a getPageIndex() of 0 is sent as pageIndex=1,
        // while getHttpEntity sends the same value unchanged as "0".
        setItem(sbuilder, "pageIndex", String.valueOf(this.getPageIndex() + 1));
        setItem(sbuilder, "pageSize", String.valueOf(this.getPageSize()));
        setItem(sbuilder, "lang", LanguageManager.getLanguage(
                BaseApplication.getInstance().getApplicationContext()));

        return sbuilder.toString();
    }

    @Override
    public String getStringEntity() {
        StringBuilder sbuilder = new StringBuilder();
        sbuilder.append("?");
        setItem(sbuilder, "pageSize", String.valueOf(this.getPageSize()));

        return sbuilder.toString();
    }

    /**
     * All values go into the JSON as strings, and a type outside 0 to 2 leaves out the id key. If
     * the JSON or the UTF-8 entity cannot be built, it logs the exception type and returns null.
     */
    @Override
    public HttpEntity getHttpEntity() {
        JSONObject postData = new JSONObject();
        try {
            switch (getType()) {
                case 0:
                    postData.put("id", String.valueOf(tenantId));
                    break;
                case 1:
                    postData.put("id", String.valueOf(groupId));
                    break;
                case 2:
                    postData.put("id", String.valueOf(deviceEsn));
                    break;
                default:
                    break;
            }
            postData.put("pageIndex", String.valueOf(this.getPageIndex()));
            postData.put("pageSize", String.valueOf(this.getPageSize()));
            // A null sort is sent as an empty string, and keyword is always empty.
            postData.put("sort", this.getSort() == null ? "" : this.getSort());
            postData.put("keyword", "");
            postData.put("lang", LanguageManager.getLanguage(
                    BaseApplication.getInstance().getBaseContext()));

            StringEntity entity = new StringEntity(postData.toString(), "UTF-8");
            entity.setContentType("application/json");
            return entity;
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("getHttpEntity", "UnsupportedEncodingException");
        } catch (JSONException e) {
            LogUtil.error("getHttpEntity", "JSONException");
        }
        return null;
    }
}
