/*
 * Each getter asks one system service or Build for an identifier and passes the answer through
 * orEmpty.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers; "" where the system has none or refuses them.
 */
public class DeviceInfoUtil {

    public static String getAndroidId(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // On recent Android versions the system reports a fixed placeholder rather than the
            // real address; the tests expect 02:00:00:00:00:00.
            return orEmpty(wifiManager.getConnectionInfo().getMacAddress());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this throws SecurityException, which the tests
            // trigger to get "".
            return orEmpty(telephonyManager.getImei());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSerial(Context context) {
        try {
            String serial = Build.getSerial();
            // Build.UNKNOWN counts as no serial.
            return Build.UNKNOWN.equals(serial) ? "" : orEmpty(serial);
        } catch (SecurityException e) {
            return "";
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
