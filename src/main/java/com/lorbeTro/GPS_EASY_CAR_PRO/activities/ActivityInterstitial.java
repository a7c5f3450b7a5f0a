/*
 * An activity with no members; it adds nothing to Activity.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO.activities;

import android.app.Activity;

public class ActivityInterstitial extends Activity {

}
