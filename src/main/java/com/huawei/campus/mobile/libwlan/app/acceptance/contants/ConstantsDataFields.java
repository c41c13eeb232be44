/*
 * Holds the okhttp MediaType for UTF-8 JSON request bodies. It is parsed once, when the class
 * loads.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.contants;

import okhttp3.MediaType;

/**
 * 上传数据的格式常量
 */
public final class ConstantsDataFields {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private ConstantsDataFields() {
    }
}
