/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry serves: only the
 * members the app calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * A map view: draws a plain grid with the markers of its map where the camera puts them, pans
 * on drag, shows the info window of a tapped marker and hands marker drags to the map's listener.
 */
public class MapView extends FrameLayout {
    private static final float TILE = 256f;
    private final GoogleMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Marker mDragged;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;

    MapView(Context context, GoogleMap map) {
        super(context);
        mMap = map;
        mMap.attach(this);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new GoogleMap();
        mMap.attach(this);
        setWillNotDraw(false);
    }

    public GoogleMap getMap() {
        return mMap;
    }

    /**
     * The saved state is ignored here, while the library restores the map's state from it.
     */
    public void onCreate(Bundle bundle) {
        invalidate();
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.attach(null);
    }

    private float worldSize() {
        return (float) (TILE * Math.pow(2.0, mMap.getCameraPosition().zoom));
    }

    private static PointF world(LatLng p, float size) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        double x = (p.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new PointF((float) x, (float) y);
    }

    /**
     * The pixel of a position in this view.
     */
    PointF toScreen(LatLng p) {
        float size = worldSize();
        PointF c = world(mMap.getCameraPosition().target, size);
        PointF w = world(p, size);
        return new PointF(getWidth() / 2f + w.x - c.x, getHeight() / 2f + w.y - c.y);
    }

    /**
     * The position of a pixel in this view.
     */
    LatLng fromScreen(float sx, float sy) {
        float size = worldSize();
        PointF c = world(mMap.getCameraPosition().target, size);
        double x = c.x + sx - getWidth() / 2f;
        double y = c.y + sy - getHeight() / 2f;
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(242, 239, 233));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.rgb(220, 216, 208));
        mPaint.setStrokeWidth(1f);
        PointF origin = toScreen(mMap.getCameraPosition().target);
        float step = TILE / 2f;
        for (float x = origin.x % step; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
        for (float y = origin.y % step; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (Marker m : new ArrayList<>(mMap.markers())) {
            if (m.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(m.getPosition());
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), mPaint);
            } else {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 12f, mPaint);
            }
            if (m.isInfoWindowShown()) {
                drawInfoWindow(canvas, m, p, icon == null ? 24f : icon.getHeight());
            }
        }
    }

    private void drawInfoWindow(Canvas canvas, Marker m, PointF p, float iconHeight) {
        View window = null;
        GoogleMap.InfoWindowAdapter adapter = mMap.infoWindowAdapter();
        if (adapter != null) {
            window = adapter.getInfoWindow(m);
            if (window == null) {
                window = adapter.getInfoContents(m);
            }
        }
        // With no adapter, or null from both of its methods, nothing is drawn; the library then
        // shows its default window with the marker's title and snippet.
        if (window == null) {
            return;
        }
        window.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        float left = p.x - window.getMeasuredWidth() / 2f;
        float top = p.y - iconHeight - window.getMeasuredHeight();
        canvas.save();
        canvas.translate(left, top);
        window.draw(canvas);
        canvas.restore();
    }

    private Marker markerAt(float x, float y) {
        List<Marker> markers = mMap.markers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(m.getPosition());
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
            float half = icon == null ? 24f : Math.max(icon.getWidth(), 48) / 2f;
            float height = icon == null ? 24f : Math.max(icon.getHeight(), 48);
            if (x >= p.x - half && x <= p.x + half && y >= p.y - height && y <= p.y + 24f) {
                return m;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only one-finger panning and taps are handled here, while the library also zooms and
        // rotates by gestures.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mLastY = y;
                mMoved = false;
                Marker hit = markerAt(x, y);
                // A drag starts on touch down here, while the library starts a marker drag only
                // after a long press.
                mDragged = hit != null && hit.isDraggable() ? hit : null;
                if (mDragged != null && mMap.markerDragListener() != null) {
                    mMap.markerDragListener().onMarkerDragStart(mDragged);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoved = mMoved || Math.abs(x - mDownX) > 10f || Math.abs(y - mDownY) > 10f;
                if (mDragged != null) {
                    mDragged.setPosition(fromScreen(x, y));
                    if (mMap.markerDragListener() != null) {
                        mMap.markerDragListener().onMarkerDrag(mDragged);
                    }
                } else if (mMoved) {
                    CameraPosition c = mMap.getCameraPosition();
                    LatLng target = fromScreen(getWidth() / 2f - (x - mLastX), getHeight() / 2f - (y - mLastY));
                    mMap.setCamera(new CameraPosition(target, c.zoom, c.tilt, c.bearing));
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragged != null) {
                    if (mMap.markerDragListener() != null) {
                        mMap.markerDragListener().onMarkerDragEnd(mDragged);
                    }
                    mDragged = null;
                } else if (!mMoved) {
                    // A tap away from any marker leaves shown info windows open here, while the
                    // library closes them on a map tap.
                    Marker tapped = markerAt(x, y);
                    if (tapped != null) {
                        tapped.showInfoWindow();
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
