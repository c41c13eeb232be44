/*
 * Holds access-point data and doubles as the request entity for querying it. Most fields are
 * descriptive strings or int counts with plain getters and setters; only deviceGroupId, tenantId,
 * querymode and status, together with the keyword and paging values from RequestEntity, go into a
 * request. getConditionUrl builds a query string from the tenant and group ids, getHttpEntity
 * builds a JSON POST body and keeps its text in mypostData, and getStringEntity returns an empty
 * string. sort, desc and items are only stored here.
 */
package com.huawei.operation.monitor.wireless.bean;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LanguageManager;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.orderpopupwindow.OrderItem;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ApBean extends RequestEntity {
    /**
     * The int counts default to zero; the string fields stay null until set.
     */
    private int deviceNum;

    private int faultDeviceNum;

    private int offlineDeviceNum;

    private int promptDeviceNum;

    private int normalDeviceNum;

    private String tenantId;

    private String name;

    private String status;

    private String flowValue;

    private String type;

    private String version;

    private String esn;

    private String ip;

    private String startupTime;

    private String runTime;

    private String deviceGroupId;

    private String deviceGroupName;

    private String gisLon;

    private String gisLat;

    private String building;

    private String floor;

    private String terminalNumbers;

    private String cpuRatio;

    private String memoryRatio;

    private String userNum;

    private String totalFlow;

    private String assSuccessRatio;

    private String offlineRatio;

    private String userStatisticOf2g;

    private String userStatisticOf5g;

    private int unRegisterDeviceNum;

    /**
     * When non-empty, getHttpEntity sends it as "mode" and also adds the group id a second time
     * under "groupId".
     */
    private String querymode;

    /**
     * Order items held for callers; neither getConditionUrl nor getHttpEntity writes them into the
     * request.
     */
    private List<OrderItem> items;

    /**
     * Stored for the RequestEntity sort accessors; this class does not put it into the URL or the
     * body.
     */
    private String sort;

    /**
     * Starts as true, so ordering is descending until setDesc(false) is called.
     */
    private boolean desc = true;

    /**
     * Written on each getHttpEntity call just before the StringEntity is created, and not read
     * anywhere in this class.
     */
    private String mypostData;

    public void setQuerymode(String querymode) {
        this.querymode = querymode;
    }

    public String getQuerymode() {
        return querymode;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getFaultDeviceNum() {
        return faultDeviceNum;
    }

    public void setFaultDeviceNum(int faultDeviceNum) {
        this.faultDeviceNum = faultDeviceNum;
    }

    public int getOfflineDeviceNum() {
        return offlineDeviceNum;
    }

    public void setOfflineDeviceNum(int offlineDeviceNum) {
        this.offlineDeviceNum = offlineDeviceNum;
    }

    public int getPromptDeviceNum() {
        return promptDeviceNum;
    }

    public void setPromptDeviceNum(int promptDeviceNum) {
        this.promptDeviceNum = promptDeviceNum;
    }

    public int getNormalDeviceNum() {
        return normalDeviceNum;
    }

    public void setNormalDeviceNum(int normalDeviceNum) {
        this.normalDeviceNum = normalDeviceNum;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String getSort() {
        return sort;
    }

    @Override
    public void setSort(String sort) {
        this.sort = sort;
    }

    public final boolean isDesc() {
        return desc;
    }

    public final void setDesc(boolean desc) {
        this.desc = desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFlowValue() {
        return flowValue;
    }

    public void setFlowValue(String flowValue) {
        this.flowValue = flowValue;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getStartupTime() {
        return startupTime;
    }

    public void setStartupTime(String startupTime) {
        this.startupTime = startupTime;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    public void setDeviceGroupName(String deviceGroupName) {
        this.deviceGroupName = deviceGroupName;
    }

    public String getGisLon() {
        return gisLon;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public String getGisLat() {
        return gisLat;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTerminalNumbers() {
        return terminalNumbers;
    }

    public void setTerminalNumbers(String terminalNumbers) {
        this.terminalNumbers = terminalNumbers;
    }

    public String getCpuRatio() {
        return cpuRatio;
    }

    public void setCpuRatio(String cpuRatio) {
        this.cpuRatio = cpuRatio;
    }

    public String getMemoryRatio() {
        return memoryRatio;
    }

    public void setMemoryRatio(String memoryRatio) {
        this.memoryRatio = memoryRatio;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(String totalFlow) {
        this.totalFlow = totalFlow;
    }

    public String getAssSuccessRatio() {
        return assSuccessRatio;
    }

    public void setAssSuccessRatio(String assSuccessRatio) {
        this.assSuccessRatio = assSuccessRatio;
    }

    public String getOfflineRatio() {
        return offlineRatio;
    }

    public void setOfflineRatio(String offlineRatio) {
        this.offlineRatio = offlineRatio;
    }

    public String getUserStatisticOf2g() {
        return userStatisticOf2g;
    }

    public void setUserStatisticOf2g(String userStatisticOf2g) {
        this.userStatisticOf2g = userStatisticOf2g;
    }

    public String getUserStatisticOf5g() {
        return userStatisticOf5g;
    }

    public void setUserStatisticOf5g(String userStatisticOf5g) {
        this.userStatisticOf5g = userStatisticOf5g;
    }

    public int getUnRegisterDeviceNum() {
        return unRegisterDeviceNum;
    }

    public void setUnRegisterDeviceNum(int unRegisterDeviceNum) {
        this.unRegisterDeviceNum = unRegisterDeviceNum;
    }

    public final List<OrderItem> getItems() {
        return items;
    }

    public final void setItems(List<OrderItem> items) {
        this.items = items;
    }

    @Override
    public String getConditionUrl() {
        // The result always starts with "?", so with neither id set it is just "?".
        StringBuilder sbuilder = new StringBuilder("?");
        if (!StringUtil.isEmpty(tenantId)) {
            // Values are appended as given. With tenantId "t1" and deviceGroupId "g1" this yields
            // "?tenantId=t1&deviceGroupId=g1"; with only "t1" it yields "?tenantId=t1".
            sbuilder.append("tenantId").append('=').append(tenantId);
        }
        // The ampersand is added only when a tenant parameter was already written.
        if (!StringUtil.isEmpty(tenantId) && !StringUtil.isEmpty(deviceGroupId)) {
            sbuilder.append('&').append("deviceGroupId").append('=').append(deviceGroupId);
        }
        // Covers the group-only case, giving "?deviceGroupId=g1" with no leading ampersand.
        if (StringUtil.isEmpty(tenantId) && !StringUtil.isEmpty(deviceGroupId)) {
            sbuilder.append("deviceGroupId").append('=').append(deviceGroupId);
        }
        return sbuilder.toString();
    }

    @Override
    public String getStringEntity() {
        // Empty on purpose here: the request body is built in getHttpEntity, not from this string.
        return "";
    }

    @Override
    public HttpEntity getHttpEntity() {
        JSONObject postData = new JSONObject();
        try {
            // Only null is checked, so an empty group id is still sent, whereas tenantId and
            // querymode must also be non-empty.
            if (null != deviceGroupId) {
                postData.put("deviceGroupId", String.valueOf(deviceGroupId));
            }
            if (null != tenantId && !tenantId.isEmpty()) {
                postData.put("tenantId", String.valueOf(tenantId));
            }
            if (null != querymode && !querymode.isEmpty()) {
                postData.put("mode", querymode);
                if (null != deviceGroupId) {
                    // Carries the same value as "deviceGroupId" above, and is added only when the
                    // mode is present.
                    postData.put("groupId", String.valueOf(deviceGroupId));
                }
            }
            // With org.json, a null value removes the key, so a null keyword or status is simply
            // left out of the body.
            postData.put("keyWord", getKeyword());
            // The language is looked up from the application context on every call, so it follows
            // the app's current setting.
            postData.put("lang", LanguageManager.getLanguage(BaseApplication.getInstance().getApplicationContext()));
            postData.put("status", getStatus());
            postData.put("pageIndex", getPageIndex());
            postData.put("pageSize", getPageSize());
            // Removes the quotes around any string value that starts with "[" or ends with "]",
            // turning it into JSON array text; for example "status":"[1,2]" becomes
            // "status":[1,2].
            String result = postData.toString().replace("\"[", "[").replace("]\"", "]");
            mypostData = result;
            StringEntity entity = new StringEntity(result, "UTF-8");
            // Replaces the text/plain content type that the StringEntity constructor sets, so the
            // request is sent as application/json.
            entity.setContentType("application/json");
            return entity;
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("ApBean getHttpEntity", "UnsupportedEncodingException");
            return null;
        } catch (JSONException e) {
            LogUtil.error("ApBean getHttpEntity", "JSONException");
            return null;
        }
    }

}
