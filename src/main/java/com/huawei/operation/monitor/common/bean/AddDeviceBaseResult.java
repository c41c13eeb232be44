/*
 * Holds the parsed outcome of adding devices: six error strings describing a failure, plus lists
 * of AddDeviceMsgBean split into failed and succeeded entries, and a list of AddDeviceBeanData. It
 * is a plain holder with no logic. Every getter returns the stored reference as-is, so a caller
 * that changes a returned list changes the bean's own list.
 */
package com.huawei.operation.monitor.common.bean;

import java.util.List;

@SuppressWarnings("unchecked")
public class AddDeviceBaseResult<T> {

    String errcode;

    String errmsg;

    String errdesc;

    String errreason;

    String errdetail;

    String erradvice;

    /**
     * Package-private like the other fields, so same-package code can read or set it directly
     * without the setter; nothing here initializes it, so it stays null until set.
     */
    List<AddDeviceMsgBean> fail;

    public List<AddDeviceMsgBean> getFail() {
        return fail;
    }

    public void setFail(List<AddDeviceMsgBean> fail) {
        this.fail = fail;
    }

    public List<AddDeviceMsgBean> getSuccess() {
        return success;
    }

    public void setSuccess(List<AddDeviceMsgBean> success) {
        this.success = success;
    }

    List<AddDeviceMsgBean> success;

    List<AddDeviceBeanData> data;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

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

    public List<AddDeviceBeanData> getData() {
        return data;
    }

    public void setData(List<AddDeviceBeanData> data) {
        this.data = data;
    }
}
