/*
 * Builds a request that reads a switch state. The request carries only a timestamp query pair, an
 * empty form and no string body. enable and value are plain fields for the state and default to
 * false and 0.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 获取WSDK开关接口
 * 
 */
public class ControllerState extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private boolean enable;
    private int value;

    
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String getConditionUrl() {
        // Appends the current epoch milliseconds as "_=<millis>", so calls made in different
        // milliseconds give different query strings; no "?" or "&" is added here.
        return "_=" + new Date().getTime();
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Empty UTF-8 form; if encoding throws, the error is logged and null is returned.
        UrlEncodedFormEntity entity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", ControllerState.class.getName(), "getHttpEntity error");
        }
        return entity;
    }
}
