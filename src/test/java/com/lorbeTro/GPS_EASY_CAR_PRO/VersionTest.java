/*
 * Each test sets the package name the app reports, starts the main activity again and reads its
 * private version field by reflection. State carries over between starts in two places: the
 * billing stub's static owned product and the default shared preferences, whose keyTimeInApp and
 * keyPremiumInApp entries the test rewrites.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorbeTro.GPS_EASY_CAR_PRO.activities.ActivityMain;
import com.lorbeTro.GPS_EASY_CAR_PRO.activities.ActivityMain.VERSION;
import com.lorbeTro.GPS_EASY_CAR_PRO.utils.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The version that IABObject finds: PRO by package, else LITE or UPGRADED by the billing service, checked once a day. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    /**
     * The application's default preferences, where the test backdates the last check and
     * overwrites the stored purchase.
     */
    private final SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void ownNothing() {
        // The stub's owned product is static, so clearing it after each test stops a purchase from
        // leaking into the next.
        IabHelper.setOwnedForTest(null);
    }

    private static VERSION startAs(String packageName) throws Exception {
        // Must be set before the start, since the version is judged by this package name.
        RuntimeEnvironment.getApplication().getApplicationInfo().packageName = packageName;
        ActivityMain activity = MainScreenTest.start();
        Field version = ActivityMain.class.getDeclaredField("version");
        version.setAccessible(true);
        return (VERSION) version.get(activity);
    }

    @Test
    public void proPackageIsPro() throws Exception {
        assertEquals(VERSION.PRO, startAs("com.lorbeTro.GPS_EASY_CAR_PRO"));
        assertTrue(StaticConstants._VERSION);
    }

    @Test
    public void otherPackageIsLiteUntilTheDailyCheckFindsPremium() throws Exception {
        String lite = "com.lorbeTro.GPS_EASY_CAR";
        assertEquals(VERSION.LITE, startAs(lite));
        assertFalse(StaticConstants._VERSION);

        IabHelper.setOwnedForTest("premium");
        // Still LITE although premium is owned, because the previous start checked less than a day
        // ago.
        assertEquals(VERSION.LITE, startAs(lite));
        // Moving the last check one day back makes the next start query the billing stub, which
        // now reports premium.
        stored.edit().putLong("keyTimeInApp", System.currentTimeMillis() - AlarmManager.INTERVAL_DAY).commit();
        assertEquals(VERSION.UPGRADED, startAs(lite));
        assertTrue(StaticConstants._VERSION);

        // Within the day the memorized purchase counts, unless it was altered.
        IabHelper.setOwnedForTest(null);
        // The stub now owns nothing, so only the stored record can still give UPGRADED.
        assertEquals(VERSION.UPGRADED, startAs(lite));
        // A hand-written value in place of the one the app stored sends the next start back to
        // LITE.
        stored.edit().putString("keyPremiumInApp", "upgraded").commit();
        assertEquals(VERSION.LITE, startAs(lite));
    }
}
