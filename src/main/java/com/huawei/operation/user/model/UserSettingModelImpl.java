/*
 * Sends a single GET to the SSO logout path and returns the parsed result, so the presenter can
 * check the server state before going back to the login screen.
 */
package com.huawei.operation.user.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.user.bean.LoginBean;

/**
 * 设置-model层
 *
 */
public class UserSettingModelImpl implements IUserSetting {

    private static final String SECURITY_SSO_LOGOUT = "/security-sso/logout";

    @Override
    public BaseResult<LoginBean> logout() {
        return RequestHelp.rest(RestType.GET, SECURITY_SSO_LOGOUT, null,
                BaseResult.class, LoginBean.class);
    }

}
