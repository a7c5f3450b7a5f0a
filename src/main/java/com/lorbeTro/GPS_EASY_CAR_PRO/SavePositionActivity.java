package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Toast;

/**
 * Waits for one location fix, stores it as the car position, and closes.
 */
public class SavePositionActivity extends Activity implements LocationListener {
	// custom provider
	private LocationManager manager;
	private String provider;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_layout);
		
		manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		
		provider = StaticConstants.getCustomProvider(this, manager);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Request location updates
		manager.requestLocationUpdates(provider, 0, 0, this);
	}

	@Override
	protected void onPause() {
		// Removed before super.onPause, so no fix is delivered while paused.
		manager.removeUpdates(this);
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		// this will finish the activity
		super.onBackPressed();
	}

	@Override
	public void onLocationChanged(Location location) {
		// called when the listener is notified with a location update from the
		// GPS
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = settings.edit();

		// Same keys RadarActivity reads. Near 40 degrees the float step is about 3.8e-6 degrees,
		// under half a meter.
		editor.putFloat(StaticConstants.latitudFile, (float) location.getLatitude());
		editor.putFloat(StaticConstants.longitudFile, (float) location.getLongitude());
		editor.putFloat(StaticConstants.altitudeFile, (float) location.getAltitude());
		// commit writes synchronously, so the value is stored before finish.
		editor.commit();

		Toast.makeText(
				this,
				"Lat: "
						+ location.getLatitude()
						+ "\nLong: "
						+ location.getLongitude()
						+ "\nAlt: "
						+ location.getAltitude(), Toast.LENGTH_SHORT).show();
		// finish the activity
		finish();

	}

	@Override
	public void onProviderDisabled(String provider) {
		// called when the GPS provider is turned off (user turning
		// off the GPS on the phone)
	}

	@Override
	public void onProviderEnabled(String provider) {
		// called when the GPS provider is turned on (user turning
		// on the GPS on the phone)
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// called when the status of the GPS provider changes
	}
}
