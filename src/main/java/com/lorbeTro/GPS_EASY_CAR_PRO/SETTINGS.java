package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorbeTro.GPS_EASY_CAR_PRO.customization.BUTTONS;

public final class SETTINGS {

    /** Keys of the main buttons' colour and transparency indexes. */
    public static final String KEY_BUTTON_COLOR = "keyButtonColor";
    public static final String KEY_BUTTON_ALPHA = "keyButtonAlpha";

    /**
     * Load the stored settings into the classes that apply them.
     */

    public static void loadAll(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        BUTTONS.colorIndex = preferences.getInt(KEY_BUTTON_COLOR, 5);
        BUTTONS.alphaIndex = preferences.getInt(KEY_BUTTON_ALPHA, 0);
    }
}
