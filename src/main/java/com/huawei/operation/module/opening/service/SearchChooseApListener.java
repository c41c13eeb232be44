/*
 * Returns an AP picked from search to the listener, either as a planned AP or as an AP on the live
 * network.
 */
package com.huawei.operation.module.opening.service;

import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.host.SearchRealAPEntity;

public interface SearchChooseApListener {
    /** 规划AP回调接口 */
    void choosePlanAp(SearchPlanAPEntity planApEntity);

    /** 现网AP回调接口 */
    void chooseRealAp(SearchRealAPEntity realApEntity);
}
