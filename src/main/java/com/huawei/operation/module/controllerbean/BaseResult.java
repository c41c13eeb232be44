package com.huawei.operation.module.controllerbean;

/**
 * A controller reply, under the name the deployment and monitor code imports: the common reply of
 * com.huawei.campus.mobile.common.base.
 *
 * @param <T> the item type
 */
public class BaseResult<T> extends com.huawei.campus.mobile.common.base.BaseResult<T> {
}
