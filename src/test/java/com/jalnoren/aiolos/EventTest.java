/*
 * Robolectric tests that drive Aiolos and check the rows EventManager stores, read back through
 * AiolosTestSupport.rows. They cover plain, timing and calculation events, tracks, CS parameters
 * and modules. They also cover the event id, channel and track property filters.
 */
package com.jalnoren.aiolos;

import static com.jalnoren.aiolos.AiolosTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    private Aiolos aiolos;

    @Before
    public void setUp() throws Exception {
        aiolos = AiolosTestSupport.start(AiolosTestSupport.config());
    }

    @Test
    public void recordEventStoresCountRows() {
        aiolos.recordEvent("a");
        // Per the expected rows, a second argument alone is stored as value, not target.
        aiolos.recordEvent("b", "v");
        aiolos.recordEvent("c", "t", "v");

        assertEquals(Arrays.asList("0|a||", "0|b||v", "0|c|t|v"), rows("type, event_id, target_id, value"));
        // Every row of one test shares the session id made when the SDK started.
        assertEquals(Collections.singletonList(aiolos.getCurrentSessionId()), rows("DISTINCT session_id"));
    }

    @Test
    public void timingEventStoresTimeSinceStartOnceAndEndValuesWin() {
        aiolos.startEvent("play", "song", "start");
        // SystemClock.sleep moves Robolectric's clock by exactly this much, so durations compare
        // as exact numbers.
        SystemClock.sleep(1000);
        // The end value wins over the start's while the start's target song is kept, giving
        // play|song|end|1000.
        aiolos.endEvent("play", "end");
        // The first end removed the start, so this call and the end of never store no row.
        aiolos.endEvent("play");
        aiolos.startEvent("read");
        aiolos.endEvent("read", "page", "end");
        aiolos.endEvent("never");

        assertEquals(Arrays.asList("10|play|song|end|1000", "10|read|page|end|0"),
                rows("type, event_id, target_id, value, duration"));
    }

    @Test
    public void calculationEventKeepsItsStart() {
        // No start yet, so no row.
        aiolos.calculateEvent("level");
        aiolos.startEvent("level", "start");
        SystemClock.sleep(1000);
        // Calculation leaves the start in place, so these rows measure 1000 and then 2000 ms from
        // the same start.
        aiolos.calculateEvent("level");
        SystemClock.sleep(1000);
        aiolos.calculateEvent("level", "two");
        aiolos.calculateEvent("level", "t", "three");

        assertEquals(Arrays.asList("20|level||start|1000", "20|level||two|2000", "20|level|t|three|2000"),
                rows("type, event_id, target_id, value, duration"));
    }

    @Test
    public void tracksAndViewActivatingStoreCountRows() {
        Map<String, String> map = new HashMap<>();
        map.put("k", "v");
        aiolos.startTrack("t1", "key", "{}");
        aiolos.startTrack("t2", "[]");
        aiolos.startTrack("t3", "key", map);
        aiolos.startTrack("t4", map);
        // An empty map leaves no row, as the expected list has no t5.
        aiolos.startTrack("t5", new HashMap<>());
        aiolos.viewActivating("home");
        aiolos.viewActivating("list", "top");

        assertEquals(Arrays.asList("0|t1|key|{}", "0|t2||[]", "0|t3|key|{\"k\":\"v\"}", "0|t4||{\"k\":\"v\"}",
                "0|home||", "0|list||top"), rows("type, event_id, target_id, value"));
    }

    @Test
    public void userParametersAndModuleGoIntoLaterRows() throws Exception {
        aiolos.setCS(Aiolos.CS.PAID, "1");
        aiolos.setCS(Aiolos.CS.USER_ACT, "act");
        aiolos.setTag(Aiolos.CS.USER_TAG, "music");
        aiolos.setTofKey("tof", "x");
        aiolos.setUserTagParams("name", "n");
        aiolos.setUserTagParams(Collections.singletonMap("map", "m"));
        aiolos.setCS("gone", "1");
        aiolos.cleanCS("gone");
        // The login row is stored here, before the module is entered, with loginStatus 1 as value.
        aiolos.loginAction(7, "open-7", Aiolos.AccountType.PHONE, 1, 2);
        aiolos.enterModule(Aiolos.Module.PARENT);
        // Replaces account 7 with 8 in the CS map and open-7 with open-8 as openId.
        aiolos.updateUserTag(8, "open-8", Collections.singletonMap("upd", "u"));
        aiolos.recordEvent("e");
        // Leaving a module that is not current keeps parent, so f still carries it.
        aiolos.exitModule("other");
        aiolos.recordEvent("f");
        aiolos.exitModule(Aiolos.Module.PARENT);
        aiolos.recordEvent("g");

        assertEquals(Arrays.asList("login|1|", "e||parent", "f||parent", "g||"), rows("event_id, value, module"));
        // Index 3 is g, the last row, so its CS shows every setting made before it.
        JSONObject cs = new JSONObject(rows("cs").get(3));
        // Account type is the login's PHONE value and account power its 2, both kept through
        // updateUserTag.
        assertEquals("1|music|x|n|m|8|4|2|u", String.join("|", cs.getString(Aiolos.CS.PAID),
                cs.getString(Aiolos.CS.USER_TAG), cs.getString("tof"), cs.getString("name"), cs.getString("map"),
                cs.getString(Aiolos.CS.ACCOUNT), cs.getString(Aiolos.CS.ACCOUNT_TYPE),
                cs.getString(Aiolos.CS.ACCOUNT_POWER), cs.getString("upd")));
        assertEquals("act", cs.getString(Aiolos.CS.USER_ACT));
        // cleanCS removed the key before any row was stored.
        assertFalse(cs.has("gone"));
        assertEquals("open-8", aiolos.getOpenID());
    }

    @Test
    public void filtersKeepRowsOut() {
        // An id filter stops record, start and end for skip; clearing it lets a later skip
        // through.
        aiolos.setEventidForNoCollectData(new String[]{"skip"});
        aiolos.recordEvent("skip");
        aiolos.startEvent("skip");
        aiolos.endEvent("skip");
        aiolos.recordEvent("keep");
        aiolos.setEventidKeepCollectData();
        aiolos.recordEvent("skip");
        // The entry " A0" is not equal to the channel A01, yet per the expected list it stops all
        // three later rows.
        aiolos.setChannelsForNoCollectData(new String[]{" A0"});
        aiolos.recordEvent("channel");
        aiolos.startTrack("channel", "{}");
        aiolos.viewActivating("channel");

        assertEquals(Arrays.asList("keep", "skip"), rows("event_id"));
    }

    @Test
    public void blockedTcsIsRemovedAndTheRestOfTheMapStored() {
        Map<String, String> map = new HashMap<>();
        map.put(Aiolos.CS.TRACK_CS, "blocked");
        map.put("k", "v");
        // The blocked value makes the first track drop the TRACK_CS entry and store the rest of
        // the map.
        aiolos.setTrackPropertyForNoCollectData(new String[]{"blocked"});
        aiolos.startTrack("t", map);
        aiolos.setTrackPropertyKeepCollectData();
        // Puts the entry in again before the second call, which runs with the property filter
        // cleared and keeps the whole map.
        map.put(Aiolos.CS.TRACK_CS, "blocked");
        aiolos.startTrack("t", "key", map);

        assertEquals(Arrays.asList("{\"k\":\"v\"}", "{\"tcs\":\"blocked\",\"k\":\"v\"}"), rows("value"));
    }
}
