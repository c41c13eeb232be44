package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login;

public class LoginWlanActivity  {
}
