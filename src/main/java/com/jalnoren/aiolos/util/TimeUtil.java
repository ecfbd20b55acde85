/*
 * Wall-clock milliseconds since the epoch, stored as each event row's time.
 */
package com.jalnoren.aiolos.util;

public class TimeUtil {

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }
}
