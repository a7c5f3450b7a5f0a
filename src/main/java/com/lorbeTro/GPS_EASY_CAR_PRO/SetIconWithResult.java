/*
 * Shows the drawables array as a scrolling grid of tappable car icons, three per row, and saves
 * the tapped icon's resource entry name to the default shared preferences before closing. onCreate
 * builds the whole view tree in code through prepareLayout. prepareLayout makes one
 * carSelectionItem per drawable and asks it for its clickable cell. Square.loadGLTexture later
 * turns the stored name back into a resource id with getIdentifier, falling back to "car_icon006"
 * when nothing has been saved.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Lets the user pick a car icon. Tapping an icon stores its drawable resource name under
 * StaticConstants.carFile and closes the activity.
 */
public class SetIconWithResult extends Activity {

	/**
	 * Order sets grid position: index k lands in row k / 3, column k % 3, so the 22 entries fill
	 * seven full rows plus one row holding only the last icon.
	 */
	private int[] drawables = new int[] {R.drawable.car_icon001, R.drawable.car_icon002,
			R.drawable.car_icon003, R.drawable.car_icon004, R.drawable.car_icon005, R.drawable.car_icon006,
			R.drawable.car_icon007, R.drawable.car_icon008, R.drawable.car_icon009, R.drawable.car_icon010,
			R.drawable.car_icon011, R.drawable.car_icon012, R.drawable.car_icon013, R.drawable.car_icon014,
			R.drawable.car_icon015, R.drawable.car_icon016, R.drawable.car_icon017, R.drawable.car_icon018,
			R.drawable.car_icon019, R.drawable.car_icon020, R.drawable.car_icon021, R.drawable.car_icon022};
	
	/**
	 * Kept parallel to drawables: the item at position k is the one built for drawables[k].
	 */
	private ArrayList<carSelectionItem> carList = new ArrayList<carSelectionItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Hide the title bar; must be requested before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(prepareLayout());
	}
	
	private ScrollView prepareLayout() {
		/**
		 * Builds the layout programmatically: a scroll view holding rows of three car icons each.
		 */
		ScrollView mScrollView = new ScrollView(this);
		// Requests full width and a fixed height of 100 pixels for the scroll view.
		ViewGroup.LayoutParams mScrollViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
		mScrollView.setLayoutParams(mScrollViewLayoutParams);
		
		LinearLayout mLayout = new LinearLayout(this);
		ViewGroup.LayoutParams mLayoutLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mLayout.setLayoutParams(mLayoutLayoutParams);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		ArrayList<LinearLayout> horizontalsLayouts = new ArrayList<LinearLayout>();
		
		mScrollView.addView(mLayout);
		
		// Emptying the list first keeps its positions aligned with drawable indices, which the get
		// call inside the loop depends on.
		if(!carList.isEmpty())
			carList.clear();
		
		//create a matrix of items
		for(int i = 0; i <= drawables.length / 3; i++)
		{
			// The row bound is inclusive, so with 22 drawables i runs from 0 to 7, giving eight
			// rows; if the count were a multiple of three, the final row would be added with no
			// cells.
			LinearLayout secondLinearLayout = new LinearLayout(this);
			ViewGroup.LayoutParams secondLinearLayoutLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			secondLinearLayout.setLayoutParams(secondLinearLayoutLayoutParams);
			secondLinearLayout.setOrientation(LinearLayout.HORIZONTAL);		
			horizontalsLayouts.add(secondLinearLayout);
			
			for(int j = 0; j < 3; j++)
			{
				// Skips columns past the end of the array; in the last row only j = 0 passes, for
				// index 21.
				if(drawables.length > (j +(i * 3)))
				{
					carList.add(new carSelectionItem());
					// Items are appended in index order, so carList.get(j + i * 3) is the item
					// just added.
					secondLinearLayout.addView(carList.get(j +(i * 3)).getLinearLayout(this, drawables[j +(i * 3)]));
				}
			}
			mLayout.addView(horizontalsLayouts.get(i));
		}
		return mScrollView;
	}
	
	public class carSelectionItem {

		private LinearLayout mLinearLayout;
		private ImageView mImageView;
		
		/**
		 * Builds a fresh cell on every call, so a second call replaces the earlier cell and image
		 * held in the fields.
		 */
		public LinearLayout getLinearLayout(Context context, int carIconID) {
			
			createIconLinearLayout(context, carIconID);
			
			return mLinearLayout;
		}
		
		/**
		 * Creates the clickable item showing the car icon. Clicking it stores the icon
		 * in the preferences and closes the activity.
		 */
		private void createIconLinearLayout(Context context, final int carIconID) {
			/**********************************************************************************/
			mLinearLayout = new LinearLayout(context);
			ViewGroup.LayoutParams mLinearLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mLinearLayout.setLayoutParams(mLinearLayoutParams);
			mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Set the background according to the selected color
			mLinearLayout.setBackgroundDrawable((new Prefs()).getColorIdselected(context));
			mLinearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Uses the outer activity's context, resources and finish, since this is a
					// non-static inner class.
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = settings.edit();
					// Stores the entry name rather than the int id, because Square resolves the
					// name again with getIdentifier.
					editor.putString(StaticConstants.carFile, getResources().getResourceEntryName(carIconID));
					// commit writes synchronously, so the value is saved before finish closes the
					// picker.
					editor.commit();
					finish();
				}
			});
			
			mImageView = new ImageView(context);
			mImageView.setImageResource(carIconID);
			mLinearLayout.addView(mImageView);		
		}
	}
}
