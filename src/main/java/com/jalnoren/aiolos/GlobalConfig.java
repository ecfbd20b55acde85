/*
 * Static fields shared by the whole process, written by EventManager and DeviceDataManager and
 * read by HeaderBuilder and the device init info.
 */
package com.jalnoren.aiolos;

/**
 * Process-wide SDK settings and identifiers.
 */
public class GlobalConfig {

    public static String appKey = "";
    public static String channel = "";
    /**
     * Null until assigned; getConfig then returns null, and callers such as HeaderBuilder
     * dereference it.
     */
    public static AiolosConfigBuild configBuild;
    public static boolean debug;
    public static boolean handleException;
    public static String platform = "";
    public static boolean allowAdTracking = true;
    public static String aaid = "";
    public static String deviceId = "";
    public static String oaid = "";
    public static String openId = "";
    public static String vaid = "";

    public static AiolosConfigBuild getConfig() {
        return configBuild;
    }
}
