/*
 * Process helpers that read from Android and from the kernel's /proc view of this process.
 */
package com.jalnoren.aiolos.util;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessUtil {

    /**
     * The main process is the one named after the package.
     */
    public static boolean isMainProcess(Context context) {
        // A secondary process such as one named package:remote has a different name and gets
        // false.
        return context.getPackageName().equals(Application.getProcessName());
    }

    /**
     * Paths of the .so files mapped into this process.
     */
    public static List<String> getLoadedLibraries() {
        List<String> libraries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Maps lines end with the mapped file's path, so everything from the first '/' is
                // taken as the path; anonymous mappings have no '/' and are skipped.
                int pathStart = line.indexOf('/');
                // A library is mapped in several segments, so contains keeps one entry per path;
                // the .so test looks at the whole line.
                if (pathStart >= 0 && line.contains(".so") && !libraries.contains(line.substring(pathStart))) {
                    libraries.add(line.substring(pathStart));
                }
            }
        } catch (IOException e) {
            // A read error only logs; the paths gathered so far are returned.
            AiolosLogger.warn("/proc/self/maps: " + e.getMessage());
        }
        return libraries;
    }
}
