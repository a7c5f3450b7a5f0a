/*
 * Shows six buttons, each rendered in one of six font files from assets with a background taken
 * from Prefs, and returns the index of the tapped one. FONT_FILE[i], ButtonsID[i] and the index
 * put under Prefs.ITEM_FONT_NAME all line up, from 0 to 5.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class SetFontWithResult extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			// Parallel to ButtonsID: entry i styles button i.
			final String[] FONT_FILE = new String[] { "Agency FB.TTF",
				"ARIAL.TTF", "COMIC.TTF" , "IMPACT.TTF", "SEGOESC.TTF", "TIMES.TTF" };
		final int [] ButtonsID = new int [] {R.id.button_font_1, R.id.button_font_2, R.id.button_font_3, R.id.button_font_4, R.id.button_font_5, R.id.button_font_6 }; 
		
		// Must come before setContentView, since window features cannot be requested once content
		// is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_font_with_result);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.linear_layout_set_font_with_result);
		
		for (int i=0; i< ButtonsID.length; i++ ){
			Button b = (Button) findViewById(ButtonsID[i]);
			
			Prefs p = new Prefs();
			b.setBackgroundDrawable(p.getColorIdselected(this));
			// Loads each font file from assets.
			b.setTypeface(Typeface.createFromAsset(getAssets(), FONT_FILE[i]));
		}
		
		
		layout.setVisibility(LinearLayout.VISIBLE);
	 }
	
	
	public void  onFontClicked (View view){
		Intent i = new Intent();
		// A view id not listed here returns RESULT_OK with no font index extra.
		switch (view.getId()){
			case R.id.button_font_1:
					i.putExtra(Prefs.ITEM_FONT_NAME, 0);
			break;	
		
			case R.id.button_font_2:
				i.putExtra(Prefs.ITEM_FONT_NAME, 1);
			break;	
		
			case R.id.button_font_3:
				i.putExtra(Prefs.ITEM_FONT_NAME, 2);
			break;	
		
			case R.id.button_font_4:
				i.putExtra(Prefs.ITEM_FONT_NAME, 3);
			break;	
			
			case R.id.button_font_5:
				i.putExtra(Prefs.ITEM_FONT_NAME, 4);
			break;	
			
			case R.id.button_font_6:
				i.putExtra(Prefs.ITEM_FONT_NAME, 5);
				break;	
		}
		
		// When hosted in a parent activity, the result goes to the parent so the caller sees it.
		if (getParent() == null) {
			setResult(RESULT_OK, i);
		}
		else {
			getParent().setResult(RESULT_OK, i);
		}
					
		finish();
	}

}
