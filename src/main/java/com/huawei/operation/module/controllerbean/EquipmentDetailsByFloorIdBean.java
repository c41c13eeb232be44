/*
 * Carries a floor id and a device group id as the request for devices deployed on a floor. Both
 * ids are sent as a two-key JSON body or as a UTF-8 form body. getConditionUrl returns null, so
 * nothing goes in the URL. deployDeviceInfo holds EquipmentDetailsBean entries through its getter
 * and setter.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <点位关联设备的事bean>
 */
public class EquipmentDetailsByFloorIdBean extends RequestEntity {
	/** 日志处理类 */
	private static final OperationLogger LOGGER = OperationLogger.getInstence();

	/** 楼层ID */
	private String floorId;

	/** 设备组ID */
	private String deviceGroupId;

	/** 设备状态信息 */
	private List<EquipmentDetailsBean> deployDeviceInfo;

	public String getFloorId() {
		return floorId;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	public String getDeviceGroupId() {
		return deviceGroupId;
	}

	public void setDeviceGroupId(String deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	public List<EquipmentDetailsBean> getDeployDeviceInfo() {
		return deployDeviceInfo;
	}

	public void setDeployDeviceInfo(List<EquipmentDetailsBean> deployDeviceInfo) {
		this.deployDeviceInfo = deployDeviceInfo;
	}

	@Override
	public String getConditionUrl() {
		return null;
	}

	@Override
	public String getStringEntity() {
		// 封装成json数据
		JSONObject json = new JSONObject();
		try {
			// A null floorId or deviceGroupId removes that key from the JSON instead of writing
			// null, so floor f2 with no group gives {"floorId":"f2"}.
			json.put("floorId", floorId);
			json.put("deviceGroupId", deviceGroupId);
		} catch (JSONException e) {
			LOGGER.log("error", ApStatusByFloorIdBean.class.getName(), "getStringEntity error");
		}
		return json.toString();
	}

	@Override
	public HttpEntity getHttpEntity() {
		HttpEntity httpEntity = null;
		try {
			// 用于设置POST请求的参数
			List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
			// Pairs are encoded in list order, so floor f2 and group g1 give
			// floorId=f2&deviceGroupId=g1.
			formparams.add(new BasicNameValuePair("floorId", floorId));
			formparams.add(new BasicNameValuePair("deviceGroupId", deviceGroupId));
			httpEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
		} catch (IOException e) {
			LOGGER.log("error", ImageStatusByIdBean.class.getName(), "getHttpEntity error");
		}
		// Null is returned only if building the UTF-8 form throws.
		return httpEntity;
	}
}
