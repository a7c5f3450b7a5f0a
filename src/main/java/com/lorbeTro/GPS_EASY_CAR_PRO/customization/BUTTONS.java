/*
 * Builds the backgrounds of the main buttons from two shared static indexes: colorIndex into
 * COLORS._COLORS and alphaIndex into _ALPHA_VALUES. SETTINGS.loadAll fills them at start, and the
 * save methods update them. The custom variants override one of the two choices for a single view,
 * so a picker can preview an option without storing it.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.lorbeTro.GPS_EASY_CAR_PRO.SETTINGS;

public final class BUTTONS {

    /** Button transparency choices, from opaque down. */
    public static final int _ALPHA_VALUES[] = {255, 224, 192, 160, 128, 96, 64};

    /** Chosen colour (index of COLORS._COLORS) and transparency (index of _ALPHA_VALUES), loaded by SETTINGS. */
    public static int colorIndex = 5;
    public static int alphaIndex = 0;

    public static void applyBackground(View view) { apply(view, colorIndex, _ALPHA_VALUES[alphaIndex]); }
    /**
     * Here color is an index into COLORS._COLORS, not an ARGB value, so it must lie in 0..6.
     */
    public static void applyBackgroundCustomColor(View view, int color) { apply(view, color, _ALPHA_VALUES[alphaIndex]); }
    /**
     * Here alpha is a raw 0–255 value, not an index into _ALPHA_VALUES.
     */
    public static void applyBackgroundCustomAlpha(View view, int alpha) { apply(view, colorIndex, alpha); }

    /**
     * Set a background of the given colour, lighter while pressed, with the given alpha.
     */

    private static void apply(View view, int color, int alpha) {
        StateListDrawable states = new StateListDrawable();
        // The pressed state must be added before the empty set, which matches any state. The first
        // matching entry wins, so the reverse order would never show the lighter colour.
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(COLORS._COLORS[color][1]));
        states.addState(new int[]{}, new ColorDrawable(COLORS._COLORS[color][0]));
        // The alpha scales the opaque 0xFF colours, so index 3 draws them with exactly 160.
        states.setAlpha(alpha);
        view.setBackgroundDrawable(states);
    }

    public static void saveButtonColor(Context context, int index) {
        // commit stores the index under the key that SETTINGS.loadAll reads. Views that are
        // already styled keep their background until they are styled again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(SETTINGS.KEY_BUTTON_COLOR, index).commit();
        colorIndex = index;
    }

    public static void saveButtonAlpha(Context context, int index) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(SETTINGS.KEY_BUTTON_ALPHA, index).commit();
        alphaIndex = index;
    }
}
