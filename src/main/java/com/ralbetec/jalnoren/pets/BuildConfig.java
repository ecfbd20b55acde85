package com.ralbetec.jalnoren.pets;

public final class BuildConfig {
    /** Application ID. */
    public static final String APPLICATION_ID = "com.ralbetec.jalnoren.pets";

    /** Build type. Can be used to determine the current build type at runtime. */
    public static final String BUILD_TYPE = "release";

    /** If true, we are building a debug version of the APK. */
    public static final boolean DEBUG = false;

    /** Version code for the application. */
    public static final int VERSION_CODE = 8580200;

    /** Version name for the application. */
    public static final String VERSION_NAME = "8.58.02.00";
}
