/*
 * The four HTTP methods RequestHelp.restService dispatches to HttpClientStack.
 */
package com.huawei.campus.mobile.common.net;

/**
 * HTTP method of a controller request.
 */
public enum RestType {
    GET, POST, PUT, DELETE
}
