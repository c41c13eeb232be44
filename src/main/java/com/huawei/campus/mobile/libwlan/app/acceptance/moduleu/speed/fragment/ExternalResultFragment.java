/*
 * Declares a class with no fields, methods or superclass beyond Object.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment;

public class ExternalResultFragment {
}
