package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.content.Context;
import android.content.pm.PackageManager;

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
	public static final String carFile = "MyCarData3";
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
            pm.getPackageInfo(packageName, 1);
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
}
