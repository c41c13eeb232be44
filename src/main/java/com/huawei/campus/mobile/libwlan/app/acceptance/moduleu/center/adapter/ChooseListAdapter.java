package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.adapter;

public class ChooseListAdapter  {
}
