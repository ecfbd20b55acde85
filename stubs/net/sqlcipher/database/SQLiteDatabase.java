/*
 * Stand-in for SQLCipher's SQLiteDatabase, with loadLibs alone: the served library ships only
 * Android builds of libsqlcipher.so, which no JVM here loads. The SDK's event store uses
 * android.database.sqlite.
 */
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {

    /**
     * Loads nothing: there is no native library to load.
     */
    public static void loadLibs(Context context) {
    }
}
