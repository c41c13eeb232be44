/*
 * Gathers the device location for a playback from a GPS manager and at most one third-party
 * provider, then resolves it once into province, city, district and street through geocoding.
 * onInitBuffer starts a handler thread and the enabled sources; onLocationChanged for GPS and
 * onLocationResult for the provider each fill their own coordinate pair, derive the other pair
 * through CoordinateConverter while it is still 0, and post a message. Whichever message reaches
 * the handler thread first triggers the single geocode. GpsCoordinates keeps the latest provider
 * fix for EventRecorder, and onRelease stops the sources and quits the looper.
 */
package mlab.android.speedvideo.sdk.recorder;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.auth.SVEnv;
import mlab.android.speedvideo.sdk.location.AMapLocProvider;
import mlab.android.speedvideo.sdk.location.BaiduLocProvider;
import mlab.android.speedvideo.sdk.location.GpsManager;
import mlab.android.speedvideo.sdk.location.LocationCallback;
import mlab.android.speedvideo.sdk.location.LocationInfo;
import mlab.android.speedvideo.sdk.location.LocationProvider;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.util.CityInfo;
import mlab.android.speedvideo.sdk.util.CoordinateConverter;
import mlab.android.speedvideo.sdk.util.GeoCoder;

public class LocationRecorder implements LocationListener, LocationCallback {
    private static final String TAG = LocationRecorder.class.getName();
    private Context context;
    /**
     * Written by the location callbacks and read on the handler thread when the geocode runs.
     */
    private LocationData locationData = new LocationData();
    /**
     * Updated on every provider result and read through getGpsCoordinates by
     * EventRecorder.onNetworkInfo.
     */
    private GpsCoordinates gpsCoordinates = new GpsCoordinates();
    private LocationHandlerThread handlerThread = new LocationHandlerThread("AfterLocationReceivedHandlerThread");
    private LocationProvider locationProvider = null;
    /**
     * A thread can be started once, so this guards the handler thread's start; onRelease quits the
     * looper only when it is set.
     */
    private boolean started = false;
    /**
     * Cleared by the first provider result, so later results update only gpsCoordinates.
     */
    private boolean firstFix = true;

    public LocationRecorder(RecorderProvider provider) {
        // The first provider whose config flag is on and which is available wins; with neither,
        // only GPS can supply locations, and only when it is enabled.
        if (SVConfig.ENABLE_BAIDU_LOCATION && SVEnv.isBaiduLocationAvailable()) {
            this.locationProvider = new BaiduLocProvider();
        } else if (SVConfig.ENABLE_AMAP_LOCATION && SVEnv.isAmapLocationAvailable()) {
            this.locationProvider = new AMapLocProvider();
        } else {
            this.locationProvider = null;
        }
    }

    private void obtainCityInfo(double latitude, double longitude) {
        Log.i(TAG, "Start ObtainCityInfo using latlon: " + latitude + ", " + longitude);
        // Geocoding runs only while no province is known; null, an empty string and the literal
        // text "null" all count as unknown, so a provider result that already carried a province
        // skips it.
        if (locationData.getProvince() == null ||
            locationData.getProvince().equals("") ||
            locationData.getProvince().equals("null")) {
            // Coordinates are passed as decimal strings with the country code "CN", and the four
            // address fields are overwritten from the result.
            CityInfo cityInfo = GeoCoder.geocode(latitude + "", longitude + "", "CN");
            locationData.setProvince(cityInfo.province);
            locationData.setDistrict(cityInfo.district);
            locationData.setCity(cityInfo.city);
            locationData.setStreet(cityInfo.street);
        }
    }

    public LocationData getLocationData() {
        return locationData;
    }

    @Override
    public void onLocationResult(LocationInfo info) {
        if (info != null) {
            // Only the first result fills locationData and posts a message; every result,
            // including the first, updates gpsCoordinates below.
            if (firstFix) {
                firstFix = false;
                Log.i(TAG, "LocationIndexSetRecorderUnified onReceiveLocation 3rdParty location: " + info.getLatitude() + ", " + info.getLongitude());
                locationData.setCityLatitude(info.getLatitude());
                locationData.setCityLongitude(info.getLongitude());
                locationData.setProvince(info.getProvince());
                // The district field receives the result's getCountry value.
                locationData.setDistrict(info.getCountry());
                locationData.setCity(info.getCity());
                locationData.setStreet(info.getStreet());
                locationData.setCityCode(info.getLocType());
                locationData.setAccuracy(info.getAccuracy());
                // A latitude of 0 means no GPS fix has arrived yet, so the GPS pair is derived by
                // forward-converting the provider's coordinates.
                if (locationData.getLatitude() == 0) {
                    Location location = new Location("");
                    location.setLongitude(info.getLongitude());
                    location.setLatitude(info.getLatitude());
                    location = CoordinateConverter.convertForward(location);
                    locationData.setLatitude(location.getLatitude());
                    locationData.setLongitude(location.getLongitude());
                }
                // Message 1 makes the handler thread geocode the provider's coordinates.
                handlerThread.getHandler().sendEmptyMessage(1);
            }
            gpsCoordinates.setLatitude(info.getLatitude());
            gpsCoordinates.setLongitude(info.getLongitude());
        }
    }

    public void onInitBuffer(EventMessage enhancedMessage) {
        // Same validation as the EventRecorder callbacks: a null message or context, or a zero
        // timestamp, stops here.
        if (enhancedMessage == null ||
            enhancedMessage.getContext() == null ||
            enhancedMessage.getTimestamp() == 0) {
            Log.e(TAG, "LocationIndexSetRecorderUnified onInitBuffer failed, enhancedMessage not valid ");
            return;
        }
        this.context = enhancedMessage.getContext();

        // The handler is created after start because it needs the thread's looper;
        // HandlerThread.getLooper waits until that looper is prepared.
        if ((SVConfig.ENABLE_BAIDU_LOCATION || SVConfig.ENABLE_AMAP_LOCATION || SVConfig.ENABLE_GPS_LOCATION) && !started) {
            started = true;
            handlerThread.start();
            handlerThread.createHandler();
        }

        // Unlike the handler thread, the GPS manager and the provider are started on every valid
        // onInitBuffer call.
        if (SVConfig.ENABLE_GPS_LOCATION) {
            GpsManager.getInstance(context).start(this);
        }

        if(this.locationProvider!=null){
            this.locationProvider.start(context, this);
        }
    }

    public GpsCoordinates getGpsCoordinates() {
        return gpsCoordinates;
    }

    public void onRelease(EventMessage enhancedMessage) {
        if (SVConfig.ENABLE_GPS_LOCATION) {
            GpsManager.getInstance(context).stop();
        }
        if(this.locationProvider!=null){
            this.locationProvider.stop();
        }
        // getLooper returns null when the thread is not alive, so the looper is quit only for a
        // started, running thread.
        if (started && handlerThread != null && handlerThread.getLooper() != null) {
            handlerThread.getLooper().quit();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "LocationIndexSetRecorderUnified onLocationChanged GPS location: " + location.getLatitude() + ", " + location.getLongitude());
        // Every GPS fix overwrites the GPS pair, even when a provider result set it earlier.
        locationData.setLatitude(location.getLatitude());
        locationData.setLongitude(location.getLongitude());

        // A cityLatitude of 0 means no provider result has arrived yet, so the provider pair is
        // derived by backward-converting the GPS fix.
        if (locationData.getCityLatitude() == 0) {
            location = CoordinateConverter.convertBackward(location);
            locationData.setCityLatitude(location.getLatitude());
            locationData.setCityLongitude(location.getLongitude());
        }

        // Message 0 asks for a geocode of the GPS pair; GPS is then stopped, so each start yields
        // one fix.
        handlerThread.getHandler().sendEmptyMessage(0);
        if (SVConfig.ENABLE_GPS_LOCATION) {
            GpsManager.getInstance(context).stop();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @TargetApi(3)
    class LocationHandlerThread extends HandlerThread implements Handler.Callback {
        private Handler handler;
        private boolean handled;

        public LocationHandlerThread(String name) {
            super(name);
        }

        public Handler getHandler() {
            return handler;
        }

        public void createHandler() {
            handler = new Handler(getLooper(), this);
        }

        // Resolves the city info once, using GPS (what == 0) or 3rd-party coordinates
        @Override
        public boolean handleMessage(Message msg) {
            if (!this.handled) {
                this.handled = true;
                double latitude = 0;
                double longitude = 0;
                // For example a GPS fix posts 0 and the GPS pair is geocoded; a provider result
                // posts 1 and the provider pair is used, and whichever comes second is ignored
                // because handled is already true.
                if (msg.what == 0) {
                    latitude = locationData.getLatitude();
                    longitude = locationData.getLongitude();
                } else {
                    latitude = locationData.getCityLatitude();
                    longitude = locationData.getCityLongitude();
                }
                obtainCityInfo(latitude, longitude);
            }
            return false;
        }
    }

    /**
     * Latitude and longitude of the most recent onLocationResult call.
     */
    public class GpsCoordinates {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Latitude and longitude hold the GPS pair, the city fields hold the provider's pair, and the
     * text fields come from the provider or from the geocoder.
     */
    public class LocationData implements IndexSetData {
        private double latitude;
        private double longitude;
        private double cityLatitude;
        private double cityLongitude;
        private String province;
        private String city;
        private String district;
        private String street;
        private int cityCode;
        private double accuracy;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public double getCityLatitude() {
            return cityLatitude;
        }

        public void setCityLatitude(double cityLatitude) {
            this.cityLatitude = cityLatitude;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public double getCityLongitude() {
            return cityLongitude;
        }

        public void setCityLongitude(double cityLongitude) {
            this.cityLongitude = cityLongitude;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getProvince() {
            return province;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getStreet() {
            return street;
        }

        public double getAccuracy() {
            return accuracy;
        }

        public int getCityCode() {
            return cityCode;
        }
    }
}
