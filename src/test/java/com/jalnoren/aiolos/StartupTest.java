/*
 * Checks that startup initialises the SDK only for a valid config in the main process. Every
 * rejected case shows a toast and leaves getCurrentSessionId returning an empty string.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void startupWithGoodConfigMakesTheSdkAnswer() throws Exception {
        Aiolos aiolos = AiolosTestSupport.start(AiolosTestSupport.config());

        assertNotEquals("", aiolos.getDeviceid(RuntimeEnvironment.getApplication()));
        assertNotEquals("", aiolos.getCurrentSessionId());
    }

    @Test
    public void eachBadConfigFieldShowsItsOwnToastAndLeavesTheSdkUninitialised() throws Exception {
        // Each row pairs a config with one broken field and the exact toast text for that field.
        // Platform "0", Platform2 "abc" (not numeric), ProductID "-1" (negative) and ProjectID
        // "2147483648" (one past Integer.MAX_VALUE) each fail on their own.
        Object[][] cases = {
                {null, "configBuild不能为空"},
                {AiolosTestSupport.config().setAppKey(""), "经分key不能为空"},
                {AiolosTestSupport.config().setChannel(null), "渠道channel不能为空"},
                {AiolosTestSupport.config().setPlatform("0"), "Platform获取异常"},
                {AiolosTestSupport.config().setPlatform2("abc"), "Platform2获取异常"},
                {AiolosTestSupport.config().setProductID("-1"), "ProductID获取异常"},
                {AiolosTestSupport.config().setProjectID("2147483648"), "ProjectID获取异常"},
        };
        for (Object[] badCase : cases) {
            Aiolos aiolos = AiolosTestSupport.start((AiolosConfigBuild) badCase[0]);

            // Only the latest toast is compared, so each failed start must leave its own message
            // last.
            assertEquals(badCase[1], ShadowToast.getTextOfLatestToast());
            assertEquals("", aiolos.getCurrentSessionId());
        }
    }

    @Test
    public void otherProcessStaysUninitialised() throws Exception {
        // The ":push" suffix makes this a non-main process name, so startup is expected to leave
        // the SDK uninitialised.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getPackageName() + ":push");

        assertEquals("", AiolosTestSupport.start(AiolosTestSupport.config()).getCurrentSessionId());
    }

    @Test
    public void deprecatedStartupOnlyToasts() throws Exception {
        // Starting with a null config leaves the instance uninitialised before the deprecated
        // overload is tried.
        Aiolos aiolos = AiolosTestSupport.start(null);
        aiolos.startup(RuntimeEnvironment.getApplication(), "key", "A01");

        // The deprecation toast replaces the earlier null-config toast, and no session id is
        // created.
        assertEquals("该方法以废弃，使用startup(AiolosConfigBuild config)进行SDK初始化", ShadowToast.getTextOfLatestToast());
        assertEquals("", aiolos.getCurrentSessionId());
    }
}
