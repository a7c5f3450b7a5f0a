/*
 * Lets the user pick a button color from a list of sample buttons, one row per entry of
 * COLORS._COLORS. Each row's panel is painted by passing the row position to
 * BUTTONS.applyBackgroundCustomColor, and the label uses the currently saved font. A tap stores
 * that same position through BUTTONS.saveButtonColor and closes the screen, so rows and saved
 * values stay aligned by index.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO.activities;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeTro.GPS_EASY_CAR_PRO.R;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.BACKGROUNDS;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.BUTTONS;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.COLORS;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.FONTS;

public class ActivitySetButtonColor extends ListActivity {

    /**
     * The row count equals the number of entries in COLORS._COLORS, so each position is a valid
     * color index.
     */
    private class ButtonColorAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private String exampleTextArray[];

        public ButtonColorAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            // Sample labels come from a string array resource whose length need not match the
            // number of colors.
            exampleTextArray = context.getResources().getStringArray(R.array.GreekAlphabet);
        }

        public int getCount() {
            return COLORS._COLORS.length;
        }

        /**
         * No data object is exposed; the click handler uses the position as the color index.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows reuse the holder from their tag, and the label, font and color are applied
         * again on every call so a reused view never keeps another row's color. The label index
         * wraps: with 8 labels and 10 colors, row 9 shows label 9 % 8 = 1.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            AdapterItem item;

            if (convertView == null) {

                /** Inflate custom view for each adapter item. */
                convertView = layoutInflater.inflate(R.layout.item_adapter_button, null);

                /** Create new item. */
                item = new AdapterItem();

                /** Button panel. */
                item.panel = (RelativeLayout) convertView.findViewById(R.id.item_adapter_button_panel);

                /** Button text view. */
                item.text = (TextView) convertView.findViewById(R.id.item_adapter_button_text);

                /** Set it as view tag. */
                convertView.setTag(item);
            } else {

                /** Get existing item. */
                item = (AdapterItem) convertView.getTag();
            }

            /** Put text to the button. */
            item.text.setText(exampleTextArray[position % exampleTextArray.length]);

            /** Apply selected text font. */
            FONTS.applyFont(item.text);

            /** Apply the color of this item. */
            BUTTONS.applyBackgroundCustomColor(item.panel, position);

            /** Return created view. */
            return convertView;
        }

        /**
         * Holder kept as the view tag so a recycled row skips the findViewById lookups.
         */
        private class AdapterItem {

            RelativeLayout panel;

            TextView text;
        }
    }

    /**
     * No layout is set, so the list view that ListActivity builds receives both the background and
     * the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** Create list adapter. */
        ListAdapter listAdapter = new ButtonColorAdapter(ActivitySetButtonColor.this);

        /** Apply background to the created view. */
        BACKGROUNDS.applyBackgroundDrawable(getListView());

        /** Install list adapter. */
        setListAdapter(listAdapter);
    }

    /**
     * The saved value is the color index, not a color; the main screen reloads all settings in its
     * onResume after this screen finishes.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        /** Save Color index. */
        BUTTONS.saveButtonColor(this, position);

        /** Finish activity. */
        finish();
    }
}
