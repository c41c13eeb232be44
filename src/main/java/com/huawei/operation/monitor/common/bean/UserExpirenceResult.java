/*
 * Adds a score field to BaseResult; the score is kept as a String exactly as received, with no
 * parsing into a number here.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.base.BaseResult;

/**
 * Reply to the user experience query: the terminal score of the tenant.
 */
public class UserExpirenceResult<T> extends BaseResult<T> {
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
