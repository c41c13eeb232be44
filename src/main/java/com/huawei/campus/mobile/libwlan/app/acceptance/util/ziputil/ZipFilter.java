/*
 * Keeps only regular files named .zip in any letter case; Locale.ENGLISH keeps the lower-casing
 * the same under every device language.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the zip files of a folder (exported projects).
 */
public class ZipFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase(Locale.ENGLISH).endsWith(".zip");
    }
}
