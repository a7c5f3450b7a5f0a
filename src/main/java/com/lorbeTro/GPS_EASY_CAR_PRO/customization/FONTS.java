package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.lorbeTro.GPS_EASY_CAR_PRO.Prefs;

public final class FONTS {

    /** Font names in the order of the font index that Prefs stores. */
    public static final String _FONTS_NAMES[] = new String[6];
    static {
        for (int i = 0; i < _FONTS_NAMES.length; i++) _FONTS_NAMES[i] = Prefs.getPreferenceFontName(null, i);
    }

    /** Apply the chosen font. */
    public static void applyFont(TextView view) { view.setTypeface(Prefs.getFontSelected(view.getContext())); }

    /** Apply the font of the given index. */
    public static void applyFont(TextView view, int index) {
        view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), _FONTS_NAMES[index] + ".TTF"));
    }

    /** Save the chosen font index where Prefs reads it. */
    public static void saveFont(Context context, int index) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(Prefs.filenameFont, index).commit();
    }
}
