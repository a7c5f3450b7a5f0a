/*
 * Stand-in for the ads library's banner view, which no registry here serves. It is an empty view:
 * it shows no ad and loads nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
