package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Shared preference keys, the list of known navigation apps, and install checks.
 */
public class StaticConstants {
	
	/** 
	 * Constants
	 */
	
	public static final String TAG_IAB = "IAB ALERT";
	
    // Google Maps key for debug mode.
    public static final String mapKeyDebug = "YOUR_MAPS_DEBUG_KEY";

    // Google Maps key for release mode.
    public static final String mapKey = "YOUR_MAPS_KEY";
    
	
	/**
	 * These strings are the SharedPreferences keys. Renaming one makes previously stored values
	 * unreachable.
	 */
	public static final String navigatorFile = "MyNavigatorData3";
	// The car icon's drawable name: resource ids change from one build to the next.
	public static final String carFile = "MyCarIconData3";
	public static final String firsTimeFile = "MyFirstTimeFile3";
	public static final String altitudeFile = "MyAltitudeData3";
	public static final String latitudFile = "MyLatitudData3";
	public static final String longitudFile = "MyLongitudData3";
	public static final String booleanFile = "MyBooleanData3";
	public static final String exitFile = "MyexitData3";
	
	/**
	 * Parallel to navNames: same length, and index i names package i. Index 0 must stay the Maps
	 * package, which SetNavigatorWithResult skips in favour of its default button.
	 */
	public static final String[] navPackages = new String[] { "com.google.android.apps.maps",
																"com.navfree.android.OSM.ALL",
																"com.sygic.aura",
																"com.alk.copilot.mapviewer",
		                                                        "com.mapfactor.navigator"};
	public static final String[] navNames = new String[] { "Google Navigation",
															"navFree",
															"Sygic",
															"CoPilot GPS",
															"MapFactor: GPS Navigation"};
	/**
	 * Variables
	 */
	
	public static boolean D = false; // D: Debug mode. (true = debug / false = release)
	
    public static boolean _VERSION = false;
    
	
	/**
	 * Returns false when the package manager throws NameNotFoundException for this package.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
		return installed;
	}
	
	static public boolean isThisProPackage(Context context) {
		// True only for this exact application ID.
		return context.getApplicationInfo().packageName.equals("com.lorbeTro.GPS_EASY_CAR_PRO");
	}

	static public boolean isInternetConnected(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/**
	 * The provider chosen in the settings. The first entry, "best", asks the location manager for
	 * the best enabled provider that meets the chosen accuracy and battery use; the others name a
	 * provider.
	 */
	static public String getCustomProvider(Context context, LocationManager manager) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		String provider = settings.getString("selectedProvider", "best");
		if (!provider.equals("best"))
			return provider;
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Integer.parseInt(settings.getString("selectedAccuracy", "1")));
		criteria.setPowerRequirement(Integer.parseInt(settings.getString("selectedBatteryUse", "1")));
		return manager.getBestProvider(criteria, true);
	}

	static public void onAppRateButtonClicked(Activity activity) {
		openStore(activity, "details?id=" + activity.getPackageName());
	}

	static public void onMoreAppsButtonClicked(Activity activity) {
		openStore(activity, "search?q=pub:lorbeTro");
	}

	static public void onMoreGamesButtonClicked(Activity activity) {
		openStore(activity, "search?q=pub:lorbeTro&c=games");
	}

	static public void onAppShareButtonClicked(Activity activity) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text)
				+ "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
		activity.startActivity(Intent.createChooser(share, null));
	}

	/**
	 * Opens a page of the store app, or the same page in a browser when no store app is installed.
	 */
	static private void openStore(Activity activity, String page) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + page)));
		}
	}
}
