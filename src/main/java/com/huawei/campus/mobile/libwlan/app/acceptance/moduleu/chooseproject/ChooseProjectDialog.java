package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.chooseproject;

public class ChooseProjectDialog  {
}
