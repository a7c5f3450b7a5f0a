package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

public final class COLORS {

    /** Button colours: {normal, pressed} for red, green, blue, orange, grey, purple, teal. */
    public static final int _COLORS[][] = {
            {0xFFC62828, 0xFFE57373},
            {0xFF2E7D32, 0xFF81C784},
            {0xFF1565C0, 0xFF64B5F6},
            {0xFFE65100, 0xFFFFB74D},
            {0xFF424242, 0xFF9E9E9E},
            {0xFF6A1B9A, 0xFFBA68C8},
            {0xFF00695C, 0xFF4DB6AC}
    };
}
