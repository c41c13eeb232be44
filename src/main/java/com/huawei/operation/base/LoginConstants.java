/*
 * Holds login result codes, login-state keys and the code for a server error, as int and String
 * constants with no state or methods.
 */
package com.huawei.operation.base;

/**
 * 登录相关常量类
 */
public class LoginConstants {
    /**
     * 登录成功返回码
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * 只允许同一用户登录
     */
    public static final int CODE_ONLYONEUSER = 6007;
    /**
     * 该用户IP地址限制
     */
    public static final int CODE_IPRESTRICTED = 6009;
    /**
     * 该用户时间限制
     */
    public static final int CODE_TIMERESTRICTED = 6010;
    /**
     * 用户名或者密码错误
     */
    public static final int CODE_USERINFOERROR = 6011;
    /**
     * 用户锁定
     */
    public static final int CODE_USERLOCKED = 6012;
    /**
     * 用户被禁用
     */
    public static final int CODE_USERFORBID = 6013;
    /**
     * 超出最大用户数
     */
    public static final int CODE_MAXIMUM = 6014;
    /**
     * 修改密码
     */
    public static final int CODE_MODIFYPASSWORD = 6016;
    /**
     * 登录状态的标识
     */
    public static final String LOGIN_STATE = "login_state";

    /**
     * Key names used to store user and tenant data.
     */
    public static final String UUID = "uuid";

    public static final String USERNAME = "username";

    public static final String TENANTID = "tenantId";

    public static final String TENANTTYPE = "tenantType";

    /**
     * The key is "showLogin", although the constant is named SHOW.
     */
    public static final String SHOW = "showLogin";

    /**
     * 服务器错误
     */
    public static final int CODE_SERVERERROR = -1;
}
