package com.lorbeTro.GPS_EASY_CAR_PRO.customization;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.Set;

public final class BLUETOOTH {

    /** Devices already paired with the adapter while the app runs. */
    private static Set<BluetoothDevice> pairedDevices;

    /**
     * Read the paired devices of an adapter that is on. From Android 12 that needs the connect permission.
     */

    public static void onAppStarted(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled() && (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(
                context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED)) {
            pairedDevices = adapter.getBondedDevices();
        }
    }

    public static void onAppStopped(Context context) { pairedDevices = null; }
}
