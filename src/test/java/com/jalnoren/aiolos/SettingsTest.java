/*
 * Tests AB-test storage and a few small settings, each on an Aiolos instance started fresh before
 * every test. requestABTest and requestABTestNew keep separate results under the same key, and
 * both write stored rows. AiolosTestSupport.rows reads those rows back. Debug logging is checked
 * through ShadowLog under the "Aiolos" tag.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Aiolos aiolos;

    @Before
    public void setUp() throws Exception {
        aiolos = AiolosTestSupport.start(AiolosTestSupport.config());
    }

    @Test
    public void abTestHitsAreStoredApartForOldAndNew() {
        aiolos.requestABTest("popup", "A");
        assertEquals("A", aiolos.getABTestResult("popup", "default"));
        assertEquals("default", aiolos.getABTestResultNew("popup", "default"));
        // The new store is still empty after only the old request, so any value needs reporting.
        assertTrue(aiolos.isABTestNeedReportNew("popup", "A"));

        aiolos.requestABTestNew("popup", "B");
        // Once "B" is stored as the new result, reporting is needed only for a different value
        // such as "C".
        assertFalse(aiolos.isABTestNeedReportNew("popup", "B"));
        assertTrue(aiolos.isABTestNeedReportNew("popup", "C"));
        assertEquals("B", aiolos.getABTestResultNew("popup", "default"));
        assertEquals("A", aiolos.getABTestResult("popup", "default"));
        // One row per request, in insertion order, formatted as event_id|value.
        assertEquals(Arrays.asList("popup|A", "popup|B"), AiolosTestSupport.rows("event_id, value"));
    }

    @Test
    public void smallSettingsAreKept() {
        long before = System.currentTimeMillis();
        long timeStamp = aiolos.getTimeStamp();
        // The timestamp falls between two wall-clock reads, so it is the current time in
        // milliseconds.
        assertTrue(timeStamp >= before && timeStamp <= System.currentTimeMillis());

        aiolos.setDebug(false);
        // Clearing first means only logs from this startup call are counted.
        ShadowLog.clear();
        aiolos.startup(AiolosTestSupport.config());
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("Aiolos"));
        aiolos.setDebug(true);
        aiolos.startup(AiolosTestSupport.config());
        assertTrue(aiolos.isDebug());
        // startup runs again on an already started instance; with debug on, its first log under
        // the tag is the initialised message.
        assertEquals("sdk已初始化", ShadowLog.getLogsForTag("Aiolos").get(0).msg);
        aiolos.setDebug(false);

        aiolos.setHandleException(true);
        // setHandleException writes the static GlobalConfig.handleException flag.
        assertTrue(GlobalConfig.handleException);
    }
}
