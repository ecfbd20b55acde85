/*
 * Robolectric tests of the identifier getters, the SDK header, the device init info and the push
 * token, each run against a freshly started Aiolos.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private Aiolos aiolos;

    @Before
    public void setUp() throws Exception {
        // These statics survive between tests and the header test changes both, so they are put
        // back before each start.
        GlobalConfig.platform = "";
        GlobalConfig.allowAdTracking = true;
        aiolos = AiolosTestSupport.start(AiolosTestSupport.config());
    }

    @Test
    public void identifiersComeBack() {
        aiolos.setMsaData("oaid", "vaid", "aaid");
        assertEquals("oaid|vaid|aaid", aiolos.getOaid() + "|" + aiolos.getVaid() + "|" + aiolos.getAaid());
        aiolos.setOaid("");
        aiolos.setOaid("oaid2");
        // Per the expected string, setting the oaid on its own leaves vaid and aaid empty.
        assertEquals("oaid2||", aiolos.getOaid() + "|" + aiolos.getVaid() + "|" + aiolos.getAaid());

        // Gives the shadow system an Android id, IMEI and serial; no MAC is set, so the expected
        // one is the placeholder the platform reports.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setImei("imei");
        ShadowBuild.setSerial("serial");
        assertEquals("android-id|02:00:00:00:00:00|imei|serial", aiolos.getAndroidid(context) + "|"
                + aiolos.getMac(context) + "|" + aiolos.getImei(context) + "|" + aiolos.getSerial(context));
        // Withdrawing the permission makes getImei throw SecurityException, which DeviceInfoUtil
        // turns into "".
        telephony.setReadPhoneStatePermission(false);
        assertEquals("", aiolos.getImei(context));
        assertEquals(GlobalConfig.deviceId, aiolos.getDeviceid(context));
        // A UUID string is 32 hex digits and 4 hyphens, so 36 characters.
        assertEquals(36, aiolos.getDeviceid(context).length());
    }

    @Test
    public void headerFollowsPlatformAndAdTracking() {
        aiolos.setOaid("oaid");
        Map<String, String> header = aiolos.getAiolosHeader();
        // The joined values come from AiolosTestSupport.config and the fixed sdkVersion in
        // HeaderBuilder.
        assertEquals("key|A01|11|2|3|4|11.0.2.20|oaid", String.join("|", header.get("appKey"), header.get("channel"),
                header.get("platform"), header.get("platform2"), header.get("productId"), header.get("projectId"),
                header.get("sdkVersion"), header.get("oaid")));
        assertEquals(aiolos.getDeviceid(context), header.get("deviceId"));
        assertEquals(aiolos.getCurrentSessionId(), header.get("sessionId"));

        // The platform set here overrides the configured one, and with tracking off the oaid key
        // must be gone, not just empty.
        aiolos.setPlatform(Aiolos.Platform.GOOGLE);
        aiolos.setAllowAdTracking(false);
        header = aiolos.getAiolosHeader();
        assertEquals(Aiolos.Platform.GOOGLE, header.get("platform"));
        assertFalse(header.containsKey("oaid"));
    }

    @Test
    public void identifiersAndHeaderStayEmptyWhenNotEnabledToInit() throws Exception {
        // Restarts with enableToInit off on top of the setUp start.
        aiolos = AiolosTestSupport.start(AiolosTestSupport.config().setEnableToInit(false));
        aiolos.setMsaData("oaid", "vaid", "aaid");

        // Three strings joining to "" proves each one is empty.
        assertEquals("", aiolos.getOaid() + aiolos.getDeviceid(context) + aiolos.getOpenID());
        assertNull(aiolos.getAiolosHeader());
    }

    @Test
    public void initDeviceKeepsInitInfoAndMarksDevice() throws Exception {
        // Set before the restart; the expected info shows these values survive it, while the
        // instance id is set after it.
        aiolos.setHuaweiPromoteInfo("install", "together", "chapter");
        aiolos = AiolosTestSupport.start(AiolosTestSupport.config());
        aiolos.setGoogleAppInstanceId("google");
        // The device is marked only once initDevice runs.
        assertFalse(aiolos.isMarked(context));

        aiolos.initDevice();

        // The init info is the JSON string initDevice stored in DeviceDataManager.
        JSONObject info = new JSONObject(aiolos.getDeviceInitInfo());
        assertEquals(String.join("|", aiolos.getDeviceid(context), "key", "A01", "install", "together", "chapter", "google"),
                String.join("|", info.getString("deviceId"), info.getString("appKey"), info.getString("channel"),
                        info.getString("installVersion"), info.getString("togetherVersion"),
                        info.getString("firstPlayChap"), info.getString("googleAppInstanceId")));
        assertTrue(aiolos.isMarked(context));
    }

    @Test
    public void pushTokenComesBack() {
        // Stored in PushTokenManager and read back through Aiolos.
        aiolos.submitPushToken("token", 3);

        assertEquals("token", aiolos.getPushToken());
        assertEquals(3, aiolos.getPushTokenPlatform());
    }
}
