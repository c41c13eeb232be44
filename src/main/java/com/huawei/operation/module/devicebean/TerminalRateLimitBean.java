/*
 * Serializes a terminal rate-limit setting into a JSON request body. It holds four values: two
 * enable flags and two limit strings. getStringEntity writes all four under keys named after the
 * fields, turns a null limit into an empty string, and logs the result. getConditionUrl and
 * getHttpEntity return null, so callers can take the body only as a string.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.IRequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端限速请求报文实体
 *
 */
public class TerminalRateLimitBean implements IRequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * 客户端接收限速使能{true:使能，false:不使能}
     */
    private boolean upEnable;

    /**
     * 客户端接收限速速率
     */
    private String upLimit;

    /**
     * 客户端发送限速使能{true:使能，false:不使能}
     */
    private boolean downEnable;

    /**
     * 客户端发送限速速率
     */
    private String downLimit;

    /**
     * Leaves both flags false and both limits null, which getStringEntity sends as false and "".
     */
    public TerminalRateLimitBean() {

    }

    public TerminalRateLimitBean(boolean upEnable, String upLimit,
                                 boolean downEnable, String downLimit) {
        this.upEnable = upEnable;
        this.upLimit = upLimit;
        this.downEnable = downEnable;
        this.downLimit = downLimit;
    }

    public boolean isUpEnable() {
        return upEnable;
    }

    public void setUpEnable(boolean upEnable) {
        this.upEnable = upEnable;
    }

    public String getUpLimit() {
        return upLimit;
    }

    public void setUpLimit(String upLimit) {
        this.upLimit = upLimit;
    }

    public boolean isDownEnable() {
        return downEnable;
    }

    public void setDownEnable(boolean downEnable) {
        this.downEnable = downEnable;
    }

    public String getDownLimit() {
        return downLimit;
    }

    public void setDownLimit(String downLimit) {
        this.downLimit = downLimit;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    /**
     * On JSONException the method returns "", because param keeps its initial value. With upEnable
     * true, upLimit "100", downEnable false and downLimit null, the output holds upEnable true,
     * upLimit "100", downEnable false and downLimit "".
     */
    @Override
    public String getStringEntity() {
        String param = "";
        final JSONObject json = new JSONObject();
        try {
            json.put("upEnable", upEnable);
            // A null limit becomes "" so the key is still written, because org.json drops a key
            // that is put with a Java null.
            json.put("upLimit", upLimit == null ? "" : upLimit);
            json.put("downEnable", downEnable);
            json.put("downLimit", downLimit == null ? "" : downLimit);
            param = json.toString();
        } catch (final JSONException e) {
            LOGGER.log("error", TerminalRateLimitBean.class.getName(),
                "getStringEntity error");
        }
        // The built text is logged on every call, including the empty string after a failure.
        LOGGER.log("error", TerminalRateLimitBean.class.getName(), param);
        return param;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

}
