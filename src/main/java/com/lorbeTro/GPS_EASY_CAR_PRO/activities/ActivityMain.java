package com.lorbeTro.GPS_EASY_CAR_PRO.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lorbeTro.GPS_EASY_CAR_PRO.GMS;
import com.lorbeTro.GPS_EASY_CAR_PRO.IABObject;
import com.lorbeTro.GPS_EASY_CAR_PRO.Prefs;
import com.lorbeTro.GPS_EASY_CAR_PRO.R;
import com.lorbeTro.GPS_EASY_CAR_PRO.SETTINGS;
import com.lorbeTro.GPS_EASY_CAR_PRO.StaticConstants;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.BACKGROUNDS;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.BLUETOOTH;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.COLORS;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.EXIT;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.MAINBUTTONS;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.MUSIC;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.NAVIGATOR;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.PHONE;
import com.lorbeTro.GPS_EASY_CAR_PRO.customization.SCREEN;

public final class ActivityMain extends AppCompatActivity implements View.OnClickListener {
    public enum VERSION {PRO, LITE, UPGRADED}

    public void onNavigationButtonClicked(View v) { NAVIGATOR.startNavigatorApp(this); }
    public void onPhoneButtonClicked(View v) { PHONE.startPhoneApp(this); }
    public void onMusicButtonClicked(View v) { MUSIC.startMusicPlayerApp(this); }
    public void onFindCarButtonClicked(View v) { GMS.findCar(this); }
    public void onSaveCarButtonClicked(View v) { GMS.saveCar(this); }
    public void onExitButtonClicked(View v) { EXIT.exit(this); }

    private boolean isViewCreated;
    private VERSION version;
    private IABObject mIABObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** Create necessary gms client. */
        GMS.onCreate(this);

        /** View is not created yet. */
        isViewCreated = false;
    }

    @Override
    protected void onStart() {
        /** Start gms client. */
        GMS.onStart(this);
        super.onStart();
        /** Checking for bluetooth devices, that are already paired.  */
        BLUETOOTH.onAppStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        /** Set activity immersive if needed. */
        SCREEN.setActivityImmersive(this);

        /** Reload all settings to restore them after settings activity usages. */
        SETTINGS.loadAll(this);

        /** Check which app version (pro, lite or upgraded) is available. */
        mIABObject = new IABObject(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        /** Stop gms client. */
        GMS.onStop(this);
        super.onStop();
        /** Notify bluetooth handling that the app is stopped. */
        BLUETOOTH.onAppStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIABObject.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        /** Update exit button at menu. */
        EXIT.updateMenu(this, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, Prefs.class));
        } else if(id == R.id.action_rate_app) {
            StaticConstants.onAppRateButtonClicked(this);
        } else if(id == R.id.action_share) {
            StaticConstants.onAppShareButtonClicked(this);
        } else if(id == R.id.action_more_apps) {
            StaticConstants.onMoreAppsButtonClicked(this);
        } else if(id == R.id.action_more_games) {
            StaticConstants.onMoreGamesButtonClicked(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        /** Let screen settings react to the focus change. */
        SCREEN.onWindowsFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /** Call method of gms to handle the result. */
        GMS.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        EXIT.exit(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_button:
                onNavigationButtonClicked(v);
                break;
            case R.id.phone_button:
                onPhoneButtonClicked(v);
                break;
            case R.id.music_button:
                onMusicButtonClicked(v);
                break;
            case R.id.find_car_button:
                onFindCarButtonClicked(v);
                break;
            case R.id.save_car_button:
                onSaveCarButtonClicked(v);
                break;
            case R.id.exit_button:
                onExitButtonClicked(v);
                break;

            default:
        }
    }

    public void onVersionUpdate(VERSION version) {
        this.version = version;
        /** Settings and radar read the version from here. */
        StaticConstants._VERSION = version != VERSION.LITE;
        updateUI();
    }

    private void createUI() {
        /** Set Content activity as main. */
        setContentView(R.layout.activity_main);

        /** Set Toolbar */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /** View is created. */
        isViewCreated = true;
    }

    private void updateUI() {
        /** Return to create ui if needed. */
        if(!isViewCreated) createUI();

        /** Update background style. Color/Pattern. */
        updateBackgroundStyle();

        /** Update buttons style. */
        MAINBUTTONS.init(this);

        /** Update toolbar style. */
        updateToolbarStyle();
    }

    private void updateBackgroundStyle() { BACKGROUNDS.applyBackgroundDrawable(findViewById(R.id.main_panel)); }
    private void updateToolbarStyle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        int index = PreferenceManager.getDefaultSharedPreferences(this).getInt("keyButtonColor", 5);
        toolbar.setBackgroundColor(COLORS._COLORS[index][0]);
    }
}
