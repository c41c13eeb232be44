/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry serves: only the
 * members the app calls. Location hands on to Android's LocationManager; maps are plain renderers.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map: keeps markers, camera and listeners; the MapView it is shown in draws them.
 */
public class GoogleMap implements Marker.MarkerHost {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0.0, 0.0), 2f, 0f, 0f);
    private View mView;
    private OnMarkerDragListener mMarkerDragListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    /**
     * Told while a draggable marker is dragged.
     */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /**
     * Gives the view of a marker's info window: the whole window, or its contents, or null.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    void attach(View view) {
        mView = view;
        invalidate();
    }

    private void invalidate() {
        if (mView != null) {
            mView.invalidate();
        }
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        invalidate();
        return marker;
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        if (marker.isInfoWindowShown()) {
            for (Marker other : mMarkers) {
                if (other != marker && other.isInfoWindowShown()) {
                    other.hideInfoWindow();
                }
            }
        }
        invalidate();
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(mCamera));
    }

    public void animateCamera(CameraUpdate update) {
        // This moves the camera at once, while the library animates the change over time.
        moveCamera(update);
    }

    void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        mCamera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        invalidate();
    }

    /**
     * This does nothing here, while the library shows the my-location layer and button when it is
     * enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        mMarkerDragListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    List<Marker> markers() {
        return mMarkers;
    }

    OnMarkerDragListener markerDragListener() {
        return mMarkerDragListener;
    }

    InfoWindowAdapter infoWindowAdapter() {
        return mInfoWindowAdapter;
    }
}
