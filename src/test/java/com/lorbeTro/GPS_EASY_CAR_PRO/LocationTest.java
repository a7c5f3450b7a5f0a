/*
 * Robolectric tests for saving the car, finding it on the radar and choosing a location provider.
 * Fine location is granted before each test. Fixes are fed in through the shadow LocationManager,
 * and then the main looper is idled so that location listeners queued on it run. Results are read
 * from the default SharedPreferences, which the app screens share with the tests.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * The application context gives the same preferences and location manager that the activities
     * under test use.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(context);
    private final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Every fix carries altitude 650, so the save test can check that altitude is stored as well.
     */
    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(650);
        return location;
    }

    @Test
    public void saveCarStoresOneFixOfTheChosenProviderAndCloses() {
        // The simulated fix below comes from the same provider that is stored here as selected.
        stored.edit().putString("selectedProvider", "network").commit();
        SavePositionActivity activity = Robolectric.buildActivity(SavePositionActivity.class).setup().get();
        shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 40.4168, -3.7038));
        shadowOf(Looper.getMainLooper()).idle();

        // Coordinates are stored as floats under the ...Data3 keys, so the expected values are
        // float literals compared with zero delta.
        assertEquals(40.4168f, stored.getFloat("MyLatitudData3", 0), 0);
        assertEquals(-3.7038f, stored.getFloat("MyLongitudData3", 0), 0);
        assertEquals(650f, stored.getFloat("MyAltitudeData3", 0), 0);
        // The confirmation toast starts with the saved latitude.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Lat: 40.4168"));
        // The save screen closes itself after storing one fix.
        assertTrue(activity.isFinishing());
    }

    /**
     * getDeclaredField looks only at the object's own class, so an inherited field is not found.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void findCarShowsTheDistanceInMetersAndTheCarsDirection() throws Exception {
        // The car is stored at latitude 40, longitude -3, with icon car_icon008, before the radar
        // screen starts.
        stored.edit().putFloat("MyLatitudData3", 40f).putFloat("MyLongitudData3", -3f)
                .putString(StaticConstants.carFile, "car_icon008").commit();
        RadarActivity activity = Robolectric.buildActivity(RadarActivity.class).setup().get();
        RadarActivity.RadarView radar = (RadarActivity.RadarView) field(activity, "myradarView");
        // The draw thread may draw before the surface's size is known.
        radar.doDraw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // The surface is given a 480×720 size. The car offsets below are measured from its centre.
        radar.surfaceChanged(null, 0, 480, 720);
        // The phone is 0.01 degree of latitude north of the car, about 1110 m. The radar keeps the
        // distance as a string of whole meters.
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 40.01, -3));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1110", field(radar, "distance"));
        // Facing north, the car due south is drawn straight below the centre.
        assertEquals(0, (double) field(radar, "carXscreen"), 1e-9);
        // A positive y offset means below the centre, as in screen coordinates.
        assertEquals(160, (double) field(radar, "carYscreen"), 1e-9);
    }

    /**
     * Stores all three provider settings together, then asks StaticConstants which provider they
     * lead to.
     */
    private String provider(String provider, String accuracy, String battery) {
        stored.edit().putString("selectedProvider", provider).putString("selectedAccuracy", accuracy)
                .putString("selectedBatteryUse", battery).commit();
        return StaticConstants.getCustomProvider(context, manager);
    }

    @Test
    public void providerIsTheNamedOneOrTheBestEnabledForAccuracyAndBattery() {
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A named provider is returned as it is.
        assertEquals("network", provider("network", "1", "1"));
        // With "best", the choice follows accuracy while both providers are enabled: accuracy "1"
        // gives gps and "2" gives network.
        assertEquals("gps", provider("best", "1", "1"));
        assertEquals("network", provider("best", "2", "1"));
        // Once gps is off, "best" settles on network, which is still enabled.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals("network", provider("best", "1", "3"));
    }
}
