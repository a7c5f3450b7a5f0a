/*
 * Robolectric tests of the Prefs settings screen and the pickers it opens.
 * StaticConstants._VERSION is set before Prefs is built, so each test picks lite or pro first.
 * Clicks and changes call the entries' own listeners directly. A picker is then built from the
 * intent that Prefs started, and returnResult hands the picker's code and data back to Prefs as
 * the system would. Stored choices are read from the default SharedPreferences shared with the
 * app.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The tests check the same default preferences that Prefs and the pickers write.
     */
    private final SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private Prefs open(boolean pro) {
        // The flag must be set before the build, because Prefs enables or disables entries as it
        // is built.
        StaticConstants._VERSION = pro;
        return Robolectric.buildActivity(Prefs.class).setup().get();
    }

    /** Clicks the entry and starts the screen that it opens. */
    private <T extends Activity> T click(Prefs prefs, String key, Class<T> screen) {
        Preference preference = prefs.findPreference(key);
        // Calls the click listener directly, as a tap would, without drawing the list.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        // peek leaves the intent queued, so returnResult can still take it with
        // getNextStartedActivity.
        Intent intent = shadowOf(prefs).peekNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The picker is built from the very intent Prefs sent, so its extras reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the picker's result back to the settings. */
    private void returnResult(Prefs prefs, Activity picker) {
        // receiveResult looks up the request code of the started intent and delivers the picker's
        // result code and data to Prefs.
        shadowOf(prefs).receiveResult(shadowOf(prefs).getNextStartedActivity(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void change(Prefs prefs, String key, String value) {
        Preference preference = prefs.findPreference(key);
        // Calling the listener directly skips any stored write, so only what the listener does
        // itself is tested.
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    @Test
    public void listSummaryFollowsTheChoice() {
        Prefs prefs = open(false);
        ListPreference colour = (ListPreference) prefs.findPreference("selectedButtonColor");
        // With nothing stored, the summary is the default entry's name.
        assertEquals("Green", colour.getSummary());
        // Value "4" is the entry Yellow, and the summary follows the change at once.
        change(prefs, "selectedButtonColor", "4");
        assertEquals("Yellow", colour.getSummary());
    }

    @Test
    public void liteDisablesProEntriesAndProDisablesUpgrades() {
        Prefs prefs = open(false);
        for (String key : new String[]{"selectedCreateCustomButton", "selectedCreateCustomBackground", "selectedBatteryUse",
                "selectedAccuracy", "selectedCustomNavigation"}) {
            // The key is the failure message, so a failing check names the entry.
            assertFalse(key, prefs.findPreference(key).isEnabled());
            assertEquals("Only in the PRO version", prefs.findPreference(key).getSummary());
        }
        // Lite offers the in-app upgrade.
        assertTrue(prefs.findPreference("pref_upgrade_to_pro_in-app").isEnabled());
        // Choosing the best provider leaves the pro-only entries off.
        change(prefs, "selectedProvider", "best");
        // In lite, choosing best does not turn on battery use, unlike in pro below.
        assertFalse(prefs.findPreference("selectedBatteryUse").isEnabled());

        prefs = open(true);
        assertTrue(prefs.findPreference("selectedCreateCustomButton").isEnabled());
        for (String key : new String[]{"pref_upgrade_to_pro_in-app", "pref_upgrade_to_pro_download"}) {
            // In pro, both upgrade entries are off.
            assertFalse(key, prefs.findPreference(key).isEnabled());
        }
    }

    @Test
    public void onlyTheBestProviderTakesBatteryAndAccuracy() {
        Prefs prefs = open(true);
        // gps names a fixed provider, so battery and accuracy have no use and are disabled.
        change(prefs, "selectedProvider", "gps");
        assertFalse(prefs.findPreference("selectedBatteryUse").isEnabled());
        assertFalse(prefs.findPreference("selectedAccuracy").isEnabled());
        change(prefs, "selectedProvider", "best");
        // Going back to best turns both entries on again.
        assertTrue(prefs.findPreference("selectedBatteryUse").isEnabled());
        assertTrue(prefs.findPreference("selectedAccuracy").isEnabled());
    }

    @Test
    public void customColourPickersMakeTheButtonGradient() {
        Prefs prefs = open(true);
        // This entry picks the end colour of the custom buttons' default state.
        SetColorWithResult picker = click(prefs, "pref_Custom_color_default_state_end_color", SetColorWithResult.class);
        ((SeekBar) picker.findViewById(R.id.set_color_layout_red_seekBar)).setProgress(200);
        ((SeekBar) picker.findViewById(R.id.set_color_layout_blue_seekBar)).setProgress(50);
        // Idling runs anything the seek bar changes queued on the main looper before the colour is
        // accepted.
        shadowOf(Looper.getMainLooper()).idle();
        picker.onAcceptButtonClicked(null);
        returnResult(prefs, picker);
        // Only red and blue were moved, so green stays 0; the stored colour has alpha 127.
        assertEquals(Color.argb(127, 200, 0, 50), stored.getInt("f2", 0));

        // A cancelled pick keeps what was stored.
        picker = click(prefs, "pref_Custom_color_default_state_end_color", SetColorWithResult.class);
        picker.onCancelButtonClicked(null);
        returnResult(prefs, picker);
        // The stored colour is the one accepted above.
        assertEquals(Color.argb(127, 200, 0, 50), stored.getInt("f2", 0));

        SetFontWithResult screen = click(prefs, "pref_custom_font_select", SetFontWithResult.class);
        // Without custom colours enabled, the font screen's buttons use the green_button resource.
        assertEquals(R.drawable.green_button, shadowOf(screen.findViewById(R.id.button_font_1).getBackground()).getCreatedFromResId());
        // Enabling custom colours and building the screen anew gives its buttons gradients made
        // from the stored colours.
        stored.edit().putBoolean("pref_Custom_color_enabled", true).commit();
        screen = Robolectric.buildActivity(SetFontWithResult.class).setup().get();
        Drawable background = screen.findViewById(R.id.button_font_1).getBackground();
        // An empty state set selects the default, unpressed drawable.
        background.setState(new int[0]);
        // Index 1 of the gradient colours is the end colour picked above.
        assertEquals(Color.argb(127, 200, 0, 50), ((GradientDrawable) background.getCurrent()).getColors()[1]);
    }

    @Test
    public void fontPickerSetsTheFontAndItsSummary() {
        Prefs prefs = open(false);
        SetFontWithResult picker = click(prefs, "pref_custom_font_select", SetFontWithResult.class);
        // button_font_4 is the IMPACT font, as both the summary and the typeface file show.
        picker.findViewById(R.id.button_font_4).performClick();
        returnResult(prefs, picker);
        assertEquals("IMPACT", prefs.findPreference("pref_custom_font_select").getSummary());
        // getFontSelected reads the stored index back and loads the IMPACT asset.
        assertEquals("IMPACT.TTF", shadowOf(Prefs.getFontSelected(prefs)).getFontDescription().getFamilyName());
    }

    @Test
    public void carIconPickerStoresTheIcon() {
        SetIconWithResult picker = click(open(false), "selectedCarIcon", SetIconWithResult.class);
        // The icon rows are the first child of the content view; row 0, cell 2, child 1 is the
        // car_icon008 button.
        ViewGroup rows = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(2)).getChildAt(1).performClick();
        // The icon picker stores the icon's drawable name itself and closes, without any result
        // being handed back.
        assertEquals("car_icon008", stored.getString(StaticConstants.carFile, null));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void navigatorPickerStoresTheChosenApp() throws Exception {
        // Both navigators are registered as launchable, and then the filter of one is removed.
        MainScreenTest.installLauncherApp("com.sygic.aura");
        // An installed navigator with no launcher entry gets no button.
        MainScreenTest.installLauncherApp("com.mapfactor.navigator");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .clearIntentFilterForActivity(new ComponentName("com.mapfactor.navigator", "com.mapfactor.navigator.Main"));
        SetNavigatorWithResult picker = click(open(true), "selectedCustomNavigation", SetNavigatorWithResult.class);
        ViewGroup panel = picker.findViewById(R.id.linear_layout_navigators_panel);
        // Row 0 of the panel holds the default navigator and row 1 the installed one; the button
        // is the row's second child.
        Button sygic = (Button) ((ViewGroup) panel.getChildAt(1)).getChildAt(1);
        assertEquals("Sygic", sygic.getText());
        // Only two rows exist: the default and the single launchable navigator.
        assertEquals(2, panel.getChildCount());
        sygic.performClick();
        // A click stores the navigator's package name, which NAVIGATOR launches from then on.
        assertEquals("com.sygic.aura", stored.getString(StaticConstants.navigatorFile, null));

        ((ViewGroup) panel.getChildAt(0)).getChildAt(0).performClick();
        // The first row's first child stores the default navigator package again.
        assertEquals("com.google.android.apps.maps", stored.getString(StaticConstants.navigatorFile, null));
    }

    @Test
    public void whatProBringsEndsAfterFourPages() {
        WhatBringsProVersionActivity pages = click(open(false), "pref_upgrade_whats_new", WhatBringsProVersionActivity.class);
        Button next = pages.findViewById(R.id.button_what_brings_pro_next);
        // Three clicks move from page 1 to page 4.
        for (int i = 0; i < 3; i++) next.performClick();
        assertTrue(pages.findViewById(R.id.linear_layout_what_brings_pro_4).isShown());
        assertEquals("End", next.getText());
        // The last page relabels the button, but the screen stays open until the next click.
        assertFalse(pages.isFinishing());
        next.performClick();
        assertTrue(pages.isFinishing());
    }

    @Test
    public void upgradeInTheAppIsRefusedAndDownloadOpensTheStore() {
        Prefs prefs = open(false);
        // The purchase does not go through here; BuyUpgradeActivity shows the result message and
        // finishes, as it does for any result.
        BuyUpgradeActivity buy = click(prefs, "pref_upgrade_to_pro_in-app", BuyUpgradeActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not paid"));
        assertTrue(buy.isFinishing());

        Preference download = prefs.findPreference("pref_upgrade_to_pro_download");
        // Clearing the earlier started intents leaves the download entry's intent as the next one.
        shadowOf(prefs).clearNextStartedActivities();
        download.getOnPreferenceClickListener().onPreferenceClick(download);
        assertEquals("market://details?id=com.lorbeTro.GPS_EASY_CAR_PRO", shadowOf(prefs).getNextStartedActivity().getDataString());
    }

    private void pickBackground(Prefs prefs, Uri picked) {
        Preference select = prefs.findPreference("pref_custom_background_select");
        // The click starts an image chooser, whose answer is then faked as RESULT_OK with the
        // given Uri.
        select.getOnPreferenceClickListener().onPreferenceClick(select);
        shadowOf(prefs).receiveResult(shadowOf(prefs).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void customBackgroundImageShowsOnTheMainScreenWhileItsFileExists() throws Exception {
        Prefs prefs = open(true);
        File image = File.createTempFile("background", ".png");
        // Only the file's existence and path matter here; it is created empty.
        new FileOutputStream(image).close();
        Uri picked = Uri.parse("content://gallery/images/7");
        RoboCursor cursor = new RoboCursor();
        // The query for Uri 7 answers with one row that holds the file path in the DATA column.
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{image.getPath()}});
        shadowOf(prefs.getContentResolver()).setCursor(picked, cursor);
        pickBackground(prefs, picked);
        // A provider that gives no cursor, or no row, leaves the stored image.
        Uri empty = Uri.parse("content://gallery/images/8");
        RoboCursor noRow = new RoboCursor();
        noRow.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        // Uri 8 answers, but with no rows.
        noRow.setResults(new Object[0][]);
        shadowOf(prefs.getContentResolver()).setCursor(empty, noRow);
        pickBackground(prefs, empty);
        // Uri 9 has no cursor registered at all.
        pickBackground(prefs, Uri.parse("content://gallery/images/9"));
        // Custom background is switched on, and colour entry "5" is stored for when the image
        // cannot be used.
        stored.edit().putBoolean("pref_custom_bakground_enabled", true).putString("selectedBackgroundColor", "5").commit();

        // While the file exists, the main panel shows it as a bitmap.
        assertTrue(MainScreenTest.start().findViewById(R.id.main_panel).getBackground() instanceof BitmapDrawable);
        image.delete();
        // Once the file is gone, the main screen falls back to colour entry "5", which is
        // bc_black.
        assertEquals(R.drawable.bc_black, shadowOf(MainScreenTest.start().findViewById(R.id.main_panel).getBackground()).getCreatedFromResId());
    }
}
