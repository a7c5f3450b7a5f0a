/*
 * Opens whichever app handles the music category. It uses a selector intent, so no player is
 * named, and it turns the lack of any player into a short toast instead of a crash.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.lorbeTro.GPS_EASY_CAR_PRO.R;

public final class MUSIC {

    /**
     * Open the music player, or tell the user that there is none.
     */

    public static void startMusicPlayerApp(Activity activity) {
        try {
            activity.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_music_app, Toast.LENGTH_SHORT).show();
        }
    }
}
