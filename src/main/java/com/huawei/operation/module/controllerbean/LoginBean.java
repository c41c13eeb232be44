package com.huawei.operation.module.controllerbean;

/**
 * Controller login: user name, password, verify code and the single sign-on flow values
 * (eventId, execution, lt) the controller hands back. The same bean as the user package's
 * LoginBean, under the name the login screens use.
 */
public class LoginBean extends com.huawei.operation.user.bean.LoginBean {
}
