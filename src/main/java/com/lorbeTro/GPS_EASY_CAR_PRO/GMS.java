package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public final class GMS {

    private static final int _LOCATION_REQUEST = 1;

    /**
     * Ask for the location permission that saving and finding the car need.
     */

    public static void onCreate(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, _LOCATION_REQUEST);
        }
    }

    /** Nothing to start or stop: SavePositionActivity and RadarActivity run their own location updates. */
    public static void onStart(Activity activity) { }
    public static void onStop(Activity activity) { }

    /**
     * Tell the user that the car can't be saved or found without the location permission.
     */

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == _LOCATION_REQUEST && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(activity, R.string.location_refused, Toast.LENGTH_LONG).show();
        }
    }

    public static void saveCar(Activity activity) { activity.startActivity(new Intent(activity, SavePositionActivity.class)); }
    public static void findCar(Activity activity) { activity.startActivity(new Intent(activity, RadarActivity.class)); }
}
