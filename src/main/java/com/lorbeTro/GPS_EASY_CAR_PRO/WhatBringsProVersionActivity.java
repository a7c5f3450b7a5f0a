/*
 * Steps through four panels describing the pro version, one per Next tap. currentLayout holds the
 * id of the visible panel. Each tap shows the following panel, hides the current one and advances
 * currentLayout. The third tap also relabels the button with the end text, and a tap on the fourth
 * panel closes the activity.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class WhatBringsProVersionActivity extends Activity {

	private int[] layouts = new int[] {R.id.linear_layout_what_brings_pro_1,
									   R.id.linear_layout_what_brings_pro_2,
									   R.id.linear_layout_what_brings_pro_3,
									   R.id.linear_layout_what_brings_pro_4};
	/**
	 * Field initializers run in textual order, so layouts is already filled when this reads its
	 * first entry.
	 */
	private int currentLayout = layouts[0];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Hide the title bar; must be requested before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_what_brings_pro_version);
		
	}
	
	public void onNextButtonClicked(View view)
	{
		switch (currentLayout)
		{
			case R.id.linear_layout_what_brings_pro_1:
				//GONE LAYOUT1
				findViewById(R.id.linear_layout_what_brings_pro_2).setVisibility(View.VISIBLE);
				findViewById(R.id.linear_layout_what_brings_pro_1).setVisibility(View.GONE);
				currentLayout = layouts[1];
				break;
			case R.id.linear_layout_what_brings_pro_2:
				//GONE LAYOUT2
				findViewById(R.id.linear_layout_what_brings_pro_3).setVisibility(View.VISIBLE);
				findViewById(R.id.linear_layout_what_brings_pro_2).setVisibility(View.GONE);
				currentLayout = layouts[2];
				break;
			case R.id.linear_layout_what_brings_pro_3:
				//GONE LAYOUT3
				findViewById(R.id.linear_layout_what_brings_pro_4).setVisibility(View.VISIBLE);
				findViewById(R.id.linear_layout_what_brings_pro_3).setVisibility(View.GONE);
				Button nextButton = (Button) findViewById(R.id.button_what_brings_pro_next);
				nextButton.setText(R.string.common_end);
				currentLayout = layouts[3];
				break;
			case R.id.linear_layout_what_brings_pro_4:
				//END
				finish();
				break;
			// An id outside the four panels leaves the screen unchanged.
			default:
				break;
		}
	}
}
