/*
 * Gives the menu's exit item the same effect as the exit button, which is to finish the given
 * activity.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.lorbeTro.GPS_EASY_CAR_PRO.R;

public final class EXIT {

    public static void exit(Activity activity) { activity.finish(); }

    /**
     * Make the menu's exit item end the app.
     */

    public static void updateMenu(final Activity activity, Menu menu) {
        menu.findItem(R.id.action_exit).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                exit(activity);
                // Returning true marks the click as handled, so the activity's own menu handling
                // does not also get it.
                return true;
            }
        });
    }
}
