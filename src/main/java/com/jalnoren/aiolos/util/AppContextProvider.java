package com.jalnoren.aiolos.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class AppContextProvider {

    /**
     * The Application of this process, or null before it exists.
     */
    public static Application getContext() {
        return ActivityThread.currentApplication();
    }

    /**
     * The SDK's own SharedPreferences.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("aiolos", Context.MODE_PRIVATE);
    }
}
