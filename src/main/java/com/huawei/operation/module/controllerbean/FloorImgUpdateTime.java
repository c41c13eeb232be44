/*
 * Requests the floor plan image timestamp for one floor. The floor id is sent with empty
 * floorNumber and floorName, either as JSON from getStringEntity or as a UTF-8 form from
 * getHttpEntity. getConditionUrl adds nothing. imgTime is held through its getter and setter.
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
 * <楼层底图的时间戳>
 */
public class FloorImgUpdateTime extends RequestEntity {
	private static final OperationLogger LOGGER = OperationLogger.getInstence();

	private String floorId;

	/** 楼层图片的时间戳 */
	private String imgTime;

	public String getFloorId() {
		return floorId;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	/**
	 * @return Returns the imgTime.
	 */
	public String getImgTime() {
		return imgTime;
	}

	/**
	 * @param imgTime
	 *            The imgTime to set.
	 */
	public void setImgTime(String imgTime) {
		this.imgTime = imgTime;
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
			json.put("floorId", floorId);
			// floorNumber and floorName are always present as empty strings, while floorId drops
			// out of the JSON if it is null.
			json.put("floorNumber", "");
			json.put("floorName", "");
		} catch (JSONException e) {
			LOGGER.log("error", FloorImgUpdateTime.class.getName(), "getStringEntity error");
		}
		return json.toString();
	}

	@Override
	public HttpEntity getHttpEntity() {
		HttpEntity httpEntity = null;
		try {
			// 用于设置POST请求的参数
			List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
			// For floor f2 the encoded body is floorId=f2&floorNumber=&floorName=.
			formparams.add(new BasicNameValuePair("floorId", floorId));
			formparams.add(new BasicNameValuePair("floorNumber", ""));
			formparams.add(new BasicNameValuePair("floorName", ""));
			httpEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
		} catch (IOException e) {
			LOGGER.log("error", FloorImgUpdateTime.class.getName(), "getHttpEntity error");
		}
		// Null here means the UTF-8 form could not be built.
		return httpEntity;
	}

}
