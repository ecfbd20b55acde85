package com.jalnoren.aiolos.interfaces;

public interface IGetAppLastUseDurationListener {
    /**
     * @param duration milliseconds the app was last in the foreground
     */
    void onGetAppLastUseDuration(long duration);
}
