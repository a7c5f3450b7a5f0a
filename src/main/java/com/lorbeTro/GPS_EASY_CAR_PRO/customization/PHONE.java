/*
 * ACTION_DIAL without data opens an empty dialer and places no call.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

import android.app.Activity;
import android.content.Intent;

public final class PHONE {

    /** Open the dialer. */
    public static void startPhoneApp(Activity activity) { activity.startActivity(new Intent(Intent.ACTION_DIAL)); }
}
