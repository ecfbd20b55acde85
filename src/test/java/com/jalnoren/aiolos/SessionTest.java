/*
 * Robolectric tests check when Aiolos starts a new session and what last-use duration it reports.
 * The switch is setLifeCycleFromApp: either activity lifecycle events drive sessions, or the SDK's
 * own onStart, onStop and onResume-style calls do. Each test starts the SDK through start. That
 * helper collects each new session id into newSessionIds. A duration listener writes into
 * lastUseDuration. SystemClock.sleep advances Robolectric's clock, so durations can be asserted in
 * milliseconds.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Holds new session ids in callback order; a size of 1 means exactly one new session was
     * started after the callback was set.
     */
    private final List<String> newSessionIds = new ArrayList<>();
    /**
     * One-element array so lambdas can write to it; it holds -1 until the duration listener sets
     * it.
     */
    private final long[] lastUseDuration = {-1};

    private Aiolos start(boolean lifeCycleFromApp) throws Exception {
        Aiolos aiolos = AiolosTestSupport.start(AiolosTestSupport.config().setLifeCycleFromApp(lifeCycleFromApp));
        // The callback is set after startup, so the session id created at startup is not added to
        // the list.
        aiolos.setICreateNewSessionIdCallback(newSessionIds::add);
        return aiolos;
    }

    @Test
    public void activityBackFromBackgroundStartsNewSessionAndSavesUseDuration() throws Exception {
        Aiolos aiolos = start(false);
        String firstSessionId = aiolos.getCurrentSessionId();

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // The 3000 ms of foreground time before pause and stop is what the duration assertion
        // checks with its lower bound.
        SystemClock.sleep(3000);
        activity.pause().stop();
        aiolos.onGetAppLastUseDurationListener(duration -> lastUseDuration[0] = duration);
        // Returning to the foreground after stop is what starts the single new session and saves
        // the use duration.
        activity.start().resume();

        assertEquals(1, newSessionIds.size());
        assertNotEquals(firstSessionId, newSessionIds.get(0));
        assertEquals(newSessionIds.get(0), aiolos.getCurrentSessionId());
        assertTrue(lastUseDuration[0] >= 3000);
    }

    @Test
    public void appLifecycleCallsDriveSessionsOnlyWhenLifeCycleFromApp() throws Exception {
        Aiolos aiolos = start(true);
        // With lifeCycleFromApp true, these activity callbacks are expected to add no session.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        aiolos.onCreate();
        aiolos.onStart("Main");
        aiolos.onResume();
        SystemClock.sleep(2000);
        aiolos.onPause();
        aiolos.onStop("Main");
        // onStart after onStop starts the one new session; the exact 2000 comes from the sleep
        // between onResume and onPause.
        aiolos.onStart();
        aiolos.onDestory();
        aiolos.onGetAppLastUseDurationListener(duration -> lastUseDuration[0] = duration);

        assertEquals(1, newSessionIds.size());
        assertEquals(2000, lastUseDuration[0]);

        // newSessionIds is shared across both instances, so the count staying at 1 shows the SDK
        // calls here start no session when lifeCycleFromApp is false.
        aiolos = start(false);
        aiolos.onStart();
        aiolos.onStop();
        aiolos.onStart();
        assertEquals(1, newSessionIds.size());
    }

    @Test
    public void onExitSavesUseTimeAndCallsListener() throws Exception {
        Aiolos aiolos = start(true);
        boolean[] exited = {false};
        aiolos.onStart();
        SystemClock.sleep(1500);
        // The listener is checked right after onExit, so it must run before onExit returns; the
        // 1500 ms comes from the sleep after onStart.
        aiolos.onExit(() -> exited[0] = true);
        aiolos.onGetAppLastUseDurationListener(duration -> lastUseDuration[0] = duration);

        assertTrue(exited[0]);
        assertEquals(1500, lastUseDuration[0]);
    }
}
