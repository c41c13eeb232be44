/*
 * Turns a picture Uri into a file path. A file Uri gives its path directly, and any other scheme
 * is looked up in the media store's data column.
 */
package com.huawei.campus.mobile.libwlan.util.stringutil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把图片的Uri转为文件路径
 */
public final class UriUtils {
    private UriUtils() {
    }

    /**
     * file类Uri直接取路径，content类Uri从媒体库查路径；查不到时返回null
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // An empty cursor, or a provider without the data column, gives null. The finally
            // block closes the cursor on every path.
            return cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }
}
