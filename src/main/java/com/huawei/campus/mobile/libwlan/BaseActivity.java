package com.huawei.campus.mobile.libwlan;

/**
 * Base of the WLAN library's screens: the shared activity base with its permission handling and
 * language switch.
 */
public class BaseActivity extends com.huawei.campus.mobile.common.base.BaseActivity {
}
