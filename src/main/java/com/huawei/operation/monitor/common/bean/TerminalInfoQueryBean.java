/*
 * Carries the filters and paging for a terminal list query and turns them into a JSON request
 * body. getStringEntity and getHttpEntity write the same keys: device type, status, MAC, IP, SSID,
 * sort key, account, page index and page size, with every number converted to text. getHttpEntity
 * also wraps that text as a UTF-8 application/json entity. getConditionUrl returns an empty
 * string, so nothing is sent as URL parameters. Defaults ask for status 1, sort key +accessTime,
 * page 1 and 20 rows per page.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.widget.orderpopupwindow.OrderItem;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端查询参数封装
 */
public class TerminalInfoQueryBean extends RequestEntity {
    
    /**
     * 日志
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    /**
     * 设备组ID
     */
    private String mDeviceGroupID;
    
    /**
     * 终端mac
     */
    private String terminalMac;
    
    /**
     * 终端IP
     */
    private String terminalIP;
    
    /**
     * 设备类型
     */
    private int deviceType;
    
    /**
     * SSID
     */
    private String ssid;
    
    /**
     * 账号
     */
    private String account;
    
    /**
     * 频段(0表示5G， 1表示2.4G)
     */
    private String firstStr;
    
    /**
     * 排序字段
     */
    private String sortKey = "+accessTime";
    
    /**
     * 排序顺序
     */
    private boolean desc = true;
    
    /**
     * 接入设备
     */
    private List<OrderItem> items;
    
    /**
     * Starts at page 1 with 20 rows per page. The overrides below keep paging in these fields
     * rather than in the base class, so the JSON builders read these values.
     */
    private int pageIndex = 1;
    
    private int pageSize = 20;
    
    /**
     * Sent as the status key, and stays 1 unless setStatus changes it.
     */
    private int status = 1;

    /**
     * @return 设备组ID
     */
    public String getDeviceGroupID() {
        return mDeviceGroupID;
    }

    /**
     * @param deviceGroupID 设备组ID
     */
    public void setDeviceGroupID(String deviceGroupID) {
        this.mDeviceGroupID = deviceGroupID;
    }
    
    /**
     * @return  String
     * 可选值有(0表示5G， 1表示2.4G)
     */
    public String getFirstStr() {
		return firstStr;
	}

	/**
	 * @param firstStr:可选值有("0表示5G") ("1表示2.4G")
	 */
	public void setFirstStr(String firstStr) {
		this.firstStr = firstStr;
	}

	/**
	 * @return List
	 */
	public List<OrderItem> getItems() {
		return items;
	}

	/**
	 * @param items
	 */
	public void setItems(List<OrderItem> items) {
		this.items = items;
	}

	/**
	 * @return boolean 默认是true
	 */
	public boolean isDesc() {
		return desc;
	}

	/**
	 * @param desc
	 */
	public void setDesc(boolean desc) {
		this.desc = desc;
	}
	
	/**
	 * @return int
	 */
	public int getDeviceType() {
		return deviceType;
	}

	/**
	 * @param deviceType
	 */
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	
	/**
	 * @return int
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * @return  String
	 */
	public String getTerminalMac() {
		return terminalMac;
	}

	/**
	 * @param terminalMac
	 */
	public void setTerminalMac(String terminalMac) {
		this.terminalMac = terminalMac;
	}

	/**
	 * @return String
	 */
	public String getTerminalIP() {
		return terminalIP;
	}

	/**
	 * @param terminalIP
	 */
	public void setTerminalIP(String terminalIP) {
		this.terminalIP = terminalIP;
	}

	/**
	 * @return String
	 */
	public String getSsid() {
		return ssid;
	}

	/**
	 * @param ssid
	 */
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	/**
	 * @return String
	 */
	public String getSortKey() {
		return sortKey;
	}

	/**
	 * @param sortKey
	 */
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	/**
	 * @return String
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * @param account
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
     * @return pageIndex
     */
    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * @param pageIndex pageIndex
     */
    @Override
    public void setPageIndex(final int pageIndex) {
    	// No range check is made, so 0 or a negative value is sent as given.
    	this.pageIndex = pageIndex;
    }

    /**
     * @return pageSize
     */
    @Override
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @param pageSize pageSize
     */
    @Override
    public void setPageSize(final int pageSize) {
    	this.pageSize = pageSize;
    }
    
	/**
	 * Empty, so requests built from this bean carry their parameters only in the body.
	 */
	@Override
	public String getConditionUrl() {
		return "";
	}

	@Override
	public String getStringEntity() {
		String jsonStringToPost = null;
		// JSONObject.put with a null value removes the key, so an unset MAC, IP, SSID, sort key or
		// account is left out of the JSON instead of being written as null.
		JSONObject loginJson = new JSONObject();
		try {
			loginJson.put("deviceType", String.valueOf(getDeviceType()));
			loginJson.put("status", String.valueOf(getStatus()));
			loginJson.put("terminalMac", terminalMac == null ? null:getTerminalMac());
			loginJson.put("terminalIP", terminalIP==null ? null:getTerminalIP());
			loginJson.put("ssid", ssid==null ? null:getSsid());
			loginJson.put("sortKey", sortKey==null ? null:getSortKey());
			// jsonStringToPost is still null at this point, so a null account is omitted just as
			// the other unset strings are.
			loginJson.put("account", account==null ? jsonStringToPost:getAccount());
			loginJson.put("pageIndex", String.valueOf(getPageIndex()));
			loginJson.put("pageSize", String.valueOf(getPageSize()));
		} catch (JSONException e) {
			// On failure the error is logged and the method goes on, returning whatever keys were
			// put before the exception.
			LOGGER.log("error", TerminalInfoQueryBean.class.getName(), "getStringEntity error");
		}
		// With defaults and only deviceType 2 set, the text holds deviceType "2", status "1",
		// sortKey "+accessTime", pageIndex "1" and pageSize "20".
		jsonStringToPost = loginJson.toString();
		return jsonStringToPost;
	}

	@Override
	public HttpEntity getHttpEntity() {
		JSONObject loginJson = new JSONObject();
		try {
			loginJson.put("deviceType", String.valueOf(getDeviceType()));
			loginJson.put("status", String.valueOf(getStatus()));
			loginJson.put("terminalMac", terminalMac == null ? null:getTerminalMac());
			loginJson.put("terminalIP", terminalIP==null ? null:getTerminalIP());
			loginJson.put("ssid", ssid==null ? null:getSsid());
			loginJson.put("sortKey", sortKey==null ? null:getSortKey());
			loginJson.put("account", account==null ? null:getAccount());
			loginJson.put("pageIndex", String.valueOf(getPageIndex()));
			loginJson.put("pageSize", String.valueOf(getPageSize()));
			// Encodes the same JSON as getStringEntity in UTF-8; this constructor is what can
			// throw UnsupportedEncodingException.
			StringEntity se = new StringEntity(loginJson.toString(), "UTF-8");
			se.setContentType("application/json");
			return se;
		} catch (JSONException e) {
			LOGGER.log("error", TerminalInfoQueryBean.class.getName(), "JSONException");
		} catch (UnsupportedEncodingException e) {
			LOGGER.log("error", TerminalInfoQueryBean.class.getName(), "UnsupportedEncodingException");
		}
		// Reached only when building the JSON or the entity failed, so callers get null instead of
		// a partial body.
		return null;
	}
}
