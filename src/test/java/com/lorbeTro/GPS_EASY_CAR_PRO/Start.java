/*
 * Finds the launcher activity through the package manager's launch intent, runs it under
 * Robolectric, and prints the toolbar title, the six button labels and the private version field;
 * a missing view or field ends the test with an exception.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Starts the app as a launcher does, with Robolectric as the host, and prints its main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the class named by the launch intent does not extend Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through creation and resume, so its views exist before they are
        // looked up.
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        for (int id : new int[]{R.id.navigation_button, R.id.phone_button, R.id.music_button,
                R.id.find_car_button, R.id.save_car_button, R.id.exit_button}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
        // getDeclaredField finds only fields declared on the launcher class itself, and
        // setAccessible opens the private one for reading.
        Field version = main.getDeclaredField("version");
        version.setAccessible(true);
        System.out.println("Version: " + version.get(activity));
    }
}
