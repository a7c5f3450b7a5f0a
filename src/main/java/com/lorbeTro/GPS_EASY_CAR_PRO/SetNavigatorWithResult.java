/*
 * Lists the supported navigation apps that are installed and launchable as buttons, and saves the
 * package name of the one tapped under StaticConstants.navigatorFile before closing. onCreate
 * queries every launcher activity into pkgAppsList. Each app button gets its index in that list
 * times 1000 as its id, and the shared onClick divides by 1000 to find the package. A fixed
 * "default" button with id -2 has its own listener that stores the Google Maps package. The
 * show-all handler swaps the short list for one button per launcher entry.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

public class SetNavigatorWithResult extends Activity implements View.OnClickListener {

	
	
	PackageManager mgr;
	/**
	 * Launcher activities in the order the package manager returned them; button ids index into
	 * this list, so it must stay unchanged once buttons exist.
	 */
	List<ResolveInfo> pkgAppsList;
	ListView myListView;
	/**
	 * Starts false; once set, further show-all taps do nothing, so the buttons are never added
	 * twice.
	 */
	boolean allAppsAdded;
	
	LinearLayout mainLayout;
	boolean[] appsInstalled;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Hide the title bar; must be requested before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_navigator_with_result);		
		
		// Apply the selected color and font to the "show all apps" button.
		Button buttonShowAll = (Button) findViewById(R.id.button_set_navigator_show_all_apps);
		buttonShowAll.setBackgroundDrawable((new Prefs()).getColorIdselected(this));
		buttonShowAll.setTypeface(Prefs.getFontSelected(this));
		
		mgr = getPackageManager();

		Intent pkgLaunchable = new Intent(Intent.ACTION_MAIN, null);
		pkgLaunchable = pkgLaunchable.addCategory(Intent.CATEGORY_LAUNCHER);
		pkgAppsList = mgr.queryIntentActivities(pkgLaunchable, 0);
		
		mainLayout = (LinearLayout) findViewById(R.id.linear_layout_navigators_panel);
		
		appsInstalled = new boolean[StaticConstants.navPackages.length];
		// Starts at 1, so index 0, the Google Maps entry, stays false and gets no button in the
		// loop below; the default button stores that package instead.
		for(int i = 1; i < appsInstalled.length; i++)
		{
			appsInstalled[i] = StaticConstants.isAppInstalled(this.getApplicationContext(), StaticConstants.navPackages[i]);
		}
		createButton(-2, "default", null);
		for(int i = 0; i < appsInstalled.length; i++)
		{
			if(appsInstalled[i])
			{
				try {
					String text = StaticConstants.navNames[i];
					if(StaticConstants.D) Log.d("GPS EASY CAR", "text = " + text );				
					Drawable icon = mgr.getApplicationIcon(StaticConstants.navPackages[i]);
					// getAppId returns the first launcher entry with this package, or -1 if it has
					// none; an app that can't be launched gets no button.
					int appId = getAppId(StaticConstants.navPackages[i]);
					// Example: if the package's first launcher entry sits at index 3, the button
					// id is 3000.
					if(appId != -1)
						createButton(appId * 1000, text, icon);
				} catch (PackageManager.NameNotFoundException e) {
					// A package whose icon lookup fails is skipped, and the loop goes on with the
					// next one.
					continue;
				}
			}
			
		}

				
	}
	
	// Replaces the list of supported navigators with every launchable app (only once).
	public void onShowAllAppsButtonClicked(View v) {
		if(!allAppsAdded)
		{
			// Drops the installed-navigator buttons before the full list is built.
			mainLayout.removeAllViews();
			createButton(-2, "default", null);
			for(int i = 0; i < pkgAppsList.size(); i++)
			{
				ResolveInfo app = pkgAppsList.get(i);
				// An app with several launcher entries gets one button per entry, each keyed by
				// its own index.
				createButton(i*1000, app.loadLabel(mgr).toString(), app.loadIcon(mgr));
			}
			allAppsAdded = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Integer division recovers the list index, for example 3000 / 1000 = 3.
		int id = v.getId()/1000;
		String packageName = pkgAppsList.get(id).activityInfo.packageName;
		if(StaticConstants.D) Log.d("GPS EASY CAR", "OnClick() with id = [" + id + "] packageName = [" + packageName + "]");
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(StaticConstants.navigatorFile, packageName);
		// Commit the edits!
		editor.commit();
		
		finish();
	}
	
	public void createButton(int id, String label, Drawable icon)
	{
		LinearLayout l = new LinearLayout(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		l.setLayoutParams(layoutParams);
		
		ImageView imv = new ImageView(this);	
		
		
		if(icon != null)
		{
			imv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imv.setImageDrawable(icon);
		}

		

		
		Button b = new Button(this);		      
		b.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		b.setText(label);
		b.setTextSize(25);
		b.setTextColor(Color.WHITE);
		b.setBackgroundDrawable((new Prefs()).getColorIdselected(this));
		b.setTypeface(Prefs.getFontSelected(this));
		b.setId(id);
		
		// The default button needs its own listener because -2 / 1000 is 0 in Java, which onClick
		// would read as pkgAppsList entry 0.
		if(id != -2)
		{
			b.setOnClickListener(this);
		}
		else
		{
			b.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Context c = v.getContext();
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString(StaticConstants.navigatorFile, "com.google.android.apps.maps");
					// Commit the edits!
					editor.commit();
					
					finish();
					
				}
			});
				
		}
		
		// The icon sits left of the button; with a null icon the row holds only the button.
		if(icon != null)
			l.addView(imv);
		l.addView(b);
		
		mainLayout.addView(l);
	}
	
	/**
	 * Linear scan returning the index of the first launcher entry whose package matches, or -1
	 * when none does.
	 */
	public int getAppId(String packageName)
	{
		for(int i = 0; i < pkgAppsList.size(); i++)
		{
			ResolveInfo app = pkgAppsList.get(i);
			if(app.activityInfo.packageName.equals(packageName)){
					return i;	
			}
		}
		return -1;
	}
}
