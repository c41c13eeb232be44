package com.huawei.campus.mobile.common.base;

/**
 * The app's Application as far as the base libraries see it: it registers itself as the
 * instance in doOnCreate, as com.huawei.operation.Application does. Used until the tests run with
 * that one.
 */
public class BaseTestApplication extends BaseApplication {
    @Override
    protected void doOnCreate() {
        BaseApplication.setInstance(this);
    }
}
