/*
 * Asks for the floor images of one device group. Only the group id carries data; the building and
 * floor fields go out as empty strings, either as JSON from getStringEntity or as a UTF-8 form
 * from getHttpEntity. getConditionUrl returns null. The file string and the floorAndBanList of
 * ImageStatusFloorBarBean entries are held through getters and setters and are not written into
 * either body.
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
 * <楼层图片>
 */
public class ImageStatusByIdBean extends RequestEntity {
	private static final OperationLogger LOGGER = OperationLogger.getInstence();

	/** 设备组ID */
	private String deviceGroupId;

	/** 图片流 */
	private String file;

	/** 楼层信息 */
	private List<ImageStatusFloorBarBean> floorAndBanList;

	/**
	 * @return Returns the deviceGroupId.
	 */
	public String getDeviceGroupId() {
		return deviceGroupId;
	}

	/**
	 * @param deviceGroupId
	 *            The deviceGroupId to set.
	 */
	public void setDeviceGroupId(String deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	/**
	 * @return Returns the floorAndBanList.
	 */
	public List<ImageStatusFloorBarBean> getFloorAndBanList() {
		return floorAndBanList;
	}

	/**
	 * @param floorAndBanList
	 *            The floorAndBanList to set.
	 */
	public void setFloorAndBanList(List<ImageStatusFloorBarBean> floorAndBanList) {
		this.floorAndBanList = floorAndBanList;
	}

	/**
	 * @return Returns the file.
	 */
	public String getFile() {
		return file;
	}

	/**
	 * @param file
	 *            The file to set.
	 */
	public void setFile(String file) {
		this.file = file;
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
			// With a null deviceGroupId the key is removed from the JSON, leaving only the five
			// empty building and floor keys.
			json.put("deviceGroupId", deviceGroupId);
			json.put("buildingId", "");
			json.put("buildingName", "");
			json.put("floorId", "");
			json.put("floorNumber", "");
			json.put("floorName", "");
		} catch (JSONException e) {
			// A JSONException from these string puts would need a null key, which the literal keys
			// rule out.
			LOGGER.log("error", ImageStatusByIdBean.class.getName(), "getStringEntity error");
		}
		return json.toString();
	}

	@Override
	public HttpEntity getHttpEntity() {
		HttpEntity httpEntity = null;
		try {
			// 用于设置POST请求的参数
			List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
			// Same six fields in the same order as the JSON; group g1 encodes as
			// deviceGroupId=g1&buildingId=&buildingName=&floorId=&floorNumber=&floorName=.
			formparams.add(new BasicNameValuePair("deviceGroupId", deviceGroupId));
			formparams.add(new BasicNameValuePair("buildingId", ""));
			formparams.add(new BasicNameValuePair("buildingName", ""));
			formparams.add(new BasicNameValuePair("floorId", ""));
			formparams.add(new BasicNameValuePair("floorNumber", ""));
			formparams.add(new BasicNameValuePair("floorName", ""));
			httpEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
		} catch (IOException e) {
			// If encoding fails the method logs and returns null, so the caller gets no entity.
			LOGGER.log("error", ImageStatusByIdBean.class.getName(), "getHttpEntity error");
		}
		return httpEntity;
	}

}
