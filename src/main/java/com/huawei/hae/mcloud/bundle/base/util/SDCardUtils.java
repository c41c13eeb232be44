/*
 * Finds the SDK's download folder under the app cache and checks its free space.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage places and free space of the download.
 */
public final class SDCardUtils {
    private SDCardUtils() {
    }

    /**
     * The SDK's download folder in the app's cache, on external storage when mounted; made when
     * missing.
     */
    public static File getDiskCacheDirOfLark(Context context) {
        File base = null;
        // External cache is used only when storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        // Falls back to internal cache when external is unmounted or unavailable.
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "lark");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * @return true when the download folder's storage has at least that many bytes free
     */
    public static boolean isFreeSpaceEnough(long bytes) {
        File dir = getDiskCacheDirOfLark(AppUtils.getContext());
        // The comparison is strict, so exactly the requested bytes free gives false. For example,
        // 100 free for 100 asked is not enough.
        return dir.getUsableSpace() > bytes;
    }
}
