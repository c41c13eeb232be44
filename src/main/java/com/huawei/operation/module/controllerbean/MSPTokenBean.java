/*
 * Gson target for a token reply: the JSON key token_id fills tokenId, and expiredDate is read
 * under its own field name and kept as text without parsing.
 */
package com.huawei.operation.module.controllerbean;

import com.google.gson.annotations.SerializedName;

/**
 * A token of the controller's northbound API and when it expires.
 */
public class MSPTokenBean {
    @SerializedName("token_id")
    private String tokenId;

    private String expiredDate;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }
}
