/*
 * Names one plan point by ID, both as a JSON body and as a URL-encoded form built from the same
 * seven keys. Only planPointId carries data; the other keys get fixed empty strings or nulls. The
 * planpointStatus field is kept only through its accessors and its value is never sent. The URL
 * condition is null.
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
 * 立即部署此规划点
 * 
 */
public class DeployPontByIdBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private String planPointId; //  推荐规划点ID
    private int planpointStatus; //  推荐规划点状态

    public String getPlanPointId() {
        return planPointId;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    public int getPlanpointStatus() {
        return planpointStatus;
    }

    public void setPlanpointStatus(int planpointStatus) {
        this.planpointStatus = planpointStatus;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // With org.json a null planPointId leaves this key out of the output.
            json.put("planPointId", planPointId);
            json.put("planPointName", ""); //  规划点名称
            json.put("planPointStyle", ""); //  规划点类型
            // The cast picks put(String, Object), because a bare null would match several
            // overloads and not compile; org.json removes a key whose value is null, so for id
            // "p1" the result is
            // {"planPointId":"p1","planPointName":"","planPointStyle":"","floorId":""} in some
            // order.
            json.put("planpointStatus", (Object)null);
            json.put("planpointX", (Object)null);
            json.put("planpointY", (Object)null);
            json.put("floorId", "");
        } catch (JSONException e) {
            LOGGER.log("error", DeployPontByIdBean.class.getName(), "getStringEntity error");
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        UrlEncodedFormEntity entity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
            formparams.add(new BasicNameValuePair("planPointId", planPointId));
            formparams.add(new BasicNameValuePair("planPointName", ""));
            formparams.add(new BasicNameValuePair("planPointStyle", ""));
            // Unlike the JSON form, these null-valued pairs stay in the list; HttpClient's form
            // encoding writes a pair with a null value as its bare name with no "=", so the body
            // holds planpointStatus, planpointX and planpointY as names only.
            formparams.add(new BasicNameValuePair("planpointStatus", null));
            formparams.add(new BasicNameValuePair("planpointX", null));
            formparams.add(new BasicNameValuePair("planpointY", null));
            formparams.add(new BasicNameValuePair("floorId", ""));
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", DeployPontByIdBean.class.getName(), "getHttpEntity error");
        }
        return entity;
    }
}
