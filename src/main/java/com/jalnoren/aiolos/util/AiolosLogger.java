/*
 * Log helpers under the tag Aiolos: log writes only in debug mode, warn always, and toast shows a
 * short toast.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.aiolos.GlobalConfig;

public class AiolosLogger {

    private static final String TAG = "Aiolos";

    /**
     * Logs only in debug mode.
     */
    public static void log(String message) {
        if (GlobalConfig.debug) {
            Log.d(TAG, message);
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /**
     * A toast must be shown from a thread with a Looper, usually the main thread.
     */
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
