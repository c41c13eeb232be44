/*
 * Holds the outcome of clearing alarms as two lists of AlarmSimpleInfoBean, one for cleared alarms
 * and one for alarms that failed; both stay null until set, and the getters return the stored
 * lists.
 */
package com.huawei.operation.monitor.common.bean;

import java.util.List;

public class CleanAlarmResultBean {

    /**
     * clean alarm success list
     */
    private List<AlarmSimpleInfoBean> cleanSuccessList;
    public List<AlarmSimpleInfoBean> getCleanSuccessList() {
        return cleanSuccessList;
    }
    public void setCleanSuccessList(List<AlarmSimpleInfoBean> cleanSuccessList) {
        this.cleanSuccessList = cleanSuccessList;
    }

    /**
     * clean alarm failed list
     */
    private List<AlarmSimpleInfoBean> cleanFailList;
    public List<AlarmSimpleInfoBean> getCleanFailList() {
        return cleanFailList;
    }
    public void setCleanFailList(List<AlarmSimpleInfoBean> cleanFailList) {
        this.cleanFailList = cleanFailList;
    }
}
