/*
 * Request kinds; RequestHelp's switch routes any value it does not name to a controller GET.
 */
package com.huawei.operation.util.httpclient;

/**
 * REST请求类型：控制器请求（GET/POST/PUT/DELETE）与设备请求（DEVICEGET/DEVICEPOST/DEVICEMODIFY）
 */
public enum RestType {
    GET, POST, PUT, DELETE, DEVICEGET, DEVICEPOST, DEVICEMODIFY
}
