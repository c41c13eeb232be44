/*
 * Extends BaseResult with two lists of the same item type T, one for alarms that were cleared and
 * one for alarms that were not. Both lists stay null until they are set.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.base.BaseResult;
import java.util.List;

/**
 * Reply to an alarm clear request: the alarms cleared and the alarms that could not be.
 */
public class CleanAlarmResult<T> extends BaseResult<T> {
    private List<T> successList;

    /**
     * Alarms that could not be cleared, with items of the same type as successList.
     */
    private List<T> failureList;

    public List<T> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<T> successList) {
        this.successList = successList;
    }

    public List<T> getFailureList() {
        return failureList;
    }

    public void setFailureList(List<T> failureList) {
        this.failureList = failureList;
    }

}
