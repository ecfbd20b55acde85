/*
 * Test helpers: config builds a filled startup config, start resets the shared Aiolos object and
 * starts it, and rows reads the event table back as strings for comparison.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Aiolos is a process-wide singleton that Robolectric keeps between tests: each test starts it anew.
 */
final class AiolosTestSupport {

    private AiolosTestSupport() {
    }

    static AiolosConfigBuild config() {
        // The tests' header and device info expectations come from these values, such as key and
        // A01.
        return new AiolosConfigBuild().setAppKey("key").setChannel("A01").setPlatform(Aiolos.Platform.ANDROID_PHONE)
                .setPlatform2(Aiolos.Platform2.ANDROID).setProductID("3").setProjectID("4");
    }

    /**
     * Forgets the last startup and its filters, then starts the SDK with config.
     */
    static Aiolos start(AiolosConfigBuild config) throws ReflectiveOperationException {
        Aiolos aiolos = Aiolos.getInstance();
        // Static fields are skipped, so the singleton stays the one getInstance returns; each
        // instance field goes back to false for booleans or null for anything else.
        for (Field field : Aiolos.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(aiolos, field.getType() == boolean.class ? false : null);
            }
        }
        aiolos.startup(config);
        return aiolos;
    }

    /**
     * The event rows' columns joined by "|", oldest first.
     */
    static List<String> rows(String columns) {
        List<String> rows = new ArrayList<>();
        // Opens the same aiolos.db file EventManager writes, through a separate handle that is
        // closed below.
        SQLiteDatabase database = RuntimeEnvironment.getApplication().openOrCreateDatabase("aiolos.db", Context.MODE_PRIVATE, null);
        // columns goes straight into the SELECT, so it can be any column list or DISTINCT.
        try (Cursor cursor = database.rawQuery("SELECT " + columns + " FROM event", null)) {
            while (cursor.moveToNext()) {
                // For columns "event_id, value" and a row a with value v this builds a|v.
                StringBuilder row = new StringBuilder(cursor.getString(0));
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    row.append('|').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        database.close();
        return rows;
    }
}
