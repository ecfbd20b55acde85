/*
 * Sets and reads one boolean, marked, in the SDK preferences; it reads false until mark has run.
 */
package com.jalnoren.aiolos.manager;

import android.content.Context;

import com.jalnoren.aiolos.util.AppContextProvider;

/**
 * The mark that initDevice leaves in the SDK's preferences.
 */
public class MarkHelper {

    private static final MarkHelper INSTANCE = new MarkHelper();

    public static synchronized MarkHelper getInstance() {
        return INSTANCE;
    }

    public void mark(Context context) {
        // Written with apply, so the flag is in memory at once and on disk later.
        AppContextProvider.getPreferences(context).edit().putBoolean("marked", true).apply();
    }

    public boolean isMarked(Context context) {
        return AppContextProvider.getPreferences(context).getBoolean("marked", false);
    }
}
