package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

import android.widget.Button;

import com.lorbeTro.GPS_EASY_CAR_PRO.R;
import com.lorbeTro.GPS_EASY_CAR_PRO.activities.ActivityMain;

public final class MAINBUTTONS {

    private static final int _IDS[] = {R.id.navigation_button, R.id.phone_button, R.id.music_button,
            R.id.find_car_button, R.id.save_car_button, R.id.exit_button};

    /**
     * Style the main buttons with the chosen colour, transparency and font, and route their clicks to the activity.
     */

    public static void init(ActivityMain activity) {
        for (int id : _IDS) {
            Button button = (Button) activity.findViewById(id);
            BUTTONS.applyBackground(button);
            FONTS.applyFont(button);
            button.setOnClickListener(activity);
        }
    }
}
