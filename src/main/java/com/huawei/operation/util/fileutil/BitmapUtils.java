package com.huawei.operation.util.fileutil;

import android.graphics.Bitmap;

import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * biTMap fiel access class
 *
 */
public final class BitmapUtils {
    /**
     * logger
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * an instance of the class
     */
    private static BitmapUtils sInstance = null;

    /**
     * background
     */
    private Bitmap mBackGroudBitmap = null;

    /**
     * lastwidth
     */
    private int mLastWidth = 0;

    /**
     * lastheight
     */
    private int mLastHeight = 0;
    /**
     * constructor
     */
    private BitmapUtils() {

    }

    /**
     * get instance
     *
     * @return the BitmapUtils instance
     */
    public static synchronized BitmapUtils getInstance() {
        if (null == sInstance) {
            sInstance = new BitmapUtils();
        }
        return sInstance;
    }

    /**
     * create background bitmap
     * @param dwwidth width of bitmap
     * @param dwheight height of bitmap
     */
    private void createBackgroundBitmap(int dwwidth, int dwheight) {
        // The requested size is padded by twice each view offset, so a 100 by 50 request with
        // offsets 10 and 5 yields a 120 by 60 bitmap.
        dwwidth += StringUtils.getViewOffsetX() * 2;
        dwheight += StringUtils.getViewOffsetY() * 2;
        try {
            Bitmap drawable = Bitmap.createBitmap(dwwidth, dwheight, Bitmap.Config.RGB_565);
            // The copy is made mutable so callers can draw onto it; the immutable source is
            // recycled right after.
            mBackGroudBitmap = drawable.copy(Bitmap.Config.RGB_565, true);
            if (!drawable.isRecycled()) {
                drawable.recycle();
            }
        } catch (OutOfMemoryError e) {
            // On out of memory the previous bitmap, or null, stays in place and is returned by the
            // caller.
            LOGGER.log("error", BitmapUtils.class.getName(), "createBackground error");
        }
    }

    /**
     * get bitmap of background
     * @param dwwidth width of bitmap
     * @param dwheight height of bitmap
     * @return bitmap
     */
    public Bitmap getBackgroundBitmap(int dwwidth, int dwheight) {
        // The cache key is the unpadded size, so a new bitmap is built only when the requested
        // width or height changes.
        if (null == mBackGroudBitmap || mLastWidth != dwwidth || mLastHeight != dwheight) {
            createBackgroundBitmap(dwwidth, dwheight);
        }
        // The size is stored even when creation failed, so a later call with the same size retries
        // only if the bitmap is still null.
        mLastWidth = dwwidth;
        mLastHeight = dwheight;
        return mBackGroudBitmap;
    }
}
