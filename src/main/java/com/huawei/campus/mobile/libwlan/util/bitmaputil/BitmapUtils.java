/*
 * Loads image files into memory-reduced RGB_565 bitmaps and scales them to fit a target width and
 * height, keeping the aspect ratio. File-based loads go through getPicStream, which decodes the
 * file, re-encodes it as JPEG and decodes that stream again. When that full decode runs out of
 * memory, the public fit methods fall back to reading only the image bounds: getFitSampleScale
 * computes the scale from the bounds, and getFitSampleBitmap2 decodes with an integer sample size.
 * The class also makes blank background bitmaps, reads EXIF rotation and rotates bitmaps. One
 * lazily created instance is shared, and its only state is the last background bitmap.
 */
package com.huawei.campus.mobile.libwlan.util.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.huawei.campus.mobile.libwlan.log.AppLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Realization the function of compression picture.
 */
public final class BitmapUtils {

    private static final AppLogger LOGGER = AppLogger.getInstence();

    /**
     * Guards the lazy creation of sInstance, so concurrent first calls to getInstance share a
     * single object.
     */
    private static final Object LOCK = new Object();

    private static BitmapUtils sInstance = null;

    /**
     * Holds the bitmap most recently made by createBackgroundBitmap; getBackgroundBitmap returns
     * it.
     */
    private Bitmap mBackGroudBitmap = null;

    private BitmapUtils() {

    }

    public static BitmapUtils getInstance() {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new BitmapUtils();
            }
        }
        return sInstance;
    }

    /**
     * get background bitmap
     *
     * @param with   width
     * @param height height
     */
    private void createBackgroundBitmap(int with, int height) {

        // If any allocation here throws OutOfMemoryError, mBackGroudBitmap is not assigned, so the
        // caller gets the previously stored bitmap or null.
        Bitmap img1 = null;

        try {
            img1 = Bitmap.createBitmap(with, height, Bitmap.Config.RGB_565);

            // Keeps a mutable RGB_565 copy and then recycles the first bitmap, so only the copy
            // stays in memory.
            mBackGroudBitmap = img1.copy(Bitmap.Config.RGB_565, true);

            if (!img1.isRecycled()) {
                img1.recycle();
            }

        } catch (OutOfMemoryError e) {
            LOGGER.log("error", "BitmapUtils", "OutOfMemoryError");
        }
    }

    /**
     * getFitSampleBitmap
     *
     * @param filePath
     * @return Bitmap
     */

    public Bitmap getFitSampleBitmap(String filePath) {
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; the second
        // pass uses a sample size of 1 and so decodes at full resolution.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * getBitmapScale
     *
     * @param filePath1
     * @param filePath2
     * @param width
     * @param height
     * @return float
     */
    public float getBitmapScale(String filePath1, String filePath2, int width, int height) {
        // Stays 0 when neither file exists; the first path is tried before the second.
        float scale = 0.0f;

        File file1 = new File(filePath1);

        File file2 = new File(filePath2);

        if (file1.exists()) {
            scale = this.getBitmapScale(filePath1, width, height);
        } else if (file2.exists()) {
            scale = this.getBitmapScale(filePath2, width, height);
        }

        return scale;

    }

    /**
     * getBitmapScale
     *
     * @param filePath
     * @param width
     * @param height
     * @return float
     */
    public float getBitmapScale(String filePath, int width, int height) {
        float scale;
        BitmapFactory.Options options = new BitmapFactory.Options();

        try {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // getPicStream returns null for an empty path or a file that cannot be decoded; the
            // bitmap is then null, and getSampleScale returns 0.
            Bitmap bitmap = BitmapFactory.decodeStream(getPicStream(filePath), null, options);

            scale = this.getSampleScale(bitmap, width, height);

        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the fit scale is computed from the bounds-only decode instead.
            scale = this.getFitSampleScale(filePath, width, height);

        }

        return scale;
    }

    /**
     * Reads only the image bounds, so no pixel memory is allocated; this makes it usable after a
     * full decode has run out of memory.
     */
    private float getFitSampleScale(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.RGB_565;

        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        // The bounds stay unset when the file is missing or is not an image, so 0 is returned
        // instead of dividing by them.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0.0f;
        }
        float xScale = MathUtils.int2Float(width) / options.outWidth;
        float yScale = MathUtils.int2Float(height) / options.outHeight;
        return xScale > yScale ? yScale : xScale;

    }

    private float getSampleScale(Bitmap bitmap, int width, int height) {
        float scale = 0.0f;

        if (bitmap == null) {
            return scale;
        }

        int projectBitmapWith = bitmap.getWidth();
        int projectBitmapHeight = bitmap.getHeight();

        // For a 2000x1000 bitmap and a 500x500 target, xScale is 0.25 and yScale is 0.5; the
        // smaller value, 0.25, is used, so both sides fit inside the target.
        float xScale = MathUtils.int2Float(width) / projectBitmapWith;
        float yScale = MathUtils.int2Float(height) / projectBitmapHeight;

        //  need to know which smaller, then scale on it

        scale = xScale > yScale ? yScale : xScale;
        return scale;
    }

    /**
     * getFitSampleBitmap
     *
     * @param filePath
     * @param width
     * @param height
     * @return Bitmap
     */

    public Bitmap getFitSampleBitmap(String filePath, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        try {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            // Decodes the whole image and then scales it exactly to fit. If that runs out of
            // memory, getFitSampleBitmap2 decodes with an integer sample size, so the result may
            // be larger than the target.
            bitmap = getSampleBitmap(BitmapFactory.decodeStream(getPicStream(filePath), null, options), width, height);

        } catch (OutOfMemoryError e) {
            bitmap = getFitSampleBitmap2(filePath, width, height);

        }

        return bitmap;
    }

    /**
     * get the bmp by inputstream .
     * @param is
     * @param width
     * @param height
     * @return
     */
    public static Bitmap getFitSampleBitmap(InputStream is, int width, int height) {
        // The caller owns the stream, and it is not closed here. An OutOfMemoryError during the
        // decode or the scaling yields null.
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            bitmap = getSampleBitmap(BitmapFactory.decodeStream(is, null, options), width, height);
        } catch (OutOfMemoryError e) {
            // out of memory: return null
        }
        return bitmap;
    }

    /**
     * getFitSampleBitmap
     *
     * @param filePath
     * @param width
     * @param height
     * @return Bitmap
     */
    public Bitmap getFitSampleBitmap2(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Must run after the bounds pass and before inJustDecodeBounds is cleared, because it
        // reads outWidth and outHeight.
        options.inSampleSize = getFitInSampleSize(width, height, options);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);

    }

    /**
     * getPicStream
     *
     * @param path
     * @return InputStream
     */
    private InputStream getPicStream(String path) {

        // Decodes the whole file and re-encodes it as a JPEG at quality 100. Memory use is
        // therefore the full bitmap plus its compressed bytes.
        if (StringUtils.isEmpty(path)) {
            return null;
        }

        BitmapUtils bu = BitmapUtils.getInstance();
        Bitmap bitmap = bu.getBitmap(path);
        if (bitmap == null) {
            return null;
        }

        return bu.bitmapToInputStream(bitmap);
    }

    /**
     * get sample size
     *
     * @param reqWidth
     * @param reqHeight
     * @param options
     * @return sample size int
     */
    public int getFitInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int inSampleSize = 1;
        // Reduces only when an image side exceeds the request. For 4000x3000 with a 1000x1000
        // request, the ratios round to 4 and 3, and the smaller one, 3, is used. An 800x600 image
        // keeps the value 1.
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            double widthRatio = Math.round(MathUtils.int2Float(options.outWidth) / MathUtils.int2Float(reqWidth));
            double heightRatio = Math.round(MathUtils.int2Float(options.outHeight) / MathUtils.int2Float(reqHeight));
            inSampleSize = (int) Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * getBackgroundBitmap
     *
     * @param with
     * @param height
     * @return Bitmap
     */
    public Bitmap getBackgroundBitmap(int with, int height) {
        // Each call allocates a new bitmap and replaces the stored field.
        createBackgroundBitmap(with, height);
        return this.mBackGroudBitmap;
    }

    /**
     * getBitmap
     *
     * @param filepath
     * @return Bitmap
     */
    public Bitmap getBitmap(String filepath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inInputShareable = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // Decodes at full resolution; BitmapFactory returns null when the file is missing or is
        // not a decodable image.
        return BitmapFactory.decodeFile(filepath, opts);
    }

    /**
     * bitmapToInputStream
     *
     * @param bitmap
     * @return InputStream
     */
    public InputStream bitmapToInputStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses the whole bitmap into memory before wrapping the bytes as a stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Only the three EXIF rotate orientations map to 90, 180 or 270. Every other value, including
     * a missing tag or an IOException, leaves 0.
     */
    public int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    degree = 90;
                }
                break;
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    degree = 180;
                }
                break;
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    degree = 270;
                }
                break;
                default:
                    break;
            }
        } catch (IOException e) {
            LOGGER.log("error", "BitmapUtils", "OutOfMemoryError");
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Rotates about the origin. Passing the matrix to createBitmap yields a new, filtered
        // bitmap sized to the rotated bounds; the source bitmap is not recycled.
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static InputStream byteTOInputStream2(byte[] in) {
        // A null or empty array gives null rather than an empty stream.
        if (in == null || in.length == 0) {
            return null;
        }
        return new ByteArrayInputStream(in);
    }

    /**
     * Applies the smaller of the two axis scales to both axes. A 2000x1000 bitmap with a 500x500
     * target comes out at 500x250, and a bitmap smaller than the target is enlarged.
     */
    private static Bitmap getSampleBitmap(Bitmap bitmap, int width, int height) {

        if (bitmap == null) {
            return null;
        }

        int projectBitmapWith = bitmap.getWidth();
        int projectBitmapHeight = bitmap.getHeight();

        float xScale = MathUtils.int2Float(width) / projectBitmapWith;
        float yScale = MathUtils.int2Float(height) / projectBitmapHeight;

        //  need to know which smaller, then scale on it

        float scale = xScale > yScale ? yScale : xScale;

        Matrix matrix = new Matrix();

        matrix.setScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, projectBitmapWith, projectBitmapHeight, matrix, true);
    }
}
