/*
 * Extends BaseResult with four optional strings that explain an error: a description, a reason,
 * detail and advice. It adds no logic. Each field is private, starts null, and is read or replaced
 * only through its getter and setter.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.base.BaseResult;

/**
 * common return result with error details
 */
public class DataBackResult<T> extends BaseResult {
    private String errdesc;
    private String errreason;
    private String errdetail;
    private String erradvice;

    public String getErrdesc() {
        return errdesc;
    }

    public void setErrdesc(String errdesc) {
        this.errdesc = errdesc;
    }

    public String getErrreason() {
        return errreason;
    }

    public void setErrreason(String errreason) {
        this.errreason = errreason;
    }

    public String getErrdetail() {
        return errdetail;
    }

    public void setErrdetail(String errdetail) {
        this.errdetail = errdetail;
    }

    public String getErradvice() {
        return erradvice;
    }

    public void setErradvice(String erradvice) {
        this.erradvice = erradvice;
    }

}
