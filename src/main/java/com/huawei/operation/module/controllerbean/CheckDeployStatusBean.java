/*
 * Builds the spacing-check request for one AP: the AP serial number forms the path suffix, the
 * form body is empty and the string body is null. apId, apState, apMac and distance are carried
 * only through their accessors and are not used by the request methods.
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

/**
 * 检查间距接口
 * 
 */
public class CheckDeployStatusBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private String apId;
    private String apSN;
    private String apState;
    private String apMac;
    /**
     * Kept as a double, unlike the int distance in CheckDeployData.
     */
    private double distance; //  规划点间距
    
    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public String getApSN() {
        return apSN;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public String getApState() {
        return apState;
    }

    public void setApState(String apState) {
        this.apState = apState;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    /**
     * @return the distance
     */
    public double getDistance() {
        return distance;
    }

    /**
     * @param distance the distance to set
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String getConditionUrl() {
        // Builds "/" plus the serial number, for example apSN "21500" gives "/21500"; a null apSN
        // gives "/null".
        return "/" + apSN;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Empty UTF-8 form; if encoding throws, the error is logged and null is returned.
        UrlEncodedFormEntity entity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", CheckDeployStatusBean.class.getName(), "getHttpEntity error");
        }
        return entity;
    }

	@Override
	public String getStringEntity() {		
		// Returns null, where BssidMacEsnBean and DeviceGroupBean return an empty string.
		return null;
	}
}
