/*
 * Robolectric tests of the main screen. They cover styling from stored settings, what each button
 * and menu entry starts, and the location permission request. The static helpers are shared with
 * the other test classes: start grants fine location and builds ActivityMain, prefs writes one
 * setting, installLauncherApp registers a fake launchable app, and color and withAlpha read and
 * predict a button's drawn colour. Started intents are taken from the shadow activity instead of
 * being run, so each check looks at the intent itself.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.lorbeTro.GPS_EASY_CAR_PRO.activities.ActivityMain;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.BUTTONS;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.COLORS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static ActivityMain start() {
        // With the permission granted first, GMS.onCreate does not ask for it, which the last test
        // relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    static void prefs(String key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Only Integer and String values are handled; any other type fails the String cast.
        if (value instanceof Integer) editor.putInt(key, (Integer) value); else editor.putString(key, (String) value);
        // commit makes the value visible before the next screen is built.
        editor.commit();
    }

    static void installLauncherApp(String packageName) throws Exception {
        // The launcher activity is named after the package plus ".Main", and SettingsTest uses
        // that name to remove its filter again.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(manager).installPackage(info);
        // An icon is registered, so any code that loads the app's icon finds one.
        shadowOf(manager).setApplicationIcon(packageName, new ColorDrawable());
        shadowOf(manager).addActivityIfNotPresent(component);
        // A MAIN plus LAUNCHER filter is what getLaunchIntentForPackage resolves, so without it
        // the app counts as not launchable.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(manager).addIntentFilterForActivity(component, filter);
    }

    /** The colour of the view's current background state, its alpha applied. */
    static int color(View view) {
        // The cast holds for backgrounds made by BUTTONS, whose states are ColorDrawables.
        // getCurrent follows setPressed, so a pressed view returns the lighter colour.
        return ((ColorDrawable) view.getBackground().getCurrent()).getColor();
    }

    static int withAlpha(int color, int alpha) {
        // Replaces the top byte. For example, 0xFF1565C0 with alpha 160 gives 0xA01565C0. Shift
        // binds tighter than & and |, so no brackets are needed.
        return alpha << 24 | color & 0xFFFFFF;
    }

    private Intent click(ActivityMain activity, int id) {
        // The click runs the listener that MAINBUTTONS set. getNextStartedActivity then removes
        // that intent from the queue, or returns null when nothing was started.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsToolbarAndStyledButtonsOnTheChosenBackground() {
        // Colour 2, alpha index 3 (160), font index 3 and background entry "3" are stored before
        // start, and every assertion below follows from them.
        prefs(SETTINGS.KEY_BUTTON_COLOR, 2);
        prefs(SETTINGS.KEY_BUTTON_ALPHA, 3);
        prefs(Prefs.filenameFont, 3);
        prefs("selectedBackgroundColor", "3");
        ActivityMain activity = start();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("GPS Easy Car", toolbar.getTitle());
        // The toolbar uses the normal colour at full opacity; only the buttons get the chosen
        // alpha.
        assertEquals(COLORS._COLORS[2][0], ((ColorDrawable) toolbar.getBackground()).getColor());
        Button exit = activity.findViewById(R.id.exit_button);
        assertEquals("Exit", exit.getText());
        assertEquals(withAlpha(COLORS._COLORS[2][0], BUTTONS._ALPHA_VALUES[3]), color(exit));
        // Pressing switches to the lighter second colour, still at alpha 160.
        exit.setPressed(true);
        assertEquals(withAlpha(COLORS._COLORS[2][1], BUTTONS._ALPHA_VALUES[3]), color(exit));
        // Font index 3 is IMPACT.
        assertEquals("IMPACT.TTF", shadowOf(exit.getTypeface()).getFontDescription().getFamilyName());
        // getCreatedFromResId names the drawable resource that background entry "3" produced.
        assertEquals(R.drawable.bc_blue, shadowOf(activity.findViewById(R.id.main_panel).getBackground()).getCreatedFromResId());
    }

    @Test
    public void navigationStartsTheChosenNavigatorOrTellsItIsMissing() throws Exception {
        ActivityMain activity = start();
        // No navigator is installed yet, so nothing starts and NAVIGATOR shows its toast.
        assertEquals(null, click(activity, R.id.navigation_button));
        assertEquals("The navigation app is not installed", ShadowToast.getTextOfLatestToast());

        installLauncherApp("com.sygic.aura");
        // Storing the package after the screen has started still works, because NAVIGATOR reads
        // the preference on each click.
        prefs(StaticConstants.navigatorFile, "com.sygic.aura");
        assertEquals("com.sygic.aura", click(activity, R.id.navigation_button).getComponent().getPackageName());
    }

    @Test
    public void phoneAndMusicButtonsOpenTheDialerAndTheMusicPlayer() {
        ActivityMain activity = start();
        assertEquals(Intent.ACTION_DIAL, click(activity, R.id.phone_button).getAction());
        // The music intent is a selector intent, so the category sits on getSelector, not on the
        // intent itself.
        assertTrue(click(activity, R.id.music_button).getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));

        // With activity checks on, startActivity throws ActivityNotFoundException when nothing
        // resolves, which leads to MUSIC's toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, R.id.music_button);
        assertEquals("No music player is installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAndFindCarButtonsOpenTheirScreens() {
        ActivityMain activity = start();
        // Each button starts its own screen; the intent names the target class.
        assertEquals(SavePositionActivity.class.getName(), click(activity, R.id.save_car_button).getComponent().getClassName());
        assertEquals(RadarActivity.class.getName(), click(activity, R.id.find_car_button).getComponent().getClassName());
    }

    @Test
    public void exitButtonBackKeyAndMenuExitEndTheApp() {
        ActivityMain activity = start();
        activity.findViewById(R.id.exit_button).performClick();
        assertTrue(activity.isFinishing());

        // Each exit path gets a fresh activity, because an activity that is already finishing
        // cannot show the next path.
        activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = start();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_exit, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemsOpenSettingsStoreAndShare() {
        ActivityMain activity = start();
        android.view.Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Menu entries are run by id, as a tap on the toolbar menu would.
        menu.performIdentifierAction(R.id.action_settings, 0);
        assertEquals(Prefs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.action_rate_app, 0);
        // Rating opens the app's store page through the market scheme.
        assertEquals("market://details?id=com.lorbeTro.GPS_EASY_CAR_PRO", shadowOf(activity).getNextStartedActivity().getDataString());
        // More apps and more games also open store pages, and only the scheme is checked for them.
        menu.performIdentifierAction(R.id.action_more_apps, 0);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        menu.performIdentifierAction(R.id.action_more_games, 0);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        menu.performIdentifierAction(R.id.action_share, 0);
        // Share starts a wrapping intent. The real share intent is its EXTRA_INTENT extra, whose
        // text ends with the app's store link.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lorbeTro.GPS_EASY_CAR_PRO"));

        // Without a store app the same page opens in the browser.
        String page = "http://play.google.com/store/apps/details?id=com.lorbeTro.GPS_EASY_CAR_PRO";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the http page resolves, to a fake browser. With checks on, the market intent then
        // fails to resolve while the page intent succeeds.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.performIdentifierAction(R.id.action_rate_app, 0);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void locationPermissionIsAskedAndARefusalIsTold() {
        // Built without a grant, so GMS.onCreate finds no permission and requests it.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // Request code 1 matches the code GMS uses for location, and a denied first result leads
        // to the refusal toast.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowToast.getLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once the permission is granted, a new start requests nothing, so there is no last
        // request.
        assertEquals(null, shadowOf(start()).getLastRequestedPermission());
    }
}
