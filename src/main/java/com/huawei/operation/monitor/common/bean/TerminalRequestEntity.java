/*
 * Describes a terminal access query and sends it in two ways. getConditionUrl builds a query
 * string starting with "?" by passing query type, group and device id, band, terminal MAC, page
 * index and size, sort key and language to the inherited setItem. getHttpEntity writes most of the
 * same values as a UTF-8 application/json body, with a sort key derived from the inherited getSort
 * and the desc flag. getStringEntity returns an empty string. deviceId and terminalMac start as
 * empty strings rather than null.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.widget.orderpopupwindow.OrderItem;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 终端访问
 */
public class TerminalRequestEntity extends RequestEntity {
	
	/**
	 *查询类型
	 */
    private int queryType;
    
    /**
     * 终端频段
     * (0表示5G， 1表示2.4G)
     */
    private int frequencyBand;
    
    /**
     * Text form of the band selection, kept apart from the int frequencyBand, which is the value
     * both builders send.
     */
    private String firstStr;
    
    /**
     *设备自身id
     */
    private String deviceId = "";
    
    /**
     *设备组id
     */
    private String deviceGroupId;
    
    /**
     *终端mac
     */
    private String terminalMac = "";
    
    /**
     *排序字段
     */
    private String sortKey;
    
    /**
     *排序顺序
     */
    private boolean desc = true;
    
    /**
     *接入设备
     */
    private List<OrderItem> items;
    
    /**
     * 获取FirstStr
     * @return String 
     */
    public String getFirstStr() {
        return firstStr;
    }
    
    
    /**
     * 获取desc
     * @return boolean
     */
    public final boolean isDesc() {
        // Final, so subclasses cannot change how the order is read. It only shapes the body's
        // sortKey prefix, not the URL's sortKey.
        return desc;
    }

    /**
     * 设置desc
     * @param desc   desc
     */
    public final void setDesc(boolean desc) {
        this.desc = desc;
    }

    /**
     * 设置FirstStr
     * @param firstStr    firstStr
     */
    public void setFirstStr(String firstStr) {
        this.firstStr = firstStr;
    }

    /**
     * 获取items
     * @return List<OrderItem>
     */
    public List<OrderItem> getItems() {
        return items;
    }

    /**
     * 设置items
     * @param items   items
     */
    public void setItems(List<OrderItem> items) {
        this.items = items;
    }
    
    /**
     * 取查询类型
     * @return 查询类型
     */
    public int getQueryType() {
        return queryType;
    }
    
    /**
     * 设置查询类型
     * @param queryType 查询类型
     */
    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }
    
    /**
     * 取设备组id
     * @return 设备组id
     */
    public String getDeviceGroupId() {
        return deviceGroupId;
    }
    
    /**
     * 设置设备组id
     * @param deviceGroupId 设备组id
     */
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * 获取FrequencyBand
     * @return int 频段
     * 可选值有(0表示5G， 1表示2.4G)
     */
    public int getFrequencyBand() {
        return frequencyBand;
    }
    
    /**
     * 设置FrequencyBand
     * @param frequencyBand  可选值有（("0表示5G") （"1表示2.4G"））
     */
    public void setFrequencyBand(int frequencyBand) {
        this.frequencyBand = frequencyBand;
    }
    
 
    /**
     * 取设备自身设备id
     * @return 设备自身设备id
     */
    public String getDeviceId() {
        return deviceId;
    }
    
    /**
     * 设置设备自身id
     * @param deviceId 设备自身id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
    /**
     * 获取排序字段
     * @return String
     */
    public String getSortKey() {
        return sortKey;
    }
    
    /**
     * 设置排序字段
     * @param sortKey 排序字段
     */
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
    
    /**
     * 获取terminalMac
     * @return String
     */
    public String getTerminalMac() {
        return terminalMac;
    }
    
    /**
     * 设置终端mac
     * @param terminalMac 终端mac
     */
    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    @Override
    public String getConditionUrl() {
        StringBuilder sbuilder = new StringBuilder("?");
        // Each value is handed straight to setItem in this order. An unset deviceGroupId,
        // deviceId, terminalMac, sortKey or language goes through as null, leaving setItem to
        // decide what to write.
        setItem(sbuilder, "queryType", String.valueOf(queryType));
        setItem(sbuilder, "deviceGroupId", deviceGroupId == null ? null
        		: deviceGroupId);
        setItem(sbuilder, "deviceId",
        		deviceId == null ? null : deviceId);
        // frequencyBand is an int, so it is always sent, and when unset it reads 0, the 5G code.
        setItem(sbuilder, "frequencyBand", String.valueOf(frequencyBand));
        setItem(sbuilder, "terminalMac", terminalMac == null ? null
        		: terminalMac);
        setItem(sbuilder, "pageIndex", String.valueOf(getPageIndex()));
        setItem(sbuilder, "pageSize", String.valueOf(getPageSize()));
        // The URL takes the sortKey field unchanged, unlike the body, which builds its sort from
        // getSort and desc.
        setItem(sbuilder, "sortKey", sortKey == null ? null
        		: sortKey);
        setItem(sbuilder, "lang", getLang() == null ? null
                : getLang());
        String conditionUrl = sbuilder.toString();
        return conditionUrl;
    }

    @Override
    public String getStringEntity() {
        // Empty, because the JSON body comes only from getHttpEntity.
        return "";
    }
    
    @Override
    public HttpEntity getHttpEntity() {
        JSONObject json = new JSONObject();
        try {
        	json.put("queryType",  String.valueOf(queryType));
        	// String.valueOf turns a null deviceGroupId, deviceId or terminalMac into the text
        	// "null", so these keys are always present in the body.
        	json.put("deviceGroupId", String.valueOf(deviceGroupId));
        	json.put("deviceId", String.valueOf(deviceId));
        	json.put("frequencyBand", String.valueOf(frequencyBand));
        	// terminalMac defaults to "", so it is sent empty unless set. The sort key after it is
        	// "" when getSort returns null; otherwise it is getSort prefixed by "-" when desc is
        	// true (the default) or "+" when false, so "name" with desc true gives "-name".
        	json.put("terminalMac", String.valueOf(terminalMac));
            //sort=-id,+name
            json.put("sortKey", getSort() == null ? "" 
            		: ((desc ? "-" : "+") + getSort()));
            json.put("pageIndex", String.valueOf(getPageIndex()));
            json.put("pageSize", String.valueOf(getPageSize()));
            StringEntity se = new StringEntity(json.toString(),
                    "UTF-8");
            se.setContentType("application/json");
            // Returned only when both JSON building and UTF-8 encoding succeed; either exception
            // is logged and the method returns null.
            return se;
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("getHttpEntity",
                    "UnsupportedEncodingException");
        } catch (JSONException e) {
            LogUtil.error("getHttpEntity",
                    "JSONException");
        }
        return null;
    }
}
