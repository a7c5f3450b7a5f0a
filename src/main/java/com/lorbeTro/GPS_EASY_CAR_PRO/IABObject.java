package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorbeTro.GPS_EASY_CAR_PRO.activities.ActivityMain;
import com.lorbeTro.GPS_EASY_CAR_PRO.utils.IabHelper;
import com.lorbeTro.GPS_EASY_CAR_PRO.utils.IabResult;
import com.lorbeTro.GPS_EASY_CAR_PRO.utils.Inventory;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class IABObject {

    private static final String _TAG = "IN-APP OBJECT";

    private ActivityMain mActivity;
    private IabHelper mHelper;

    public IABObject(ActivityMain activity) {
        this.mActivity = activity;
        checkProPackage();
    }

    /**
     * Close the instance. Call when {@link ActivityMain#onDestroy()} called.
     */

    public final void destroy() {
        if(mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    /**
     * Check if user installed PRO version or still free.
     */

    private void checkProPackage() {
        /** Check user version. */
        if(StaticConstants.isThisProPackage(mActivity)) {
            /** If package is Pro - let him see it. */
            mActivity.onVersionUpdate(ActivityMain.VERSION.PRO);
        } else {
            /** Otherwise starting In-App object */
            startInAppSetup();
        }
    }

    /**
     * Start the billing helper, or fall back to the memorized state.
     */

    private void startInAppSetup() {
        /** Check update delay and internet connection. */
        if(!isRequiredInAppObject() || !StaticConstants.isInternetConnected(mActivity)) {
            updateFromMemorizedState();
        } else {
            mHelper = new IabHelper(mActivity, getKey());
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) updateFromMemorizedState();
                    else queryPurchases();
                }
            });
        }
    }

    /**
     * Update full version state from memorized preferences.
     */

    private void updateFromMemorizedState() {
        if (isMemorizedPremiumValid()) {
            mActivity.onVersionUpdate(ActivityMain.VERSION.UPGRADED);
        } else {
            mActivity.onVersionUpdate(ActivityMain.VERSION.LITE);
        }
    }

    /**
     * Query premium purchase state.
     */

    private void queryPurchases() {
        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                // Do we have the premium upgrade?
                if(result.isFailure()) {
                    updateFromMemorizedState();
                } else {
                    boolean premiumBought = inv.hasPurchase("premium");
                    long timeInApp = System.currentTimeMillis();
                    int prefix = premiumBought ? 1 : 2;
                    int suffix = premiumBought ? 2 : 1;
                    setTimeInAppObject(timeInApp);
                    setBoughtKey(timeInApp, prefix, suffix);
                    mActivity.onVersionUpdate(premiumBought ? ActivityMain.VERSION.UPGRADED : ActivityMain.VERSION.LITE);
                }
            }
        });
    }

    /** Offsets applied to the source text to build the license key. */
    private static int keyOffsets[] = new int[]{0, 0, 0, 0};

    private static String keySource = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.";

    /**
     * Build the license key by shifting each code point of the source text by its offset.
     */

    static String getKey() {
        keySource = keySource.substring(0, keyOffsets.length);
        final StringBuilder s = new StringBuilder();
        for (int i = 0, codePoint, keyChar; i < keyOffsets.length; i ++) {
            codePoint = keySource.codePointAt(i);
            keyChar = codePoint - keyOffsets[i];
            s.append(Character.toChars(keyChar));
        }
        return s.toString();
    }

    /**
     * Check if last update delay is overdraft. Remember: update may require wi-fi or mobile network.
     * @return True if last update was called 24 hours before. (A day)
     */

    private boolean isRequiredInAppObject() {
        /** Memorized time of the last in-app check. */
        long lastInAppTime = PreferenceManager.getDefaultSharedPreferences(mActivity).getLong("keyTimeInApp", 0);
        return (System.currentTimeMillis() - lastInAppTime) >= AlarmManager.INTERVAL_DAY;
    }

    /**
     * Set the time in app state.
     */

    private void setTimeInAppObject(long time) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
        editor.putLong("keyTimeInApp", time);
        editor.commit();
    }

    /**
     * @return True if the memorized premium hash matches the one of an upgraded state.
     */

    private boolean isMemorizedPremiumValid() {

        /** Get md5 code string. */
        String premiumMD5 = PreferenceManager.getDefaultSharedPreferences(mActivity).getString("keyPremiumInApp", "");

        /** If md5 code is missing - we clearly dont have full version. */
        if(premiumMD5.equals("")) return false;

        /** Get time of getting premium. */
        long time = PreferenceManager.getDefaultSharedPreferences(mActivity).getLong("keyTimeInApp", 0);

        /** If Buy time is not set - return false. */
        if(time == 0) return false;

        try {

            /** Construct received message. */
            String s = "" + 1 + time + 2;

            /** Construct valid message, that always should be default. Such message should be saved. */
            byte[] bytesOfMessage = s.getBytes("UTF-8");

            /** Get MD5 of this message. */
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] theDigest = md.digest(bytesOfMessage);

            /** Construct valid premium md5 hash. */
            String validMessageMD5 = new String(theDigest, "UTF-8");

            /** Return is full version is real one. */
            return validMessageMD5.equals(premiumMD5);

        } catch (UnsupportedEncodingException | NoSuchAlgorithmException ignored) {
            return false;
        }

    }

    /**
     * Save the md5 hash of the purchase state.
     */

    private void setBoughtKey(long time, int prefix, int suffix) {

        /** Message built from the purchase state and the check time. */
        String s = "" + prefix + time + suffix;

        try {

            /* Encode the string into bytes using utf-8. */
            byte[] bytesOfMessage = s.getBytes("UTF-8");

            /* Get MD5 of this message. */
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] theDigest = md.digest(bytesOfMessage);

            /* Construct valid premium md5 hash. */
            String validMessageMD5 = new String(theDigest, "UTF-8");

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
            editor.putString("keyPremiumInApp", validMessageMD5);
            editor.commit();

        } catch (UnsupportedEncodingException | NoSuchAlgorithmException ignored) {

        }

    }

}
