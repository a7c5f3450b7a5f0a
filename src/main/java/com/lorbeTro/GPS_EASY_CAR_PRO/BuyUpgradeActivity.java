/*
 * Builds a billing helper with the key from IABObject. Once setup succeeds, it starts the purchase
 * flow for the "premium" item. Both the purchase result and a failed setup end in
 * onIabPurchaseFinished, which shows the result message and closes the screen. The helper lives as
 * long as the activity and is disposed of in onDestroy.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.lorbeTro.GPS_EASY_CAR_PRO.utils.IabHelper;
import com.lorbeTro.GPS_EASY_CAR_PRO.utils.IabResult;

/**
 * Buys the "premium" upgrade in the app, tells the result and closes.
 */
public class BuyUpgradeActivity extends Activity implements IabHelper.OnIabPurchaseFinishedListener {
	private static final int PURCHASE_REQUEST = 10001;
	private IabHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new IabHelper(this, IABObject.getKey());
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				// A failed setup reuses the purchase callback, so the user still sees the reason
				// and the screen still closes.
				if (result.isSuccess())
					mHelper.launchPurchaseFlow(BuyUpgradeActivity.this, "premium", PURCHASE_REQUEST, BuyUpgradeActivity.this);
				else
					onIabPurchaseFinished(result);
			}
		});
	}

	@Override
	public void onIabPurchaseFinished(IabResult result) {
		Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHelper.dispose();
	}
}
