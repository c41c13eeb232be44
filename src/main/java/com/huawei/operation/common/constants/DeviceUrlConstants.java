/*
 * Holds the default SSH login of the device's local management: one user name and two passwords,
 * tried in order, the factory one first and then the changed one.
 */
package com.huawei.operation.common.constants;

/**
 * 设备（AP）本地管理的常量：SSH登录的默认账号与密码
 */
public final class DeviceUrlConstants {
    /** 设备SSH默认用户名 */
    public static final String SSH_USER = "admin";

    /** 设备出厂默认密码（与开局配置使用的默认密码相同） */
    public static final String SSH_PASSWORD = "AP_DEFAULT_PASSWORD";

    /** 首次登录后修改成的新密码；出厂密码登录失败时改用此密码 */
    public static final String SSH_NEW_PASSWORD = "AP_NEW_PASSWORD";

    private DeviceUrlConstants() {
    }
}
