/*
 * Turns a view that may never have been attached to a window into a PNG file. layoutView measures
 * and places the view at a fixed size, loadBitmapFromView draws it over white, and saveBitmap
 * writes the bitmap, so the three are called in that order. saveBitmap reports failure as false
 * and never throws.
 */
package com.huawei.campus.mobile.libwlan.util.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders a view off screen into a bitmap and saves it as a PNG, for report pictures.
 */
public final class GeneratePictureUtils {
    private GeneratePictureUtils() {
    }

    /**
     * Measures and lays out the view at exactly width x height pixels.
     */
    public static View layoutView(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view's layout parameters ask for; a view
        // that was never attached has no size until this runs.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Placed at the origin, so drawing on a bitmap starts at its top-left corner.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /**
     * Draws the view on a white width x height bitmap.
     */
    public static Bitmap loadBitmapFromView(View view, int width, int height) {
        // Bitmap.createBitmap rejects a zero or negative size, so each side is raised to at least
        // 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives transparent parts of the view a white background in the picture.
        canvas.drawColor(Color.WHITE);
        // The view must already be laid out, for example by layoutView, or it has no size to draw.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG at path, creating its folder.
     *
     * @return whether the file was written
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // A missing folder is created first; if that fails no file is attempted.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed in every case, after compress has produced the return value.
            FileUtils.closeStream(out);
        }
    }
}
