/*
 * Runs the settings screen: it wires each preference entry to a picker, list listener or web page,
 * and stores picker results in the default SharedPreferences. onCreate loads the XML screen, then
 * preferenceInstantiatements finds every entry and attaches its click or change listener. Color,
 * font and background pickers are started for a result with distinct request codes, and
 * onActivityResult uses that code to decide which stored value to overwrite. The helper methods
 * read the same keys back to build the typeface, the button drawable and the background drawable,
 * so the keys used for writing and reading must stay in step.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;

import java.io.File;

public class Prefs extends PreferenceActivity implements Preference.OnPreferenceChangeListener{	
	/**
	 * Key of the stored font index; written by onActivityResult and read by the font summary and
	 * getFontSelected.
	 */
	public static final String filenameFont = "fFont";
	/**
	 * Extra name that onActivityResult reads the chosen font index from.
	 */
	public static final String ITEM_FONT_NAME = "FONT_RESULT"; //font name selected
	/**
	 * Extra name that onActivityResult reads a chosen color from.
	 */
	private final String ITEM_COLOR_NAME = "COLOR_RESULT";
	/**
	 * Request codes for the three default-state colors; onActivityResult maps them to slots 0, 1
	 * and 2. Every request code must differ from every other, or a result would land in the wrong
	 * slot.
	 */
	private final int COLOR_REQUEST_DS_FC = 100100100;//Default State
	private final int COLOR_REQUEST_DS_EC = 200100100;
	private final int COLOR_REQUEST_DS_SC = 300100100;
	
	/**
	 * Pressed-state request codes, mapped to slots 3, 4 and 5 in onActivityResult.
	 */
	private final int COLOR_REQUEST_PS_FC = 100200100;//Pressed State
	private final int COLOR_REQUEST_PS_EC = 200200100;
	private final int COLOR_REQUEST_PS_SC = 300200100;
	
	/**
	 * Request code for the font picker result.
	 */
	private final int FONT_REQUEST = 400100100;//Font
	/**
	 * Request code for the image picked as the background.
	 */
	private final int BACKGROUND_REQUEST_PATH = 110110110;//Select image for background
	/**
	 * Key of the background image file path; written in onActivityResult and checked in
	 * getBackgroundIdselected.
	 */
	private static final String myImageBackgroundPreference = "backgroundFile";
	
	private Preference preferenceDefStateStartColor,preferenceDefStateEndColor,preferenceDefStateStrokeColor,
					   preferencePressStateStartColor,preferencePressStateEndColor,preferencePressStateStrokeColor,
					   preferenceCustomNavigator,
					   preferenceChooseCustomFont,
					   preferenceChooseCustomCarIcon,
					   preferenceWhatIsPro,preferenceUpgradeToProInApp,preferenceUpgradeToProDownload;
	
	/**
	 * preferenceBattery and preferenceAccuracy are assigned only when StaticConstants._VERSION is
	 * true; otherwise they stay null.
	 */
	private ListPreference preferenceProvider,
						   preferenceBattery,
						   preferenceAccuracy, 
						   preferenceColorBackground,
						   preferenceColorButtons;
	
	
	private Preference preferenceChooseCustomBackground;
	private PreferenceScreen mPreferenceScreen;
	//custom button colors
	private int []valorColor = new int[8];
	/**
	 * Working copy of the font index; onActivityResult reloads it from preferences before any
	 * change, so a stale value is never saved.
	 */
	private int font_typeface = 0;
	/**
	 * Preference keys of the color slots, where slot i is saved under filenameArray[i]; for
	 * example slot 4 is key "f5". getColorIdselected reads slots 0 to 5.
	 */
	private final String []filenameArray = {"f1","f2","f3","f4","f5","f6","f7","f8"};
	//create preferences
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The XML must be inflated before preferenceInstantiatements runs, because its
        // findPreference lookups only find entries that are already on the screen.
        addPreferencesFromResource(R.xml.settings);
        preferenceInstantiatements();
        
	}
	//Instances of buttons in preferences activity && settings
	private void preferenceInstantiatements(){
		// Kept so that onPreferenceChange can look up and enable or disable the battery and
		// accuracy entries later.
		mPreferenceScreen = getPreferenceScreen();
		
		preferenceWhatIsPro = findPreference("pref_upgrade_whats_new");
		// Returning true from each click listener marks the click as handled, so no further
		// default handling follows.
		preferenceWhatIsPro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					
					startActivity(new Intent(Prefs.this.getBaseContext(),WhatBringsProVersionActivity.class));
					
					return true;
				}
			});
		preferenceUpgradeToProInApp = findPreference("pref_upgrade_to_pro_in-app");
		preferenceUpgradeToProInApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				
				startActivity(new Intent(Prefs.this.getApplicationContext(),BuyUpgradeActivity.class));
				
				return true;
			}
		});
		preferenceUpgradeToProDownload = findPreference("pref_upgrade_to_pro_download");
		preferenceUpgradeToProDownload.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Tries the store app's market: scheme first; if no activity can handle it,
				// ActivityNotFoundException is caught and the same page is opened over http.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.lorbeTro.GPS_EASY_CAR_PRO")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.lorbeTro.GPS_EASY_CAR_PRO")));
					
				}
				return true;
			}
		});
		
		preferenceColorButtons = (ListPreference) findPreference("selectedButtonColor");
		// The summary starts as the label of the stored choice; onPreferenceChange updates it
		// afterwards.
		preferenceColorButtons.setSummary(preferenceColorButtons.getEntry());
		preferenceColorButtons.setOnPreferenceChangeListener(this);
		
		preferenceColorBackground = (ListPreference) findPreference("selectedBackgroundColor");
		preferenceColorBackground.setSummary(preferenceColorBackground.getEntry());
		preferenceColorBackground.setOnPreferenceChangeListener(this);
		
		preferenceChooseCustomBackground = findPreference("pref_custom_background_select");
		// Asks for any image type through ACTION_GET_CONTENT inside a chooser; the picked Uri
		// comes back to onActivityResult under BACKGROUND_REQUEST_PATH.
		preferenceChooseCustomBackground.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				//choose image for background
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				  startActivityForResult(Intent.createChooser(intent,"Select Picture"),BACKGROUND_REQUEST_PATH);

				return true;
			}
		});
		// All six color entries open the same SetColorWithResult screen. Only the request code
		// tells onActivityResult which slot the returned color belongs to.
		preferenceDefStateStartColor = findPreference("pref_Custom_color_default_state_start_color");
		preferenceDefStateStartColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivityForResult(new Intent(Prefs.this.getBaseContext(),SetColorWithResult.class),COLOR_REQUEST_DS_FC);
				
				return true;
			}
		});
		preferenceDefStateEndColor = findPreference("pref_Custom_color_default_state_end_color");
		preferenceDefStateEndColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivityForResult(new Intent(Prefs.this.getBaseContext(),SetColorWithResult.class),COLOR_REQUEST_DS_EC);
				return true;
			}
		});
		preferenceDefStateStrokeColor = findPreference("pref_Custom_color_default_state_stroke_color");
		preferenceDefStateStrokeColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivityForResult(new Intent(Prefs.this.getBaseContext(),SetColorWithResult.class),COLOR_REQUEST_DS_SC);
				return true;
			}
		});
		preferencePressStateStartColor = findPreference("pref_Custom_color_pressed_state_start_color");
		preferencePressStateStartColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivityForResult(new Intent(Prefs.this.getBaseContext(),SetColorWithResult.class),COLOR_REQUEST_PS_FC);
				return true;
			}
		});
		preferencePressStateEndColor = findPreference("pref_Custom_color_pressed_state_end_color");
		preferencePressStateEndColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivityForResult(new Intent(Prefs.this.getBaseContext(),SetColorWithResult.class),COLOR_REQUEST_PS_EC);
				return true;
			}
		});
		preferencePressStateStrokeColor = findPreference("pref_Custom_color_pressed_state_stroke_color");
		preferencePressStateStrokeColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivityForResult(new Intent(Prefs.this.getBaseContext(),SetColorWithResult.class),COLOR_REQUEST_PS_SC);
				return true;
			}
		});
		
		preferenceChooseCustomCarIcon = findPreference("selectedCarIcon");
		preferenceChooseCustomCarIcon.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				
				// Started with startActivity, not for a result, so this screen receives nothing
				// back from the icon chooser.
				startActivity(new Intent(Prefs.this.getBaseContext(), SetIconWithResult.class));
				
				return true;
			}
		});
		
		preferenceChooseCustomFont = findPreference("pref_custom_font_select");
		// Shows the stored font's name at start; with nothing stored, index 0 gives "Agency FB".
		preferenceChooseCustomFont.setSummary(getPreferenceFontName(getApplicationContext(),
								PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext()).getInt(filenameFont, 0)));// and refresh font summary	
		preferenceChooseCustomFont.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivityForResult(new Intent(Prefs.this.getBaseContext(),SetFontWithResult.class),FONT_REQUEST);
				return true;
			}
		});
		

		// The provider choice decides in onPreferenceChange whether battery and accuracy stay
		// enabled.
		preferenceProvider = (ListPreference) findPreference("selectedProvider");
		preferenceProvider.setSummary(preferenceProvider.getEntry());
		preferenceProvider.setOnPreferenceChangeListener(this);
	
	
		preferenceCustomNavigator = findPreference("selectedCustomNavigation");
		// Without _VERSION, the pro-only entries are disabled and labelled as such; with it, both
		// upgrade entries are disabled and the battery, accuracy and navigator entries get their
		// listeners.
		if(!StaticConstants._VERSION){
			mPreferenceScreen.findPreference("selectedCreateCustomButton").setSummary(R.string.pro_only_String);
			mPreferenceScreen.findPreference("selectedCreateCustomButton").setEnabled(false);
			mPreferenceScreen.findPreference("selectedCreateCustomBackground").setSummary(R.string.pro_only_String);
			mPreferenceScreen.findPreference("selectedCreateCustomBackground").setEnabled(false);
			mPreferenceScreen.findPreference("selectedBatteryUse").setSummary(R.string.pro_only_String);
			mPreferenceScreen.findPreference("selectedBatteryUse").setEnabled(false);
			mPreferenceScreen.findPreference("selectedAccuracy").setSummary(R.string.pro_only_String);
			mPreferenceScreen.findPreference("selectedAccuracy").setEnabled(false);
			preferenceCustomNavigator.setSummary(R.string.pro_only_String);
			preferenceCustomNavigator.setEnabled(false);
		}else{
			
			mPreferenceScreen.findPreference("pref_upgrade_to_pro_in-app").setSummary(R.string.pref_summary_already_have_pro_version);
			mPreferenceScreen.findPreference("pref_upgrade_to_pro_in-app").setEnabled(false);
			
			mPreferenceScreen.findPreference("pref_upgrade_to_pro_download").setSummary(R.string.pref_summary_already_have_pro_version);
			mPreferenceScreen.findPreference("pref_upgrade_to_pro_download").setEnabled(false);
		
			preferenceBattery  = (ListPreference) findPreference("selectedBatteryUse");
			preferenceBattery.setSummary(preferenceBattery.getEntry());
			preferenceBattery.setOnPreferenceChangeListener(this);
			
			preferenceAccuracy = (ListPreference) findPreference("selectedAccuracy");
			preferenceAccuracy.setSummary(preferenceAccuracy.getEntry());
			preferenceAccuracy.setOnPreferenceChangeListener(this);
			
			preferenceCustomNavigator.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					startActivity(new Intent(getApplicationContext(),SetNavigatorWithResult.class));
					return true;
				}
			});
		}
		
		
		
	}
	
	/**
	 * Reloads all eight color slots and the font from preferences, overwrites only the value that
	 * matches requestCode, then writes everything back in one commit. For example, a result for
	 * 200200100 changes slot 4 and saves it under "f5", while the other slots are rewritten
	 * unchanged. A request code that matches no branch saves the same values again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled or failed pick returns before anything is written, so stored values stay as
		// they were.
		if(resultCode != RESULT_OK){//not resultcode ok 
			return;
		}
		
		//Load all saved custom colors before updating the one returned
		for(int i =0;i<=7;i++)
			valorColor[i] = PreferenceManager
		  			   .getDefaultSharedPreferences(getApplicationContext())
		  			   .getInt(filenameArray[i], 0);
		//Load the saved font
		font_typeface = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt(filenameFont, 0);
		// The color and font reads above come before this editor is created; every put below goes
		// into this one editor, and nothing is stored until the commit at the end.
		SharedPreferences settings = PreferenceManager
							         .getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = settings.edit();
		//Modify the value of each custom array
		if(requestCode == COLOR_REQUEST_DS_FC){
			// The current slot value is the fallback, so a result without the color extra keeps
			// the old color.
			valorColor[0] = data.getIntExtra(ITEM_COLOR_NAME,valorColor[0]);
		}else if(requestCode == COLOR_REQUEST_DS_EC){
			valorColor[1] = data.getIntExtra(ITEM_COLOR_NAME,valorColor[1]);		
		}else if(requestCode == COLOR_REQUEST_DS_SC){
			valorColor[2] = data.getIntExtra(ITEM_COLOR_NAME,valorColor[2]);
		}else if(requestCode == COLOR_REQUEST_PS_FC){
			valorColor[3] = data.getIntExtra(ITEM_COLOR_NAME,valorColor[3]);
		}else if(requestCode == COLOR_REQUEST_PS_EC){
			valorColor[4] = data.getIntExtra(ITEM_COLOR_NAME,valorColor[4]);
		}else if(requestCode == COLOR_REQUEST_PS_SC){
			valorColor[5] = data.getIntExtra(ITEM_COLOR_NAME,valorColor[5]);
		}else if(requestCode == FONT_REQUEST){
			font_typeface = data.getIntExtra(ITEM_FONT_NAME,font_typeface);
			// Refreshes the summary at once, so the new font name shows before leaving the screen.
			preferenceChooseCustomFont.setSummary(getPreferenceFontName(getApplicationContext(), font_typeface));
		}else if(requestCode == BACKGROUND_REQUEST_PATH){
			//save my preference string background path for get image
			if(data != null && data.getData() != null){
				Uri selectedImageUri = data.getData();
				if(selectedImageUri != null){
					// Queries the MediaStore DATA column to turn the content Uri into a file path,
					// because getBackgroundIdselected later opens the image as a File.
					String [] filePathColumn = {MediaStore.Images.Media.DATA};
					Cursor cursor = getContentResolver().query(selectedImageUri,
                            filePathColumn, null, null, null);
					// No cursor or no row leaves the stored image as it was.
					if(cursor != null){
						try{
							// Only the first row is used. The path goes into the shared editor and
							// is committed together with the colors and font below.
							if(cursor.moveToFirst())
								editor.putString(myImageBackgroundPreference, cursor.getString(0));
						}finally{
							// Closing in finally releases the cursor even if reading the column
							// throws.
							cursor.close();
						}
					}
				}
			}
			
		}
		//Save all custom colors and the font
		for(int i =0;i<=7;i++)
			editor.putInt(filenameArray[i], valorColor[i]);
		editor.putInt(filenameFont, font_typeface);
		editor.commit();
		
	}
	
	/**
	 * Builds a rectangle that fades from startColor at the bottom to endColor at the top, with a
	 * 1-pixel border in strokeColor.
	 */
	private static GradientDrawable makeLinear(int startColor,int endColor,int strokeColor){
		GradientDrawable myGradientDrawable = new GradientDrawable(
          	   GradientDrawable.Orientation.BOTTOM_TOP,
          	   new int[] { startColor,endColor });
			myGradientDrawable.setShape(GradientDrawable.RECTANGLE);
	    	//stroke color in line
			myGradientDrawable.setStroke(1,strokeColor);
			return myGradientDrawable;	
		}
	
	//Builds the button drawable from the custom default and pressed state colors
	private static StateListDrawable createStateListDrawablefromData(int startC_ds,int endC_ds,int startC_pres,int endC_pres,int strokeC_ds,int stroke_pres){
		// Eight radii are four corners, each given as an x,y pair, so every corner is rounded by 3
		// pixels.
		float []outer_r = {3,3,3,3,3,3,3,3};
		StateListDrawable states = new StateListDrawable();
	        GradientDrawable def_gd = makeLinear(startC_ds, endC_ds,strokeC_ds);//default state
	        def_gd.setCornerRadii(outer_r);
			GradientDrawable pres_gd = makeLinear(startC_pres, endC_pres,stroke_pres);//pressed state
			pres_gd.setCornerRadii(outer_r);
			// A StateListDrawable uses the first state set that matches, so the empty catch-all
			// default must be added last. Pressed and focused share the same drawable.
			states.addState(new int[] {android.R.attr.state_pressed}, pres_gd);
			states.addState(new int[] {android.R.attr.state_focused}, pres_gd);
			states.addState(new int[] {}, def_gd);
		return states;
	}
	//Method to return the actual font name selected pined.
	public static String getPreferenceFontName(Context c,int num_font){
		String typeFaceName = null;
		switch (num_font) {
		 case 0://Agency FB
			 typeFaceName = "Agency FB";	
		   break;
		  case 1://Arial
			  typeFaceName = "ARIAL";
		   break;
		  case 2://Comic sans
			  typeFaceName = "COMIC";
		   break;
		  case 3://IMPACT
			  typeFaceName = "IMPACT"; 
		   break;
		  case 4://Segoe Script
			  typeFaceName = "SEGOESC"; 
		   break;
		  case 5://Times New Roman
			  typeFaceName = "TIMES"; 
		   break;

		default:typeFaceName = "Agency FB";
			break;	
		}
		return typeFaceName;
		
	}
	//Method to return the actual font selected pined in a Static Method
	public static Typeface getFontSelected(Context c){
		Typeface typeFace = null;
				// Appends ".TTF" to the mapped name, so a stored index of 1 loads the asset
				// "ARIAL.TTF".
				typeFace = Typeface.createFromAsset(c.getAssets(),getPreferenceFontName(c, PreferenceManager.getDefaultSharedPreferences(c).getInt(filenameFont, 0))+".TTF");	
		
		return typeFace;
	}
	
	
	//Method to return the drawable for the selected button style
	public Drawable getColorIdselected(Context c){
		Drawable get_color = null;		
		// With the custom-color switch off, the stored list value is parsed as an integer and
		// picks one of six button drawables. If nothing is stored, "2" selects green, and any
		// other number also falls back to green. A value that is not a number makes
		// Integer.parseInt throw.
		if(!PreferenceManager.getDefaultSharedPreferences(c).getBoolean("pref_Custom_color_enabled", false)){//false
			switch (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(c).getString("selectedButtonColor", "2"))) {
			// Triggered it Default = false and DEFAULT COLOURS
		 case 1:
			 get_color = c.getResources().getDrawable(R.drawable.red_button);
			break;
		  case 2:
			  get_color = c.getResources().getDrawable(R.drawable.green_button);
		   break;
		  case 3:
			  get_color = c.getResources().getDrawable(R.drawable.blue_button);
		   break;
		  case 4:
			  get_color = c.getResources().getDrawable(R.drawable.yellow_button); 
		   break;
		  case 5:
			  get_color = c.getResources().getDrawable(R.drawable.black_button);
		   break;
		  case 6:
			  get_color = c.getResources().getDrawable(R.drawable.purple_button);
		   break;

		default:
			//the same color
			get_color = c.getResources().getDrawable(R.drawable.green_button);
			break;	
			}
		}else{//triggered
			//get the array color saved in preferences
			get_color = createStateListDrawablefromData(
					PreferenceManager
		  			.getDefaultSharedPreferences(c)
		  			.getInt(filenameArray[0], 0),
		  			PreferenceManager
		  			.getDefaultSharedPreferences(c)
		  			.getInt(filenameArray[1], 0),
		  			PreferenceManager
		  			.getDefaultSharedPreferences(c)
		  			.getInt(filenameArray[3], 0),
		  			PreferenceManager
		  			.getDefaultSharedPreferences(c)
		  			.getInt(filenameArray[4], 0),
		  			PreferenceManager
		  			.getDefaultSharedPreferences(c)
		  			.getInt(filenameArray[2], 0),
		  			PreferenceManager
		  			.getDefaultSharedPreferences(c)
		  			.getInt(filenameArray[5], 0)
		  			);//creating the drawable
		}
		
		
		return get_color;
	}
	
	//Method to return the selected background drawable in a Static Method
	public static Drawable getBackgroundIdselected(Context c){
		Drawable get_color = null;		
		// With the custom-background switch off, this works like the button switch: the stored
		// value picks one of six background drawables, and "2" or any unknown number gives green.
		if(!PreferenceManager.getDefaultSharedPreferences(c).getBoolean("pref_custom_bakground_enabled", false)){//false
			switch (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(c).getString("selectedBackgroundColor", "2"))) {
			// Triggered it Default = false and DEFAULT COLOURS
		 case 1:
			 get_color = c.getResources().getDrawable(R.drawable.bc_red);
			break;
		  case 2:
			  get_color = c.getResources().getDrawable(R.drawable.bc_green);
		   break;
		  case 3:
			  get_color = c.getResources().getDrawable(R.drawable.bc_blue);
		   break;
		  case 4:
			  get_color = c.getResources().getDrawable(R.drawable.bc_yellow); 
		   break;
		  case 5:
			  get_color = c.getResources().getDrawable(R.drawable.bc_black);
		   break;
		  case 6:
			  get_color = c.getResources().getDrawable(R.drawable.bc_purple);
		   break;

		default:
			//the same color
			get_color = c.getResources().getDrawable(R.drawable.bc_green);
			break;	
			}
		}else{//triggered
			// A custom image is used only if its key exists, its path is not null and the file
			// still exists. In every other case the code falls through to the color choice below.
			if(PreferenceManager
			   .getDefaultSharedPreferences(c).contains(myImageBackgroundPreference)){
				String ImagePath = PreferenceManager
								   .getDefaultSharedPreferences(c)
								   .getString(myImageBackgroundPreference, null);
				if(ImagePath != null){
					File file = new File(ImagePath);
					if(file.exists()){//return the bitmap
						// Decodes the file at the stored path and returns it right away, skipping
						// the color switch.
						return new BitmapDrawable(ImagePath);
					}
				}
			}
			//No usable custom image, fall back to the selected background color
			switch (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(c).getString("selectedBackgroundColor", "2"))) {
			case 1:
				get_color = c.getResources().getDrawable(R.drawable.bc_red);
				break;
			case 2:
				get_color = c.getResources().getDrawable(R.drawable.bc_green);
				break;
			case 3:
				get_color = c.getResources().getDrawable(R.drawable.bc_blue);
				break;
			case 4:
				get_color = c.getResources().getDrawable(R.drawable.bc_yellow); 
				break;
			case 5:
				get_color = c.getResources().getDrawable(R.drawable.bc_black);
				break;
			case 6:
				get_color = c.getResources().getDrawable(R.drawable.bc_purple);
				break;
				
			default:
				//the same color
				get_color = c.getResources().getDrawable(R.drawable.bc_green);
				break;	
			}
		}
		return get_color;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Finds the position of the new value among the entry values. If there is no match, valor
		// stays 0, so the summary shows the first entry's label.
		int valor = 0;
		// The cast holds because this listener is only registered on ListPreference entries.
		ListPreference listPre = (ListPreference) preference;
		for(int i=0; i< listPre.getEntryValues().length;i++){
			if(listPre.getEntryValues()[i].equals(newValue.toString())){
				valor = i;
			break;
			}
		}
		preference.setSummary(listPre.getEntries()[valor]);
		
		// Only a provider change affects other entries. In the _VERSION build, index 0 enables the
		// battery and accuracy entries and any other index disables them.
		if(preference.getKey().equals("selectedProvider")){
			if(StaticConstants._VERSION){
				if(valor == 0){
					mPreferenceScreen.findPreference("selectedBatteryUse").setEnabled(true);
					mPreferenceScreen.findPreference("selectedAccuracy").setEnabled(true);
				}else{
					mPreferenceScreen.findPreference("selectedBatteryUse").setEnabled(false);
					mPreferenceScreen.findPreference("selectedAccuracy").setEnabled(false);
				}
					
			}
		}
		
		// Returning true lets the new value be saved.
		return true;
	}
}
