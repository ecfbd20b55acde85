/*
 * Builds a new request header map on each call from GlobalConfig, the startup config and
 * EventManager's current session id.
 */
package com.jalnoren.aiolos.network;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfigBuild;
import com.jalnoren.aiolos.EventManager;
import com.jalnoren.aiolos.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class HeaderBuilder {

    /**
     * The SDK's request header; the oaid only while ad tracking is allowed.
     */
    public static Map<String, String> build() {
        // Must be set; a null config throws at the first getter below.
        AiolosConfigBuild config = GlobalConfig.getConfig();
        Map<String, String> header = new HashMap<>();
        header.put("appKey", GlobalConfig.appKey);
        header.put("channel", GlobalConfig.channel);
        // A non-empty GlobalConfig.platform wins over the configured one; "" falls back to the
        // config.
        header.put("platform", TextUtils.isEmpty(GlobalConfig.platform) ? config.getPlatform() : GlobalConfig.platform);
        header.put("platform2", config.getPlatform2());
        header.put("productId", config.getProductID());
        header.put("projectId", config.getProjectID());
        header.put("deviceId", GlobalConfig.deviceId);
        // Read at each build, so a header built after a new session carries the new id.
        header.put("sessionId", EventManager.getInstance().getCurrentSessionId());
        header.put("sdkVersion", "11.0.2.20");
        // When tracking is off the key is left out, not set to "".
        if (GlobalConfig.allowAdTracking) {
            header.put("oaid", GlobalConfig.oaid);
        }
        return header;
    }
}
