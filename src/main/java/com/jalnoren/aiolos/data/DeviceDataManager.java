/*
 * Gives the process a device id that outlives restarts, and holds the init info JSON built by
 * EventManager.initDevice. The constructor runs when the class loads. It reads device_id from the
 * SDK preferences, or makes and stores a random UUID, then copies the id into
 * GlobalConfig.deviceId.
 */
package com.jalnoren.aiolos.data;

import android.content.SharedPreferences;

import com.jalnoren.aiolos.GlobalConfig;
import com.jalnoren.aiolos.util.AppContextProvider;

import java.util.UUID;

/**
 * Keeps the device id (made once, then kept in the SDK's preferences) and the device init info.
 */
public class DeviceDataManager {

    private static final DeviceDataManager INSTANCE = new DeviceDataManager();

    private String deviceInitInfo = "";

    private DeviceDataManager() {
        SharedPreferences preferences = AppContextProvider.getPreferences(AppContextProvider.getContext());
        String deviceId = preferences.getString("device_id", null);
        // Only the first launch of an install gets here; later loads find the stored id, so it
        // stays the same.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        GlobalConfig.deviceId = deviceId;
    }

    public static synchronized DeviceDataManager getInstance() {
        return INSTANCE;
    }

    public String getDeviceInitInfo() {
        return deviceInitInfo;
    }

    public void setDeviceInitInfo(String deviceInitInfo) {
        this.deviceInitInfo = deviceInitInfo;
    }
}
