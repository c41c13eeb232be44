/*
 * Draws every row of a list's adapter off screen into one tall bitmap, saves it as a PNG and
 * reports the saved path through a callback. The work runs synchronously on the calling thread, so
 * the callback fires before the method returns, and the caller must be on a thread allowed to
 * build the adapter's views.
 */
package com.huawei.campus.mobile.libwlan.util.shotscreenutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Captures every row of a list, not only the rows on screen, as one picture for sharing.
 */
public final class ShotScreenUtil {
    private static final ShotScreenUtil INSTANCE = new ShotScreenUtil();

    private ShotScreenUtil() {
    }

    public static ShotScreenUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Draws all rows of the list's adapter one under another at the list's width, saves the
     * picture as a PNG in the app's files folder and hands its path to the callback (null when
     * there is nothing to draw or it cannot be saved).
     */
    public void getWholeListViewItemsToBitmap(AbsListView listView, OnBitmapGetCallback callback) {
        ListAdapter adapter = listView.getAdapter();
        int width = listView.getWidth();
        if (adapter == null || adapter.getCount() == 0 || width <= 0) {
            callback.onBitmapGet(null);
            return;
        }
        List<View> rows = new ArrayList<>(adapter.getCount());
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a new view, so the rows on
            // screen are left as they are.
            View row = adapter.getView(i, null, listView);
            // An exact width with an unspecified height lets each row take its natural height. The
            // layout call that follows must come before draw, or the children are not placed.
            row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            height += row.getMeasuredHeight();
            rows.add(row);
        }
        // createBitmap rejects a zero height, so the height is at least 1. The bitmap takes width
        // x height x 4 bytes, so 1080 x 5000 is about 21.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View row : rows) {
            row.draw(canvas);
            // Moving the canvas down after each row makes the next row draw directly below it.
            canvas.translate(0, row.getMeasuredHeight());
        }
        File dir = listView.getContext().getExternalFilesDir("shot");
        // The timestamp in the name keeps later shots from overwriting earlier ones.
        String path = new File(dir, "shot_" + System.currentTimeMillis() + ".png").getAbsolutePath();
        callback.onBitmapGet(GeneratePictureUtils.saveBitmap(bitmap, path) ? path : null);
    }

    /**
     * Gets the path of the saved picture.
     */
    public interface OnBitmapGetCallback {
        void onBitmapGet(String path);
    }
}
