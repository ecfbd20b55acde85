package com.jalnoren.aiolos.encryption;

import com.jalnoren.aiolos.util.AiolosLogger;

public class CodeKey {

    /**
     * Loads libaiolos-native-lib.so; where it is missing the SDK goes on without it.
     */
    public static void loadNativeLibrary() {
        try {
            System.loadLibrary("aiolos-native-lib");
        } catch (UnsatisfiedLinkError error) {
            AiolosLogger.warn("aiolos-native-lib not loaded: " + error.getMessage());
        }
    }
}
