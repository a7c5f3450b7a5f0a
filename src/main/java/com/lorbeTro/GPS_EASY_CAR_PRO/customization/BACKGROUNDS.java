package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

import android.view.View;

import com.lorbeTro.GPS_EASY_CAR_PRO.Prefs;

public final class BACKGROUNDS {

    /** Apply the background chosen in the settings: a colour or a custom image. */
    public static void applyBackgroundDrawable(View view) { view.setBackgroundDrawable(Prefs.getBackgroundIdselected(view.getContext())); }
}
