/*
 * Subclasses FileProvider without overriding anything, so all behaviour is inherited.
 */
package com.huawei.campus.mobile.libwlan.util.fileutil;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
