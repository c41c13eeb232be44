/*
 * Same four site-creation callbacks and two input-bean getters as ICreateSiteDialogView, but
 * hosted by a CreateSiteActivity instead of a dialog.
 */
package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.CreateSiteDialogDtoBean;
import com.huawei.operation.module.controllerbean.CreateSiteOldDialogDtoBean;
import com.huawei.operation.monitor.tenant.view.activity.CreateSiteActivity;

/**
 * Description: ICreateSiteView
 */
public interface ICreateSiteView {
    /**
     * 开站接口请求成功时调用
     *
     * @param dtoBean 开站返回结果
     */
    void dealSuccessResult(CreateSiteDialogDtoBean dtoBean);

    /**
     * 开站接口请求完成时调用
     */
    void dealResult();

    /**
     * 开站接口请求失败时调用
     *
     * @param result 错误信息
     */
    void dealFailResult(String result);

    /**
     * 开站接口因业务错误导致失败调用
     *
     * @param result 错误信息
     */
    void dealErrorResult(String result);

    /**
     * getOldSiteBean below returns a separate type, CreateSiteOldDialogDtoBean, so the two inputs
     * are not interchangeable.
     */
    CreateSiteDialogDtoBean getSiteBean();
    CreateSiteOldDialogDtoBean getOldSiteBean();
    CreateSiteActivity getActivity();
}
