/*
 * Scales a bitmap to an exact pixel size with a Matrix, so the aspect ratio is not kept unless the
 * caller passes proportional sizes.
 */
package com.huawei.campus.mobile.common.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Makes thumbnails.
 */
public final class ThumbanilUtils {
    private ThumbanilUtils() {
    }

    /**
     * @return the bitmap scaled to newWidth by newHeight pixels, null for a null bitmap
     */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Float division keeps fractional factors: a 400 by 200 bitmap zoomed to 100 by 100 is
        // scaled by 0.25 and 0.5. A zero width or height in the source would divide by zero.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
