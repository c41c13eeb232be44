/*
 * Holds shared bitmap helpers behind one lazily created instance guarded by LOCK. It decodes image
 * files, scales them to fit a box while keeping the aspect ratio, and falls back to subsampled
 * decoding when memory runs out. It also caches one RGB_565 background bitmap keyed by the last
 * requested size. It reads the EXIF orientation as degrees and rotates bitmaps by a given angle.
 * The cached background and its last size are the only instance state.
 */
package com.huawei.acceptance.util.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.stringutil.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * image管理单例模式
 */
public final class BitmapUtils {
    /**
     * 日志管理类
     */
    private static final AcceptanceLogger LOGGER = AcceptanceLogger.getInstence();

    /**
     * 对象锁
     */
    private static final Object LOCK = new Object();

    /**
     * The instance is created and read only inside the LOCK block.
     */
    private static BitmapUtils sInstance = null;

    private Bitmap mBackGroudBitmap = null;

    /**
     * The last requested background size, used to decide whether the cached bitmap can be reused.
     */
    private int mLastWidth = 0;

    private int mLastHeight = 0;

    private BitmapUtils() {
        super();
    }

    /**
     * 获取实例
     *
     * @return BitmapUtils
     */
    public static BitmapUtils getInstance() {
        synchronized (LOCK) {
            if (null == sInstance) {
                sInstance = new BitmapUtils();
            }
            return sInstance;
        }
    }

    /**
     * 创建一个背景图
     *
     * @param with   宽度
     * @param height 高度
     */
    private void createBackgroundBitmap(int with, int height) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(with, height, Bitmap.Config.RGB_565);
            // Only the copy is kept and the temporary original is recycled. On OutOfMemoryError
            // the earlier cached bitmap, possibly null or of another size, stays in place.
            mBackGroudBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            LOGGER.log("error", "BitmapUtils", "OutOfMemoryError");
        }
    }

    /**
     * 等比
     *
     * @param filePath filePath
     * @return Bitmap
     */
    public Bitmap getFitSampleBitmap(String filePath) {
        // The bounds-only pass fills options, but the sample size is then fixed at 1, so the
        // result is a full-resolution decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 等比
     *
     * @param filePath 文件路径
     * @param width    宽度
     * @param height   高度
     * @return Bitmap
     */
    public Bitmap getFitSampleBitmap(String filePath, int width, int height) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            is = getPicStream(filePath);
            bitmap = BitmapFactory.decodeStream(is, null, options);

            if (bitmap == null) {
                return null;
            }


            int projectBitmapWith = bitmap.getWidth();
            int projectBitmapHeight = bitmap.getHeight();
            float y = 0;
            // The smaller of the two ratios is used for both axes so the whole image fits the box.
            // For example, 2000×1000 into 1000×800 gives 0.5 and 0.8, so 0.5 is used and the
            // result is 1000×500. Images smaller than the box are scaled up.
            float x = MathUtils.int2Float(width) / projectBitmapWith;
            y = MathUtils.int2Float(height) / projectBitmapHeight;
            if (x > y) {
                x = y;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(x, x);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, projectBitmapWith, projectBitmapHeight, matrix,
                    true);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // When memory runs out, the image is decoded again with a sample size instead. That
            // result is only roughly the requested size and is not scaled exactly.
            bitmap = getFitSampleBitmap2(filePath, width, height);
            return bitmap;
        } finally {
            // The stream is closed on every path, including the early null return and the
            // fallback.
            FileUtils.closeStream(is);
        }
    }

    /**
     * 排除内存溢出的方式
     *
     * @param filePath 文件路径
     * @param width    宽度
     * @param height   高度
     * @return Bitmap
     */
    public Bitmap getFitSampleBitmap2(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The first decode only reads the image size into options; the second one decodes the
        // pixels at the chosen sample size.
        options.inSampleSize = getFitInSampleSize(width, height, options);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;
    }

    /**
     * 获取图片的InputStream
     *
     * @param path 图片路径
     * @return InputStream InputStream
     */
    private InputStream getPicStream(String path) {
        InputStream is = null;
        if (!StringUtils.isEmpty(path)) {
            BitmapUtils bu = BitmapUtils.getInstance();
            Bitmap bitmap = bu.getBitmap(path);
            if (bitmap == null) {
                is = null;
            } else {
                is = bu.bitmapToInputStream(bitmap);
            }
        }
        return is;
    }

    /**
     * 等比
     *
     * @param reqWidth  宽
     * @param reqHeight 高
     * @param options   参数
     * @return int
     */
    public int getFitInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int inSampleSize = 1;
        // Each ratio is rounded and the smaller one is taken. For example, 4000×3000 for 1000×1000
        // gives 4 and 3, so 3. If only one side is too large, the other ratio may round to 0,
        // which the decoder treats like 1. The decoder may also round a sample size down to a
        // power of two.
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            int widthRatio = Math.round(MathUtils.int2Float(options.outWidth)
                    / MathUtils.int2Float(reqWidth));
            int heightRatio = Math.round(MathUtils.int2Float(options.outHeight)
                    / MathUtils.int2Float(reqHeight));
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * 获取背景图
     *
     * @param with   宽度
     * @param height 高度
     * @return Bitmap
     */
    public Bitmap getBackgroundBitmap(int with, int height) {
        // The cached bitmap is reused only when the size matches the last request. Callers asking
        // for the same size share one bitmap instance.
        if ((null == mBackGroudBitmap) || (mLastWidth != with) || (mLastHeight != height)) {
            createBackgroundBitmap(with, height);
        }
        mLastWidth = with;
        mLastHeight = height;
        return mBackGroudBitmap;
    }

    /**
     * 获取图片
     *
     * @param filepath 文件路径
     * @return Bitmap
     */
    public Bitmap getBitmap(String filepath) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inInputShareable = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeFile(filepath, opts);
        return bitmap;
    }

    /**
     * 转换
     *
     * @param bitmap 背景图
     * @return InputStream InputStream
     */
    public InputStream bitmapToInputStream(Bitmap bitmap) {
        InputStream is;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is re-encoded as JPEG at quality 100 into a memory buffer, so the whole
        // encoded image is held in memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        is = new ByteArrayInputStream(baos.toByteArray());
        return is;
    }

    /**
     * 旋转
     *
     * @param path 地址
     * @return int 旋转角度
     */
    public int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees. Normal, undefined and mirrored
            // orientations, or an unreadable file, give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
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
     * 旋转
     *
     * @param angle  角度
     * @param bitmap 背景图
     * @return Bitmap 旋转的图
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Bitmap resizedBitmap;
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // The rotation is about the origin, and createBitmap places the rotated bounds into a new
        // bitmap with filtering. For 90 or 270 degrees the width and height swap.
        matrix.postRotate(angle);
        // 创建新的图片
        resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        return resizedBitmap;
    }
}
