package com.jalnoren.aiolos;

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
        return new AiolosConfigBuild().setAppKey("key").setChannel("A01").setPlatform("11")
                .setPlatform2("2").setProductID("3").setProjectID("4");
    }

    /**
     * Forgets the last startup and its filters, then starts the SDK with config.
     */
    static Aiolos start(AiolosConfigBuild config) throws ReflectiveOperationException {
        Aiolos aiolos = Aiolos.getInstance();
        for (Field field : Aiolos.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(aiolos, field.getType() == boolean.class ? false : null);
            }
        }
        GlobalConfig.configBuild = null;
        aiolos.startup(config);
        return aiolos;
    }

    /**
     * The event rows as "type|event_id|target_id|value|module|cs", oldest first.
     */
    static List<String> rows() {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase database = RuntimeEnvironment.getApplication().openOrCreateDatabase("aiolos.db", 0, null);
        try (Cursor cursor = database.rawQuery("SELECT type, event_id, target_id, value, module, cs FROM event", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|"
                        + cursor.getString(3) + "|" + cursor.getString(4) + "|" + cursor.getString(5));
            }
        }
        database.close();
        return rows;
    }
}
