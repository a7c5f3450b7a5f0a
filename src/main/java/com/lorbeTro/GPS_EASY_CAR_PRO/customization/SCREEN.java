package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class SCREEN {

    /**
     * Hide the status and navigation bars, in sticky immersive mode where the API level has it.
     */

    public static void setActivityImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** Bars shown while the focus was away are hidden again when it comes back. */
    public static void onWindowsFocusChanged(Activity activity, boolean hasFocus) {
        if (hasFocus) setActivityImmersive(activity);
    }
}
