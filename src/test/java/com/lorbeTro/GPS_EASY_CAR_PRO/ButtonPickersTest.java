/*
 * Robolectric tests that open each button picker list, click one entry and check that the choice
 * shows wherever the app uses it. The pick helper checks the list size, builds the row view,
 * clicks it and expects the picker to finish. Each test then starts the main screen through
 * MainScreenTest.start, so the stored choice is read back as on a real start. Colours are compared
 * through MainScreenTest.color.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbeTro.GPS_EASY_CAR_PRO.activities.ActivityMain;
import com.lorbeTro.GPS_EASY_CAR_PRO.activities.ActivitySetButtonAlpha;
import com.lorbeTro.GPS_EASY_CAR_PRO.activities.ActivitySetButtonColor;
import com.lorbeTro.GPS_EASY_CAR_PRO.activities.ActivitySetButtonFont;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.BUTTONS;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.COLORS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's button colour, transparency and font pickers, as the settings open them. */
@RunWith(RobolectricTestRunner.class)
public class ButtonPickersTest {

    /** Opens the picker, checks its item count and picks the item at position. */
    private View pick(Class<? extends ListActivity> picker, int count, int position) {
        ListActivity activity = Robolectric.buildActivity(picker).setup().get();
        ListView list = activity.getListView();
        assertEquals(count, list.getAdapter().getCount());
        // With no recycled view, getView builds the row as the list would, so the row's own
        // preview colour and font can be checked.
        View item = list.getAdapter().getView(position, null, list);
        list.performItemClick(item, position, position);
        // Each picker closes itself right after a pick.
        assertTrue(activity.isFinishing());
        return item;
    }

    @Test
    public void colourPickedShowsOnTheMainButtonsAndToolbar() {
        View item = pick(ActivitySetButtonColor.class, COLORS._COLORS.length, 3);
        // The colour row previews the normal, unpressed entry of COLORS._COLORS[3].
        assertEquals(COLORS._COLORS[3][0], MainScreenTest.color(item));

        ActivityMain main = MainScreenTest.start();
        // The toolbar takes the picked colour too, at full opacity.
        assertEquals(COLORS._COLORS[3][0], ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(COLORS._COLORS[3][0], MainScreenTest.color(main.findViewById(R.id.phone_button)));
    }

    @Test
    public void transparencyPickedShowsOnTheMainButtons() {
        View item = pick(ActivitySetButtonAlpha.class, BUTTONS._ALPHA_VALUES.length, 4);
        // The unsigned shift by 24 leaves only the alpha byte, which for position 4 is 128.
        assertEquals(BUTTONS._ALPHA_VALUES[4], MainScreenTest.color(item) >>> 24);

        ActivityMain main = MainScreenTest.start();
        // Colour index 5 is the default of SETTINGS.loadAll, because no colour is stored in this
        // test. Only the picked alpha changes the button.
        assertEquals(MainScreenTest.withAlpha(COLORS._COLORS[5][0], BUTTONS._ALPHA_VALUES[4]),
                MainScreenTest.color(main.findViewById(R.id.music_button)));
    }

    @Test
    public void fontPickedIsTheOneFontOfMainButtonsAndSettings() {
        // Position 2 of the six fonts is COMIC, and its row shows the name in that font.
        TextView text = pick(ActivitySetButtonFont.class, 6, 2).findViewById(R.id.item_adapter_button_text);
        assertEquals("COMIC", text.getText());
        // The shadow typeface reports the asset path as its family name, which FONTS builds as the
        // name plus ".TTF".
        assertEquals("COMIC.TTF", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());

        ActivityMain main = MainScreenTest.start();
        TextView button = main.findViewById(R.id.save_car_button);
        assertEquals("COMIC.TTF", shadowOf(button.getTypeface()).getFontDescription().getFamilyName());
        Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
        // The settings entry shows the same stored font as its summary, so a single stored index
        // drives both the buttons and the settings.
        assertEquals("COMIC", prefs.findPreference("pref_custom_font_select").getSummary());
    }
}
