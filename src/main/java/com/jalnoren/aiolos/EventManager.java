/*
 * Records analytics events as rows of a local SQLite table, each stamped with the current session
 * id, module, a JSON copy of the CS map and wall-clock time. Timing and calculation rows take
 * their duration from startedEvents, which startEvent fills; endEvent consumes the entry while
 * calculateEvent leaves it. onStart and onStop count started activities, called either by the app
 * or by the ActivityLifecycle callbacks that initialize registers. The first start after a stay in
 * the background makes a new session id, and the last stop saves the foreground time to
 * preferences. initialize must run first, since the database and context are null until it does.
 */
package com.jalnoren.aiolos;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalnoren.aiolos.data.DeviceDataManager;
import com.jalnoren.aiolos.interfaces.ICreateNewSessionIdCallback;
import com.jalnoren.aiolos.interfaces.IGetAppLastUseDurationListener;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.manager.MarkHelper;
import com.jalnoren.aiolos.manager.PushTokenManager;
import com.jalnoren.aiolos.util.AiolosLogger;
import com.jalnoren.aiolos.util.AppContextProvider;
import com.jalnoren.aiolos.util.DeviceInfoUtil;
import com.jalnoren.aiolos.util.TimeUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stores events in the SDK's database, each row with the current session, module and CS parameters,
 * and keeps the session, the user parameters and the AB test results.
 */
public class EventManager {

    /**
     * Created when the class loads, so every caller shares one table, session, CS map and set of
     * started events.
     */
    private static final EventManager INSTANCE = new EventManager();

    /**
     * Null until initialize; insert and preferences() dereference these, so calls that store rows
     * or preferences must wait for it.
     */
    private Application context;
    private SQLiteDatabase database;
    private String sessionId = "";
    private ICreateNewSessionIdCallback sessionIdCallback;
    /**
     * Started activities, and when the count last climbed from 0 (elapsed realtime; 0: never yet).
     */
    private int activityCount;
    private long foregroundTime;
    private String module = "";
    /**
     * Each insert serializes the whole map, so a key stays in every later row until cleanCS
     * removes it; setCS, setTag, setTofKey and both setUserTagParams write this same map, so a key
     * set twice keeps the last value.
     */
    private final Map<String, String> csMap = new HashMap<>();
    /**
     * Keyed by event id: a second startEvent with the same id replaces the first and restarts its
     * clock.
     */
    private final Map<String, StartedEvent> startedEvents = new HashMap<>();
    private String installVersion;
    private String togetherVersion;
    private String firstPlayChap;
    private String googleAppInstanceId;

    private EventManager() {

    }

    public static synchronized EventManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the event store and starts the first session.
     */
    public void initialize(Application context) {
        this.context = context;
        database = context.openOrCreateDatabase("aiolos.db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets initialize run again without losing the rows already stored.
        database.execSQL("CREATE TABLE IF NOT EXISTS event (session_id TEXT, type TEXT, event_id TEXT,"
                + " target_id TEXT, value TEXT, duration INTEGER, module TEXT, cs TEXT, time INTEGER)");
        // Each initialize starts a new session; with foregroundTime reset to 0 below, the first
        // onStart keeps it rather than making another.
        sessionId = UUID.randomUUID().toString();
        activityCount = 0;
        foregroundTime = 0;
        // GlobalConfig must hold a config by now, or this throws.
        if (!GlobalConfig.getConfig().isLifeCycleFromApp()) {
            context.registerActivityLifecycleCallbacks(new ActivityLifecycle());
        }
    }

    private void insert(String type, String eventid, String targetid, String eventValue, long duration) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("type", type);
        values.put("event_id", eventid);
        values.put("target_id", targetid);
        values.put("value", eventValue);
        values.put("duration", duration);
        values.put("module", module);
        // A copy taken now, so later CS changes do not alter rows already stored.
        values.put("cs", new JSONObject(csMap).toString());
        values.put("time", TimeUtil.getTimeStamp());
        database.insert("event", null, values);
    }

    public void recordEvent(String eventid) {
        recordEvent(eventid, "", "");
    }

    public void recordEvent(String eventid, String targetid, String eventValue) {
        // Count rows always carry duration 0.
        insert(Aiolos.EventType.COUNT, eventid, targetid, eventValue, 0);
    }

    public void startEvent(String eventid) {
        startEvent(eventid, "", "");
    }

    public void startEvent(String eventid, String targetid, String eventValue) {
        startedEvents.put(eventid, new StartedEvent(targetid, eventValue));
    }

    public void endEvent(String eventid) {
        endEvent(eventid, "", "");
    }

    public void endEvent(String eventid, String eventValue) {
        endEvent(eventid, "", eventValue);
    }

    public void endEvent(String eventid, String targetid, String eventValue) {
        // The lookup must come before remove; the other order would find no start and store
        // nothing. A second end then finds no start and only logs.
        insertSinceStart(Aiolos.EventType.TIMING, eventid, targetid, eventValue);
        startedEvents.remove(eventid);
    }

    public void calculateEvent(String eventid) {
        calculateEvent(eventid, "", "");
    }

    public void calculateEvent(String eventid, String targetid, String eventValue) {
        // The start stays in place, so with a start at t, calls at t+1000 and t+2000 store 1000
        // and 2000.
        insertSinceStart(Aiolos.EventType.CALCULATION, eventid, targetid, eventValue);
    }

    /**
     * Stores a row with the time since the event's start; a target or value given here, when not empty, wins over
     * the start's.
     */
    private void insertSinceStart(String type, String eventid, String targetid, String eventValue) {
        StartedEvent started = startedEvents.get(eventid);
        if (started == null) {
            // Logs only in debug mode and stores no row, which covers ids never started or already
            // ended.
            AiolosLogger.log(eventid + " was not started");
            return;
        }
        // For start(play, song, start) then an end with target "" and value end 1000 ms later, the
        // row holds song, end and 1000.
        insert(type, eventid, TextUtils.isEmpty(targetid) ? started.targetid : targetid,
                TextUtils.isEmpty(eventValue) ? started.eventValue : eventValue, SystemClock.elapsedRealtime() - started.time);
    }

    public void startTrack(String eventid, String key, String jsonObject) {
        // The key goes into target and the JSON text into value as given.
        insert(Aiolos.EventType.COUNT, eventid, key, jsonObject, 0);
    }

    public void startTrack(String eventid, String key, Map<String, String> map) {
        startTrack(eventid, key, new JSONObject(map).toString());
    }

    public void viewActivating(String indexCode, String indexDesc) {
        insert(Aiolos.EventType.COUNT, indexCode, "", indexDesc, 0);
    }

    public void setCS(String key, String value) {
        csMap.put(key, value);
    }

    public void setTag(String tag, String value) {
        csMap.put(tag, value);
    }

    public void setTofKey(String key, String value) {
        csMap.put(key, value);
    }

    public void setUserTagParams(String name, String value) {
        csMap.put(name, value);
    }

    public void setUserTagParams(Map<String, String> tagMap) {
        csMap.putAll(tagMap);
    }

    public void cleanCS(String tag) {
        csMap.remove(tag);
    }

    public void updateUserTag(long accountId, String openId, Map<String, String> map) {
        // The map goes in first, so an ACCOUNT key inside it is overwritten by accountId.
        csMap.putAll(map);
        csMap.put(Aiolos.CS.ACCOUNT, String.valueOf(accountId));
        GlobalConfig.openId = openId;
    }

    public void loginAction(long accountId, String openId, int loginType, long loginStatus, long accountPower) {
        csMap.put(Aiolos.CS.ACCOUNT, String.valueOf(accountId));
        csMap.put(Aiolos.CS.ACCOUNT_TYPE, String.valueOf(loginType));
        csMap.put(Aiolos.CS.ACCOUNT_POWER, String.valueOf(accountPower));
        GlobalConfig.openId = openId;
        // CS is updated before this row is stored, so the login row already carries the new
        // account values, with loginStatus as value; openId goes to GlobalConfig, not CS.
        recordEvent("login", "", String.valueOf(loginStatus));
    }

    public void enterModule(String module) {
        this.module = module;
    }

    public void exitModule(String module) {
        // Only the current module is cleared: with parent current, exitModule("other") keeps
        // parent.
        if (TextUtils.equals(this.module, module)) {
            this.module = "";
        }
    }

    public String getCurrentSessionId() {
        return sessionId;
    }

    public void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback callback) {
        sessionIdCallback = callback;
    }

    public void onCreate() {
        AiolosLogger.log("onCreate");
    }

    /**
     * Coming back from the background starts a new session.
     */
    public void onStart(String activityName) {
        AiolosLogger.log("onStart " + activityName);
        // Post-increment compares the count before adding one, so only the move from 0 to 1 counts
        // as a return to the foreground.
        if (activityCount++ == 0) {
            // foregroundTime is 0 only before the first foreground after initialize, which keeps
            // initialize's session; every later return replaces it.
            if (foregroundTime > 0) {
                sessionId = UUID.randomUUID().toString();
                if (sessionIdCallback != null) {
                    // The callback hears only replaced ids, not the one made in initialize.
                    sessionIdCallback.onCreateNewSessionId(sessionId);
                }
            }
            foregroundTime = SystemClock.elapsedRealtime();
        }
    }

    public void onResume() {
        AiolosLogger.log("onResume");
    }

    public void onPause() {
        AiolosLogger.log("onPause");
    }

    public void onStop(String activityName) {
        AiolosLogger.log("onStop " + activityName);
        // The guard keeps the count from going below 0 on a stop without a start; only the last
        // stop saves the duration.
        if (activityCount > 0 && --activityCount == 0) {
            saveUseDuration();
        }
    }

    public void onDestory() {
        AiolosLogger.log("onDestory");
    }

    private void saveUseDuration() {
        // Elapsed realtime minus the last foreground start; with foregroundTime 5000 and the last
        // stop at 65000 this saves 60000 ms.
        preferences().edit().putLong("last_use_duration", SystemClock.elapsedRealtime() - foregroundTime).apply();
    }

    public void onGetAppLastUseDurationListener(IGetAppLastUseDurationListener listener) {
        // Calls the listener at once, with 0 if no duration was ever saved.
        listener.onGetAppLastUseDuration(preferences().getLong("last_use_duration", 0));
    }

    public void onExit(IOnExitListener onExitListener) {
        // Saves only while in the foreground; otherwise the last onStop already did. The listener
        // runs either way.
        if (activityCount > 0) {
            saveUseDuration();
        }
        onExitListener.onExit();
    }

    public void setMsaData(String oaid, String vaid, String aaid) {
        GlobalConfig.oaid = oaid;
        GlobalConfig.vaid = vaid;
        GlobalConfig.aaid = aaid;
    }

    public void submitPushToken(String pushToken, int platform) {
        PushTokenManager.getInstance().setTokenInfo(pushToken, platform);
    }

    public void setHuaweiPromoteInfo(String installVersion, String togetherVersion, String firstPlayChap) {
        this.installVersion = installVersion;
        this.togetherVersion = togetherVersion;
        this.firstPlayChap = firstPlayChap;
    }

    public void setGoogleAppInstanceId(String token) {
        googleAppInstanceId = token;
    }

    /**
     * Builds the device init info and marks the device.
     */
    public void initDevice() {
        Map<String, String> info = new HashMap<>();
        info.put("deviceId", GlobalConfig.deviceId);
        info.put("androidId", DeviceInfoUtil.getAndroidId(context));
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("appKey", GlobalConfig.appKey);
        info.put("channel", GlobalConfig.channel);
        info.put("installVersion", installVersion);
        info.put("togetherVersion", togetherVersion);
        info.put("firstPlayChap", firstPlayChap);
        info.put("googleAppInstanceId", googleAppInstanceId);
        // The JSON goes to DeviceDataManager before the device is marked in preferences.
        DeviceDataManager.getInstance().setDeviceInitInfo(new JSONObject(info).toString());
        MarkHelper.getInstance().mark(context);
    }

    /**
     * Stores the hit value of an AB test style (old and new kept apart) and a row for it.
     */
    public void requestABTest(String popupStyle, String hitValue, boolean isNew) {
        // Style popup with isNew true uses key abtest_new_popup; the hit value is also recorded as
        // a count row with the style as event id.
        preferences().edit().putString(abTestKey(popupStyle, isNew), hitValue).apply();
        recordEvent(popupStyle, "", hitValue);
    }

    public String getABTestResult(String popupStyle, String hitValue, boolean isNew) {
        // Falls back to the given hitValue when nothing is stored.
        return preferences().getString(abTestKey(popupStyle, isNew), hitValue);
    }

    public boolean isABTestNeedReportNew(String popupStyle, String hitValue, boolean isNew) {
        // True when nothing is stored or the stored value differs; stored A and hit A give false.
        return !hitValue.equals(preferences().getString(abTestKey(popupStyle, isNew), null));
    }

    private String abTestKey(String popupStyle, boolean isNew) {
        return (isNew ? "abtest_new_" : "abtest_") + popupStyle;
    }

    private SharedPreferences preferences() {
        return AppContextProvider.getPreferences(context);
    }

    private static class StartedEvent {
        /**
         * Read when startEvent constructs the object, which fixes the start time.
         */
        final long time = SystemClock.elapsedRealtime();
        final String targetid;
        final String eventValue;

        StartedEvent(String targetid, String eventValue) {
            this.targetid = targetid;
            this.eventValue = eventValue;
        }
    }

    /**
     * Follows the app's activities when the app does not call the lifecycle methods itself.
     */
    private class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            onCreate();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            onStart(activity.getClass().getName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            onStop(activity.getClass().getName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onDestory();
        }
    }
}
