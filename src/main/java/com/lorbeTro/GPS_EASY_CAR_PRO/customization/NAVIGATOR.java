/*
 * Launches the navigator whose package name is stored under StaticConstants.navigatorFile. When
 * nothing is stored, it uses navPackages[0]. The preference is read on every call, so a new choice
 * applies at once.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lorbeTro.GPS_EASY_CAR_PRO.R;
import com.lorbeTro.GPS_EASY_CAR_PRO.StaticConstants;

public final class NAVIGATOR {

    /**
     * Start the navigation app chosen in the settings (Google Maps unless another was chosen).
     */

    public static void startNavigatorApp(Activity activity) {
        String packageName = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(StaticConstants.navigatorFile, StaticConstants.navPackages[0]);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // entry, so a toast replaces the launch.
        if (intent == null) Toast.makeText(activity, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
        else activity.startActivity(intent);
    }
}
