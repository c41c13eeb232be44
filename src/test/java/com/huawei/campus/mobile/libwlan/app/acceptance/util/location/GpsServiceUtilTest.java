/*
 * Seeds the server table through ServerModelInfoDB with two servers at known coordinates, calls
 * startGps, and reads the callbacks back from events in the order they fired. Robolectric's
 * LocationManager shadow either supplies the last known GPS fix or has none, so no real provider
 * is needed. The assertions run right after startGps with no looper idling, so the callbacks are
 * expected to fire during that call.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.ServerModelInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The external speed test locates the phone and takes the nearest server of the server list.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsServiceUtilTest {
    /**
     * Each callback appends a tagged string, so both the order and the kind of callback can be
     * checked by plain string comparison.
     */
    private final List<String> events = new ArrayList<>();

    private final GpsServiceUtil.LocationCallback callback = new GpsServiceUtil.LocationCallback() {
        @Override
        public void onLocationGetSuccess(ServerModel server) {
            events.add("server " + server.getName());
        }

        @Override
        public void onLocationGetError() {
            events.add("error");
        }

        @Override
        public void onLocationGetLatLon(double latitude, double longitude) {
            events.add("at " + latitude + "," + longitude);
        }
    };

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(app);
        ServerModelInfoDB db = new ServerModelInfoDB(app);
        // Clearing the table first leaves only the two servers below as candidates.
        db.deleteAll();
        // Worked case: the phone sits at 31.0, 121.0; Near is 0.23 degrees of latitude and 0.47 of
        // longitude away, while Far is about 18 and 119 degrees away, so Near has to be chosen.
        db.insertInfo(server("Far", 48.85, 2.35));
        db.insertInfo(server("Near", 31.23, 121.47));
    }

    private static ServerModel server(String name, double lat, double lon) {
        ServerModel model = new ServerModel();
        model.setName(name);
        model.setLatitude(lat);
        model.setLongitude(lon);
        model.setUrl("http://127.0.0.1:1/speedtest/upload.php");
        return model;
    }

    @Test
    public void nearestServerOfTheListIsChosen() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.0);
        here.setLongitude(121.0);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        new GpsServiceUtil(app).startGps(true, callback);
        // The coordinates callback comes before the server callback; string concatenation of a
        // double writes 31.0, not 31.
        assertEquals("at 31.0,121.0", events.get(0));
        assertEquals("server Near", events.get(1));
    }

    @Test
    public void noLocationFixIsAnError() {
        // This test sets no last known location, so the only expected callback is the error, with
        // neither coordinates nor a server.
        new GpsServiceUtil(app).startGps(true, callback);
        assertEquals(1, events.size());
        assertEquals("error", events.get(0));
    }
}
