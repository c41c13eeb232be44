/*
 * Stand-in for the AMap SDK (com.amap.api), which no registry serves: only the members the app
 * calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: keeps markers, camera and listeners; the view draws them.
 */
public class AMap implements Marker.MarkerHost {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnMarkerDragListener mMarkerDragListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnCameraChangeListener mCameraChangeListener;

    /**
     * Told while a draggable marker is dragged.
     */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /**
     * Told when a marker is tapped; true when the tap is handled.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Told while and after the camera moves.
     */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public void clear() {
        mMarkers.clear();
        mView.invalidate();
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        mView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(mCamera), true);
    }

    void setCamera(CameraPosition position, boolean finished) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        mCamera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        mView.invalidate();
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(mCamera);
            if (finished) {
                mCameraChangeListener.onCameraChangeFinish(mCamera);
            }
        }
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /**
     * Ignored here, unlike AMap's map, which draws the own position in this style.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Does nothing here, unlike AMap's map, which then shows the own position.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        mMarkerDragListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    List<Marker> markers() {
        return mMarkers;
    }

    OnMarkerDragListener markerDragListener() {
        return mMarkerDragListener;
    }

    OnMarkerClickListener markerClickListener() {
        return mMarkerClickListener;
    }
}
